/* Stand-in for Minecraft: the damage sources the mod deals. */
package net.minecraft.world.damagesource;

public final class DamageSources {
    public static final DamageSources INSTANCE = new DamageSources();
    private static final DamageSource FREEZE = new DamageSource("freeze");

    private DamageSources() {}

    public DamageSource freeze() {
        return FREEZE;
    }
}
