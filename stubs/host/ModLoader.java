/*
 * Part of the stand-in host program: plays NeoForge's loader. It finds the mod's classes in the
 * classes folder the host runs from, constructs each @Mod class, registers each matching
 * @EventBusSubscriber class on the game bus or its mod's bus, and loads the registered configs
 * from the config folder, then lets the mods register their payloads and HUD layers. Loading happens once per JVM.
 */
package host;

import net.minecraft.client.Minecraft;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.Event;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.ModList;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.loading.FMLPaths;
import net.neoforged.neoforge.client.event.RegisterGuiLayersEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Stream;

public final class ModLoader {
    private static final List<ModContainer> MODS = new ArrayList<>();
    private static boolean loaded;

    private ModLoader() {}

    /** Loads every mod found, as the client (which also runs the integrated server) does. */
    public static synchronized List<ModContainer> load() throws IOException {
        if (loaded) return MODS;
        loaded = true;
        List<Class<?>> classes = modClasses();
        for (Class<?> type : classes) {
            Mod mod = type.getAnnotation(Mod.class);
            if (mod == null) continue;
            ModContainer container = new ModContainer();
            MODS.add(container);
            ModList.get().ids.add(mod.value());
            for (Class<?> sub : classes) {
                EventBusSubscriber s = sub.getAnnotation(EventBusSubscriber.class);
                if (s == null || !s.modid().equals(mod.value()) || !Arrays.asList(s.value()).contains(Dist.CLIENT)) continue;
                IEventBus bus = s.bus() == EventBusSubscriber.Bus.MOD ? container.getEventBus() : NeoForge.EVENT_BUS;
                try {
                    bus.register(sub);
                } catch (IllegalArgumentException e) {
                    System.err.println("[host] mod loading error in " + mod.value() + ": " + e.getMessage());
                }
            }
            try {
                // Only an (IEventBus, ModContainer) constructor is tried; NeoForge also accepts
                // other argument sets and orders.
                type.getConstructor(IEventBus.class, ModContainer.class).newInstance(container.getEventBus(), container);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("cannot construct " + type.getName(), e);
            }
            for (var config : container.configs().entrySet()) {
                config.getValue().load(FMLPaths.CONFIGDIR.get().resolve(config.getKey().fileName(mod.value())));
            }
        }
        postModBus(new RegisterPayloadHandlersEvent());
        postModBus(new RegisterGuiLayersEvent(Minecraft.getInstance().layers));
        return MODS;
    }

    /** Posts {@code event} on every loaded mod's own bus. */
    public static void postModBus(Event event) {
        for (ModContainer mod : MODS) mod.getEventBus().post(event);
    }

    /** The mods' own classes (everything outside the stand-ins' packages), mixins left out as Mixin requires. */
    private static List<Class<?>> modClasses() throws IOException {
        Path root;
        try {
            root = Path.of(ModLoader.class.getProtectionDomain().getCodeSource().getLocation().toURI());
        } catch (java.net.URISyntaxException e) {
            throw new IOException(e);
        }
        List<Class<?>> out = new ArrayList<>();
        try (Stream<Path> files = Files.walk(root)) {
            for (Path f : (Iterable<Path>) files::iterator) {
                String name = root.relativize(f).toString().replace('\\', '/');
                if (!name.endsWith(".class") || name.matches("(net|com|dev|org|host)/.*") || name.contains("/mixin/")) continue;
                try {
                    out.add(Class.forName(name.substring(0, name.length() - 6).replace('/', '.'), false, ModLoader.class.getClassLoader()));
                } catch (ClassNotFoundException | LinkageError e) {
                    System.err.println("[host] cannot load " + name + ": " + e);
                }
            }
        }
        return out;
    }
}
