// A stand-in for the program's version and statistics server, for local runs and tests.
//
// Run:  java stubs/StatsServer.java <port> <recent-version> <last-version-supported>
// Then: java -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=<port> -jar target/talratro.jar
//
// The program keeps its own URLs and reaches this server as its HTTP proxy; requests are routed by
// the path of the URL (com.sun.net.httpserver takes the path of an absolute request URI too):
//   /version/check.php   replies <version-check> with the two versions given on the command line
//   /stats/share.php     prints the posted form and replies <ok/>
//   /stats/rows.php      same as /stats/share.php
// A request without the "version" parameter gets <error><id>..</id><message>..</message></error>.
// Parameters are read from the form-urlencoded body and from the query string.

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

public class StatsServer {

    public static void main(String[] args) throws IOException {
        if (args.length != 3) {
            System.err.println("usage: java stubs/StatsServer.java <port> <recent-version> <last-version-supported>");
            System.exit(2);
        }
        int port = Integer.parseInt(args[0]);
        String versionReply = "<version-check><recent-version>" + escape(args[1]) + "</recent-version>"
                + "<last-version-supported>" + escape(args[2]) + "</last-version-supported></version-check>";

        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/version/check.php", exchange -> {
            Map<String, String> form = readForm(exchange);
            print(exchange, form);
            reply(exchange, form.containsKey("version") ? versionReply : missingVersion());
        });
        HttpHandler statistics = exchange -> {
            Map<String, String> form = readForm(exchange);
            print(exchange, form);
            if (!form.containsKey("version")) {
                reply(exchange, missingVersion());
                return;
            }
            reply(exchange, "<ok/>");
        };
        server.createContext("/stats/share.php", statistics);
        server.createContext("/stats/rows.php", statistics);
        server.start();
        System.out.println("StatsServer listening on 127.0.0.1:" + port
                + " (recent-version " + args[1] + ", last-version-supported " + args[2] + ")");
    }

    /** Name/value pairs from the query string, then from the form-urlencoded body. */
    private static Map<String, String> readForm(HttpExchange exchange) throws IOException {
        Map<String, String> form = new LinkedHashMap<>();
        String query = exchange.getRequestURI().getRawQuery();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        for (String pair : ((query == null ? "" : query) + "&" + body).split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            String[] nameValue = pair.split("=", 2);
            form.put(URLDecoder.decode(nameValue[0], StandardCharsets.UTF_8),
                    nameValue.length < 2 ? "" : URLDecoder.decode(nameValue[1], StandardCharsets.UTF_8));
        }
        return form;
    }

    /** One block per request: method and path, then each parameter with its value in quotes. */
    private static void print(HttpExchange exchange, Map<String, String> form) {
        StringBuilder block = new StringBuilder(exchange.getRequestMethod() + " " + exchange.getRequestURI().getPath());
        form.forEach((name, value) -> block.append(System.lineSeparator()).append("  ").append(name)
                .append("=\"").append(value).append('"'));
        System.out.println(block);
    }

    private static String missingVersion() {
        return "<error><id>missing-version</id><message>the version parameter is required</message></error>";
    }

    private static void reply(HttpExchange exchange, String xml) throws IOException {
        byte[] body = ("<?xml version=\"1.0\" encoding=\"UTF-8\"?>" + xml).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/xml; charset=UTF-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
