package ir.soldeno.mankan.calculator;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.view.Window;

import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsControllerCompat;

public class StatusBarUtil {

    /**
     * تشخیص اینکه آیا یک رنگ خیلی روشن است یا نه.
     * @param color رنگ مورد نظر.
     * @return true اگر رنگ خیلی روشن باشد.
     */
    public static boolean isColorLight(int color) {
        // Weighted luma in the 0..1 range, subtracted from 1: white gives 0, black gives 1, and
        // mid grey (128,128,128) gives about 0.498.
        double darkness = 1 - (0.299 * Color.red(color) +
                0.587 * Color.green(color) +
                0.114 * Color.blue(color)) / 255;
        Log.d("StatusBarUtil", "darkness: " + darkness);

        // A colour counts as light only when its luma is above about 178.5 out of 255. Lower the
        // 0.3 threshold and fewer colours count as light.
        return darkness < 0.3;
    }

    /**
     * گرفتن رنگ پیکسل وسط ردیف بالای عکس.
     * @param bitmap عکس ورودی.
     * @return رنگ بالای عکس.
     */
    public static int getTopPixelColor(Bitmap bitmap) {
        // Samples one pixel at the horizontal middle of row 0. A width of 1 gives x = 0. An empty
        // bitmap has no pixel to read.
        return bitmap.getPixel(bitmap.getWidth() / 2, 0);
    }

    /**
     * گرفتن میانگین رنگ کل عکس.
     * @param bitmap عکس ورودی.
     * @return میانگین رنگ عکس.
     */
    public static int getAverageColor(Bitmap bitmap) {

        // Scaling to 50x50 caps the work at 2500 pixels whatever the source size. It also makes
        // the divisor below never zero.
        Bitmap resizedBitmap = Bitmap.createScaledBitmap(bitmap, 50, 50, true);
        int width = resizedBitmap.getWidth();
        int height = resizedBitmap.getHeight();
        int bitmapArea = width * height;

        // Each sum is at most 2500 * 255 = 637500, so the long totals cannot overflow.
        long totalRed = 0;
        long totalGreen = 0;
        long totalBlue = 0;
        int[] pixels = new int[bitmapArea];

        resizedBitmap.getPixels(pixels, 0, width, 0, 0, width, height);

        for (int pixel : pixels) {
            totalRed += Color.red(pixel);
            totalGreen += Color.green(pixel);
            totalBlue += Color.blue(pixel);
        }

        // The scaled copy is released only after its pixels are copied into the array. The
        // caller's bitmap is left untouched.
        resizedBitmap.recycle();

        int averageRed = (int) (totalRed / bitmapArea);
        int averageGreen = (int) (totalGreen / bitmapArea);
        int averageBlue = (int) (totalBlue / bitmapArea);

        return Color.rgb(averageRed, averageGreen, averageBlue);
    }

    /**
     * تنظیم رنگ آیکون‌ها و متن نوار وضعیت بر اساس روشنایی پس‌زمینه.
     * @param window پنجره فعلی.
     * @param decorView View اصلی.
     * @param isLightBackground رنگ پس‌زمینه روشن باشد یا نه.
     */
    public static void setStatusBarIconColor(Window window, View decorView, boolean isLightBackground) {
        WindowInsetsControllerCompat windowInsetsController =
                WindowCompat.getInsetsController(window, decorView);
        Log.d("StatusBarUtil", "isLightBackground: " + isLightBackground);

        // Passing true requests dark icons and text, for use over a light background.
        windowInsetsController.setAppearanceLightStatusBars(isLightBackground);
    }
}
