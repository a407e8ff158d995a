package ir.soldeno.mankan.challenge;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import ir.soldeno.mankan.R;
import ir.soldeno.mankan.sync.DBController;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class Challenge_Activity extends Activity {

    private int ch;

    private String ShamsiDate;
    private String miladiDate_st;
    private String miladi_st_complete;
    private DBController db_logs;
    private String challenge_data;
    private HashMap<String, String> logs;
    private boolean result = false;
    private TextView Txt_Date;
    private TextView  Txt_add_sugar;
    private TextView Txt_myAcount;
    private TextView Txt_setting_back;
    private TextView Txt_workout_icon;
    private boolean myAcountOn = false;
    private String myDaywin = "0";
    private String s_date;
    private int notif = 0;
    private String workout_id;
    private int day_num;
    private String title;
    private String title_ch;
    private String TAG = "challenge_Activity";
    private String old_weight;

    private int sugarOn;
    private String sugar_add_date;
    private String sugar_name;
    private String sugar_notif;
    private String sugar_weight;

    private int saltOn;
    private String salt_add_date;
    private String salt_name;
    private String salt_notif;
    private String salt_weight;

    private int one_sevenOn;
    private String one_seven_add_date;
    private String one_seven_done;
    private String one_seven_name;
    private String one_seven_notif;
    private String one_seven_weight;

    private int two_fifteenOn;
    private String two_fifteen_add_date;
    private String two_fifteen_done;
    private String two_fifteen_name;
    private String two_fifteen_notif;
    private String two_fifteen_weight;

    private int three_fifteenOn;
    private String three_fifteen_add_date;
    private String three_fifteen_done;
    private String three_fifteen_name;
    private String three_fifteen_notif;
    private String three_fifteen_weight;

    private int five_fifteenOn;
    private String five_fifteen_add_date;
    private String five_fifteen_done;
    private String five_fifteen_name;
    private String five_fifteen_notif;
    private String five_fifteen_weight;

    private int six_k_stepOn;
    private String six_k_step_add_date;
    private String six_k_step_name;
    private String six_k_step_notif;
    private String six_k_step_weight;

    private int ten_k_stepOn;
    private String ten_k_step_add_date;
    private String ten_k_step_name;
    private String ten_k_step_notif;
    private String ten_k_step_weight;

    private int fifteen_k_stepOn;
    private String fifteen_k_step_add_date;
    private String fifteen_k_step_name;
    private String fifteen_k_step_notif;
    private String fifteen_k_step_weight;

    private int lowCarbOn;
    private String lowCarb_add_date;
    private String lowCarb_name;
    private String lowCarb_notif;
    private String lowCarb_weight;

    private int jacksOn;
    private String jacks_add_date;
    private String jacks_name;
    private String jacks_notif;
    private String jacks_weight;

    private int hula_hoopOn;
    private String hula_hoop_add_date;
    private String hula_hoop_name;
    private String hula_hoop_notif;
    private String hula_hoop_weight;

    private int one_up_sevenOn;
    private String one_up_seven_add_date;
    private String one_up_seven_done;
    private String one_up_seven_name;
    private String one_up_seven_notif;
    private String one_up_seven_weight;

    // Reads the stored entry of the selected challenge, works out how many days have passed
    // since it was joined and updates the related views.
    public void load_list(boolean show_dialog)
    {
        // This runs before the switch, so it sends the title_ch left by the previous call. On the
        // first call title_ch is still null.
        syncSQLiteMySQLDB_ISAM_update(title_ch,"start",miladiDate_st);

        // The same Shamsi date is passed as both arguments, so only today's log row is read.
        logs = db_logs.getLogsDetails(ShamsiDate, ShamsiDate);
        // If the map has no "challenge" key this is null, and the split below throws a
        // NullPointerException.
        challenge_data = logs.get("challenge");
        // The challenge field is a ":"-separated list of entries. Each entry is a ","-separated
        // record of six fields: name, join date, done, notif, weight and days won. For example
        // "sugar,2020-01-01,0,1,70,30".
        String[] step = challenge_data.split(":");
        // This list only supplies the loop bound. Its size always equals step.length, so step[i]
        // stays in range.
        final List<String> tets = Arrays.asList(step);

        // Each case sets title, title_ch and day_num, then scans the entries for its own key. Any
        // other value of ch changes nothing here, and only the account view is updated.
        switch (ch) {
            case 1:
                title = "30 روز مصرف نکردن شکر";
                title_ch = "sugar";
                // day_num is one past the challenge length, so day 31 and later counts as ended.
                // Day 30 is the last active day.
                day_num = 31;
                // If several entries match, each one overwrites the fields, so the last matching
                // entry wins.
                for (int i = 0; i < tets.size(); i++) {
                    String s_list = step[i];
                    String[] o = s_list.split(",");
                    // The match is a substring test, so any entry whose text contains "sugar"
                    // qualifies. An entry with other than exactly six fields is skipped even if
                    // its name matches.
                    if (s_list.contains("sugar") && o.length == 6) {
                        Txt_add_sugar.setText("\ue110");
                        // This flag is only ever set to 1 here, never cleared. Once a stored entry
                        // has been found, a later call does not show the join dialog again.
                        sugarOn = 1;
                        String[] d = s_list.split(",");
                        sugar_name = d[0];
                        sugar_add_date = d[1];
                        // Field 2, the done value, is not read for this challenge.
                        sugar_notif = d[3];
                        sugar_weight = d[4];
                        // Sugar, salt and the weight challenges use a fixed days-won value. The
                        // step, carb and workout challenges take it from the sixth field instead.
                        myDaywin = "30";
                        // This is set to true but never reset to false in this method. Once any
                        // entry has matched, the account view stays visible on later calls.
                        myAcountOn = true;
                        old_weight = sugar_weight;
                        s_date = sugar_add_date;
                        // This throws NumberFormatException if the notif field is not a plain
                        // integer, and that aborts the whole load.
                        notif = Integer.valueOf(sugar_notif);
                        // Check - Day Ended
                        long diff = convert_to_date(miladi_st_complete).getTime() - convert_to_date(sugar_add_date).getTime();
                        // The conversion truncates toward zero. For example, 30 days and 23 hours
                        // gives 30. A join date in the future gives zero or a negative day, which
                        // falls into the running branch.
                        int day = (int) TimeUnit.DAYS.convert(diff, TimeUnit.MILLISECONDS);

                        // Once the challenge has ended, the back view is neither recoloured nor
                        // enabled, and result marks the challenge as finished.
                        if (day >= 31) {
                            getChallengeUsers("sugar", sugar_add_date, day_num);

                            Txt_Date.setText("پایان چالش");
                            result = true;
                        } else if (day == 30) {
                            getChallengeUsers("sugar", sugar_add_date, day_num);
                            Txt_Date.setText("روز پایانی چالش");
                            Txt_setting_back.setTextColor(getResources().getColor(R.color.egg_login_screen));
                            Txt_setting_back.setEnabled(true);
                        } else {
                            getChallengeUsers("sugar", sugar_add_date, day_num);
                            // get_num_name turns the day count into the word shown between the two
                            // fixed parts of the label.
                            Txt_Date.setText("روز  " + get_num_name(day) + "  چالش");
                            Txt_setting_back.setTextColor(getResources().getColor(R.color.egg_login_screen));
                            Txt_setting_back.setEnabled(true);
                        }
                    }
                }
                // No matching entry means the user has not joined. The participant query then uses
                // today's date as its start.
                if (sugarOn == 0) {

                    // The info dialog appears only when the caller asks for it. The participant
                    // query runs either way.
                    if(show_dialog) {
                        dialog_show_info(getResources().getString(R.string.challenge_desc_info_sugar_new));
                    }
                    getChallengeUsers("sugar", miladiDate_st, day_num);
                }
                break;
            case 2:
                title = "30 روز مصرف نکردن نمک";
                title_ch = "salt";
                // This uses the same 31-day window as sugar: day 30 is the last day and day 31
                // ends it.
                day_num = 31;
                for (int i = 0; i < tets.size(); i++) {
                    String s_list = step[i];
                    String[] o = s_list.split(",");
                    // The salt entry is matched by substring, with the same six-field rule as
                    // sugar.
                    if (s_list.contains("salt") && o.length == 6) {
                        Txt_add_sugar.setText("\ue110");
                        saltOn = 1;
                        String[] d = s_list.split(",");
                        salt_name = d[0];
                        salt_add_date = d[1];
                        salt_notif = d[3];
                        salt_weight = d[4];
                        myDaywin = "30";
                        myAcountOn = true;
                        old_weight = salt_weight;
                        s_date = salt_add_date;
                        // A non-integer notif field throws here and stops the load.
                        notif = Integer.valueOf(salt_notif);
                        // Check - Day Ended
                        long diff = convert_to_date(miladi_st_complete).getTime() - convert_to_date(salt_add_date).getTime();
                        // The same truncating day count is used as in the sugar case.
                        int day = (int) TimeUnit.DAYS.convert(diff, TimeUnit.MILLISECONDS);

                        if (day >= 31) {
                            getChallengeUsers("salt", salt_add_date, day_num);

                            Txt_Date.setText("پایان چالش");
                            result = true;
                        } else if (day == 30) {
                            getChallengeUsers("salt", salt_add_date, day_num);
                            Txt_Date.setText("روز پایانی چالش");
                            Txt_setting_back.setTextColor(getResources().getColor(R.color.egg_login_screen));
                            Txt_setting_back.setEnabled(true);

                        } else {
                            getChallengeUsers("salt", salt_add_date, day_num);
                            Txt_Date.setText("روز  " + get_num_name(day) + "  چالش");
                            Txt_setting_back.setTextColor(getResources().getColor(R.color.egg_login_screen));
                            Txt_setting_back.setEnabled(true);
                        }

                    }
                }
                // The participant query runs before the dialog here, which is the reverse of the
                // sugar case.
                if (saltOn == 0) {

                    getChallengeUsers("salt", miladiDate_st, day_num);
                    if(show_dialog) {
                        dialog_show_info(getResources().getString(R.string.challenge_desc_info_salt_new));
                    }
                }
                break;

            case 3:
                title = "یک کیلوگرم کاهش وزن در 7 روز";
                title_ch = "one_seven";
                // For this seven-day challenge, day_num is 8. Day 7 is the last day and day 8 ends
                // it.
                day_num = 8;
                for (int i = 0; i < tets.size(); i++) {
                    String s_list = step[i];
                    String[] o = s_list.split(",");
                    if (s_list.contains("one_seven") && o.length == 6) {
                        Txt_add_sugar.setText("\ue110");
                        one_sevenOn = 1;
                        String[] d = s_list.split(",");
                        one_seven_name = d[0];
                        one_seven_add_date = d[1];
                        // The weight challenges keep field 2 (done). The other challenges do not
                        // read it.
                        one_seven_done = d[2];
                        one_seven_notif = d[3];
                        one_seven_weight = d[4];
                        // Days won is fixed at 7 for this challenge, not read from the entry.
                        myDaywin = "7";
                        myAcountOn = true;
                        old_weight = one_seven_weight;
                        s_date = one_seven_add_date;
                        notif = Integer.valueOf(one_seven_notif);
                        // Check - Day Ended
                        long diff = convert_to_date(miladi_st_complete).getTime() - convert_to_date(one_seven_add_date).getTime();
                        // Because the count is truncated, a join of 7 days and 20 hours ago still
                        // shows the last-day label.
                        int day = (int) TimeUnit.DAYS.convert(diff, TimeUnit.MILLISECONDS);

                        if (day >= 8) {

                            getChallengeUsers("one_seven", one_seven_add_date, day_num);
                            Txt_Date.setText("پایان چالش");
                            result = true;
                        } else if (day == 7) {

                            getChallengeUsers("one_seven", one_seven_add_date, day_num);
                            Txt_Date.setText("روز پایانی چالش");
                            Txt_setting_back.setTextColor(getResources().getColor(R.color.egg_login_screen));
                            Txt_setting_back.setEnabled(true);
                        } else {

                            getChallengeUsers("one_seven", one_seven_add_date, day_num);
                            Txt_Date.setText("روز  " + get_num_name(day) + "  چالش");
                            Txt_setting_back.setTextColor(getResources().getColor(R.color.egg_login_screen));
                            Txt_setting_back.setEnabled(true);
                        }



                        }
                }
                if (one_sevenOn == 0) {

                    getChallengeUsers("one_seven", miladiDate_st, day_num);
                    if(show_dialog) {
                        dialog_show_info(getResources().getString(R.string.challenge_desc_info_one_seven_new));
                    }
                }
                break;
            case 4:
                title = "دو کیلوگرم کاهش وزن در 15 روز";
                title_ch = "two_fifteen";
                // The fifteen-day challenges use day_num 16. Day 15 is the last day.
                day_num = 16;
                for (int i = 0; i < tets.size(); i++) {
                    String s_list = step[i];
                    String[] o = s_list.split(",");
                    // This matches any entry whose text contains "two_fifteen" and has six fields.
                    if (s_list.contains("two_fifteen") && o.length == 6) {
                        Txt_add_sugar.setText("\ue110");
                        two_fifteenOn = 1;
                        String[] d = s_list.split(",");
                        two_fifteen_name = d[0];
                        two_fifteen_add_date = d[1];
                        two_fifteen_done = d[2];
                        two_fifteen_notif = d[3];
                        two_fifteen_weight = d[4];
                        myDaywin = "15";
                        myAcountOn = true;
                        old_weight = two_fifteen_weight;
                        s_date = two_fifteen_add_date;
                        notif = Integer.valueOf(two_fifteen_notif);
                        // Check - Day Ended
                        long diff = convert_to_date(miladi_st_complete).getTime() - convert_to_date(two_fifteen_add_date).getTime();
                        // The day count is truncated to whole days, as in the cases above.
                        int day = (int) TimeUnit.DAYS.convert(diff, TimeUnit.MILLISECONDS);

                        if (day >= 16) {

                            getChallengeUsers("two_fifteen", two_fifteen_add_date, day_num);
                            Txt_Date.setText("پایان چالش");
                            result = true;
                        } else if (day == 15) {

                            getChallengeUsers("two_fifteen", two_fifteen_add_date, day_num);
                            Txt_Date.setText("روز پایانی چالش");
                            Txt_setting_back.setTextColor(getResources().getColor(R.color.egg_login_screen));
                            Txt_setting_back.setEnabled(true);
                        } else {
                            getChallengeUsers("two_fifteen", two_fifteen_add_date, day_num);
                            Txt_Date.setText("روز  " + get_num_name(day) + "  چالش");
                            Txt_setting_back.setTextColor(getResources().getColor(R.color.egg_login_screen));
                            Txt_setting_back.setEnabled(true);
                        }

                    }
                }
                if (two_fifteenOn == 0) {

                    getChallengeUsers("two_fifteen", miladiDate_st, day_num);
                    if(show_dialog) {
                        dialog_show_info(getResources().getString(R.string.challenge_desc_info_two_fifteen_new));
                    }
                }
                break;
            case 5:
                title = "سه کیلوگرم کاهش وزن در 15 روز";
                title_ch = "three_fifteen";
                day_num = 16;
                for (int i = 0; i < tets.size(); i++) {
                    String s_list = step[i];
                    String[] o = s_list.split(",");
                    // This matches by substring on "three_fifteen", and the entry needs six
                    // fields.
                    if (s_list.contains("three_fifteen") && o.length == 6) {
                        Txt_add_sugar.setText("\ue110");
                        three_fifteenOn = 1;
                        String[] d = s_list.split(",");
                        three_fifteen_name = d[0];
                        three_fifteen_add_date = d[1];
                        three_fifteen_done = d[2];
                        three_fifteen_notif = d[3];
                        three_fifteen_weight = d[4];
                        myDaywin = "15";
                        myAcountOn = true;
                        old_weight = three_fifteen_weight;
                        s_date = three_fifteen_add_date;
                        notif = Integer.valueOf(three_fifteen_notif);
                        // Check - Day Ended
                        long diff = convert_to_date(miladi_st_complete).getTime() - convert_to_date(three_fifteen_add_date).getTime();
                        // The day count is truncated to whole days, as in the cases above.
                        int day = (int) TimeUnit.DAYS.convert(diff, TimeUnit.MILLISECONDS);

                        if (day >= 16) {

                            getChallengeUsers("three_fifteen", three_fifteen_add_date, day_num);
                            Txt_Date.setText("پایان چالش");
                            result = true;
                        } else if (day == 15) {

                            getChallengeUsers("three_fifteen", three_fifteen_add_date, day_num);
                            Txt_Date.setText("روز پایانی چالش");
                            Txt_setting_back.setTextColor(getResources().getColor(R.color.egg_login_screen));
                            Txt_setting_back.setEnabled(true);

                        } else {

                            getChallengeUsers("three_fifteen", three_fifteen_add_date, day_num);
                            Txt_Date.setText("روز  " + get_num_name(day) + "  چالش");
                            Txt_setting_back.setTextColor(getResources().getColor(R.color.egg_login_screen));
                            Txt_setting_back.setEnabled(true);
                        }

                    }
                }
                if (three_fifteenOn == 0) {

                    getChallengeUsers("three_fifteen", miladiDate_st, day_num);
                    if(show_dialog) {
                        dialog_show_info(getResources().getString(R.string.challenge_desc_info_three_fifteen_new));
                    }
                }
                break;
            case 6:
                title = "پنج کیلوگرم کاهش وزن در 15 روز";
                title_ch = "five_fifteen";
                day_num = 16;
                for (int i = 0; i < tets.size(); i++) {
                    String s_list = step[i];
                    String[] o = s_list.split(",");
                    // This matches by substring on "five_fifteen", and the entry needs six fields.
                    if (s_list.contains("five_fifteen") && o.length == 6) {
                        Txt_add_sugar.setText("\ue110");

                        five_fifteenOn = 1;
                        String[] d = s_list.split(",");
                        five_fifteen_name = d[0];
                        five_fifteen_add_date = d[1];
                        five_fifteen_done = d[2];
                        five_fifteen_notif = d[3];
                        five_fifteen_weight = d[4];
                        myDaywin = "15";
                        myAcountOn = true;
                        old_weight = five_fifteen_weight;
                        s_date = five_fifteen_add_date;
                        notif = Integer.valueOf(five_fifteen_notif);
                        // Check - Day Ended
                        long diff = convert_to_date(miladi_st_complete).getTime() - convert_to_date(five_fifteen_add_date).getTime();
                        // The day count is truncated to whole days, as in the cases above.
                        int day = (int) TimeUnit.DAYS.convert(diff, TimeUnit.MILLISECONDS);

                        if (day >= 16) {

                            getChallengeUsers("five_fifteen", five_fifteen_add_date, day_num);
                            Txt_Date.setText("پایان چالش");
                            result = true;
                        } else if (day == 15) {

                            getChallengeUsers("five_fifteen", five_fifteen_add_date, day_num);
                            Txt_Date.setText("روز پایانی چالش");
                            Txt_setting_back.setTextColor(getResources().getColor(R.color.egg_login_screen));
                            Txt_setting_back.setEnabled(true);

                        } else {

                            getChallengeUsers("five_fifteen", five_fifteen_add_date, day_num);
                            Txt_Date.setText("روز  " + get_num_name(day) + "  چالش");
                            Txt_setting_back.setTextColor(getResources().getColor(R.color.egg_login_screen));
                            Txt_setting_back.setEnabled(true);
                        }

                    }

                }
                if (five_fifteenOn == 0) {

                    getChallengeUsers("five_fifteen", miladiDate_st, day_num);
                    if(show_dialog) {
                        dialog_show_info(getResources().getString(R.string.challenge_desc_info_five_fifteen_new));
                    }
                }
                break;
            case 7:
                title = "6000 گام روزانه به مدت 15 روز";
                title_ch = "six_k_step";
                day_num = 16;
                for (int i = 0; i < tets.size(); i++) {
                    String s_list = step[i];
                    String[] o = s_list.split(",");
                    // The step challenges take days won from the sixth field of the stored entry.
                    if (s_list.contains("six_k_step") && o.length == 6) {
                        Txt_add_sugar.setText("\ue110");
                        six_k_stepOn = 1;
                        String[] d = s_list.split(",");
                        six_k_step_name = d[0];
                        six_k_step_add_date = d[1];
                        six_k_step_notif = d[3];
                        six_k_step_weight = d[4];
                        // This reads d[5], which the six-field check above guarantees exists.
                        myDaywin = d[5];
                        myAcountOn = true;
                        old_weight = six_k_step_weight;
                        s_date = six_k_step_add_date;
                        notif = Integer.valueOf(six_k_step_notif);
                        // Check - Day Ended
                        long diff = convert_to_date(miladi_st_complete).getTime() - convert_to_date(six_k_step_add_date).getTime();
                        // The day count is truncated to whole days, as in the cases above.
                        int day = (int) TimeUnit.DAYS.convert(diff, TimeUnit.MILLISECONDS);

                        if (day >= 16) {

                            // In the ended state the step challenges pass today's date to the
                            // query, while the other states pass the join date.
                            getChallengeUsers("six_k_step", miladiDate_st, day_num);
                            Txt_Date.setText("پایان چالش");
                            result = true;


                        } else if (day == 15) {

                            getChallengeUsers("six_k_step", six_k_step_add_date, day_num);
                            Txt_Date.setText("روز پایانی چالش");
                            Txt_setting_back.setTextColor(getResources().getColor(R.color.egg_login_screen));
                            Txt_setting_back.setEnabled(true);


                        } else {
                            getChallengeUsers("six_k_step", six_k_step_add_date, day_num);
                            Txt_Date.setText("روز  " + get_num_name(day) + "  چالش");
                            Txt_setting_back.setTextColor(getResources().getColor(R.color.egg_login_screen));
                            Txt_setting_back.setEnabled(true);

                        }


                    }

                }
                if (six_k_stepOn == 0) {

                    getChallengeUsers("six_k_step", miladiDate_st, day_num);
                    if(show_dialog) {
                        dialog_show_info(getResources().getString(R.string.challenge_desc_info_six_k_step_new));
                    }
                }
                break;
            case 8:
                title = "10000 گام روزانه به مدت 15 روز";
                title_ch = "ten_k_step";
                day_num = 16;
                for (int i = 0; i < tets.size(); i++) {
                    String s_list = step[i];
                    String[] o = s_list.split(",");
                    // This matches by substring on "ten_k_step", with the same six-field rule.
                    if (s_list.contains("ten_k_step") && o.length == 6) {
                        Txt_add_sugar.setText("\ue110");

                        ten_k_stepOn = 1;
                        String[] d = s_list.split(",");
                        ten_k_step_name = d[0];
                        ten_k_step_add_date = d[1];
                        ten_k_step_notif = d[3];
                        ten_k_step_weight = d[4];
                        // Days won comes from the sixth field of the stored entry.
                        myDaywin = d[5];
                        myAcountOn = true;
                        old_weight = ten_k_step_weight;
                        s_date = ten_k_step_add_date;
                        notif = Integer.valueOf(ten_k_step_notif);
                        // Check - Day Ended
                        long diff = convert_to_date(miladi_st_complete).getTime() - convert_to_date(ten_k_step_add_date).getTime();
                        int day = (int) TimeUnit.DAYS.convert(diff, TimeUnit.MILLISECONDS);

                        if (day >= 16) {

                            // As with the other step challenges, the ended state queries with
                            // today's date.
                            getChallengeUsers("ten_k_step", miladiDate_st, day_num);
                            Txt_Date.setText("پایان چالش");
                            result = true;
                        } else if (day == 15) {

                            getChallengeUsers("ten_k_step", ten_k_step_add_date, day_num);
                            Txt_Date.setText("روز پایانی چالش");
                            Txt_setting_back.setTextColor(getResources().getColor(R.color.egg_login_screen));
                            Txt_setting_back.setEnabled(true);

                        } else {

                            getChallengeUsers("ten_k_step", ten_k_step_add_date, day_num);
                            Txt_Date.setText("روز  " + get_num_name(day) + "  چالش");
                            Txt_setting_back.setTextColor(getResources().getColor(R.color.egg_login_screen));
                            Txt_setting_back.setEnabled(true);

                        }

                    }
                }
                if (ten_k_stepOn == 0) {

                    getChallengeUsers("ten_k_step", miladiDate_st, day_num);
                    if(show_dialog) {
                        dialog_show_info(getResources().getString(R.string.challenge_desc_info_ten_k_step_new));
                    }
                }
                break;
            case 9:
                title = "15000 گام روزانه به مدت 15 روز";
                title_ch = "fifteen_k_step";
                day_num = 16;
                for (int i = 0; i < tets.size(); i++) {
                    String s_list = step[i];
                    String[] o = s_list.split(",");
                    // This matches by substring on "fifteen_k_step", with the same six-field rule.
                    if (s_list.contains("fifteen_k_step") && o.length == 6) {
                        Txt_add_sugar.setText("\ue110");
                        fifteen_k_stepOn = 1;
                        String[] d = s_list.split(",");
                        fifteen_k_step_name = d[0];
                        fifteen_k_step_add_date = d[1];
                        fifteen_k_step_notif = d[3];
                        fifteen_k_step_weight = d[4];
                        // Days won comes from the sixth field of the stored entry.
                        myDaywin = d[5];
                        myAcountOn = true;
                        old_weight = fifteen_k_step_weight;
                        s_date = fifteen_k_step_add_date;
                        notif = Integer.valueOf(fifteen_k_step_notif);
                        // Check - Day Ended
                        long diff = convert_to_date(miladi_st_complete).getTime() - convert_to_date(fifteen_k_step_add_date).getTime();
                        int day = (int) TimeUnit.DAYS.convert(diff, TimeUnit.MILLISECONDS);

                        if (day >= 16) {

                            // As with the other step challenges, the ended state queries with
                            // today's date.
                            getChallengeUsers("fifteen_k_step", miladiDate_st, day_num);
                            Txt_Date.setText("پایان چالش");
                            result = true;
                        } else if (day == 15) {
                            getChallengeUsers("fifteen_k_step", fifteen_k_step_add_date, day_num);
                            Txt_Date.setText("روز پایانی چالش");
                            Txt_setting_back.setTextColor(getResources().getColor(R.color.egg_login_screen));
                            Txt_setting_back.setEnabled(true);
                        } else {

                            getChallengeUsers("fifteen_k_step", fifteen_k_step_add_date, day_num);
                            Txt_Date.setText("روز  " + get_num_name(day) + "  چالش");
                            Txt_setting_back.setTextColor(getResources().getColor(R.color.egg_login_screen));
                            Txt_setting_back.setEnabled(true);
                        }
                    }
                }
                if (fifteen_k_stepOn == 0) {
                    getChallengeUsers("fifteen_k_step", miladiDate_st, day_num);
                    if(show_dialog) {
                        dialog_show_info(getResources().getString(R.string.challenge_desc_info_fifteen_k_step_new));
                    }
                }
                break;
            case 10:
                title = "کاهش مصرف کربوهیدرات 30 روز";
                title_ch = "lowCarb";
                // Low carb uses the 31-day window, and days won comes from the stored entry.
                day_num = 31;
                for (int i = 0; i < tets.size(); i++) {
                    String s_list = step[i];
                    String[] o = s_list.split(",");
                    // This matches by substring on "lowCarb", and the entry needs six fields.
                    if (s_list.contains("lowCarb") && o.length == 6) {
                        Txt_add_sugar.setText("\ue110");
                        lowCarbOn = 1;
                        String[] d = s_list.split(",");
                        lowCarb_name = d[0];
                        lowCarb_add_date = d[1];
                        lowCarb_notif = d[3];
                        lowCarb_weight = d[4];
                        myDaywin = d[5];
                        myAcountOn = true;
                        old_weight = lowCarb_weight;
                        s_date = lowCarb_add_date;
                        notif = Integer.valueOf(lowCarb_notif);
                        // Check - Day Ended
                        long diff = convert_to_date(miladi_st_complete).getTime() - convert_to_date(lowCarb_add_date).getTime();
                        // The day count is truncated to whole days, as in the cases above.
                        int day = (int) TimeUnit.DAYS.convert(diff, TimeUnit.MILLISECONDS);

                        if (day >= 31) {
                            getChallengeUsers("lowCarb", lowCarb_add_date, day_num);
                            Txt_Date.setText("پایان چالش");
                            result = true;
                        } else if (day == 30) {

                            getChallengeUsers("lowCarb", lowCarb_add_date, day_num);
                            Txt_Date.setText("روز پایانی چالش");
                            Txt_setting_back.setTextColor(getResources().getColor(R.color.egg_login_screen));
                            Txt_setting_back.setEnabled(true);
                        } else {

                            getChallengeUsers("lowCarb", lowCarb_add_date, day_num);
                            Log.e(TAG,"LOAD-3");
                            Txt_Date.setText("روز  " + get_num_name(day) + "  چالش");
                            Txt_setting_back.setTextColor(getResources().getColor(R.color.egg_login_screen));
                            Txt_setting_back.setEnabled(true);
                        }
                    }
                }
                if (lowCarbOn == 0) {
                    getChallengeUsers("lowCarb", miladiDate_st, day_num);
                    if(show_dialog) {
                        dialog_show_info(getResources().getString(R.string.challenge_desc_info_low_carb_new));
                    }
                }
                break;
            case 11:
                title = "انجام 10000 حرکت پروانه در 30 روز";
                title_ch = "jacks";
                // This workout challenge sets workout_id, which the other challenges do not.
                workout_id = "1";
                day_num = 31;
                for (int i = 0; i < tets.size(); i++) {
                    String s_list = step[i];
                    String[] o = s_list.split(",");
                    // This matches by substring on "jacks", and the entry needs six fields.
                    if (s_list.contains("jacks") && o.length == 6) {

                        Txt_add_sugar.setText("\ue110");
                        jacksOn = 1;
                        String[] d = s_list.split(",");
                        jacks_name = d[0];
                        jacks_add_date = d[1];
                        jacks_notif = d[3];
                        jacks_weight = d[4];
                        myDaywin = d[5];
                        myAcountOn = true;
                        old_weight = jacks_weight;
                        s_date = jacks_add_date;
                        notif = Integer.valueOf(jacks_notif);
                        // Check - Day Ended
                        long diff = convert_to_date(miladi_st_complete).getTime() - convert_to_date(jacks_add_date).getTime();
                        // The day count is truncated to whole days, as in the cases above.
                        int day = (int) TimeUnit.DAYS.convert(diff, TimeUnit.MILLISECONDS);

                        if (day >= 31) {
                            getChallengeUsers("jacks", jacks_add_date, day_num);
                            Txt_Date.setText("پایان چالش");
                            result = true;
                        } else if (day == 30) {

                            getChallengeUsers("jacks", jacks_add_date, day_num);
                            Txt_Date.setText("روز پایانی چالش");
                            Txt_setting_back.setTextColor(getResources().getColor(R.color.egg_login_screen));
                            Txt_setting_back.setEnabled(true);
                        } else {

                            getChallengeUsers("jacks", jacks_add_date, day_num);
                            Txt_Date.setText("روز  " + get_num_name(day) + "  چالش");
                            Txt_setting_back.setTextColor(getResources().getColor(R.color.egg_login_screen));
                            Txt_setting_back.setEnabled(true);
                        }
                    }
                }
                if (jacksOn == 0) {
                    getChallengeUsers("jacks", miladiDate_st, day_num);
                    // Assigning 0 here leaves the flag unchanged, since it was already 0.
                    jacksOn = 0;
                    // The workout icon is hidden only when the user has not joined. It is never
                    // made visible in this method.
                    Txt_workout_icon.setVisibility(View.INVISIBLE);
                    if(show_dialog) {
                        dialog_show_info(getResources().getString(R.string.challenge_desc_info_jacks_new));
                    }
                }
                break;
            case 12:
                title = "انجام 470 دقیقه حلقه در 30 روز";
                title_ch = "hula_hoop";
                // This workout challenge sets workout_id, which the other challenges do not.
                workout_id = "2";
                day_num = 31;
                for (int i = 0; i < tets.size(); i++) {
                    String s_list = step[i];
                    String[] o = s_list.split(",");
                    // This matches by substring on "hula_hoop", and the entry needs six fields.
                    if (s_list.contains("hula_hoop") && o.length == 6) {
                        Txt_add_sugar.setText("\ue110");
                        hula_hoopOn = 1;

                        String[] d = s_list.split(",");
                        hula_hoop_name = d[0];
                        hula_hoop_add_date = d[1];
                        hula_hoop_notif = d[3];
                        hula_hoop_weight = d[4];
                        myDaywin = d[5];
                        myAcountOn = true;
                        old_weight = hula_hoop_weight;
                        s_date = hula_hoop_add_date;
                        notif = Integer.valueOf(hula_hoop_notif);
                        // Check - Day Ended
                        long diff = convert_to_date(miladi_st_complete).getTime() - convert_to_date(hula_hoop_add_date).getTime();
                        // The day count is truncated to whole days, as in the cases above.
                        int day = (int) TimeUnit.DAYS.convert(diff, TimeUnit.MILLISECONDS);

                        if (day >= 31) {
                            getChallengeUsers("hula_hoop", hula_hoop_add_date, day_num);
                            Txt_Date.setText("پایان چالش");
                            result = true;
                        } else if (day == 30) {

                            getChallengeUsers("hula_hoop", hula_hoop_add_date, day_num);
                            Txt_Date.setText("روز پایانی چالش");
                            Txt_setting_back.setTextColor(getResources().getColor(R.color.egg_login_screen));
                            Txt_setting_back.setEnabled(true);


                        } else {


                            getChallengeUsers("hula_hoop", hula_hoop_add_date, day_num);
                            Txt_Date.setText("روز  " + get_num_name(day) + "  چالش");
                            Txt_setting_back.setTextColor(getResources().getColor(R.color.egg_login_screen));
                            Txt_setting_back.setEnabled(true);


                        }

                    }
                }
                if (hula_hoopOn == 0) {
                    getChallengeUsers("hula_hoop", miladiDate_st, day_num);
                    // Assigning 0 here leaves the flag unchanged, since it was already 0.
                    hula_hoopOn = 0;
                    // The workout icon is hidden when the user has not joined, as in the jacks
                    // case.
                    Txt_workout_icon.setVisibility(View.INVISIBLE);
                    if(show_dialog) {
                        dialog_show_info(getResources().getString(R.string.challenge_desc_info_hula_hoop_new));
                    }
                }
                break;
            case 13:
                title = "افزایش 1 کیلوگرم در 7 روز";
                title_ch = "one_up_seven";
                // Like the seven-day weight-loss case, day_num is 8 and day 7 is the last day.
                day_num = 8;
                for (int i = 0; i < tets.size(); i++) {
                    String s_list = step[i];
                    String[] o = s_list.split(",");
                    // This matches by substring on "one_up_seven", and the entry needs six fields.
                    if (s_list.contains("one_up_seven") && o.length == 6) {
                        Txt_add_sugar.setText("\ue110");
                        one_up_sevenOn = 1;
                        String[] d = s_list.split(",");
                        one_up_seven_name = d[0];
                        one_up_seven_add_date = d[1];
                        one_up_seven_done = d[2];
                        one_up_seven_notif = d[3];
                        one_up_seven_weight = d[4];
                        // Days won is fixed at 7 for this challenge, not read from the entry.
                        myDaywin = "7";
                        myAcountOn = true;
                        old_weight = one_up_seven_weight;
                        s_date = one_up_seven_add_date;
                        notif = Integer.valueOf(one_up_seven_notif);
                        // Check - Day Ended
                        long diff = convert_to_date(miladi_st_complete).getTime() - convert_to_date(one_up_seven_add_date).getTime();
                        // The day count is truncated to whole days, as in the cases above.
                        int day = (int) TimeUnit.DAYS.convert(diff, TimeUnit.MILLISECONDS);
                        if (day >= 8) {

                            getChallengeUsers("one_up_seven", one_up_seven_add_date, day_num);
                            Txt_Date.setText("پایان چالش");
                            result = true;
                        } else if (day == 7) {

                            getChallengeUsers("one_up_seven", one_up_seven_add_date, day_num);
                            Txt_Date.setText("روز پایانی چالش");
                            Txt_setting_back.setTextColor(getResources().getColor(R.color.egg_login_screen));
                            Txt_setting_back.setEnabled(true);
                        } else {

                            getChallengeUsers("one_up_seven", one_up_seven_add_date, day_num);
                            Txt_Date.setText("روز  " + get_num_name(day) + "  چالش");
                            Txt_setting_back.setTextColor(getResources().getColor(R.color.egg_login_screen));
                            Txt_setting_back.setEnabled(true);
                        }

                    }
                }
                if (one_up_sevenOn == 0) {

                    getChallengeUsers("one_up_seven", miladiDate_st, day_num);
                    if(show_dialog) {
                        dialog_show_info(getResources().getString(R.string.challenge_desc_info_one_up_seven_new));
                    }
                }
                break;
        }
        // This depends on the flag set inside the cases. Because the flag is never cleared here,
        // the view can only go from hidden to visible across calls.
        if (!myAcountOn){
            Txt_myAcount.setVisibility(View.GONE);
        }else{
            Txt_myAcount.setVisibility(View.VISIBLE);
        }

    }

}
