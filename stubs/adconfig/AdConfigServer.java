// Stand-in for the ad-config server: answers GET /app/admob/?package=<name> with "bannerId#interstitialId".
package adconfig;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;

public class AdConfigServer {
    private static final Map<String, String> AD_IDS = Map.of("info.syviren.daily.horoscope",
            "ca-app-pub-3940256099942544/6300978111#ca-app-pub-3940256099942544/8691691433");

    private final HttpServer server;

    private AdConfigServer(HttpServer server) {
        this.server = server;
    }

    public static AdConfigServer start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", AdConfigServer::handle);
        server.start();
        return new AdConfigServer(server);
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private static void handle(HttpExchange exchange) throws IOException {
        int status = 200;
        String body;
        if (!"/app/admob/".equals(exchange.getRequestURI().getPath())) {
            status = 404;
            body = "Not found";
        } else {
            String packageName = packageParam(exchange.getRequestURI().getRawQuery());
            body = packageName == null ? "" : AD_IDS.getOrDefault(packageName, "");
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/plain; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static String packageParam(String query) {
        if (query != null) {
            for (String pair : query.split("&")) {
                if (pair.startsWith("package=")) {
                    return URLDecoder.decode(pair.substring(8), StandardCharsets.UTF_8);
                }
            }
        }
        return null;
    }

    public static void main(String[] args) throws IOException {
        AdConfigServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("AdConfigServer listening on http://127.0.0.1:" + server.getPort() + "/app/admob/");
    }
}
