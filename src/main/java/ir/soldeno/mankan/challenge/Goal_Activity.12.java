package ir.soldeno.mankan.challenge;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.utils.ViewPortHandler;
import com.suke.widget.SwitchButton;
import ir.soldeno.mankan.R;
import ir.soldeno.mankan.database.DatabaseHandler_remember;
import ir.soldeno.mankan.remember.remember_add;
import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class Goal_Activity extends Activity {

    private DatabaseHandler_remember db_remember;
    private int CaloriOn =0;
    private boolean stop = false;

    private String remember_date;

    private String id_name;
    private String icon_id;
    private String if_replay_week;
    private String REQ_notif;
    private String name;
    private String color;
    private String note_string;
    private TextView Txt_title_burn_3;
    private TextView Txt_week_remember;
    private TextView Txt_week_remember_2;
    private TextView Txt_week_remember_3;
    private TextView Txt_week_remember_4;
    private TextView Txt_week_remember_5;
    private TextView Txt_week_remember_6;
    private TextView Txt_burn_m_remember_icon_1;
    private TextView Txt_burn_m_remember_icon_2;
    private TextView Txt_burn_m_remember_icon_3;
    private TextView Txt_burn_m_remember_icon_4;
    private TextView Txt_burn_m_remember_icon_5;
    private TextView Txt_burn_m_remember_icon_6;
    private SwitchButton Swich_Btn_burn_3;
    private TextView Txt_remember_calori_icon;

    private int TEXT_COLOR;
    private int SEMI_TEXT_COLOR;
    private int SEMI_TEXT_COLOR_lighter;
    private int GREEN_CALORI;
    private int BURN_COLOR;

    private String if_sound;
    private String if_vibrate;

    private String g_date_1;
    private String g_date_2;
    private String g_date_3;
    private String g_date_4;
    private String g_date_5;
    private String g_date_6;

    private String miladiDate_st;
    private String ShamsiDate;
    /**
     * Click handler shared by the calorie icon and the six goal icons. It fills the member fields
     * read by add_remember. An id outside these cases leaves the fields as set by the previous
     * click, so that earlier entry would be sent again.
     */
    public void Pre_add_remember(View view){


        switch (view.getId()){
            case R.id.Txt_remember_calori_icon:

                // REQ_notif runs "0" to "5" for goal_1 to goal_6 and "6" here, so each entry gets
                // its own value. New entries need a value not already used.
                id_name = "add_calori";
                REQ_notif = "6";
                name = "ثبت کالری";
                remember_date = miladiDate_st;
                icon_id = "\ue210";
                // Only this entry repeats on all seven days; the goal entries below pass an empty
                // repeat string.
                if_replay_week = "1,2,3,4,5,6,7";
                color = "#139D53";
                note_string = "یادت نره کالری ها رو وارد کنی";

                break;


            case R.id.TxtCaloriGoal_week_remember:

                id_name = "goal_1";
                REQ_notif = "0";
                name = "هدف اول";
                // The g_date_N fields must be set before this click, otherwise a null
                // remember_date is passed on.
                remember_date = g_date_1;
                icon_id = "\ue225";
                if_replay_week = "";
                color = "#139D53";
                note_string = "به زمان هدف اول رسیدی";

                break;
            case R.id.TxtCaloriGoal_week_remember_2:
                id_name = "goal_2";
                REQ_notif = "1";
                name = "هدف دوم";
                remember_date = g_date_2;
                icon_id = "\ue225";
                if_replay_week = "";
                color = "#139D53";
                note_string = "به زمان هدف دوم رسیدی";

                break;
            case R.id.TxtCaloriGoal_week_remember_3:
                id_name = "goal_3";
                REQ_notif = "2";
                name = "هدف سوم";
                remember_date = g_date_3;
                icon_id = "\ue225";
                if_replay_week = "";
                color = "#139D53";
                note_string = "به زمان هدف سوم رسیدی";

                break;
            case R.id.TxtCaloriGoal_week_remember_4:
                id_name = "goal_4";
                REQ_notif = "3";
                name = "هدف چهارم";
                remember_date = g_date_4;
                icon_id = "\ue225";
                if_replay_week = "";
                color = "#139D53";
                note_string = "به زمان هدف چهارم رسیدی";

                break;
            case R.id.TxtCaloriGoal_week_remember_5:
                id_name = "goal_5";
                REQ_notif = "4";
                name = "هدف پنجم";
                remember_date = g_date_5;
                icon_id = "\ue225";
                if_replay_week = "";
                color = "#139D53";
                note_string = "به زمان هدف پنجم رسیدی";

                break;
            case R.id.TxtCaloriGoal_week_remember_6:
                id_name = "goal_6";
                REQ_notif = "5";
                name = "هدف نهایی";
                remember_date = g_date_6;
                icon_id = "\ue225";
                if_replay_week = "";
                color = "#139D53";
                note_string = "به زمان هدف نهایی رسیدی";

                break;
        }

        // The bounce runs on the tapped view before the next activity starts, so the tap gives
        // feedback even as the screen changes.
        Animation bounce = AnimationUtils.loadAnimation(this,R.anim.image_button);
        view.startAnimation(bounce);
        add_remember();
    }
    /**
     * Packs the fields chosen in Pre_add_remember into a string map for remember_add. The type is
     * always "goal", REQ is always empty and notification is always "true". Keys must match what
     * remember_add reads.
     */
    private void add_remember(){
        Map<String, String> map = new HashMap<String,String>();
        map.put("id_name",id_name);
        map.put("remember_type","goal");
        map.put("REQ","");
        map.put("REQ_notif",REQ_notif);
        map.put("name",name);
        map.put("add_date",ShamsiDate);
        map.put("remember_date",remember_date);
        map.put("if_sound",if_sound);
        map.put("if_vibrate",if_vibrate);
        map.put("desc","");
        map.put("icon_id",icon_id);
        map.put("color",color);
        map.put("if_replay_week",if_replay_week);
        map.put("note",note_string);
        map.put("if_notification","true");
        // The cast works because HashMap implements Serializable; the declared type Map does not.
        // "get_remember" is sent as true with every request.
        startActivity(
                new Intent(Goal_Activity.this,remember_add.class).putExtra("add_remember",(Serializable) map).putExtra("get_remember",true)
        );
    }

    /**
     * Syncs every reminder icon with what is stored. The whole method runs between open() and
     * close(), so a throw from any call leaves the handler open.
     */
    private void check_remember(){
        db_remember.open();
        // The goal icons are only ever disabled and marked here; nothing in this method enables
        // them again when the entry is missing.
        if(db_remember.check_remember_exist("goal_1")){
            Txt_week_remember.setEnabled(false);
            Txt_week_remember.setTextColor(GREEN_CALORI);
            Txt_week_remember.setText("\ue231");
        }
        if(db_remember.check_remember_exist("goal_2")){
            Txt_week_remember_2.setEnabled(false);
            Txt_week_remember_2.setTextColor(GREEN_CALORI);
            Txt_week_remember_2.setText("\ue231");
        }
        if(db_remember.check_remember_exist("goal_3")){
            Txt_week_remember_3.setEnabled(false);
            Txt_week_remember_3.setTextColor(GREEN_CALORI);
            Txt_week_remember_3.setText("\ue231");
        }
        if(db_remember.check_remember_exist("goal_4")){
            Txt_week_remember_4.setEnabled(false);
            Txt_week_remember_4.setTextColor(GREEN_CALORI);
            Txt_week_remember_4.setText("\ue231");
        }
        if(db_remember.check_remember_exist("goal_5")){
            Txt_week_remember_5.setEnabled(false);
            Txt_week_remember_5.setTextColor(GREEN_CALORI);
            Txt_week_remember_5.setText("\ue231");
        }
        if(db_remember.check_remember_exist("goal_6")){
            Txt_week_remember_6.setEnabled(false);
            Txt_week_remember_6.setTextColor(GREEN_CALORI);
            Txt_week_remember_6.setText("\ue231");
        }
        // "water" drives the switch and the title colour. Unlike the goal icons, both states are
        // set, so the switch also turns off when the entry is gone.
        if(db_remember.check_remember_exist("water")){
            Swich_Btn_burn_3.setChecked(true);
            Txt_title_burn_3.setTextColor(TEXT_COLOR);
        }else{
            Swich_Btn_burn_3.setChecked(false);
            Txt_title_burn_3.setTextColor(SEMI_TEXT_COLOR_lighter);
        }

        // Each burn icon is set in both branches: disabled with BURN_COLOR when stored, enabled
        // with the lighter colour when not.
        if(db_remember.check_remember_exist("tea_green_burn")){
            Txt_burn_m_remember_icon_1.setText("\ue231");
            Txt_burn_m_remember_icon_1.setTextColor(BURN_COLOR);
            Txt_burn_m_remember_icon_1.setEnabled(false);
        }else{
            Txt_burn_m_remember_icon_1.setText("\ue230");
            Txt_burn_m_remember_icon_1.setTextColor(SEMI_TEXT_COLOR_lighter);
            Txt_burn_m_remember_icon_1.setEnabled(true);
        }

        if(db_remember.check_remember_exist("limo_burn")){
            Txt_burn_m_remember_icon_2.setText("\ue231");
            Txt_burn_m_remember_icon_2.setTextColor(BURN_COLOR);
            Txt_burn_m_remember_icon_2.setEnabled(false);
        }else{
            Txt_burn_m_remember_icon_2.setText("\ue230");
            Txt_burn_m_remember_icon_2.setTextColor(SEMI_TEXT_COLOR_lighter);
            Txt_burn_m_remember_icon_2.setEnabled(true);
        }

        if(db_remember.check_remember_exist("katan_burn")){
            Txt_burn_m_remember_icon_3.setText("\ue231");
            Txt_burn_m_remember_icon_3.setTextColor(BURN_COLOR);
            Txt_burn_m_remember_icon_3.setEnabled(false);
        }else{
            Txt_burn_m_remember_icon_3.setText("\ue230");
            Txt_burn_m_remember_icon_3.setTextColor(SEMI_TEXT_COLOR_lighter);
            Txt_burn_m_remember_icon_3.setEnabled(true);
        }

        if(db_remember.check_remember_exist("sir_burn")){
            Txt_burn_m_remember_icon_4.setText("\ue231");
            Txt_burn_m_remember_icon_4.setTextColor(BURN_COLOR);
            Txt_burn_m_remember_icon_4.setEnabled(false);
        }else{
            Txt_burn_m_remember_icon_4.setText("\ue230");
            Txt_burn_m_remember_icon_4.setTextColor(SEMI_TEXT_COLOR_lighter);
            Txt_burn_m_remember_icon_4.setEnabled(true);
        }

        if(db_remember.check_remember_exist("zireh_burn")){
            Txt_burn_m_remember_icon_5.setText("\ue231");
            Txt_burn_m_remember_icon_5.setTextColor(BURN_COLOR);
            Txt_burn_m_remember_icon_5.setEnabled(false);
        }else{
            Txt_burn_m_remember_icon_5.setText("\ue230");
            Txt_burn_m_remember_icon_5.setTextColor(SEMI_TEXT_COLOR_lighter);
            Txt_burn_m_remember_icon_5.setEnabled(true);
        }

        if(db_remember.check_remember_exist("serkeh_burn")){
            Txt_burn_m_remember_icon_6.setText("\ue231");
            Txt_burn_m_remember_icon_6.setTextColor(BURN_COLOR);
            Txt_burn_m_remember_icon_6.setEnabled(false);
        }else{
            Txt_burn_m_remember_icon_6.setText("\ue230");
            Txt_burn_m_remember_icon_6.setTextColor(SEMI_TEXT_COLOR_lighter);
            Txt_burn_m_remember_icon_6.setEnabled(true);
        }

        if(db_remember.check_remember_exist("add_calori")){
            Txt_remember_calori_icon.setText("\ue231");
            Txt_remember_calori_icon.setTextColor(GREEN_CALORI);
            Txt_remember_calori_icon.setEnabled(false);
        }else {
            // With no stored calorie entry, the icon is enabled only when CaloriOn is 1 or stop is
            // set. Otherwise it stays disabled in SEMI_TEXT_COLOR.
            if(CaloriOn == 1|| stop) {
                Txt_remember_calori_icon.setText("\ue230");
                Txt_remember_calori_icon.setTextColor(TEXT_COLOR);
                Txt_remember_calori_icon.setEnabled(true);
            }else{
                Txt_remember_calori_icon.setText("\ue230");
                Txt_remember_calori_icon.setTextColor(SEMI_TEXT_COLOR);
                Txt_remember_calori_icon.setEnabled(false);
            }
        }
        db_remember.close();
    }

    /**
     * Deletes all six goal entries at once, then hides, disables and resets their icons. The
     * database is closed before the views change, so the UI work does not happen while the handler
     * is open.
     */
    private void remove_remember_goal(){
        db_remember.open();
        db_remember.deleteItemBy_id_name("goal_1");
        db_remember.deleteItemBy_id_name("goal_2");
        db_remember.deleteItemBy_id_name("goal_3");
        db_remember.deleteItemBy_id_name("goal_4");
        db_remember.deleteItemBy_id_name("goal_5");
        db_remember.deleteItemBy_id_name("goal_6");
        db_remember.close();
        Txt_week_remember.setVisibility(View.INVISIBLE);
        Txt_week_remember_2.setVisibility(View.INVISIBLE);
        Txt_week_remember_3.setVisibility(View.INVISIBLE);
        Txt_week_remember_4.setVisibility(View.INVISIBLE);
        Txt_week_remember_5.setVisibility(View.INVISIBLE);
        Txt_week_remember_6.setVisibility(View.INVISIBLE);

        Txt_week_remember.setEnabled(false);
        Txt_week_remember_2.setEnabled(false);
        Txt_week_remember_3.setEnabled(false);
        Txt_week_remember_4.setEnabled(false);
        Txt_week_remember_5.setEnabled(false);
        Txt_week_remember_6.setEnabled(false);


        Txt_week_remember.setText("\ue230");
        Txt_week_remember_2.setText("\ue230");
        Txt_week_remember_3.setText("\ue230");
        Txt_week_remember_4.setText("\ue230");
        Txt_week_remember_5.setText("\ue230");
        Txt_week_remember_6.setText("\ue230");

    }

    /**
     * Clears the water entry and the six burn entries together but leaves the views alone. Calling
     * check_remember afterwards brings the icons and switch in line with the empty store.
     */
    private void remove_burn_remember(){
        db_remember.open();
        db_remember.deleteItemBy_id_name("water");
        db_remember.deleteItemBy_id_name("tea_green_burn");
        db_remember.deleteItemBy_id_name("limo_burn");
        db_remember.deleteItemBy_id_name("katan_burn");
        db_remember.deleteItemBy_id_name("sir_burn");
        db_remember.deleteItemBy_id_name("zireh_burn");
        db_remember.deleteItemBy_id_name("serkeh_burn");

        db_remember.close();
    }

    /**
     * Removing the entry disables the calorie icon outright, whatever CaloriOn or stop hold, until
     * check_remember runs again.
     */
    private void remove_calori_remember(){
        db_remember.open();
        db_remember.deleteItemBy_id_name("add_calori");
        db_remember.close();

        Txt_remember_calori_icon.setEnabled(false);
        Txt_remember_calori_icon.setText("\ue230");
    }

    // Lowers the weight by 5, 4, 3 or 2 depending on number; 0 when no step applies.
    public float getGoalWeight(float number, float weight) {
        // A zero weight is returned unchanged before any step is tried, so a zero input and a "no
        // step applies" result both come back as 0.
        if (weight == 0)
            return 0;

        // Thresholds are tested from largest step down and the first match wins, so reordering
        // changes results. In whole terms the cut-offs are number >= 9 (minus 5), >= 7 (minus 4),
        // >= 4.98 (minus 3) and > 2 (minus 2). For example, with weight 80, number 9 gives 75, 8
        // gives 76, 5 gives 77, 3 gives 78 and 2 gives 0. A NaN number fails every "<" test, so it
        // takes the minus-5 branch.
        if (!(number / 5 < 1.8F)) {
            weight = weight - 5;
        } else if (!(number / 4 < 1.75F)) {
            weight = weight - 4;
        } else if (!(number / 3 < 1.66F)) {
            weight = weight - 3;
        } else if (!(number / 2 <= 1)) {
            weight = weight - 2;
        } else {
            weight = 0;
        }

        return weight;
    }
    // Raises the weight by 5, 4, 3 or 2 depending on number; 0 when no step applies.
    public float getGoalWeightPlus(float number, float weight) {
        // A zero weight returns 0 at once, just as in getGoalWeight.
        if (weight == 0)
            return 0;

        // Uses the same cut-offs and order as getGoalWeight, so the two must change together. For
        // example, with weight 60, number 10 gives 65, 7 gives 64, 5 gives 63, 2.5 gives 62 and 1
        // gives 0.
        if (!(number / 5 < 1.8F)) {
            weight = weight + 5;
        } else if (!(number / 4 < 1.75F)) {
            weight = weight + 4;
        } else if (!(number / 3 < 1.66F)) {
            weight = weight + 3;
        } else if (!(number / 2 <= 1)) {
            weight = weight + 2;
        } else {
            weight = 0;
        }

        return weight;
    }

    /**
     * The chart shows values rounded to the nearest whole number. For example, 72.5 shows as "73"
     * and 72.4 as "72".
     */
    public class MyValueFormatter implements ValueFormatter {
        @Override
        public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
            return Math.round(value) + "";
        }
    }

}
