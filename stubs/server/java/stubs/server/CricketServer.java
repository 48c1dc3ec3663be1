/*
 * Stand-in for the cricket data server the app reads (configuration, live score list, scorecards,
 * rankings, point tables, BPL teams/squads/schedule, gallery, live TV channels). It serves the
 * files under <stubs.data>/cricket (stubs.data defaults to "stubs/data", relative to the working
 * directory) by request path, with every "{base}" in them replaced by this server's url(), so the
 * addresses inside the data point back here. Unknown paths get 404.
 */
package stubs.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

public class CricketServer {

    private final HttpServer server;
    private final Path root;

    private CricketServer(HttpServer server, Path root) {
        this.server = server;
        this.root = root;
    }

    /**
     * Starts serving on 127.0.0.1 at port (0 picks any free port).
     */
    public static CricketServer start(int port) {
        try {
            Path root = Paths.get(System.getProperty("stubs.data", "stubs/data"), "cricket").toAbsolutePath().normalize();
            HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
            final CricketServer cricket = new CricketServer(http, root);
            http.createContext("/", new HttpHandler() {
                @Override
                public void handle(HttpExchange exchange) throws IOException {
                    cricket.serve(exchange);
                }
            });
            http.start();
            return cricket;
        } catch (IOException e) {
            throw new IllegalStateException("cricket stand-in could not start on port " + port, e);
        }
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    private void serve(HttpExchange exchange) throws IOException {
        try {
            Path file = root.resolve(exchange.getRequestURI().getPath().replaceFirst("^/+", "")).normalize();
            if (!file.startsWith(root) || !Files.isRegularFile(file)) {
                exchange.sendResponseHeaders(404, -1);
                return;
            }
            String text = new String(Files.readAllBytes(file), StandardCharsets.UTF_8).replace("{base}", url());
            byte[] body = text.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type",
                    (file.toString().endsWith(".html") ? "text/html" : "application/json") + "; charset=utf-8");
            exchange.sendResponseHeaders(200, body.length);
            OutputStream out = exchange.getResponseBody();
            out.write(body);
            out.close();
        } finally {
            exchange.close();
        }
    }
}
