/*
 * Stand-in for the football data server that ModelManager (com.ixdeza.livescore.modelmanager)
 * talks to: JDK HttpServer, with Gson for the JSON. Data: stubs/data/football/ under the working
 * directory; the placeholder {base} in the data becomes this server's url(). Images are not served.
 *
 *   GET leagues                           -> leagues.json: {"leagues": [{"id", "api_id", "type",
 *                                            "image", "name": {"en", "fr", "es", "de", "it", "pt"}}]}
 *   GET matches?day=D&zone=Z&league=L     -> {"matches": [match...]}: the matches whose time falls in
 *                                            the 24 hours from D (the client's start-of-day timestamp
 *                                            in ms, already in the client's zone, so Z is not needed
 *                                            here), of league L, or of all leagues when L is empty
 *   GET match?id=N                        -> {"match": match}, 404 when there is none
 *
 * A match in matches.json: "id", "league_id", "status" ("0" not played, "1" live, "2" finished),
 * "home_name", "away_name", "home_image", "away_image", "home_score", "away_score", "stadium",
 * "events" [{"minute", "team" ("home"/"away"), "type" ("goal", "yellow", "red", "sub"), "player"}],
 * "lineups" {"home": [..], "away": [..]}, and its date as "day" (days from today: -1, 0, 1) and
 * "kickoff" ("HH:mm", local time). The server turns these two into "time" (ms, as text) on the day
 * it serves, so the matches always fall around the current day.
 */
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.ZoneId;
import java.util.HashMap;
import java.util.Map;

public class FootballServer {
    private static final long DAY = 24L * 60 * 60 * 1000;

    private final HttpServer server;

    private FootballServer(HttpServer server) {
        this.server = server;
    }

    public static FootballServer start(int port) {
        HttpServer http;
        try {
            http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        final FootballServer football = new FootballServer(http);
        http.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                football.handle(exchange);
            }
        });
        http.start();
        return football;
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
        JsonObject body = new JsonObject();
        int status = 200;
        try {
            if (path.equals("/leagues")) {
                send(exchange, 200, data("leagues.json"));
                return;
            } else if (path.equals("/matches")) {
                long day = Long.parseLong(query.get("day"));
                String league = query.containsKey("league") ? query.get("league") : "";
                JsonArray found = new JsonArray();
                for (JsonElement item : matches()) {
                    JsonObject match = item.getAsJsonObject();
                    long time = match.get("time").getAsLong();
                    if (time >= day && time < day + DAY && (league.isEmpty() || league.equals(match.get("league_id").getAsString()))) {
                        found.add(match);
                    }
                }
                body.add("matches", found);
            } else if (path.equals("/match")) {
                status = 404;
                for (JsonElement item : matches()) {
                    if (item.getAsJsonObject().get("id").getAsString().equals(query.get("id"))) {
                        body.add("match", item);
                        status = 200;
                    }
                }
                if (status == 404) {
                    body.addProperty("error", "no match " + query.get("id"));
                }
            } else {
                status = 404;
                body.addProperty("error", "not found: " + path);
            }
        } catch (NumberFormatException | NullPointerException e) {
            status = 400;
            body.addProperty("error", "bad request: " + e);
        }
        send(exchange, status, body.toString());
    }

    /** The matches of matches.json, each with its "day" and "kickoff" turned into "time". */
    private JsonArray matches() throws IOException {
        JsonArray matches = JsonParser.parseString(data("matches.json")).getAsJsonObject().getAsJsonArray("matches");
        for (JsonElement item : matches) {
            JsonObject match = item.getAsJsonObject();
            long day = match.remove("day").getAsLong();
            LocalTime kickoff = LocalTime.parse(match.remove("kickoff").getAsString());
            long time = LocalDate.now().plusDays(day).atTime(kickoff).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli();
            match.addProperty("time", String.valueOf(time));
        }
        return matches;
    }

    private String data(String name) throws IOException {
        String text = new String(Files.readAllBytes(Paths.get("stubs", "data", "football", name)), StandardCharsets.UTF_8);
        return text.replace("{base}", url());
    }

    private static Map<String, String> query(String raw) throws UnsupportedEncodingException {
        Map<String, String> query = new HashMap<>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                String key = eq < 0 ? pair : pair.substring(0, eq);
                String value = eq < 0 ? "" : pair.substring(eq + 1);
                query.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
            }
        }
        return query;
    }

    private static void send(HttpExchange exchange, int status, String text) throws IOException {
        byte[] body = text.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }
}
