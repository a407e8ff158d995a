package ir.soldeno.mankan.Ai;

import android.content.Context;
import android.content.SharedPreferences;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Caps AI questions per calendar day using a counter stored under one preference key per date.
 */
public class AiQuestionLimitManager {
    private static final String PREFS_NAME = "ai_question_limit";
    private static final String KEY_LAST_RESPONSE = "last_response";
    private static final String KEY_DATE_PREFIX = "date_count_";
    /**
     * Daily quota; canAsk and getRemainingQuestions both derive from this value.
     */
    private static final int MAX_DAILY_QUESTIONS = 10;
    
    private SharedPreferences prefs;
    
    public AiQuestionLimitManager(Context context) {
        this.prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }
    
    /**
     * بررسی می‌کند که آیا کاربر می‌تواند سوال جدیدی بپرسد یا نه
     * @return true اگر کاربر امروز کمتر از 10 بار سوال پرسیده باشد
     */
    public boolean canAsk() {
        String today = getTodayDate();
        int todayCount = getQuestionCountForDate(today);
        // Counts from earlier days are never read again, so the limit resets when the formatted
        // date changes.
        return todayCount < MAX_DAILY_QUESTIONS;
    }
    
    /**
     * تعداد سوالات پرسیده شده در یک روز خاص را برمی‌گرداند
     */
    private int getQuestionCountForDate(String date) {
        return prefs.getInt(KEY_DATE_PREFIX + date, 0);
    }
    
    /**
     * تعداد سوالات پرسیده شده در یک روز خاص را ذخیره می‌کند
     */
    private void setQuestionCountForDate(String date, int count) {
        prefs.edit().putInt(KEY_DATE_PREFIX + date, count).apply();
    }
    
    /**
     * تعداد سوالات باقی‌مانده برای امروز را برمی‌گرداند
     */
    public int getRemainingQuestions() {
        String today = getTodayDate();
        int todayCount = getQuestionCountForDate(today);
        // Example: 7 questions today leaves 3; nothing clamps the result, so it goes negative if
        // the count passes 10.
        return MAX_DAILY_QUESTIONS - todayCount;
    }
    
    /**
     * تعداد سوالات امروز را یکی افزایش می‌دهد
     */
    public void incrementQuestionCount() {
        String today = getTodayDate();
        // Read and write are separate steps, so two concurrent calls can both read the same count
        // and record only one increment.
        int currentCount = getQuestionCountForDate(today);
        setQuestionCountForDate(today, currentCount + 1);
    }
    
    /**
     * آخرین پاسخ AI را ذخیره می‌کند
     */
    public void saveLastResponse(String response) {
        prefs.edit().putString(KEY_LAST_RESPONSE, response).apply();
    }
    
    /**
     * آخرین پاسخ AI را برمی‌گرداند
     */
    public String getLastResponse() {
        // Null means no saved response; hasLastResponse relies on this.
        return prefs.getString(KEY_LAST_RESPONSE, null);
    }
    
    /**
     * پاسخ قبلی را پاک می‌کند
     */
    public void clearLastResponse() {
        prefs.edit().remove(KEY_LAST_RESPONSE).apply();
    }
    
    /**
     * بررسی می‌کند که آیا پاسخ قبلی وجود دارد یا نه
     */
    public boolean hasLastResponse() {
        return prefs.getString(KEY_LAST_RESPONSE, null) != null;
    }
    
    /**
     * تاریخ امروز را به فرمت yyyy-MM-dd برمی‌گرداند
     */
    private String getTodayDate() {
        // The date comes from the device clock and time zone, so changing either moves the user
        // into a different day's counter.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return sdf.format(new Date());
    }
    
    /**
     * تعداد سوالات پرسیده شده امروز را برمی‌گرداند
     */
    public int getTodayQuestionCount() {
        String today = getTodayDate();
        return getQuestionCountForDate(today);
    }
}
