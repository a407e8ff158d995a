/*
 * Checks that BarcodeScanner.handleResult ignores a QR code and stays open. It then checks that an
 * EAN-13 result is stored under the default preference "barcode_Scan" and that the screen
 * finishes.
 */
package ir.soldeno.mankan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.preference.PreferenceManager;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** BarcodeScanner: an EAN-13 result is kept for the food list, any other format is refused. */
@RunWith(RobolectricTestRunner.class)
public class BarcodeScannerTest {

    /**
     * This is the application whose default preferences the scanner writes.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void onlyEan13IsKept() {
        BarcodeScanner scanner = AppRun.open(BarcodeScanner.class, new Intent(app, BarcodeScanner.class));
        // A non-EAN-13 format must neither finish the screen nor write the preference.
        scanner.handleResult(new Result("https://example.org", null, null, BarcodeFormat.QR_CODE));
        assertFalse(scanner.isFinishing());
        assertNull(PreferenceManager.getDefaultSharedPreferences(app).getString("barcode_Scan", null));
        // The barcode text is expected to be stored exactly as scanned.
        scanner.handleResult(new Result("6260100000017", null, null, BarcodeFormat.EAN_13));
        assertEquals("6260100000017", PreferenceManager.getDefaultSharedPreferences(app).getString("barcode_Scan", null));
        assertTrue(scanner.isFinishing());
    }
}
