/*
 * Stand-in for Minecraft: a dimension's world, its game time, its placed blocks (air elsewhere) and the entities in
 * it, its biomes (one per 4x4-block column, as the game stores them; plains unless set), and its weather.
 * The client's copy of a level shows the blocks, biomes and weather of the level it copies (its origin).
 */
package net.minecraft.world.level;

import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;
import net.minecraft.core.Holder;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.biome.Biomes;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

public class Level {
    private static final ResourceLocation DIMENSION = ResourceLocation.withDefaultNamespace("dimension");
    public static final ResourceKey<Level> OVERWORLD = ResourceKey.create(DIMENSION, ResourceLocation.withDefaultNamespace("overworld"));

    private final ResourceKey<Level> dimension;
    private final List<Entity> entities = new ArrayList<>();
    private final Map<BlockPos, BlockState> blocks;
    private final Level origin;
    private final Holder<Biome> plains = new Holder.Reference<>(Biomes.PLAINS, new Biome(Biome.Precipitation.RAIN));
    private final Map<BlockPos, Holder<Biome>> biomes = new HashMap<>();
    private long gameTime;
    private boolean raining;
    public final RandomSource random = RandomSource.create();

    public Level(ResourceKey<Level> dimension) {
        this.dimension = dimension;
        this.blocks = new HashMap<>();
        this.origin = this;
    }

    /** A copy showing {@code origin}. */
    protected Level(Level origin) {
        this.dimension = origin.dimension;
        this.blocks = origin.blocks;
        this.origin = origin;
    }

    /** The level this one shows: itself, or the server's level for the client's copy. */
    public Level origin() {
        return origin;
    }

    public ResourceKey<Level> dimension() {
        return dimension;
    }

    public long getGameTime() {
        return origin == this ? gameTime : origin.getGameTime();
    }

    public void setGameTime(long time) {
        gameTime = time;
    }

    /** Every entity, players included. */
    public List<Entity> entities() {
        return entities;
    }

    public boolean addFreshEntity(Entity e) {
        e.setLevel(this);
        return entities.add(e);
    }

    public BlockState getBlockState(BlockPos pos) {
        return blocks.getOrDefault(pos, Blocks.AIR.defaultBlockState());
    }

    public boolean setBlock(BlockPos pos, BlockState state, int flags) {
        blocks.put(new BlockPos(pos.getX(), pos.getY(), pos.getZ()), state);
        return true;
    }

    public int getSeaLevel() {
        return 63;
    }

    /** The live entities other than {@code except} whose box meets {@code box} and that pass {@code filter}. */
    public List<Entity> getEntities(Entity except, AABB box, Predicate<? super Entity> filter) {
        return entities().stream().filter(e -> e != except && e.getBoundingBox().intersects(box) && filter.test(e)).toList();
    }

    public boolean isRaining() {
        return origin.raining;
    }

    public void setRaining(boolean on) {
        raining = on;
    }

    public float getRainLevel(float partialTick) {
        return isRaining() ? 1.0f : 0.0f;
    }

    /** One over the column's highest solid block, else the floor (-64). */
    public int getHeight(Heightmap.Types type, int x, int z) {
        return blocks.entrySet().stream().filter(e -> e.getKey().getX() == x && e.getKey().getZ() == z && e.getValue().blocksMotion())
                .mapToInt(e -> e.getKey().getY() + 1).max().orElse(-64);
    }

    /** The biome of {@code pos}'s 4x4 column. */
    public Holder<Biome> getBiome(BlockPos pos) {
        return origin.biomes.getOrDefault(column(pos.getX(), pos.getZ()), plains);
    }

    /** Sets the biome of the 4x4 column holding block column x, z. */
    public void setBiome(int x, int z, Holder<Biome> biome) {
        biomes.put(column(x, z), biome);
    }

    private static BlockPos column(int x, int z) {
        return new BlockPos(x >> 2, 0, z >> 2);
    }
}
