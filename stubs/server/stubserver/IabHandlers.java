// Part of the backend stand-in (stubs/server): the coin and premium shops (ir/soldeno/mankan/IAB) - gift,
// invite and discount codes, prices, purchase checks and reports, premium bought with coins, the direct-pay page and the
// daily quiz page. No purchase is ever found paid. Codes live in tables a test may fill (none otherwise):
// "gift_codes" by code {id, coin_gift (the code), coin_number, coin_user_number, coin_type "public"/"private",
// coin_active, unique_id}; "discount_codes" by code {id, discount_code, coin_id, percent, date_time};
// "invites" by inviter uid {unique_id, username, email, invite_code, imei}; "invite_uses" by device (HomeHandlers).
package stubserver;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class IabHandlers {

    private IabHandlers() {
    }

    static {
        // Prices and switches: IAB_Noooma_Direct reads the coin_* pack prices (toman), IabBazaar the premium
        // prices in coins, the one-month base price, discount percents ("0" none) and the buy/quiz switches.
        if (Store.config("coin_num").isEmpty()) {
            Store.config("coin_num").add(StartHandlers.row("coin_500", "2800", "coin_2000", "6500", "coin_5000", "11800",
                    "coin_10000", "19800", "one_month_coin", "3000", "three_month_coin", "7000", "one_year_coin", "20000",
                    "one_month_base", "49000", "one_month_discount", "0", "three_month_discount", "0",
                    "one_year_discount", "0", "active", "true", "active_because", "", "active_update_version", "0",
                    "quiz_active", "true"));
        }
        Routes.post("/control/GetCoinNum.php", r -> Store.config("coin_num"));

        // Gift codes: the legacy shops read coin_num, the newer ones coin_number and the checks around it.
        Routes.post("/control/getCoin_edit.php", r -> {
            Map<String, String> code = Store.table("gift_codes").get(r.param("gift_code"));
            if (code == null) return List.of();
            Map<String, String> out = new LinkedHashMap<>(code);
            out.put("coin_num", code.get("coin_number"));
            return List.of(out);
        });
        // Marking a code used: a public code loses one use, any other is spent (coin_number "0").
        for (String p : new String[]{"/control/setCoinUse.php", "/control/updateusers.php"}) {
            Routes.post(p, r -> {
                List<Map<String, String>> out = new ArrayList<>();
                for (Map<String, String> use : r.rows("usersJSON")) {
                    for (Map<String, String> code : Store.table("gift_codes").values()) {
                        if (!code.get("id").equals(use.get("id"))) continue;
                        if (code.get("coin_type").equalsIgnoreCase("public")) {
                            code.put("coin_user_number", String.valueOf(Integer.parseInt(code.get("coin_user_number")) - 1));
                        } else {
                            code.put("coin_number", use.getOrDefault("coin_num", "0"));
                        }
                        out.add(StartHandlers.row("id", code.get("id"), "status", "yes"));
                    }
                }
                return out;
            });
        }

        // Discount codes for a pack (coin_500...) or a premium period (one_month, three_month, one_year).
        Routes.post("/control/CheckDiscountPayment.php", r -> {
            Map<String, String> code = Store.table("discount_codes").get(r.param("discount_code"));
            return code == null ? List.of() : List.of(code);
        });

        // Invite codes: one per user, made by the app ("m-XXXXXX") when get_invite finds none.
        Routes.post("/control/get_invite.php", r -> {
            Map<String, String> inv = Store.table("invites").get(r.param("unique_id"));
            return inv == null ? List.of() : List.of(StartHandlers.row("invite_code", inv.get("invite_code")));
        });
        Routes.post("/control/add_invite.php", r -> {
            List<Map<String, String>> out = new ArrayList<>();
            for (Map<String, String> inv : r.rows("usersJSON")) {
                Store.table("invites").putIfAbsent(inv.get("unique_id"), new LinkedHashMap<>(inv));
                out.add(StartHandlers.row("invite_code", Store.table("invites").get(inv.get("unique_id")).get("invite_code")));
            }
            return out;
        });
        // A code counts when some other device's user issued it; each device may redeem one code, which earns
        // its inviter a reward (invite_uses, "use" "0" until _Dashbord collects it).
        Routes.post("/control/check_invite_code.php", r -> {
            Map<String, String> inv = inviter(r.param("invite_code"));
            return List.of(StartHandlers.row("status", inv != null && !r.param("imei").equals(inv.get("imei")) ? "yes" : "no"));
        });
        Routes.post("/control/check_invite_imei.php", r -> {
            Map<String, String> inv = inviter(r.param("invite_code"));
            if (inv == null || Store.table("invite_uses").containsKey(r.param("imei"))) {
                return List.of(StartHandlers.row("status", "no"));
            }
            Store.table("invite_uses").put(r.param("imei"), StartHandlers.row("id", String.valueOf(Store.next("invite_uses")),
                    "inviter", inv.get("unique_id"), "imei", r.param("imei"), "use", "0"));
            return List.of(StartHandlers.row("status", "yes"));
        });

        // Store purchase checks: no store order is known here, so none is ever consumed/paid.
        for (String p : new String[]{"/buyBazaar/check.php", "/buyBazaar/check_myket.php", "/payment/android/check_bazaar.php"}) {
            Routes.post(p, r -> StartHandlers.row("error", "not_found"));
        }

        // Premium: only a period paid with the app's own coins (pay_source "coin", deducted by the app) is
        // recorded, from today to the end date the app sends ("yyyy/MM/dd", stored as getPremium's "yyyy-MM-dd").
        Routes.post("/payment/addPremium.php", r -> {
            if (!r.param("pay_source").equals("coin")) return List.of(StartHandlers.row("unique_id", r.param("unique_id"), "status", "no"));
            Store.setPremium(r.param("unique_id"), LocalDate.now().toString(), r.param("end_date").replace('/', '-'),
                    r.param("period"), r.param("support"));
            return List.of(StartHandlers.row("unique_id", r.param("unique_id"), "status", "yes"));
        });

        // coinCalculator.ReportPayment: each purchase report is kept ("payment_reports"); it records, it pays nothing.
        Routes.post("/control/add_report_payment.php", r -> {
            List<Map<String, String>> out = new ArrayList<>();
            for (Map<String, String> item : r.rows("usersJSON")) {
                Map<String, String> report = new LinkedHashMap<>(item);
                report.put("id", String.valueOf(Store.next("payment_report")));
                Store.table("payment_reports").put(report.get("id"), report);
                out.add(StartHandlers.row("id", report.get("id"), "status", "yes"));
            }
            return out;
        });

        // Direct pay (IAB_Noooma_Direct opens it in the browser): no gateway here, so the page only leads back
        // to the app's return link without Status=100.
        Routes.get("/payment/android/request_*", r -> {
            String coin = Map.of("one", "500", "two", "2000", "three", "5000", "four", "10000")
                    .getOrDefault(r.path.replaceAll(".*request_|\\.php$", ""), "0");
            return "<html><body dir=\"rtl\"><p>پرداخت انجام نشد.</p><a href=\"https://www.app.example/payment/android/return"
                    + "?Status=NOK&Coin=" + coin + "&Amount=" + r.param("Amount") + "\">بازگشت به برنامه</a></body></html>";
        });

        // The daily quiz (QuizActivity's WebView): startQuiz() when the quiz begins, getCoin(score) at its end
        // (5 coins a right answer) or when the app calls Finish() on back.
        Routes.get("/app_online/quiz", IabHandlers::quiz);
        Routes.get("/app_online/quiz/index.php", IabHandlers::quiz);
    }

    private static Map<String, String> inviter(String code) {
        for (Map<String, String> inv : Store.table("invites").values()) if (inv.get("invite_code").equals(code)) return inv;
        return null;
    }

    private static Object quiz(Req r) {
        boolean dark = r.param("theme").equals("dark");
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\">"
                + "<style>body{font-family:sans-serif;direction:rtl;padding:16px;background:" + (dark ? "#222;color:#eee" : "#fff;color:#222")
                + "}button{display:block;width:100%;margin:6px 0;padding:10px}</style></head><body><div id=\"q\"></div>"
                + "<button id=\"start\" onclick=\"begin()\">شروع کوییز</button><script>\n"
                + "var Q=[[\"کدام درشت مغذی بیشترین کالری را در هر گرم دارد؟\",[\"پروتئین\",\"چربی\",\"کربوهیدرات\"],1],\n"
                + "[\"هر کیلوگرم چربی بدن تقریبا چند کالری است؟\",[\"۳۵۰۰\",\"۷۷۰۰\",\"۱۲۰۰\"],1],\n"
                + "[\"کدام نوشیدنی کالری ندارد؟\",[\"آب\",\"آبمیوه\",\"شیر\"],0],\n"
                + "[\"پیاده روی تند کدام نوع ورزش است؟\",[\"هوازی\",\"بی هوازی\",\"کششی\"],0],\n"
                + "[\"نمایه توده بدنی سالم در کدام بازه است؟\",[\"۱۵ تا ۱۸\",\"۱۸.۵ تا ۲۵\",\"۲۵ تا ۳۰\"],1]];\n"
                + "var i=0,score=0,started=false,done=false;\n"
                + "function begin(){started=true;document.getElementById('start').style.display='none';Android.startQuiz();show();}\n"
                + "function show(){if(i>=Q.length){Finish();return;}var h='<p>'+Q[i][0]+'</p>';"
                + "for(var k=0;k<Q[i][1].length;k++)h+='<button onclick=\"answer('+k+')\">'+Q[i][1][k]+'</button>';"
                + "document.getElementById('q').innerHTML=h;}\n"
                + "function answer(k){if(k==Q[i][2])score+=5;i++;show();}\n"
                + "function Finish(){if(started&&!done){done=true;Android.getCoin(score);}}\n"
                + "</script></body></html>";
    }
}
