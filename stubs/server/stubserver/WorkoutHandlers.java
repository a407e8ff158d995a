// Part of the backend stand-in (stubs/server): the workout player's media (get-video.php, the spoken exercise
// names, the list thumbnails), the size-guide images, the workout music list and its files, the support tickets
// (appSupport/*, mankanSupport/*: stored in the "support" table, images in Store.files()) and the inbox calls of
// mana_class (the daily message and the challenge tips, chosen by date and day). No encoder is at hand here, so
// every clip is a short generated WAV (a tone; silence for the exercise videos) and every image a plain PNG.
package stubserver;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

final class WorkoutHandlers {

    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final String[] TRACKS = {"Warm Up", "Power Beat", "Steady Run", "Cool Down"};
    private static final String[] DAILY = {
            "امروز حداقل ۸ لیوان آب بنوشید.",
            "ده دقیقه پیاده روی بعد از غذا به هضم کمک می کند.",
            "خواب کافی به کنترل اشتها کمک می کند.",
            "در هر وعده نیمی از بشقاب را سبزی بگذارید.",
            "قبل از تمرین بدن خود را گرم کنید.",
            "وزن خود را هر هفته در یک ساعت ثابت ثبت کنید.",
            "به جای نوشابه، آب یا دوغ کم نمک بنوشید."};
    private static final String[] TIPS = {
            "حرکت را آهسته و با فرم درست انجام دهید.",
            "بین ست ها نفس عمیق بکشید و آب بنوشید.",
            "اگر دردی حس کردید، تمرین را متوقف کنید.",
            "امروز کمی بیشتر از دیروز تلاش کنید.",
            "پیوستگی از شدت تمرین مهم تر است."};

    private WorkoutHandlers() {
    }

    static {
        // workout_page: the exercise video for a source id, then the clip itself.
        Routes.post("/workout/get-video.php", r -> {
            String id = r.param("video_id").trim();
            if (!id.matches("[A-Za-z0-9_-]+")) {
                return StartHandlers.row("status", "error", "message", "video not found");
            }
            return StartHandlers.row("status", "success", "video_url", "https://media.example/workout/video/" + id + ".wav");
        });
        Routes.get("/workout/video/*", r -> new Routes.Res(200, "audio/wav", wav(1.0, 0)));
        // The spoken exercise name (the app asks for <source_id>.mp3; the player reads the WAV it gets).
        Routes.get("/workout/audio/*", r -> new Routes.Res(200, "audio/wav", wav(0.8, 300 + (r.path.hashCode() & 0x1ff))));
        Routes.get("/workout/video_thumbs/*", r -> png(r.path, 160, 120));
        // Size guides of both SizeActivity screens.
        Routes.on("GET", "www.sizeguide.example", "/guide/*", r -> png(r.path, 300, 300));
        Routes.on("GET", "guide.example", "/img_*", r -> png(r.path, 300, 300));

        // MusicCalculator.syncMusicList: the catalogue; music_page / MusicService fetch each server_url.
        Routes.post("/control/getMusic.php", r -> {
            List<Map<String, String>> out = new ArrayList<>();
            for (int i = 0; i < TRACKS.length; i++) {
                out.add(StartHandlers.row("id", String.valueOf(i + 1), "name", TRACKS[i],
                        "server_url", "https://app-backend.example/control/music/track-" + (i + 1) + ".mp3"));
            }
            return out;
        });
        Routes.get("/control/music/*", r -> {
            String n = r.path.replaceAll(".*/track-(\\d{1,3})\\.mp3$", "$1");
            int track = n.matches("\\d+") ? Integer.parseInt(n) : 0;
            if (track < 1 || track > TRACKS.length) return new Routes.Res(404, "text/plain", new byte[0]);
            return new Routes.Res(200, "audio/wav", wav(4.0, 220 * track));
        });

        // mana_class: today's message of the day (one a day, by day of year) plus any a test stored.
        Routes.post("/control/getMana_Msg.php", r -> {
            LocalDateTime now = LocalDateTime.now();
            int day = now.getDayOfYear();
            List<Map<String, String>> out = new ArrayList<>();
            out.add(StartHandlers.row("alert_name", "msg_idea", "message", DAILY[day % DAILY.length],
                    "msg_id", String.valueOf(day), "date", now.withHour(8).withMinute(0).withSecond(0).format(TIME),
                    "gift_coin", "0", "btn_name", "-", "btn_type", "-", "btn_action", "-", "btn_icon", "-"));
            out.addAll(Store.config("mana_messages"));
            return out;
        });
        Routes.post("/LogUsers/challenge/getChallenge_tips.php", r -> {
            String day = r.param("ch_day").replaceAll("\\D", "");
            int d = day.isEmpty() ? 0 : Integer.parseInt(day);
            return List.of(StartHandlers.row("id", String.valueOf(d + 1), "ch_name", r.param("ch_name"),
                    "ch_day", String.valueOf(d), "ch_tips", "روز " + d + ": " + TIPS[d % TIPS.length]));
        });

        // Support tickets. A ticket is a row with replay_id ""; each later message of it has replay_id = its id.
        Routes.post("/appSupport/add_support.php", r -> {
            String id = String.valueOf(Store.next("support"));
            Map<String, String> row = StartHandlers.row("id", id, "unique_id", r.param("unique_id"), "name", r.param("name"),
                    "message", r.param("message"), "attach", r.param("attach"), "replay_id", r.param("replay_id"),
                    "status", r.param("status"), "category", r.param("category"), "level", r.param("level"),
                    "action", r.param("action").isEmpty() ? "-" : r.param("action"), "supporter", r.param("supporter"),
                    "su_id", r.param("su_id"), "time", LocalDateTime.now().format(TIME));
            Store.table("support").put(id, row);
            for (int n = 1; n <= 5; n++) {
                byte[] img = r.files.get("fileset_" + n);
                if (img != null) {
                    Store.files().put("appSupport/img/" + r.param("year") + "/" + r.param("month") + "/"
                            + r.param("unique_id") + "-" + id + "-" + n + ".jpg", img);
                }
            }
            return List.of(StartHandlers.row("id", id));
        });
        Routes.post("/appSupport/getMyTableSupport.php", r -> {
            List<Map<String, String>> out = new ArrayList<>();
            for (Map<String, String> t : Store.select("support", "unique_id", r.param("unique_id"))) {
                if (!t.get("replay_id").isEmpty()) continue;
                Map<String, String> row = new java.util.LinkedHashMap<>(t);
                row.remove("action");
                out.add(row);
            }
            return out;
        });
        Routes.post("/appSupport/getSupportById.php", r -> {
            List<Map<String, String>> out = new ArrayList<>();
            Map<String, String> head = Store.table("support").get(r.param("support_id"));
            if (head != null) out.add(head);
            out.addAll(Store.select("support", "replay_id", r.param("support_id")));
            return out;
        });
        Routes.post("/appSupport/updateSupportStatus.php", WorkoutHandlers::status);
        Routes.post("/mankanSupport/updateSupportStatus.php", WorkoutHandlers::status);
        // Tickets answered by a supporter ("replay") that the user has not been told of yet ("replay-see").
        Routes.post("/mankanSupport/getSupportNewMsg.php", r -> {
            List<Map<String, String>> out = new ArrayList<>();
            for (Map<String, String> t : Store.select("support", "unique_id", r.param("unique_id"))) {
                if (t.get("replay_id").isEmpty() && t.get("status").equals("replay")) out.add(StartHandlers.row("id", t.get("id")));
            }
            return out;
        });
        Routes.post("/appSupport/getSupportManager.php", r -> Store.config("support"));
        Routes.post("/appSupport/getSupporterList.php", r -> {
            if (Store.config("supporters").isEmpty()) {
                Store.config("supporters").add(StartHandlers.row("food_expert", "کارشناس تغذیه",
                        "workout_expert", "مربی ورزش", "supporter_1", "پشتیبان", "supporter_2", "پشتیبان فنی"));
            }
            return Store.config("supporters");
        });
        Routes.get("/appSupport/img/*", r -> {
            byte[] img = Store.files().get(r.path.substring(1));
            return img == null ? new Routes.Res(404, "text/plain", new byte[0]) : new Routes.Res(200, "image/jpeg", img);
        });
        // PremiumCalculator after an expert ticket: the free expert tickets left on the user's paid period.
        Routes.post("/payment/updatePremiumSupport.php", r -> {
            for (Map<String, String> p : Store.select("premium", "unique_id", r.param("unique_id"))) p.put("support", r.param("support"));
            return List.of(StartHandlers.row("unique_id", r.param("unique_id"), "status", "ok"));
        });
    }

    private static Object status(Req r) {
        Map<String, String> row = Store.table("support").get(r.param("id"));
        if (row == null) return List.of(StartHandlers.row("id", r.param("id"), "status", "not_found"));
        row.put("status", r.param("status"));
        return List.of(StartHandlers.row("id", row.get("id"), "status", row.get("status")));
    }

    /** 8 kHz 16-bit mono PCM: a sine of freq Hz (0 gives silence). */
    static byte[] wav(double seconds, int freq) {
        int rate = 8000, samples = (int) (rate * seconds);
        ByteBuffer b = ByteBuffer.allocate(44 + samples * 2).order(ByteOrder.LITTLE_ENDIAN);
        b.put("RIFF".getBytes()).putInt(36 + samples * 2).put("WAVE".getBytes());
        b.put("fmt ".getBytes()).putInt(16).putShort((short) 1).putShort((short) 1).putInt(rate).putInt(rate * 2)
                .putShort((short) 2).putShort((short) 16);
        b.put("data".getBytes()).putInt(samples * 2);
        for (int i = 0; i < samples; i++) b.putShort((short) (Math.sin(2 * Math.PI * freq * i / rate) * 8000));
        return b.array();
    }

    /** A plain PNG whose colour comes from the path. */
    private static Routes.Res png(String path, int w, int h) throws Exception {
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        Color c = Color.getHSBColor((path.hashCode() & 0xff) / 255f, 0.4f, 0.85f);
        for (int y = 0; y < h; y++) for (int x = 0; x < w; x++) img.setRGB(x, y, c.getRGB());
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return new Routes.Res(200, "image/png", out.toByteArray());
    }
}
