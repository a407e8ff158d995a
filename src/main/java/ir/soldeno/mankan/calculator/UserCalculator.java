package ir.soldeno.mankan.calculator;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import ir.soldeno.mankan.welcome.UserFunctions;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * مدیریت متمرکز شناسه کاربر (User ID) و شناسه کوتاه (Short ID) با رمزنگاری ساده Base62. کلاس از تشخیص
 * خودکار نال برای استفاده در حالت مهمان (Guest Mode) پشتیبانی می‌کند.
 */
public class UserCalculator {

    // --- ثابت‌ها ---
    private static final String TAG = "UserCalculator";
    private static final String PREFS_NAME = "UserCalculatorPrefs";
    private static final String KEY_USER_ID = "user_id";
    private static final String KEY_SHORT_ID = "short_id";

    // کلید محرمانه XOR برای رمزنگاری
    private static final long SECRET_XOR_KEY = 0x6B7B636C19FL;

    // کاراکترهای Base62
    private static final String BASE62 = "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz";

    private Context context;
    private UserFunctions userFunctions;

    // --- سازنده ---
    public UserCalculator(Context context) {
        this.context = context;
        this.userFunctions = new UserFunctions();
    }

    // سازنده‌ای برای حالت مهمان (Guest) یا تست بدون Context
    public UserCalculator() {
        this.context = null;
        this.userFunctions = null;
    }

    // --- متدهای عمومی (Public Methods) ---

    /**
     * دریافت user_id از سرور و ذخیره آن در SharedPreferences
     *
     * @param uid UID کاربر
     */
    public void initializeUserId(String uid) {
        // With the no-Context constructor (guest mode), or a null or empty uid, nothing is fetched
        // or stored.
        if (this.context == null || uid == null || uid.isEmpty()) {
            Log.d(TAG, "❌ uid is empty");
            return;
        }
        Log.d(TAG, "uid: " + uid);

        // بررسی آیا قبلاً ذخیره شده
        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        // -1 is the sentinel for "not stored". Once an id is saved, the server is never asked
        // again.
        long savedUserId = prefs.getLong(KEY_USER_ID, -1);

        if (savedUserId != -1) {
            Log.d(TAG, "✅ User ID already exists: " + savedUserId);
            // اگر userId وجود داشت، دیگر نیازی به درخواست به سرور نیست
        } else {
            Log.d(TAG, "⏳ Fetching User ID...");
            ExecutorService executor = Executors.newSingleThreadExecutor();
            Handler handler = new Handler(Looper.getMainLooper());

            executor.execute(() -> {
                try {
                    JSONObject response = userFunctions.getUserId(uid);
                    if (response != null && response.getInt("success") == 1) {
                        long userId = response.getLong("user_id");
                        String shortId = encryptToShortId(userId);

                        // The preferences are written on the main thread via the handler. The
                        // short id is computed on the background thread.
                        handler.post(() -> {
                            saveToPreferences(userId, shortId);
                            Log.d(TAG, "✅ Saved - ID: " + userId + " | Short: " + shortId);
                        });
                    }
                } catch (JSONException e) {
                    Log.e(TAG, "❌ Error: " + e.getMessage());
                }
            });
            executor.shutdown();
        }
    }

    /**
     * بازیابی short_id از SharedPreferences
     */
    public String getSavedShortId() {
        if (context == null) return null;
        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        return prefs.getString(KEY_SHORT_ID, null);
    }

    /**
     * بازیابی user_id از SharedPreferences
     */
    public long getSavedUserId() {
        if (context == null) return -1;
        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        return prefs.getLong(KEY_USER_ID, -1);
    }

    // --- متدهای داخلی (Internal Methods) ---

    /**
     * ذخیره اطلاعات در SharedPreferences
     */
    private void saveToPreferences(long userId, String shortId) {
        if (context == null) return;
        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        prefs.edit()
                .putLong(KEY_USER_ID, userId)
                .putString(KEY_SHORT_ID, shortId)
                .apply();
    }

    // --- متدهای رمزنگاری (Encryption/Decryption) ---

    /**
     * رمزنگاری user id به یک short id کوتاه
     */
    public String encryptToShortId(long userId) {
        // XOR is its own inverse, so decryptFromShortId applies the same key to recover the id.
        long encrypted = userId ^ SECRET_XOR_KEY;
        return "m_" + longToBase62(encrypted);
    }

    /**
     * رمزگشایی short id به user id اصلی
     */
    public long decryptFromShortId(String shortId) {
        // The "m_" prefix is optional here. A bare Base62 string decodes too.
        String encrypted = shortId.startsWith("m_") ? shortId.substring(2) : shortId;
        long decrypted = base62ToLong(encrypted);
        return decrypted ^ SECRET_XOR_KEY;
    }

    // ================= Base62 Helpers =================

    private String longToBase62(long num) {
        // Zero is special-cased because the loop below would produce an empty string.
        if (num == 0) return "0";
        StringBuilder sb = new StringBuilder();
        // Only positive values produce digits. A negative value, after XOR, yields an empty
        // string, giving just "m_".
        while (num > 0) {
            // Most significant digit first: 62 becomes "10", and 61 becomes "z".
            sb.insert(0, BASE62.charAt((int) (num % 62)));
            num /= 62;
        }
        return sb.toString();
    }

    private long base62ToLong(String str) {
        long num = 0;
        for (int i = 0; i < str.length(); i++) {
            int digit = BASE62.indexOf(str.charAt(i));
            if (digit < 0) throw new IllegalArgumentException("Invalid Base62 character: " + str.charAt(i));
            // No overflow check. Strings longer than about 11 characters wrap around the long
            // range silently.
            num = num * 62 + digit;
        }
        return num;
    }
}
