// Part of the backend stand-in (stubs/server): challenges - the records ChallengeCalculator posts and the
// leaderboard mChallenge reads from them, members' posts with comments, replies, likes and reports (mChallenge
// under /LogUsers/challenge/, Challenge_Activity and M_service under /LogUsers/), and the legacy challenges'
// member list read from the synced daily logs; the online challenges themselves (list, one by Uid, their pictures
// and description pages) and the "seen" mark M_service sets on replies.
package stubserver;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class ChallengeHandlers {

    private static final Pattern DAY = Pattern.compile("\\s*(\\d+)[-/](\\d+)[-/](\\d+).*");
    private static final Pattern TIME = Pattern.compile("\\s*(\\d+)[-/](\\d+)[-/](\\d+)\\s+(\\d+):(\\d+):(\\d+)\\s*");

    private ChallengeHandlers() {
    }

    static {
        // Records: one row per user, challenge and day (a second post the same day replaces the first).
        Routes.post("/LogUsers/challenge/insertChallengeRecord.php", r -> {
            List<Map<String, String>> out = new ArrayList<>();
            for (Map<String, String> item : r.rows("usersJSON")) {
                Map<String, String> row = new LinkedHashMap<>(item);
                row.put("date", day(item.get("date")));
                row.put("date_start", day(item.get("date_start")));
                // The record columns are FLOATs: "0.0" comes back as "0", "78.5" as "78.5".
                for (String f : new String[]{"record_1", "record_2", "record_3", "record_4", "record_5"}) row.put(f, floatColumn(item.get(f)));
                Map<String, String> old = null;
                for (Map<String, String> o : Store.select("challenge_records", "ch_Uid", row.get("ch_Uid"))) {
                    if (o.get("Uid").equals(row.get("Uid")) && o.get("date").equals(row.get("date"))) old = o;
                }
                row.put("id", old != null ? old.get("id") : String.valueOf(Store.next("challenge_record")));
                Store.table("challenge_records").put(row.get("id"), row);
                out.add(StartHandlers.row("id", row.get("id"), "status", "yes"));
            }
            return out;
        });
        Routes.post("/LogUsers/challenge/deleteUserchallenge.php", r -> {
            for (Map<String, String> o : records(r.param("ch_Uid"), r.param("Uid"))) Store.table("challenge_records").remove(o.get("id"));
            return List.of(StartHandlers.row("status", "yes"));
        });
        Routes.post("/LogUsers/challenge/getChallengeRecordSum.php", r -> {
            String start = day(r.param("date_start"));
            double total = 0;
            int wins = 0;
            for (Map<String, String> o : records(r.param("ch_Uid"), r.param("Uid"))) {
                if (o.get("date").compareTo(start) < 0) continue;
                total += number(o.get("record_1"));
                wins = Math.max(wins, (int) number(o.get("wins_day")));
            }
            Map<String, Object> out = new LinkedHashMap<>();
            out.put("status", "success");
            out.put("total_record_1", total);
            out.put("wins_day", wins);
            return out;
        });

        // Leaderboard: each member's latest record up to the date, best first.
        Routes.post("/LogUsers/challenge/getChallengesTopTenUsers.php", r -> {
            List<Map<String, String>> out = new ArrayList<>();
            for (Map<String, String> o : ranking(r.param("ch_Uid"), r.param("date"), r.param("ch_type"))) {
                if (out.size() == 10) break;
                Map<String, String> row = record(o, false);
                List<Map<String, String>> thread = Store.select("challenge_comments", "id_post", o.get("Uid") + "-" + o.get("ch_Uid"));
                Map<String, String> post = null;
                for (Map<String, String> c : thread) if (post == null && c.get("id_replay").isEmpty()) post = c;
                Map<String, String> last = thread.isEmpty() ? null : thread.get(thread.size() - 1);
                row.put("like_post", post == null ? "0" : post.get("like_post"));
                row.put("id_comment", post == null ? "0" : post.get("id"));
                row.put("comment_post", last == null ? "" : last.get("comment_post"));
                row.put("id_replay", last == null ? "" : last.get("id_replay"));
                row.put("comment_number", String.valueOf(thread.size()));
                out.add(row);
            }
            return out;
        });
        Routes.post("/LogUsers/challenge/getChallengesMeRecord.php", r -> {
            List<Map<String, String>> all = ranking(r.param("ch_Uid"), r.param("date"), r.param("ch_type"));
            for (int i = 0; i < all.size(); i++) {
                if (!all.get(i).get("Uid").equals(r.param("Uid"))) continue;
                Map<String, String> row = record(all.get(i), true);
                row.put("allUsers", String.valueOf(all.size()));
                row.put("rate", String.valueOf(i + 1));
                return List.of(row);
            }
            return List.of();
        });
        Routes.post("/LogUsers/challenge/getChallengesMyLast.php", r -> {
            List<Map<String, String>> mine = records(r.param("ch_Uid"), r.param("Uid"));
            mine.removeIf(o -> o.get("date").compareTo(day(r.param("date"))) > 0);
            return mine.isEmpty() ? List.of() : List.of(record(latest(mine), true));
        });

        // Reports on a member: kept per challenge; the record rows carry their count.
        Routes.post("/LogUsers/challenge/AddReportChallenge.php", r -> {
            List<Map<String, String>> out = new ArrayList<>();
            for (Map<String, String> item : r.rows("usersJSON")) {
                Map<String, String> row = new LinkedHashMap<>(item);
                row.put("id", String.valueOf(Store.next("challenge_report")));
                Store.table("challenge_reports").put(row.get("id"), row);
                out.add(StartHandlers.row("id", row.get("id"), "status", "yes"));
            }
            return out;
        });
        Routes.post("/LogUsers/challenge/checkRepeatReport.php", r -> {
            List<Map<String, String>> out = new ArrayList<>();
            for (Map<String, String> item : r.rows("usersJSON")) {
                boolean found = false;
                for (Map<String, String> o : Store.select("challenge_reports", "ch_Uid", item.getOrDefault("ch_Uid", ""))) {
                    found |= o.get("reported_user_id").equals(item.get("reported_user_id"))
                            && o.get("reporting_user_id").equals(item.get("reporting_user_id"));
                }
                out.add(StartHandlers.row("status", found ? "yes" : "no"));
            }
            return out;
        });

        // Posts and comments. A post has an empty id_replay and the id_post "<uid>-<challenge>"; its replies
        // share the id_post (mChallenge) or carry it as id_replay (Challenge_Activity).
        for (String p : new String[]{"/LogUsers/insertComment.php", "/LogUsers/challenge/insertComment.php"}) {
            Routes.post(p, r -> {
                List<Map<String, String>> out = new ArrayList<>();
                for (Map<String, String> item : r.rows("usersJSON")) {
                    Map<String, String> row = new LinkedHashMap<>();
                    row.put("id", String.valueOf(Store.next("challenge_comment")));
                    for (String f : new String[]{"unique_id", "id_post", "id_replay", "username", "comment_post"}) {
                        row.put(f, item.getOrDefault(f, ""));
                    }
                    row.put("like_post", item.getOrDefault("like_post", "0"));
                    row.put("like_users", "0");
                    row.put("time", dateTime(item.getOrDefault("time_comment", "")));
                    row.put("see", "0");
                    row.put("report", "0");
                    Store.table("challenge_comments").put(row.get("id"), row);
                    out.add(StartHandlers.row("id", row.get("id"), "status", "yes"));
                }
                return out;
            });
        }
        Routes.post("/LogUsers/challenge/getChallengeComment.php", r -> Store.select("challenge_comments", "id_post", r.param("id_post")));
        Routes.post("/LogUsers/getChallenge_comment.php", r -> Store.select("challenge_comments", "id_replay", r.param("id_replay")));
        Routes.post("/LogUsers/getChallenge_comment_all.php", r -> {
            List<Map<String, String>> out = new ArrayList<>();
            for (Map<String, String> c : Store.table("challenge_comments").values()) {
                if (c.get("id_post").endsWith("-" + r.param("title_ch"))) out.add(c);
            }
            out.sort(Comparator.comparingLong(c -> Long.parseLong(c.get("id"))));
            return out;
        });
        // {table, data_table, update_table, update_data[, like_users]}: set the field on the comments whose
        // "table" field equals data_table (only posts, unless matched by id).
        for (String p : new String[]{"/LogUsers/updateComment.php", "/LogUsers/challenge/updateComment.php",
                "/LogUsers/updateLike.php", "/LogUsers/challenge/updateLike.php"}) {
            Routes.post(p, r -> {
                List<Map<String, String>> out = new ArrayList<>();
                for (Map<String, String> item : r.rows("usersJSON")) {
                    for (Map<String, String> c : matching(item)) {
                        c.put(item.get("update_table"), item.getOrDefault("update_data", ""));
                        if (item.containsKey("like_users")) c.put("like_users", item.get("like_users"));
                        out.add(StartHandlers.row("id", c.get("id"), "status", "yes"));
                    }
                }
                return out;
            });
        }
        // Deleting by id removes one comment; by id_post or unique_id, the post with its thread.
        for (String p : new String[]{"/LogUsers/deleteComment.php", "/LogUsers/challenge/deleteComment.php"}) {
            Routes.post(p, r -> {
                List<Map<String, String>> out = new ArrayList<>();
                for (Map<String, String> item : r.rows("usersJSON")) {
                    for (Map<String, String> c : matching(item)) {
                        Store.table("challenge_comments").remove(c.get("id"));
                        if (!"id".equals(item.get("table"))) {
                            for (Map<String, String> t : Store.select("challenge_comments", "id_post", c.get("id_post"))) {
                                Store.table("challenge_comments").remove(t.get("id"));
                            }
                        }
                        out.add(StartHandlers.row("id", c.get("id"), "status", "yes"));
                    }
                }
                return out;
            });
        }
        // A report on a comment: "table" holds the comment id.
        Routes.post("/LogUsers/submitReport.php", r -> {
            List<Map<String, String>> out = new ArrayList<>();
            for (Map<String, String> item : r.rows("usersJSON")) {
                Map<String, String> c = Store.table("challenge_comments").get(item.getOrDefault("table", ""));
                if (c == null) continue;
                c.put("report", String.valueOf((int) number(c.get("report")) + 1));
                out.add(StartHandlers.row("id", c.get("id"), "status", "yes"));
            }
            return out;
        });

        // Legacy challenges: membership lives in the daily log's "challenge" column ("tag,date,...:..."), so
        // joining, editing and leaving are log uploads; the members are the users whose latest log names the tag.
        Routes.post("/LogUsers/updateChallenge.php", r -> {
            List<Map<String, String>> out = new ArrayList<>();
            @SuppressWarnings("unchecked")
            List<Map<String, String>> saved = (List<Map<String, String>>) Routes.find("POST", r.host, "/LogUsers/updateUsers.php").handle(r);
            // These callers mark the local row by its own id: the part after the user id.
            for (Map<String, String> s : saved) out.add(StartHandlers.row("id", s.get("id").substring(s.get("id").lastIndexOf('-') + 1), "status", s.get("status")));
            return out;
        });
        Routes.post("/LogUsers/getChallengeUsers.php", r -> {
            Map<String, Map<String, String>> latest = new LinkedHashMap<>();
            for (Map<String, String> log : Store.table("logs").values()) {
                Map<String, String> had = latest.get(log.get("unique_id"));
                if (had == null || log.getOrDefault("perdate", "").compareTo(had.getOrDefault("perdate", "")) > 0) {
                    latest.put(log.get("unique_id"), log);
                }
            }
            List<Map<String, String>> out = new ArrayList<>();
            for (Map<String, String> log : latest.values()) {
                boolean member = false;
                for (String entry : log.getOrDefault("challenge", "").split(":")) member |= entry.split(",")[0].equals(r.param("ch_id"));
                if (member) out.add(log);
            }
            out.sort(Comparator.comparing((Map<String, String> log) -> log.getOrDefault("perdate", "")).reversed());
            return out;
        });

        // The online challenges (ChallengeCalculator, Together_Panel, Splash's app link): the "challenges" settings,
        // each row in the order the app reads it. Uid is "ch_<goal>_<tag>", the tag naming what ChallengeCalculator
        // measures; ch_type is "<kind>_<unit>_<direction>". A weight challenge runs to an end date (day_num
        // "yyyy/MM/dd"), the others for day_num days. ch_coin above 0 makes a challenge premium-only.
        if (Store.config("challenges").isEmpty()) {
            challenge("ch_10000_step", "۱۰ هزار گام در روز", "10K steps a day", "#1E88E5", 30, "step_num_up", 0, 50, "day", "10000", "روزانه ۱۰۰۰۰ گام");
            challenge("ch_300_cal", "روزی ۳۰۰ کالری ورزش", "Burn 300 a day", "#E53935", 21, "workout_cal_up", 0, 40, "day", "300", "روزانه ۳۰۰ کالری فعالیت");
            challenge("ch_600_squat", "۶۰۰ اسکات در ۳۰ روز", "600 squats in 30 days", "#D81B60", 30, "workout_num_up", 100, 100, "period", "600", "۶۰۰ اسکات در کل دوره");
            challenge("ch_2_loss", "کاهش وزن دو هفته ای", "Two-week weight loss", "#8E24AA", 14, "weight_num_loss", 0, 80, "period", "0.1", "روزانه ۱۰۰ گرم کاهش وزن");
            challenge("ch_100_protein", "۱۰۰ گرم پروتئین در روز", "100 g protein a day", "#43A047", 14, "food_gr_up", 0, 30, "day", "100", "روزانه ۱۰۰ گرم پروتئین");
            challenge("ch_0_sugar", "یک هفته بدون قند افزوده", "A week without added sugar", "#FB8C00", 7, "food_ok_up", 0, 20, "day", "0", "هر روز بدون قند افزوده");
        }
        Routes.post("/LogUsers/challenge/getChallenges.php", r -> Store.config("challenges"));
        Routes.post("/LogUsers/challenge/getChallenge.php", r -> {
            Map<String, String> c = challenge(r.param("ch_Uid"));
            return c == null ? List.of() : List.of(c);
        });
        // Their pictures (img_icon, img_header, img_medal: "<Uid>-icon.png", ...) in the challenge's colour.
        Routes.get("/LogUsers/challenge/img/*", r -> {
            String name = r.path.substring(r.path.lastIndexOf('/') + 1);
            Map<String, String> c = challenge(name.replaceAll("-[a-z]+\\.\\w+$", ""));
            if (c == null) return new Routes.Res(404, "text/plain", new byte[0]);
            return MiscHandlers.image(name, java.awt.Color.decode(c.get("ch_color")), name.contains("-header") ? 720 : 200, name.contains("-header") ? 300 : 200);
        });
        // CtaActivity's page about a challenge (ch_desc): its goal, length, reward and members so far.
        Routes.on("GET", "www.app-site.example", "/app_online/cta_online/*", r -> {
            Map<String, String> c = challenge(r.path.substring(r.path.lastIndexOf('/') + 1).replaceAll("\\.php$", ""));
            if (c == null) return new Routes.Res(404, "text/plain", new byte[0]);
            long members = Store.select("challenge_records", "ch_Uid", c.get("Uid")).stream().map(o -> o.get("Uid")).distinct().count();
            String days = c.get("day_num").contains("/") ? "تا " + c.get("day_num") : c.get("day_num") + " روز";
            return MiscHandlers.page(c.get("name_fa"), "<p>هدف: " + MiscHandlers.esc(c.get("ch_goal_desc")) + "</p><p>مدت: " + days
                    + "</p><p>جایزه: " + c.get("ch_gift") + " سکه</p>" + (c.get("ch_coin").equals("0") ? "" : "<p>ویژه مشترکان</p>")
                    + "<p>" + members + " نفر در این چالش شرکت کرده اند.</p>", r.param("theme").contains("dark"));
        });
        // M_service marks the replies it has told the user of: {table, data_table, update_table, update_data}
        // sets the field on every comment (post or reply) whose "table" field equals data_table.
        Routes.post("/LogUsers/challenge/updateCommentSee.php", r -> {
            List<Map<String, String>> out = new ArrayList<>();
            for (Map<String, String> item : r.rows("usersJSON")) {
                for (Map<String, String> c : Store.select("challenge_comments", item.getOrDefault("table", ""), item.getOrDefault("data_table", ""))) {
                    c.put(item.get("update_table"), item.getOrDefault("update_data", ""));
                    out.add(StartHandlers.row("id", c.get("id"), "status", "yes"));
                }
            }
            return out;
        });
    }

    private static void challenge(String uid, String fa, String en, String color, int days, String type, int coin, int gift,
                                  String giftType, String goal, String goalDesc) {
        String id = String.valueOf(Store.config("challenges").size() + 1), img = "https://backend.example/LogUsers/challenge/img/" + uid;
        boolean weight = type.startsWith("weight");
        String dayNum = weight ? LocalDate.now().plusDays(days).format(java.time.format.DateTimeFormatter.ofPattern("yyyy/MM/dd")) : String.valueOf(days);
        Store.config("challenges").add(StartHandlers.row("id", id, "Uid", uid, "name_fa", fa, "name_en", en,
                "img_icon", img + "-icon.png", "img_header", img + "-header.jpg", "img_medal", img + "-medal.png", "ch_color", color,
                "day_num", dayNum, "ch_type", type, "ch_period", String.valueOf(days), "ch_coin", String.valueOf(coin),
                "ch_gift", String.valueOf(gift), "gift_type", giftType, "ch_goal_num", goal, "goal_type", giftType.equals("period") ? "total" : "daily",
                "date_type", weight ? "date" : "day", "ch_open", "open",
                "ch_desc", "https://www.app-site.example/app_online/cta_online/" + uid + ".php", "ch_goal_desc", goalDesc,
                "ch_show", "show", "msg_id", String.valueOf(600 + Integer.parseInt(id))));
    }

    private static Map<String, String> challenge(String uid) {
        for (Map<String, String> c : Store.config("challenges")) if (c.get("Uid").equals(uid)) return c;
        return null;
    }

    /** The user's records in the challenge, oldest first. */
    private static List<Map<String, String>> records(String chUid, String uid) {
        List<Map<String, String>> out = Store.select("challenge_records", "ch_Uid", chUid);
        out.removeIf(o -> !o.get("Uid").equals(uid));
        return out;
    }

    private static Map<String, String> latest(List<Map<String, String>> rows) {
        Map<String, String> best = null;
        for (Map<String, String> o : rows) if (best == null || o.get("date").compareTo(best.get("date")) >= 0) best = o;
        return best;
    }

    /**
     * Each member's latest record up to the date, by wins_day and then by the record the ch_type
     * ("kind_unit_direction") counts: more for "up", the change from record_2 for "loss" and "gain", the
     * smallest gap to record_2 for "control", less for the rest; daily check-ins ("_ok_") by wins_day only.
     */
    private static List<Map<String, String>> ranking(String chUid, String date, String chType) {
        Map<String, List<Map<String, String>>> byUser = new LinkedHashMap<>();
        for (Map<String, String> o : Store.select("challenge_records", "ch_Uid", chUid)) {
            if (!date.isEmpty() && o.get("date").compareTo(day(date)) > 0) continue;
            byUser.computeIfAbsent(o.get("Uid"), k -> new ArrayList<>()).add(o);
        }
        List<Map<String, String>> out = new ArrayList<>();
        for (List<Map<String, String>> rows : byUser.values()) out.add(latest(rows));
        String[] t = chType.split("_");
        String dir = t.length > 2 ? t[2] : "";
        boolean ok = t.length > 1 && t[1].equals("ok");
        Comparator<Map<String, String>> score = Comparator.comparingDouble(o -> {
            double r1 = number(o.get("record_1")), r2 = number(o.get("record_2"));
            if (ok) return 0;
            switch (dir) {
                case "up": return -r1;
                case "loss": return r1 - r2;
                case "gain": return r2 - r1;
                case "control": return Math.abs(r1 - r2);
                default: return r1;
            }
        });
        out.sort(Comparator.comparingDouble((Map<String, String> o) -> -number(o.get("wins_day"))).thenComparing(score));
        return out;
    }

    /** A record as the app reads it; "report" is how often the member was reported in the challenge. */
    private static Map<String, String> record(Map<String, String> o, boolean medals) {
        Map<String, String> row = new LinkedHashMap<>();
        for (String f : new String[]{"id", "Uid", "name", "avatar", "record_1", "record_2", "record_3", "record_4", "record_5"}) {
            row.put(f, o.getOrDefault(f, "0"));
        }
        if (medals) row.put("medals", o.getOrDefault("medals", "0"));
        row.put("wins_day", o.getOrDefault("wins_day", "0"));
        row.put("date_start", o.getOrDefault("date_start", ""));
        row.put("date", o.get("date"));
        int reports = 0;
        for (Map<String, String> rep : Store.select("challenge_reports", "ch_Uid", o.get("ch_Uid"))) {
            if (o.get("Uid").equals(rep.get("reported_user_id"))) reports++;
        }
        row.put("report", String.valueOf(reports));
        return row;
    }

    /** The comments an update/delete item names: by id, else the posts whose field equals data_table. */
    private static List<Map<String, String>> matching(Map<String, String> item) {
        String field = item.getOrDefault("table", "");
        List<Map<String, String>> out = Store.select("challenge_comments", field, item.getOrDefault("data_table", ""));
        if (!field.equals("id")) out.removeIf(c -> !c.get("id_replay").isEmpty());
        return out;
    }

    /** As a DATE column keeps it: "2024/3/7" becomes "2024-03-07". */
    private static String day(String s) {
        Matcher m = DAY.matcher(s == null ? "" : s);
        try {
            if (m.matches()) return LocalDate.of(Integer.parseInt(m.group(1)), Integer.parseInt(m.group(2)), Integer.parseInt(m.group(3))).toString();
        } catch (RuntimeException e) {
            // not a calendar date: kept as sent
        }
        return s == null ? "" : s;
    }

    /** As a DATETIME column keeps it: "2024/3/7 9:05:00" becomes "2024-03-07 09:05:00". */
    private static String dateTime(String s) {
        Matcher m = TIME.matcher(s);
        if (!m.matches()) return s;
        int[] v = new int[6];
        for (int i = 0; i < 6; i++) v[i] = Integer.parseInt(m.group(i + 1));
        return String.format("%04d-%02d-%02d %02d:%02d:%02d", v[0], v[1], v[2], v[3], v[4], v[5]);
    }

    private static String floatColumn(String s) {
        double d = number(s);
        return d == Math.rint(d) ? String.valueOf((long) d) : String.valueOf(d);
    }

    private static double number(String s) {
        try {
            return Double.parseDouble(s.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }
}
