package games.brennan.dungeontrain.client;

import java.lang.reflect.Method;

/** What the renderer does: a shader pack is active only when Iris, through its API, says one is in use. */
public final class GraphicsCapabilities {

    /** Iris's API and its {@code isShaderPackInUse}, looked up once; null without Iris. */
    private static Object iris;
    private static Method inUse;

    static {
        try {
            Class<?> api = Class.forName("net.irisshaders.iris.api.v0.IrisApi");
            iris = api.getMethod("getInstance").invoke(null);
            inUse = api.getMethod("isShaderPackInUse");
        } catch (ReflectiveOperationException | LinkageError e) {
            // no shader mod
        }
    }

    private GraphicsCapabilities() {}

    public static boolean shaderPackActive() {
        try {
            return inUse != null && (Boolean) inUse.invoke(iris);
        } catch (ReflectiveOperationException e) {
            return false;
        }
    }
}
