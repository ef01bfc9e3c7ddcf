/*
 * Stand-in for the softphone API server that CallMonitorService polls. It serves
 * GET /api/mobile/softphone/live-calls on 127.0.0.1 from two files in a folder, read anew at each
 * request: {"live": <live.json>, "oncall": <oncall.json>}, oncall only with on_shift=1. A missing
 * live.json counts as [], a missing oncall.json leaves oncall out. A bearer token other than the
 * one it was started with gets 401; any other path gets 404.
 *
 * Run: java stubs/softphone/SoftphoneServer.java PORT TOKEN FOLDER
 */
package softphone;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

public final class SoftphoneServer {

  public static HttpServer start(int port, String token, Path folder) throws IOException {
    HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
    server.createContext("/", exchange -> {
      try (exchange) {
        if (!exchange.getRequestURI().getPath().equals("/api/mobile/softphone/live-calls")) {
          reply(exchange, 404, "{\"error\":\"not found\"}");
        } else if (!("Bearer " + token).equals(exchange.getRequestHeaders().getFirst("Authorization"))) {
          reply(exchange, 401, "{\"error\":\"unauthorized\"}");
        } else {
          String query = exchange.getRequestURI().getQuery();
          String body = "{\"live\": " + read(folder.resolve("live.json"), "[]");
          String oncall = read(folder.resolve("oncall.json"), null);
          if (query != null && query.contains("on_shift=1") && oncall != null) {
            body += ", \"oncall\": " + oncall;
          }
          reply(exchange, 200, body + "}");
        }
      }
    });
    server.start();
    return server;
  }

  private static String read(Path file, String missing) throws IOException {
    return Files.exists(file) ? Files.readString(file) : missing;
  }

  private static void reply(HttpExchange exchange, int code, String body) throws IOException {
    byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
    exchange.getResponseHeaders().set("Content-Type", "application/json");
    exchange.sendResponseHeaders(code, bytes.length);
    try (OutputStream out = exchange.getResponseBody()) {
      out.write(bytes);
    }
  }

  public static void main(String[] args) throws IOException {
    HttpServer server = start(Integer.parseInt(args[0]), args[1], Paths.get(args[2]));
    System.out.println("Softphone server stand-in on http://127.0.0.1:" + server.getAddress().getPort());
  }
}
