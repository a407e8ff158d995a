/*
 * Shows the main dashboard panel. On each resume it either runs one pending step of a guided tour
 * stored in shared preferences, or starts the panel's normal startup path. It also opens the mana
 * screen and resumes Google pedometer data when preference flags ask for it. It builds a layered
 * challenge-picker dialog: three category tiles open grids of challenges, and each grid item
 * launches Challenge_Activity with a fixed challenge id. Navigation helpers store the chosen day
 * in the same preferences before they swap fragments through the host activity.
 */
package ir.soldeno.mankan.pagers;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.github.amlcurran.showcaseview.ShowcaseView;
import com.github.amlcurran.showcaseview.targets.ViewTarget;
import com.github.mikephil.charting.charts.LineChart;
import ir.soldeno.mankan.CaloriofDay_Fragment;
import ir.soldeno.mankan.R;
import ir.soldeno.mankan.WorkoutOfDay_Fragment;
import ir.soldeno.mankan.challenge.Challenge_Activity;
import ir.soldeno.mankan.database.DatabaseHandler_mana;
import ir.soldeno.mankan.mana.MainActivity_mana;
import ir.soldeno.mankan.pedometer.PedometerSettings;
import ir.soldeno.mankan.workout.SizeActivity;

/**
 * Panel fragment. Its host activity must implement FragmentChangeListener, because every
 * navigation helper casts getActivity() to it.
 */
public class State_panel extends Fragment {

    /**
     * Icon typeface applied to Txt_share, so the escaped character set in onResume renders as a
     * glyph.
     */
    private Typeface icon;
    // // Shared perferences //
    private SharedPreferences state_panel;
    /**
     * Editor for state_panel. Every write in this class is followed by commit(), which writes
     * synchronously before the next step runs.
     */
    private SharedPreferences.Editor state_editor;
    private TextView Txt_G_play_icon;
    /**
     * Set to true only in onResume, when the "pedometer_google" preference is true; it is never
     * reset to false here.
     */
    private boolean google_pedo = false;
    /**
     * Showcase overlay for the current tour step. It stays null until a tour step builds it, and
     * goto_menu hides it when a menu target is tapped.
     */
    private ShowcaseView sv;
    private ScrollView Scroll_Main;
    private DatabaseHandler_mana db_mana;
    private RelativeLayout Float_button;
    private ImageView Img_logo;
    private LineChart chart;
    private LinearLayout coin_linear , Linear_c;
    private RelativeLayout linear_plate;
    private TextView TxtFood, TxtWorkout, TxtCaloriGoal, TxtCaloriBmr;
    private TextView Txt_share;
    private TextView Txt_Goal_Back;
    private RelativeLayout Relative_fitness, Linear_1,Linear_2,Linear_3,Linear_4,Linear_5,Linear_6,Linear_7,Linear_f_ch_1,Linear_f_ch_2,Linear_f_ch_3,
	Linear_w_ch_1,Linear_w_ch_2;
    private GridLayout Grid_fitness, Grid_workout, Grid_food ;
    private Animation Scale_in_fitness, Scale_in_Linear_1,Scale_in_Linear_2,Scale_in_Linear_3,Scale_in_Linear_4,Scale_in_Linear_5,Scale_in_Linear_6,Scale_in_Linear_7,Scale_in_Linear_f_ch_1,Scale_in_Linear_f_ch_2,
	Scale_in_Linear_f_ch_3,Scale_in_Linear_w_ch_1,Scale_in_Linear_w_ch_2, Scale_in_food, Scale_in_workout;
    private RelativeLayout Relative_workout_ch, Relative_food;
    /**
     * Rebuilt from scratch on every dialog_challenge_show call; the tile click handlers replace
     * its key listener.
     */
    private Dialog dialog_challenge;

    /**
     * Decides in onPause whether the step service must be unbound, and is the running flag saved
     * to mPedometerSettings.
     */
    private boolean mIsRunning;

    private PedometerSettings mPedometerSettings;

    /**
     * Only ever false in this class, so onPause takes the timestamped save branch unless another
     * assignment sets it.
     */
    private boolean mQuitting = false;

    /**
     * Each resume does one of two things. If "tour_mana" holds a tour key, it highlights one view
     * and consumes the key. Otherwise it runs the normal StartCheck/Start_slider path. After that,
     * a fixed set of text tweaks and the step counter run every time.
     */
    @Override 
    public void onResume() {
	super.onResume();
	System.gc();
	// "none" is both the default and the reset value, so a missing key behaves like a finished
	// tour.
	String tour = state_panel.getString("tour_mana", "none");
	if (!tour.equalsIgnoreCase("none")) {
	    // A tour key that matches none of the branches below leaves view null, and the showcase is
	    // built with that null target.
	    View view = null;
	    if (tour.equalsIgnoreCase("weight_add")) {
                view = Txt_Goal_Back;
            }else if (tour.equalsIgnoreCase("goal_icon")) {
		Scroll_Main.smoothScrollTo(0, 0);
		view = Float_button;
	    } else if (tour.equalsIgnoreCase("weight_analysis")) {
		// scrollBy is relative to the current position, unlike smoothScrollTo(0, 0), which always
		// returns to the top. From the top, the chart step lands 1700 pixels down and the
		// food-analysis step 1100 pixels down.
		Scroll_Main.scrollBy(0, 1700);
		view = chart;
	    } else if (tour.equalsIgnoreCase("calori_counter")) {
		Scroll_Main.smoothScrollTo(0, 0);
		view = Linear_c;
	    } else if (tour.equalsIgnoreCase("food_analysis")) {
		Scroll_Main.scrollBy(0, 1100);
		view = linear_plate;
	    } else if (tour.equalsIgnoreCase("coin_icon")) {
		Scroll_Main.smoothScrollTo(0, 0);
		view = coin_linear;
	    }

	    // Builds the overlay first and clears the key only after that succeeds. A failed build
	    // leaves "tour_mana" set, so the same step is tried again on the next resume.
	    try {
		sv = new ShowcaseView.Builder(getActivity()).withHoloShowcase().setStyle(R.style.CustomShowcaseTheme)
			.setTarget(new ViewTarget(view)).hideOnTouchOutside().replaceEndButton(R.layout.showcase_btn).build();

		// Resetting to "none" makes each tour step show exactly once; the next resume takes the
		// else branch.
		state_editor.putString("tour_mana", "none");
		state_editor.commit();
	    } catch (Exception ex) {
		MyToast("خطایی رخ داده است");
		StartCheck(false);
		Start_slider();
	    }
	    
	    // The database is opened only around update_msg_num, and only on the tour path; the normal
	    // path does not call it here.
	    db_mana.open();
	    update_msg_num();
	    db_mana.close();
	    
	} else {
	    // Normal path, used when no tour step is pending.
	    StartCheck(false);
	    Start_slider();
	}

	// These view settings run on every resume, so any change made to these views elsewhere is
	// overwritten each time the panel comes back.
	Txt_share.setText("\uE074");
	Txt_share.setTypeface(icon);
	Txt_share.setTextSize(22);
	Img_logo.setVisibility(View.GONE);
	TxtFood.setTextSize(9);
	TxtWorkout.setTextSize(9);
	TxtWorkout.setText("کالری سوزانده شده");
	TxtCaloriBmr.setTextSize(9);
	TxtCaloriGoal.setTextSize(9);
	step_counter();

	//  set mana if maybe user not seting mana
	if (state_panel.getInt("mana_id", 0) != 0) {
	    Intent intent = new Intent(getActivity(), MainActivity_mana.class);
	    intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
	    startActivity(intent);
	    state_editor.putInt("mana_id", 0);
	    state_editor.commit();
	}

	// Restores the Google pedometer mode from preferences: it sets google_pedo, fetches data and
	// shows the pause icon.
	if (state_panel.getBoolean("pedometer_google", false)) {
	    google_pedo = true;
	    getGoogleFitData();
	    Txt_G_play_icon.setText(getResources().getString(R.string.pause_icon));
	}
    }

    /**
     * Unbinds the step service before saving, and saves the running flag with or without a
     * timestamp depending on mQuitting; check_id_temp runs last, before super.onPause.
     */
    @Override
    public void onPause() {
	Log.i("State_Panel", "[ACTIVITY] onPause");
	if (mIsRunning) {
	    unbindStepService();
	}
	if (mQuitting) {
	    mPedometerSettings.saveServiceRunningWithNullTimestamp(mIsRunning);
	} else {
	    mPedometerSettings.saveServiceRunningWithTimestamp(mIsRunning);
	}

	check_id_temp();
	super.onPause();
    }

    //show dialog when user click icon to challenge... in dialog show all workout, food and ...
    public void dialog_challenge_show() {
	// A new Dialog is made on each call. Tapping a category tile swaps the three tiles for that
	// category's grid, and Back returns from the grid to the tiles.
	dialog_challenge = new Dialog(getActivity());
	dialog_challenge.requestWindowFeature(Window.FEATURE_NO_TITLE);
	dialog_challenge.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
	dialog_challenge.setContentView(R.layout.challenge_dialog);
	// dimAmount is changed on the window attributes before show(), so the 0.8 dim applies when the
	// dialog appears.
	dialog_challenge.getWindow().getAttributes().dimAmount = 0.8f;

	
	Linear_1 = (RelativeLayout) dialog_challenge.findViewById(R.id.Linear_1_chal);
	Linear_2 = (RelativeLayout) dialog_challenge.findViewById(R.id.Linear_2_chal);
	Linear_3 = (RelativeLayout) dialog_challenge.findViewById(R.id.Linear_3_chal);
	Linear_4 = (RelativeLayout) dialog_challenge.findViewById(R.id.Linear_4_chal);
	Linear_5 = (RelativeLayout) dialog_challenge.findViewById(R.id.Linear_5_chal);
	Linear_6 = (RelativeLayout) dialog_challenge.findViewById(R.id.Linear_6_chal);
	Linear_7 = (RelativeLayout) dialog_challenge.findViewById(R.id.Linear_7_chal);
	Linear_w_ch_1 = (RelativeLayout) dialog_challenge.findViewById(R.id.Linear_w_ch_1);
	Linear_w_ch_2 = (RelativeLayout) dialog_challenge.findViewById(R.id.Linear_w_ch_2);
	final RelativeLayout Linear_w_ch_3 = (RelativeLayout) dialog_challenge.findViewById(R.id.Linear_w_ch_3);
	final RelativeLayout Linear_w_ch_4 = (RelativeLayout) dialog_challenge.findViewById(R.id.Linear_w_ch_4);
	final RelativeLayout Linear_w_ch_5 = (RelativeLayout) dialog_challenge.findViewById(R.id.Linear_w_ch_5);
	Linear_f_ch_1 = (RelativeLayout) dialog_challenge.findViewById(R.id.Linear_f_ch_1);
	Linear_f_ch_2 = (RelativeLayout) dialog_challenge.findViewById(R.id.Linear_f_ch_2);
	Linear_f_ch_3 = (RelativeLayout) dialog_challenge.findViewById(R.id.Linear_f_ch_3);
	Relative_food = (RelativeLayout) dialog_challenge.findViewById(R.id.Relative_food_ch_dialog);
	Relative_fitness = (RelativeLayout) dialog_challenge.findViewById(R.id.Relative_fitness_ch_dialog);
	Relative_workout_ch = (RelativeLayout) dialog_challenge.findViewById(R.id.Relative_workout_ch_dialog);

	Grid_fitness = (GridLayout) dialog_challenge.findViewById(R.id.Grid_fitness);
	Grid_workout = (GridLayout) dialog_challenge.findViewById(R.id.Grid_workout);
	Grid_food = (GridLayout) dialog_challenge.findViewById(R.id.Grid_food);

	// Each view gets its own Animation instance because the start offset is stored on the
	// Animation. If one instance were shared, every view would get the last offset set and the
	// stagger would be lost.
	Scale_in_Linear_1 = AnimationUtils.loadAnimation(getActivity(), R.anim.scale_in_avatar);
	Scale_in_Linear_2 = AnimationUtils.loadAnimation(getActivity(), R.anim.scale_in_avatar);
	Scale_in_Linear_3 = AnimationUtils.loadAnimation(getActivity(), R.anim.scale_in_avatar);
	Scale_in_Linear_4 = AnimationUtils.loadAnimation(getActivity(), R.anim.scale_in_avatar);
	Scale_in_Linear_5 = AnimationUtils.loadAnimation(getActivity(), R.anim.scale_in_avatar);
	Scale_in_Linear_6 = AnimationUtils.loadAnimation(getActivity(), R.anim.scale_in_avatar);
	Scale_in_Linear_7 = AnimationUtils.loadAnimation(getActivity(), R.anim.scale_in_avatar);
	Scale_in_Linear_w_ch_1 = AnimationUtils.loadAnimation(getActivity(), R.anim.scale_in_avatar);
	Scale_in_Linear_w_ch_2 = AnimationUtils.loadAnimation(getActivity(), R.anim.scale_in_avatar);
	final Animation Scale_in_Linear_w_ch_3 = AnimationUtils.loadAnimation(getActivity(), R.anim.scale_in_avatar);
	final Animation Scale_in_Linear_w_ch_4 = AnimationUtils.loadAnimation(getActivity(), R.anim.scale_in_avatar);
	final Animation Scale_in_Linear_w_ch_5 = AnimationUtils.loadAnimation(getActivity(), R.anim.scale_in_avatar);
	Scale_in_Linear_f_ch_1 = AnimationUtils.loadAnimation(getActivity(), R.anim.scale_in_avatar);
	Scale_in_Linear_f_ch_2 = AnimationUtils.loadAnimation(getActivity(), R.anim.scale_in_avatar);
	Scale_in_Linear_f_ch_3 = AnimationUtils.loadAnimation(getActivity(), R.anim.scale_in_avatar);
	Scale_in_fitness = AnimationUtils.loadAnimation(getActivity(), R.anim.scale_in_avatar);
	Scale_in_workout = AnimationUtils.loadAnimation(getActivity(), R.anim.scale_in_avatar);
	Scale_in_food = AnimationUtils.loadAnimation(getActivity(), R.anim.scale_in_avatar);

        // Tiles scale in staggered by their offsets: fitness at 40 ms, food at 80 ms, workout at
        // 120 ms.
        Relative_fitness.startAnimation(Scale_in_fitness);
        Scale_in_fitness.setStartOffset(40);
        Relative_food.startAnimation(Scale_in_food);
        Scale_in_food.setStartOffset(80);
        Relative_workout_ch.startAnimation(Scale_in_workout);
        Scale_in_workout.setStartOffset(120);

        // Opening the fitness grid staggers its items as follows: Linear_3 at 40 ms, Linear_7 at
        // 80, Linear_4 at 120, Linear_5 at 180 and Linear_6 at 220.
        Relative_fitness.setOnClickListener(new OnClickListener() {
	    @Override
	    public void onClick(View v) {
                Grid_fitness.setVisibility(View.VISIBLE);
                Linear_3.startAnimation(Scale_in_Linear_3);
		Scale_in_Linear_3.setStartOffset(40);
                Linear_4.startAnimation(Scale_in_Linear_4);
		Scale_in_Linear_4.setStartOffset(120);
                Linear_5.startAnimation(Scale_in_Linear_5);
		Scale_in_Linear_5.setStartOffset(180);
                Linear_6.startAnimation(Scale_in_Linear_6);
		Scale_in_Linear_6.setStartOffset(220);
                Linear_7.startAnimation(Scale_in_Linear_7);
		Scale_in_Linear_7.setStartOffset(80);
                // Animations are cleared before the tiles are hidden, so a scale-in still running
                // on a tile stops before it is set INVISIBLE.
                Relative_workout_ch.clearAnimation();
                Relative_fitness.clearAnimation();
                Relative_food.clearAnimation();
                Relative_workout_ch.setVisibility(View.INVISIBLE);
                Relative_fitness.setVisibility(View.INVISIBLE);
                Relative_food.setVisibility(View.INVISIBLE);

                // This replaces any earlier key listener on the dialog. Until a tile is tapped,
                // Back uses the dialog's default handling.
                dialog_challenge.setOnKeyListener(new DialogInterface.OnKeyListener() { 
                    
                    public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent event) {
                        // Only the ACTION_UP of Back is consumed, by returning true. Its
                        // ACTION_DOWN and all other keys return false and fall through to the
                        // dialog.
                        if (event.getAction() == KeyEvent.ACTION_UP)  
                        {  
                            if (keyCode == KeyEvent.KEYCODE_BACK)  
                            {  
                        	// With the fitness tile hidden (its grid is showing), Back restores
                        	// the tiles and hides the grid. With the tile visible, Back dismisses
                        	// the dialog.
                        	if(Relative_fitness.getVisibility() == View.INVISIBLE){
                        	    Relative_fitness.setVisibility(View.VISIBLE);
                                    Grid_fitness.setVisibility(View.INVISIBLE);
                        	    Relative_fitness.startAnimation(Scale_in_fitness);
                        	    Scale_in_fitness.setStartOffset(40);
                                    Relative_food.startAnimation(Scale_in_food);
                                    Scale_in_food.setStartOffset(80);
                        	    Relative_workout_ch.startAnimation(Scale_in_workout);
                        	    Scale_in_workout.setStartOffset(120);
                        	}else{
                        	    dialogInterface.dismiss();
                        	}   
                                return true;  
                            }  
                        }  
                        return false;  
                    }
                });
	    }
	});
        
        // Same flow as the fitness tile, for the five workout items, staggered at 40 ms intervals
        // from 40 to 200 ms.
        Relative_workout_ch.setOnClickListener(new OnClickListener() {
	    @Override
	    public void onClick(View v) {
                Grid_workout.setVisibility(View.VISIBLE);
                Linear_w_ch_1.startAnimation(Scale_in_Linear_w_ch_1);
        	Scale_in_Linear_w_ch_1.setStartOffset(40);
                Linear_w_ch_2.startAnimation(Scale_in_Linear_w_ch_2);
        	Scale_in_Linear_w_ch_2.setStartOffset(80);
                Linear_w_ch_3.startAnimation(Scale_in_Linear_w_ch_3);
        	Scale_in_Linear_w_ch_3.setStartOffset(120);
                Linear_w_ch_4.startAnimation(Scale_in_Linear_w_ch_4);
        	Scale_in_Linear_w_ch_4.setStartOffset(160);
                Linear_w_ch_5.startAnimation(Scale_in_Linear_w_ch_5);
        	Scale_in_Linear_w_ch_5.setStartOffset(200);
                Relative_workout_ch.clearAnimation();
                Relative_fitness.clearAnimation();
                Relative_food.clearAnimation();
                Relative_workout_ch.setVisibility(View.INVISIBLE);
                Relative_fitness.setVisibility(View.INVISIBLE);
                Relative_food.setVisibility(View.INVISIBLE);
                
                dialog_challenge.setOnKeyListener(new DialogInterface.OnKeyListener() { 
                    
                    public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent event) {
                        if (event.getAction() == KeyEvent.ACTION_UP)  
                        {  
                            if (keyCode == KeyEvent.KEYCODE_BACK)  
                            {  
                        	// Here only Relative_workout_ch is made visible again before the three
                        	// tiles are re-animated.
                        	if(Relative_workout_ch.getVisibility() == View.INVISIBLE){
                        	    Relative_workout_ch.setVisibility(View.VISIBLE);
                                    Grid_workout.setVisibility(View.INVISIBLE); 
                        	    Relative_fitness.startAnimation(Scale_in_fitness);
                        	    Scale_in_fitness.setStartOffset(40);
                                    Relative_food.startAnimation(Scale_in_food);
                                    Scale_in_food.setStartOffset(80);
                        	    Relative_workout_ch.startAnimation(Scale_in_workout);
                        	    Scale_in_workout.setStartOffset(120);
                        	}else{
                        	    dialogInterface.dismiss();
                        	}   
                                return true;  
                            }  
                        }  
                        return false;  
                    }
                });
	    }
	});

        // Same flow for the three food items, staggered at 40, 80 and 120 ms.
        Relative_food.setOnClickListener(new OnClickListener() {
	    @Override
	    public void onClick(View v) {
                
                Grid_food.setVisibility(View.VISIBLE);
                Linear_f_ch_1.startAnimation(Scale_in_Linear_f_ch_1);
        	Scale_in_Linear_f_ch_1.setStartOffset(40);
		
                Linear_f_ch_2.startAnimation(Scale_in_Linear_f_ch_2);
        	Scale_in_Linear_f_ch_2.setStartOffset(80);
		
                Linear_f_ch_3.startAnimation(Scale_in_Linear_f_ch_3);
        	Scale_in_Linear_f_ch_3.setStartOffset(120);
        	
                Relative_workout_ch.clearAnimation();
                Relative_fitness.clearAnimation();
                Relative_food.clearAnimation();
                Relative_workout_ch.setVisibility(View.INVISIBLE);
                Relative_fitness.setVisibility(View.INVISIBLE);
                Relative_food.setVisibility(View.INVISIBLE);
                dialog_challenge.setOnKeyListener(new DialogInterface.OnKeyListener() { 
                    
                    public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent event) {
                        if (event.getAction() == KeyEvent.ACTION_UP)  
                        {  
                            if (keyCode == KeyEvent.KEYCODE_BACK)  
                            {  
                        	if(Relative_food.getVisibility() == View.INVISIBLE){
                        	    Relative_food.setVisibility(View.VISIBLE);
                                    Grid_food.setVisibility(View.INVISIBLE);
                        	    Relative_fitness.startAnimation(Scale_in_fitness);
                        	    Scale_in_fitness.setStartOffset(40);
                                    Relative_food.startAnimation(Scale_in_food);
                                    Scale_in_food.setStartOffset(80);
                        	    Relative_workout_ch.startAnimation(Scale_in_workout);
                        	    Scale_in_workout.setStartOffset(120);
                        	}else{
                        	    dialogInterface.dismiss();
                        	}   
                                return true;  
                            }  
                        }  
                        return false;  
                    }
                });
                
	    }
	});
        
        //set id to all challenge food, workout and ...
        setOnListenerChallenge(Linear_f_ch_1, 1);
        // The ids are not in tile order. Food uses 1, 2 and 10; fitness uses 3, 4, 5, 6 and 13;
        // workout uses 7, 8, 9, 11 and 12. For example, tapping Linear_7 starts Challenge_Activity
        // with extra "challenge" = 13.
        setOnListenerChallenge(Linear_f_ch_2, 2);
        setOnListenerChallenge(Linear_f_ch_3, 10);

        setOnListenerChallenge(Linear_3, 3);
        setOnListenerChallenge(Linear_4, 4);
        setOnListenerChallenge(Linear_5, 5);
        setOnListenerChallenge(Linear_6, 6);
        setOnListenerChallenge(Linear_7, 13);

        setOnListenerChallenge(Linear_w_ch_1, 7);
        setOnListenerChallenge(Linear_w_ch_2, 8);
        setOnListenerChallenge(Linear_w_ch_3, 9);
        setOnListenerChallenge(Linear_w_ch_4, 11);
        setOnListenerChallenge(Linear_w_ch_5, 12);
        
	// The tile animations started above run once the dialog window is shown.
	dialog_challenge.show();
    }
    
    //open the challenge activity for the given challenge id
    public void setOnListenerChallenge(RelativeLayout rel, final int ch){

	// ch is final so the anonymous listener can capture it. Each call binds one view to one id,
	// and calling it again on the same view replaces the earlier listener.
	rel.setOnClickListener(new OnClickListener() {
	    @Override
	    public void onClick(View v) {
		Intent intent = new Intent(getActivity(), Challenge_Activity.class);
		intent.putExtra("challenge", ch);
		startActivity(intent);
	    }
	});
    }

    //show food fragment for the given day
    public void showCaloriFragment(int day) {
	// The day is passed through shared preferences, not fragment arguments. commit() completes
	// before the fragment is created.
	state_editor.putInt("calori_day", day);
	state_editor.commit();
	CaloriofDay_Fragment fragment = new CaloriofDay_Fragment();
	((FragmentChangeListener) getActivity()).replaceFragment(fragment);
    }

    //show workout fragment for the given day
    public void showWorkoutFragment(int day) {
	// Same pattern as showCaloriFragment, under the "workout_day" key.
	state_editor.putInt("workout_day", day);
	state_editor.commit();
	WorkoutOfDay_Fragment workout_fr = new WorkoutOfDay_Fragment();
	((FragmentChangeListener) getActivity()).replaceFragment(workout_fr);
    }

    //on click open the calori pager or the size page
    public void goto_menu(View view, final String item, final int id) {
	// Only sets a listener; nothing navigates until the view is tapped.
	view.setOnClickListener(new OnClickListener() {
	    @Override
	    public void onClick(View v) {
		// Any open tour overlay is hidden first, so it does not stay over the new screen.
		if (sv != null)
		    sv.hide();

		// The checks are separate ifs, but the strings differ, so at most one matches; an unknown
		// item only hides the overlay. For example, goto_menu(v, "workout_calori_page", 3) calls
		// showCaloriPager(1, 3) on tap.
		if (item.equalsIgnoreCase("calori_page"))
		    showCaloriPager(0, id);
		if (item.equalsIgnoreCase("workout_calori_page"))
		    showCaloriPager(1, id);
		// The weight page ignores id and starts SizeActivity without a transition animation.
		if (item.equalsIgnoreCase("weight_page"))
			{
			    Intent intent_l = new Intent(getActivity(), SizeActivity.class);
			   intent_l.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
			startActivity(intent_l);
			}

	    }
	});
    }
    
    //show calori pager when user want go to food or workout pager
    public void showCaloriPager(int select, int day) {

	// "calori_day" is written for both select values, so food (0) and workout (1) pages share one
	// stored day.
	state_editor.putInt("calori_day", day);
	state_editor.commit();
	calori_counter_pager calori_counter_pager = new calori_counter_pager(select);
	((FragmentChangeListener) getActivity()).replaceFragment(calori_counter_pager);
    }

    //show page helper 
    public void showBookPager(int select) {
	// select is handed straight to the OtherPager constructor, and the result replaces the current
	// fragment through the host.
	OtherPager otherpager = new OtherPager(select);
	((FragmentChangeListener) getActivity()).replaceFragment(otherpager);
    }

}
