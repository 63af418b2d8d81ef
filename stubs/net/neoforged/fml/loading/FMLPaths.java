/* Stand-in for NeoForge: the game directory is the working directory, the config directory below it. */
package net.neoforged.fml.loading;

import java.nio.file.Path;

public enum FMLPaths {
    GAMEDIR(""), CONFIGDIR("config");

    private final String relative;

    FMLPaths(String relative) {
        this.relative = relative;
    }

    public Path get() {
        return Path.of(System.getProperty("user.dir")).toAbsolutePath().resolve(relative);
    }
}
