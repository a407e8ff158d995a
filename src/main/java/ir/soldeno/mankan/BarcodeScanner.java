/*
 * Hosts a ZXing camera scanner that accepts only EAN_13 barcodes. onCreate asks for the camera
 * permission, builds the layout and prepares the fonts, the flash toggle and a shared-preferences
 * editor. onResume and onPause open and release the camera around the activity's visible lifetime.
 * handleResult saves an EAN_13 code's text under "barcode_Scan" in the default shared preferences
 * and closes the screen. For any other format it resumes scanning and shows a custom toast.
 */
package ir.soldeno.mankan;

import android.Manifest;
import android.app.Activity;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.zxing.Result;

import me.dm7.barcodescanner.zxing.ZXingScannerView;

public class BarcodeScanner extends Activity implements ZXingScannerView.ResultHandler {

    private Typeface Icon, Yekan;
    private TextView TxtFlash;

    /**
     * Mirrors the torch state. The scanner view is never asked for it, so the click listener
     * relies on this field alone to decide which way to switch.
     */
    private boolean flash = false;

    private ZXingScannerView mScannerView;

    private SharedPreferences state_panel;
    private SharedPreferences.Editor state_editor;
    private int requestCode = 525;
    private String TAG = "BarcodeScanner_tag";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //ask for camera permission
        int PermissionCheck = ContextCompat.checkSelfPermission(this.getApplicationContext(), Manifest.permission.CAMERA);
        // The request is asynchronous, so the layout below
        // is still built while the permission dialog is showing.
        if (PermissionCheck == PackageManager.PERMISSION_DENIED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, requestCode);
        }
        setContentView(R.layout.barcode_scanner);
        mScannerView = findViewById(R.id.framescan);
        TxtFlash = findViewById(R.id.TxtFlashlight);

        // Yekan is used for the toast text in MyToast, so this must run before any result is
        // handled; Icon renders the flash glyph.
        Yekan = Typeface.createFromAsset(getAssets(), "fonts/Bmankan_edit.ttf");
        Icon = Typeface.createFromAsset(getAssets(), "fonts/socicon.ttf");

        TxtFlash.setTypeface(Icon);

        // Each tap flips the torch and the flag together, so the next tap does the opposite.
        TxtFlash.setOnClickListener(view -> {
            if (flash) {
                mScannerView.setFlash(false);
                flash = false;
            } else {
                mScannerView.setFlash(true);
                flash = true;
            }
        });

        //setup SharedPreferences
        state_panel = PreferenceManager.getDefaultSharedPreferences(this);
        // One editor is kept for the activity's lifetime and reused by handleResult.
        state_editor = state_panel.edit();
    }

    @Override
    public void onResume() {
        super.onResume();
        mScannerView.setResultHandler(this); // Register ourselves as a handler for scan results.
        // The camera is reopened on every resume and released in onPause, so it is held only while
        // this screen is in front.
        mScannerView.startCamera();          // Start camera on resume
    }

    @Override
    public void onPause() {
        super.onPause();
        mScannerView.stopCamera();           // Stop camera on pause
    }

    /**
     * Inflates the custom toast layout, writes the text in the Yekan font, and shows it for the
     * long duration, anchored 50 pixels above the bottom edge.
     */
    public void MyToast(String txt) {
        LayoutInflater inflater = getLayoutInflater();
        View layout = inflater.inflate(R.layout.toast_layout, (ViewGroup) findViewById(R.id.toast_layout_root));

        TextView text = layout.findViewById(R.id.text);
        text.setText(txt);
        text.setTypeface(Yekan);

        Toast toast = new Toast(getApplicationContext());
        toast.setGravity(Gravity.BOTTOM, 0, 50);
        toast.setDuration(Toast.LENGTH_LONG);
        toast.setView(layout);

        toast.show();
    }

    @Override
    public void handleResult(Result rawResult) {
        Log.v(TAG, rawResult.getText()); // Prints scan results
        Log.v(TAG, rawResult.getBarcodeFormat().toString()); // Prints the scan format (qrcode, pdf147 etc.)
        Log.v(TAG, rawResult.getBarcodeFormat().toString()); // Prints the scan format (qrcode, pdf147 etc.)

        // The format's name is compared case-insensitively; for example, a QR_CODE scan fails the
        // test and falls to the else branch.
        if (rawResult.getBarcodeFormat().toString().equalsIgnoreCase("EAN_13")){

            //save barcode
            state_editor.putString("barcode_Scan", rawResult.getText());
            // apply writes to disk asynchronously, but the new value is visible in memory at once
            // to anything reading the same preferences.
            state_editor.apply();

            finish();


        } else {
            // After delivering a result, the scanner view stops passing on frames until this is
            // called; without it the preview would stay frozen on the rejected code.
            mScannerView.resumeCameraPreview(this);
            MyToast("بارکد صحیح نیست");
        }
    }
}
