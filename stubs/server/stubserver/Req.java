// Part of the backend stand-in (stubs/server): one request, with its query, url-encoded or multipart form fields
// (loopj, HttpURLConnection) and raw body (JSON from OkHttp) read out.
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class Req {

    private static final Pattern NAME = Pattern.compile("(?<![a-z])name=\"([^\"]*)\"");

    public final String method;
    public final String host;
    /** Path with repeated and trailing slashes dropped: "/learn2crack_login_api/" is "/learn2crack_login_api". */
    public final String path;
    public final byte[] body;
    public final Map<String, String> params = new LinkedHashMap<>();
    public final Map<String, byte[]> files = new LinkedHashMap<>();
    private final com.sun.net.httpserver.Headers headers;

    Req(HttpExchange ex) throws IOException {
        method = ex.getRequestMethod().toUpperCase();
        String h = ex.getRequestHeaders().getFirst("Host");
        host = h == null ? "" : h.replaceAll(":\\d+$", "").toLowerCase();
        String p = ex.getRequestURI().getPath().replaceAll("/+", "/");
        path = p.length() > 1 && p.endsWith("/") ? p.substring(0, p.length() - 1) : p;
        body = ex.getRequestBody().readAllBytes();
        headers = ex.getRequestHeaders();
        form(ex.getRequestURI().getRawQuery());
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        if (type.startsWith("multipart/form-data")) {
            multipart(type.replaceAll(".*boundary=\"?([^\";]+)\"?.*", "$1"));
        } else if (!type.contains("json")) {
            form(new String(body, StandardCharsets.UTF_8));
        }
    }

    /** The field's value, or "" when it was not sent. */
    public String param(String name) {
        return params.getOrDefault(name, "");
    }

    /** A request header, or null when it was not sent. */
    public String header(String name) {
        return headers.getFirst(name);
    }

    public JsonElement json() {
        return JsonParser.parseString(new String(body, StandardCharsets.UTF_8));
    }

    /** A field holding a JSON array of objects (the app's "usersJSON"), each as field -> text. */
    public List<Map<String, String>> rows(String name) {
        List<Map<String, String>> list = new ArrayList<>();
        String v = param(name);
        if (v.isEmpty()) return list;
        for (JsonElement e : JsonParser.parseString(v).getAsJsonArray()) {
            Map<String, String> row = new LinkedHashMap<>();
            JsonObject o = e.getAsJsonObject();
            for (String k : o.keySet()) {
                if (!o.get(k).isJsonNull()) row.put(k, o.get(k).isJsonPrimitive() ? o.get(k).getAsString() : o.get(k).toString());
            }
            list.add(row);
        }
        return list;
    }

    private void form(String s) {
        if (s == null || s.isEmpty()) return;
        for (String pair : s.split("&")) {
            int i = pair.indexOf('=');
            if (i > 0) {
                params.put(URLDecoder.decode(pair.substring(0, i), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(i + 1), StandardCharsets.UTF_8));
            }
        }
    }

    private void multipart(String boundary) {
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] gap = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        int at = indexOf(delim, 0);
        while (at >= 0) {
            int start = at + delim.length + 2;
            int head = indexOf(gap, start);
            int next = head < 0 ? -1 : indexOf(delim, head + gap.length);
            if (next < 0) return;
            String headers = new String(body, start, head - start, StandardCharsets.UTF_8);
            byte[] content = Arrays.copyOfRange(body, head + gap.length, next - 2);
            Matcher m = NAME.matcher(headers);
            String name = m.find() ? m.group(1) : "";
            if (headers.contains("filename=")) files.put(name, content);
            else params.put(name, new String(content, StandardCharsets.UTF_8));
            at = next;
        }
    }

    private int indexOf(byte[] what, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= body.length - what.length; i++) {
            for (int j = 0; j < what.length; j++) if (body[i + j] != what[j]) continue outer;
            return i;
        }
        return -1;
    }
}
