/* Stand-in for NeoForge: whether this is a production (not a development) run; -Dfml.production=false marks a dev run. */
package net.neoforged.fml.loading;

public final class FMLEnvironment {
    public static final boolean production = Boolean.parseBoolean(System.getProperty("fml.production", "true"));

    private FMLEnvironment() {}
}
