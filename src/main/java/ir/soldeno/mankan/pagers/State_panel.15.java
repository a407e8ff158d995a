/*
 * Tracks the log row for today, rewrites a stored challenge list, and picks theme colours and
 * drawables for this fragment. check_id_temp finds or creates today's log row and stores its id in
 * id_temp. done_challenge and Undone_challenge depend on that id, and on challenge_data and
 * app_version being set first, because they write a rebuilt string back through UpdateLogs.
 * setColor fills the colour and drawable fields from light_theme, so Txt_remember must already be
 * bound and the fragment attached to an activity.
 */
package ir.soldeno.mankan.pagers;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;
import ir.soldeno.mankan.ColorStatusBar;
import ir.soldeno.mankan.Date.PersianDate;
import ir.soldeno.mankan.R;
import ir.soldeno.mankan.sync.DBController;
import ir.soldeno.mankan.sync.UpdateLogsClass;
import ir.soldeno.mankan.welcome.DatabaseHandler_User;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class State_panel extends Fragment{

    /**
     * Shared helper used both to insert today's log row and to update fields of an existing row;
     * db and db_logs are always passed to it together.
     */
    UpdateLogsClass Uplogs=new UpdateLogsClass();
    private DatabaseHandler_User db;
    private DBController db_logs;
    private HashMap<String, String> logs_date;
    /**
     * challenge_data is a colon-separated string whose first piece is skipped, followed by entries
     * of six comma-separated fields in the order code, mode, confirm, coin, gem, badge.
     */
    private String ShamsiDate,miladiDate_st,app_version,challenge_data;
    private Date MiladiDate;
    /**
     * id_temp is the id of the log row for the current Shamsi date, set by check_id_temp and used
     * by every challenge update.
     */
    private int id_temp,theme_color,grid_chart_color,value_chart_color,label_chart_color,label_chart_w_color,
            chart_secound_color,plus_color,base_color,high_color,head_color,medium_color,low_color,goal_color;
    private Drawable calori_line_progress,orange_line_progress,blue_line_progress,red_line_progress;
    private Drawable circle_progress,small_circle_progress,larger_circle_progress;
    private TextView Txt_remember;
    private boolean light_theme=false;
    private HashMap<String, String> logs_last;

    /**
     * Queries the logs with today's Shamsi date as both range bounds; any exception, whether from
     * a missing row or an id that is not numeric, goes to the catch branch, which inserts a row
     * and queries again.
     */
    private void check_id_temp(){

        //if has not Data , add today data
        try{
            ShamsiDate= PersianDate.getCurrentShamsidate();
            logs_date=db_logs.getLogsDetails(ShamsiDate,ShamsiDate);
            id_temp=Integer.valueOf(logs_date.get("id"));
        }catch (Exception e){

            MiladiDate=new Date();
            // getYear counts from 1900 and getMonth starts at zero, so both are shifted to give
            // year/month/day with no zero padding.
            miladiDate_st=(MiladiDate.getYear()+1900)+"/"+(MiladiDate.getMonth()+1)+"/"+MiladiDate.getDate();

            // The new day's row copies the "use" value of the latest existing row, so that value
            // carries over from day to day.
            logs_last=db_logs.getLogsDetails_last();
            String use_temp=logs_last.get("use");

            Uplogs.Add_data(db,db_logs,"use",""+use_temp,miladiDate_st,ShamsiDate);
            // Querying again after the insert makes id_temp point at the row just added.
            logs_date=db_logs.getLogsDetails(ShamsiDate,ShamsiDate);
            id_temp=Integer.valueOf(logs_date.get("id"));

        }

    }

    /**
     * Rebuilds the whole list under a "new_ch" header and copies entries that do not match
     * unchanged. For example, "x:a1,2,0,5,1,3" with res_id "a1" becomes "new_ch:a1,2,1,5,1,4":
     * confirm is set to 1 and badge goes up by one.
     */
    private void done_challenge(String res_id){

        String [] activ_challenge_arry=challenge_data.split(":");
        List<String> my_new_challenge = Arrays.asList(activ_challenge_arry);

        String res_new="new_ch";

        for(int i=1;i<my_new_challenge.size();i++)
        {

            // Matching uses a substring test, so every entry whose text contains res_id anywhere
            // is updated, not only the entry whose code equals it.
            if(activ_challenge_arry[i].contains(res_id)){

                // An entry with fewer than six fields throws ArrayIndexOutOfBoundsException, and a
                // badge field that is not numeric throws NumberFormatException.
                String [] cd = activ_challenge_arry[i].split(",");
                String temporary_code=cd[0];
                String temporary_mode=cd[1];
                String temporary_confirm=cd[2];
                String temporary_coin=cd[3];
                String temporary_gem=cd[4];
                String temporary_badge=cd[5];

                res_new=res_new+":"+temporary_code+","+temporary_mode+","+1+","+temporary_coin+","+temporary_gem+","+(Integer.valueOf(temporary_badge)+1);

            }else {
                res_new += ":" + activ_challenge_arry[i];
            }

        }

        // The rebuilt string replaces the "challenge" value of row id_temp, so check_id_temp must
        // have run first.
        Uplogs.UpdateLogs(db,db_logs,"challenge",res_new,app_version,true,id_temp,false);

    }

    /**
     * Mirrors done_challenge: matching entries get confirm 0 and badge lowered by one, but never
     * below zero. A badge of 3 becomes 2, and a badge of 0 stays 0.
     */
    private void Undone_challenge(String res_id){

        String [] activ_challenge_arry=challenge_data.split(":");
        List<String> my_new_challenge = Arrays.asList(activ_challenge_arry);

        String res_new="new_ch";

        for(int i=1;i<my_new_challenge.size();i++)
        {

            if(activ_challenge_arry[i].contains(res_id)){

                String [] cd = activ_challenge_arry[i].split(",");
                String temporary_code=cd[0];
                String temporary_mode=cd[1];
                String temporary_confirm=cd[2];
                String temporary_coin=cd[3];
                String temporary_gem=cd[4];
                String temporary_badge=cd[5];

                if(Integer.valueOf(temporary_badge)>=1){

                    res_new=res_new+":"+temporary_code+","+temporary_mode+","+0+","+temporary_coin+","+temporary_gem+","+(Integer.valueOf(temporary_badge)-1);
                }
                else {

                    res_new=res_new+":"+temporary_code+","+temporary_mode+","+0+","+temporary_coin+","+temporary_gem+","+temporary_badge;

                }


            }else {
                res_new += ":" + activ_challenge_arry[i];
            }

        }

        Uplogs.UpdateLogs(db,db_logs,"challenge",res_new,app_version,true,id_temp,false);

    }

    /**
     * Every colour and drawable field is assigned in either branch and read elsewhere. Because
     * this calls getResources and getActivity, it only works while the fragment is attached.
     */
    private void setColor(){

        if (light_theme){

            //Chart
            grid_chart_color=getResources().getColor(R.color.Gray_2);
            value_chart_color=getResources().getColor(R.color.Gray_5);
            label_chart_color=getResources().getColor(R.color.Gray_4);
            label_chart_w_color=getResources().getColor(R.color.Gray_4);
            chart_secound_color=getResources().getColor(R.color.Gray_2);
            plus_color=getResources().getColor(R.color.Gray_3);

            base_color=getResources().getColor(R.color.Gray_2);
            theme_color=getResources().getColor(R.color.Gray_1);
            head_color=getResources().getColor(R.color.white);


            low_color=getResources().getColor(R.color.Gray_3);//line_chart
            medium_color=getResources().getColor(R.color.Gray_4);
            high_color=getResources().getColor(R.color.Gray_6);

            goal_color=getResources().getColor(R.color.Gray_4);

            calori_line_progress= getResources().getDrawable(R.drawable.style_progressbar_calori_round_light);
            orange_line_progress= getResources().getDrawable(R.drawable.style_progressbar_orange_round_light);
            blue_line_progress= getResources().getDrawable(R.drawable.style_progressbar_blue_round_light);
            red_line_progress= getResources().getDrawable(R.drawable.style_progressbar_red_round_light);

            small_circle_progress= getResources().getDrawable(R.drawable.style_circle_fill_smaller_light);
            circle_progress= getResources().getDrawable(R.drawable.style_circle_fill_light);
            larger_circle_progress= getResources().getDrawable(R.drawable.style_circle_fill_large_light);

            Txt_remember.setTextColor(base_color);

            ColorStatusBar COL= new ColorStatusBar();
            // The status bar is made white. From API 23 on, the light-status-bar flag switches its
            // icons to dark so they stay visible; the flag does not exist on earlier versions,
            // hence the version check.
            COL.darkenStatusBar(getActivity(),R.color.white);

            if (Build.VERSION.SDK_INT >=23)
            getActivity().getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);

        }else {

            //dark theme
            //Chart
            grid_chart_color=getResources().getColor(R.color.Gray_7);
            value_chart_color=getResources().getColor(R.color.Gray_3);
            label_chart_color=getResources().getColor(R.color.Gray_4);
            label_chart_w_color=getResources().getColor(R.color.Gray_4);
            chart_secound_color=getResources().getColor(R.color.Gray_7);
            plus_color=getResources().getColor(R.color.Gray_6);

            base_color=getResources().getColor(R.color.Gray_7);
            theme_color=getResources().getColor(R.color.Gray_8);
            theme_color=getResources().getColor(R.color.Gray_8_1);


            low_color=getResources().getColor(R.color.Gray_6);//line_chart
            medium_color=getResources().getColor(R.color.Gray_4);
            high_color=getResources().getColor(R.color.Gray_1);

            goal_color=getResources().getColor(R.color.white);

            calori_line_progress= getResources().getDrawable(R.drawable.style_progressbar_calori_round);
            orange_line_progress= getResources().getDrawable(R.drawable.style_progressbar_orange_round);
            blue_line_progress= getResources().getDrawable(R.drawable.style_progressbar_blue_round);
            red_line_progress= getResources().getDrawable(R.drawable.style_progressbar_red_round);

            small_circle_progress= getResources().getDrawable(R.drawable.style_circle_fill_smaller);
            circle_progress= getResources().getDrawable(R.drawable.style_circle_fill);
            larger_circle_progress= getResources().getDrawable(R.drawable.style_circle_fill_large);

            Txt_remember.setTextColor(base_color);

            ColorStatusBar COL= new ColorStatusBar();
            // The dark branch sets a dark status bar colour and does not touch the system UI
            // visibility flags.
            COL.darkenStatusBar(getActivity(),R.color.Gray_8);

        }

    }

}
