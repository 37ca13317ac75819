// A stand-in for the outside permission service that MarsAuthority asks; not the real service.
// JDK only: java stubs/PermissionServer.java PORT GRANTS_FILE
// GET /role?userId=&secret=&role= and GET /permission?userId=&secret=&appId=&permissionId= answer
// {"data":{"permissions":true}} exactly when the grants file holds the line "<userId> <secret> <grant>",
// where grant is the role, or the appId when permissionId is empty, else "<appId>:<permissionId>".

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class PermissionServer {

    public static void main(String[] args) throws IOException {
        Set<String> grants = new HashSet<>();
        for (String line : Files.readAllLines(Path.of(args[1]))) {
            grants.add(String.join(" ", line.trim().split("\\s+")));
        }
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", Integer.parseInt(args[0])), 0);
        server.createContext("/role", exchange -> {
            Map<String, String> query = query(exchange);
            answer(exchange, grants, query, query.get("role"));
        });
        server.createContext("/permission", exchange -> {
            Map<String, String> query = query(exchange);
            String appId = query.get("appId");
            String permissionId = query.getOrDefault("permissionId", "");
            answer(exchange, grants, query, permissionId.isEmpty() ? appId : appId + ":" + permissionId);
        });
        server.start();
        System.out.println("Permission stand-in on port " + args[0]);
    }

    private static Map<String, String> query(HttpExchange exchange) {
        Map<String, String> query = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            String[] keyValue = pair.split("=", 2);
            query.put(URLDecoder.decode(keyValue[0], StandardCharsets.UTF_8),
                    keyValue.length > 1 ? URLDecoder.decode(keyValue[1], StandardCharsets.UTF_8) : "");
        }
        return query;
    }

    private static void answer(HttpExchange exchange, Set<String> grants, Map<String, String> query, String grant)
            throws IOException {
        boolean granted = grants.contains(query.get("userId") + " " + query.get("secret") + " " + grant);
        byte[] body = ("{\"data\":{\"permissions\":" + granted + "}}").getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
