// Part of the backend stand-in (stubs/server): the start-up calls - connectivity probes, the control
// (kill-switch / version) rows, the help-channel switches and the premium record.
package stubserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class StartHandlers {

    private StartHandlers() {
    }

    static {
        // Probes: the callers only look for status 200.
        for (String p : new String[]{"/control/test.html", "/control/test.php", "/control/connection_test.php",
                "/soldeno_control/soldeno_test.php", "/control/ping_test.php", "/control/server_test.php",
                "/control/connect_test.php"}) {
            Routes.any(p, r -> "OK " + r.host + r.path);
        }

        // Splash_activity reads alert_name/message/version/version_code per row; "show" means carry on.
        if (Store.config("control").isEmpty()) {
            Store.config("control").add(row("alert_name", "show", "message", "", "version", "", "version_code", ""));
        }
        Routes.post("/control/getControl.php", r -> Store.config("control"));

        // SupportStatusManager turns a channel on when its status is "true".
        if (Store.config("support").isEmpty()) {
            String[] names = {"telegram", "ticket", "sms", "email", "whatsapp", "food_expert", "workout_expert"};
            for (int i = 0; i < names.length; i++) {
                Store.config("support").add(row("id", String.valueOf(i + 1), "name", names[i], "status", "true"));
            }
        }
        Routes.post("/mankanSupport/getSupportManager.php", r -> Store.config("support"));

        // PremiumCalculator / IabBazaar: the user's paid periods; none unless a test recorded one.
        Routes.post("/payment/getPremium.php", r -> {
            List<Map<String, String>> out = new ArrayList<>();
            for (Map<String, String> p : Store.select("premium", "unique_id", r.param("uid"))) {
                out.add(row("unique_id", p.get("unique_id"), "start_date", p.get("start_date"),
                        "end_date", p.get("end_date"), "period", p.get("period"), "support", p.get("support")));
            }
            return out;
        });
    }

    static Map<String, String> row(String... kv) {
        Map<String, String> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put(kv[i], kv[i + 1]);
        return m;
    }
}
