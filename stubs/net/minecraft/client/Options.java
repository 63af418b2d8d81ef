/* Stand-in for Minecraft's Options: F1's hidden HUD and the particle setting. */
package net.minecraft.client;

public class Options {
    public boolean hideGui;
    private final OptionInstance<ParticleStatus> particles = new OptionInstance<>(ParticleStatus.ALL);

    public OptionInstance<ParticleStatus> particles() {
        return particles;
    }
}
