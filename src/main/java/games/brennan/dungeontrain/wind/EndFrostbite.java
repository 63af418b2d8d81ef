package games.brennan.dungeontrain.wind;

import games.brennan.dungeontrain.ship.ManagedShip;
import games.brennan.dungeontrain.ship.sable.SableManagedShip;
import games.brennan.dungeontrain.train.Trains;
import games.brennan.dungeontrain.worldgen.WorldGenCycle;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.tags.ItemTags;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;

import org.joml.primitives.AABBdc;

/**
 * Freezes overworld players who are at a train but not enclosed in a carriage, once the world-gen
 * cycle has reached {@link #FIRST_FREEZING_CYCLE} and the End sky is showing.
 *
 * <p>The time to full freeze starts at {@value #SECONDS_TO_FREEZE_AT_START} s and approaches
 * {@value #SECONDS_TO_FREEZE_FLOOR} s with a half-life of {@value #HALF_LIFE_CYCLES} cycle periods
 * measured from the start of the first freezing lap. Each armour piece in
 * {@link ItemTags#FREEZE_IMMUNE_WEARABLES} doubles that time.</p>
 */
@EventBusSubscriber(modid = "dungeontrain")
public final class EndFrostbite {

    /** The first world-gen cycle in which the cold applies. */
    static final long FIRST_FREEZING_CYCLE = 1;

    /** Frost per tick added on top of the net rate to outpace vanilla's thaw. */
    static final int VANILLA_THAW = 2;

    /** Seconds to full freeze at the start of the first freezing lap, with no leather. */
    static final double SECONDS_TO_FREEZE_AT_START = 30.0;

    /** The lower bound the seconds-to-freeze curve approaches. */
    static final double SECONDS_TO_FREEZE_FLOOR = 7.0;

    /** Half-life of the seconds-to-freeze curve, in cycle periods. */
    static final double HALF_LIFE_CYCLES = 1.0;

    /** How far past {@code ticksRequiredToFreeze} the frost may climb. */
    static final int OVERSHOOT = 20;

    /** Ticks between freeze hurts applied by {@link #hurtIfVanillaWont}. */
    static final int FREEZE_HURT_PERIOD = 40;

    /** Damage dealt by each freeze hurt from {@link #hurtIfVanillaWont}. */
    private static final float FREEZE_HURT_AMOUNT = 1.0F;

    /** The four armour slots checked for freeze-immune wearables. */
    private static final EquipmentSlot[] ARMOUR_SLOTS = {
            EquipmentSlot.HEAD, EquipmentSlot.CHEST, EquipmentSlot.LEGS, EquipmentSlot.FEET
    };

    /** {@link #ARMOUR_SLOTS}'s length, so {@link #leatherFactor} can clamp against it. */
    static final int MAX_LEATHER_PIECES = ARMOUR_SLOTS.length;

    private static final int TICKS_PER_SECOND = 20;
    /** XZ grace around a carriage's bounds. */
    private static final double SIDE_REACH = 1.0;
    /** Reach above a carriage's bounds, so standing on the roof still counts. */
    private static final double ABOVE_REACH = 4.0;

    private EndFrostbite() {}

    /**
     * Real seconds to full freeze at {@code risk} blocks into the freezing laps, no gear —
     * {@value #SECONDS_TO_FREEZE_AT_START} s at the start, approaching
     * {@value #SECONDS_TO_FREEZE_FLOOR} s with half-life {@code halfLifeBlocks}.
     *
     * @param risk blocks past the first freezing lap's start; zero or less gives the starting value
     */
    static double secondsToFreeze(long risk, long halfLifeBlocks) {
        // A zero half-life would divide by zero below. Risk at or before the lap start gets the
        // full starting time.
        if (halfLifeBlocks <= 0 || risk <= 0) return SECONDS_TO_FREEZE_AT_START;
        // Example: with risk equal to the half-life, fraction is 0.5, giving 7 + 23 × 0.5 = 18.5
        // s. Twice the half-life gives 12.75 s.
        double fraction = Math.pow(0.5, (double) risk / halfLifeBlocks);
        return SECONDS_TO_FREEZE_FLOOR
                + (SECONDS_TO_FREEZE_AT_START - SECONDS_TO_FREEZE_FLOOR) * fraction;
    }

    /** As {@link #secondsToFreeze(long, long)}, scaled by {@link #leatherFactor}. */
    static double secondsToFreeze(long risk, long halfLifeBlocks, int leatherPieces) {
        return secondsToFreeze(risk, halfLifeBlocks) * leatherFactor(leatherPieces);
    }

    /**
     * {@code 2^leatherPieces}, with the count clamped to the number of inspected slots.
     */
    static double leatherFactor(int leatherPieces) {
        // Clamping keeps the shift within 0..4, so the factor is 1..16. Four pieces at the start
        // give 30 × 16 = 480 s.
        int clamped = Math.max(0, Math.min(MAX_LEATHER_PIECES, leatherPieces));
        return 1 << clamped;
    }

    /**
     * How many of {@code entity}'s armour slots hold an item in
     * {@link ItemTags#FREEZE_IMMUNE_WEARABLES}.
     */
    static int leatherPieces(LivingEntity entity) {
        int pieces = 0;
        for (EquipmentSlot slot : ARMOUR_SLOTS) {
            ItemStack stack = entity.getItemBySlot(slot);
            if (stack.is(ItemTags.FREEZE_IMMUNE_WEARABLES)) pieces++;
        }
        return pieces;
    }

    /**
     * Frost per tick that fills {@code ticksRequired} in {@link #secondsToFreeze} seconds, with no
     * leather.
     */
    static double netRate(long risk, long halfLifeBlocks, int ticksRequired) {
        return netRate(risk, halfLifeBlocks, ticksRequired, 0);
    }

    /** As {@link #netRate(long, long, int)}, with {@code leatherPieces} lengthening the time. */
    static double netRate(long risk, long halfLifeBlocks, int ticksRequired, int leatherPieces) {
        // Example: 140 ticks required over 30 s is 140 / 600 ≈ 0.233 frost per tick.
        return ticksRequired / (secondsToFreeze(risk, halfLifeBlocks, leatherPieces) * TICKS_PER_SECOND);
    }

    /**
     * Frost per tick: zero before {@link #FIRST_FREEZING_CYCLE} or without End sky, otherwise
     * {@link #VANILLA_THAW} plus {@link #netRate}, scaled by {@code endSky} capped at 1.
     *
     * @param endSky     {@link WindZones#endSkyAt} at the player's x
     * @param cycleIndex the world-gen cycle index at the player's x
     * @param risk       blocks past the first freezing lap's start
     */
    static double frostRate(double endSky, long cycleIndex, long risk,
            long halfLifeBlocks, int ticksRequired) {
        return frostRate(endSky, cycleIndex, risk, halfLifeBlocks, ticksRequired, 0);
    }

    /** As {@link #frostRate(double, long, long, long, int)}, with {@code leatherPieces} applied. */
    static double frostRate(double endSky, long cycleIndex, long risk,
            long halfLifeBlocks, int ticksRequired, int leatherPieces) {
        // The negated comparison also treats a NaN end-sky value as no cold.
        if (cycleIndex < FIRST_FREEZING_CYCLE || !(endSky > 0.0)) return 0;
        // Example: at full end sky, 2 + 0.233 = 2.233 per tick, so vanilla's thaw of 2 cancels and
        // a net 0.233 remains.
        return (VANILLA_THAW + netRate(risk, halfLifeBlocks, ticksRequired, leatherPieces))
                * Math.min(1.0, endSky);
    }

    /**
     * The whole frost to add on this tick: {@code floor(rate × t) − floor(rate × (t − 1))}, so a
     * fractional rate is spread evenly over ticks.
     */
    static int frostThisTick(double rate, long gameTime) {
        if (!(rate > 0.0)) return 0;
        // Consecutive floor differences sum to floor(rate × t) over any run of ticks. A rate of
        // 2.233 gives mostly 2 and sometimes 3 per tick. Global game time puts every player on the
        // same schedule.
        return (int) (Math.floor(gameTime * rate) - Math.floor((gameTime - 1) * rate));
    }

    @SubscribeEvent
    public static void onPlayerTick(PlayerTickEvent.Post event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) return;
        if (!(player.level() instanceof ServerLevel level)) return;
        if (level.dimension() != Level.OVERWORLD) return;
        if (player.isSpectator() || player.isCreative() || !player.isAlive()) return;

        // This runs before the rate and exposure checks, so it still hurts on ticks that add no
        // frost or when the player is out of the cold.
        hurtIfVanillaWont(player);

        int x = (int) Math.floor(player.getX());
        WorldGenCycle cycle = WorldGenCycle.fromConfig();
        double rate = frostRate(WindZones.endSkyAt(x), cycle.cycleIndex(x),
                blocksIn(cycle, x), halfLife(cycle), player.getTicksRequiredToFreeze(),
                leatherPieces(player));
        int kick = frostThisTick(rate, level.getGameTime());
        // Checked before inTheCold so the carriage scan is skipped on ticks that add nothing.
        if (kick == 0) return;
        if (!inTheCold(level, player)) return;

        // The overshoot lets the player stay fully frozen for about 10 ticks after leaving the
        // cold, at vanilla's thaw of 2 per tick.
        int ceiling = player.getTicksRequiredToFreeze() + OVERSHOOT;
        player.setTicksFrozen(Math.min(ceiling, player.getTicksFrozen() + kick));
    }

    /**
     * Vanilla only deals freeze damage to entities that can freeze; a fully frozen player who
     * can't (e.g. wearing freeze-immune gear) is hurt here on the same period instead.
     */
    static void hurtIfVanillaWont(ServerPlayer player) {
        // Players who can freeze are left to vanilla. The modulo puts hurts on the player's own
        // tick count, one every 40 ticks.
        if (player.canFreeze() || player.tickCount % FREEZE_HURT_PERIOD != 0) return;
        if (!player.isFullyFrozen()) return;
        player.hurt(player.damageSources().freeze(), FREEZE_HURT_AMOUNT);
    }

    /**
     * Blocks past the start of {@link #FIRST_FREEZING_CYCLE}'s lap; zero before it or when that
     * start is unknown.
     */
    static long blocksIn(WorldGenCycle cycle, int x) {
        long entry = cycle.lapStartX((int) FIRST_FREEZING_CYCLE);
        // A negative lap start means it is unknown. Positions before the lap clamp to zero.
        return entry < 0 ? 0 : Math.max(0, x - entry);
    }

    /** The curve's half-life in blocks: the cycle period times {@link #HALF_LIFE_CYCLES}. */
    static long halfLife(WorldGenCycle cycle) {
        long period = cycle.period();
        // A non-positive period yields 0, which makes secondsToFreeze return the starting value
        // everywhere.
        return period <= 0 ? 0 : Math.round(period * HALF_LIFE_CYCLES);
    }

    /**
     * True when the player is near at least one carriage and not enclosed inside any Sable carriage
     * near them.
     */
    static boolean inTheCold(ServerLevel level, ServerPlayer player) {
        boolean onTrain = false;
        for (Trains.Carriage c : Trains.allCarriages(level)) {
            ManagedShip ship = c.ship();
            // Only nearby carriages count, but any of them, Sable or not, marks the player as at
            // the train.
            if (!near(ship.worldAABB(), player)) continue;
            onTrain = true;
            if (!(ship instanceof SableManagedShip sable)) continue;
            // Being enclosed in any one nearby carriage shelters the player, whatever the others
            // say.
            if (TrainExposure.enclosed(sable.subLevel(), player)) return false;
        }
        return onTrain;
    }

    private static boolean near(AABBdc bb, ServerPlayer p) {
        // No reach below the bounds: only the horizontal sides and the space above are widened.
        return p.getX() >= bb.minX() - SIDE_REACH && p.getX() <= bb.maxX() + SIDE_REACH
                && p.getZ() >= bb.minZ() - SIDE_REACH && p.getZ() <= bb.maxZ() + SIDE_REACH
                && p.getY() >= bb.minY() && p.getY() <= bb.maxY() + ABOVE_REACH;
    }
}
