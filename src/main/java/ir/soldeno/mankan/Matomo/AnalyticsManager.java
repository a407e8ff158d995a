package ir.soldeno.mankan.Matomo;

import android.app.Application;
import android.util.Log;

import org.matomo.sdk.Matomo;
import org.matomo.sdk.Tracker;
import org.matomo.sdk.TrackerBuilder;
import org.matomo.sdk.extra.TrackHelper;

/**
 * مدیریت تحلیل‌گرهای اپلیکیشن
 */
public class AnalyticsManager {

    private static final String TAG = "AnalyticsManager";

    // تنظیمات Matomo
    private static final String MATOMO_URL = "https://stats.example/matomo.php";
    /**
     * Must match the site id configured on the Matomo server at MATOMO_URL.
     */
    private static final int SITE_ID = 1;

    private static AnalyticsManager instance;
    private Tracker tracker;

    private AnalyticsManager() {
        // Private constructor for singleton
    }

    /**
     * گرفتن instance (Singleton Pattern)
     */
    public static synchronized AnalyticsManager getInstance() {
        if (instance == null) {
            instance = new AnalyticsManager();
        }
        return instance;
    }

    /**
     * مقداردهی اولیه Matomo
     */
    public void initialize(Application application) {
        try {
            Matomo matomoInstance = Matomo.getInstance(application);
            // On failure tracker stays null (or keeps any earlier value), so isTrackerReady()
            // reports the result.
            tracker = TrackerBuilder.createDefault(MATOMO_URL, SITE_ID)
                    .build(matomoInstance);

            // تنظیمات اضافی
            tracker.setDispatchInterval(120);

            Log.d(TAG, "✅ Matomo Tracker initialized successfully");
        } catch (Exception e) {
            Log.e(TAG, "❌ Failed to initialize Tracker: " + e.getMessage());
        }
    }

    /**
     * گرفتن instance فعال Tracker
     */
    public Tracker getTracker() {
        return tracker;
    }

    /**
     * ثبت بازدید صفحه (Screen View)
     *
     * @param path نام صفحه (مثلاً: "LoginScreen", "HomePage")
     * @param title عنوان صفحه (اختیاری)
     */
    public void trackScreen(String path, String title) {
        if (tracker != null) {
            try {
                TrackHelper.track()
                        .screen(path)
                        .title(title)
                        .with(tracker);

                Log.d(TAG, "✅ Screen tracked: " + path + " - " + title);
            } catch (Exception e) {
                Log.e(TAG, "❌ Failed to track screen: " + e.getMessage());
            }
        } else {
            Log.e(TAG, "❌ Tracker is null! Call initialize() first.");
        }
    }

    /**
     * ثبت رویداد (Event)
     *
     * @param category دسته‌بندی (مثلاً: "Login", "Download", "Game")
     * @param action عمل (مثلاً: "Success", "Fail", "Click")
     * @param name نام (اختیاری)
     * @param value مقدار عددی (اختیاری)
     */
    public void trackEvent(String category, String action, String name, Float value) {
        if (tracker != null) {
            try {
                TrackHelper.track()
                        .event(category, action)
                        .name(name)
                        .value(value)
                        .with(tracker);

                Log.d(TAG, "✅ Event tracked: " + category + "/" + action);
            } catch (Exception e) {
                Log.e(TAG, "❌ Failed to track event: " + e.getMessage());
            }
        } else {
            Log.e(TAG, "❌ Tracker is null!");
        }
    }

    /**
     * ثبت رویداد ساده (بدون value)
     */
    public void trackEvent(String category, String action, String name) {
        trackEvent(category, action, name, null);
    }

    /**
     * ثبت رویداد خیلی ساده (فقط 2 پارامتر)
     */
    public void trackEvent(String category, String action) {
        trackEvent(category, action, null, null);
    }

    /**
     * ثبت خطای (Exception)
     *
     * @param throwable خطای Exception
     * @param isFatal آیا خطای fatal است یا نه
     */
    public void trackException(Throwable throwable, boolean isFatal) {
        if (tracker != null) {
            try {
                TrackHelper.track()
                        .exception(throwable)
                        .fatal(isFatal)
                        .with(tracker);

                // Logs the throwable's message, which may be null.
                Log.d(TAG, "✅ Exception tracked: " + throwable.getMessage());
            } catch (Exception e) {
                Log.e(TAG, "❌ Failed to track exception: " + e.getMessage());
            }
        } else {
            Log.e(TAG, "❌ Tracker is null!");
        }
    }

    /**
     * ثبت جستجو (Search)
     *
     * @param keyword کلمه جستجو شده
     * @param category دسته‌بندی جستجو
     * @param resultsCount تعداد نتایج
     */
    public void trackSearch(String keyword, String category, int resultsCount) {
        if (tracker != null) {
            try {
                TrackHelper.track()
                        .search(keyword)
                        .category(category)
                        .count(resultsCount)
                        .with(tracker);

                Log.d(TAG, "✅ Search tracked: " + keyword);
            } catch (Exception e) {
                Log.e(TAG, "❌ Failed to track search: " + e.getMessage());
            }
        } else {
            Log.e(TAG, "❌ Tracker is null!");
        }
    }

    /**
     * دستی Dispatch کردن داده‌ها به سرور
     */
    public void dispatch() {
        if (tracker != null) {
            try {
                tracker.dispatch();
                Log.d(TAG, "✅ Data dispatched to Matomo");
            } catch (Exception e) {
                Log.e(TAG, "❌ Failed to dispatch: " + e.getMessage());
            }
        }
    }

    /**
     * بررسی آماده بودن Tracker
     */
    public boolean isTrackerReady() {
        return tracker != null;
    }
}
