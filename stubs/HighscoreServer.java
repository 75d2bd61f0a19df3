/*
 * Stand-in for the game's highscore server (http://highscores.example/jawa/), which is not to be had.
 * It keeps the uploaded scores in memory while it runs and serves them ranked by score, a page at a
 * time. The game reaches it as its HTTP proxy: start it on a port of this machine, then start the
 * game with -Dhttp.proxyHost=localhost -Dhttp.proxyPort=<that port>.
 *
 *     java stubs/HighscoreServer.java 8090
 *
 *   uploadHighscoreQwerty.php?name=N&score=S  keeps N and S with today's date, answers 200
 *   getHighscoreQwerty.php?page=P&count=C     answers page P (from 1) of C rows:
 *       <highscore><score><peringkat/><nama/><skor/><waktu/></score>...</highscore>
 */

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

public class HighscoreServer {
    private static final class Entry {
        final String name;
        final int score;
        final String date;

        Entry(String name, int score, String date) {
            this.name = name;
            this.score = score;
            this.date = date;
        }
    }

    // ranked: the highest score first, the earlier of equal scores first
    private final List<Entry> ranking = new ArrayList<>();

    public static void main(String[] args) throws IOException {
        int port = Integer.parseInt(args[0]);
        HighscoreServer scores = new HighscoreServer();
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/jawa/uploadHighscoreQwerty.php", scores::upload);
        server.createContext("/jawa/getHighscoreQwerty.php", scores::page);
        server.start();
        System.out.println("highscore stand-in listening on port " + port);
    }

    private void upload(HttpExchange exchange) throws IOException {
        Map<String, String> query = query(exchange);
        int score;
        try {
            score = Integer.parseInt(query.get("score"));
        } catch (NumberFormatException e) {
            reply(exchange, 400, "text/plain", "score expected");
            return;
        }
        // keep what the game's fonts can draw
        String name = query.getOrDefault("name", "").replaceAll("[^A-Za-z0-9 ]", "");
        synchronized (ranking) {
            int place = 0;
            while (place < ranking.size() && ranking.get(place).score >= score) {
                place++;
            }
            ranking.add(place, new Entry(name, score, LocalDate.now().toString()));
        }
        reply(exchange, 200, "text/plain", "uploaded");
    }

    private void page(HttpExchange exchange) throws IOException {
        Map<String, String> query = query(exchange);
        int page, count;
        try {
            page = Integer.parseInt(query.get("page"));
            count = Integer.parseInt(query.get("count"));
        } catch (NumberFormatException e) {
            reply(exchange, 400, "text/plain", "page and count expected");
            return;
        }
        StringBuilder xml = new StringBuilder("<highscore>\n");
        synchronized (ranking) {
            for (int rank = Math.max(0, (page - 1) * count); rank < Math.min(page * count, ranking.size()); rank++) {
                Entry entry = ranking.get(rank);
                xml.append("  <score><peringkat>").append(rank + 1).append("</peringkat><nama>").append(entry.name)
                        .append("</nama><skor>").append(entry.score).append("</skor><waktu>").append(entry.date)
                        .append("</waktu></score>\n");
            }
        }
        reply(exchange, 200, "text/xml", xml.append("</highscore>\n").toString());
    }

    private static Map<String, String> query(HttpExchange exchange) {
        Map<String, String> query = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            int equals = pair.indexOf('=');
            if (equals > 0) {
                query.put(pair.substring(0, equals),
                        URLDecoder.decode(pair.substring(equals + 1), StandardCharsets.UTF_8));
            }
        }
        return query;
    }

    private static void reply(HttpExchange exchange, int status, String type, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", type + "; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
