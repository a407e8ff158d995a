package ir.soldeno.mankan;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import ir.soldeno.mankan.database.DatabaseHandler_Food_Custom;
import ir.soldeno.mankan.database.DatabaseHandler_Food_calersi;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import me.gujun.android.taggroup.TagGroup;

public class FoodList extends AppCompatActivity {

    private EditText TxtInput;
    private LinearLayout Linear_Category, Linear_tag;
    private ListView FoodList_2;
    private int gram;
    private int cat;
    private String meal;
    private int calersi_cat = 0;
    private float local_1 = 0;
    private float local_2 = 0;
    private ImageView ImgCalersi;
    private boolean speechSearch;
    private String speech_unit;
    private String speech_unit_string;
    private String speech_unit_num;
    private String speech_unit_num_string;
    private String speech_meal_string;
    private TagGroup mTagGroup;
    private DatabaseHandler_Food_Custom db_custom;
    private DatabaseHandler_Food_calersi db_calersi;
    private String Date_calersi;
    private String meal_calersi;
    private RelativeLayout body_actionbar;
    private List<HashMap<String, Object>> food_List;

    /**
     * prepair for speech search
     * @param speech : speech text
     */
    private void speechSearchAnalys(String speech){
        // Each call resets every speech field, so values from an earlier phrase do not carry over.
        // speech_unit_num starts at "0", which means no count was found.
        speechSearch = true;
        speech_unit = "";
        speech_unit_string = "";
        speech_meal_string = "";
        speech_unit_num_string = "";
        speech_unit_num = "0";

        // Filler words are stripped first so that the later keyword checks and the leftover food
        // name see only meal, unit, count and food words.
        String text = speech.replaceAll("\\bمن\\b", "").replaceAll("\\bتو\\b", "").replaceAll("\\bما\\b", "");
        // Forms with a longer suffix can never match here, because the shorter stem is removed
        // earlier in the chain and leaves only the suffix behind.
        text = text.replaceAll("خوردم", "").replaceAll("خوردی", "").replaceAll("خورد", "").replaceAll("خوردیم", "").replaceAll("خوردید", "").replaceAll("خوردین", "").replaceAll("خوردند", "");
        text = text.replaceAll("کردم", "").replaceAll("کردی", "").replaceAll("\\bکرد\\b", "").replaceAll("کردیم", "").replaceAll("کردید", "").replaceAll("کردند", "").replaceAll("\\bشد\\b", "").replaceAll("میل", "");
        text = text.replaceAll("نوشیدم", "").replaceAll("نوشیدی", "").replaceAll("نوشید", "").replaceAll("نوشیدیم", "").replaceAll("نوشیدید", "").replaceAll("نوشیدند", "").replaceAll("\\bچند\\b", "").replaceAll("\\bغذا\\b", "").replaceAll("تعدادی", "").replaceAll("تعداد", "").replaceAll("\\bتا\\b", "").replaceAll("\\bاز\\b", "").replaceAll("\\bو\\b", "");
        text = text.replaceAll("\\bگرم\\b", "").replaceAll("\\bکیلو\\b", "").replaceAll("کیلوگرم","").replaceAll("دقیقه", "").replaceAll("ساعت","");

        /* check speech_search string for format of meal */
        if (text.contains("صبحانه")) {
            meal = "صبحانه";
            speech_meal_string = "صبحانه";

        } else if (text.contains("میان وعده صبح")) {
            meal = "میان وعده صبح";
            speech_meal_string = "میان وعده صبح";

        } else if (text.contains("صبح")) {
            meal = "صبحانه";
            speech_meal_string = "صبح";

        } else if (text.contains("چاشت")) {
            meal = "میان وعده صبح";
            speech_meal_string = "چاشت";

        } else if (text.contains("ناهار")) {
            meal = "ناهار";
            speech_meal_string = "ناهار";

        } else if (text.contains("نهار")) {
            meal = "ناهار";
            speech_meal_string = "نهار";

        } else if (text.contains("ظهر")) {
            meal = "ناهار";
            speech_meal_string = "ظهر";

        }else if (text.contains("زهر")) {
            meal = "ناهار";
            speech_meal_string = "زهر";

        } else if (text.contains("عصرانه")) {
            meal = "میان وعده عصر";
            speech_meal_string = "عصرانه";

        } else if (text.contains("میان وعده عصر")) {
            meal = "میان وعده عصر";
            speech_meal_string = "میان وعده عصر";

        } else if (text.contains("شام")) {
            meal = "شام";
            speech_meal_string = "شام";

        } else if (text.contains("میان وعده شب")) {
            meal = "میان وعده شب";
            speech_meal_string = "میان وعده شب";

        } else if (text.contains("شب")) {
            meal = "شام";
            speech_meal_string = "شب";

        } else if (text.contains("بعد از شام")) {
            meal = "میان وعده شب";
            speech_meal_string = "بعد از شام";
        }

        // When no meal keyword matched, speech_meal_string is still empty from the reset above,
        // and the empty pattern leaves the text unchanged.
        text = text.replaceAll(speech_meal_string, "");

        /* check speech_search string for unit (measure) */
        if (text.contains("فنجان")) {
            speech_unit = "فنجان";
            speech_unit_string = "فنجان";

        } else if (text.contains("عدد کوچک")) {
            speech_unit = "عدد";
            speech_unit_string = "عدد کوچک";

        } else if (text.contains("عدد متوسط")) {
            speech_unit = "عدد";
            speech_unit_string = "عدد متوسط";

        } else if (text.contains("عدد")) {
            speech_unit = "عدد";
            speech_unit_string = "عدد";

        } else if (text.contains("قاشق غذاخوری")) {
            speech_unit = "غذاخوری";
            speech_unit_string = "قاشق غذاخوری";

        } else if (text.contains("قاشق چای خوری")) {
            speech_unit = "چایخوری";
            speech_unit_string = "قاشق چای خوری";

        } else if (text.contains("قاشق")) {
            speech_unit = "غذاخوری";
            speech_unit_string = "قاشق";

        } else if (text.contains("لیوان")) {
            speech_unit = "لیوان";
            speech_unit_string = "لیوان";

        } else if (text.contains("استکان")) {
            speech_unit = "استکان";
            speech_unit_string = "استکان";

        } else if (text.contains("تکه مثلثی")) {
            speech_unit = "تکه مثلثی";
            speech_unit_string = "تکه مثلثی";

        } else if (text.contains("تکه")) {
            speech_unit = "تکه";
            speech_unit_string = "تکه";

        } else if (text.contains("پرس")) {
            speech_unit = "پرس";
            speech_unit_string = "پرس";

        } else if (text.contains("سیخ")) {
            speech_unit = "سیخ";
            speech_unit_string = "سیخ";

        } else if (text.contains("ملاقه")) {
            speech_unit = "ملاقه";
            speech_unit_string = "ملاقه";

        } else if (text.contains("برش")) {
            speech_unit = "برش";
            speech_unit_string = "برش";

        } else if (text.contains("بسته")) {
            speech_unit = "بسته";
            speech_unit_string = "بسته";

        } else if (text.contains("کفگیر")) {
            speech_unit = "کفگیر";
            speech_unit_string = "کفگیر";

        } else if (text.contains("قوطی کبریت")) {
            speech_unit = "قوطی کبریت";
            speech_unit_string = "قوطی کبریت";

        } else if (text.contains("قوطی")) {
            speech_unit = "قوطی";
            speech_unit_string = "قوطی";

        } else if (text.contains("برگ")) {
            speech_unit = "برگ";
            speech_unit_string = "برگ";

        } else if (text.contains("سهم")) {
            speech_unit = "سهم";
            speech_unit_string = "سهم";

        } else if (text.contains("قاچ")) {
            speech_unit = "قاچ";
            speech_unit_string = "قاچ";

        } else if (text.contains("حلقه")) {
            speech_unit = "حلقه";
            speech_unit_string = "حلقه";

        } else if (text.contains("اسکوپ")) {
            speech_unit = "اسکوپ";
            speech_unit_string = "اسکوپ";

        } else if (text.contains("کف دست")) {
            speech_unit = "دست";
            speech_unit_string = "کف دست";

        } else if (text.contains("خوشه")) {
            speech_unit = "خوشه";
            speech_unit_string = "خوشه";

        } else {
            speech_unit = "";
        }
        text = text.replaceAll(speech_unit_string, "");

        // Each digit run becomes the count, so with several numbers the last one found is kept.
        // The matcher still scans the original text, so numbers that are already removed can be
        // found again.
        Pattern p = Pattern.compile("-?\\d+");
        Matcher m = p.matcher(text);
        while (m.find()) {
            System.out.println(m.group());
            speech_unit_num = String.valueOf(m.group());
            // The digits are used as a regex, so removing "2" also removes it from inside "12" in
            // the text that is kept.
            text = text.replaceAll(speech_unit_num, "");
        }

        // Number words are tried only when no digits were spoken, because "0" is the value set at
        // the start.
        if (speech_unit_num.equals("0")) {
            // longer number words first, since they contain shorter ones
            if (text.contains("یازده"))
            {
                speech_unit_num = "11";
                speech_unit_num_string = "یازده";
            }else if (text.contains("دوازده"))
            {
                speech_unit_num = "12";
                speech_unit_num_string = "دوازده";
            }else if (text.contains("یک"))
            {
                speech_unit_num = "1";
                speech_unit_num_string = "یک";
            }else if (text.contains("دو"))
            {
                speech_unit_num = "2";
                speech_unit_num_string = "دو";
            }else if (text.contains("سه"))
            {
                speech_unit_num = "3";
                speech_unit_num_string = "سه";
            }else if (text.contains("چهار"))
            {
                speech_unit_num = "4";
                speech_unit_num_string = "چهار";
            }else if (text.contains("پنج"))
            {
                speech_unit_num = "5";
                speech_unit_num_string = "پنج";
            }else if (text.contains("شش"))
            {
                speech_unit_num = "6";
                speech_unit_num_string = "شش";
            }else if (text.contains("هفت"))
            {
                speech_unit_num = "7";
                speech_unit_num_string = "هفت";
            }else if (text.contains("هشت"))
            {
                speech_unit_num = "8";
                speech_unit_num_string = "هشت";
            }else if (text.contains("نه"))
            {
                speech_unit_num = "9";
                speech_unit_num_string = "نه";
            }else if (text.contains("ده"))
            {
                speech_unit_num = "10";
                speech_unit_num_string = "ده";
            }else if (text.contains("نصف"))
            {
                // A half is stored as the marker "-3", not as a count; whatever reads
                // speech_unit_num must treat this negative value as its own case.
                speech_unit_num = "-3";
                speech_unit_num_string = "نصف";
            }

        }
        // After the meal, unit and count words are removed, the text left over is used as the
        // search query, with double spaces reduced to one.
        text = text.replaceAll(speech_unit_num_string, "").replaceAll("  "," ");
        TxtInput.setText(text);
        // After a search, the item at position 1 is clicked automatically. This needs at least two
        // adapter rows, so a list that is not empty but has only one row would fail here.
        if (!food_List.isEmpty()) {
            FoodList_2.performItemClick(FoodList_2.getAdapter().getView(1, null, null), 1, FoodList_2.getAdapter().getItemId(1));
        }

    }





    /**
     * checkInternetConnection
     *
     * @return boolean
     */
    private boolean isInternetAvailable() {
        // getActiveNetworkInfo returns null when there is no active network, and that case is
        // reported as offline.
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        return netInfo != null && netInfo.isConnectedOrConnecting();
    }


    /**
     * load tags from the custom database into the tag group
     */
    public void TableOfUses_tag() {
        db_custom.open();
        ArrayList<String> arrayList;
        if (cat == 17) {
            arrayList = db_custom.getTableOfUses_w_tag();
            body_actionbar.setBackgroundColor(getResources().getColor(R.color.blue_act));

        } else {
            arrayList = db_custom.getTableOfUses_tag();

        }

        if (!arrayList.isEmpty()) {
            if (TxtInput.getText().length() < 1) {
                Linear_tag.setVisibility(View.VISIBLE);
                ImgCalersi.setVisibility(View.VISIBLE);
                Linear_Category.setVisibility(View.VISIBLE);
                largeOption();
            }
        }
        mTagGroup.setTags(arrayList);
        // The database is opened and closed around each load, so no connection stays open between
        // calls.
        db_custom.close();
    }


    /**
     * add Food to calersi
     * @param id : db index
     * @param name : name of food
     */
    private void add_calersi(String id,String name) {
        HashMap<String, String> map = new HashMap<>();
        map.put("db_id", id);
        map.put("name", name);
        map.put("gram", String.valueOf(gram));
        map.put("local_1_num",String.valueOf(local_1));
        map.put("local_2_num", String.valueOf(local_2));
        map.put("meal", meal_calersi);
        map.put("date", Date_calersi);
        map.put("cat", String.valueOf(calersi_cat));

        // The database is opened only for this single insert and closed right after it.
        db_calersi.open();
        db_calersi.AddFood_calersi(map);
        db_calersi.close();
    }


}
