/* Stand-in for NeoForge's ClientCommandHandler: client commands get a typed line before the server. */
package net.neoforged.neoforge.client;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.network.chat.Component;
import net.neoforged.neoforge.client.event.RegisterClientCommandsEvent;
import net.neoforged.neoforge.common.NeoForge;

public final class ClientCommandHandler {
    private static CommandDispatcher<CommandSourceStack> dispatcher;

    private ClientCommandHandler() {}

    /** Runs "/..." if a client command owns its first word; false leaves it to the server. */
    public static boolean runCommand(CommandSourceStack source, String line) {
        // Built once; NeoForge rebuilds it whenever the server sends commands.
        if (dispatcher == null) dispatcher = NeoForge.EVENT_BUS.post(new RegisterClientCommandsEvent(new CommandDispatcher<>())).getDispatcher();
        if (!dispatcher.hasRoot(line.substring(1).split(" ")[0])) return false;
        try {
            dispatcher.execute(line.substring(1), source);
        } catch (CommandSyntaxException e) {
            source.sendFailure(Component.literal(e.getMessage()));
        }
        return true;
    }
}
