package games.brennan.dungeontrain.client;

/** What the renderer does: a shader pack is active only when Iris, through its API, says one is in use. */
public final class GraphicsCapabilities {

    private GraphicsCapabilities() {}

    public static boolean shaderPackActive() {
        try {
            Class<?> api = Class.forName("net.irisshaders.iris.api.v0.IrisApi");
            return (Boolean) api.getMethod("isShaderPackInUse").invoke(api.getMethod("getInstance").invoke(null));
        } catch (ReflectiveOperationException | LinkageError e) {
            return false; // no shader mod
        }
    }
}
