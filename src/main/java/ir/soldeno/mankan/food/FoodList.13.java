/*
 * Turns a spoken Persian sentence into a food search and saves picked foods to the calorie
 * database. promptSpeechInput checks connectivity and starts the recognizer with request code 100.
 * onActivityResult passes the top transcript to speechSearchAnalys. That method strips filler
 * words, then finds the meal, then the unit, then the amount, removing each keyword from the text
 * in that order, and leaves the rest in TxtInput. add_calersi writes one record through
 * db_calersi, choosing between two record shapes by foodPage, and update_widget asks both
 * home-screen widget providers to redraw. The methods share state only through the activity's
 * fields.
 */
package ir.soldeno.mankan.food;
import android.appwidget.AppWidgetManager;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.speech.RecognizerIntent;
import android.util.Log;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;
import androidx.appcompat.app.AppCompatActivity;
import ir.soldeno.mankan.R;
import ir.soldeno.mankan.database.DatabaseHandler_Food_calersi;
import ir.soldeno.mankan.widget.SimpleWidgetProvider;
import ir.soldeno.mankan.widget.SimpleWidgetProvider_dark;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FoodList extends AppCompatActivity {
    /**
     * meal is set by speechSearchAnalys when a meal keyword is heard and is later stored by
     * add_calersi; Date_calersi and category are written to the record as they stand.
     */
    private String TAG = "FoodList_tag",meal,category,Date_calersi;
    /**
     * gram and calersi_cat go into every record; local_1_w and local_2_w are the whole-number
     * amounts used only when foodPage is false.
     */
    private int gram,calersi_cat,local_1_w,local_2_w;
    private EditText TxtInput;
    /**
     * foodPage selects which record shape add_calersi writes; speechSearch is set to true once a
     * voice query has been parsed.
     */
    private boolean foodPage,speechSearch;
    /**
     * Fractional amounts that add_calersi stores only in the foodPage record shape.
     */
    private float local_1,local_2,local_3,local_4,local_5;
    /**
     * speechSearchAnalys checks that this list is non-empty before it simulates a tap on the list.
     */
    private List<HashMap<String, Object>> food_List;
    private ListView FoodList_2;
    private DatabaseHandler_Food_calersi db_calersi;

    /**
     * Sends ACTION_APPWIDGET_UPDATE separately to the light and the dark provider, so that every
     * placed instance of each widget redraws with current data.
     */
    private void update_widget() {
        Intent lightWidgetIntent = new Intent(this, SimpleWidgetProvider.class);
        lightWidgetIntent.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(this);
        // Collects the ids of every light widget instance on the home screen; an empty array means
        // there is nothing to redraw.
        int[] lightWidgetIds = appWidgetManager.getAppWidgetIds(new ComponentName(this, SimpleWidgetProvider.class));
        lightWidgetIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, lightWidgetIds);
        sendBroadcast(lightWidgetIntent);
        Intent darkWidgetIntent = new Intent(this, SimpleWidgetProvider_dark.class);
        darkWidgetIntent.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
        int[] darkWidgetIds = appWidgetManager.getAppWidgetIds(new ComponentName(this, SimpleWidgetProvider_dark.class));
        darkWidgetIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, darkWidgetIds);
        sendBroadcast(darkWidgetIntent);
    }
    /**
     * Voice search is only offered while a network is reported. Without one, the user gets a toast
     * and no intent is sent.
     */
    private void promptSpeechInput() {
        if (isInternetAvailable()) {
            Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
            // Identifies the calling app to the recognizer by the package of this class.
            intent.putExtra(RecognizerIntent.EXTRA_CALLING_PACKAGE, this.getClass().getPackage().getName());
            intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
            // Asks for Persian recognition, because every keyword table in speechSearchAnalys is
            // in Persian.
            intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, "fa-IR");
            intent.putExtra(RecognizerIntent.EXTRA_PROMPT, getString(R.string.speech_prompt));
            try {
                // Request code 100 must match the check in onActivityResult, or the transcript
                // would be ignored.
                startActivityForResult(intent, 100);
            } catch (ActivityNotFoundException e) {
                // No activity on the device handles speech recognition, so the user gets a toast
                // and nothing else happens.
                Toast.makeText(getApplicationContext(),getString(R.string.speech_not_supported),Toast.LENGTH_SHORT).show();
            }
        }else
            MyToast("برای جستجوی صوتی نیاز به اتصال اینترنت است");
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only answers coming back from promptSpeechInput are handled here; other request codes
        // fall through after the super call.
        if (requestCode == 100) {
            // If the user cancels, or no data comes back, nothing is parsed and the search box
            // keeps its text.
            if (resultCode == RESULT_OK && null != data) {
                ArrayList<String> result = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
                // The recognizer orders its results by confidence, so the first entry is taken as
                // the best transcript.
                String speech_string = result.get(0);
                speechSearchAnalys(speech_string);
            }
        }
    }
    /**
     * Outputs of speechSearchAnalys: the unit and amount it found, plus the exact words it matched
     * so they can be cut from the text.
     */
    private String speech_unit,speech_unit_num,speech_meal_string,speech_unit_string,speech_unit_num_string;
    /**
     * Each keyword chain is an if/else ladder, so only the first match in each group counts.
     * Longer phrases are checked before phrases they contain, so the longer one is removed whole.
     */
    private void speechSearchAnalys(String speech_string){
        speechSearch=true;
        speech_unit="";
        speech_unit_string="";
        speech_meal_string="";
        speech_unit_num_string="";
        // The value "0" is the marker for "no amount found yet"; the number-word fallback below
        // runs only while it still holds.
        speech_unit_num="0";
        // Strip pronouns, verbs and filler words so only meal, unit, amount and food remain
        String string_1=speech_string.
                replaceAll("\\bمن\\b","") .
                replaceAll("\\bتو\\b","") .
                replaceAll("\\bما\\b","") .
                replaceAll("خوردم","") .
                replaceAll("خوردی","") .
                replaceAll("خورد","") .
                replaceAll("خوردیم","") .
                replaceAll("خوردید","") .
                replaceAll("خوردین","") .
                replaceAll("خوردند","") .
                replaceAll("کردم","") .
                replaceAll("کردی","") .
                replaceAll("\\bکرد\\b","") .
                replaceAll("کردیم","") .
                replaceAll("کردید","") .
                replaceAll("کردند","") .
                replaceAll("\\bشد\\b","") .
                replaceAll("میل","") .
                replaceAll("نوشیدم","") .
                replaceAll("نوشیدی","") .
                replaceAll("نوشید","") .
                replaceAll("نوشیدیم","") .
                replaceAll("نوشیدید","") .
                replaceAll("نوشیدند","") .
                replaceAll("\\bچند\\b","") .
                replaceAll("\\bغذا\\b","") .
                replaceAll("تعدادی","").
                replaceAll("تعداد","").
                replaceAll("\\bتا\\b","") .
                replaceAll("\\bاز\\b","") .
                replaceAll("\\bو\\b","") .
                replaceAll("\\bگرم\\b","") .
                replaceAll("\\bکیلو\\b","") .
                replaceAll("کیلوگرم","") .
                replaceAll("دقیقه","") .
                replaceAll("ساعت","");
        // If no meal keyword matches, meal keeps whatever value it had before, and
        // speech_meal_string stays reset.
        if (string_1.contains("صبحانه")) {
            meal = "صبحانه";
            speech_meal_string = "صبحانه";
        }else
        if (string_1.contains("میان وعده صبح")) {
            meal = "میان وعده صبح";
            speech_meal_string = "میان وعده صبح";
        }else
        if (string_1.contains("صبح")) {
            meal = "صبحانه";
            speech_meal_string = "صبح";
        }else
        if (string_1.contains("چاشت")) {
            meal = "میان وعده صبح";
            speech_meal_string = "چاشت";
        }else
        if (string_1.contains("ناهار")) {
            meal = "ناهار";
            speech_meal_string = "ناهار";
        }else
        if (string_1.contains("نهار")) {
            meal = "ناهار";
            speech_meal_string = "نهار";
        }else
        if (string_1.contains("ظهر")) {
            meal = "ناهار";
            speech_meal_string = "ظهر";
        }else
        if (string_1.contains("زهر")) {
            meal = "ناهار";
            speech_meal_string = "زهر";
        }else
        if (string_1.contains("عصرانه")) {
            meal = "میان وعده عصر";
            speech_meal_string = "عصرانه";
        }else
        if (string_1.contains("میان وعده عصر")) {
            meal = "میان وعده عصر";
            speech_meal_string = "میان وعده عصر";
        }else
        if (string_1.contains("شام")) {
            meal = "شام";
            speech_meal_string = "شام";
        }else
        if (string_1.contains("میان وعده شب")) {
            meal = "میان وعده شب";
            speech_meal_string = "میان وعده شب";
        }else
        if (string_1.contains("شب")) {
            meal = "شام";
            speech_meal_string = "شب";
        }else
        if (string_1.contains("بعد از شام")) {
            meal = "میان وعده شب";
            speech_meal_string = "بعد از شام";
        }
        // Removes the meal keyword so it cannot end up as part of the food name left in the search
        // box.
        string_1=string_1.replaceAll(speech_meal_string,"");

        // The unit stored in speech_unit can differ from the words matched. For example, any of
        // the counted-item phrases maps to the same unit, and a bare spoon keyword maps to the
        // same unit as the first spoon phrase.
        if (string_1.contains("فنجان")) {
            speech_unit = "فنجان";
            speech_unit_string = "فنجان";
        }else
        if (string_1.contains("عدد کوچک")) {
            speech_unit = "عدد";
            speech_unit_string = "عدد کوچک";
        }else
        if (string_1.contains("عدد متوسط")) {
            speech_unit = "عدد";
            speech_unit_string = "عدد متوسط";
        }else
        if (string_1.contains("عدد")) {
            speech_unit = "عدد";
            speech_unit_string = "عدد";
        }else
        if (string_1.contains("قاشق غذاخوری")) {
            speech_unit = "غذاخوری";
            speech_unit_string = "قاشق غذاخوری";
        }else
        if (string_1.contains("قاشق مرباخوری")) {
            speech_unit = "مرباخوری";
            speech_unit_string = "قاشق مرباخوری";
        }else
        if (string_1.contains("قاشق چای خوری")) {
            speech_unit = "چایخوری";
            speech_unit_string = "قاشق چای خوری";
        }else
        if (string_1.contains("قاشق")) {
            speech_unit = "غذاخوری";
            speech_unit_string = "قاشق";
        }else
        if (string_1.contains("لیوان")) {
            speech_unit = "لیوان";
            speech_unit_string = "لیوان";
        }else
        if (string_1.contains("استکان")) {
            speech_unit = "استکان";
            speech_unit_string = "استکان";
        }else
        if (string_1.contains("تکه مثلثی")) {
            speech_unit = "تکه مثلثی";
            speech_unit_string = "تکه مثلثی";
        }else
        if (string_1.contains("تکه")) {
            speech_unit = "تکه";
            speech_unit_string = "تکه";
        }else
        if (string_1.contains("پرس")) {
            speech_unit = "پرس";
            speech_unit_string = "پرس";
        }else
        if (string_1.contains("سیخ")) {
            speech_unit = "سیخ";
            speech_unit_string = "سیخ";
        }else
        if (string_1.contains("ملاقه")) {
            speech_unit = "ملاقه";
            speech_unit_string = "ملاقه";
        }else
        if (string_1.contains("برش")) {
            speech_unit = "برش";
            speech_unit_string = "برش";
        }else
        if (string_1.contains("بسته")) {
            speech_unit = "بسته";
            speech_unit_string = "بسته";
        }else
        if (string_1.contains("کفگیر")) {
            speech_unit = "کفگیر";
            speech_unit_string = "کفگیر";
        }else
        if (string_1.contains("قوطی کبریت")) {
            speech_unit = "قوطی کبریت";
            speech_unit_string = "قوطی کبریت";
        }else
        if (string_1.contains("قوطی")) {
            speech_unit = "قوطی";
            speech_unit_string = "قوطی";
        }else
        if (string_1.contains("برگ")) {
            speech_unit = "برگ";
            speech_unit_string = "برگ";
        }else
        if (string_1.contains("سهم")) {
            speech_unit = "سهم";
            speech_unit_string = "سهم";
        }else
        if (string_1.contains("قاچ")) {
            speech_unit = "قاچ";
            speech_unit_string = "قاچ";
        }else
        if (string_1.contains("حلقه")) {
            speech_unit = "حلقه";
            speech_unit_string = "حلقه";
        }else
        if (string_1.contains("اسکوپ")) {
            speech_unit = "اسکوپ";
            speech_unit_string = "اسکوپ";
        }else
        if (string_1.contains("کف دست")) {
            speech_unit = "دست";
            speech_unit_string = "کف دست";
        }else
        if (string_1.contains("خوشه")) {
            speech_unit = "خوشه";
            speech_unit_string = "خوشه";
        }else
            speech_unit = "";

        // Removes the matched unit words so that only the amount and the food name remain.
        string_1=string_1.replaceAll(speech_unit_string,"");

        // The matcher reads the string as it was when created, so reassigning string_1 inside the
        // loop does not change what it finds.
        Matcher m = Pattern.compile("-?\\d+").matcher(string_1);
        while (m.find()) {
            System.out.println(m.group());
            // Each match overwrites the previous one, so the last number wins. With digits "2" and
            // "5" in the text, speech_unit_num ends as "5", and both are removed from the text.
            speech_unit_num = String.valueOf(m.group());
            string_1=string_1.replaceAll(speech_unit_num,"");
        }
        // No digits found: look for a spoken number word
        if (speech_unit_num.equals("0")){
            // The number words are tested in this fixed order, and the first one found in the text
            // decides the amount.
            if (string_1.contains("یک")) {
                speech_unit_num = "1";
                speech_unit_num_string = "یک";
            }else
            if (string_1.contains("دو")) {
                speech_unit_num = "2";
                speech_unit_num_string = "دو";
            }else
            if (string_1.contains("سه")) {
                speech_unit_num = "3";
                speech_unit_num_string = "سه";
            }else
            if (string_1.contains("چهار")) {
                speech_unit_num = "4";
                speech_unit_num_string = "چهار";
            }else
            if (string_1.contains("پنج")) {
                speech_unit_num = "5";
                speech_unit_num_string = "پنج";
            }else
            if (string_1.contains("شش")) {
                speech_unit_num = "6";
                speech_unit_num_string = "شش";
            }else
            if (string_1.contains("هفت")) {
                speech_unit_num = "7";
                speech_unit_num_string = "هفت";
            }else
            if (string_1.contains("هشت")) {
                speech_unit_num = "8";
                speech_unit_num_string = "هشت";
            }else
            if (string_1.contains("نه")) {
                speech_unit_num = "9";
                speech_unit_num_string = "نه";
            }else
            if (string_1.contains("ده")) {
                speech_unit_num = "10";
                speech_unit_num_string = "ده";
            }else
            if (string_1.contains("یازده")) {
                speech_unit_num = "11";
                speech_unit_num_string = "یازده";
            }else
            if (string_1.contains("دوازده")) {
                speech_unit_num = "12";
                speech_unit_num_string = "دوازده";
            }else
            if (string_1.contains("نصف")) {
                // The value is stored exactly as written; no other shown code reads it.
                speech_unit_num = "-3";
                speech_unit_num_string = "نصف";
            }
        }
        // Removes the number word that was matched. After a digit match this string is still reset
        // from the start of the method.
        string_1=string_1.replaceAll(speech_unit_num_string,"");

        // A single pass turns each pair of spaces into one, so four spaces in a row become two;
        // leading and trailing spaces stay.
        string_1=string_1.replaceAll("  "," ");
        // The food name left over after parsing becomes the search text.
        TxtInput.setText(string_1);
        // Simulates a tap on the list row at position 1, building its view through the adapter, so
        // the entry is picked without the user touching the list.
        if (!food_List.isEmpty())
            FoodList_2.performItemClick(FoodList_2.getAdapter().getView(1, null, null), 1, FoodList_2.getAdapter().getItemId(1));
    }
    /**
     * A connection that is still being set up counts as available; a null network info means no
     * network at all.
     */
    private boolean isInternetAvailable() {
        // Get the Connectivity Manager
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // Get the default network
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        // Return true if the device is connected to the internet
        return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
    }
    /**
     * Records are passed to the database as string maps, so every number is converted with
     * String.valueOf; for example, a float 2 is stored as "2.0".
     */
    private void add_calersi(String local_food_db, String foodTitle){
        HashMap<String, String> map = new HashMap<>();
        // The foodPage record carries gram, five fractional amounts and the meal. The other record
        // carries two whole-number amounts and category instead.
        if (foodPage) {
                map.put("db_id", local_food_db);
                map.put("name", foodTitle);
                map.put("gram", String.valueOf(gram));
                map.put("local_1_num", String.valueOf(local_1));
                map.put("local_2_num", String.valueOf(local_2));
                map.put("local_3_num", String.valueOf(local_3));
                map.put("local_4_num", String.valueOf(local_4));
                map.put("local_5_num", String.valueOf(local_5));
                map.put("meal", meal);
                map.put("date", Date_calersi);
                map.put("cat", String.valueOf(calersi_cat));
                Log.d(TAG, "add_calersi: " + map);
                // The handler is opened just for this one write and closed right after it, so no
                // open connection is kept between calls.
                db_calersi.open();
                db_calersi.AddFood_calersi(map);
                db_calersi.close();
        }else {
            map.put("db_id", local_food_db);
            map.put("name", foodTitle);
            map.put("local_1_num", String.valueOf(local_1_w));
            map.put("local_2_num", String.valueOf(local_2_w));
            map.put("date", Date_calersi);
            map.put("cat", String.valueOf(calersi_cat));
            map.put("category", String.valueOf(category));
            Log.d(TAG, "add_calersi: " + map);
            db_calersi.open();
            // This record shape is written through a separate method of the handler,
            // AddFood_calersi_w.
            db_calersi.AddFood_calersi_w(map);
            db_calersi.close();
        }
        Log.d(TAG, "add_calersi: OK");
    }
}
