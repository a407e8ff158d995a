/*
 * Shows a dialog for logging one workout entry taken from the record in Food: the user picks a
 * duration with two counters (or types calories by hand), and the result is added to the day's
 * calorie log and to the workout table. dialog_show_w reads fields that must already be set (Food,
 * cat, weight, my_id, my_name, myDate, the date flags, typefaces and database handles). It turns
 * them into a per-minute calorie rate in range, then installs listeners that change shared counter
 * and energy fields. The accept listener ends the flow: it checks the date, adds the new calories
 * to old_calori through Uplogs, stores a log row and a use count through db_custom, then dismisses
 * the dialog.
 */
package ir.soldeno.mankan.food;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.appcompat.app.AppCompatActivity;
import ir.soldeno.mankan.Date.PersianDate;
import ir.soldeno.mankan.Public_class.RepeatListener;
import ir.soldeno.mankan.R;
import ir.soldeno.mankan.database.DatabaseHandler_Food_Custom;
import ir.soldeno.mankan.sync.DBController;
import ir.soldeno.mankan.sync.UpdateLogsClass;
import ir.soldeno.mankan.welcome.DatabaseHandler_User;
import java.util.HashMap;

/**
 * The fields below are shared between dialog_show_w and the lambdas it installs, so every button
 * press reads and writes the same counters; the counters and energies are reset to zero each time
 * the dialog is built.
 */
public class FoodList extends AppCompatActivity {

    private DBController db_logs;
    private DatabaseHandler_Food_Custom db_custom;
    private DatabaseHandler_User db_main;
    /**
     * Holds the row returned by db_logs.getLogsDetails for myDate; only its "updateStatus" entry
     * is read, to pick the edit flag passed to UpdateLogs.
     */
    private HashMap<String, String> logs;
    /**
     * The selected workout record; dialog_show_w reads "name", "category" and "bookmark", plus
     * "range_1" to "range_4" when cat is 34 or "met" otherwise, and each value is parsed from its
     * string form.
     */
    private HashMap<String, Object> Food;
    private String my_id;
    private String my_name;
    /**
     * Body weight used both to pick a weight bracket (cat 34) and to scale the met value (other
     * cat values) when computing range.
     */
    private float weight;
    /**
     * Compared against 34, 36, 13 and 17 to choose how range is computed, whether manual calorie
     * entry is shown, and whether the soft keyboard is forced visible after the dialog closes.
     */
    private int cat;
    /**
     * When true, the first counter is preset from speech_unit_num before any button is pressed, so
     * that string must parse as an integer.
     */
    private boolean speechSearch;
    /**
     * Set as side results of the duration labels in the counter listeners; for 75 minutes hour
     * becomes 1 and min 15.
     */
    private int hour;
    private int min;
    private String category;
    /**
     * Counters behind the two steppers: local_1_w counts single minutes and local_2_w counts
     * 30-minute blocks; neither is lowered below zero by its minus button.
     */
    private int local_1_w;
    private int local_2_w;
    /**
     * Passed through to Uplogs.UpdateLogs unchanged on every save.
     */
    private int id_edit;
    /**
     * Per-minute rates for the four weight brackets, rounded to whole numbers; they are multiplied
     * by 60 again when saved, so a stored 310 comes back as 300.
     */
    private int range_1, range_2, range_3, range_4;
    /**
     * Calories per minute for the current user; every energy value is this times the minutes
     * chosen.
     */
    private float range;
    /**
     * Rounded calories for each counter; the displayed and saved total is their sum.
     */
    private int energy_W_L_1, energy_W_L_2;
    /**
     * Nonzero means the item is bookmarked; the bookmark button toggles the stored state from this
     * value, and the value itself is read from Food except when cat is 34.
     */
    private int bookmarkOn;
    private String speech_unit_num;
    /**
     * Set on accept by comparing myDate with today's Persian date string; used with currentDate to
     * detect that the day rolled over while the dialog was open.
     */
    private boolean currentDate_add;
    private boolean edit_status;
    private Dialog dialog_w;
    /**
     * The Persian date string the entry belongs to; used as the log key and stored as "add_date".
     */
    private String myDate;

    /**
     * True when the screen was opened for today; chooses whether UpdateLogs gets a fixed false
     * edit flag or one read from the log row.
     */
    private boolean currentDate;
    /**
     * When true, accept skips all checks and storage here and hands off to add_calersi instead.
     */
    private boolean tomorrow;
    /**
     * Calories already logged for the day; each save writes old_calori plus the new amount as the
     * new total.
     */
    private float old_calori;
    private UpdateLogsClass Uplogs;
    private Typeface Icon;
    private Typeface typeface_Medium;

    /**
     * Builds and shows the workout dialog. It must run after the fields read here are set, because
     * the rate and labels are computed once, at build time, from Food, cat and weight.
     */
    public void dialog_show_w(){
        dialog_w = new Dialog(this);
        dialog_w.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // A transparent window background lets the layout's own shape show instead of the default
        // dialog frame.
        dialog_w.getWindow().setBackgroundDrawable(new ColorDrawable(
                Color.TRANSPARENT));
        dialog_w.setContentView(R.layout.workout_select_dialog);

        // Each animated view gets its own Animation instance loaded from the same resource, so one
        // view's animation does not share state with another's.
        Animation image_button_1 = AnimationUtils.loadAnimation(this, R.anim.image_button);
        Animation bts_show = AnimationUtils.loadAnimation(this, R.anim.image_button);
        Animation image_button_2 = AnimationUtils.loadAnimation(this, R.anim.image_button);

        Animation plus_1 = AnimationUtils.loadAnimation(this, R.anim.image_button);
        Animation plus_2 = AnimationUtils.loadAnimation(this, R.anim.image_button);
        Animation menha_1 = AnimationUtils.loadAnimation(this, R.anim.image_button);
        Animation menha_2 = AnimationUtils.loadAnimation(this, R.anim.image_button);

        Animation L_num_1 = AnimationUtils.loadAnimation(this, R.anim.scale_out_large);
        Animation L_num_2 = AnimationUtils.loadAnimation(this, R.anim.scale_out_large);

        Animation scale_in_avatar_1 = AnimationUtils.loadAnimation(this, R.anim.scale_in_avatar);
        Animation scale_in_avatar_2 = AnimationUtils.loadAnimation(this, R.anim.scale_in_avatar);
        Animation scale_in_avatar_3 = AnimationUtils.loadAnimation(this, R.anim.scale_in_avatar);
        Animation scale_in_avatar_4 = AnimationUtils.loadAnimation(this, R.anim.scale_in_avatar);
        Animation scale_in_avatar_5 = AnimationUtils.loadAnimation(this, R.anim.scale_in_avatar);

        TextView Txt_w_Dialog_energy= dialog_w.findViewById(R.id.Txt_w_Dialog_energy);
        EditText Txt_w_Dialog_Edittext= dialog_w.findViewById(R.id.Txt_w_Dialog_Edittext);

        final LinearLayout LinearW_Dialog_2= dialog_w.findViewById(R.id.LinearW_Dialog_2);
        LinearLayout linear_manual_energy= dialog_w.findViewById(R.id.linear_manual_energy);
        LinearLayout linear_five_min= dialog_w.findViewById(R.id.linear_five_min);
        LinearLayout linear_thirty_min= dialog_w.findViewById(R.id.linear_thirty_min);

        TextView Txt_w_Dialog_name= dialog_w.findViewById(R.id.Txt_W_Dialog_name);
        TextView Txt_w_Dialog_category= dialog_w.findViewById(R.id.Txt_W_Dialog_category);
        TextView Txt_w_Dialog_plus_1= dialog_w.findViewById(R.id.Txt_W_Dialog_plus_1);
        TextView Txt_w_Dialog_plus_2= dialog_w.findViewById(R.id.Txt_W_Dialog_plus_2);
        final TextView Txt_w_Dialog_menha_1= dialog_w.findViewById(R.id.Txt_W_Dialog_menha_1);
        final TextView Txt_w_Dialog_menha_2= dialog_w.findViewById(R.id.Txt_W_Dialog_menha_2);

        TextView Txt_w_Dialog_icon_1= dialog_w.findViewById(R.id.Txt_W_Dialog_Icon_1);
        TextView Txt_w_Dialog_icon_2= dialog_w.findViewById(R.id.Txt_W_Dialog_Icon_2);

        final TextView Txt_w_Dialog_text= dialog_w.findViewById(R.id.Txt_W_Dialog_Text);
        final TextView Txt_w_Dialog_text_2= dialog_w.findViewById(R.id.Txt_W_Dialog_Text_2);

        final TextView TxtW_dialog_bookmark = dialog_w.findViewById(R.id.TxtW_dialog_bookmark);
        TextView TxtW_dialog_add= dialog_w.findViewById(R.id.TxtW_dialog_add);
        TextView TxtW_dialog_close= dialog_w.findViewById(R.id.TxtW_dialog_close);
        TextView TxtW_dialog_accept= dialog_w.findViewById(R.id.TxtW_dialog_accept);

        final TextView TxtLocal_Num_W= dialog_w.findViewById(R.id.TxtLocal_Num_W);
        final TextView TxtLocal_Num_2_W= dialog_w.findViewById(R.id.TxtLocal_Num_2_W);

        Txt_w_Dialog_name.setTypeface(typeface_Medium);
        Txt_w_Dialog_category.setTypeface(typeface_Medium);
        Txt_w_Dialog_plus_1.setTypeface(Icon);
        Txt_w_Dialog_plus_2.setTypeface(Icon);
        Txt_w_Dialog_menha_1.setTypeface(Icon);
        Txt_w_Dialog_menha_2.setTypeface(Icon);
        Txt_w_Dialog_icon_1.setTypeface(Icon);
        Txt_w_Dialog_icon_2.setTypeface(Icon);
        Txt_w_Dialog_text.setTypeface(typeface_Medium);
        Txt_w_Dialog_text_2.setTypeface(typeface_Medium);
        Txt_w_Dialog_energy.setTypeface(typeface_Medium);
        Txt_w_Dialog_Edittext.setTypeface(typeface_Medium);
        TxtW_dialog_bookmark.setTypeface(Icon);
        TxtW_dialog_add.setTypeface(Icon);
        TxtW_dialog_close.setTypeface(Icon);
        TxtW_dialog_accept.setTypeface(Icon);
        TxtLocal_Num_W.setTypeface(typeface_Medium);
        TxtLocal_Num_2_W.setTypeface(typeface_Medium);

        // With cat 36 the duration rows are hidden and a text field for typed calories is shown;
        // the accept handler takes its separate manual branch in that case.
        if(cat == 36){
            linear_manual_energy.setVisibility(View.VISIBLE);
            linear_five_min.setVisibility(View.GONE);
            linear_thirty_min.setVisibility(View.GONE);
        }
        // Counters and energies are fields, so they must be zeroed here or values from a previous
        // opening of the dialog would carry over into the totals.
        local_2_w = 0;
        local_1_w = 0;
        energy_W_L_2 = 0;
        energy_W_L_1 = 0;

        // Toggles the stored bookmark for the item identified by my_id and the record name,
        // opening and closing db_custom around the single write. The choice is based on bookmarkOn
        // as read when the dialog opened; the handler does not change bookmarkOn itself.
        TxtW_dialog_bookmark.setOnClickListener(v -> {

            db_custom.open();
            if(bookmarkOn == 0){
                db_custom.setbookmarkState_w(Integer.parseInt(my_id),1, Food.get("name").toString());
                TxtW_dialog_bookmark.setText("\ue092");
            }
            else{
                db_custom.setbookmarkState_w(Integer.parseInt(my_id),0, Food.get("name").toString());
                TxtW_dialog_bookmark.setText("\ue265");
            }
            db_custom.close();
        });
        // Maps the record's own category code to the label shown under the name; codes without a
        // case leave category at its previous value.
        int catInt= Integer.parseInt((String) Food.get("category"));
        switch (catInt){
            case 1:{
                category = "دوچرخه";
                break;
            }
            case 2:{
                category = "تمرینات ورزشی";
                break;
            }
            case 3:{
                category = "رقص";
                break;
            }
            case 4:{
                category = "دویدن";
                break;
            }
            case 5:{
                category = "پیاده روی";
                break;
            }
            case 6:{
                category = "تردمیل";
                break;
            }
            case 7:{
                category = "شنا";
                break;
            }
            case 8:{
                category = "ورزش حرفه ای";
                break;
            }
            // For codes 13 and 14 the bookmark and add buttons are hidden, so those actions cannot
            // be reached for such items.
            case 13:{
                category = "اضافه شده";
                TxtW_dialog_bookmark.setVisibility(View.GONE);
                TxtW_dialog_add.setVisibility(View.GONE);
                break;
            }
            case 14:{
                category = "کالری دستی";
                TxtW_dialog_bookmark.setVisibility(View.GONE);
                TxtW_dialog_add.setVisibility(View.GONE);

            }
            break;
        }
        String name= Food.get("name").toString();
        // When cat is 34 the record's "bookmark" key is not read, and bookmarkOn keeps whatever
        // value it already had.
        if(cat != 34) {
            bookmarkOn = Integer.parseInt(Food.get("bookmark").toString());
        }
        Txt_w_Dialog_name.setText(name);
        Txt_w_Dialog_category.setText(category);
        // Bracket-based rate: each stored range value is divided by 60 and rounded to a whole
        // number per minute, e.g. 300 gives 5 and 310 gives 5.17, which rounds to 5.
        if(cat == 34){
            float range_f1, range_f2, range_f3,range_f4;
            range_f1 = Float.parseFloat(Food.get("range_1").toString());
            range_f2 = Float.parseFloat(Food.get("range_2").toString());
            range_f3 = Float.parseFloat(Food.get("range_3").toString());
            range_f4 = Float.parseFloat(Food.get("range_4").toString());

            range_f1 = range_f1 / 60;
            range_f2 = range_f2 / 60;
            range_f3 = range_f3 / 60;
            range_f4 = range_f4 / 60;

            range_1 = Math.round(range_f1);
            range_2 = Math.round(range_f2);
            range_3 = Math.round(range_f3);
            range_4 = Math.round(range_f4);

            // The weight checks below pick the bracket, e.g. 65 falls in the second and gives
            // range_2, and 59.5 also falls in the second, because the first bracket ends at
            // exactly 59 or less.
            if(bookmarkOn != 0){
                TxtW_dialog_bookmark.setText("\ue078");
            }
            // calories per minute depend on the user's weight bracket
            if(weight<=59)
                range = range_1;
            else if((weight > 59) && (weight <= 70))
                range = range_2;
            else if((weight > 70) && (weight <= 81))
                range = range_3;
            else if(weight > 81)
                range =range_4;
        }
        else {
            // MET-based rate per minute is weight times met divided by 60, e.g. 70 and 8 give
            // about 9.33 calories per minute.
            float met= Float.parseFloat(Food.get("met").toString());
            range = (weight * met)/60;
        }

        // Shows the bookmarked icon for any nonzero bookmarkOn; for cat 34 this repeats the check
        // above with the same outcome.
        if(bookmarkOn != 0){
            TxtW_dialog_bookmark.setText("\ue078");
        }
        // Speech search presets the minute counter, so the first label can already show a duration
        // and calories; for example, 20 at 9.33 per minute shows 20 minutes and 187 calories.
        if(speechSearch) {

            local_1_w = Integer.parseInt(speech_unit_num);

            energy_W_L_1 = Math.round(local_1_w * range);

            TxtLocal_Num_W.setText("×" + local_1_w);

            if (local_1_w == 0) {
                Txt_w_Dialog_text.setText("");
            }
            if(local_1_w != 0){
                Txt_w_Dialog_text.setText(local_1_w + " دقیقه");
                Txt_w_Dialog_text_2.setText(energy_W_L_1 + " کالری");
                Txt_w_Dialog_menha_1.setTextColor(getResources().getColor(R.color.white));
            }
        }

            // Adds one minute per trigger and recomputes only energy_W_L_1. The label then shows
            // the combined time local_1_w plus 30 per block, with the sum of both energies. The
            // two following blocks write the same text, so the labels are refreshed whenever
            // either counter is nonzero.
            Txt_w_Dialog_plus_1.setOnTouchListener(new RepeatListener(700, 200,
                    v -> {

                        local_1_w += 1;
                        Txt_w_Dialog_plus_1.startAnimation(plus_1);

                        TxtLocal_Num_W.setText("×" + local_1_w);
                        TxtLocal_Num_W.startAnimation(L_num_1);
                        Txt_w_Dialog_menha_1.setTextColor(getResources().getColor(R.color.white));

                        // Rounded per counter, not on the total, so the saved figure is the sum of
                        // two rounded parts.
                        energy_W_L_1 = Math.round(range *local_1_w);
                        if (local_1_w == 0 && local_2_w == 0) {
                            Txt_w_Dialog_text.setText("");
                            Txt_w_Dialog_text_2.setText("");
                        }
                        if (local_1_w != 0) {

                            // Combined duration in minutes, e.g. 15 single minutes and 2 blocks
                            // give 75, shown as 1 hour and 15 minutes. Exactly 60 stays in the
                            // minutes-only form, because the test is strictly greater than 60.
                            int unit_w = local_1_w + local_2_w*30;
                            if (unit_w > 60) {

                                hour = unit_w / 60;
                                min = unit_w - (hour * 60);

                                Txt_w_Dialog_text.setText(hour + " ساعت و " + min + " دقیقه");
                            }
                            else{
                                Txt_w_Dialog_text.setText(unit_w + " دقیقه");
                            }
                            Txt_w_Dialog_text_2.setText(energy_W_L_1 + energy_W_L_2 + " کالری");
                        }
                        if (local_2_w != 0) {

                            int unit_w = local_1_w + local_2_w*30;
                            if (unit_w > 60) {

                                hour = unit_w / 60;
                                min = unit_w - (hour * 60);

                                Txt_w_Dialog_text.setText(hour + " ساعت و " + min + " دقیقه");
                            }
                            else{
                                Txt_w_Dialog_text.setText(unit_w + " دقیقه");
                            }
                            Txt_w_Dialog_text_2.setText(energy_W_L_1 + energy_W_L_2 + " کالری");
                        }
                    })
            );


            // Removes one minute only while the counter is above zero. When the counter drops from
            // 1 to 0 the minus icon is recolored to show it is at its floor, and the plus handler
            // turns it white again. If both counters end at zero, both labels are cleared.
            Txt_w_Dialog_menha_1.setOnTouchListener(new RepeatListener(700, 200,
                    v -> {
                        Txt_w_Dialog_menha_1.startAnimation(menha_1);

                        if (local_1_w != 0) {
                            if(local_1_w == 1)
                                Txt_w_Dialog_menha_1.setTextColor(getResources().getColor(R.color.blue_splitGoal_darker));
                            local_1_w -= 1;
                            energy_W_L_1 = Math.round(range * local_1_w);
                            TxtLocal_Num_W.setText("×" + local_1_w);
                            TxtLocal_Num_W.startAnimation(L_num_1);
                        }

                        if (local_1_w == 0 && local_2_w == 0) {
                            Txt_w_Dialog_text.setText("");
                            Txt_w_Dialog_text_2.setText("");
                        }
                        if (local_1_w != 0) {

                            int unit_w = local_1_w + local_2_w*30;
                            if (unit_w > 60) {

                                hour = unit_w / 60;
                                min = unit_w - (hour * 60);

                                Txt_w_Dialog_text.setText(hour + " ساعت و " + min + " دقیقه");
                            }
                            else{
                                Txt_w_Dialog_text.setText(unit_w + " دقیقه");
                            }
                            Txt_w_Dialog_text_2.setText(energy_W_L_1 + energy_W_L_2 + " کالری");
                        }
                        if (local_2_w != 0) {

                            int unit_w = local_1_w + local_2_w*30;
                            if (unit_w > 60) {

                                hour = unit_w / 60;
                                min = unit_w - (hour * 60);

                                Txt_w_Dialog_text.setText(hour + " ساعت و " + min + " دقیقه");
                            }
                            else{
                                Txt_w_Dialog_text.setText(unit_w + " دقیقه");
                            }
                            Txt_w_Dialog_text_2.setText(energy_W_L_1 + energy_W_L_2 + " کالری");
                        }
                    })
            );

            // Adds one 30-minute block; its energy is blocks times 30 times range, so 2 blocks at
            // 9.33 per minute give 560 calories.
            Txt_w_Dialog_plus_2.setOnTouchListener(new RepeatListener(700, 200,
                    v -> {

                        local_2_w += 1;
                        Txt_w_Dialog_plus_2.startAnimation(plus_2);

                        TxtLocal_Num_2_W.setText("×" + local_2_w);
                        TxtLocal_Num_2_W.startAnimation(L_num_2);
                        Txt_w_Dialog_menha_2.setTextColor(getResources().getColor(R.color.white));

                        energy_W_L_2 = Math.round(local_2_w * 30 * range);
                        if (local_1_w == 0 && local_2_w == 0) {
                            Txt_w_Dialog_text.setText("");
                            Txt_w_Dialog_text_2.setText("");
                        }
                        if (local_1_w != 0) {

                            int unit_w = local_1_w + local_2_w*30;
                            if (unit_w > 60) {

                                hour = unit_w / 60;
                                min = unit_w - (hour * 60);

                                Txt_w_Dialog_text.setText(hour + " ساعت و " + min + " دقیقه");
                            }
                            else{
                                Txt_w_Dialog_text.setText(unit_w + " دقیقه");
                            }
                            Txt_w_Dialog_text_2.setText(energy_W_L_1 + energy_W_L_2 + " کالری");
                        }
                        if (local_2_w != 0) {

                            int unit_w = local_1_w + local_2_w*30;
                            if (unit_w > 60) {

                                hour = unit_w / 60;
                                min = unit_w - (hour * 60);

                                Txt_w_Dialog_text.setText(hour + " ساعت و " + min + " دقیقه");
                            }
                            else{
                                Txt_w_Dialog_text.setText(unit_w + " دقیقه");
                            }
                            Txt_w_Dialog_text_2.setText(energy_W_L_1 +energy_W_L_2 + " کالری");
                        }
                    })
            );
            // Removes one 30-minute block while any remain, recoloring the minus icon as the count
            // reaches zero and refreshing the labels the same way as the minute buttons.
            Txt_w_Dialog_menha_2.setOnTouchListener(new RepeatListener(700, 200,
                    v -> {
                        Txt_w_Dialog_menha_2.startAnimation(menha_2);

                        if (local_2_w != 0) {
                            if(local_2_w == 1)
                                Txt_w_Dialog_menha_2.setTextColor(getResources().getColor(R.color.green_calori_darker));
                            local_2_w -= 1;
                            energy_W_L_2 = Math.round(local_2_w * 30 * range);
                            TxtLocal_Num_2_W.setText("×" + local_2_w);
                            TxtLocal_Num_2_W.startAnimation(L_num_2);
                        }

                        if (local_1_w == 0 && local_2_w == 0) {
                            Txt_w_Dialog_text.setText("");
                            Txt_w_Dialog_text_2.setText("");
                        }
                        if (local_1_w != 0) {

                            int unit_w = local_1_w + local_2_w*30;
                            if (unit_w > 60) {

                                hour = unit_w / 60;
                                min = unit_w - (hour * 60);

                                Txt_w_Dialog_text.setText(hour + " ساعت و " + min + " دقیقه");
                            }
                            else{
                                Txt_w_Dialog_text.setText(unit_w + " دقیقه");
                            }
                            Txt_w_Dialog_text_2.setText(energy_W_L_1 + energy_W_L_2 + " کالری");
                        }
                        if (local_2_w != 0) {

                            int unit_w = local_1_w + local_2_w*30;
                            if (unit_w > 60) {

                                hour = unit_w / 60;
                                min = unit_w - (hour * 60);

                                Txt_w_Dialog_text.setText(hour + " ساعت و " + min + " دقیقه");
                            }
                            else{
                                Txt_w_Dialog_text.setText(unit_w + " دقیقه");
                            }
                            Txt_w_Dialog_text_2.setText(energy_W_L_1 + energy_W_L_2 + " کالری");
                        }
                    })
            );


        // Closing without saving; for cat 13 or 17 the activity's soft keyboard is set to always
        // visible again after the dialog goes away.
        TxtW_dialog_close.setOnClickListener(v -> {

            dialog_w.dismiss();
            if(cat == 13 || cat == 17) {
                getWindow().setSoftInputMode(WindowManager.LayoutParams.
                        SOFT_INPUT_STATE_ALWAYS_VISIBLE);
            }
        });

        // Opens the add-workout dialog through Dialog_show_add_w with false; the current dialog
        // stays open behind it.
        TxtW_dialog_add.setOnClickListener(view -> {

            TxtW_dialog_add.startAnimation(bts_show);

            Dialog_show_add_w(false);

        });

        TxtW_dialog_accept.setOnClickListener(view -> {

                    // Today's date is fetched at press time rather than at build time, so a day
                    // change while the dialog is open can be detected below.
                    String date = PersianDate.getCurrentShamsidate();
                    // This branch returns before the date check, the duration check and all
                    // storage in this handler.
                    if(tomorrow){
                        add_calersi(my_id, my_name);
                        dialog_w.dismiss();
                        return;
                    }

                    // Matching is case-insensitive on the date strings; a mismatch means myDate is
                    // not today as of this press.
                    if(myDate.equalsIgnoreCase(date))
                        currentDate_add = true;
                    else
                        currentDate_add = false;

                    // the day changed while the dialog was open
                    if(currentDate && !currentDate_add){
                        MyToast("در هنگام وارد کردن اطلاعات ساعت از 12 گذشت، برای ورود اطلاعات روز جدید دوباره تلاش کنید");
                        dialog_w.dismiss();
                        finish();
                        return;
                    }

                    // Manual entry takes calories straight from the text field, ignoring both
                    // counters and range, and finishes the activity after saving instead of
                    // returning to the list.
                    if(cat == 36) {
                        double calori;
                        // An empty field stops the save with a prompt and leaves the dialog open.
                        if(Txt_w_Dialog_Edittext.getText().toString().equalsIgnoreCase("")){
                            MyToast("کالری مورد نظر را وارد کنید");
                            return;
                        }
                        else {
                            calori = Double.parseDouble(Txt_w_Dialog_Edittext.getText().toString());
                            // For today the edit flag passed to UpdateLogs is always false; for
                            // another day it comes from the stored log row.
                            if(currentDate) {
                                Uplogs.UpdateLogs(db_main, db_logs,
                                        "calori", "" + (calori + old_calori), true, id_edit, false);
                            }
                            else{
                                logs = db_logs.getLogsDetails(myDate, myDate);
                                String edit = logs.get("updateStatus");
                                // "yes" gives true and "no" gives false; any other value also
                                // gives true.
                                if(edit.equalsIgnoreCase("yes")){
                                    edit_status = true;
                                }
                                else if(edit.equalsIgnoreCase("no")){
                                    edit_status = false;
                                }
                                else{
                                    edit_status = true;
                                }

                                Uplogs.UpdateLogs(db_main, db_logs,
                                        "calori", "" + (calori + old_calori), true,
                                        id_edit, edit_status);
                            }
                        }
                        // Row for the workout table: ranges and the rate are stored per hour
                        // (times 60), calories are truncated to an int, and both counter values
                        // are kept.
                        HashMap<String, String> user = new HashMap<>();
                        user.put("name",name);
                        user.put("add_date",myDate);
                        user.put("range_1",range_1 * 60 + "");
                        user.put("range_2",range_2 * 60 + "");
                        user.put("range_3",range_3 * 60 + "");
                        user.put("range_4",range_4 * 60 + "");
                        user.put("category",category);
                        user.put("calori", (int)calori + "");
                        user.put("range",range * 60 + "");
                        user.put("local_1_num",local_1_w + "");
                        user.put("local_2_num",local_2_w + "");

                        db_custom.open();
                        // The use count is always read and incremented, but it is written back
                        // only when the record's own category is not 13.
                        int uses = db_custom.getUsesState_w(Integer.parseInt(my_id));
                        uses++;
                        if (Integer.parseInt(Food.get("category").toString()) != 13) {
                            db_custom.setUsesState_w(Integer.parseInt(my_id), uses, my_name);
                        }
                        db_custom.AddWorkout_log(user);
                        db_custom.close();
                        // updateDB runs after db_custom is closed, so it does not depend on this
                        // handler's open connection.
                        updateDB();
                        dialog_w.dismiss();
                        finish();
                        return;
                    }

                    // Timed entries need at least one minute or block; with both counters at zero
                    // a prompt is shown and the dialog stays open.
                    if(local_1_w + local_2_w == 0) {
                        MyToast("زمان فعالیت را تعیین کنید");
                        return;
                    }

                    // Total calories are the two rounded counter energies, e.g. 140 plus 560 gives
                    // 700, added to old_calori for the day total.
                    double calori = energy_W_L_1 + energy_W_L_2;
                    if(currentDate) {
                        Uplogs.UpdateLogs(db_main, db_logs,
                                "calori", ""+(calori + old_calori), true, id_edit, false);
                    }
                    else {
                        // Same edit-flag rule as the manual branch: "no" gives false, and "yes" or
                        // any other value gives true.
                        logs = db_logs.getLogsDetails(myDate, myDate);
                        String edit = logs.get("updateStatus");
                        if(edit.equalsIgnoreCase("yes")){
                            edit_status = true;
                        }
                        else if(edit.equalsIgnoreCase("no")){
                            edit_status = false;
                        }
                        else{
                            edit_status = true;
                        }

                        Uplogs.UpdateLogs(db_main, db_logs,
                                "calori", ""+(calori + old_calori), true, id_edit, edit_status);


                    }
                    // Same row layout as the manual branch, but calories here come from the
                    // counters and the counter values reflect the chosen duration.
                    HashMap<String, String> user = new HashMap<>();
                    user.put("name",name);
                    user.put("add_date",myDate);
                    user.put("range_1",range_1 * 60 + "");
                    user.put("range_2",range_2 * 60 + "");
                    user.put("range_3",range_3 * 60 + "");
                    user.put("range_4",range_4 * 60 + "");
                    user.put("category",category);
                    user.put("calori", (int)calori + "");
                    user.put("range",range * 60 + "");
                    user.put("local_1_num",local_1_w + "");
                    user.put("local_2_num",local_2_w + "");

               // Same use-count rule as above: incremented, but written back only when the
               // record's category is not 13.
               db_custom.open();
               int uses = db_custom.getUsesState_w(Integer.parseInt(my_id));
                uses++;
                if (Integer.parseInt(Food.get("category").toString()) != 13) {
                    db_custom.setUsesState_w(Integer.parseInt(my_id), uses, my_name);
                }
                db_custom.AddWorkout_log(user);
                db_custom.close();
                updateDB();

                    // Unlike the manual branch, the timed branch calls BtsMinimalHandle_w and
                    // keeps the activity open after dismissing the dialog.
                    BtsMinimalHandle_w();

                dialog_w.dismiss();

                // Restores the always-visible soft keyboard for cat 13 or 17, matching the close
                // button's behavior.
                if(cat == 13 || cat == 17) {
                            getWindow().setSoftInputMode(WindowManager.LayoutParams.
                                    SOFT_INPUT_STATE_ALWAYS_VISIBLE);
                                }

                    });

                    // Shown only after every view, typeface and listener is set, so the first
                    // frame already has the final labels and icons.
                    dialog_w.show();

                }



    }
