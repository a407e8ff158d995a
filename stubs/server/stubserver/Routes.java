// Part of the backend stand-in (stubs/server): the table each handler file registers its endpoints in, and the
// dispatcher that answers a request from it.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class Routes {

    /** Returns a Res, a String (sent as text), or anything else (sent as its JSON). */
    public interface Handler {
        Object handle(Req r) throws Exception;
    }

    /** A reply with its own status and content type. */
    public static final class Res {
        final int status;
        final String type;
        final byte[] body;

        public Res(int status, String type, byte[] body) {
            this.status = status;
            this.type = type;
            this.body = body;
        }
    }

    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static final Map<String, Handler> TABLE = new ConcurrentHashMap<>();

    private Routes() {
    }

    public static void post(String path, Handler h) {
        on("POST", "*", path, h);
    }

    public static void get(String path, Handler h) {
        on("GET", "*", path, h);
    }

    public static void any(String path, Handler h) {
        on("*", "*", path, h);
    }

    /** method or host "*" match any; a path ending in "*" matches every path it starts. */
    public static void on(String method, String host, String path, Handler h) {
        TABLE.put(method + " " + host + path, h);
    }

    static Handler find(String method, String host, String path) {
        for (String m : new String[]{method, "*"}) {
            for (String h : new String[]{host, "*"}) {
                String key = m + " " + h + path;
                Handler x = TABLE.get(key);
                if (x != null) return x;
                for (Map.Entry<String, Handler> e : TABLE.entrySet()) {
                    String k = e.getKey();
                    if (k.endsWith("*") && key.startsWith(k.substring(0, k.length() - 1)) && k.startsWith(m + " " + h + "/")) {
                        return e.getValue();
                    }
                }
            }
        }
        return null;
    }

    static void dispatch(HttpExchange ex) throws IOException {
        try {
            Req r = new Req(ex);
            Handler h = find(r.method, r.host, r.path);
            Object out;
            if (h == null) {
                System.err.println("stubserver: no endpoint for " + r.method + " " + r.host + r.path);
                out = new Res(404, "text/plain; charset=utf-8", "not found".getBytes(StandardCharsets.UTF_8));
            } else {
                try {
                    synchronized (Store.lock()) {
                        out = h.handle(r);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    out = new Res(500, "text/plain; charset=utf-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
                }
            }
            Res res = out instanceof Res ? (Res) out
                    : out instanceof String ? new Res(200, "text/html; charset=utf-8", ((String) out).getBytes(StandardCharsets.UTF_8))
                    : new Res(200, "application/json; charset=utf-8", GSON.toJson(out).getBytes(StandardCharsets.UTF_8));
            ex.getResponseHeaders().set("Content-Type", res.type);
            boolean empty = res.body.length == 0 || r.method.equals("HEAD");
            ex.sendResponseHeaders(res.status, empty ? -1 : res.body.length);
            if (!empty) ex.getResponseBody().write(res.body);
        } finally {
            ex.close();
        }
    }
}
