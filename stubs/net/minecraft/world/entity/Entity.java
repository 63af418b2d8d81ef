/*
 * Stand-in for Minecraft: a thing in a level, with a position, a velocity, a box, a ground state and a
 * plain per-tick motion step (gravity, drag, landing on solid blocks; water only marks it in water).
 */
package net.minecraft.world.entity;

import dev.ryanhcode.sable.Sable;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public class Entity {
    private Level level;
    private double x;
    private double y;
    private double z;
    private Vec3 deltaMovement = Vec3.ZERO;
    protected boolean onGround;
    public double xo;
    public double yo;
    public double zo;
    public boolean hasImpulse;
    public int tickCount;

    public Entity(Level level, double x, double y, double z) {
        this.level = level;
        setPos(x, y, z);
    }

    public Level level() {
        return level;
    }

    public void setLevel(Level level) {
        this.level = level;
    }

    public double getX() {
        return x;
    }

    public double getY() {
        return y;
    }

    public double getZ() {
        return z;
    }

    public int getBlockX() {
        return (int) Math.floor(x);
    }

    public int getBlockZ() {
        return (int) Math.floor(z);
    }

    public Vec3 position() {
        return new Vec3(x, y, z);
    }

    public BlockPos blockPosition() {
        return BlockPos.containing(x, y, z);
    }

    public void setPos(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public Vec3 getDeltaMovement() {
        return deltaMovement;
    }

    public void setDeltaMovement(Vec3 v) {
        deltaMovement = v;
    }

    public void setDeltaMovement(double vx, double vy, double vz) {
        setDeltaMovement(new Vec3(vx, vy, vz));
    }

    /** Width and height of the box; an item's by default. */
    public float getBbWidth() {
        return 0.25f;
    }

    public float getBbHeight() {
        return 0.25f;
    }

    public float getEyeHeight() {
        return getBbHeight() * 0.85f;
    }

    public double getEyeY() {
        return y + getEyeHeight();
    }

    public AABB getBoundingBox() {
        double h = getBbWidth() / 2.0;
        return new AABB(x - h, y, z - h, x + h, y + getBbHeight(), z + h);
    }

    public boolean onGround() {
        return onGround;
    }

    /** In water when the block at its feet is water. */
    public boolean isInWater() {
        return level.getBlockState(blockPosition()) == Blocks.WATER.defaultBlockState();
    }

    public boolean isInLava() {
        return false;
    }

    public boolean isPassenger() {
        return false;
    }

    /** Nothing in the host turns an entity's gravity off. */
    public boolean isNoGravity() {
        return false;
    }

    public boolean isAlive() {
        return true;
    }

    public boolean isSpectator() {
        return false;
    }

    private boolean shiftKeyDown;

    public boolean isShiftKeyDown() {
        return shiftKeyDown;
    }

    public void setShiftKeyDown(boolean down) {
        shiftKeyDown = down;
    }

    /** Downward acceleration per tick (an item's). */
    protected double getGravity() {
        return 0.04;
    }

    /** One game tick: remembers the old position, falls, moves by its velocity, lands on solid blocks, slows by drag. */
    public void tick() {
        tickCount++;
        xo = x;
        yo = y;
        zo = z;
        Vec3 v = deltaMovement.add(0, -getGravity(), 0);
        double ny = y + v.y;
        BlockPos feet = BlockPos.containing(x + v.x, ny, z + v.z);
        onGround = v.y <= 0 && solid(ny == Math.floor(ny) ? feet.below(1) : feet);
        if (onGround) {
            ny = Math.max(ny, feet.getY() + (ny == Math.floor(ny) ? 0 : 1));
            v = landed(v);
        }
        setPos(x + v.x, ny, z + v.z);
        deltaMovement = getGravity() > 0 ? v.scale(0.98) : v;
    }

    /** The velocity after landing: falling stops. */
    protected Vec3 landed(Vec3 v) {
        return new Vec3(v.x, 0, v.z);
    }

    /** A solid world block, or a solid carriage block there (as Sable's collision adds). */
    private boolean solid(BlockPos p) {
        return level.getBlockState(p).blocksMotion() || Sable.HELPER.blocksMotion(level, p.getX() + 0.5, p.getY() + 0.5, p.getZ() + 0.5);
    }

    /** The kind shown by the host's listings. */
    public String kind() {
        return getClass().getSimpleName();
    }
}
