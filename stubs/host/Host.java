/*
 * The stand-in host program: plays the game's part so the mod's jobs can be run by hand. It loads
 * the mod (ModLoader), makes an Overworld server level with one survival player, joins it from the
 * client (ClientVerbs), and reads lines from standard input: "/..." runs a server command as the player; other lines are verbs
 * (tick [n], tp x y z, quit; "help" lists them).
 */
package host;

import net.minecraft.client.Minecraft;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.client.ClientCommandHandler;
import net.neoforged.neoforge.client.event.ClientPlayerNetworkEvent;
import net.neoforged.neoforge.common.NeoForge;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.util.Arrays;
import java.util.Map;
import java.util.TreeMap;

public final class Host {
    /** The level seed. */
    public static final long SEED = 20240601L;

    /** A host verb: its words after the verb's name. */
    @FunctionalInterface
    public interface Verb {
        void run(String[] args) throws Exception;
    }

    public final PrintStream out;
    public final MinecraftServer server;
    public final ServerPlayer player;
    final Map<String, Verb> verbs = new TreeMap<>();
    private boolean quit;

    public Host(PrintStream out) throws Exception {
        this.out = out;
        ModLoader.load();
        server = new MinecraftServer(SEED);
        player = new ServerPlayer(server.overworld(), "Dev", 0.5, 64, 0.5);
        server.overworld().addFreshEntity(player);
        verb("tick", a -> tick(a.length > 0 ? Integer.parseInt(a[0]) : 1));
        verb("tp", a -> {
            double x = Double.parseDouble(a[0]), y = Double.parseDouble(a[1]), z = Double.parseDouble(a[2]);
            player.setPos(x, y, z);
            Minecraft.getInstance().player.setPos(x, y, z);
            Minecraft.getInstance().player.setDeltaMovement(Vec3.ZERO);
        });
        verb("quit", a -> {
            NeoForge.EVENT_BUS.post(new ClientPlayerNetworkEvent.LoggingOut());
            quit = true;
        });
        ScreenVerbs.register(this);
        WorldVerbs.register(this);
        ClientVerbs.register(this);
        WindVerbs.register(this);
        verb("help", a -> out.println("verbs: " + String.join(", ", verbs.keySet()) + "; /<command> runs a server command"));
    }

    public void verb(String name, Verb verb) {
        verbs.put(name, verb);
    }

    /** Advances {@code n} game ticks: the client's, then the server's. */
    public void tick(int n) {
        for (int i = 0; i < n; i++) {
            Minecraft.getInstance().tick();
            server.tickServer();
        }
    }

    /** Runs one typed line. */
    public void exec(String line) {
        line = line.strip();
        if (line.isEmpty() || line.startsWith("#")) return;
        if (line.startsWith("/")) {
            CommandSourceStack source = new CommandSourceStack(player, out);
            if (!ClientCommandHandler.runCommand(source, line)) server.getCommands().performPrefixedCommand(source, line);
            return;
        }
        String[] words = line.split("\\s+");
        Verb verb = verbs.get(words[0]);
        if (verb == null) {
            out.println("unknown verb '" + words[0] + "'; try help");
            return;
        }
        try {
            verb.run(Arrays.copyOfRange(words, 1, words.length));
        } catch (Exception e) {
            out.println("[host] " + words[0] + " failed: " + e);
        }
    }

    public static void main(String[] args) throws Exception {
        Host host = new Host(System.out);
        host.out.println("[host] Dungeon Train host ready; type help");
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        String line;
        while (!host.quit && (line = in.readLine()) != null) host.exec(line);
    }
}
