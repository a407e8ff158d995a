// Part of the backend stand-in (stubs/server): calls no single part owns - the server clock (DateTimeFetcher), app
// error reports (error_submit), the header gallery (SelectGallery) and its images, the analytics hits (Matomo), and
// the pages the app shows in its web view: the users' reports computed from their synced logs, the pedometer
// battery guide and the premium plans (prices from the "coin_num" settings; the page sells nothing). Also the
// plain pictures and pages the other parts serve.
package stubserver;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

final class MiscHandlers {

    private static final String HEADERS = "https://gallery-server.example/control/headers/";
    /** Report type -> log fields with their titles. */
    private static final Map<String, String[][]> REPORTS = Map.of(
            "size", new String[][]{{"weight", "وزن"}, {"waist", "دور کمر"}, {"hip", "دور باسن"}, {"neck", "دور گردن"}, {"wrist", "دور مچ"}},
            "calori_counter", new String[][]{{"energy", "کالری دریافتی"}, {"calori", "کالری سوزانده"}},
            "macro_counter", new String[][]{{"energy", "کالری"}, {"protin", "پروتئین"}, {"carb", "کربوهیدرات"}, {"fat", "چربی"}, {"fiber", "فیبر"}});
    private static final Map<String, String> GUIDES = Map.of(
            "Samsung", "تنظیمات ← برنامه ها ← مانکن ← باتری ← نامحدود را انتخاب کنید.",
            "Xiaomi", "تنظیمات ← برنامه ها ← مانکن ← صرفه جویی باتری ← بدون محدودیت را انتخاب کنید.",
            "Xiaomi-start", "برنامه امنیت ← مجوزها ← شروع خودکار ← مانکن را روشن کنید.");

    private MiscHandlers() {
    }

    static {
        // DateTimeFetcher: this machine's current date and time.
        Routes.any("/control/get_datetime.php", r -> {
            LocalDateTime now = LocalDateTime.now();
            return StartHandlers.row("date", now.format(DateTimeFormatter.ISO_LOCAL_DATE), "time", now.format(DateTimeFormatter.ofPattern("HH:mm:ss")),
                    "datetime", now.format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")));
        });

        // error_submit sends usersJSON [{unique_id, error_msg, version}]; each report is kept.
        Routes.post("/control/report_error.php", r -> {
            List<Map<String, String>> out = new ArrayList<>();
            for (Map<String, String> item : r.rows("usersJSON")) {
                Map<String, String> report = new LinkedHashMap<>(item);
                report.put("id", String.valueOf(Store.next("error_report")));
                Store.table("error_reports").put(report.get("id"), report);
                out.add(StartHandlers.row("id", report.get("id"), "status", "yes"));
            }
            return out;
        });

        // SelectGallery: the header pictures; type_id anz (motivation), foo (food), wor (workout), moz (topics), gra (graphic).
        if (Store.config("headers").isEmpty()) {
            for (String n : new String[]{"anz-sunrise", "anz-mountain", "foo-salad", "foo-fruits", "wor-running",
                    "wor-weights", "moz-water", "moz-sleep", "gra-waves", "gra-circles"}) {
                Store.config("headers").add(StartHandlers.row("name", n, "type_id", n.substring(0, 3)));
            }
        }
        Routes.post("/control/getHeaders.php", r -> {
            List<Map<String, String>> out = new ArrayList<>();
            for (Map<String, String> h : Store.config("headers")) {
                out.add(StartHandlers.row("name", h.get("name"), "type_id", h.get("type_id"), "server_url", HEADERS + h.get("name") + ".jpg"));
            }
            return out;
        });
        Routes.get("/control/headers/*", r -> {
            String name = r.path.substring("/control/headers/".length()).replaceAll("\\.jpg$", "");
            for (Map<String, String> h : Store.config("headers")) if (h.get("name").equals(name)) return image(r.path, null, 720, 240);
            return new Routes.Res(404, "text/plain", new byte[0]);
        });

        // Matomo's tracker: one hit per GET, or a POST {"requests": ["?idsite=1&...", ...]}; each hit is kept.
        Routes.any("/matomo.php", r -> {
            List<Map<String, String>> hits = new ArrayList<>();
            if (r.body.length > 0 && r.body[0] == '{') r.json().getAsJsonObject().getAsJsonArray("requests").forEach(e -> hits.add(query(e.getAsString())));
            else hits.add(new LinkedHashMap<>(r.params));
            for (Map<String, String> hit : hits) Store.table("analytics").put(String.valueOf(Store.next("analytics")), hit);
            return new Routes.Res(204, "text/plain", new byte[0]);
        });

        // CtaActivity's report view: the user's last 30 logged days of the report's fields, and their average.
        Routes.on("GET", "reports.example", "/report/index.php", r -> {
            String[][] fields = REPORTS.get(r.param("report_type"));
            if (fields == null) return new Routes.Res(404, "text/plain", new byte[0]);
            List<Map<String, String>> logs = Store.select("logs", "unique_id", r.param("unique_id"));
            logs.sort(Comparator.comparing(l -> l.getOrDefault("perdate", "")));
            logs = logs.subList(Math.max(0, logs.size() - 30), logs.size());
            StringBuilder b = new StringBuilder("<table><tr><th>تاریخ</th>");
            for (String[] f : fields) b.append("<th>").append(f[1]).append("</th>");
            double[] sum = new double[fields.length];
            for (Map<String, String> l : logs) {
                b.append("<tr><td>").append(esc(l.getOrDefault("perdate", "").replaceAll(" .*", ""))).append("</td>");
                for (int i = 0; i < fields.length; i++) {
                    double v = number(l.get(fields[i][0]));
                    sum[i] += v;
                    b.append("<td>").append(Math.round(v * 10) / 10.0).append("</td>");
                }
            }
            b.append("<tr><th>میانگین</th>");
            for (double s : sum) b.append("<th>").append(logs.isEmpty() ? "-" : String.valueOf(Math.round(s * 10 / logs.size()) / 10.0)).append("</th>");
            b.append("</table>").append(r.param("print").equals("true") ? "<script>window.print()</script>" : "");
            return page("گزارش " + logs.size() + " روز اخیر", b.toString(), r.param("theme").contains("dark"));
        });

        // remember_add's battery guide for the phone maker (device) it names.
        Routes.on("GET", "guide.example", "/app_online/cta_online/pedometer_guide.php", r -> page("تنظیمات گام شمار",
                "<p>" + GUIDES.getOrDefault(r.param("device"), "تنظیمات ← باتری ← بهینه سازی باتری ← مانکن را بهینه نکنید.")
                        + "</p><p>با این تنظیم، گام شمار در پس زمینه متوقف نمی شود.</p>", r.param("theme").contains("dark")));

        // CtaActivity's premium page: the plans and their prices in coins, after the settings' discounts.
        Routes.on("GET", "app-site.example", "/app/premium/index.html", r -> {
            Map<String, String> c = Store.config("coin_num").isEmpty() ? Map.of() : Store.config("coin_num").get(0);
            StringBuilder b = new StringBuilder("<table><tr><th>دوره</th><th>قیمت (سکه)</th><th>تخفیف</th></tr>");
            String[][] plans = {{"one_month", "یک ماهه"}, {"three_month", "سه ماهه"}, {"one_year", "یک ساله"}};
            for (String[] p : plans) {
                double coins = number(c.get(p[0] + "_coin")), off = number(c.get(p[0] + "_discount"));
                b.append("<tr><td>").append(p[1]).append("</td><td>").append(Math.round(coins * (100 - off) / 100))
                        .append("</td><td>").append(Math.round(off)).append("٪</td></tr>");
            }
            return page("اشتراک ویژه", b.append("</table><p>خرید از صفحه اشتراک برنامه انجام می شود.</p>").toString(), r.param("theme").equals("dark"));
        });
    }

    /** A plain picture: one solid disc on a light ground, in the colour given or one from the name; JPEG for ".jpg". */
    static Routes.Res image(String name, Color colour, int w, int h) throws IOException {
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(new Color(0xF2F2F2));
        g.fillRect(0, 0, w, h);
        g.setColor(colour != null ? colour : Color.getHSBColor((name.hashCode() & 0xff) / 255f, 0.55f, 0.8f));
        int d = Math.min(w, h) * 2 / 3;
        g.fillOval((w - d) / 2, (h - d) / 2, d, d);
        g.dispose();
        boolean jpg = name.endsWith(".jpg");
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, jpg ? "jpg" : "png", out);
        return new Routes.Res(200, jpg ? "image/jpeg" : "image/png", out.toByteArray());
    }

    /** A right-to-left page in the app's light or dark colours. */
    static String page(String title, String body, boolean dark) {
        return "<!DOCTYPE html><html lang=\"fa\" dir=\"rtl\"><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\">"
                + "<title>" + esc(title) + "</title><style>body{font-family:sans-serif;padding:16px;background:" + (dark ? "#222;color:#eee" : "#fff;color:#222")
                + "}a{color:#DBA400}table{border-collapse:collapse;width:100%}td,th{border:1px solid #888;padding:4px;text-align:center}"
                + "input,select,button{display:block;width:100%;margin:6px 0;padding:8px}</style></head><body><h2>" + esc(title) + "</h2>" + body + "</body></html>";
    }

    static String esc(String s) {
        return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    static double number(String s) {
        try {
            return Double.parseDouble(s.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }

    private static Map<String, String> query(String q) {
        Map<String, String> out = new LinkedHashMap<>();
        for (String pair : q.replaceFirst("^\\?", "").split("&")) {
            int i = pair.indexOf('=');
            if (i > 0) out.put(URLDecoder.decode(pair.substring(0, i), StandardCharsets.UTF_8), URLDecoder.decode(pair.substring(i + 1), StandardCharsets.UTF_8));
        }
        return out;
    }
}
