// Part of the backend stand-in (stubs/server): the food diary's calls - cloud and brand food search, food content
// by id or barcode, use counts, food reports, the food database update (get_fw_version.php and fw.db, the app's
// own bundled fw.db), the AI analysis (AiControl), the foods' pictures and the magazine's food bank pages. Answers
// are computed from the small food set below, from the public foods users shared (the "foods" table) and from what
// was sent; the AI stand-in fills one template from the numbers in the message it gets.
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class FoodHandlers {

    /** Version of the food database served at /control/food_database/fw.db; the app starts at "100". */
    static final String FW_VERSION = "101";

    private static final String[] CONTENT = {"id", "name", "local_unit_1", "change_rate_1", "local_unit_2",
            "change_rate_2", "energy", "protein", "carb", "fiber", "fat", "sugar", "salt", "grains", "vegetables",
            "fruits", "dairy", "proteins", "barcode", "sfat", "unsfat", "chol", "pot", "vit_a", "vit_c", "calc", "iron",
            "vit_d", "vit_b6", "vit_b9", "vit_b12", "unsfat_acid", "zinc", "magnes", "phospho", "brand", "type"};
    private static final String[] BRAND_EXTRA = {"en_name", "IsLike", "NoLike", "date", "IsPublic", "priority"};
    private static final Map<String, Map<String, String>> FOODS = new LinkedHashMap<>();

    private FoodHandlers() {
    }

    static {
        // id, name, en_name, unit 1, grams, unit 2, grams, per 100 g: energy, protein, carb, fiber, fat, sugar,
        // salt (mg), sfat, chol, pot, calc, iron, vit_c; food group (grains/vegetables/fruits/dairy/proteins),
        // brand ("" for plain cloud foods), barcode ("" for none: answered as "0", the app's "no barcode"), likes.
        food(90001, "عدسی", "Lentil soup", "کاسه", 250, "ملاقه", 150, 116, 9, 20, 8, 0.4, 1.8, 240, 0.1, 0, 369, 19, 3.3, 1.5, "proteins", "", "", 14);
        food(90002, "خوراک لوبیا", "Bean stew", "کاسه", 250, "قاشق غذاخوری", 15, 127, 8.7, 22.8, 6.4, 0.5, 0.3, 260, 0.1, 0, 405, 35, 2.1, 1.2, "proteins", "", "", 9);
        food(90003, "کوکو سبزی", "Herb frittata", "برش", 90, "عدد", 45, 187, 9.6, 6, 1.8, 14, 1.1, 320, 3.4, 280, 310, 85, 2.4, 12, "vegetables", "", "", 11);
        food(90004, "کشک بادمجان", "Eggplant with whey", "کاسه", 200, "قاشق غذاخوری", 20, 140, 4.2, 9.5, 3.1, 10, 4.2, 380, 2.1, 8, 230, 95, 0.5, 2.2, "vegetables", "", "", 7);
        food(90005, "جوجه کباب", "Chicken kebab", "سیخ", 150, "تکه", 30, 165, 31, 0, 0, 3.6, 0, 74, 1, 85, 256, 15, 1, 0, "proteins", "", "", 21);
        food(90006, "سالاد شیرازی", "Shirazi salad", "کاسه", 150, "قاشق غذاخوری", 15, 30, 1, 5, 1.4, 0.5, 3, 150, 0.1, 0, 220, 14, 0.3, 14, "vegetables", "", "", 13);
        food(90007, "شیر کم چرب پاکتی", "Low fat milk", "لیوان", 240, "پاکت", 1000, 42, 3.4, 5, 0, 1, 5, 44, 0.6, 5, 150, 125, 0, 0, "dairy", "دامداران", "6260000000011", 18);
        food(90008, "ماست پروبیوتیک", "Probiotic yogurt", "کاسه", 150, "قاشق غذاخوری", 15, 63, 5.3, 7, 0, 1.5, 7, 70, 1, 6, 234, 183, 0.1, 0.8, "dairy", "دامداران", "6260000000028", 12);
        food(90009, "نان تست سبوس دار", "Whole wheat toast", "برش", 30, "بسته", 450, 247, 13, 41, 7, 3.4, 6, 450, 0.7, 0, 250, 107, 2.5, 0, "grains", "نان آوران", "6260000000035", 8);
        food(90010, "کره بادام زمینی", "Peanut butter", "قاشق غذاخوری", 16, "قاشق چای خوری", 5, 588, 25, 20, 6, 50, 9, 430, 10, 0, 649, 43, 1.9, 0, "proteins", "نان آوران", "6260000000042", 6);
        food(90011, "آب پرتقال بدون شکر", "Orange juice no sugar", "لیوان", 240, "پاکت", 1000, 45, 0.7, 10.4, 0.2, 0.2, 8.4, 1, 0, 0, 200, 11, 0.2, 50, "fruits", "باغ سبز", "6260000000059", 10);

        Routes.post("/LogUsers/searchCloudFood.php", r -> {
            List<Map<String, String>> out = new ArrayList<>();
            for (Map<String, String> f : all(false)) if (has(f.get("name") + " " + f.get("en_name"), words(r.param("keys")))) out.add(row(f));
            out.sort((a, b) -> Integer.parseInt(b.get("IsLike")) - Integer.parseInt(a.get("IsLike")));
            return out;
        });
        Routes.post("/LogUsers/searchCloudBrand.php", r -> {
            List<String> keys = words(r.param("keys"));
            LinkedHashSet<String> brands = new LinkedHashSet<>();
            for (Map<String, String> f : all(true)) {
                boolean brandNamed = false;
                for (String k : keys) brandNamed |= f.get("brand").contains(k);
                if (brandNamed || has(f.get("name"), keys)) brands.add(f.get("brand"));
            }
            List<Map<String, String>> out = new ArrayList<>();
            for (String b : brands) out.add(StartHandlers.row("brand", b));
            return out;
        });
        // keys is the JSON array of the typed words, as plain text; they are matched against the names.
        Routes.post("/LogUsers/searchFoodBrand.php", r -> {
            List<String> keys = words(r.param("keys"));
            List<Map<String, String>> out = new ArrayList<>();
            for (Map<String, String> f : all(true)) if (f.get("brand").equals(r.param("brand")) && has(f.get("name"), keys)) out.add(row(f));
            return out;
        });
        Routes.post("/LogUsers/useFood.php", r -> {
            Map<String, String> f = find(r.param("server_id"));
            if (f == null) return StartHandlers.row("status", "no");
            f.put("IsLike", String.valueOf(Integer.parseInt(f.getOrDefault("IsLike", "0")) + 1));
            return StartHandlers.row("status", "yes", "IsLike", f.get("IsLike"));
        });
        Routes.post("/LogUsers/getContentFood.php", r -> content(find(r.param("foodId"))));
        Routes.post("/LogUsers/getContentBrandFood.php", r -> content(find(r.param("foodId"))));
        // FoodList reads any reply holding "count" as "not registered".
        Routes.post("/LogUsers/getContentFoodByBarcode.php", r -> {
            for (Map<String, String> f : all(false)) {
                if (!r.param("barcode").isEmpty() && r.param("barcode").equals(f.get("barcode"))) return content(f);
            }
            return List.of(StartHandlers.row("count", "0"));
        });

        Routes.post("/control/get_fw_version.php", r -> FW_VERSION);
        Routes.get("/control/food_database/fw.db", r -> {
            Path db = Path.of(System.getProperty("user.dir"), "src/main/assets/fw.db");
            if (!Files.exists(db)) return new Routes.Res(404, "text/plain", new byte[0]);
            return new Routes.Res(200, "application/octet-stream", Files.readAllBytes(db));
        });

        // report_submit sends usersJSON [{unique_id, error_msg, version, food_id, food_name}]; each report is kept.
        Routes.post("/control/report_food.php", r -> {
            List<Map<String, String>> out = new ArrayList<>();
            for (Map<String, String> item : r.rows("usersJSON")) {
                Map<String, String> report = new LinkedHashMap<>(item);
                report.put("id", String.valueOf(Store.next("food_report")));
                Store.table("food_reports").put(report.get("id"), report);
                out.add(StartHandlers.row("error_msg", item.getOrDefault("error_msg", ""), "status", "yes"));
            }
            return out;
        });

        Routes.get("/AiControl/app_config.json", r -> {
            Map<String, Object> config = new LinkedHashMap<>();
            config.put("ai_state_search_enabled", true);
            config.put("ai_analys_enabled", true);
            config.put("min_app_version", 100);
            return config;
        });
        Routes.post("/AiControl/api.php", FoodHandlers::analysis);

        // FoodList's pictures of a food ("<id>_img.jpg", "<id>_brand_img.jpg", its units' "<id>_img_<n>.jpg"):
        // one for every food the set or the users' public foods hold.
        for (String p : new String[]{"/img/food/*", "/img/food_brand/*"}) {
            Routes.get(p, r -> {
                String name = r.path.substring(r.path.lastIndexOf('/') + 1);
                return find(name.replaceAll("_.*", "")) == null ? new Routes.Res(404, "text/plain", new byte[0]) : MiscHandlers.image(name, null, 400, 300);
            });
        }
        // The magazine's food banks (type food: every food; fruit: fruits and vegetables; plant: herbs, none in
        // the set) and Goal_Macro's food search by keyword: per 100 g values.
        Routes.on("GET", "www.fitmag.example", "/mag/lib/index.php", r -> {
            String type = r.param("type");
            List<Map<String, String>> out = new ArrayList<>();
            for (Map<String, String> f : all(false)) {
                if (type.equals("food") || type.equals("fruit") && ("100".equals(f.get("fruits")) || "100".equals(f.get("vegetables")))) out.add(f);
            }
            return library(type.equals("fruit") ? "بانک میوه و سبزی" : type.equals("plant") ? "بانک گیاهان دارویی" : "بانک غذایی", out, r);
        });
        Routes.on("GET", "www.shop.example", "/mag/lib/search.php", r -> {
            List<Map<String, String>> out = new ArrayList<>();
            for (Map<String, String> f : all(false)) if (has(f.get("name") + " " + f.get("en_name"), List.of(r.param("keyword").trim()))) out.add(f);
            return library("جستجوی " + r.param("keyword"), out, r);
        });
    }

    private static String library(String title, List<Map<String, String>> foods, Req r) {
        StringBuilder b = new StringBuilder("<table><tr><th>نام</th><th>کالری</th><th>پروتئین</th><th>کربوهیدرات</th><th>چربی</th></tr>");
        for (Map<String, String> f : foods) {
            b.append("<tr><td>").append(MiscHandlers.esc(f.get("name"))).append("</td><td>").append(f.get("energy")).append("</td><td>")
                    .append(f.get("protein")).append("</td><td>").append(f.get("carb")).append("</td><td>").append(f.get("fat")).append("</td></tr>");
        }
        return MiscHandlers.page(title, foods.isEmpty() ? "<p>موردی یافت نشد.</p>" : b.append("</table><p>مقادیر در ۱۰۰ گرم</p>").toString(), r.param("theme").contains("dark"));
    }

    private static void food(int id, String name, String en, String unit1, int rate1, String unit2, int rate2,
                             double energy, double protein, double carb, double fiber, double fat, double sugar,
                             double salt, double sfat, double chol, double pot, double calc, double iron, double vitC,
                             String group, String brand, String barcode, int likes) {
        Map<String, String> f = new LinkedHashMap<>();
        for (String k : CONTENT) f.put(k, "0");
        String[] values = {String.valueOf(id), name, unit1, String.valueOf(rate1), unit2, String.valueOf(rate2)};
        for (int i = 0; i < values.length; i++) f.put(CONTENT[i], values[i]);
        double[] per100 = {energy, protein, carb, fiber, fat, sugar, salt};
        for (int i = 0; i < per100.length; i++) f.put(CONTENT[6 + i], num(per100[i]));
        f.put(group, "100");
        f.put("barcode", barcode.isEmpty() ? "0" : barcode);
        f.put("sfat", num(sfat));
        f.put("unsfat", num(Math.max(fat - sfat, 0)));
        f.put("chol", num(chol));
        f.put("pot", num(pot));
        f.put("calc", num(calc));
        f.put("iron", num(iron));
        f.put("vit_c", num(vitC));
        f.put("brand", brand);
        f.put("type", "food");
        f.put("source", brand.isEmpty() ? "cloud" : "brand");
        f.put("en_name", en);
        f.put("IsLike", String.valueOf(likes));
        f.put("NoLike", "0");
        f.put("date", "2024-05-01");
        f.put("IsPublic", "yes");
        f.put("priority", "1");
        FOODS.put(f.get("id"), f);
    }

    private static String num(double d) {
        return d == Math.rint(d) ? String.valueOf((long) d) : String.valueOf(d);
    }

    /** The food set plus the foods users shared as public (brandsOnly: only the brand foods). */
    private static List<Map<String, String>> all(boolean brandsOnly) {
        List<Map<String, String>> out = new ArrayList<>();
        for (Map<String, String> f : FOODS.values()) if (!brandsOnly || !f.get("brand").isEmpty()) out.add(f);
        for (Map<String, String> u : Store.table("foods").values()) {
            if (!"yes".equals(u.get("IsPublic")) || FOODS.containsKey(u.get("id"))) continue;
            Map<String, String> f = new LinkedHashMap<>();
            for (String k : CONTENT) f.put(k, u.getOrDefault(k, "0"));
            f.put("id", u.get("id"));
            f.put("brand", u.getOrDefault("brand", ""));
            f.put("source", "cloud");
            f.put("en_name", "");
            f.put("IsLike", u.getOrDefault("IsLike", "0"));
            if (!brandsOnly || !f.get("brand").isEmpty()) out.add(f);
        }
        return out;
    }

    private static Map<String, String> find(String id) {
        for (Map<String, String> f : all(false)) if (f.get("id").equals(id)) return FOODS.getOrDefault(id, f);
        return null;
    }

    private static List<String> words(String keys) {
        List<String> out = new ArrayList<>();
        if (keys.isEmpty()) return out;
        for (JsonElement e : JsonParser.parseString(keys).getAsJsonArray()) {
            if (!e.getAsString().isBlank()) out.add(e.getAsString().trim());
        }
        return out;
    }

    private static boolean has(String text, List<String> words) {
        if (words.isEmpty()) return false;
        for (String w : words) if (!text.toLowerCase(Locale.ROOT).contains(w.toLowerCase(Locale.ROOT))) return false;
        return true;
    }

    private static Map<String, String> row(Map<String, String> f) {
        return StartHandlers.row("id", f.get("id"), "name", f.get("name"), "IsLike", f.get("IsLike"),
                "fat", f.get("fat"), "pro", f.get("protein"), "carb", f.get("carb"), "energy", f.get("energy"));
    }

    private static List<Map<String, String>> content(Map<String, String> f) {
        List<Map<String, String>> out = new ArrayList<>();
        if (f == null) return out;
        Map<String, String> o = new LinkedHashMap<>();
        for (String k : CONTENT) o.put(k, f.getOrDefault(k, "0"));
        o.put("source", f.get("source"));
        if (f.get("source").contains("brand")) for (String k : BRAND_EXTRA) o.put(k, f.getOrDefault(k, "0"));
        out.add(o);
        return out;
    }

    /**
     * The AI service's stand-in: reads the day's totals, the calorie goal and the meals from the report
     * MonicaAIFoodAnalyzer sends, and answers in the service's shape (success, data.choices[0].message.content).
     */
    private static Object analysis(Req r) {
        JsonObject in = r.json().getAsJsonObject();
        String msg = in.has("message") ? digits(in.get("message").getAsString()) : "";
        Map<String, Object> out = new LinkedHashMap<>();
        double total = value(msg, "\\*\\*کل:\\*\\*\\s*([\\d.]+)"), goal = value(msg, "کالری هدف\\s*\\|\\s*([\\d.]+)");
        String sum = msg.substring(Math.max(0, msg.indexOf("### 📌 درشت مغذی ها")));   // the day's totals, not the foods' own tables
        double pro = value(sum, "\\| پروتئین \\| ([\\d.]+) گرم"), carb = value(sum, "\\| کربوهیدرات \\| ([\\d.]+) گرم");
        double fat = value(sum, "\\| چربی \\| ([\\d.]+) گرم"), fiber = value(sum, "\\| فیبر \\| ([\\d.]+) گرم");
        double sugar = value(sum, "\\| قند \\| ([\\d.]+) گرم");
        if (Double.isNaN(total) || Double.isNaN(pro) || Double.isNaN(carb) || Double.isNaN(fat)) {
            out.put("success", false);
            out.put("error", "گزارش غذایی در پیام نیست");
            return out;
        }
        String[] meals = {"صبحانه", "میان وعده صبح", "ناهار", "میان وعده عصر", "شام", "میان وعده شب"};
        List<String> eaten = new ArrayList<>(), left = new ArrayList<>();
        for (String m : meals) (msg.contains("## " + m + "\n") || msg.contains("## 🍽️ " + m + "\n") ? eaten : left).add(m);
        double kcal = pro * 4 + carb * 4 + fat * 9;
        long p = kcal > 0 ? Math.round(pro * 400 / kcal) : 0, c = kcal > 0 ? Math.round(carb * 400 / kcal) : 0, f = kcal > 0 ? Math.round(fat * 900 / kcal) : 0;
        StringBuilder s = new StringBuilder("## تحلیل بشقاب امروز\n\n");
        s.append(String.format(Locale.ROOT, "- **کالری:** %d از %d کالری هدف", Math.round(total), Math.round(Double.isNaN(goal) ? 0 : goal)));
        if (!Double.isNaN(goal) && goal > 0) s.append(String.format(Locale.ROOT, " (%d کالری %s)", Math.abs(Math.round(goal - total)), total > goal ? "بیشتر از هدف" : "باقی مانده"));
        s.append(String.format(Locale.ROOT, "\n- **سهم انرژی:** پروتئین %d٪، کربوهیدرات %d٪، چربی %d٪\n", p, c, f));
        s.append(String.format(Locale.ROOT, "- **فیبر:** %s گرم، **قند:** %s گرم\n", num(Double.isNaN(fiber) ? 0 : fiber), num(Double.isNaN(sugar) ? 0 : sugar)));
        s.append("- **وعده های ثبت شده:** ").append(eaten.isEmpty() ? "هیچ" : String.join("، ", eaten)).append("\n\n### پیشنهادها\n");
        if (kcal > 0 && p < 10) s.append("- پروتئین کمتر از ۱۰٪ انرژی است؛ حبوبات، تخم مرغ یا لبنیات اضافه کنید.\n");
        if (kcal > 0 && c > 65) s.append("- کربوهیدرات بیشتر از ۶۵٪ انرژی است؛ از نان و برنج کم کنید.\n");
        if (kcal > 0 && f > 35) s.append("- چربی بیشتر از ۳۵٪ انرژی است؛ غذاهای سرخ کردنی را کمتر کنید.\n");
        if (!Double.isNaN(fiber) && fiber < 25) s.append("- فیبر کمتر از ۲۵ گرم است؛ سبزی و میوه بیشتری بخورید.\n");
        if (!Double.isNaN(sugar) && sugar > 50) s.append("- قند بیشتر از ۵۰ گرم است؛ نوشیدنی و شیرینی را کم کنید.\n");
        if (!Double.isNaN(goal) && total > goal) s.append("- کالری امروز از هدف گذشته است؛ وعده بعدی را سبک بگیرید.\n");
        else if (!left.isEmpty() && !Double.isNaN(goal)) {
            s.append(String.format(Locale.ROOT, "- برای %s حدود %d کالری باقی مانده است.\n", String.join("، ", left), Math.round((goal - total) / left.size())));
        }
        Map<String, Object> message = new LinkedHashMap<>();
        message.put("role", "assistant");
        message.put("content", s.toString());
        out.put("success", true);
        out.put("data", Map.of("choices", List.of(Map.of("index", 0, "message", message))));
        return out;
    }

    private static double value(String text, String regex) {
        Matcher m = Pattern.compile(regex).matcher(text);
        return m.find() ? Double.parseDouble(m.group(1)) : Double.NaN;
    }

    /** Persian and Arabic digits and decimal separators (a device locale may print them) as ASCII. */
    private static String digits(String s) {
        StringBuilder b = new StringBuilder();
        for (char ch : s.toCharArray()) {
            if (ch >= '۰' && ch <= '۹') b.append((char) ('0' + ch - '۰'));
            else if (ch >= '٠' && ch <= '٩') b.append((char) ('0' + ch - '٠'));
            else b.append(ch == '٫' ? '.' : ch);
        }
        return b.toString();
    }
}
