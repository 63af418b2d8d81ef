/*
 * Stand-in for NeoForge's event bus: finds the static @SubscribeEvent methods of a class and calls
 * each with the events of its parameter type. The mod bus takes only IModBusEvent events and the
 * game bus refuses them, as NeoForge does.
 */
package net.neoforged.bus.api;

import net.neoforged.fml.event.IModBusEvent;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

public class IEventBus {
    private final boolean modBus;
    private final List<Method> listeners = new ArrayList<>();

    public IEventBus(boolean modBus) {
        this.modBus = modBus;
    }

    /** Registers every static @SubscribeEvent method of {@code type}; refuses a listener for the other bus's events. */
    public void register(Class<?> type) {
        List<Method> found = new ArrayList<>();
        for (Method m : type.getDeclaredMethods()) {
            if (!m.isAnnotationPresent(SubscribeEvent.class) || !Modifier.isStatic(m.getModifiers())) continue;
            Class<?> param = m.getParameterCount() == 1 ? m.getParameterTypes()[0] : null;
            if (param == null || !Event.class.isAssignableFrom(param)) {
                throw new IllegalArgumentException(m + " must take exactly one Event");
            }
            if (IModBusEvent.class.isAssignableFrom(param) != modBus) {
                throw new IllegalArgumentException("Listener " + type.getName() + "." + m.getName() + " takes "
                        + param.getSimpleName() + ", which is " + (modBus ? "not " : "") + "a mod-bus event and cannot go on the "
                        + (modBus ? "mod" : "game") + " bus");
            }
            m.setAccessible(true);
            found.add(m);
        }
        listeners.addAll(found);
    }

    /** Calls every listener whose parameter accepts {@code event}, in registration order. */
    public <T extends Event> T post(T event) {
        for (Method m : listeners) {
            if (!m.getParameterTypes()[0].isInstance(event)) continue;
            try {
                m.invoke(null, event);
            } catch (ReflectiveOperationException e) {
                Throwable cause = e.getCause() != null ? e.getCause() : e;
                if (cause instanceof RuntimeException r) throw r;
                throw new IllegalStateException(cause);
            }
        }
        return event;
    }
}
