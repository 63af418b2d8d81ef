/* Stand-in for NeoForge: the kinds of config file a mod registers. */
package net.neoforged.fml.config;

public final class ModConfig {
    private ModConfig() {}

    public enum Type {
        COMMON;

        /** The file name NeoForge gives this kind, e.g. dungeontrain-common.toml. */
        public String fileName(String modId) {
            return modId + "-" + name().toLowerCase(java.util.Locale.ROOT) + ".toml";
        }
    }
}
