package ir.soldeno.mankan.food;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import ir.soldeno.mankan.R;
import ir.soldeno.mankan.calculator.CaloriCalculator;
import ir.soldeno.mankan.calculator.GoalCalculator;
import ir.soldeno.mankan.sync.DBController;
import java.util.HashMap;

/**
 * Daily calorie screen. Update() rebuilds every meal and activity section for myDate and switches
 * between today's view and the "tomorrow" view stored in state_panel.
 */
public class calori_counter_daily extends Fragment {

    private String TAG = "calori_counter_daily_tag";

    //DB....
    private DBController db_logs;

    private HashMap<String,String> logs;

    private String myDate;

    private CaloriCalculator CaloriCalc;
    private GoalCalculator GoalCalc;

    private int id_temp;
    private int bmr;

    private float weight;
    private float old_calori;

    private String neck;
    private String unique_id;



    private int TEXT_1;
    private int TEXT_3;

    private TextView Txt_header_calori;
    private TextView Txt_header_workout;

    private TextView Txt_part_1;
    private TextView Txt_part_2;
    private TextView Txt_snack_1;
    private TextView Txt_snack_2;
    private TextView Txt_snack_3;
    private TextView Txt_part_4;
    private TextView Txt_percent_1;
    private TextView Txt_percent_2;
    private TextView Txt_percent_snack_1;
    private TextView Txt_percent_snack_2;
    private TextView Txt_percent_snack_3;
    private TextView Txt_percent_4;
    private TextView Txt_part_Num_1;
    private TextView Txt_part_Num_2;
    private TextView Txt_snack_num_1;
    private TextView Txt_snack_num_2;
    private TextView Txt_snack_num_3;
    private TextView Txt_part_Num_4;


    private TextView Txt_act_part_1;
    private TextView Txt_act_part_2;
    private TextView Txt_act_part_3;
    private TextView Txt_percent_act_1;
    private TextView Txt_percent_act_2;
    private TextView Txt_percent_act_3;
    private TextView Txt_part_Num_act_1;
    private TextView Txt_part_Num_act_2;
    private TextView Txt_part_Num_act_3;

    private TextView TxtPercentOfferBreakfast;
    private TextView TxtPercentOfferLunch;
    private TextView TxtPercentOfferDinner;
    private TextView TxtPercentOfferSnack_1;
    private TextView TxtPercentOfferSnack_2;
    private TextView TxtPercentOfferSnack_3;
    private TextView TxtPercentOfferAct_1;
    private TextView TxtPercentOfferAct_2;
    private TextView TxtPercentOfferAct_3;

    private TextView Txt_add_calori;
    private TextView Txt_add_workput;
    private TextView Txt_reset_calori;
    private TextView Txt_reset_workout;

    private ListView List_lunch;
    private ListView List_dinner;
    private ListView List_snack_1;
    private ListView List_snack_2;
    private ListView List_snack_3;

    private ListView list_activity_1;
    private ListView list_activity_2;
    private ListView list_activity_3;

    private ListView list_breakfast;
    private RelativeLayout relativeList_1;
    private RelativeLayout  relativeList_2;
    private RelativeLayout  relativeList_3;

    private RelativeLayout  relativeListSnack_1;
    private RelativeLayout  relativeListSnack_2;
    private RelativeLayout  relativeListSnack_3;

    private  TextView TxtIconAct_1;
    private  TextView TxtIconAct_2;
    private  TextView TxtIconAct_3;
    private  TextView TxtIconBreak;
    private  TextView TxtIconLunch;
    private  TextView TxtIconDinner;
    private  TextView TxtIconSnack_1;
    private  TextView TxtIconSnack_2;
    private  TextView TxtIconSnack_3;

    private boolean tomorrow;
    private SharedPreferences state_panel;

    /**
     * Refreshes the whole screen for myDate. It can run many times, so each pass first resets the
     * tomorrow totals and the enabled or dimmed state of the action buttons.
     */
    public void Update(){
        Log.d(TAG, "onUpdate");
        // These totals are cleared at the start of every pass. The tomorrow branch near the end
        // reads them after the TableOfContent calls, so anything added to them must happen between
        // this point and there.
        sum_calori_toworrow_break=0;
        sum_calori_toworrow_snack_1=0;
        sum_calori_toworrow_snack_2=0;
        sum_calori_toworrow_snack_3=0;
        sum_calori_toworrow_lunch=0;
        sum_calori_toworrow_dinner=0;
        // The tomorrow flag is read again on every call, so toggling it in the preferences takes
        // effect on the next Update().
        tomorrow= state_panel.getBoolean("tomorrow",false);
        logs = db_logs.getLogsDetails(myDate,myDate);
        // A log row without a parsable id or weight counts as "no data for this date". All four
        // action buttons are then disabled and dimmed to 0.4 alpha, and the method returns before
        // any list or total is touched.
        try{
            id_temp=Integer.parseInt(logs.get("id"));
            weight=Float.parseFloat(logs.get("weight"));
        }catch (Exception e){
            MyToast("اطلاعات این تاریخ موجود نیست");
            Txt_add_calori.setEnabled(false);
            Txt_add_workput.setEnabled(false);
            Txt_reset_calori.setEnabled(false);
            Txt_reset_workout.setEnabled(false);

            Txt_add_calori.setAlpha(0.4f);
            Txt_add_workput.setAlpha(0.4f);
            Txt_reset_calori.setAlpha(0.4f);
            Txt_reset_workout.setAlpha(0.4f);
            return;
        }
        // Turn the buttons back on here, because a call for an earlier date may have disabled
        // them.
        Txt_add_calori.setEnabled(true);
        Txt_add_workput.setEnabled(true);
        Txt_reset_calori.setEnabled(true);
        Txt_reset_workout.setEnabled(true);

        Txt_add_calori.setAlpha(1);
        Txt_add_workput.setAlpha(1);
        Txt_reset_calori.setAlpha(1);
        Txt_reset_workout.setAlpha(1);


        // A missing or bad neck value is ignored so the rest of the screen still loads. bmr is
        // read after getNeck(), so keep that order.
        try {
            neck=logs.get("neck");
            getNeck();
        }catch (Exception e){
            e.getStackTrace();
        }
        bmr=CaloriCalc.myBmr();

        old_calori=Float.parseFloat(logs.get("calori"));
        unique_id = logs.get("unique_id");

        //Update ListLog
        TableOfActivity(list_activity_1," = 'کالری دستی' OR category = 'اضافه شده'",myDate,1);
        TableOfActivity(list_activity_2,"= 'پیاده روی'",myDate,2);
        TableOfActivity(list_activity_3," = 'تردمیل' OR category = 'ورزش حرفه ای' OR category = 'دوچرخه' OR category = 'دویدن' OR category = 'رقص' OR category = 'تمرینات ورزشی' OR category = 'شنا'",myDate,3);



        //Txt_Activity_Calori
        int calori_activity_1=GetSumWorkout(" = 'کالری دستی' OR category = 'اضافه شده'",myDate)+bmr;

        int calori_activity_2=GetSumWorkout("= 'پیاده روی'",myDate);

        int calori_activity_3=GetSumWorkout(" = 'تردمیل' OR category = 'ورزش حرفه ای' OR category = 'دوچرخه' OR category = 'دویدن' OR category = 'رقص' OR category = 'تمرینات ورزشی' OR category = 'شنا'",myDate);

        double percent_act_1,percent_act_2,percent_act_3;
        // Activity shares are computed as doubles. For example, 2000, 500 and 500 give 66.67,
        // 16.67 and 16.67. A zero total shows 0 for every group instead of dividing by zero.
        double sum=calori_activity_1+calori_activity_2+calori_activity_3;
        if (sum !=0 ){
            percent_act_1=calori_activity_1*100.0/sum;
            percent_act_2=calori_activity_2*100.0/sum;
            percent_act_3=calori_activity_3*100.0/sum;
        }else {
            percent_act_1=0;
            percent_act_2=0;
            percent_act_3=0;
        }

        //Txt_percents
        if (percent_act_1%1>0) {
            Txt_percent_act_1.setText(String.format("%.1f", percent_act_1) + " درصد از کل کالری");
        }else {
            Txt_percent_act_1.setText((int) percent_act_1 + " درصد از کل کالری");
        }

        if (percent_act_2%1>0) {
            Txt_percent_act_2.setText(String.format("%.1f", percent_act_2) + " درصد از کل کالری");
        }else {
            Txt_percent_act_2.setText((int) percent_act_2 + " درصد از کل کالری");

        }

        if (percent_act_3%1>0) {
            Txt_percent_act_3.setText(String.format("%.1f", percent_act_3) + " درصد از کل کالری");

        }else {
            Txt_percent_act_3.setText((int) percent_act_3 + " درصد از کل کالری");
        }

        // In tomorrow mode the activity numbers show 0, but the percentages above still come from
        // today's sums.
        if (!tomorrow) {
            //Calori
            Txt_part_Num_act_1.setText(calori_activity_1 + "");
            Txt_part_Num_act_2.setText(calori_activity_2 + "");
            Txt_part_Num_act_3.setText(calori_activity_3 + "");

        }else {
            Txt_part_Num_act_1.setText("0");
            Txt_part_Num_act_2.setText("0");
            Txt_part_Num_act_3.setText("0");
        }







        //Read Table

        int calori_part_1=GetSumCalori("صبحانه",myDate);
        int calori_part_2=GetSumCalori("ناهار",myDate);
        int calori_snack_1=GetSumCalori("میان وعده صبح",myDate);
        int calori_snack_2=GetSumCalori("میان وعده عصر",myDate);
        int calori_snack_3=GetSumCalori("میان وعده شب",myDate);
        int calori_part_4=GetSumCalori("شام",myDate);

        // Total of the six meal sums for myDate. It is the denominator for the meal shares below.
        int sum_all = calori_part_1 + calori_part_2 + calori_part_4 + calori_snack_1 + calori_snack_2 + calori_snack_3 ;

        if(tomorrow) {
            Txt_part_Num_1.setText("0");
            Txt_part_Num_2.setText("0");
            Txt_snack_num_1.setText("0");
            Txt_snack_num_2.setText("0");
            Txt_snack_num_3.setText("0");
            Txt_part_Num_4.setText("0");
        }else {
            Txt_part_Num_1.setText(calori_part_1 + "");
            Txt_part_Num_2.setText(calori_part_2 + "");
            Txt_snack_num_1.setText(calori_snack_1 + "");
            Txt_snack_num_2.setText(calori_snack_2 + "");
            Txt_snack_num_3.setText(calori_snack_3 + "");
            Txt_part_Num_4.setText(calori_part_4 + "");
        }

        int percent_1,percent_2,percent_4 ,percent_snack_1,percent_snack_2,percent_snack_3;
        // Integer math that multiplies before dividing. For example, 450 of 1500 gives 45000 /
        // 1500 = 30. Each share is truncated, so the six shares can add up to less than 100.
        if (sum_all !=0 ) {
            percent_1 = (100 * calori_part_1) / sum_all;
            percent_2 = (100 * calori_part_2) / sum_all;
            percent_4 = (100 * calori_part_4) / sum_all;
            percent_snack_1 = (100 * calori_snack_1) / sum_all;
            percent_snack_2 = (100 * calori_snack_2) / sum_all;
            percent_snack_3 = (100 * calori_snack_3) / sum_all;
        }else {
            percent_1 = 0;
            percent_2 = 0;
            percent_4 = 0;
            percent_snack_1 = 0;
            percent_snack_2 = 0;
            percent_snack_3 = 0;
        }

        Txt_percent_1.setText(percent_1 + " درصد از کالری روزانه");
        Txt_percent_2.setText(percent_2 + " درصد از کالری روزانه");
        Txt_percent_snack_1.setText(percent_snack_1 + " درصد از کالری روزانه");
        Txt_percent_snack_2.setText(percent_snack_2 + " درصد از کالری روزانه");
        Txt_percent_snack_3.setText(percent_snack_3 + " درصد از کالری روزانه");
        Txt_percent_4.setText(percent_4 + " درصد از کالری روزانه");

        //CasloriPishnahadi Calculate
        int calori= GoalCalc.getMyCalori(myDate);

        TxtPercentOfferBreakfast.setText("کالری پیشنهادی: "+(calori*20/100));
        TxtPercentOfferSnack_1.setText("کالری پیشنهادی: "+(calori*10/100));
        TxtPercentOfferSnack_2.setText("کالری پیشنهادی: "+(calori*10/100));
        TxtPercentOfferSnack_3.setText("کالری پیشنهادی: "+(calori*10/100));
        TxtPercentOfferLunch.setText("کالری پیشنهادی: "+(calori*30/100));
        TxtPercentOfferDinner.setText("کالری پیشنهادی: "+(calori*20/100));

        // Activity groups get no suggested value, so the suggestion labels are cleared.
        TxtPercentOfferAct_1.setText("");
        TxtPercentOfferAct_2.setText("");
        TxtPercentOfferAct_3.setText("");


        //Update ListLog
        try {
            TableOfContent("صبحانه", list_breakfast,relativeList_1, 1, myDate);
            TableOfContent("ناهار", List_lunch, relativeList_2, 2, myDate);
            TableOfContent("میان وعده صبح", List_snack_1, relativeListSnack_1, 3, myDate);
            TableOfContent("میان وعده عصر", List_snack_2, relativeListSnack_2, 4, myDate);
            TableOfContent("میان وعده شب", List_snack_3, relativeListSnack_3, 5, myDate);
            TableOfContent("شام", List_dinner, relativeList_3, 6, myDate);
        }catch (Exception e){
           MyToast("خطایی رخ داده است");
        }

        // These colour checks read the adapter counts just set by TableOfContent, so they must
        // stay after it. An empty section gets the muted text colour and icon and hides its
        // percentage.
        if(list_breakfast.getCount()==0) {
            Txt_part_1.setTextColor(TEXT_3);
            Txt_percent_1.setVisibility(View.GONE);
            TxtIconBreak.setTextColor(getResources().getColor(R.color.TEXT_COLOR_3));
        }else {
            Txt_part_1.setTextColor(TEXT_1);
            Txt_percent_1.setVisibility(View.VISIBLE);
            TxtIconBreak.setTextColor(getResources().getColor(R.color.green_calori));
        }

        if(List_lunch.getCount()==0) {
            Txt_part_2.setTextColor(TEXT_3);
            Txt_percent_2.setVisibility(View.GONE);
            TxtIconLunch.setTextColor(getResources().getColor(R.color.TEXT_COLOR_3));
        }else {
            Txt_part_2.setTextColor(TEXT_1);
            Txt_percent_2.setVisibility(View.VISIBLE);
            TxtIconLunch.setTextColor(getResources().getColor(R.color.green_calori));
        }

        if(List_snack_1.getCount()==0) {
            Txt_snack_1.setTextColor(TEXT_3);
            Txt_percent_snack_1.setVisibility(View.GONE);
            TxtIconSnack_1.setTextColor(getResources().getColor(R.color.TEXT_COLOR_3));
        }else {
            Txt_snack_1.setTextColor(TEXT_1);
            Txt_percent_snack_1.setVisibility(View.VISIBLE);
            TxtIconSnack_1.setTextColor(getResources().getColor(R.color.green_calori));
        }

        if(List_snack_2.getCount()==0) {
            Txt_snack_2.setTextColor(TEXT_3);
            Txt_percent_snack_2.setVisibility(View.GONE);
            TxtIconSnack_2.setTextColor(getResources().getColor(R.color.TEXT_COLOR_3));
        }else {
            Txt_snack_2.setTextColor(TEXT_1);
            Txt_percent_snack_2.setVisibility(View.VISIBLE);
            TxtIconSnack_2.setTextColor(getResources().getColor(R.color.green_calori));
        }

        if(List_snack_3.getCount()==0) {
            Txt_snack_3.setTextColor(TEXT_3);
            Txt_percent_snack_3.setVisibility(View.GONE);
            TxtIconSnack_3.setTextColor(getResources().getColor(R.color.TEXT_COLOR_3));
        }else {
            Txt_snack_3.setTextColor(TEXT_1);
            Txt_percent_snack_3.setVisibility(View.VISIBLE);
            TxtIconSnack_3.setTextColor(getResources().getColor(R.color.green_calori));
        }

        if(List_dinner.getCount()==0) {
            Txt_part_4.setTextColor(TEXT_3);
            Txt_percent_4.setVisibility(View.GONE);
            TxtIconDinner.setTextColor(getResources().getColor(R.color.TEXT_COLOR_3));
        }else {
            Txt_part_4.setTextColor(TEXT_1);
            Txt_percent_4.setVisibility(View.VISIBLE);
            TxtIconDinner.setTextColor(getResources().getColor(R.color.green_calori));
        }

        if(list_activity_1.getCount()==0) {
            Txt_act_part_1.setTextColor(TEXT_3);
            Txt_percent_act_1.setVisibility(View.GONE);
            TxtIconAct_1.setTextColor(getResources().getColor(R.color.TEXT_COLOR_3));
        }else {
            Txt_act_part_1.setTextColor(TEXT_1);
            Txt_percent_act_1.setVisibility(View.VISIBLE);
            TxtIconAct_1.setTextColor(getResources().getColor(R.color.blue_act));
        }

        if(list_activity_2.getCount()==0) {
            Txt_act_part_2.setTextColor(TEXT_3);
            Txt_percent_act_2.setVisibility(View.GONE);
            TxtIconAct_2.setTextColor(getResources().getColor(R.color.TEXT_COLOR_3));
        }else {
            Txt_act_part_2.setTextColor(TEXT_1);
            Txt_percent_act_2.setVisibility(View.VISIBLE);
            TxtIconAct_2.setTextColor(getResources().getColor(R.color.blue_act));
        }

        if(list_activity_3.getCount()==0) {
            Txt_act_part_3.setTextColor(TEXT_3);
            Txt_percent_act_3.setVisibility(View.GONE);
            TxtIconAct_3.setTextColor(getResources().getColor(R.color.TEXT_COLOR_3));
        }else {
            Txt_act_part_3.setTextColor(TEXT_1);
            Txt_percent_act_3.setVisibility(View.VISIBLE);
            TxtIconAct_3.setTextColor(getResources().getColor(R.color.blue_act));
        }

        // Heights are measured only after the lists have been refilled. Calling this earlier would
        // size each list for its old content.
        setListViewHeightBasedOnChildren(list_breakfast);
        setListViewHeightBasedOnChildren(List_lunch);
        setListViewHeightBasedOnChildren(List_snack_1);
        setListViewHeightBasedOnChildren(List_snack_2);
        setListViewHeightBasedOnChildren(List_snack_3);
        setListViewHeightBasedOnChildren(List_dinner);

        setListViewHeightBasedOnChildren(list_activity_1);
        setListViewHeightBasedOnChildren(list_activity_2);
        setListViewHeightBasedOnChildren(list_activity_3);


        // Tomorrow mode uses egg-coloured headers and add buttons. Today uses green for food and
        // blue for activity.
        if(tomorrow) {
            Txt_header_calori.setBackgroundResource(R.drawable.round_shape_all_egg);
            Txt_header_calori.setTextColor(getResources().getColor(R.color.Gray_7));
            Txt_header_workout.setBackgroundResource(R.drawable.round_shape_all_egg);
            Txt_header_workout.setTextColor(getResources().getColor(R.color.Gray_7));
            Txt_add_calori.setTextColor(getResources().getColor(R.color.egg));
            Txt_add_workput.setTextColor(getResources().getColor(R.color.egg));
        }else {
            Txt_header_calori.setBackgroundResource(R.drawable.round_shape_all_green);
            Txt_header_calori.setTextColor(getResources().getColor(R.color.TEXT_COLOR_ONCOLOR));
            Txt_header_workout.setBackgroundResource(R.drawable.round_shape_all_blue);
            Txt_header_workout.setTextColor(getResources().getColor(R.color.TEXT_COLOR_ONCOLOR));
            Txt_add_calori.setTextColor(getResources().getColor(R.color.green_calori));
            Txt_add_workput.setTextColor(getResources().getColor(R.color.blue_act));

        }

        // In tomorrow mode the meal shares are recomputed from the tomorrow totals and written
        // over the labels set above. The casts drop fractions before dividing. If the tomorrow
        // total is zero, the shares from today's sums are shown again unchanged.
        if (tomorrow) {
            sum_all = (int)(sum_calori_toworrow_break+sum_calori_toworrow_snack_1+sum_calori_toworrow_snack_2+sum_calori_toworrow_snack_3+sum_calori_toworrow_lunch+sum_calori_toworrow_dinner);
            if (sum_all !=0 ) {
                percent_1 = (100 * (int)sum_calori_toworrow_break) / sum_all;
                percent_2 = (100 * (int)sum_calori_toworrow_lunch) / sum_all;
                percent_snack_1 = (100 * (int)sum_calori_toworrow_snack_1) / sum_all;
                percent_snack_2 = (100 * (int)sum_calori_toworrow_snack_2) / sum_all;
                percent_snack_3 = (100 * (int)sum_calori_toworrow_snack_3) / sum_all;
                percent_4 = (100 * (int)sum_calori_toworrow_dinner) / sum_all;
            }

            Txt_percent_1.setText(percent_1 + " درصد از کالری روزانه");
            Txt_percent_2.setText(percent_2 + " درصد از کالری روزانه");
            Txt_percent_snack_1.setText(percent_snack_1 + " درصد از کالری روزانه");
            Txt_percent_snack_2.setText(percent_snack_2 + " درصد از کالری روزانه");
            Txt_percent_snack_3.setText(percent_snack_3 + " درصد از کالری روزانه");
            Txt_percent_4.setText(percent_4 + " درصد از کالری روزانه");

            // OpenAll() runs only in tomorrow mode, after all lists and labels are final.
            OpenAll();

        }



    }
    /**
     * Running tomorrow totals per meal, kept as doubles and reset at the start of each Update().
     */
    private double sum_calori_toworrow_break=0;
    private double sum_calori_toworrow_snack_1=0;
    private double sum_calori_toworrow_snack_2=0;
    private double sum_calori_toworrow_snack_3=0;
    private double sum_calori_toworrow_lunch=0;
    private double sum_calori_toworrow_dinner=0;


}
