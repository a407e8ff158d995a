// Part of the backend stand-in (stubs/server): accounts - the learn2crack_login_api tags UserFunctions sends,
// account-data deletion (LogFunctions) and the profile picture upload.
package stubserver;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

final class AccountHandlers {

    private static final SecureRandom RANDOM = new SecureRandom();

    private AccountHandlers() {
    }

    static {
        Routes.post("/learn2crack_login_api", AccountHandlers::login_api);

        Routes.post("/LogUsers/delete_Users.php", r -> removeData(r.param("unique_id"), true));
        Routes.post("/LogUsers/ResetUsers.php", r -> removeData(r.param("unique_id"), false));

        // AddInformation / AcountManagment: multipart fileset + username + unique_id.
        Routes.post("/LogUsers/UploadImg.php", r -> {
            byte[] img = r.files.get("fileset");
            if (img == null || r.param("unique_id").isEmpty()) return reply("upload", 0, 1);
            String name = r.param("unique_id") + "-Img.jpg";
            Store.files().put("ProfilePic/" + name, img);
            Map<String, Object> out = reply("upload", 1, 0);
            out.put("file", "LogUsers/ProfilePic/" + name);
            return out;
        });
        Routes.get("/LogUsers/ProfilePic/*", r -> {
            byte[] img = Store.files().get(r.path.substring("/LogUsers/".length()));
            return img == null ? new Routes.Res(404, "text/plain", new byte[0]) : new Routes.Res(200, "image/jpeg", img);
        });
    }

    private static Object login_api(Req r) throws Exception {
        String tag = r.param("tag");
        if (tag.equals("getUserId")) {
            for (Map<String, String> u : Store.table("users").values()) {
                if (u.get("uid").equals(r.param("uid"))) {
                    Map<String, Object> out = reply(tag, 1, 0);
                    out.put("user_id", Long.parseLong(u.get("id")));
                    return out;
                }
            }
            return reply(tag, 0, 1);
        }
        String email = (tag.startsWith("forpass") ? r.param("forgotpassword") : r.param("email")).trim().toLowerCase();
        Map<String, String> user = Store.table("users").get(email);
        switch (tag) {
            case "register": {
                if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) return reply(tag, 0, 3);
                if (user != null) return reply(tag, 0, 2);
                user = new LinkedHashMap<>();
                user.put("id", String.valueOf(Store.next("user")));
                user.put("uid", UUID.randomUUID().toString().replace("-", "").substring(0, 13));
                user.put("username", r.param("username"));
                user.put("phone", r.param("phone"));
                user.put("email", r.param("email").trim());
                setPassword(user, r.param("password"));
                user.put("created_at", LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")));
                user.put("created_persian", SyncHandlers.datetime(r.param("created_persian"))); // a DATETIME column, as the readers split it
                Store.table("users").put(email, user);
                return withUser(reply(tag, 1, 0), user);
            }
            case "login": {
                String pass = r.param("password");
                if (user == null) return reply(tag, 0, 1);
                boolean otp = pass.equals(user.get("otp"));
                if (!otp && !hash(user.get("salt"), pass).equals(user.get("hash"))) return reply(tag, 0, 1);
                if (otp) user.remove("otp");
                return withUser(reply(tag, 1, 0), user);
            }
            case "loginGoogle":
                return user == null ? reply(tag, 0, 1) : withUser(reply(tag, 1, 0), user);
            case "chgpass":
            case "chgname":
            case "chgphone":
                if (user == null) return reply(tag, 0, 1);
                if (tag.equals("chgpass")) setPassword(user, r.param("newpas"));
                else if (tag.equals("chgname")) user.put("username", r.param("newname"));
                else user.put("phone", r.param("newphone"));
                return withUser(reply(tag, 1, 0), user);
            case "forpass": {
                // A new password, "mailed": the stand-in sends no mail, it keeps it for Store.lastSent.
                if (user == null) return reply(tag, 0, 1);
                String pass = String.format("%08d", RANDOM.nextInt(100_000_000));
                setPassword(user, pass);
                sent(email, pass);
                return reply(tag, 1, 0);
            }
            case "forpassOTP": {
                // An 8-digit one-time code, "sent" by SMS or mail (kept for Store.lastSent). PasswordReset reads
                // success 1 as "account exists, log in with the code" and 2 as "no account, register with it".
                String code = String.format("%08d", RANDOM.nextInt(100_000_000));
                sent(email, code);
                if (user == null) return reply(tag, 2, 0);
                user.put("otp", code);
                return reply(tag, 1, 0);
            }
            case "deluser":
                if (user == null) return reply(tag, 0, 1);
                Store.table("users").remove(email);
                return reply(tag, 1, 0);
            default:
                return reply(tag, 0, 1);
        }
    }

    /** delete_Users.php drops everything the user stored; ResetUsers.php only the daily logs. */
    private static Object removeData(String uid, boolean all) {
        if (uid.isEmpty()) return reply("", 0, 1);
        Store.table("logs").values().removeIf(row -> uid.equals(row.get("unique_id")));
        if (all) {
            Store.table("foods").values().removeIf(row -> uid.equals(row.get("unique_id")));
            Store.table("workouts").values().removeIf(row -> uid.equals(row.get("unique_id")));
            Store.files().remove("ProfilePic/" + uid + "-Img.jpg");
        }
        return reply("", 1, 0);
    }

    private static Map<String, Object> reply(String tag, int success, int error) {
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("tag", tag);
        out.put("success", success);
        out.put("error", error);
        return out;
    }

    private static Map<String, Object> withUser(Map<String, Object> out, Map<String, String> user) {
        Map<String, String> u = new LinkedHashMap<>();
        for (String k : new String[]{"username", "phone", "email", "uid", "created_at", "created_persian"}) u.put(k, user.get(k));
        out.put("user", u);
        return out;
    }

    private static void setPassword(Map<String, String> user, String password) throws Exception {
        byte[] salt = new byte[8];
        RANDOM.nextBytes(salt);
        user.put("salt", Base64.getEncoder().encodeToString(salt));
        user.put("hash", hash(user.get("salt"), password));
    }

    private static String hash(String salt, String password) throws Exception {
        MessageDigest md = MessageDigest.getInstance("SHA-256");
        md.update(salt.getBytes(StandardCharsets.UTF_8));
        return Base64.getEncoder().encodeToString(md.digest(password.getBytes(StandardCharsets.UTF_8)));
    }

    private static void sent(String address, String text) {
        Map<String, String> row = new LinkedHashMap<>();
        row.put("text", text);
        Store.table("sent").put(address, row);
    }
}
