package ir.soldeno.mankan.Ai;

import android.content.Context;
import android.content.SharedPreferences;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Caps food analyses per calendar day and caches the last analysis along with the inputs it was
 * made for.
 */
public class FoodAnalysisLimitManager {
    private static final String PREFS_NAME = "food_analysis_limit";
    private static final String KEY_LAST_ANALYSIS = "last_analysis";
    private static final String KEY_LAST_CALORIES = "last_calories";
    private static final String KEY_LAST_MACRO_GOAL = "last_macro_goal";
    private static final String KEY_DATE_PREFIX = "date_count_";
    /**
     * Daily quota of analyses; the count key is per date, as in the question limiter.
     */
    private static final int MAX_DAILY_ANALYSIS = 3;
    
    private SharedPreferences prefs;
    
    public FoodAnalysisLimitManager(Context context) {
        this.prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }
    
    /**
     * بررسی می‌کند که آیا کاربر می‌تواند تحلیل جدیدی بخواهد یا نه
     * @return true اگر کاربر امروز کمتر از 3 بار تحلیل خواسته باشد
     */
    public boolean canAnalyze() {
        String today = getTodayDate();
        int todayCount = getAnalysisCountForDate(today);
        return todayCount < MAX_DAILY_ANALYSIS;
    }
    
    /**
     * تعداد تحلیل‌های انجام شده در یک روز خاص را برمی‌گرداند
     */
    private int getAnalysisCountForDate(String date) {
        return prefs.getInt(KEY_DATE_PREFIX + date, 0);
    }
    
    /**
     * تعداد تحلیل‌های انجام شده در یک روز خاص را ذخیره می‌کند
     */
    private void setAnalysisCountForDate(String date, int count) {
        prefs.edit().putInt(KEY_DATE_PREFIX + date, count).apply();
    }
    
    /**
     * بررسی می‌کند که آیا هدف کالری تغییر کرده است یا نه
     * @param currentCalories هدف کالری فعلی
     * @return true اگر هدف کالری تغییر کرده باشد
     */
    public boolean hasCaloriesChanged(int currentCalories) {
        // -1 is the value for "never saved", so any real calorie target counts as a change when
        // nothing is stored.
        int lastCalories = prefs.getInt(KEY_LAST_CALORIES, -1);
        return lastCalories != currentCalories;
    }

    /**
     * بررسی می‌کند که آیا هدف کارب تغییر کرده یا نه
     * @param currentMacroGoal هدف فعلی
     * @return true اگر هدف  تغییر کرده باشد
     */
    public boolean hasMacroGoalChanged(String currentMacroGoal) {
        // An empty string is the value for "never saved", so a non-empty goal always counts as
        // changed on first use.
        String value=prefs.getString(KEY_LAST_MACRO_GOAL, "");
        // currentMacroGoal must not be null or this throws NullPointerException.
        return !currentMacroGoal.equals(value);
    }
    /**
     * بررسی می‌کند که آیا تحلیل جدیدی لازم است یا نه
     * @param currentCalories هدف کالری فعلی
     * @return true اگر تحلیل قبلی وجود نداشته باشد یا هدف کالری تغییر کرده باشد
     */
    public boolean needsNewAnalysis(int currentCalories) {
        // اگر تحلیل قبلی وجود ندارد، حتماً تحلیل جدید نیاز است
        if (!hasLastAnalysis()) {
            return true;
        }
        // A change in calories makes the cached analysis stale even when it exists.
        if (hasCaloriesChanged(currentCalories)) {
            return true;
        }
        return false;
    }


    /**
     * بررسی می‌کند که آیا تحلیل جدیدی لازم است یا نه
     * @param currentCalories هدف کالری فعلی
     * @param currentMacroGoal هدف فعلی
     * @return true اگر تحلیل قبلی وجود نداشته باشد یا هدف کالری یا هدف تغییر کرده باشد
     */
    public boolean needsNewAnalysis(int currentCalories,String currentMacroGoal) {
        // اگر تحلیل قبلی وجود ندارد، حتماً تحلیل جدید نیاز است
        if (!hasLastAnalysis()) {
            return true;
        }
        if (hasCaloriesChanged(currentCalories)) {
            return true;
        }
        if(hasMacroGoalChanged(currentMacroGoal)){
            return true;
        }
        return false;
    }
    
    /**
     * تعداد تحلیل‌های باقی‌مانده برای امروز را برمی‌گرداند
     */
    public int getRemainingAnalysis() {
        String today = getTodayDate();
        int todayCount = getAnalysisCountForDate(today);
        // Example: 1 analysis today leaves 2; the result is not clamped and can go negative.
        return MAX_DAILY_ANALYSIS - todayCount;
    }
    
    /**
     * تعداد تحلیل‌های امروز را یکی افزایش می‌دهد
     */
    public void incrementAnalysisCount() {
        String today = getTodayDate();
        // This read-then-write is not atomic, so concurrent increments can be lost.
        int currentCount = getAnalysisCountForDate(today);
        setAnalysisCountForDate(today, currentCount + 1);
    }
    
    /**
     * آخرین تحلیل ذخیره شده را با هدف کالری ذخیره می‌کند
     */
    public void saveLastAnalysis(String analysisResult, int calories) {
        prefs.edit()
                .putString(KEY_LAST_ANALYSIS, analysisResult)
                .putInt(KEY_LAST_CALORIES, calories)
                .apply();
    }

    /**
     * آخرین تحلیل ذخیره شده را با هدف کالری ذخیره می‌کند
     */
    public void saveLastAnalysis(String analysisResult, int calories,String macroGoal) {
        // The three values go into a single editor, so they are committed together.
        prefs.edit()
                .putString(KEY_LAST_ANALYSIS, analysisResult)
                .putInt(KEY_LAST_CALORIES, calories)
                .putString(KEY_LAST_MACRO_GOAL, macroGoal)
                .apply();
    }
    
    /**
     * آخرین تحلیل ذخیره شده را برمی‌گرداند
     */
    public String getLastAnalysis() {
        return prefs.getString(KEY_LAST_ANALYSIS, null);
    }
    
    /**
     * آخرین هدف کالری ذخیره شده را برمی‌گرداند
     */
    public int getLastCalories() {
        return prefs.getInt(KEY_LAST_CALORIES, -1);
    }

    /**
     * آخرین هدف ذخیره شده را برمی‌گرداند
     */
    public String getLastMacroGoal() {
        return prefs.getString(KEY_LAST_MACRO_GOAL, "");
    }

    /**
     * تحلیل قبلی را پاک می‌کند
     */
    public void clearLastAnalysis() {
        // All three keys are removed together so a stale calorie or goal value is never compared
        // against a missing analysis.
        prefs.edit()
                .remove(KEY_LAST_ANALYSIS)
                .remove(KEY_LAST_CALORIES)
                .remove(KEY_LAST_MACRO_GOAL)
                .apply();
    }
    
    /**
     * بررسی می‌کند که آیا تحلیل قبلی وجود دارد یا نه
     */
    public boolean hasLastAnalysis() {
        // Only the analysis text counts; stored calories or a goal with no text still mean there
        // is no analysis.
        return prefs.getString(KEY_LAST_ANALYSIS, null) != null;
    }
    
    /**
     * تاریخ امروز را به فرمت yyyy-MM-dd برمی‌گرداند
     */
    private String getTodayDate() {
        // Uses the device's local date, so the count resets at local midnight.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return sdf.format(new Date());
    }
    
    /**
     * تعداد تحلیل‌های انجام شده امروز را برمی‌گرداند
     */
    public int getTodayAnalysisCount() {
        String today = getTodayDate();
        return getAnalysisCountForDate(today);
    }
}
