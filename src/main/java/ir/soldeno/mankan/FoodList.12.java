package ir.soldeno.mankan;

import android.appwidget.AppWidgetManager;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Intent;
import android.speech.RecognizerIntent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import ir.soldeno.mankan.widget.SimpleWidgetProvider;
import ir.soldeno.mankan.widget.SimpleWidgetProvider_dark;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class FoodList extends AppCompatActivity {

    private TextView Txt_sort;
    private int cat;

    private List<HashMap<String,Object>> food_List;
    private boolean foodPage;
    private boolean fat_on, fiber_on, carb_on, pro_on;

    /**
     * Recolors a list row's three indicator circles and number views for the nutrient filter that
     * is switched on; a row only changes here when foodPage is true.
     */
    private void guide_lamp(int pos, TextView circle_1, TextView circle_2, TextView circle_3, TextView num_1,
                            TextView num_2, TextView bookmark, TextView share, TextView remove, TextView edit){
        // All three circles go back to gray first, so a reused row view never keeps the color from
        // a previous item.
        circle_1.setTextColor(getResources().getColor(R.color.Gray_1));
        circle_2.setTextColor(getResources().getColor(R.color.Gray_1));
        circle_3.setTextColor(getResources().getColor(R.color.Gray_1));


        if (foodPage) {

            float p1 = 0, p2 = 0, p3 = 0, p4 = 0;
            try {
                p1 = Float.parseFloat(food_List.get(pos).get("fat").toString());
                p2 = Float.parseFloat(food_List.get(pos).get("fiber").toString());
                p3 = Float.parseFloat(food_List.get(pos).get("carb").toString());
                p4 = Float.parseFloat(food_List.get(pos).get("protein").toString());
            } catch (Exception ignored) {
                // any missing or malformed value resets all four to zero
                p1 = 0;
                p2 = 0;
                p3 = 0;
                p4 = 0;
            }

            // Fat bands: 1.5 or less is orange on circle_3, above 1.5 and below 5 is green on
            // circle_2, and 5 or more is red on circle_1. A value of exactly 1.5 counts as orange,
            // and exactly 5 counts as red.
            if (fat_on) {
                if (p1 <= 1.5) {
                    circle_3.setTextColor(getResources().getColor(R.color.orange_calori_list));
                } else if (p1 > 1.5 && p1 < 5) {
                    circle_2.setTextColor(getResources().getColor(R.color.green_calori_list));
                } else if (p1 >= 5) {
                    circle_1.setTextColor(getResources().getColor(R.color.red_calori_list));
                }
                // Category 15 keeps the bookmark view and instead sets share, edit and remove to
                // white. Every other category hides the bookmark and shows the number views.
                if (cat != 15) {
                    bookmark.setVisibility(View.GONE);
                    num_1.setVisibility(View.VISIBLE);
                    num_2.setVisibility(View.VISIBLE);
                } else {
                    share.setTextColor(getResources().getColor(R.color.white));
                    edit.setTextColor(getResources().getColor(R.color.white));
                    remove.setTextColor(getResources().getColor(R.color.white));
                }
                Txt_sort.setVisibility(View.VISIBLE);
                Txt_sort.animate().scaleX(1).scaleY(1);
                // String.valueOf on a float always includes a decimal part, so 2 is shown as "2.0"
                // and 3.25 as "3.25".
                num_1.setText(String.valueOf((p1)));

            }

            // Fiber bands: 1 or less, above 1 and below 3, and 3 or more. These blocks are not
            // exclusive. If several flags are on, each one colors its own circle and the block
            // that runs last decides the num_1 text, in the order fat, fiber, carb, protein.
            if (fiber_on) {
                if (p2 <= 1) {
                    circle_3.setTextColor(getResources().getColor(R.color.orange_calori_list));
                } else if (p2 > 1 && p2 < 3) {
                    circle_2.setTextColor(getResources().getColor(R.color.green_calori_list));
                } else if (p2 >= 3) {
                    circle_1.setTextColor(getResources().getColor(R.color.red_calori_list));
                }
                if (cat != 15) {
                    num_1.setText(String.valueOf((p2)));
                    bookmark.setVisibility(View.GONE);
                    num_1.setVisibility(View.VISIBLE);
                    num_2.setVisibility(View.VISIBLE);
                } else {
                    num_1.setText(String.valueOf((p2)));
                    share.setVisibility(View.GONE);
                    edit.setVisibility(View.GONE);
                    remove.setVisibility(View.GONE);
                    num_1.setVisibility(View.VISIBLE);
                    num_2.setVisibility(View.VISIBLE);
                }
                Txt_sort.setVisibility(View.VISIBLE);
                Txt_sort.animate().scaleX(1).scaleY(1);
                num_1.setText(String.valueOf((p2)));
            }

            // Carb bands: 3 or less, above 3 and below 10, and 10 or more. For example, 7.5 lights
            // circle_2 green and num_1 shows "7.5".
            if (carb_on) {
                if (p3 <= 3) {
                    circle_3.setTextColor(getResources().getColor(R.color.orange_calori_list));
                } else if (p3 > 3 && p3 < 10) {
                    circle_2.setTextColor(getResources().getColor(R.color.green_calori_list));
                } else if (p3 >= 10) {
                    circle_1.setTextColor(getResources().getColor(R.color.red_calori_list));
                }
                if (cat != 15) {
                    bookmark.setVisibility(View.GONE);
                    num_1.setVisibility(View.VISIBLE);
                    num_2.setVisibility(View.VISIBLE);
                } else {
                    num_1.setText(String.valueOf((p3)));
                    share.setVisibility(View.GONE);
                    edit.setVisibility(View.GONE);
                    remove.setVisibility(View.GONE);
                    num_1.setVisibility(View.VISIBLE);
                    num_2.setVisibility(View.VISIBLE);
                }
                Txt_sort.setVisibility(View.VISIBLE);
                Txt_sort.animate().scaleX(1).scaleY(1);
                num_1.setText(String.valueOf((p3)));
            }

            // Protein uses the same bands as fat: 1.5 or less, above 1.5 and below 5, and 5 or
            // more.
            if (pro_on) {
                if (p4 <= 1.5) {
                    circle_3.setTextColor(getResources().getColor(R.color.orange_calori_list));
                } else if (p4 > 1.5 && p4 < 5) {
                    circle_2.setTextColor(getResources().getColor(R.color.green_calori_list));
                } else if (p4 >= 5) {
                    circle_1.setTextColor(getResources().getColor(R.color.red_calori_list));
                }
                if (cat != 15) {
                    bookmark.setVisibility(View.GONE);
                    num_1.setVisibility(View.VISIBLE);
                    num_2.setVisibility(View.VISIBLE);
                } else {
                    share.setVisibility(View.GONE);
                    edit.setVisibility(View.GONE);
                    remove.setVisibility(View.GONE);
                    num_1.setVisibility(View.VISIBLE);
                    num_2.setVisibility(View.VISIBLE);
                }
                Txt_sort.setVisibility(View.VISIBLE);
                Txt_sort.animate().scaleX(1).scaleY(1);
                num_1.setText(String.valueOf((p4)));
            }
        }


    }



    /**
     * Both widget providers are refreshed because either may be placed on the home screen. Each
     * explicit intent reaches only its own provider class. If none of that kind is placed, the id
     * array is empty.
     */
    private void update_widget() {
        final Intent intent = new Intent(this, SimpleWidgetProvider.class);
        intent.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
        int[] ids = AppWidgetManager.getInstance(this).getAppWidgetIds(new ComponentName(this, SimpleWidgetProvider.class));
        intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, ids);
        sendBroadcast(intent);

        final Intent intent_dark = new Intent(this, SimpleWidgetProvider_dark.class);
        intent_dark.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
        int[] ids_dark = AppWidgetManager.getInstance(this).getAppWidgetIds(new ComponentName(this, SimpleWidgetProvider_dark.class));
        intent_dark.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, ids_dark);
        sendBroadcast(intent_dark);
    }

    /**
     * Voice search checks for a connection before it starts, and returns early with a message when
     * there is none.
     */
    private void promptSpeechInput() {
        if (!isInternetAvailable()) {
            MyToast("برای جستجوی صوتی نیاز به اتصال اینترنت است");
            return;
        }

        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        intent.putExtra(RecognizerIntent.EXTRA_CALLING_PACKAGE, getClass().getPackage().getName());
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        // Recognition is requested in Persian, with free-form phrasing.
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, "fa-IR");
        intent.putExtra(RecognizerIntent.EXTRA_PROMPT, getString(R.string.speech_prompt));
        try {
            // Request code 100 must match the check in onActivityResult, or the result is ignored.
            startActivityForResult(intent, 100);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(getApplicationContext(),
                    getString(R.string.speech_not_supported),
                    Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result for this request with returned data is handled. A cancelled
        // recognition does nothing.
        if (requestCode == 100 && resultCode == RESULT_OK && data != null) {
            ArrayList<String> result = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
            // The first entry is the recognizer's best match. The code assumes the results list is
            // present and not empty.
            speechSearchAnalys(result.get(0));
        }
    }
}
