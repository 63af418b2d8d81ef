package games.brennan.dungeontrain.client;

/**
 * What the client's renderer can do. A shader pack is active only when a shader mod (Iris, through its
 * public API) says one is in use; without such a mod there is none.
 */
public final class GraphicsCapabilities {

    /** Iris's API class, or null without Iris. */
    private static final Class<?> IRIS = find("net.irisshaders.iris.api.v0.IrisApi");

    private GraphicsCapabilities() {}

    private static Class<?> find(String name) {
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException | LinkageError e) {
            return null;
        }
    }

    /** Whether a shader pack is drawing the world. */
    public static boolean shaderPackActive() {
        if (IRIS == null) return false;
        try {
            return (Boolean) IRIS.getMethod("isShaderPackInUse").invoke(IRIS.getMethod("getInstance").invoke(null));
        } catch (ReflectiveOperationException e) {
            return false;
        }
    }
}
