/* Stand-in for Minecraft: the armour slots of a living entity. */
package net.minecraft.world.entity;

public enum EquipmentSlot { HEAD, CHEST, LEGS, FEET }
