/*
 * Stand-in for the football data server that ModelManager (com.ixdeza.livescore.modelmanager)
 * talks to. JDK HttpServer only. Data: stubs/data/football/ under the working directory; the
 * placeholder {base} in the data becomes this server's url().
 *
 *   GET leagues                           -> leagues.json: {"leagues": [{"id", "api_id", "type",
 *                                            "image", "name": {"en", "fr", "es", "de", "it", "pt"}}]}
 *   GET matches?day=D&zone=Z&league=L     -> {"matches": [match...]}: the matches whose time falls in
 *                                            the 24 hours from D (the client's start-of-day timestamp
 *                                            in ms, already in the client's zone, so Z is not needed
 *                                            here), of league L, or of all leagues when L is empty
 *   GET match?id=N                        -> {"match": match}, 404 when there is none
 *   GET images/NAME.png                   -> a solid square in a colour taken from NAME
 *
 * A match in matches.json: "id", "league_id", "status" ("0" not played, "1" live, "2" finished),
 * "home_name", "away_name", "home_image", "away_image", "home_score", "away_score", "stadium",
 * "events" [{"minute", "team" ("home"/"away"), "type" ("goal", "yellow", "red", "sub"), "player"}],
 * "lineups" {"home": [..], "away": [..]}, and its date as "day" (days from today: -1, 0, 1) and
 * "kickoff" ("HH:mm", local time). The server turns these two into "time" (ms, as text) on the day
 * it serves, so the matches always fall around the current day.
 */
package stubs.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import javax.imageio.ImageIO;
import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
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
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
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
        try {
            if (path.equals("/leagues")) {
                send(exchange, 200, "application/json; charset=utf-8", data("leagues.json").getBytes(StandardCharsets.UTF_8));
            } else if (path.equals("/matches")) {
                long day = Long.parseLong(query.get("day"));
                String league = query.containsKey("league") ? query.get("league") : "";
                List<Object> found = new ArrayList<>();
                for (Map<String, Object> match : matches()) {
                    long time = Long.parseLong((String) match.get("time"));
                    if (time >= day && time < day + DAY && (league.isEmpty() || league.equals(match.get("league_id")))) {
                        found.add(match);
                    }
                }
                sendJson(exchange, 200, "matches", found);
            } else if (path.equals("/match")) {
                for (Map<String, Object> match : matches()) {
                    if (match.get("id").equals(query.get("id"))) {
                        sendJson(exchange, 200, "match", match);
                        return;
                    }
                }
                sendJson(exchange, 404, "error", "no match " + query.get("id"));
            } else if (path.startsWith("/images/") && path.endsWith(".png")) {
                BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
                Color color = Color.getHSBColor((path.hashCode() & 0xffff) / 65536f, 0.6f, 0.8f);
                for (int x = 0; x < 64; x++) {
                    for (int y = 0; y < 64; y++) {
                        image.setRGB(x, y, color.getRGB());
                    }
                }
                ByteArrayOutputStream png = new ByteArrayOutputStream();
                ImageIO.write(image, "png", png);
                send(exchange, 200, "image/png", png.toByteArray());
            } else {
                sendJson(exchange, 404, "error", "not found: " + path);
            }
        } catch (NumberFormatException | NullPointerException e) {
            sendJson(exchange, 400, "error", "bad request: " + e);
        }
    }

    /** The matches of matches.json, each with its "day" and "kickoff" turned into "time". */
    @SuppressWarnings("unchecked")
    private List<Map<String, Object>> matches() throws IOException {
        Map<String, Object> root = (Map<String, Object>) new Json(data("matches.json")).value();
        List<Map<String, Object>> matches = new ArrayList<>();
        for (Object item : (List<Object>) root.get("matches")) {
            Map<String, Object> match = (Map<String, Object>) item;
            long day = ((Number) match.remove("day")).longValue();
            LocalTime kickoff = LocalTime.parse((String) match.remove("kickoff"));
            long time = LocalDate.now().plusDays(day).atTime(kickoff).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli();
            match.put("time", String.valueOf(time));
            matches.add(match);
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

    private static void sendJson(HttpExchange exchange, int status, String key, Object value) throws IOException {
        Map<String, Object> body = new LinkedHashMap<>();
        body.put(key, value);
        StringBuilder out = new StringBuilder();
        Json.write(body, out);
        send(exchange, status, "application/json; charset=utf-8", out.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }

    /** A small JSON reader (objects, arrays, strings, numbers, true/false/null) and writer. */
    private static final class Json {
        private final String s;
        private int i;

        Json(String s) {
            this.s = s;
        }

        Object value() {
            skip();
            char c = s.charAt(i);
            if (c == '{') {
                Map<String, Object> map = new LinkedHashMap<>();
                i++;
                skip();
                if (s.charAt(i) == '}') {
                    i++;
                    return map;
                }
                while (true) {
                    skip();
                    String key = string();
                    skip();
                    expect(':');
                    map.put(key, value());
                    skip();
                    if (s.charAt(i++) == '}') {
                        return map;
                    }
                }
            } else if (c == '[') {
                List<Object> list = new ArrayList<>();
                i++;
                skip();
                if (s.charAt(i) == ']') {
                    i++;
                    return list;
                }
                while (true) {
                    list.add(value());
                    skip();
                    if (s.charAt(i++) == ']') {
                        return list;
                    }
                }
            } else if (c == '"') {
                return string();
            } else if (s.startsWith("true", i)) {
                i += 4;
                return Boolean.TRUE;
            } else if (s.startsWith("false", i)) {
                i += 5;
                return Boolean.FALSE;
            } else if (s.startsWith("null", i)) {
                i += 4;
                return null;
            }
            int start = i;
            while (i < s.length() && "+-0123456789.eE".indexOf(s.charAt(i)) >= 0) {
                i++;
            }
            String number = s.substring(start, i);
            return number.matches("-?\\d+") ? (Object) Long.valueOf(number) : (Object) Double.valueOf(number);
        }

        private String string() {
            expect('"');
            StringBuilder out = new StringBuilder();
            while (s.charAt(i) != '"') {
                char c = s.charAt(i++);
                if (c == '\\') {
                    char e = s.charAt(i++);
                    switch (e) {
                        case 'n': out.append('\n'); break;
                        case 't': out.append('\t'); break;
                        case 'r': out.append('\r'); break;
                        case 'b': out.append('\b'); break;
                        case 'f': out.append('\f'); break;
                        case 'u': out.append((char) Integer.parseInt(s.substring(i, i + 4), 16)); i += 4; break;
                        default: out.append(e);
                    }
                } else {
                    out.append(c);
                }
            }
            i++;
            return out.toString();
        }

        private void expect(char c) {
            if (s.charAt(i) != c) {
                throw new IllegalArgumentException("expected " + c + " at " + i);
            }
            i++;
        }

        private void skip() {
            while (i < s.length() && Character.isWhitespace(s.charAt(i))) {
                i++;
            }
        }

        @SuppressWarnings("unchecked")
        static void write(Object value, StringBuilder out) {
            if (value instanceof Map) {
                out.append('{');
                boolean first = true;
                for (Map.Entry<String, Object> e : ((Map<String, Object>) value).entrySet()) {
                    out.append(first ? "" : ",");
                    first = false;
                    write(e.getKey(), out);
                    out.append(':');
                    write(e.getValue(), out);
                }
                out.append('}');
            } else if (value instanceof List) {
                out.append('[');
                boolean first = true;
                for (Object item : (List<Object>) value) {
                    out.append(first ? "" : ",");
                    first = false;
                    write(item, out);
                }
                out.append(']');
            } else if (value instanceof String) {
                out.append('"');
                for (char c : ((String) value).toCharArray()) {
                    if (c == '"' || c == '\\') {
                        out.append('\\').append(c);
                    } else if (c < 0x20) {
                        out.append(String.format("\\u%04x", (int) c));
                    } else {
                        out.append(c);
                    }
                }
                out.append('"');
            } else {
                out.append(value);
            }
        }
    }
}
