/*
 * Supports a food list screen: it animates a brand-search title with cycling dots, finds or strips
 * a fixed set of Persian brand keywords from text, and escapes text for SQL LIKE and WHERE
 * fragments. DownloadTask streams a file from a URL into fw.db under myDir, shows percentage
 * progress on seekDownload and NumberDownload, and records fw_version in preferences only on
 * success. SearchBrandAnimate must run before startSearchAnimation or stopSearchAnimation, because
 * both use the handler and runnable it creates. The isSearching and isAnimating flags are shared
 * between the start and stop methods and the runnable.
 */
package ir.soldeno.mankan.food;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.PowerManager;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;
import androidx.appcompat.app.AppCompatActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.regex.Pattern;

public class FoodList extends AppCompatActivity {

    private int dotCount;
    private boolean isSearching;
    private boolean isAnimating;
    private Handler handler;
    private Runnable runnable;

    private TextView description, NumberDownload, TxtSettingBadge,
            TxtBrandSearchTitle;

    private Dialog progress;
    private SeekBar seekDownload;
    private File myDir, myDir_temp;
    private String fw_version;
    private SharedPreferences.Editor mana_editor;
    /**
     * Only builds the handler and the self-reposting runnable and posts nothing, so the animation
     * begins only when startSearchAnimation posts it.
     */
    private void SearchBrandAnimate() {
        handler = new Handler();
        runnable = new Runnable() {
            @Override
            public void run() {
                if (isSearching) {
                    dotCount = (dotCount + 1) % 4;
                    // new char[n] holds n NUL characters, and replacing each with a dot gives n
                    // dots; for example dotCount 2 gives "..", and 3 wraps to 0, giving an empty
                    // suffix.
                    String dots = new String(new char[dotCount]).replace("\0", ".");
                    TxtBrandSearchTitle.setText("جستجو در برندها "+dots);
                    // Reposting itself every 500 ms keeps the loop going. Once isSearching is
                    // false the chain ends by not reposting and clears isAnimating.
                    handler.postDelayed(this, 500);
                } else {
                    isAnimating = false;
                }
            }
        };
    }
    private void startSearchAnimation() {
        // The guard stops a second chain of posts from starting, which would make the dots advance
        // twice as fast.
        if (!isAnimating) {
            isSearching = true;
            isAnimating = true;
            handler.post(runnable);
        }
    }

    private void stopSearchAnimation() {
        isSearching = false;
        TxtBrandSearchTitle.setText("جستجو در برندها ...");
        // Removing the pending post ends the loop at once, and clearing isAnimating lets a later
        // start post again.
        handler.removeCallbacks(runnable);
        isAnimating = false;
    }
    /**
     * Matches by plain substring after lowercasing, so a keyword found inside a longer word still
     * counts; when several keywords appear, array order decides which one is returned.
     */
    private String findFirstKeyword(String text) {
        String[] keywords = new String[]{
                "کاله","کاله پرو","میهن","چوپان","رامک" ,"پگاه" ,"مانیزان" ,"دامداران" ,
                "کویر", "سلطان","بهروز","دلپذیر" ,"مهرام" ,"اویلا" ,"یک و یک" ,
                "چین چین" , "گلوریا", "زیتون طلایی","چی‌توز" ,"مزمز" ,
                "شکلی" ,"چاکلز" ,"چاک‌چاک" ,"چی‌پف" ,"چی‌پلت" ,"سن‌ایچ" ,"سحرخیز" ,
                "زمزم" ,"آبعلی" ,"شوکوپارس" ,"سیمین" ,"تکدانه" ,"سان‌استار",
                "شونیز","باراکا" ,"شیرین‌عسل" , "فرمند","آیدین","پارس‌ویچ",
                "پارس مینو" ,"گلستان" ,"شهرزاد" ,"محسن" , "زر ماکارون" ,"سریرا" ,"بهپاک"
        };

        // Null text gives null, and text with no keyword, including empty text, also gives null.
        if (text == null) return null;
        String low = text.toLowerCase();
        for (String k : keywords) {
            if (k == null) continue;
            if (low.contains(k.toLowerCase())) return k;
        }
        return null;
    }
    private static String normalizeFa(String s) {
        if (s == null) return "";
        return s.trim()
                .replace('\u064A', '\u06CC') // ي -> ی
                .replace('\u0643', '\u06A9') // ك -> ک
                .replace('\u200C', ' ')      // ZWNJ -> space
                .replace('\u200D', ' ')      // ZWJ -> space
                .replaceAll("\\s+", " ");    // چندفاصله -> تک فاصله
    }

    private static String removeBrandKeywords(String input) {
        // Null and empty input are returned as they are, without normalizing.
        if (input == null || input.isEmpty()) return input;


        String[] keywords = new String[] {
                "کاله","کاله پرو","میهن","چوپان","رامک" ,"پگاه" ,"مانیزان" ,"دامداران" ,
                "کویر" , "سلطان", "بهروز","دلپذیر" , "مهرام" , "اویلا" , "یک و یک" ,
                "چین چین" , "گلوریا", "زیتون طلایی","چی‌توز" ,"مزمز" , "شکلی" ,
                "چاکلز" , "چاک‌چاک" , "چی‌پف" , "چی‌پلت" , "سن‌ایچ" , "سحرخیز" ,
                "زمزم" , "آبعلی" , "شوکوپارس" , "سیمین" , "تکدانه" , "سان‌استار",
                "شونیز", "باراکا" , "شیرین‌عسل" , "فرمند", "آیدین", "پارس‌ویچ",
                "پارس مینو" , "گلستان" , "شهرزاد" , "محسن" , "زر ماکارون" , "سریرا" , "بهپاک"
        };

        String cleaned = normalizeFa(input);

        for (String kw : keywords) {
            // The keyword is normalized the same way, so a joiner inside it turns into a space and
            // splits it into parts.
            String k = normalizeFa(kw);

            // اگر کلمه احتمالاً چندکلمه‌ای بود، دقیقاً با فاصله‌های معمولی و/یا ZWNJ بین کلمات حذف کن
            String[] parts = k.split(" ");
            // The lookbehind here and the lookahead at the end mean a keyword is removed only when
            // whitespace or the string edge bounds it, unlike the substring match in
            // findFirstKeyword.
            StringBuilder re = new StringBuilder("(?i)(?<!\\S)"); // شروع کلمه
            for (int i = 0; i < parts.length; i++) {
                // Quoting makes every character of the keyword match literally inside the pattern.
                re.append(Pattern.quote(parts[i]));
                if (i < parts.length - 1) {
                    // بین هر دو کلمه: فاصله معمولی یا ZWNJ حداقل یکی
                    re.append("[\\s\\u200C]+");
                }
            }
            re.append("(?!\\S)"); // پایان کلمه

            cleaned = cleaned.replaceAll(re.toString(), " ");
            // Collapsing and trimming after each keyword keeps single spaces for the next
            // keyword's boundary checks; for example, "A kw B" becomes "A   B" and then "A B".
            cleaned = cleaned.replaceAll("\\s+", " ").trim();
        }

        return cleaned;
    }


    // escape برای LIKE (jokers + quote)
    private static String escapeLike(String s) {
        // Backslashes are doubled first so that the escapes added for % and _ are not doubled
        // again; "50%_a'b" becomes "50\%\_a''b". The \% and \_ forms act as literals only when the
        // LIKE clause names backslash as its ESCAPE character.
        return s.replace("\\", "\\\\")
                .replace("'", "''")
                .replace("%", "\\%")
                .replace("_", "\\_");
    }

    // یک فیلتر ساده برای جلوگیری از تزریق در بخش WHERE
    private static String sanitizeWhere(String where) {
        // Null gives an empty string. "x=1 ORDER BY y; --" loses everything from ORDER BY to the
        // end and becomes "x=1 ".
        if (where == null) return "";
        // حذف ORDER BY اگر کاربر گذاشته
        where = where.replaceAll("(?i)\\border\\s+by\\b.*$", "");
        // سیاست ساده: جلوگیری از سمی‌کالن و کامنت‌ها
        where = where.replace(";", "").replace("--", "").replace("/*", "").replace("*/", "");
        return where;
    }
    /**
     * Doubles single quotes for use inside a quoted SQL literal, and null gives an empty string.
     */
    private static String escQ(String s) { return s == null ? "" : s.replace("'", "''"); }
    /**
     * Returns null from doInBackground for success and an error message otherwise; onPostExecute
     * picks its UI branch from that.
     */
    private class DownloadTask extends AsyncTask<String, Integer, String> {

        private Context context;
        private PowerManager.WakeLock mWakeLock;

        public DownloadTask(Context context) {
            this.context = context;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
            mWakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK,
                    getClass().getName());
            // The timeout releases the lock even if onPostExecute never runs, as happens after
            // cancellation, when AsyncTask calls onCancelled instead.
            mWakeLock.acquire(10 * 60 * 1000L /*10 minutes*/);
            dialog_download();
        }

        @Override
        protected void onProgressUpdate(Integer... progress) {
            super.onProgressUpdate(progress);
            // Values run from 0 to 100 and arrive only when the server reported a content length.
            seekDownload.setProgress(progress[0]);
            NumberDownload.setText("% "+progress[0]);
        }

        @Override
        protected void onPostExecute(String result) {
            mWakeLock.release();
            if (result != null)
                description.setText("بروز خطا در دانلود");
            else {
                description.setText("بروزرسانی با موفقیت انجام شد");
                // The fw_version field is stored only after a full download, and apply writes it
                // asynchronously.
                mana_editor.putString("fw_version", fw_version);
                mana_editor.apply();

                TxtSettingBadge.setVisibility(View.INVISIBLE);
            }
        }

        @Override
        protected String doInBackground(String... sUrl) {
            InputStream input = null;
            OutputStream output = null;
            HttpURLConnection connection = null;
            try {
                // Only the first argument is used as the URL.
                URL url = new URL(sUrl[0]);
                connection = (HttpURLConnection) url.openConnection();
                connection.connect();

                // expect HTTP 200 OK, so we don't mistakenly save error report
                // instead of the file

                if (connection.getResponseCode() != HttpURLConnection.HTTP_OK)
                    return "Server returned HTTP " + connection.getResponseCode()
                            + " " + connection.getResponseMessage();

                // this will be useful to display download percentage
                // might be -1: server did not report the length
                int fileLength = connection.getContentLength();

                if (!myDir.exists()) {
                    myDir.mkdirs();
                }
                // FileOutputStream truncates any existing fw.db, so the new download replaces it
                // in place.
                myDir_temp = new File(myDir, "fw.db");
                input = connection.getInputStream();
                output = new FileOutputStream(myDir_temp);

                byte data[] = new byte[4096];
                long total = 0;
                int count;
                while ((count = input.read(data)) != -1) {
                    // stop when the task has been cancelled
                    if (isCancelled()) {
                        input.close();
                        // A cancelled download returns null and leaves a partial file; output is
                        // still closed in finally.
                        return null;
                    }
                    total += count;
                    // publishing the progress....
                    if (fileLength > 0) // only if total length is known
                        publishProgress((int) (total * 100 / fileLength));

                    output.write(data, 0, count);
                }
            } catch (Exception e)
            {
                // Any failure, including a bad URL or an I/O error, becomes its toString text and
                // takes the error branch.
                return e.toString();
            }
            finally {
                // An IOException while closing is ignored, so it cannot replace the result already
                // returned.
                try {
                    if (output != null)
                        output.close();
                    if (input != null)
                        input.close();
                } catch (IOException ignored) {
                }

                if (connection != null)
                    connection.disconnect();
            }
            return null;
        }
    }

    private boolean positiveNum(int numord)
    {
        // Zero and negative values give false.
        return numord > 0;
    }

    private String getOrZero(Map<String, Object> map, String key) {
        Object v = map.get(key);
        // A missing key and a null value both give "0"; anything else gives its toString form.
        return v == null ? "0" : v.toString();
    }
}
