/* Stand-in for Minecraft: an entity with health and attributes (a zombie-sized mob when spawned plain). */
package net.minecraft.world.entity;

import net.minecraft.core.Holder;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.level.Level;

public class LivingEntity extends Entity {
    private float health = 20;

    public LivingEntity(Level level, double x, double y, double z) {
        super(level, x, y, z);
    }

    public float getHealth() {
        return health;
    }

    public void setHealth(float health) {
        this.health = health;
    }

    /** The attribute's value; the host's entities carry no modifiers, so it is the base value. */
    public double getAttributeValue(Holder<Attribute> attribute) {
        return attribute.value().getDefaultValue();
    }

    /** Nothing in the host wears an elytra. */
    public boolean isFallFlying() {
        return false;
    }

    @Override
    protected double getGravity() {
        return 0.08;
    }

    @Override
    public float getBbWidth() {
        return 0.6f;
    }

    @Override
    public float getBbHeight() {
        return 1.95f;
    }
}
