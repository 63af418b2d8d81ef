/*
 * Part of the stand-in host program: verbs that shape the world. spawn <item|mob|arrow|xp> x y z,
 * entities (kind, position, velocity of each), carriage x y z <open|closed> (a Sable sub-level: a
 * deck, and walls and a roof when closed), block x y z <solid|air|water>, biome x z <id> (the biome of the 4x4
 * column holding x z: plains, snowy_plains (snow falls there), or a cave biome the mod names).
 */
package host;

import dev.ryanhcode.sable.Sable;
import dev.ryanhcode.sable.sublevel.SubLevel;
import dev.ryanhcode.sable.sublevel.plot.LevelPlot;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.ExperienceOrb;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.projectile.Arrow;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.biome.Biomes;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

import java.util.Locale;

final class WorldVerbs {
    /** A carriage's plot: x 0..8 long, z 0..4 wide, deck at y 0, walls y 1..3, roof y 4. */
    static final int LENGTH = 9;
    static final int WIDTH = 5;
    static final int ROOF = 4;

    private WorldVerbs() {}

    static void register(Host host) {
        ServerLevel level = host.server.overworld();
        host.verb("spawn", a -> {
            double x = num(a[1]), y = num(a[2]), z = num(a[3]);
            Entity e = switch (a[0]) {
                case "item" -> new ItemEntity(level, x, y, z);
                // A bare LivingEntity stands for a mob here, whereas in the game LivingEntity is
                // abstract, so a mob there is always a subclass.
                case "mob" -> new LivingEntity(level, x, y, z);
                case "arrow" -> new Arrow(level, x, y, z);
                case "xp" -> new ExperienceOrb(level, x, y, z, 1);
                default -> throw new IllegalArgumentException("spawn item|mob|arrow|xp x y z");
            };
            level.addFreshEntity(e);
            host.out.println("[host] spawned " + e.kind() + " #" + level.entities().indexOf(e));
        });
        host.verb("entities", a -> {
            int i = 0;
            for (Entity e : level.entities()) {
                host.out.println("#" + i++ + " " + e.kind() + " at " + e.position() + " velocity " + e.getDeltaMovement()
                        + (e.onGround() ? " on ground" : "")
                        + (e instanceof ServerPlayer p ? " floating " + p.connection.aboveGroundTickCount() + "t" : ""));
            }
        });
        host.verb("carriage", a -> {
            boolean closed = a[3].equals("closed");
            if (!closed && !a[3].equals("open")) throw new IllegalArgumentException("carriage x y z open|closed");
            LevelPlot plot = new LevelPlot();
            BlockState wall = Blocks.STONE.defaultBlockState();
            for (int x = 0; x < LENGTH; x++) {
                for (int z = 0; z < WIDTH; z++) {
                    plot.setBlockState(new BlockPos(x, 0, z), wall);
                    if (!closed) continue;
                    plot.setBlockState(new BlockPos(x, ROOF, z), wall);
                    boolean side = x == 0 || x == LENGTH - 1 || z == 0 || z == WIDTH - 1;
                    for (int y = 1; side && y < ROOF; y++) plot.setBlockState(new BlockPos(x, y, z), wall);
                }
            }
            // The sub-level is placed by a position only and never turns or gets removed, unlike
            // Sable's, whose sub-levels can rotate.
            Sable.HELPER.add(level, new SubLevel(plot, num(a[0]), num(a[1]), num(a[2])));
            host.out.println("[host] " + a[3] + " carriage; its deck top is at y " + (num(a[1]) + 1));
        });
        host.verb("block", a -> {
            Block block = switch (a[3]) {
                case "solid" -> Blocks.STONE;
                case "water" -> Blocks.WATER;
                default -> Blocks.AIR;
            };
            level.setBlock(BlockPos.containing(num(a[0]), num(a[1]), num(a[2])), block.defaultBlockState(), 3);
        });
        host.verb("biome", a -> {
            @SuppressWarnings("unchecked")
            ResourceKey<Biome> key = (ResourceKey<Biome>) Biomes.class.getField(a[2].toUpperCase(Locale.ROOT)).get(null);
            Biome.Precipitation fall = key == Biomes.SNOWY_PLAINS ? Biome.Precipitation.SNOW : Biome.Precipitation.RAIN;
            level.setBiome((int) Math.floor(num(a[0])), (int) Math.floor(num(a[1])), new Holder.Reference<>(key, new Biome(fall)));
        });
    }

    private static double num(String word) {
        return Double.parseDouble(word);
    }
}
