package games.brennan.dungeontrain.worldgen;

import games.brennan.dungeontrain.config.DungeonTrainCommonConfig;
import games.brennan.dungeontrain.config.SpheresGravityConfig;
import games.brennan.dungeontrain.mixin.ServerGamePacketListenerFloatAccessor;
import games.brennan.dungeontrain.world.DungeonTrainWorldData;

import it.unimi.dsi.fastutil.longs.Long2ObjectOpenHashMap;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.minecraft.core.SectionPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Display;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.decoration.HangingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.tick.LevelTickEvent;

@EventBusSubscriber(modid = "dungeontrain")
public final class SphereGravityServer {

    private SphereGravityServer() {}

    /** Pad on the player box so an entity in reach of the player's flight is still considered. */
    private static final double BOX_PAD = 8.0;
    /**
     * Distance from a section's centre to its corner ((8,8,8) is 13.86 blocks), rounded up, so a
     * lookup seeded at the section centre covers any entity in the section.
     */
    private static final double SECTION_HALF_DIAGONAL = 14.0;

    /** When set, the server pull is off regardless of config. */
    private static volatile boolean forcedOff;

    /** Forces the server pull off, or releases it back to the config. */
    public static void setForcedOff(boolean off) {
        forcedOff = off;
    }

    /** Whether the server pull is forced off — see {@link #setForcedOff}. */
    public static boolean isForcedOff() {
        return forcedOff;
    }

    /** Whether the server-side pull runs. The forced-off switch, config toggles and the strength gate it. */
    public static boolean active() {
        return !forcedOff
                && SpheresGravityConfig.enabled()
                && SpheresGravityConfig.strength() > 0.0
                && DungeonTrainCommonConfig.isSpheresEnabled();
    }

    /**
     * One pull pass per tick, <b>Overworld-only</b>: every non-spectator player near the spheres band
     * is kept aloft while a sphere pulls them, and the pullable entities in a box around them are pulled.
     */
    @SubscribeEvent
    public static void onLevelTick(LevelTickEvent.Post event) {
        if (!(event.getLevel() instanceof ServerLevel level)) return;
        if (!Level.OVERWORLD.equals(level.dimension())) return;
        if (!active() || level.players().isEmpty()) return;

        if (!DungeonTrainWorldData.get(level).startsWithTrain()) return;

        // Entities and per-section sphere lookups are gathered lazily and shared across players.
        double reach = SphereGravityPush.lookupReach();
        // Example: max radius 40 and reachRadii 3 give reach 80, so half = 40 + 80 + 8 = 128
        // blocks.
        double half = DungeonTrainCommonConfig.getSpheresMaxRadius() + reach + BOX_PAD;
        // Allocated only once the first entity is found, so ticks with nothing nearby allocate
        // nothing.
        Set<Entity> candidates = null;
        Long2ObjectOpenHashMap<List<SphereField.Sphere>> bySection = null;
        // Each entity is pulled at most once per tick, even when near several players.
        for (ServerPlayer player : level.players()) {
            if (player.isSpectator()) continue;
            WorldGenCycle cycle = MixBand.cycleAtBlock(level, player.getBlockX(), player.getBlockZ());
            // Skip players not near the spheres band.
            if (!SpheresBand.nearBand(cycle, player.getX(), half)) continue;
            keepAloft(level, player, reach);
            AABB box = player.getBoundingBox().inflate(half);
            for (Entity e : level.getEntities((Entity) null, box, SphereGravityServer::pullable)) {
                if (candidates == null) {
                    candidates = new HashSet<>();
                    bySection = new Long2ObjectOpenHashMap<>();
                }
                // add returns false for an entity already seen through another player's box. The
                // dedupe runs before the ticking check, so such an entity is not checked again.
                if (!candidates.add(e)) continue;
                // Only entities at entity-ticking positions are pulled.
                if (!level.isPositionEntityTicking(e.blockPosition())) continue;
                pull(level, e, reach, bySection);
            }
        }
    }

    /**
     * While a sphere pulls the player, resets their above-ground tick count so being held up by
     * sphere gravity is not treated as floating.
     */
    private static void keepAloft(ServerLevel level, ServerPlayer player, double reach) {
        // Mid-height, matching where pullOn measures entities.
        double midY = player.getY() + player.getBbHeight() * 0.5;
        List<SphereField.Sphere> spheres = SpheresBand.spheresNear(
                level, player.getX(), midY, player.getZ(), reach);
        if (spheres.isEmpty()) return;
        // Only where a sphere actually pulls the player, measured at rest.
        if (SphereGravity.pull(spheres, player.getX(), midY, player.getZ(), 0.0, 0.0, 0.0,
                SphereGravityPush.held(player), SpheresGravityConfig.strength(),
                SpheresGravityConfig.reachRadii(), SpheresGravityConfig.hold()).isZero()) return;
        ((ServerGamePacketListenerFloatAccessor) player.connection)
                .dungeontrain$setAboveGroundTickCount(0);
    }

    /**
     * Entities the pull applies to: not players, hanging entities or displays, not riding, affected
     * by gravity, not spectating, and alive.
     */
    static boolean pullable(Entity e) {
        // Players are never pulled here. Near the band they only get keepAloft.
        return !(e instanceof Player)
                && !(e instanceof HangingEntity)
                && !(e instanceof Display)
                && !e.isPassenger()
                && !e.isNoGravity()
                && !e.isSpectator()
                && e.isAlive();
    }

    /** Pull one entity, bucketing {@code bySection} (one lookup per section, shared across players). */
    private static void pull(ServerLevel level, Entity e, double reach,
                             Long2ObjectOpenHashMap<List<SphereField.Sphere>> bySection) {
        // One sphere lookup per 16-block section, reused by every entity in it this tick.
        long key = SectionPos.asLong(e.blockPosition());
        List<SphereField.Sphere> spheres = bySection.get(key);
        if (spheres == null) {
            // Seeded at the section centre, padded so it covers any entity in the section.
            spheres = SpheresBand.spheresNear(level,
                    SectionPos.sectionToBlockCoord(SectionPos.x(key), 8),
                    SectionPos.sectionToBlockCoord(SectionPos.y(key), 8),
                    SectionPos.sectionToBlockCoord(SectionPos.z(key), 8),
                    reach + SECTION_HALF_DIAGONAL);
            bySection.put(key, spheres);
        }
        SphereGravity.Pull pull = SphereGravityPush.pullOn(e, spheres);
        if (pull.isZero()) return;
        // Scaled by the entity's shelter exposure.
        double factor = SphereGravityShelter.factor(e, SpheresGravityConfig.riderFactor());
        SphereGravityPush.apply(e, pull, factor);
    }
}
