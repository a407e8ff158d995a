// Part of the backend stand-in (stubs/server): the dashboard's home tabs - the magazine and shop feeds
// (fitmag.example/app_online/*), the magazine banners (cta_control/getCtaHeaders.php), the invite rewards
// (invite-server.example/control/*), the feed images and the magazine site's pages (posts, products, lists,
// search, calculators). Feeds are computed from the small set of posts and products below and from the category
// sent; invites from the "invite_uses" table (inviter uid, use "0"/"1").
package stubserver;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import javax.imageio.ImageIO;

final class HomeHandlers {

    private static final String SITE = "https://www.fitmag.example/";
    private static final List<Map<String, String>> POSTS = new ArrayList<>();
    private static final List<Map<String, String>> PRODUCTS = new ArrayList<>();
    /** calc_id -> title, its fields ("sex" a choice, else "id:label"), and the script that turns the values v into the answer. */
    private static final Map<String, String[]> CALCS = Map.of(
            "bmi", new String[]{"شاخص توده بدنی", "weight:وزن (کیلوگرم),height:قد (سانتی متر)",
                    "var b=v.weight/Math.pow(v.height/100,2);return b.toFixed(1)+(b<18.5?' کمبود وزن':b<25?' طبیعی':b<30?' اضافه وزن':' چاقی');"},
            "bmr", new String[]{"متابولیسم پایه", "sex,age:سن (سال),weight:وزن (کیلوگرم),height:قد (سانتی متر)",
                    "return Math.round(10*v.weight+6.25*v.height-5*v.age+(v.sex?5:-161))+' کالری در روز';"},
            "sk", new String[]{"نوع استخوان بندی", "sex,height:قد (سانتی متر),wrist:دور مچ (سانتی متر)",
                    "var q=v.height/v.wrist,s=v.sex?[10.4,9.6]:[11,10.1];return q>s[0]?'ریز':q>=s[1]?'متوسط':'درشت';"},
            "fat", new String[]{"درصد چربی بدن", "sex,height:قد (سانتی متر),neck:دور گردن (سانتی متر),waist:دور کمر (سانتی متر),hip:دور باسن (سانتی متر)",
                    "var L=Math.log10,f=v.sex?495/(1.0324-0.19077*L(v.waist-v.neck)+0.15456*L(v.height))-450"
                            + ":495/(1.29579-0.35004*L(v.waist+v.hip-v.neck)+0.221*L(v.height))-450;return f.toFixed(1)+'٪';"},
            "whr", new String[]{"نسبت کمر به باسن", "sex,waist:دور کمر (سانتی متر),hip:دور باسن (سانتی متر)",
                    "var w=v.waist/v.hip;return w.toFixed(2)+(w>(v.sex?0.9:0.85)?' پرخطر':' کم خطر');"},
            "bodyShape", new String[]{"شکل بدن", "bust:دور سینه (سانتی متر),waist:دور کمر (سانتی متر),hip:دور باسن (سانتی متر)",
                    "var b=v.bust,w=v.waist,h=v.hip;return w<=0.75*Math.min(b,h)&&Math.abs(b-h)<=0.05*h?'ساعت شنی':h>1.05*b?'گلابی'"
                            + ":b>1.05*h?'مثلث وارونه':w>=0.9*Math.max(b,h)?'سیبی':'مستطیلی';"});

    private HomeHandlers() {
    }

    static {
        // Magazine categories as Magazine_Panel lists them: 16 fitness, 2 food, 36 medical, 18 workouts,
        // 3171 fashion; 4334 recipes.
        post(101, "16", "fitness-basics", "2024-05-02 09:00:00", true, "شروع تناسب اندام", "گام های نخست برای بدنی سالم");
        post(102, "16", "posture", "2024-05-06 10:30:00", false, "اصلاح وضعیت بدن", "تمرین هایی ساده برای ستون فقرات");
        post(103, "2", "protein-guide", "2024-05-03 08:15:00", true, "راهنمای پروتئین", "چه مقدار پروتئین لازم داریم");
        post(104, "2", "water-intake", "2024-05-08 12:00:00", false, "آب کافی", "نوشیدن آب در طول روز");
        post(105, "36", "sleep-health", "2024-05-04 21:00:00", true, "خواب و سلامت", "خواب خوب و کاهش وزن");
        post(106, "18", "home-workout", "2024-05-07 07:45:00", true, "تمرین در خانه", "برنامه ای بی نیاز از وسیله");
        post(107, "18", "running-start", "2024-05-09 06:30:00", false, "شروع دویدن", "از پیاده روی تا دویدن");
        post(108, "3171", "sport-wear", "2024-05-05 16:00:00", true, "لباس ورزشی مناسب", "انتخاب لباس برای هر ورزش");
        post(109, "4334", "oat-breakfast", "2024-05-10 08:00:00", false, "صبحانه جو دوسر", "دستور پخت صبحانه ای سبک");
        post(110, "4334", "lentil-salad", "2024-05-01 13:00:00", false, "سالاد عدس", "دستور پخت ناهاری پرپروتئین");

        // Shop categories as Magazine_Panel lists them; sale below regular makes an offer.
        product(201, "9020", "training-shirt", "2024-04-20 10:00:00", "تیشرت ورزشی", 450000, 450000, 12);
        product(202, "9020", "running-shoes", "2024-04-25 10:00:00", "کفش دویدن", 2400000, 1990000, 4);
        product(203, "9643", "dumbbell-set", "2024-04-22 10:00:00", "دمبل ۲ کیلویی", 650000, 650000, 9);
        product(204, "9414", "yoga-mat", "2024-04-28 10:00:00", "مت یوگا", 780000, 620000, 7);
        product(205, "8767", "whey-protein", "2024-04-18 10:00:00", "پودر پروتئین", 1850000, 1850000, 0);
        product(206, "9646", "foam-roller", "2024-04-30 10:00:00", "فوم رولر", 520000, 440000, 15);
        product(207, "9644", "jump-rope", "2024-04-26 10:00:00", "طناب ورزشی", 230000, 230000, 30);

        Routes.post("/app_online/getLastPost.php", r -> posts(p -> true, false));
        Routes.post("/app_online/getLastCatPost.php", r -> posts(inCategory(r.param("category")), false));
        Routes.post("/app_online/getSelectedPost.php", r -> {
            List<Map<String, String>> out = posts(inCategory(r.param("category")).and(p -> p.get("selected").equals("1")), true);
            return out.subList(0, Math.min(3, out.size()));
        });
        Routes.post("/app_online/getLastProduct.php", r -> products(inCategory(r.param("category"))));
        Routes.post("/app_online/getOfferProduct.php", r -> {
            List<Map<String, String>> out = new ArrayList<>();
            for (Map<String, String> p : products(inCategory(r.param("category")).and(HomeHandlers::onSale))) {
                out.add(StartHandlers.row("ID", p.get("ID"), "post_title", p.get("post_title"), "post_name", p.get("post_name"),
                        "guid", p.get("guid"), "img", p.get("img"), "price", p.get("sale_price"),
                        "regular_price", p.get("regular_price"), "sale_price", p.get("sale_price"), "meta_stock", p.get("meta_stock")));
            }
            return out;
        });
        Routes.post("/app_online/getRandomProduct.php", r -> {
            List<Map<String, String>> out = products(inCategory(r.param("category")));
            Collections.shuffle(out);
            return out;
        });

        // Magazine_Panel's banner pager: header_type "mag_banner"; action is the page a tap opens.
        Routes.post("/cta_control/getCtaHeaders.php", r -> {
            List<Map<String, String>> out = new ArrayList<>();
            if (r.param("header_type").equals("mag_banner")) {
                out.add(StartHandlers.row("img", SITE + "wp-content/uploads/banner-shop.png", "action_type", "url",
                        "action", SITE + "shop/discounts", "action_btn", "تخفیف ها"));
                out.add(StartHandlers.row("img", SITE + "wp-content/uploads/banner-magazine.png", "action_type", "url",
                        "action", SITE + "magazine", "action_btn", ""));
            }
            return out;
        });

        // _Dashbord: each unused invite of this inviter earns coins once; use_invite_num.php marks them used.
        Routes.post("/control/get_invite_num.php", r -> List.of(StartHandlers.row("unique_id", r.param("unique_id"),
                "invite_num_unuse", String.valueOf(Store.select("invite_uses", "inviter", r.param("unique_id")).stream()
                        .filter(u -> "0".equals(u.get("use"))).count()))));
        Routes.post("/control/use_invite_num.php", r -> {
            for (Map<String, String> u : Store.select("invite_uses", "inviter", r.param("unique_id"))) u.put("use", "1");
            return List.of(StartHandlers.row("unique_id", r.param("unique_id"), "use", "1", "invite_num_unuse", "0"));
        });

        // The magazine site's pages the app opens in a browser or web view: each post at its guid, each product
        // (on the three shop hosts the app links to), the post, shop and offer lists, the magazine's category
        // pages (State_panel), the search (?s=) over titles and excerpts, and the calculators.
        for (Map<String, String> p : POSTS) {
            Routes.on("GET", "www.fitmag.example", "/" + p.get("post_name"), r -> MiscHandlers.page(p.get("post_title"),
                    "<p>" + p.get("post_date").substring(0, 10) + "</p><img src=\"" + p.get("img") + "\" width=\"100%\"><p>" + p.get("post_excerpt") + "</p>", false));
        }
        for (String host : new String[]{"www.fitmag.example", "www.shop.example", "www.store.example"}) {
            Routes.on("GET", host, "/product/*", r -> {
                for (Map<String, String> p : PRODUCTS) {
                    if (!r.path.equals("/product/" + p.get("post_name"))) continue;
                    return MiscHandlers.page(p.get("post_title"), "<img src=\"" + p.get("img") + "\" width=\"100%\"><p>قیمت: " + p.get("sale_price")
                            + " تومان</p><p>" + (p.get("meta_stock").equals("instock") ? "موجود" : "ناموجود") + "</p>", false);
                }
                return new Routes.Res(404, "text/plain", new byte[0]);
            });
        }
        Routes.on("GET", "www.fitmag.example", "/magazine", r -> list("مجله", posts(p -> true, true)));
        Routes.on("GET", "www.fitmag.example", "/shop", r -> list("فروشگاه", products(p -> true)));
        Routes.on("GET", "www.fitmag.example", "/shop/discounts", r -> list("تخفیف ها", products(HomeHandlers::onSale)));
        Map.of("/fitnesspage-app", "16", "/foodpage-app", "2", "/healthpage-app", "36", "/workoutpage-app", "18", "/wearpage-app", "3171")
                .forEach((path, category) -> Routes.on("GET", "www.magazine.example", path, r -> list("مجله", posts(inCategory(category), true))));
        Routes.on("GET", "www.fitmag.example", "/", r -> {
            String s = r.param("s").trim();
            List<Map<String, String>> out = posts(p -> !s.isEmpty() && (p.get("post_title") + " " + p.get("post_excerpt")).contains(s), true);
            out.addAll(products(p -> !s.isEmpty() && p.get("post_title").contains(s)));
            return list("جستجوی " + s, out);
        });
        Routes.on("GET", "www.fitmag.example", "/calculator/index.php", r -> {
            String[] c = CALCS.get(r.param("calc_id"));
            if (c == null) return new Routes.Res(404, "text/plain", new byte[0]);
            StringBuilder b = new StringBuilder();
            for (String f : c[1].split(",")) {
                String[] kv = f.split(":");
                b.append(kv[0].equals("sex") ? "<select id=\"sex\"><option value=\"1\">مرد</option><option value=\"0\">زن</option></select>"
                        : "<input id=\"" + kv[0] + "\" type=\"number\" step=\"any\" placeholder=\"" + kv[1] + "\">");
            }
            return MiscHandlers.page(c[0], b + "<button onclick=\"calc()\">محاسبه</button><h3 id=\"out\"></h3><script>function calc(){var v={};"
                    + "document.querySelectorAll('input,select').forEach(function(e){v[e.id]=parseFloat(e.value)});"
                    + "document.getElementById('out').textContent=(function(v){" + c[2] + "})(v);}</script>", false);
        });

        // Feed images: a plain PNG whose colour comes from the file name.
        Routes.get("/wp-content/uploads/*", r -> {
            BufferedImage img = new BufferedImage(320, 180, BufferedImage.TYPE_INT_RGB);
            Color c = Color.getHSBColor((r.path.hashCode() & 0xff) / 255f, 0.45f, 0.85f);
            for (int y = 0; y < img.getHeight(); y++) for (int x = 0; x < img.getWidth(); x++) img.setRGB(x, y, c.getRGB());
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            ImageIO.write(img, "png", png);
            return new Routes.Res(200, "image/png", png.toByteArray());
        });
    }

    private static void post(int id, String category, String slug, String date, boolean selected, String title, String excerpt) {
        POSTS.add(StartHandlers.row("ID", String.valueOf(id), "category", category, "post_title", title, "post_name", slug,
                "guid", SITE + slug + "/", "post_date", date, "img", SITE + "wp-content/uploads/" + slug + ".png",
                "post_excerpt", excerpt, "selected", selected ? "1" : "0"));
    }

    private static void product(int id, String category, String slug, String date, String title, int regular, int sale, int stock) {
        PRODUCTS.add(StartHandlers.row("ID", String.valueOf(id), "category", category, "post_title", title, "post_name", slug,
                "guid", SITE + "product/" + slug + "/", "post_date", date, "img", SITE + "wp-content/uploads/" + slug + ".png",
                "meta_value", String.valueOf(sale), "regular_price", String.valueOf(regular), "sale_price", String.valueOf(sale),
                "meta_stock", stock > 0 ? "instock" : "outofstock"));
    }

    /** Posts or products as links, with their excerpt or price. */
    private static String list(String title, List<Map<String, String>> rows) {
        StringBuilder b = new StringBuilder();
        for (Map<String, String> p : rows) {
            b.append("<p><a href=\"").append(p.get("guid")).append("\">").append(MiscHandlers.esc(p.get("post_title"))).append("</a><br>")
                    .append(p.containsKey("sale_price") ? p.get("sale_price") + " تومان" : MiscHandlers.esc(p.get("post_excerpt"))).append("</p>");
        }
        return MiscHandlers.page(title, rows.isEmpty() ? "<p>موردی یافت نشد.</p>" : b.toString(), false);
    }

    private static Predicate<Map<String, String>> inCategory(String category) {
        return p -> category.isEmpty() || category.equals("all") || category.equals(p.get("category"));
    }

    private static boolean onSale(Map<String, String> p) {
        return Integer.parseInt(p.get("sale_price")) < Integer.parseInt(p.get("regular_price"));
    }

    /** Newest first. */
    private static List<Map<String, String>> posts(Predicate<Map<String, String>> which, boolean withExcerpt) {
        List<Map<String, String>> out = new ArrayList<>();
        for (Map<String, String> p : POSTS) {
            if (!which.test(p)) continue;
            Map<String, String> row = StartHandlers.row("ID", p.get("ID"), "post_title", p.get("post_title"), "guid", p.get("guid"),
                    "post_date", p.get("post_date"), "post_name", p.get("post_name"), "img", p.get("img"));
            if (withExcerpt) row.put("post_excerpt", p.get("post_excerpt"));
            out.add(row);
        }
        out.sort(Comparator.comparing((Map<String, String> p) -> p.get("post_date")).reversed());
        return out;
    }

    /** Newest first. */
    private static List<Map<String, String>> products(Predicate<Map<String, String>> which) {
        List<Map<String, String>> out = new ArrayList<>();
        for (Map<String, String> p : PRODUCTS) if (which.test(p)) out.add(new java.util.LinkedHashMap<>(p));
        out.sort(Comparator.comparing((Map<String, String> p) -> p.get("post_date")).reversed());
        return out;
    }
}
