/* Stand-in for Minecraft: the kinds of data fixing; saved data passes none. */
package net.minecraft.util.datafix;

public enum DataFixTypes {}
