// Stand-in for the app's ad-config server, which can't be had here. It answers
// GET /Offline/offline-app-api.php with [{"apban":"<first id>","apintr":"<second id>"}], built
// from the ids it is started with: given one id the object has only "apban", given none the
// array is empty. It prints each request it answers. It listens on 127.0.0.1, port 80 (the
// config URL's) unless -Dport says else.
// Run: java stubs/configserver/ConfigServer.java [apban [apintr]]
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

public class ConfigServer {
    public static void main(String[] args) throws Exception {
        String[] keys = {"apban", "apintr"};
        StringBuilder fields = new StringBuilder();
        for (int i = 0; i < args.length && i < keys.length; i++) {
            fields.append(i == 0 ? "" : ",").append('"').append(keys[i]).append("\":\"").append(args[i]).append('"');
        }
        byte[] body = (args.length == 0 ? "[]" : "[{" + fields + "}]").getBytes(StandardCharsets.UTF_8);
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", Integer.getInteger("port", 80)), 0);
        server.createContext("/Offline/offline-app-api.php", exchange -> {
            exchange.getResponseHeaders().set("Content-Type", "application/json");
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
            System.out.println("served " + exchange.getRequestURI());
        });
        server.start();
        System.out.println("config server on " + server.getAddress());
    }
}
