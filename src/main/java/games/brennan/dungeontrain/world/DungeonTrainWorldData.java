package games.brennan.dungeontrain.world;

import com.mojang.logging.LogUtils;

import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.saveddata.SavedData;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.level.LevelEvent;

import org.slf4j.Logger;

/**
 * The mod's per-world saved flag: whether the world starts with the train. A world the mod creates
 * does (it is set when the new world picks its spawn); a world made before the mod was added does not,
 * so its land keeps no bands.
 */
@EventBusSubscriber(modid = "dungeontrain")
public final class DungeonTrainWorldData extends SavedData {

    private static final Logger LOGGER = LogUtils.getLogger();
    private static final String NAME = "dungeontrain";
    private static final String STARTS_WITH_TRAIN = "startsWithTrain";

    private boolean startsWithTrain;

    /** The data saved with {@code level}, made empty (no train) when the save has none. */
    public static DungeonTrainWorldData get(ServerLevel level) {
        return level.getDataStorage().computeIfAbsent(
                new SavedData.Factory<>(DungeonTrainWorldData::new, DungeonTrainWorldData::load, null), NAME);
    }

    private static DungeonTrainWorldData load(CompoundTag tag, HolderLookup.Provider registries) {
        DungeonTrainWorldData data = new DungeonTrainWorldData();
        data.startsWithTrain = tag.getBoolean(STARTS_WITH_TRAIN);
        return data;
    }

    @Override
    public CompoundTag save(CompoundTag tag, HolderLookup.Provider registries) {
        tag.putBoolean(STARTS_WITH_TRAIN, startsWithTrain);
        return tag;
    }

    public boolean startsWithTrain() {
        return startsWithTrain;
    }

    /** A new Overworld: the mod creates it, so it starts with the train. */
    @SubscribeEvent
    public static void onCreateSpawnPosition(LevelEvent.CreateSpawnPosition event) {
        if (!(event.getLevel() instanceof ServerLevel level) || !Level.OVERWORLD.equals(level.dimension())) return;
        DungeonTrainWorldData data = get(level);
        data.startsWithTrain = true;
        data.setDirty();
        LOGGER.info("[DungeonTrain] new world: it starts with the train");
    }
}
