/* Stand-in for Mojang's InputConstants: GLFW key codes, looked up by name (KEY_<NAME>) by the host's key verb. */
package com.mojang.blaze3d.platform;

public final class InputConstants {
    public static final int KEY_ESCAPE = 256, KEY_RETURN = 257, KEY_DOWN = 264, KEY_UP = 265;

    private InputConstants() {}
}
