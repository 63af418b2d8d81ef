/*
 * Stand-in for Minecraft: an entity with health, attributes (a zombie-sized mob when spawned plain),
 * armour slots and vanilla's freezing (thaw, freeze hurt).
 */
package net.minecraft.world.entity;

import net.minecraft.core.Holder;
import net.minecraft.tags.ItemTags;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

import java.util.EnumMap;
import java.util.Map;

public class LivingEntity extends Entity {
    private float health = 20;
    private final Map<EquipmentSlot, ItemStack> armour = new EnumMap<>(EquipmentSlot.class);
    private int ticksFrozen;

    public LivingEntity(Level level, double x, double y, double z) {
        super(level, x, y, z);
    }

    public float getHealth() {
        return health;
    }

    public void setHealth(float health) {
        this.health = health;
    }

    /** Alive while its health is above 0, as in the game. */
    @Override
    public boolean isAlive() {
        return health > 0;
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

    public ItemStack getItemBySlot(EquipmentSlot slot) {
        return armour.getOrDefault(slot, ItemStack.EMPTY);
    }

    public void setItemSlot(EquipmentSlot slot, ItemStack stack) {
        armour.put(slot, stack);
    }

    public int getTicksFrozen() {
        return ticksFrozen;
    }

    public void setTicksFrozen(int ticks) {
        ticksFrozen = ticks;
    }

    public int getTicksRequiredToFreeze() {
        return 140;
    }

    public boolean isFullyFrozen() {
        return ticksFrozen >= getTicksRequiredToFreeze();
    }

    /** False for anyone wearing a freeze-immune armour piece, as in vanilla. */
    public boolean canFreeze() {
        for (EquipmentSlot slot : EquipmentSlot.values()) {
            if (getItemBySlot(slot).is(ItemTags.FREEZE_IMMUNE_WEARABLES)) return false;
        }
        return true;
    }

    public DamageSources damageSources() {
        return DamageSources.INSTANCE;
    }

    public boolean hurt(DamageSource source, float amount) {
        if (!isAlive() || amount <= 0) return false;
        health = Math.max(0, health - amount);
        return true;
    }

    /** Moves, then vanilla's freezing outside powder snow: thaw 2 a tick, hurt every 40 ticks when fully frozen. */
    @Override
    public void tick() {
        super.tick();
        setTicksFrozen(Math.max(0, ticksFrozen - 2));
        if (tickCount % 40 == 0 && isFullyFrozen() && canFreeze()) hurt(damageSources().freeze(), 1);
    }
}
