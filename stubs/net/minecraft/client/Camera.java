/* Stand-in for Minecraft's Camera: first person, at the local player's eyes. */
package net.minecraft.client;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;

public class Camera {
    public Vec3 getPosition() {
        Entity p = Minecraft.getInstance().player;
        return p == null ? Vec3.ZERO : new Vec3(p.getX(), p.getEyeY(), p.getZ());
    }
}
