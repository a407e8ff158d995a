package ir.soldeno.mankan.food;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.utils.ViewPortHandler;
import ir.soldeno.mankan.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class calori_counter_daily extends Fragment {
    private RelativeLayout Head_1, Head_2, Head_4, Head_snack_1 , Head_snack_2 , Head_snack_3;
    private RelativeLayout Head_activirt_1, Head_activirt_2 , Head_activirt_3 ;
    private int head_1_ON, head_2_ON ,  head_snack_1_ON ,  head_snack_2_ON ,  head_snack_3_ON , head_4_ON;
    private  ListView list_breakfast, List_lunch, List_dinner , List_snack_1 , List_snack_2 , List_snack_3;
    private  ListView list_activity_1, list_activity_2 , list_activity_3 ;
    private  String neck;
    private  float old_salt , old_sugar , old_sfat , old_unsfat , old_chol , old_pot , old_vit_a ,old_vit_c , old_calc , old_iron  , old_vit_d , old_vit_b6 , old_vit_b9 ,old_vit_b12 , old_unsfat_acid , old_zinc , old_magnes , old_phospho;
    private String TAG = "calori_counter_daily_tag";
    /**
     * Turns the view into a JPEG-typed share with Khat as caption. The background colour is set
     * first so the drawn bitmap has an opaque fill behind the content.
     */
    private void shareResult(final View view , String Khat ) {
        try {
            // تغییر رنگ پس‌زمینه View
            view.setBackgroundColor(ContextCompat.getColor(view.getContext(), R.color.BACKGROUND_COLOR));

            // اجرای اشتراک‌گذاری پس از تکمیل Layout
            view.post(() -> {
                // تبدیل View به Bitmap
                Bitmap bitmap = viewToBitmap(view);

                // تبدیل Bitmap به Uri
                Uri imageUri = getImageUri(view.getContext(), bitmap);

                // ایجاد Intent برای اشتراک‌گذاری تصویر
                Intent intent = new Intent(Intent.ACTION_SEND);
                // imageUri may be null when the gallery insert failed; the chooser still opens,
                // with only the text extra usable.
                intent.putExtra(Intent.EXTRA_STREAM, imageUri);
                intent.putExtra(Intent.EXTRA_TEXT , Khat);
                intent.setType("image/jpeg");
                // Lets the receiving app read the content Uri without holding storage permission
                // of its own.
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

                // نمایش صفحه اشتراک‌گذاری
                try {
                    startActivity(Intent.createChooser(intent, "اشتراک‌گذاری با..."));
                } catch (ActivityNotFoundException ex) {
                    Toast.makeText(getContext(), "اپ اشتراک‌گذاری پیدا نشد", Toast.LENGTH_SHORT).show();
                }
            });

        } catch (Exception e) {
            Log.e("ShareResult", "خطا در اشتراک‌گذاری", e);
        }
    }
    public Uri getImageUri(Context inContext, Bitmap inImage) {
        try {
            // Writes the bitmap into the shared image store under a fixed title, so each share
            // adds another gallery entry. Returns null on failure instead of throwing, so callers
            // must handle a null Uri.
            String path = MediaStore.Images.Media.insertImage(inContext.getContentResolver(), inImage, "shared_image", null);
            if (path != null) {
                return Uri.parse(path);
            } else {
                Log.e("ImageUri", "insertImage returned null");
                return null;
            }
        } catch (Exception e) {
            Log.e("ImageUri", "Exception while inserting image", e);
            return null;
        }
    }
    public Bitmap viewToBitmap(View view) {
        // Sizes the bitmap from the view's current layout; before layout width or height is 0 and
        // createBitmap throws, which is why shareResult draws inside view.post.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        view.draw(canvas);
        return bitmap;
    }
    /**
     * Loads the 18 previous nutrient totals from neck. Null or empty neck resets all of them to 0;
     * null is also replaced by "" so later reads see a string.
     */
    private void getNeck() {
        if(neck != null) {
            if (!neck.isEmpty()) {
                // neck holds the previous nutrient values joined by "-"
                String[] nieck = neck.split("-");
                // Fields are positional, salt first and phosphorus last; a value that is not a
                // number throws NumberFormatException and fewer than 18 parts throws
                // ArrayIndexOutOfBoundsException, neither of which is caught here.
                old_salt = Float.parseFloat(nieck[0]);
                old_sugar = Float.parseFloat(nieck[1]);
                old_sfat = Float.parseFloat(nieck[2]);
                old_unsfat = Float.parseFloat(nieck[3]);
                old_chol = Float.parseFloat(nieck[4]);
                old_pot = Float.parseFloat(nieck[5]);
                old_vit_a = Float.parseFloat(nieck[6]);
                old_vit_c = Float.parseFloat(nieck[7]);
                old_calc = Float.parseFloat(nieck[8]);
                old_iron = Float.parseFloat(nieck[9]);
                old_vit_d = Float.parseFloat(nieck[10]);
                old_vit_b6 = Float.parseFloat(nieck[11]);
                old_vit_b9 = Float.parseFloat(nieck[12]);
                old_vit_b12 = Float.parseFloat(nieck[13]);
                old_unsfat_acid = Float.parseFloat(nieck[14]);
                old_zinc = Float.parseFloat(nieck[15]);
                old_magnes = Float.parseFloat(nieck[16]);
                old_phospho = Float.parseFloat(nieck[17]);
            } else {
                old_salt = 0;
                old_sugar = 0;
                old_sfat = 0;
                old_unsfat = 0;
                old_chol = 0;
                old_pot = 0;
                old_vit_a = 0;
                old_vit_c = 0;
                old_calc = 0;
                old_iron = 0;
                old_vit_d = 0;
                old_vit_b6 = 0;
                old_vit_b9 = 0;
                old_vit_b12 = 0;
                old_unsfat_acid = 0;
                old_zinc = 0;
                old_magnes = 0;
                old_phospho = 0;
            }
        }

        else
        {
            old_salt = 0;
            old_sugar = 0;
            old_sfat = 0;
            old_unsfat = 0;
            old_chol = 0;
            old_pot = 0;
            old_vit_a = 0;
            old_vit_c = 0;
            old_calc = 0;
            old_iron = 0;
            old_vit_d = 0;
            old_vit_b6 = 0;
            old_vit_b9 = 0;
            old_vit_b12 = 0;
            old_unsfat_acid = 0;
            old_zinc = 0;
            old_magnes = 0;
            old_phospho = 0;

            neck = "";
        }
    }
    /**
     * Resets every header flag to 0 and hides all nine lists, so the next header click is read as
     * opening from a closed state.
     */
    private void CloseAll()
    {
        head_4_ON = 0;
        head_snack_3_ON = 0;
        head_snack_2_ON = 0;
        head_snack_1_ON = 0;
        head_2_ON = 0;
        head_1_ON = 0;
        list_breakfast.setVisibility(View.GONE);
        List_lunch.setVisibility(View.GONE);
        List_snack_1.setVisibility(View.GONE);
        List_snack_2.setVisibility(View.GONE);
        List_snack_3.setVisibility(View.GONE);
        List_dinner.setVisibility(View.GONE);
        list_activity_1.setVisibility(View.GONE);
        list_activity_2.setVisibility(View.GONE);
        list_activity_3.setVisibility(View.GONE);

    }
    private void OpenAll()
    {
        // Simulates a tap on each header so that its own click listener expands the matching list;
        // this depends on those listeners, and on the flags being in the closed state first.
        Head_1.callOnClick();
        Head_2.callOnClick();
        Head_snack_1.callOnClick();
        Head_snack_2.callOnClick();
        Head_snack_3.callOnClick();
        Head_4.callOnClick();
        Head_activirt_1.callOnClick();
        Head_activirt_2.callOnClick();
        Head_activirt_3.callOnClick();

    }
    /**
     * Sums the numeric field named by object across every recipe entry, e.g. weights 120 and 80.5
     * give "200.5". Returns "0.0" for an empty array or when the JSON fails to parse.
     */
    private String getWeightRecipe(String recipe_list , String object)
    {
        double JamKol = 0;
        try {

            JSONArray recipe_arr = new JSONArray(recipe_list);
            Log.d(TAG, "Recipe arr: "+recipe_arr);
            if(recipe_arr.length() != 0) {
                for (int i = 0; i < recipe_arr.length(); i++) {
                    JSONObject jResult = null;
                    // Elements that are not objects throw ClassCastException, which the
                    // JSONException handler does not catch.
                    jResult = (JSONObject) recipe_arr.get(i);
                    if(jResult.length() > 0) {
                        double kol;
                        // An entry that lacks the field throws JSONException, which abandons the
                        // rest of the loop but keeps the partial sum.
                        kol = Double.parseDouble(jResult.get(object).toString());
                        JamKol = JamKol + kol ;
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return String.valueOf(JamKol);
    }
    private void set_theme()
    {
    }
    public static class MyValueFormatter implements ValueFormatter {
        @Override
        public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
            // Rounds half up to the nearest whole percent, e.g. 42.5 shows as "%43"; the sign goes
            // before the number.
            int percent = Math.round(value);
            return "%" + percent;
        }
    }
    public class ProgressBarAnimation_State extends Animation {
        private ProgressBar progressBar;
        private float from;
        private float to;

        public ProgressBarAnimation_State(ProgressBar progressBar, float from, float to) {
            this.progressBar = progressBar;
            this.from = from;
            this.to = to;
        }

        @Override
        protected void applyTransformation(float interpolatedTime, Transformation t) {
            super.applyTransformation(interpolatedTime, t);
            // Linear interpolation between from and to, e.g. from 20 to 80 at time 0.5 gives 50.
            // The cast truncates toward zero, so 49.9 sets 49.
            float value = from + (to - from) * interpolatedTime;
            progressBar.setProgress((int) value);
        }
    }

}
