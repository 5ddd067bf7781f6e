/*
 * Stand-in for the three servers the app talks to and that can't be had here: the news API (its
 * dates, a day's stories with their header images, and the data-ready flag), the podcast RSS feed
 * with its audio, and the weather API. It answers on the paths the app asks for, computing each
 * answer from the request and the data folder it is given (README, "Stand-in server"):
 *   days/<yyyy-MM-dd>.json   a day as the news API sends it; "images/..." paths become URLs here
 *   images/                  the header images
 *   ready.txt                the data-ready flag, 1 or 0
 *   podcast/episodes.tsv     pubDate, title, audio file: one episode a line
 *   podcast/<audio file>     the episodes' audio
 *   cities.tsv               name, latitude, longitude, temperature in °C: one city a line
 * Run: java stubs/server/StandInServer.java <data folder> [port]; port 0 (the default) takes a free
 * one. It prints "listening on <port>" once it answers.
 */

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.stream.Stream;

public final class StandInServer {

    private static final String NEWS = "/wp-json/api/v1/";
    private static final Pattern DAY = Pattern.compile(NEWS + "year/(\\d+)/month/(\\d+)/date/(\\d+)");

    private final Path data;

    private StandInServer(Path data) {
        this.data = data;
    }

    public static void main(String[] args) throws IOException {
        StandInServer stand = new StandInServer(Paths.get(args[0]));
        int port = args.length > 1 ? Integer.parseInt(args[1]) : 0;
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", exchange -> {
            try {
                stand.answer(exchange);
            } catch (RuntimeException | IOException e) {
                send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
            } finally {
                exchange.close();
            }
        });
        server.start();
        System.out.println("listening on " + server.getAddress().getPort());
    }

    private void answer(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
        String base = "http://" + exchange.getRequestHeaders().getFirst("Host");
        Matcher day = DAY.matcher(path);
        if (path.equals(NEWS + "dates")) {
            json(exchange, dates().stream().map(d -> '"' + d + '"').collect(Collectors.joining(",", "[", "]")));
        } else if (day.matches()) {
            String date = String.format(Locale.US, "%04d-%02d-%02d", Integer.parseInt(day.group(1)),
                    Integer.parseInt(day.group(2)), Integer.parseInt(day.group(3)));
            Path file = data.resolve("days/" + date + ".json");
            if (Files.exists(file)) {
                json(exchange, Files.readString(file).replace("\"images/", "\"" + base + NEWS + "images/"));
            } else {
                send(exchange, 404, "text/plain", ("no day " + date).getBytes(StandardCharsets.UTF_8));
            }
        } else if (path.startsWith(NEWS + "images/")) {
            file(exchange, "images/" + path.substring((NEWS + "images/").length()), "image/png");
        } else if (path.equals("/app/get_app_cache_ready.php")) {
            json(exchange, "{\"ready\":\"" + Files.readString(data.resolve("ready.txt")).trim() + "\"}");
        } else if (path.equals("/rss/podcast.php")) {
            send(exchange, 200, "application/rss+xml", feed(base).getBytes(StandardCharsets.UTF_8));
        } else if (path.startsWith("/rss/audio/")) {
            file(exchange, "podcast/" + path.substring("/rss/audio/".length()), "audio/mpeg");
        } else if (path.equals("/data/2.5/weather")) {
            json(exchange, weather(Double.parseDouble(query.get("lat")), Double.parseDouble(query.get("lon")),
                    query.getOrDefault("units", "metric")));
        } else {
            send(exchange, 404, "text/plain", ("no such path " + path).getBytes(StandardCharsets.UTF_8));
        }
    }

    /** The days the folder holds, newest first, as the news API writes them. */
    private List<String> dates() throws IOException {
        try (Stream<Path> days = Files.list(data.resolve("days"))) {
            return days.map(p -> p.getFileName().toString().replace(".json", ""))
                    .sorted(Comparator.reverseOrder())
                    .collect(Collectors.toList());
        }
    }

    /** RSS 2.0 with the episodes newest first, each enclosing its audio served here. */
    private String feed(String base) throws IOException {
        DateTimeFormatter rfc822 = DateTimeFormatter.RFC_1123_DATE_TIME;
        List<String[]> episodes = new ArrayList<>();
        for (String line : Files.readAllLines(data.resolve("podcast/episodes.tsv"))) {
            if (!line.isBlank()) episodes.add(line.split("\t"));
        }
        episodes.sort(Comparator.comparing((String[] e) -> ZonedDateTime.parse(e[0], rfc822)).reversed());
        StringBuilder rss = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<rss version=\"2.0\"><channel>");
        for (String[] e : episodes) {
            long length = Files.size(data.resolve("podcast/" + e[2]));
            rss.append("<item><title>").append(escape(e[1])).append("</title><pubDate>").append(e[0])
                    .append("</pubDate><enclosure url=\"").append(base).append("/rss/audio/").append(e[2])
                    .append("\" length=\"").append(length).append("\" type=\"audio/mpeg\"/></item>");
        }
        return rss.append("</channel></rss>\n").toString();
    }

    /** The weather of the nearest known city, in °C for metric and °F for imperial. */
    private String weather(double lat, double lon, String units) throws IOException {
        String[] nearest = null;
        double best = Double.MAX_VALUE;
        for (String line : Files.readAllLines(data.resolve("cities.tsv"))) {
            if (line.isBlank()) continue;
            String[] city = line.split("\t");
            double dLat = Math.toRadians(Double.parseDouble(city[1]) - lat);
            double dLon = Math.toRadians(Double.parseDouble(city[2]) - lon) * Math.cos(Math.toRadians(lat));
            double distance = dLat * dLat + dLon * dLon;
            if (distance < best) {
                best = distance;
                nearest = city;
            }
        }
        double celsius = Double.parseDouble(nearest[3]);
        double temp = units.equals("imperial") ? celsius * 1.8 + 32 : celsius;
        return String.format(Locale.US, "{\"main\":{\"temp\":%.1f},\"dt\":%d,\"name\":\"%s\"}",
                temp, System.currentTimeMillis() / 1000, nearest[0]);
    }

    private void file(HttpExchange exchange, String name, String type) throws IOException {
        Path file = data.resolve(name).normalize();
        if (file.startsWith(data) && Files.isRegularFile(file)) {
            send(exchange, 200, type, Files.readAllBytes(file));
        } else {
            send(exchange, 404, "text/plain", ("no file " + name).getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void json(HttpExchange exchange, String body) throws IOException {
        send(exchange, 200, "application/json; charset=utf-8", body.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> params = new HashMap<>();
        if (raw == null) return params;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) params.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                    URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return params;
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
