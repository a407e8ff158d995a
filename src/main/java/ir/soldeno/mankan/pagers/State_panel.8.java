/*
 * Renders a daily nutrition panel. chart_plate turns the eaten protein, fat, carbohydrate and
 * fiber amounts, held as strings, into a reference energy figure, then sizes four progress bars so
 * that each bar's secondary progress marks the low edge of a target band and its max marks the
 * high edge. When the "carb" or "pro" flags in burn_setting are on, narrower bands apply, and the
 * method also schedules or cancels a timed reminder and keeps a matching db_mana record in step
 * with it. Each bar is then recoloured by where its value falls in its band, with light-theme
 * variants. Every field must be set before chart_plate runs, and db_mana is opened and closed
 * around each access.
 */
package ir.soldeno.mankan.pagers;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import ir.soldeno.mankan.R;
import ir.soldeno.mankan.calculator.Goal_calculator;
import ir.soldeno.mankan.database.DatabaseHandler_mana;
import java.util.HashMap;

public class State_panel extends Fragment {
	/**
	 * Message store; every use in chart_plate is wrapped in its own open()/close() pair, and
	 * update_msg_num is only called while it is open.
	 */
	private DatabaseHandler_mana db_mana;
	/**
	 * Holds the "carb" and "pro" flags that switch the carb and protein bars to narrower bands and
	 * turn on reminders; it must be set before chart_plate runs, because it is read but never
	 * assigned here.
	 */
	private SharedPreferences burn_setting;
    private SharedPreferences plate_setting;
	/**
	 * Reused scratch map for whichever message record was last fetched; its "id" value is what
	 * gets deleted and its "msg_date" value is what gets compared with ShamsiDate.
	 */
	private HashMap<String, Object> msg;
	private Goal_calculator goal_get = new Goal_calculator();
	private ProgressBar prog_carb, prog_pro, prog_fat, prog_fiber;
	/**
	 * Day key and eaten amounts as text; each number is parsed again with Float.valueOf wherever
	 * it is needed, so a null or non-numeric value throws before any bar is updated.
	 */
	private String ShamsiDate, pro_num, fat_num, carb_num, fiber_num;
	private TextView Txt_carb, Txt_pro, Txt_plate_burn_active;

	/**
	 * Chooses the _light drawable variants when the bars are recoloured; it is never changed in
	 * the shown code.
	 */
	private boolean light_theme = false;
	/**
	 * Reference energy shared by every band below; it is a field, so a preference value other than
	 * 1 or 2 leaves the value from the previous call, or 0 on the first call, which gives
	 * zero-width bands.
	 */
	private float energy_base;
    /**
     * Must run on an attached fragment, because getActivity() and getResources() are used; it ends
     * by refreshing the message count.
     */
    public void chart_plate()
    {
        float fiber_float=Float.valueOf(fiber_num);
        plate_setting = PreferenceManager.getDefaultSharedPreferences(this.getActivity());
        // Both values come from Goal_calculator for the current day; a goal above zero wins, and
        // otherwise the BMR is the fallback for mode 2.
        int daran_goal= goal_get.goal_calori(this.getActivity(), ShamsiDate);
        int BMR= goal_get.bmr_calori(this.getActivity(), ShamsiDate);
        int calori_base_analyis_plate;
        if(daran_goal>0)
        {
            calori_base_analyis_plate=daran_goal;
        }
        else {
            calori_base_analyis_plate=BMR;
        }
        float pro_float=Float.valueOf(pro_num);
        float fat_float=Float.valueOf(fiber_num);
        // This assignment replaces the value parsed just above, so fat_float is the fat amount
        // from here on.
        fat_float=Float.valueOf(fat_num);
        float carb_float=Float.valueOf(carb_num);
        // 1: energy from the eaten macros, 2: daily calorie goal (or BMR)
        switch (plate_setting.getInt("analyis_plate", 1))
        {
            case 1:
                energy_base=pro_float*4+fat_float*9+carb_float*4;
                break;
            case 2:
                energy_base=Float.valueOf(calori_base_analyis_plate);
                break;
        }
        // Carb in burn mode uses a band of 25% to 45% of energy_base, against 45% to 65%
        // otherwise; the bar's value is carbs times 4, so it is compared in energy units.
        if(burn_setting.getBoolean("carb",false)) {
            prog_carb.setMax((int) ( ( ( energy_base) * 45) / 100 ));
            prog_carb.setSecondaryProgress((int) ( ( ( energy_base) * 25) / 100 ));
            prog_carb.setProgress((int) ( ( ( Float.valueOf(carb_num)) * 4) / 1 ));
            Txt_carb.setText("* " + "کربوهیدرات");
            Txt_plate_burn_active.setVisibility(View.VISIBLE);
            // Only going over the low edge triggers the reminder: with energy_base 2000 the edge
            // is 500, so 800 from 200 carbs schedules it.
            if ((int) ( ( ( Float.valueOf(carb_num)) * 4) / 1 ) > (int) ( ( ( energy_base) * 25) / 100 )) {
                db_mana.open();
                if (db_mana.Item_if_exist("110")) {
                    msg = db_mana.getMsgContent_id("110");
                    // A record already dated today means the reminder is already set, so nothing
                    // is redone; an older record is deleted and the reminder rescheduled.
                    if (!msg.get("msg_date").toString().contains(ShamsiDate)) {
                        db_mana.deleteItem(msg.get("id").toString());
                        java.util.Calendar cal = java.util.Calendar.getInstance();
                        // The time is set on today's date from Calendar.getInstance(), keeping the
                        // current day and only replacing the hour, minute and second.
                        cal.set(java.util.Calendar.HOUR_OF_DAY, 14);
                        cal.set(java.util.Calendar.MINUTE, 30);
                        cal.set(java.util.Calendar.SECOND, 0);
                        StartNotif_online("carb","",2*4  ,cal.getTimeInMillis());
                        update_msg_num();
                    }

                } else {
                    java.util.Calendar cal = java.util.Calendar.getInstance();
                    cal.set(java.util.Calendar.HOUR_OF_DAY, 14);
                    cal.set(java.util.Calendar.MINUTE, 30);
                    cal.set(java.util.Calendar.SECOND, 0);
                    StartNotif_online("carb","",2*4  ,cal.getTimeInMillis());
                    update_msg_num();
                }
                db_mana.close();
            } else {
                // At or under the edge, both the scheduled reminder and any stored record are
                // cleared, so the two stay in step.
                StartNotif_online_remove("carb", 2*4 );
                db_mana.open();
                if (db_mana.Item_if_exist("110")) {
                    msg = db_mana.getMsgContent_id("110");
                    db_mana.deleteItem(msg.get("id").toString());
                    update_msg_num();
                }
                db_mana.close();
            }
        }
        else {
            // Without burn mode the reminder and its record are always cleared, whatever the
            // intake is.
            prog_carb.setMax((int) ( ( ( energy_base) * 65) / 100 ));
            prog_carb.setSecondaryProgress((int) ( ( ( energy_base) * 45) / 100 ));
            prog_carb.setProgress((int) ( ( ( Float.valueOf(carb_num)) * 4) / 1 ));
            Txt_carb.setText("کربوهیدرات");
            StartNotif_online_remove("carb", 2*4 );
            Txt_plate_burn_active.setVisibility(View.GONE);
            db_mana.open();
            if (db_mana.Item_if_exist("110")) {
                msg = db_mana.getMsgContent_id("110");
                db_mana.deleteItem(msg.get("id").toString());
                update_msg_num();
            }
            db_mana.close();
        }
        // Protein uses the opposite test to carbs: in burn mode its band is 30% to 55%, and the
        // reminder fires when intake stays below the 30% edge.
        if(burn_setting.getBoolean("pro",false)) {
            prog_pro.setMax((int) ( ( ( energy_base) * 55) / 100 ));
            prog_pro.setSecondaryProgress((int) ( ( ( energy_base) * 30) / 100 ));
            prog_pro.setProgress((int) ( ( ( Float.valueOf(pro_num)) * 4) / 1 ));
            Txt_pro.setText("* " + "پروتئین");
            // The protein block runs after the carb block, so its visibility call decides the
            // final state of this label.
            Txt_plate_burn_active.setVisibility(View.VISIBLE);
            // Example: energy_base 1360 gives an edge of 408, so 50 g of protein (200) is below it
            // and the reminder is scheduled.
            if ((int) ( ( ( Float.valueOf(pro_num)) * 4) / 1 ) < (int) ( ( ( energy_base) * 30) / 100 )) {
                db_mana.open();
                if (db_mana.Item_if_exist("102")) {
                    msg = db_mana.getMsgContent_id("102");
                    if (!msg.get("msg_date").toString().contains(ShamsiDate)) {
                        db_mana.deleteItem(msg.get("id").toString());
                        java.util.Calendar cal = java.util.Calendar.getInstance();
                        cal.set(java.util.Calendar.HOUR_OF_DAY, 15);
                        cal.set(java.util.Calendar.MINUTE, 30);
                        cal.set(java.util.Calendar.SECOND, 0);
                        StartNotif_online("pro","",7 ,cal.getTimeInMillis());
                        update_msg_num();
                    }

                } else {
                    java.util.Calendar cal = java.util.Calendar.getInstance();
                    cal.set(java.util.Calendar.HOUR_OF_DAY, 15);
                    cal.set(java.util.Calendar.MINUTE, 30);
                    cal.set(java.util.Calendar.SECOND, 0);
                    StartNotif_online("pro","",7 ,cal.getTimeInMillis());
                    update_msg_num();
                }
                db_mana.close();
            } else {
                StartNotif_online_remove("pro", 7);
                db_mana.open();
                if (db_mana.Item_if_exist("102")) {
                    msg = db_mana.getMsgContent_id("102");
                    db_mana.deleteItem(msg.get("id").toString());
                    update_msg_num();

                }
                db_mana.close();
            }
        }
        else {
            // The normal protein band is 10% to 35%; with 1360 that is 136 to 476.
            prog_pro.setMax((int) ( ( ( energy_base) * 35) / 100 ));
            prog_pro.setSecondaryProgress((int) ( ( ( energy_base) * 10) / 100 ));
            prog_pro.setProgress((int) ( ( ( Float.valueOf(pro_num)) * 4) / 1 ));
            Txt_pro.setText("پروتئین");
            StartNotif_online_remove("pro",7);
            Txt_plate_burn_active.setVisibility(View.GONE);
            db_mana.open();
            if (db_mana.Item_if_exist("102")) {
                msg = db_mana.getMsgContent_id("102");
                db_mana.deleteItem(msg.get("id").toString());
                update_msg_num();
            }
            db_mana.close();
        }


        // Fat has one fixed band of 20% to 35% and no reminder; for 1360 that is 272 to 476, and
        // 40 g of fat gives 360.
        prog_fat.setMax((int) ( ( ( energy_base) * 35) / 100 ));
        prog_fat.setSecondaryProgress((int) ( ( ( energy_base) * 20) / 100 ));
        prog_fat.setProgress((int) ( ( ( Float.valueOf(fat_num)) * 9) / 1 ));
        // The fiber band scales with energy at 14 to 18 per 1000, and the value is the raw fiber
        // amount with no energy factor; 1360 gives (int)19.04 = 19 and (int)24.48 = 24.
        prog_fiber.setMax((int) ( ( energy_base / 1000 ) * 18 ));
        prog_fiber.setSecondaryProgress((int) ( ( energy_base / 1000 ) * 14 ));
        prog_fiber.setProgress((int) (fiber_float));
        // The colouring repeats the band limits set above: below the low edge is orange, inside
        // it, edges included, is calori, and above the high edge is red.
        if(burn_setting.getBoolean("carb",false)){
            if((int)(((Float.valueOf(carb_num))*4)/1) < (int)(((energy_base)*25)/100))
            {
                if(light_theme){
                    prog_carb.setProgressDrawable(getResources().getDrawable(R.drawable.style_progressbar_orange_round_light));
                }else{
                    prog_carb.setProgressDrawable(getResources().getDrawable(R.drawable.style_progressbar_orange_round));
                }
            }else if((int)(((Float.valueOf(carb_num))*4)/1)<=(int)(((energy_base)*45)/100) && (int)(((Float.valueOf(carb_num))*4)/1) >= (int)(((energy_base)*25)/100))
            {
                if(light_theme){
                    prog_carb.setProgressDrawable(getResources().getDrawable(R.drawable.style_progressbar_calori_round_light));
                }else{
                    prog_carb.setProgressDrawable(getResources().getDrawable(R.drawable.style_progressbar_calori_round));
                }
            }else {
                if(light_theme){
                    prog_carb.setProgressDrawable(getResources().getDrawable(R.drawable.style_progressbar_red_round_light));
                }else{
                    prog_carb.setProgressDrawable(getResources().getDrawable(R.drawable.style_progressbar_red_round));
                }
            }

        }else {
            // Example: 800 against the normal carb band of 612 to 884 falls in the middle branch.
            if((int)(((Float.valueOf(carb_num))*4)/1) < (int)(((energy_base)*45)/100))
            {
                if(light_theme){
                    prog_carb.setProgressDrawable(getResources().getDrawable(R.drawable.style_progressbar_orange_round_light));
                }else{
                    prog_carb.setProgressDrawable(getResources().getDrawable(R.drawable.style_progressbar_orange_round));
                }
            }else if((int)(((Float.valueOf(carb_num))*4)/1)<=(int)(((energy_base)*65)/100) && (int)(((Float.valueOf(carb_num))*4)/1) >= (int)(((energy_base)*45)/100))
            {
                if(light_theme){
                    prog_carb.setProgressDrawable(getResources().getDrawable(R.drawable.style_progressbar_calori_round_light));
                }else{
                    prog_carb.setProgressDrawable(getResources().getDrawable(R.drawable.style_progressbar_calori_round));
                }
            }else {
                if(light_theme){
                    prog_carb.setProgressDrawable(getResources().getDrawable(R.drawable.style_progressbar_red_round_light));
                }else{
                    prog_carb.setProgressDrawable(getResources().getDrawable(R.drawable.style_progressbar_red_round));
                }
            }
        }
        if(burn_setting.getBoolean("pro",false)){
            if((int)(((Float.valueOf(pro_num))*4)/1) < (int)(((energy_base)*30)/100))
            {
                if(light_theme){
                    prog_pro.setProgressDrawable(getResources().getDrawable(R.drawable.style_progressbar_orange_round_light));
                }else{
                    prog_pro.setProgressDrawable(getResources().getDrawable(R.drawable.style_progressbar_orange_round));
                }
            }else if((int)(((Float.valueOf(pro_num))*4)/1)<=(int)(((energy_base)*55)/100) && (int)(((Float.valueOf(pro_num))*4)/1) >= (int)(((energy_base)*30)/100))
            {
                if(light_theme){
                    prog_pro.setProgressDrawable(getResources().getDrawable(R.drawable.style_progressbar_calori_round_light));
                }else{
                    prog_pro.setProgressDrawable(getResources().getDrawable(R.drawable.style_progressbar_calori_round));
                }
            }else {
                if(light_theme){
                    prog_pro.setProgressDrawable(getResources().getDrawable(R.drawable.style_progressbar_red_round_light));
                }else{
                    prog_pro.setProgressDrawable(getResources().getDrawable(R.drawable.style_progressbar_red_round));
                }
            }

        }else {
            // Normal protein uses the same 10% and 35% limits as the bar set earlier; 200 against
            // 136 to 476 falls in the middle.
            if((int)(((Float.valueOf(pro_num))*4)/1) < (int)(((energy_base)*10)/100))
            {
                if(light_theme){
                    prog_pro.setProgressDrawable(getResources().getDrawable(R.drawable.style_progressbar_orange_round_light));
                }else{
                    prog_pro.setProgressDrawable(getResources().getDrawable(R.drawable.style_progressbar_orange_round));
                }
            }else if((int)(((Float.valueOf(pro_num))*4)/1)<=(int)(((energy_base)*35)/100) && (int)(((Float.valueOf(pro_num))*4)/1) >= (int)(((energy_base)*10)/100))
            {
                if(light_theme){
                    prog_pro.setProgressDrawable(getResources().getDrawable(R.drawable.style_progressbar_calori_round_light));
                }else{
                    prog_pro.setProgressDrawable(getResources().getDrawable(R.drawable.style_progressbar_calori_round));
                }
            }else {
                if(light_theme){
                    prog_pro.setProgressDrawable(getResources().getDrawable(R.drawable.style_progressbar_red_round_light));
                }else{
                    prog_pro.setProgressDrawable(getResources().getDrawable(R.drawable.style_progressbar_red_round));
                }
            }

        }
        // Fat is compared in energy units, grams times 9, against its single band.
        if((int)(((Float.valueOf(fat_num))*9)/1) < (int)(((energy_base)*20)/100))
        {
            if(light_theme){
                prog_fat.setProgressDrawable(getResources().getDrawable(R.drawable.style_progressbar_orange_round_light));
            }else{
                prog_fat.setProgressDrawable(getResources().getDrawable(R.drawable.style_progressbar_orange_round));
            }
        }else if((int)(((Float.valueOf(fat_num))*9)/1)<=(int)(((energy_base)*35)/100) && (int)(((Float.valueOf(fat_num))*9)/1) >= (int)(((energy_base)*20)/100))
        {
            if(light_theme){
                prog_fat.setProgressDrawable(getResources().getDrawable(R.drawable.style_progressbar_calori_round_light));
            }else{
                prog_fat.setProgressDrawable(getResources().getDrawable(R.drawable.style_progressbar_calori_round));
            }
        }else {
            if(light_theme){
                prog_fat.setProgressDrawable(getResources().getDrawable(R.drawable.style_progressbar_red_round_light));
            }else{
                prog_fat.setProgressDrawable(getResources().getDrawable(R.drawable.style_progressbar_red_round));
            }
        }
        // Fiber is truncated to an int before it is compared, so 18.9 counts as 18.
        if((int) fiber_float < (int)((energy_base/1000)*14))
        {
            if(light_theme){
                prog_fiber.setProgressDrawable(getResources().getDrawable(R.drawable.style_progressbar_orange_round_light));
            }else{
                prog_fiber.setProgressDrawable(getResources().getDrawable(R.drawable.style_progressbar_orange_round));
            }
        }else if((int) fiber_float<= (int)((energy_base/1000)*18) && (int) fiber_float >= (int)((energy_base/1000)*14))
        {
            if(light_theme){
                prog_fiber.setProgressDrawable(getResources().getDrawable(R.drawable.style_progressbar_calori_round_light));
            }else{
                prog_fiber.setProgressDrawable(getResources().getDrawable(R.drawable.style_progressbar_calori_round));
            }
        }else {
            if(light_theme){
                prog_fiber.setProgressDrawable(getResources().getDrawable(R.drawable.style_progressbar_red_round_light));
            }else{
                prog_fiber.setProgressDrawable(getResources().getDrawable(R.drawable.style_progressbar_red_round));
            }
        }
        // The count is refreshed once more at the end, even when no branch above changed a record.
        db_mana.open();
        update_msg_num();
        db_mana.close();
    }
	}
