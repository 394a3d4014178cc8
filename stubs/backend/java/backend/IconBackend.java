// Stand-in for the app's icon API and config servers (the hosts in NetAddress): a local HTTP server on
// 127.0.0.1 that answers index, detail, conf.json and getinfo from catalog.json and serves its images.
package backend;

import com.dorvalia.icon.net.NetAddress;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Executors;

public class IconBackend {

    private final HttpServer server;
    private final JsonObject cat;

    private IconBackend(HttpServer server, JsonObject cat) {
        this.server = server;
        this.cat = cat;
    }

    public static IconBackend start() {
        try (InputStreamReader r = new InputStreamReader(IconBackend.class.getResourceAsStream("/catalog.json"), StandardCharsets.UTF_8)) {
            HttpServer s = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            IconBackend b = new IconBackend(s, JsonParser.parseReader(r).getAsJsonObject());
            s.createContext("/", b::handle);
            s.setExecutor(Executors.newCachedThreadPool(IconBackend::daemon));
            // the dispatcher thread takes its daemon flag from the thread that starts the server
            Thread t = daemon(s::start);
            t.start();
            t.join();
            return b;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Thread daemon(Runnable run) {
        Thread t = new Thread(run, "icon-backend");
        t.setDaemon(true);
        return t;
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void pointApp() {
        NetAddress.AD_CONFIG = url() + "/json/conf.json";
        NetAddress.PUSH_CONFIG = url() + "/api/Recommendation/getinfo";
        NetAddress.ICON_INDEX = url() + "/api/icon/index";
        NetAddress.ICON_DETAIL = url() + "/api/icon/detail";
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange x) throws IOException {
        String path = x.getRequestURI().getPath();
        Map<String, String> q = query(x.getRequestURI().getRawQuery());
        JsonObject body;
        int code = 200;
        if (path.startsWith("/img/")) {
            try (InputStream in = IconBackend.class.getResourceAsStream(path)) {
                send(x, in == null ? 404 : 200, "image/png", in == null ? new byte[0] : in.readAllBytes());
            }
            return;
        } else if (path.equals("/api/icon/index")) {
            body = index(q.getOrDefault("brand", ""));
        } else if (path.equals("/api/icon/detail")) {
            body = findSeries(q.get("id"));
            if (body == null) {
                code = 404;
                body = status(404, "no series " + q.get("id"));
            }
        } else if (path.equals("/json/conf.json")) {
            JsonObject data = new JsonObject();
            data.add("icon", cat.get("adHideSeconds"));
            body = new JsonObject();
            body.addProperty("code", 200);
            body.add("data", data);
        } else if (path.equals("/api/Recommendation/getinfo")) {
            body = new JsonObject();
            body.addProperty("status", 1);
            body.add("data", cat.get("push"));
        } else {
            code = 404;
            body = status(404, "not found: " + path);
        }
        send(x, code, "application/json; charset=utf-8", body.toString().getBytes(StandardCharsets.UTF_8));
    }

    private JsonObject index(String brand) {
        JsonArray list = new JsonArray();
        int icons = 0, series = 0;
        for (JsonElement c : cat.getAsJsonArray("categories")) {
            JsonArray ss = new JsonArray();
            for (JsonElement s : c.getAsJsonObject().getAsJsonArray("series")) {
                JsonObject o = series(s.getAsJsonObject());
                icons += o.get("count").getAsInt();
                series++;
                ss.add(o);
            }
            JsonObject l = new JsonObject();
            l.add("name", c.getAsJsonObject().get("name"));
            l.add("series", ss);
            list.add(l);
        }
        JsonObject count = new JsonObject();
        count.addProperty("icon", icons);
        count.addProperty("series", series);
        JsonObject known = cat.getAsJsonObject("brands").getAsJsonObject(brand.toLowerCase(Locale.ROOT));
        JsonObject b = new JsonObject();
        b.addProperty("brand", brand);
        b.addProperty("logo", known == null ? "" : img(known.get("logo")));
        b.addProperty("phone", known == null ? "" : img(known.get("phone")));
        JsonObject r = status(200, "ok");
        r.add("count", count);
        r.add("brand", b);
        r.add("list", list);
        return r;
    }

    private static JsonObject status(int status, String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("status", status);
        o.addProperty("msg", msg);
        return o;
    }

    private JsonObject findSeries(String id) {
        for (JsonElement c : cat.getAsJsonArray("categories")) {
            for (JsonElement s : c.getAsJsonObject().getAsJsonArray("series")) {
                if (s.getAsJsonObject().get("id").getAsString().equals(id)) {
                    return series(s.getAsJsonObject());
                }
            }
        }
        return null;
    }

    // catalog series (image names) -> answer series (count and URLs)
    private JsonObject series(JsonObject s) {
        JsonArray icons = new JsonArray();
        for (JsonElement n : s.getAsJsonArray("icons")) {
            icons.add(img(n));
        }
        JsonObject o = new JsonObject();
        o.add("id", s.get("id"));
        o.add("style", s.get("style"));
        o.addProperty("count", icons.size());
        o.addProperty("img", img(s.get("img")));
        o.add("icons", icons);
        return o;
    }

    private String img(JsonElement name) {
        return url() + "/img/" + name.getAsString() + ".png";
    }

    private static Map<String, String> query(String raw) throws IOException {
        Map<String, String> m = new HashMap<>();
        for (String p : raw == null ? new String[0] : raw.split("&")) {
            String[] kv = p.split("=", 2);
            m.put(URLDecoder.decode(kv[0], "UTF-8"), kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
        }
        return m;
    }

    private static void send(HttpExchange x, int code, String type, byte[] data) throws IOException {
        x.getResponseHeaders().set("Content-Type", type);
        x.sendResponseHeaders(code, data.length == 0 ? -1 : data.length);
        try (OutputStream out = x.getResponseBody()) {
            out.write(data);
        }
    }
}
