/* Stand-in for NeoForge: a loaded mod, with its own event bus and the configs it registered. */
package net.neoforged.fml;

import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.neoforge.common.ModConfigSpec;

import java.util.LinkedHashMap;
import java.util.Map;

public class ModContainer {
    private final IEventBus modBus = new IEventBus(true);
    private final Map<ModConfig.Type, ModConfigSpec> configs = new LinkedHashMap<>();

    public IEventBus getEventBus() {
        return modBus;
    }

    public void registerConfig(ModConfig.Type type, ModConfigSpec spec) {
        configs.put(type, spec);
    }

    public Map<ModConfig.Type, ModConfigSpec> configs() {
        return configs;
    }
}
