// Stand-in for uCrop (not served by any registry here): only the members this project calls.
package com.yalantis.ucrop;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Does the crop as soon as it is created, without a screen: the largest centred area with the
 * requested aspect ratio, scaled down to the maximum size, written to the output Uri (PNG when the
 * path ends in .png, JPEG otherwise). Finishes with RESULT_OK or UCrop.RESULT_ERROR.
 */
public class UCropActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent in = getIntent();
        Uri output = in.getParcelableExtra(UCrop.EXTRA_OUTPUT_URI);
        try {
            Bitmap source;
            try (InputStream is = open(in.getParcelableExtra(UCrop.EXTRA_INPUT_URI))) {
                source = BitmapFactory.decodeStream(is);
            }
            if (source == null) throw new IOException("Cannot decode the source image");
            int w = source.getWidth();
            int h = source.getHeight();
            float ax = in.getFloatExtra(UCrop.EXTRA_ASPECT_RATIO_X, 0f);
            float ay = in.getFloatExtra(UCrop.EXTRA_ASPECT_RATIO_Y, 0f);
            if (ax > 0f && ay > 0f) {
                if (w * ay > h * ax) w = Math.max(1, Math.round(h * ax / ay));
                else h = Math.max(1, Math.round(w * ay / ax));
            }
            Bitmap result = Bitmap.createBitmap(source, (source.getWidth() - w) / 2, (source.getHeight() - h) / 2, w, h);
            int maxX = in.getIntExtra(UCrop.EXTRA_MAX_SIZE_X, 0);
            int maxY = in.getIntExtra(UCrop.EXTRA_MAX_SIZE_Y, 0);
            float scale = maxX > 0 && maxY > 0 ? Math.min((float) maxX / w, (float) maxY / h) : 1f;
            if (scale < 1f) {
                result = Bitmap.createScaledBitmap(result, Math.max(1, Math.round(w * scale)),
                        Math.max(1, Math.round(h * scale)), true);
            }
            boolean png = String.valueOf(output.getPath()).toLowerCase().endsWith(".png");
            try (OutputStream os = "file".equals(output.getScheme()) ? new FileOutputStream(output.getPath())
                    : getContentResolver().openOutputStream(output)) {
                result.compress(png ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 90, os);
            }
            setResult(RESULT_OK, new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, output));
        } catch (IOException | RuntimeException e) {
            setResult(UCrop.RESULT_ERROR, new Intent().putExtra(UCrop.EXTRA_ERROR, e));
        }
        finish();
    }

    private InputStream open(Uri uri) throws IOException {
        return "file".equals(uri.getScheme()) ? new FileInputStream(uri.getPath())
                : getContentResolver().openInputStream(uri);
    }
}
