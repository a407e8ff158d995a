// Part of the backend stand-in (stubs/server): the daily-log and custom food/workout sync - uploads from
// DBController / DatabaseHandler_Food_Custom ("usersJSON") and the downloads PreLoad reads after a sign-in.
package stubserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class SyncHandlers {

    /** The log fields PreLoad reads besides "id" and "perdate". */
    private static final String[] LOG_FIELDS = {"unique_id", "avatar", "age", "height", "weight", "goal_w", "act",
            "bodyshape", "wrist", "waist", "hip", "neck", "h_score", "coin", "calori", "energy", "protin", "carb",
            "fiber", "fat", "challenge", "sex", "medal", "goal_num", "use", "name"};
    /** The custom-food fields PreLoad reads besides "id" and "public". */
    private static final String[] FOOD_FIELDS = {"name", "local_unit_1", "change_rate_1", "local_unit_2",
            "change_rate_2", "energy", "protein", "carb", "fiber", "fat", "grains", "vegetables", "fruits", "proteins",
            "dairy", "sugar", "salt", "sfat", "unsfat", "chol", "pot", "vit_a", "vit_c", "calc", "iron", "vit_d",
            "vit_b6", "vit_b9", "vit_b12", "unsfat_acid", "zinc", "magnes", "phospho", "barcode", "brand", "type"};
    private static final Pattern DATE = Pattern.compile("(\\d+)[-/](\\d+)[-/](\\d+)(?:\\s+(\\d+):(\\d+)(?::(\\d+))?)?.*");

    private SyncHandlers() {
    }

    static {
        // Daily logs, keyed by the "uid-id" the app sends; the reply marks each row synced ("yes").
        Routes.post("/LogUsers/insertuser.php", r -> saveLogs(r.rows("usersJSON")));
        Routes.post("/LogUsers/updateUsers.php", r -> saveLogs(r.rows("usersJSON")));
        // The app sends fixed placeholder start_date/end_date, so every row of the user comes back.
        Routes.post("/LogUsers/getusers.php", r -> {
            List<Map<String, String>> out = new ArrayList<>();
            for (Map<String, String> row : Store.select("logs", "unique_id", r.param("unique_id"))) {
                Map<String, String> o = new LinkedHashMap<>();
                o.put("id", row.get("id"));
                o.put("perdate", row.get("perdate"));
                for (String f : LOG_FIELDS) o.put(f, row.getOrDefault(f, ""));
                out.add(o);
            }
            return out;
        });

        // Custom foods, keyed by a server id the reply hands back (the app keeps it and sends it as unique_id_food).
        Routes.post("/LogUsers/InsertFood.php", SyncHandlers::saveFoods);
        Routes.post("/LogUsers/insertFood.php", SyncHandlers::saveFoods);
        Routes.post("/LogUsers/updateFood.php", SyncHandlers::saveFoods);
        Routes.post("/LogUsers/deleteFood.php", r -> {
            List<Map<String, String>> out = new ArrayList<>();
            for (Map<String, String> item : r.rows("usersJSON")) {
                Map<String, String> food = Store.table("foods").get(item.getOrDefault("unique_id_food", ""));
                if (food != null && Objects.equals(food.get("unique_id"), item.get("unique_id"))) Store.table("foods").remove(food.get("id"));
                // M_service deletes the local row whose id equals unique_id_food, so it carries the local id back.
                out.add(StartHandlers.row("id", item.get("id"), "unique_id_food", item.get("id"), "status", "yes"));
            }
            return out;
        });
        Routes.post("/LogUsers/getMyFood.php", r -> {
            List<Map<String, String>> out = new ArrayList<>();
            for (Map<String, String> food : Store.select("foods", "unique_id", r.param("unique_id"))) {
                Map<String, String> o = new LinkedHashMap<>();
                o.put("id", food.get("id"));
                for (String f : FOOD_FIELDS) o.put(f, food.getOrDefault(f, ""));
                o.put("public", food.getOrDefault("IsPublic", "no"));
                out.add(o);
            }
            return out;
        });

        // Custom workouts, keyed by unique_id_workout ("uid-id"), which is also the server_id handed back.
        Routes.post("/LogUsers/insertWorkout.php", SyncHandlers::saveWorkouts);
        Routes.post("/LogUsers/updateWorkout.php", SyncHandlers::saveWorkouts);
        Routes.post("/LogUsers/deleteWorkout.php", r -> {
            List<Map<String, String>> out = new ArrayList<>();
            for (Map<String, String> item : r.rows("usersJSON")) {
                Store.table("workouts").remove(workoutKey(item));
                out.add(StartHandlers.row("id", item.get("id"), "status", "yes"));
            }
            return out;
        });
        Routes.post("/LogUsers/getMyWorkout.php", r -> {
            List<Map<String, String>> out = new ArrayList<>();
            for (Map<String, String> w : Store.select("workouts", "unique_id", r.param("unique_id"))) {
                out.add(StartHandlers.row("unique_id_workout", w.get("id"), "name", w.get("name"),
                        "range_1", w.get("range_1"), "range_2", w.get("range_2"), "range_3", w.get("range_3"),
                        "range_4", w.get("range_4"), "public", w.getOrDefault("IsPublic", "no")));
            }
            return out;
        });
    }

    private static List<Map<String, String>> saveLogs(List<Map<String, String>> items) {
        List<Map<String, String>> out = new ArrayList<>();
        for (Map<String, String> item : items) {
            String id = item.getOrDefault("id", "");
            if (!id.contains("-")) continue;
            Map<String, String> row = new LinkedHashMap<>(item);
            if (row.containsKey("use_app")) row.put("use", row.remove("use_app"));
            row.put("perdate", datetime(item.get("perdate")));
            row.put("created_at", datetime(item.get("created_at")));
            Store.table("logs").put(id, row);
            out.add(StartHandlers.row("id", id, "status", "yes"));
        }
        return out;
    }

    private static Object saveFoods(Req r) {
        List<Map<String, String>> out = new ArrayList<>();
        for (Map<String, String> item : r.rows("usersJSON")) {
            Map<String, String> old = Store.table("foods").get(item.getOrDefault("unique_id_food", ""));
            String serverId = old != null && Objects.equals(old.get("unique_id"), item.get("unique_id"))
                    ? old.get("id") : String.valueOf(Store.next("food"));
            Map<String, String> food = new LinkedHashMap<>(item);
            food.put("local_id", item.get("id"));
            food.put("id", serverId);
            food.remove("unique_id_food");
            Store.table("foods").put(serverId, food);
            out.add(StartHandlers.row("id", item.get("id"), "status", "yes", "server_id", serverId));
        }
        return out;
    }

    private static Object saveWorkouts(Req r) {
        List<Map<String, String>> out = new ArrayList<>();
        for (Map<String, String> item : r.rows("usersJSON")) {
            String key = workoutKey(item);
            Map<String, String> w = new LinkedHashMap<>(item);
            w.put("local_id", item.get("id"));
            w.put("id", key);
            Store.table("workouts").put(key, w);
            out.add(StartHandlers.row("id", item.get("id"), "status", "yes", "server_id", key));
        }
        return out;
    }

    private static String workoutKey(Map<String, String> item) {
        String key = item.getOrDefault("unique_id_workout", "");
        return key.isEmpty() ? item.get("unique_id") + "-" + item.get("id") : key;
    }

    /** As a DATETIME column keeps it: "2024/3/7 9:05:00" becomes "2024-03-07 09:05:00". */
    static String datetime(String s) {
        Matcher m = DATE.matcher(s == null ? "" : s.trim());
        if (!m.matches()) return "0000-00-00 00:00:00";
        return String.format("%04d-%02d-%02d %02d:%02d:%02d", num(m.group(1)), num(m.group(2)), num(m.group(3)),
                num(m.group(4)), num(m.group(5)), num(m.group(6)));
    }

    private static int num(String s) {
        return s == null ? 0 : Integer.parseInt(s);
    }
}
