/*
 * Shows one row per day as a small bar chart under a date header, in a RecyclerView, with a light
 * or dark layout picked from shared preferences. The constructor stores the day list and a map of
 * the user's measurements, then get_data turns those measurements into a basal figure (bmr) and a
 * goal figure (GoalCalori). On each bind, onBindViewHolder parses the row's numbers and turns them
 * into heights, using whichever of those two figures applies as the reference height. It then
 * sizes the chart containers and bars and picks the middle bar's colour. The field pixels is
 * shared scratch state, recomputed on every bind.
 */
package ir.soldeno.mankan.report;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import ir.soldeno.mankan.Date.PersianDate;
import ir.soldeno.mankan.R;
import ir.soldeno.mankan.calculator.CaloriCalculator;
import ir.soldeno.mankan.calculator.GoalCalculator;
import ir.soldeno.mankan.sync.DBController;

import java.util.HashMap;
import java.util.List;

public class MyAdapter extends RecyclerView.Adapter<MyAdapter.ViewHolder> {

    /**
     * One map per row; each must hold the keys date, calori, activity, sum and goal, read in
     * onBindViewHolder.
     */
    private   List<HashMap<String,Object>> values;
    /**
     * Measurement strings keyed height, weight, sex, age and act, read only once by get_data.
     */
    private   HashMap<String, String> mlogs;
    private   Typeface Icon,Yekan;
    private   boolean light_theme;
    private SharedPreferences state_panel;
    private   DBController db_logs;
    private   String height,weight,sex,age;
    private   CaloriCalculator CaloriCalc;
    private   GoalCalculator goalCalc;
    /**
     * pixels holds the reference bar height in px for the row being bound; mPos is set by the
     * constructor and by select.
     */
    private   int  sen,act,pixels,mPos,GoalCalori;
    /**
     * Taken once, when the adapter is built, and passed to both calculators, so the reference
     * figures stay tied to that date for the adapter's life.
     */
    private  String ShamsiDate = PersianDate.getCurrentShamsidate();
    /**
     * Fallback reference used only when GoalCalori is 0.
     */
    private   double bmr;
    private Context mContext;

    /**
     * Only sends the notification; the list passed in is held without a copy, so the caller must
     * have inserted into it at position first, or the item count will not match.
     */
    public  void add(int position, String name) {

        notifyItemInserted(position);

    }

    /**
     * Same rule as add: the caller removes the row from the shared list before calling this.
     */
    public void remove(int position) {


        notifyItemRemoved(position);

    }

    /**
     * Stores the index and rebinds that single row.
     */
    public void select(int pos) {
        mPos = pos;
        notifyItemChanged(mPos);
    }


    /**
     * Order matters: CaloriCalc and db_logs must exist before get_data runs at the end.
     */
    public MyAdapter(Context context,List<HashMap<String,Object>> myDataset, int pos, HashMap<String, String> logs) {
        CaloriCalc = new CaloriCalculator(ShamsiDate);
        db_logs = new DBController(context);
        state_panel = PreferenceManager.getDefaultSharedPreferences(context);
        // The preference defaults to false, which gives the dark layout.
        if(state_panel.getBoolean("light_theme", false)){
            light_theme=true;
        }else{light_theme=false;}
        values = myDataset;
        mContext = context;
        mPos = pos;
        mlogs = logs;

        // Fills bmr and GoalCalori once; every later bind reads these without recomputing them.
        get_data();

    }

    // Create new views (invoked by the layout manager)
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent,
                                         int viewType) {
        // create a new view
        LayoutInflater inflater = LayoutInflater.from(
                parent.getContext());
        View v;
        // The light flag picks the inflated layout here and the header colours in
        // onBindViewHolder.
        if(light_theme){
            v =
                    inflater.inflate(R.layout.date_report_layout_light, parent, false);

            }else{v =
                inflater.inflate(R.layout.date_report_layout, parent, false);}


        return new ViewHolder(v);
    }

    // Replace the contents of a view (invoked by the layout manager)
    @Override
    public void onBindViewHolder(ViewHolder holder,final int position) {
        Yekan = Typeface.createFromAsset(mContext.getAssets(), "fonts/Bmankan_edit.ttf");
        Icon = Typeface.createFromAsset(mContext.getAssets(),"fonts/socicon.ttf");

        // Each value goes through toString, so a missing key throws NullPointerException, and a
        // non-integer text throws NumberFormatException in Integer.valueOf.
        String date = values.get(position).get("date").toString();
        int calori = Integer.valueOf(values.get(position).get("calori").toString());
        int activity = Integer.valueOf(values.get(position).get("activity").toString());
        int sum = Integer.valueOf(values.get(position).get("sum").toString());
        int goal = Integer.valueOf(values.get(position).get("goal").toString());



        holder.txtHeader.setText(date);
        holder.txtHeader.setTypeface(Yekan);
        if(light_theme){

            // Colours the last 12 rows apart from the rest, e.g. with 30 rows, positions 18 to 29
            // pass 'position > 17'.
            if(position > getItemCount()-13){
                holder.txtHeader.setTextColor(mContext.getResources().getColor(R.color.Gray_4));
            }else{
                holder.txtHeader.setTextColor(mContext.getResources().getColor(R.color.white));
            }
        }else {
            if(position > getItemCount()-13){
                holder.txtHeader.setTextColor(mContext.getResources().getColor(R.color.Gray_6));
            }else{
                holder.txtHeader.setTextColor(mContext.getResources().getColor(R.color.Gray_1));
            }
        }
        // Converts dp-style heights to device pixels, e.g. 2.0 on a density-2 screen.
        float scale = mContext.getResources().getDisplayMetrics().density;


        // A goal of 0 falls back to bmr, which is a double, so bmr/13 keeps its fraction, while
        // GoalCalori/13 is integer division, e.g. 2600 with scale 2 gives 200*2+0.5, cast to 400.
        if(GoalCalori==0){
            pixels = (int) (((bmr/13)*scale) + 0.5f);
        }else{
            pixels = (int) (((GoalCalori/13)*scale) + 0.5f);
        }

        // Integer division truncates before scaling, e.g. calori 25 gives 25/13=1, then 1*2+0.5
        // cast to 2 px.
        int pixels_c = (int) (((calori/13)*scale) + 0.5f);
        int pixels_a = (int) (((activity/13)*scale) + 0.5f);
        int pixels_s = (int) (((sum/13)*scale) + 0.5f);
        int pixels_g = (int) (((goal/13)*scale) + 0.5f);

        // Caps the calori, activity and sum bars at the container height set below, pixels+100.
        if(pixels_c>(pixels+100)){
            pixels_c = pixels+100;
        }
        if(pixels_a>(pixels+100)){
            pixels_a = pixels+100;
        }
        if(pixels_s>(pixels+100)){
            pixels_s = pixels+100;
        }
        // Only the sum bar is floored at 0; the goal bar gets neither cap nor floor.
        if(pixels_s<0){
            pixels_s = 0;
        }


        // Both chart containers are made pixels+100 tall, so the capped bars fit inside them.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, pixels+100);
        params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        holder.relative_chart.setLayoutParams(params);

        RelativeLayout.LayoutParams params_goal = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, pixels+100);
        params_goal.addRule(RelativeLayout.CENTER_HORIZONTAL);
        holder.relative_chart_goal.setLayoutParams(params_goal);

        // The width 20 and the margins of 5 are raw pixels and are not scaled by density, unlike
        // the heights.
        LinearLayout.LayoutParams params_bar_left = new LinearLayout.LayoutParams(20, pixels_a);
        params_bar_left.gravity = Gravity.BOTTOM;
        holder.Relative_left_chart.setLayoutParams(params_bar_left);

        LinearLayout.LayoutParams params_bar_center = new LinearLayout.LayoutParams(20, pixels_s);
        params_bar_center.setMargins(5, 0, 0, 0);
        params_bar_center.gravity = Gravity.BOTTOM;
        holder.Relative_center_chart.setLayoutParams(params_bar_center);

        LinearLayout.LayoutParams params_bar_right = new LinearLayout.LayoutParams(20, pixels_c);
        params_bar_right.setMargins(5, 0, 0, 0);
        params_bar_right.gravity = Gravity.BOTTOM;
        holder.Relative_right_chart.setLayoutParams(params_bar_right);

        LinearLayout.LayoutParams params_bar_goal = new LinearLayout.LayoutParams(20, pixels_g);
        params_bar_goal.gravity = Gravity.BOTTOM;
        holder.Relative_gola_chart.setLayoutParams(params_bar_goal);

        // Uses red when the sum height exceeds the reference height, e.g. pixels 400 and pixels_s
        // 450, and the other drawable otherwise, capped heights included.
        if(pixels_s>pixels){
            holder.Relative_center_chart.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.round_shape_bar_chart_red));
        }else {
            holder.Relative_center_chart.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.round_shape_bar_chart_egg));
        }

        holder.txtHeader.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

    }



    // Return the size of your dataset (invoked by the layout manager)
    @Override
    public int getItemCount() {
        return values.size();
    }

    /**
     * Pulls the user's measurements from mlogs and derives the two reference figures from them.
     */
    private void get_data(){

        height = mlogs.get("height");
        weight = mlogs.get("weight");
        sex = mlogs.get("sex");
        age = mlogs.get("age");
        Log.e("age",""+age);
        // age is converted through db_logs together with the adapter's date into the int passed to
        // bmr.
        sen = db_logs.age_to_sen(age,ShamsiDate);
        // parseInt throws NumberFormatException if act is missing or not an integer.
        act = Integer.parseInt(mlogs.get("act"));

        bmr = CaloriCalc.bmr(weight,height,sex,sen,act);
        goalCalc = new GoalCalculator(ShamsiDate);
        // A result of 0 makes onBindViewHolder fall back to bmr.
        GoalCalori = goalCalc.goal_calori(ShamsiDate);

    }


    // Provide a reference to the type of views (custom ViewHolder)
    public class ViewHolder extends RecyclerView.ViewHolder {
        public View layout;
        public TextView txtHeader;
        private LinearLayout relative_chart,relative_chart_goal;
        private RelativeLayout Relative_left_chart,Relative_center_chart,Relative_right_chart,Relative_gola_chart;


        /**
         * Looks up each view once here, so binding does not search the tree again.
         */
        public ViewHolder(View v) {
            super(v);
            layout = v;
            txtHeader = (TextView) v.findViewById(R.id.text);
            relative_chart = (LinearLayout) v.findViewById(R.id.Relative_chart);
            relative_chart_goal = (LinearLayout) v.findViewById(R.id.Relative_chart_goal);
            Relative_left_chart = (RelativeLayout)v.findViewById(R.id.left_bar_chart);
            Relative_center_chart = (RelativeLayout) v.findViewById(R.id.center_bar_chart);
            Relative_right_chart = (RelativeLayout) v.findViewById(R.id.right_bar_chart);
            Relative_gola_chart = (RelativeLayout) v.findViewById(R.id.center_bar_chart_goal);

        }
    }
}
