// Stand-in for the app's backend server: answers a file under its data folder as it is, else each
// API path with that path's JSON file there (404 when there is none), and prints what it was sent.
package stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * Each request is handled by reading the whole body and letting answer pick the file at the path,
 * or the path plus .json, under the data folder. The Content-Type is guessed from the path,
 * falling back to JSON, and every exchange is closed. Only area/users answers are filtered by the
 * request body.
 */
public class StubServer {

    public static HttpServer start(int port, final File dataDir) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                String path = exchange.getRequestURI().getPath();
                String sent = read(exchange.getRequestBody());
                byte[] answer = answer(dataDir, path, sent);
                System.out.println("server got " + path + " " + sent + (answer == null ? " -> 404" : " -> 200"));
                String type = URLConnection.guessContentTypeFromName(path);
                exchange.getResponseHeaders().set("Content-Type", type == null ? "application/json" : type);
                exchange.sendResponseHeaders(answer == null ? 404 : 200, answer == null ? -1 : answer.length);
                if (answer != null) {
                    exchange.getResponseBody().write(answer);
                }
                exchange.close();
            }
        });
        server.start();
        return server;
    }

    /**
     * The answer to path, or null. area/users keeps the users of the areaId that was sent, and of
     * its city or province when one is given.
     */
    public static byte[] answer(File dataDir, String path, String sent) throws IOException {
        File file = new File(dataDir, path);
        if (!file.isFile()) {
            file = new File(dataDir, path + ".json");
        }
        if (!file.isFile()) {
            return null;
        }
        byte[] answer = Files.readAllBytes(file.toPath());
        if (!path.endsWith("area/users")) {
            return answer;
        }
        JsonObject asked = JsonParser.parseString(sent).getAsJsonObject();
        JsonObject result = JsonParser.parseString(new String(answer, StandardCharsets.UTF_8)).getAsJsonObject();
        JsonArray users = new JsonArray();
        for (JsonElement user : result.getAsJsonObject("body").getAsJsonArray("users")) {
            JsonObject detail = user.getAsJsonObject().getAsJsonObject("user");
            if (user.getAsJsonObject().get("areaId").getAsInt() == asked.get("areaId").getAsInt()
                    && matches(asked, detail, "city") && matches(asked, detail, "province")) {
                users.add(user);
            }
        }
        result.getAsJsonObject("body").add("users", users);
        return result.toString().getBytes(StandardCharsets.UTF_8);
    }

    private static boolean matches(JsonObject asked, JsonObject user, String key) {
        String place = asked.get(key).getAsString();
        return place.isEmpty() || place.equals(user.get(key).getAsString());
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }
}
