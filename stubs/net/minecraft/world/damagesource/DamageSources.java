/* Stand-in for Minecraft: the damage sources the mod deals. */
package net.minecraft.world.damagesource;

public final class DamageSources {
    public static final DamageSources INSTANCE = new DamageSources();

    private DamageSources() {}

    public DamageSource freeze() {
        return new DamageSource("freeze");
    }
}
