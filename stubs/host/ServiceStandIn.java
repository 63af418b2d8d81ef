/*
 * Stand-in for the mod's web service on 127.0.0.1: GET /summary, /links and /life from the editable
 * stubs/host/service-data.json (read per request; served whole if it does not parse), and it
 * prints the events POSTed to /analytics. It counts the requests sent to it (as the JDK's HTTP client asks
 * the default proxy selector for their route) and those it has answered, so the host can wait for answers.
 */
package host;

import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.PrintStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import static java.nio.charset.StandardCharsets.UTF_8;

final class ServiceStandIn {
    private final PrintStream out;
    private final Path data;
    private HttpServer server;
    private int port;
    private volatile boolean running;
    private final AtomicInteger sent = new AtomicInteger();
    private final AtomicInteger answered = new AtomicInteger();

    ServiceStandIn(PrintStream out) throws Exception {
        this.out = out;
        data = Path.of(ServiceStandIn.class.getProtectionDomain().getCodeSource().getLocation().toURI())
                .resolve("../../stubs/host/service-data.json");
        ProxySelector.setDefault(new ProxySelector() {
            @Override
            public List<Proxy> select(URI uri) {
                if (running && uri.getPort() == port) sent.incrementAndGet();
                return List.of(Proxy.NO_PROXY);
            }

            @Override
            public void connectFailed(URI uri, SocketAddress address, IOException e) {
            }
        });
    }

    /** Starts serving (again on the same port after a stop); returns the port. */
    int start() throws Exception {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        // The server thread is a daemon like the thread that starts it, so the host can exit.
        Thread starter = new Thread(server::start);
        starter.setDaemon(true);
        starter.start();
        starter.join();
        running = true;
        return port = server.getAddress().getPort();
    }

    void stop() {
        running = false;
        server.stop(0);
        answered.set(sent.get());
    }

    /** Requests sent to the running service and not yet answered. */
    int pending() {
        return sent.get() - answered.get();
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath(), body = "";
        if (path.equals("/analytics")) {
            out.println("[service] analytics " + new String(ex.getRequestBody().readAllBytes(), UTF_8));
        } else {
            body = Files.readString(data);
            try {
                body = String.valueOf(JsonParser.parseString(body).getAsJsonObject().get(path.substring(1)));
            } catch (RuntimeException broken) {
                // served whole
            }
        }
        byte[] bytes = body.getBytes(UTF_8);
        ex.sendResponseHeaders(body.equals("null") ? 404 : 200, bytes.length == 0 ? -1 : bytes.length);
        ex.getResponseBody().write(bytes);
        ex.close();
        answered.incrementAndGet();
    }
}
