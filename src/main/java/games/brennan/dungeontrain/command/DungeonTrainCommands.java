/*
 * Registers the /dungeontrain command tree when commands are registered. A bare sphere-gravity
 * reports its state, its off child sets the forced-off flag and its on child clears it, and the
 * wind subtree comes whole from WindDebug.build.
 */
package games.brennan.dungeontrain.command;

import net.minecraft.commands.Commands;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.RegisterCommandsEvent;

/** Registers the {@code /dungeontrain} debug commands: {@code sphere-gravity [on|off]} and {@code wind ...}. */
@EventBusSubscriber(modid = "dungeontrain")
public final class DungeonTrainCommands {

    private DungeonTrainCommands() {}

    @SubscribeEvent
    public static void onRegisterCommands(RegisterCommandsEvent event) {
        event.getDispatcher().register(Commands.literal("dungeontrain")
                .then(Commands.literal("sphere-gravity")
                        .executes(c -> SphereGravityDebug.report(c.getSource()))
                        .then(Commands.literal("off").executes(c -> SphereGravityDebug.setForcedOff(c.getSource(), true)))
                        .then(Commands.literal("on").executes(c -> SphereGravityDebug.setForcedOff(c.getSource(), false))))
                .then(WindDebug.build()));
    }
}
