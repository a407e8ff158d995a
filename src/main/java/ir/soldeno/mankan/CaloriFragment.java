/*
 * Runs a BMR calculator screen: three seek bars choose weight, height and age as offsets above
 * MIN_WEIGHT, MIN_HEIGHT and MIN_AGE, five icons choose an activity level, and an image toggles
 * sex between 1 and 2. The calculate button feeds these into BmrCalculator, shows the result and
 * its description, saves the raw inputs to SharedPreferences, and fades the input panel layout3
 * out so layout4 shows. Any later change to an input fades layout3 back in. Saved inputs are read
 * back by Loadsetting when the view is created. Arrows beside each bar nudge it by one step; a
 * shared fade-in reveals them, and when it ends, arrow_anim_sender picks which per-bar
 * CountDownTimer hides them again after two seconds.
 */
package ir.soldeno.mankan;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import ir.soldeno.mankan.calculator.BmrCalculator;

/**
 * All views and state live in fields because the many anonymous listeners created in onCreateView
 * read and write them after that method returns.
 */
public class CaloriFragment extends Fragment {


    /**
     * btncalc triggers the calculation and imgsex is the sex toggle; the numbered text views are
     * looked up and given the custom font in onCreateView.
     */
    public ImageView btncalc, imgsex;
    public TextView t1, t2, t3;
    public TextView t4, t5;
    public TextView t6, t7;
    public TextView t8, t9;
    public TextView t10, t11;
    public TextView tbmi, tdescription, tdescription_2;
    public SeekBar s1, s2, s3;
    public ImageView bmricon1, bmricon2, bmricon3, bmricon4, bmricon5;
    public ImageView left_arrow_weight, left_arrow_height, left_arrow_age1;
    public ImageView right_arrow_weight, right_arrow_height, right_arrow_age1;
    /**
     * animSender is set to 2 before every fadein or fadeout start; both animation listeners act
     * only when it equals 2.
     */
    public int HelpPressed = 0, animSender = 0;
    private String prefName;
    private TextView Txt_back, Txt_info;

    //------------------------------------animation
    TextView time;
    /**
     * Total time in milliseconds that a pair of arrows stays shown, and the countdown tick
     * interval. These must stay declared above the three timers, because instance field
     * initializers run in textual order and the timers read them.
     */
    int Arrow_Show_time = 2000, Arrow_time2 = 1000;
    /**
     * One timer per seek bar, created once with the fragment and reused. hide_arrow cancels all
     * three, and the fade-in end handler starts one of them.
     */
    final WCounter timerweight = new WCounter(Arrow_Show_time, Arrow_time2);
    final HCounter timerheight = new HCounter(Arrow_Show_time, Arrow_time2);
    final A1Counter timerage1 = new A1Counter(Arrow_Show_time, Arrow_time2);
    public Animation simplefadeout, simplefadein, fadein, fadeout, smaller;
    public FrameLayout frmmore;
    public RelativeLayout layout3;
    public LinearLayout layout4;
    /**
     * Alpha for the arrow just pressed and for an idle arrow; hide_arrow resets every arrow to
     * Normal_alpha.
     */
    float Focus_alpha = 0.5f, Normal_alpha = 0.2f;
    /**
     * Holds 1001, 1002 or 1003, the same codes as the seek bar tags, so the shared simplefadein
     * end handler knows which arrow pair to show and which timer to start.
     */
    int arrow_anim_sender = 0;
    /**
     * These strings are the stored preference keys; renaming any of them makes earlier saved
     * values unreadable, and Loadsetting then falls back to its defaults.
     */
    private static final String WEIGHT_NUM = "wight.number";
    private static final String HEIGHT_NUM = "height.number";
    private static final String AGE_NUM = "age.number";
    private static final String ACTIVITY_TYPE = "activiti.type";
    private static final String SEX_TYPE = "sex.type";


    /**
     * Seek bar progress starts at 0, so the shown and calculated value is progress plus these
     * minimums; for example, weight progress 50 means 70.
     */
    public final static int MIN_WEIGHT = 20;
    public final static int MIN_HEIGHT = 80;
    public final static int MIN_AGE = 15;


    /**
     * Raw seek bar progress for weight, height and age, plus the activity index 0 to 4. These are
     * the values saved to preferences, not the values with the minimums added, and Loadsetting
     * overwrites these initial values.
     */
    private int seekvalu1 = 70, seekvalu2 = 175, seekvalu3 = 25, seekvalu4 = 2;
    private Dialog dialog_info;
    private Typeface font, Icon;
    private SharedPreferences prefs;
    /**
     * 1 or 2. Clicking imgsex flips it, and the value is passed unchanged to
     * BmrCalculator.set_sex.
     */
    public int Usersex = 1;

    /**
     * Looks up every view, applies fonts, attaches listeners, restores the saved inputs, and then
     * hides layout4 so only the input panel shows at first.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.calori, container, false);
        s1 = (SeekBar) view.findViewById(R.id.WeightSeek);
        t1 = (TextView) view.findViewById(R.id.txtWeight);
        // One new yourListener per bar; the listener tells the bars apart by their tag, not by
        // which instance it is.
        s1.setOnSeekBarChangeListener(new yourListener());
        s2 = (SeekBar) view.findViewById(R.id.HeightSeek);
        t2 = (TextView) view.findViewById(R.id.txtHeight);
        s2.setOnSeekBarChangeListener(new yourListener());
        s3 = (SeekBar) view.findViewById(R.id.AgeSeek);
        t3 = (TextView) view.findViewById(R.id.txtAge);
        s3.setOnSeekBarChangeListener(new yourListener());
        bmricon1 = (ImageView) view.findViewById(R.id.imgbmricon1);

        bmricon2 = (ImageView) view.findViewById(R.id.imgbmricon2);
        bmricon3 = (ImageView) view.findViewById(R.id.imgbmricon3);
        bmricon4 = (ImageView) view.findViewById(R.id.imgbmricon4);
        bmricon5 = (ImageView) view.findViewById(R.id.imgbmricon5);
        left_arrow_height = (ImageView) view.findViewById(R.id.img_arrow_height);
        left_arrow_age1 = (ImageView) view.findViewById(R.id.img_arrow_age);
        left_arrow_weight = (ImageView) view.findViewById(R.id.img_arrow_weight);
        right_arrow_height = (ImageView) view.findViewById(R.id.img_arrow_height_R);
        right_arrow_age1 = (ImageView) view.findViewById(R.id.img_arrow_age_R);
        right_arrow_weight = (ImageView) view.findViewById(R.id.img_arrow_weight_R);

        simplefadeout = AnimationUtils.loadAnimation(getActivity(), R.anim.simple_fade_out);
        simplefadein = AnimationUtils.loadAnimation(getActivity(), R.anim.simple_fade_in);
        imgsex = (ImageView) view.findViewById(R.id.imgsex);

        t4 = (TextView) view.findViewById(R.id.txtWeightText);
        t5 = (TextView) view.findViewById(R.id.txtWeightTag);
        t6 = (TextView) view.findViewById(R.id.txtHeightText);
        t7 = (TextView) view.findViewById(R.id.txtHeightTag);
        t8 = (TextView) view.findViewById(R.id.txtAgeText);
        t9 = (TextView) view.findViewById(R.id.txtAgeTag);
        t10 = (TextView) view.findViewById(R.id.txtActivityText);
        t11 = (TextView) view.findViewById(R.id.txtsex);
        tbmi = (TextView) view.findViewById(R.id.txtResult);
        tdescription = (TextView) view.findViewById(R.id.txtResult2);
        tdescription_2 = (TextView) view.findViewById(R.id.txtResult3);
        Txt_back = (TextView) view.findViewById(R.id.Txt_back_bmr);
        Txt_info = (TextView) view.findViewById(R.id.Txt_info_bmr);
        // Both fonts are read from the app's assets; the custom text font goes on the labels, and
        // the icon font goes on the back and info buttons.
        font = Typeface.createFromAsset(getActivity().getAssets(), "files/Bmankan_edit.ttf");
        Icon = Typeface.createFromAsset(getActivity().getAssets(), "files/socicon.ttf");
        /////////////Type fase

        t1.setTypeface(font);
        t2.setTypeface(font);
        t3.setTypeface(font);
        t4.setTypeface(font);
        t5.setTypeface(font);
        t6.setTypeface(font);
        t7.setTypeface(font);
        t8.setTypeface(font);
        t9.setTypeface(font);
        t10.setTypeface(font);
        t11.setTypeface(font);
        tbmi.setTypeface(font);
        tdescription.setTypeface(font);
        tdescription_2.setTypeface(font);
        Txt_back.setTypeface(Icon);
        Txt_info.setTypeface(Icon);
        btncalc = (ImageView) view.findViewById(R.id.btnCalc);
        layout3 = (RelativeLayout) view.findViewById(R.id.Part3);
        layout4 = (LinearLayout) view.findViewById(R.id.Part4);
        frmmore = (FrameLayout) view.findViewById(R.id.frmmore);
        fadein = AnimationUtils.loadAnimation(getActivity(), R.anim.alpha);
        fadeout = AnimationUtils.loadAnimation(getActivity(), R.anim.alpha2);
        smaller = AnimationUtils.loadAnimation(getActivity(), R.anim.smaller);
        // prefs must be opened before Loadsetting runs, since Loadsetting and SetSetting both read
        // this field.
        prefs = getActivity().getSharedPreferences(prefName, Context.MODE_PRIVATE);
        // Runs after the seek bar listeners are attached, so each setProgress inside it that
        // changes a bar's value also runs onProgressChanged and fills t1 to t3 with the shown
        // values.
        Loadsetting();
        HelpPressed = 0;
        // The back button closes the whole hosting activity, not just this fragment.
        Txt_back.setOnClickListener(v -> {
            getActivity().finish();
        });

        // The info button shows the bmr_desc string resource in the custom dialog built by
        // dialog_show_info.
        Txt_info.setOnClickListener(v -> {
            String DescText;
            DescText = getResources().getString(R.string.bmr_desc);
            dialog_show_info(DescText);
        });

        smaller.setAnimationListener(new Animation.AnimationListener() {
            public void onAnimationEnd(Animation arg0) {
            }

            public void onAnimationRepeat(Animation arg0) {

            }

            public void onAnimationStart(Animation arg0) {
            }
        });
        simplefadeout.setAnimationListener(new Animation.AnimationListener() {
            public void onAnimationEnd(Animation arg0) {


            }

            public void onAnimationRepeat(Animation arg0) {

            }

            public void onAnimationStart(Animation arg0) {
            }
        });

        // simplefadein is shared by all six arrows. Callers set arrow_anim_sender before starting
        // it, and its end reveals both arrows of that pair and starts that pair's hide timer.
        simplefadein.setAnimationListener(new Animation.AnimationListener() {
            public void onAnimationEnd(Animation arg0) {
                // Any other value, including the initial 0, does nothing here.
                switch (arrow_anim_sender) {
                    case 1001:
                        left_arrow_weight.setVisibility(View.VISIBLE);
                        right_arrow_weight.setVisibility(View.VISIBLE);
                        timerweight.start();
                        break;
                    case 1002:
                        left_arrow_height.setVisibility(View.VISIBLE);
                        right_arrow_height.setVisibility(View.VISIBLE);
                        timerheight.start();
                        break;
                    case 1003:
                        left_arrow_age1.setVisibility(View.VISIBLE);
                        right_arrow_age1.setVisibility(View.VISIBLE);
                        timerage1.start();
                        break;
                }
            }

            public void onAnimationRepeat(Animation arg0) {

            }

            public void onAnimationStart(Animation arg0) {

            }
        });

        // Toggling sex changes an input, so a shown result is stale; if layout3 was faded out
        // after a calculation, it is faded back in.
        imgsex.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                try {

                    // Any value other than 1 becomes 1, so a stored value outside 1 and 2 is
                    // normalized on the first click.
                    if (Usersex == 1) {
                        Usersex = 2;
                        imgsex.setImageResource(R.drawable.sex2);
                    } else {
                        Usersex = 1;
                        imgsex.setImageResource(R.drawable.sex1);
                    }
                    // If the animation cannot be started, the catch still makes layout3 visible.
                    try {
                        if (layout3.getVisibility() == View.INVISIBLE) {
                            animSender = 2;
                            layout3.startAnimation(fadein);
                        }
                    } catch (Exception e) {
                        layout3.setVisibility(View.VISIBLE);
                    }
                } catch (Exception e) {

                }
            }
        });
        // The fade-in reveals the input panel as soon as it begins and hides the result panel
        // layout4 at the same moment.
        fadein.setAnimationListener(new Animation.AnimationListener() {
            public void onAnimationEnd(Animation arg0) {

            }

            public void onAnimationRepeat(Animation arg0) {

            }

            public void onAnimationStart(Animation arg0) {
                if (animSender == 2) {

                    layout3.setVisibility(View.VISIBLE);
                    layout4.setVisibility(View.INVISIBLE);
                }
            }
        });
        // Only on fadeout's end are the panels swapped, so layout3 stays visible while it fades
        // and layout4 appears after.
        fadeout.setAnimationListener(new Animation.AnimationListener() {
            public void onAnimationEnd(Animation arg0) {
                if (animSender == 2) {
                    layout3.setVisibility(View.INVISIBLE);
                    layout4.setVisibility(View.VISIBLE);
                }
            }

            public void onAnimationRepeat(Animation arg0) {

            }

            public void onAnimationStart(Animation arg0) {
            }
        });
        // Each of the five activity icons clears all icons to their faded images, records its
        // index 0 to 4 in seekvalu4, and then shows its own full image. bmr_clear_image also fades
        // the inputs back in.
        bmricon1.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Must come before the icon's own setImageResource, or the clearing would
                // overwrite the highlight just set.
                bmr_clear_image();
                seekvalu4 = 0;
                bmricon1.setImageResource(R.drawable.bmricon1);


            }

        });
        bmricon2.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {


                bmr_clear_image();
                seekvalu4 = 1;
                bmricon2.setImageResource(R.drawable.bmricon2);
            }
        });
        bmricon3.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {


                bmr_clear_image();
                seekvalu4 = 2;
                bmricon3.setImageResource(R.drawable.bmricon3);

            }
        });

        bmricon4.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {


                bmr_clear_image();
                seekvalu4 = 3;
                bmricon4.setImageResource(R.drawable.bmricon4);

            }
        });
        bmricon5.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                bmr_clear_image();
                seekvalu4 = 4;
                bmricon5.setImageResource(R.drawable.bmricon5);


            }
        });

        // Reads the current bars, runs the calculator, shows the result, saves the inputs, and
        // then fades out layout3 so layout4 shows the result; any exception leaves the screen
        // unchanged.
        btncalc.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                try {

                    // Raw progress values are kept in the fields, because SetSetting below saves
                    // them unconverted.
                    seekvalu1 = s1.getProgress();
                    seekvalu2 = s2.getProgress();
                    seekvalu3 = s3.getProgress();


                    BmrCalculator cBmr = new BmrCalculator();
                    // Example: weight 50, height 90 and age 15 as progress send 70, 170 and 30 to
                    // the calculator.
                    cBmr.set_weight(seekvalu1 + MIN_WEIGHT);
                    cBmr.set_height(seekvalu2 + MIN_HEIGHT);
                    cBmr.set_age(seekvalu3 + MIN_AGE);
                    cBmr.set_sex(Usersex);
                    // The calculator receives activity types 1 to 5, while the icons and
                    // preferences use 0 to 4; the third icon (2) sends 3.
                    cBmr.set_activityType(seekvalu4 + 1);


                    String bmiaverage;
                    // Keeps the whole number, e.g. 1523.45 becomes "1523" and 987.6 becomes
                    // "987", as the description's values do.
                    bmiaverage = String.valueOf((int) cBmr.BMR());
                    tbmi.setText(bmiaverage);
                    tdescription.setText(cBmr.GetDiscription());
                    // The inputs are saved only when a calculation succeeds, not when the user
                    // merely moves a bar.
                    SetSetting();

                    try {
                        // animSender 2 lets the fadeout listener swap layout3 for layout4 when the
                        // fade ends.
                        animSender = 2;
                        layout3.startAnimation(fadeout);
                    } catch (Exception e) {
                        layout3.setVisibility(View.VISIBLE);
                    }


                } catch (Exception e) {

                }
            }
        });

        // Each arrow steps its bar by one. SeekBar keeps progress within its range, so the left
        // arrow at 0 leaves the bar unchanged and its listener does not fire.
        left_arrow_age1.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // setProgress fires onProgressChanged, which updates the shown value and fades the
                // inputs back in if needed.
                s3.setProgress(s3.getProgress() - 1);
                hide_arrow();
                // hide_arrow has just set both arrows of this pair to Normal_alpha; only the
                // pressed one is raised, marking which way the user stepped.
                left_arrow_age1.setAlpha(Focus_alpha);
                right_arrow_age1.setAlpha(Normal_alpha);
                arrow_anim_sender = 1003;
                // Only the pressed arrow runs the fade-in, but its end handler makes both arrows
                // of the pair visible and starts the pair's timer, chosen by the code set just
                // above.
                left_arrow_age1.startAnimation(simplefadein);
            }

        });
        left_arrow_weight.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                s1.setProgress(s1.getProgress() - 1);
                hide_arrow();
                left_arrow_weight.setAlpha(Focus_alpha);
                right_arrow_weight.setAlpha(Normal_alpha);
                arrow_anim_sender = 1001;
                left_arrow_weight.startAnimation(simplefadein);
            }

        });
        left_arrow_height.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                s2.setProgress(s2.getProgress() - 1);
                hide_arrow();
                left_arrow_height.setAlpha(Focus_alpha);
                right_arrow_height.setAlpha(Normal_alpha);
                arrow_anim_sender = 1002;
                left_arrow_height.startAnimation(simplefadein);
            }

        });

        right_arrow_age1.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                s3.setProgress(s3.getProgress() + 1);
                hide_arrow();
                right_arrow_age1.setAlpha(Focus_alpha);
                left_arrow_age1.setAlpha(Normal_alpha);
                arrow_anim_sender = 1003;
                right_arrow_age1.startAnimation(simplefadein);
            }

        });

        right_arrow_weight.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                s1.setProgress(s1.getProgress() + 1);
                hide_arrow();
                right_arrow_weight.setAlpha(Focus_alpha);
                left_arrow_weight.setAlpha(Normal_alpha);
                arrow_anim_sender = 1001;
                right_arrow_weight.startAnimation(simplefadein);
            }

        });

        right_arrow_height.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                s2.setProgress(s2.getProgress() + 1);
                hide_arrow();
                right_arrow_height.setAlpha(Focus_alpha);
                left_arrow_height.setAlpha(Normal_alpha);
                arrow_anim_sender = 1002;
                right_arrow_height.startAnimation(simplefadein);
            }

        });
        layout4.setVisibility(View.INVISIBLE);
        return view;
    }

    /**
     * Hides the home and refresh items that the host's menu provides. findItem returns null if the
     * menu lacks an item, so both ids must exist in the inflated menu.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {

        MenuItem homeBtn = menu.findItem(R.id.action_home_button);
        homeBtn.setVisible(false);
        MenuItem refreshBtn = menu.findItem(R.id.action_refresh_button);
        refreshBtn.setVisible(false);

    }

    /**
     * Saves raw progress, sex and activity index. commit writes synchronously on the calling
     * thread, and any failure shows a toast instead of throwing.
     */
    public void SetSetting() {
        try {

            SharedPreferences.Editor editor = prefs.edit();
            editor.putInt(WEIGHT_NUM, seekvalu1);
            editor.putInt(HEIGHT_NUM, seekvalu2);
            editor.putInt(AGE_NUM, seekvalu3);
            editor.putInt(SEX_TYPE, Usersex);
            editor.putInt(ACTIVITY_TYPE, seekvalu4);

            editor.commit();
        } catch (Exception e) {
            Toast.makeText(getActivity(), getResources().getString(R.string.err_loading_setting), Toast.LENGTH_SHORT).show();
        }

    }

    // Seek bar tags: 1001 weight, 1002 height, 1003 age
    public class yourListener implements SeekBar.OnSeekBarChangeListener {
        /**
         * When the user lets go of a bar, all arrows are reset and the arrows for that bar fade
         * in; the fade-in end then shows them for Arrow_Show_time.
         */
        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {

            try {
                // The bar's tag must be an integer string matching one of the cases; a missing or
                // non-numeric tag throws and is caught, so no arrows appear.
                switch (Integer.parseInt(seekBar.getTag().toString())) {
                    case 1001:
                        hide_arrow();
                        arrow_anim_sender = 1001;
                        left_arrow_weight.startAnimation(simplefadein);
                        right_arrow_weight.startAnimation(simplefadein);
                        break;
                    case 1002:
                        hide_arrow();
                        arrow_anim_sender = 1002;
                        left_arrow_height.startAnimation(simplefadein);
                        right_arrow_height.startAnimation(simplefadein);
                        break;
                    case 1003:
                        hide_arrow();
                        arrow_anim_sender = 1003;
                        left_arrow_age1.startAnimation(simplefadein);
                        right_arrow_age1.startAnimation(simplefadein);
                        break;
                }
            } catch (Exception e) {

            }


        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {


        }

        /**
         * Runs for drags, arrow taps and setProgress calls alike. It shows progress plus the
         * field's minimum, e.g. height progress 95 shows 175.
         */
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {


            try {
                switch (Integer.parseInt(seekBar.getTag().toString())) {
                    case 1001:
                        t1.setText(String.valueOf(progress + MIN_WEIGHT));
                        break;
                    case 1002:
                        t2.setText(String.valueOf(progress + MIN_HEIGHT));
                        break;
                    case 1003:
                        t3.setText(String.valueOf(progress + MIN_AGE));
                        break;

                }
            } catch (Exception e) {

            }
            // A changed input makes a shown result stale, so an invisible layout3 is faded back
            // in; it does nothing when layout3 is already visible.
            try {
                if (layout3.getVisibility() == View.INVISIBLE) {
                    animSender = 2;
                    layout3.startAnimation(fadein);
                }
            } catch (Exception e) {
                layout3.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Hides all six arrows, resets their alpha and cancels every timer, so at most one pair is
     * shown and no earlier timer fires later over a newer pair.
     */
    public void hide_arrow() {

        left_arrow_weight.setVisibility(View.INVISIBLE);
        left_arrow_height.setVisibility(View.INVISIBLE);
        left_arrow_age1.setVisibility(View.INVISIBLE);
        right_arrow_weight.setVisibility(View.INVISIBLE);
        right_arrow_height.setVisibility(View.INVISIBLE);
        right_arrow_age1.setVisibility(View.INVISIBLE);
        left_arrow_weight.setAlpha(Normal_alpha);
        left_arrow_height.setAlpha(Normal_alpha);
        left_arrow_age1.setAlpha(Normal_alpha);
        right_arrow_weight.setAlpha(Normal_alpha);
        right_arrow_height.setAlpha(Normal_alpha);
        right_arrow_age1.setAlpha(Normal_alpha);
        timerage1.cancel();
        timerweight.cancel();
        timerheight.cancel();

    }

    /**
     * Restores the saved inputs into the bars, the activity icons and the sex image. Defaults
     * apply when a key is absent: progress 50, 90 and 15 (shown as 70, 170 and 30), activity 2 and
     * sex 1.
     */
    public void Loadsetting() {
        try {

            seekvalu1 = prefs.getInt(WEIGHT_NUM, 50);
            // The saved value is raw progress, so no minimum is subtracted here.
            s1.setProgress(seekvalu1);
            seekvalu2 = prefs.getInt(HEIGHT_NUM, 90);
            s2.setProgress(seekvalu2);
            seekvalu3 = prefs.getInt(AGE_NUM, 15);
            s3.setProgress(seekvalu3);

            // Any stored index outside 0 to 3 highlights the fifth icon, though seekvalu4 keeps
            // the stored number.
            seekvalu4 = prefs.getInt(ACTIVITY_TYPE, 2);
            bmr_clear_image();
            if (seekvalu4 == 0) {
                bmricon1.setImageResource(R.drawable.bmricon1);
            } else if (seekvalu4 == 1) {
                bmricon2.setImageResource(R.drawable.bmricon2);
            } else if (seekvalu4 == 2) {
                bmricon3.setImageResource(R.drawable.bmricon3);
            } else if (seekvalu4 == 3) {
                bmricon4.setImageResource(R.drawable.bmricon4);
            } else {
                bmricon5.setImageResource(R.drawable.bmricon5);
            }
            // Any stored value other than 1 shows the second image while Usersex keeps the stored
            // number.
            Usersex = prefs.getInt(SEX_TYPE, 1);
            if (Usersex == 1) {
                imgsex.setImageResource(R.drawable.sex1);
            } else imgsex.setImageResource(R.drawable.sex2);
        } catch (Exception e) {
            Toast.makeText(getActivity(), "خطا در بازیابی اطلاعات", Toast.LENGTH_LONG).show();
        }

    }

    //-----------------------------Timer classes
    public class HCounter extends CountDownTimer {
        public HCounter(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        /**
         * Called once the two-second countdown ends without being cancelled. The fade-out starts
         * before the arrows are hidden; a parent still draws a child that has a running view
         * animation, so the arrows fade rather than vanish.
         */
        @Override
        public void onFinish() {

            left_arrow_height.setAlpha(Normal_alpha);
            right_arrow_height.setAlpha(Normal_alpha);
            left_arrow_height.startAnimation(simplefadeout);
            right_arrow_height.startAnimation(simplefadeout);
            left_arrow_height.setVisibility(View.INVISIBLE);
            right_arrow_height.setVisibility(View.INVISIBLE);
        }

        /**
         * Nothing happens per tick; only the end of the countdown matters.
         */
        public void onTick(long millisUntilFinished) {

        }
    }

    /**
     * Same hide timer as HCounter, applied to the age arrows.
     */
    public class A1Counter extends CountDownTimer {
        public A1Counter(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            left_arrow_age1.setAlpha(Normal_alpha);
            right_arrow_age1.setAlpha(Normal_alpha);
            left_arrow_age1.startAnimation(simplefadeout);
            right_arrow_age1.startAnimation(simplefadeout);
            left_arrow_age1.setVisibility(View.INVISIBLE);
            right_arrow_age1.setVisibility(View.INVISIBLE);
        }

        public void onTick(long millisUntilFinished) {

        }
    }

    /**
     * Same hide timer as HCounter, applied to the weight arrows.
     */
    public class WCounter extends CountDownTimer {
        public WCounter(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            left_arrow_weight.setAlpha(Normal_alpha);
            right_arrow_weight.setAlpha(Normal_alpha);
            left_arrow_weight.startAnimation(simplefadeout);
            right_arrow_weight.startAnimation(simplefadeout);
            left_arrow_weight.setVisibility(View.INVISIBLE);
            right_arrow_weight.setVisibility(View.INVISIBLE);
        }

        public void onTick(long millisUntilFinished) {

        }
    }

    /**
     * Resets all five activity icons to their faded images before a caller highlights one. Because
     * it runs on every icon click and in Loadsetting, it also fades the input panel back in
     * whenever layout3 is invisible.
     */
    public void bmr_clear_image() {
        bmricon1.setImageResource(R.drawable.bmricon1alpha_white);
        bmricon2.setImageResource(R.drawable.bmricon2alpha_white);
        bmricon3.setImageResource(R.drawable.bmricon3alpha_white);
        bmricon4.setImageResource(R.drawable.bmricon4alpha_white);
        bmricon5.setImageResource(R.drawable.bmricon5alpha_white);
        try {
            if (layout3.getVisibility() == View.INVISIBLE) {
                animSender = 2;
                layout3.startAnimation(fadein);
            }
        } catch (Exception e) {
            layout3.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Returns true only when an active network exists and is connected or connecting; no active
     * network gives false.
     */
    protected boolean isOnline() {
        ConnectivityManager cm =
                (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        if (netInfo != null && netInfo.isConnectedOrConnecting()) {

            return true;
        }
        return false;
    }

    /**
     * A new title-less dialog is built on each call and kept in dialog_info so the back button's
     * listener can dismiss it.
     */
    public void dialog_show_info(String DescText) {
        dialog_info = new Dialog(getActivity());
        dialog_info.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The transparent window background lets the rounded or custom background in
        // text_dialog_layout show without the default frame.
        dialog_info.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog_info.setContentView(R.layout.text_dialog_layout);
        TextView txt1, ok, ok_b;
        txt1 = (TextView) dialog_info.findViewById(R.id.Txt_desc_help);
        ok = (TextView) dialog_info.findViewById(R.id.Txt_help_ok_Icon);
        ok_b = (TextView) dialog_info.findViewById(R.id.Txt_help_ok_back);
        txt1.setTypeface(font);
        ok.setTypeface(font);
        ok_b.setTypeface(Icon);
        txt1.setText(DescText);

        // Only ok_b has a listener here; ok only gets the font.
        ok_b.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {


                dialog_info.dismiss();
            }
        });
        dialog_info.show();
    }

}
