package games.brennan.dungeontrain;

import games.brennan.dungeontrain.config.DungeonTrainCommonConfig;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.fml.loading.FMLEnvironment;

/**
 * The mod's entry point: registers the common config. Everything else joins through its
 * {@code @EventBusSubscriber} classes.
 */
@Mod(DungeonTrain.MOD_ID)
public final class DungeonTrain {

    public static final String MOD_ID = "dungeontrain";

    public DungeonTrain(IEventBus modBus, ModContainer container) {
        container.registerConfig(ModConfig.Type.COMMON, DungeonTrainCommonConfig.SPEC);
    }

    /** Whether this is a development run rather than a shipped build. */
    public static boolean isDevBuild() {
        return !FMLEnvironment.production;
    }
}
