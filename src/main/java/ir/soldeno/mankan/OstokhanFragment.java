/*
 * A fragment screen where the user sets three numbers on seek bars and toggles a two-state sex
 * value, then gets a result and description from SkCalculation. Each bar's progress is an offset:
 * the shown and computed value is the progress plus a fixed minimum, and the third value is also
 * divided by ten. The last progress values and sex are read from SharedPreferences when the view
 * is built, and written back after each successful calculation. Arrow images beside each bar step
 * it by one and fade in, and a per-bar CountDownTimer fades them out again. The shared fields
 * arrow_anim_sender and animSender tell the animation listeners which views to change.
 */
package ir.soldeno.mankan;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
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

import ir.soldeno.mankan.calculator.SkCalculation;

public class OstokhanFragment extends Fragment {
    // save value of user
    private static final String WEIGHT_NUM = "wight.number";
    /**
     * These keys, like WEIGHT_NUM, store raw seek bar progress, not the value shown to the user.
     */
    private static final String HEIGHT_NUM = "height.number";
    private static final String MOCH_NUM = "moch.number";
    private static final String SEX_TYPE = "sex.type";
    /**
     * Offsets added to seek bar progress. Weight progress 50 shows 70 and height progress 90 shows
     * 170. The third value is (MIN_MOCH + progress) / 10, so progress 100 gives 20.0.
     */
    public static final int MIN_WEIGHT = 20;
    public static final int MIN_HEIGHT = 80;
    public static final int MIN_MOCH = 100;
    /**
     * Name of the private preferences file opened in onCreateView.
     */
    private String prefName = "ostokhan_prefs";
    private SharedPreferences prefs;
    //dialog info
    private Dialog dialog_info;

    /**
     * The listener tells these bars apart by parsing each bar's tag as an integer, and it only
     * handles 1001, 1002 and 1003.
     */
    public SeekBar s1,s2,s3;
    private View rootView;
    private Typeface font;
    private Typeface Icon;
    public TextView t1,t2,t3;
    public ImageView left_arrow_weight,left_arrow_height,left_arrow_age1;
    public ImageView right_arrow_weight,right_arrow_height,right_arrow_age1;
    public TextView t4,t5,t6,t7,t8,t9,t10,tbmi,tdescription;
    private TextView Txt_back;
    private TextView Txt_info;
    public ImageView btncalc;
    public RelativeLayout layout3;
    public LinearLayout layout4;
    public FrameLayout frmmore;
    Bundle savedState;
    /**
     * Both values are in milliseconds. They must be declared above the timers, because field
     * initializers run in textual order. Declared later, they would still be 0 when the timers are
     * built. Ticks do nothing, so only the 2000 ms finish matters.
     */
    int Arrow_Show_time=2000;
    int Arrow_time2=1000;
    /**
     * Each timer is created once per fragment and reused. hide_arrow cancels all three before any
     * new fade-in can start one again.
     */
    final WCounter timerweight = new WCounter(Arrow_Show_time, Arrow_time2);
    final HCounter timerheight = new HCounter(Arrow_Show_time, Arrow_time2);
    final A1Counter timerage1 = new A1Counter(Arrow_Show_time, Arrow_time2);
    /**
     * The pressed arrow gets 0.5 alpha. Its partner, and every arrow after hide_arrow or a timer
     * finish, gets 0.2.
     */
    float Focus_alpha = (float) 0.5;
    float Normal_alpha = (float) 0.2;
    public ImageView imgsex,imgmore;
    /**
     * Holds 1001, 1002 or 1003 to pick which bar's arrows and timer the simplefadein end listener
     * starts. The initial 0 matches no case, so nothing happens.
     */
    int arrow_anim_sender=0;
    /**
     * Raw progress values, not shown values. Loadsetting replaces them with stored values or its
     * own defaults of 50, 90 and 100 when the view is created.
     */
    private int seekvalu1 = 70;
    private int seekvalu2 = 170;
    private int seekvalu3 = 100;
    /**
     * Either 1 or 2 as set in this class. It is passed to SkCalculation.set_sex and picks the sex1
     * or sex2 image.
     */
    public int Usersex=1;
    public int HelpPressed = 0;
    /**
     * Set to 2 right before layout3 starts fadein or fadeout. Both listeners swap layout3 and
     * layout4 only when it equals 2.
     */
    public int animSender = 0;

    public Animation fadein,fadeout,smaller;
    public Animation simplefadein,simplefadeout;

    TextView time;

    @SuppressLint("SetTextI18n")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.ostokhan, container, false);
        //Setup seekbars
        s1 = rootView.findViewById(R.id.WeightSeek);
        t1 = rootView.findViewById(R.id.txtWeight);
        // Every bar gets its own listener instance. The listener keeps no state, so all three
        // behave the same and differ only by tag.
        s1.setOnSeekBarChangeListener(new yourListener());

        s2 = rootView.findViewById(R.id.HeightSeek);
        t2 = rootView.findViewById(R.id.txtHeight);
        s2.setOnSeekBarChangeListener(new yourListener());

        s3 = rootView.findViewById(R.id.AgeSeek);
        t3 = rootView.findViewById(R.id.txtAge);
        s3.setOnSeekBarChangeListener(new yourListener());

        imgsex = rootView.findViewById(R.id.imgsex);
        left_arrow_height = rootView.findViewById(R.id.img_arrow_height);
        left_arrow_age1 = rootView.findViewById(R.id.img_arrow_moch);
        left_arrow_weight = rootView.findViewById(R.id.img_arrow_weight);
        right_arrow_height = rootView.findViewById(R.id.img_arrow_height_R);
        right_arrow_age1 = rootView.findViewById(R.id.img_arrow_moch_R);
        right_arrow_weight = rootView.findViewById(R.id.img_arrow_weight_R);

        // A single Animation instance is shared by several arrow views, and its end listener
        // decides what to show from arrow_anim_sender.
        simplefadeout = AnimationUtils.loadAnimation(getActivity(), R.anim.simple_fade_out);
        simplefadein = AnimationUtils.loadAnimation(getActivity(), R.anim.simple_fade_in);

        t4 = rootView.findViewById(R.id.txtWeightText);
        t5 = rootView.findViewById(R.id.txtWeightTag);
        t6 = rootView.findViewById(R.id.txtHeightText);
        t7 = rootView.findViewById(R.id.txtHeightTag);
        t8 = rootView.findViewById(R.id.txtAgeText);
        t9 = rootView.findViewById(R.id.txtAgeTag);
        t10 = rootView.findViewById(R.id.txtsex);
        tbmi=rootView.findViewById(R.id.txtResult);
        tdescription=rootView.findViewById(R.id.txtResult2);
        Txt_back = rootView.findViewById(R.id.Txt_back_sk);
        Txt_info = rootView.findViewById(R.id.Txt_info_sk);

        // Both fonts must exist in the assets folder. Typeface.createFromAsset throws when the
        // file is missing, and nothing here catches it.
        font = Typeface.createFromAsset(getActivity().getAssets(), "files/Bmankan_edit.ttf");
        Icon = Typeface.createFromAsset(getActivity().getAssets(), "files/socicon.ttf");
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
        tbmi.setTypeface(font);
        tdescription.setTypeface(font);
        Txt_back.setTypeface(Icon);
        Txt_info.setTypeface(Icon);

        btncalc = rootView.findViewById(R.id.btnCalc);
        layout3 = rootView.findViewById(R.id.Part3);
        layout4 = rootView.findViewById(R.id.Part4);
        frmmore = rootView.findViewById(R.id.frmmore);
        imgmore = rootView.findViewById(R.id.imgmore);

        //Animation
        fadein = AnimationUtils.loadAnimation(getActivity(),R.anim.alpha);
        fadeout = AnimationUtils.loadAnimation(getActivity(),R.anim.alpha2);
        smaller = AnimationUtils.loadAnimation(getActivity(),R.anim.smaller);

        //preference
        Activity ac = getActivity();
        // prefs must be set before Loadsetting runs. Loadsetting also needs s1 to s3 and imgsex
        // looked up and the bar listeners attached. Its setProgress calls then fire
        // onProgressChanged, which fills t1 to t3, but only when the stored progress differs from
        // the bar's current progress.
        prefs = ac.getSharedPreferences(prefName,Context.MODE_PRIVATE);
        //load saved data from shared preferences
        Loadsetting();
        //make help not pressed
        HelpPressed = 0;

        // Closes the whole hosting activity, not just this fragment.
        Txt_back.setOnClickListener(view -> getActivity().finish());

        Txt_info.setOnClickListener(view -> dialog_show_info(getResources().getString(R.string.sk_desc)));

        // Runs when inputs change while the result is showing. At the start of the fade-in it
        // shows layout3 and hides layout4 again.
        fadein.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                if(animSender==2) {
                    layout3.setVisibility(View.VISIBLE);
                    layout4.setVisibility(View.INVISIBLE);
                }
            }
            @Override
            public void onAnimationRepeat(Animation animation) {}
            @Override
            public void onAnimationEnd(Animation animation) {}
        });

        // Runs after a calculation. When layout3 has faded out, it is hidden and layout4 is shown
        // in its place.
        fadeout.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {}
            @Override
            public void onAnimationRepeat(Animation animation) {}
            @Override
            public void onAnimationEnd(Animation animation) {
            if(animSender==2){
                layout3.setVisibility(View.INVISIBLE);
                layout4.setVisibility(View.VISIBLE);
            }
            }
        });

        smaller.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {}
            @Override
            public void onAnimationRepeat(Animation animation) {}
            @Override
            public void onAnimationEnd(Animation animation) {}
        });

        simplefadeout.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {}

            @Override
            public void onAnimationRepeat(Animation animation) {}

            @Override
            public void onAnimationEnd(Animation animation) {
            }
        });

        // When an arrow fade-in ends, both arrows of the chosen bar become visible and that bar's
        // 2000 ms timer starts. This applies even when only one arrow was animated.
        simplefadein.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {}

            @Override
            public void onAnimationRepeat(Animation animation) {}

            @Override
            public void onAnimationEnd(Animation animation) {
                switch (arrow_anim_sender){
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
        });
        //more
        imgmore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Plays the shrink animation, then selects navigation item 6 on the activity's
                // framework action bar. getActionBar returns null when there is no action bar, and
                // any exception is caught, so the click then only animates.
                try {
                    imgmore.startAnimation(smaller);
                    ac.getActionBar().setSelectedNavigationItem(6);
                }
                catch (Exception e){}
            }
        });

        imgsex.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Any value other than 1 becomes 1, so the toggle only ever yields 1 or 2.
                    if(Usersex==1){
                        Usersex=2;
                        imgsex.setImageResource(R.drawable.sex2);
                    }
                    else {
                        Usersex=1;
                        imgsex.setImageResource(R.drawable.sex1);
                    }
                    // A changed sex makes a shown result stale. If layout3 is hidden, it fades
                    // back in, which hides layout4 through the fadein listener. If starting the
                    // animation throws, layout3 is shown directly.
                    try {
                        if(layout3.getVisibility()==View.INVISIBLE){
                            animSender = 2;
                            layout3.startAnimation(fadein);
                        }
                    }
                    catch (Exception e){
                        layout3.setVisibility(View.VISIBLE);
                    }
                }
                catch (Exception e){}
            }
        });

        btncalc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //part3
                try{
                    // The fadeout listener swaps layout3 out for layout4 when this animation ends.
                    // The result text below is set right away, before the swap is visible.
                    animSender=2;
                    layout3.startAnimation(fadeout);
                }
                catch (Exception e){
                    layout3.setVisibility(View.VISIBLE);
                }
                try {
                    // Current progress is copied into the fields so that SetSetting saves exactly
                    // the values used for this calculation.
                    seekvalu1 = s1.getProgress();
                    seekvalu2 = s2.getProgress();
                    seekvalu3 = s3.getProgress();
                    SkCalculation calc = new SkCalculation();
                    // For example, progress values 50, 90 and 100 give weight 70, height 170 and
                    // (100 + 100 + 0.0) / 10 = 20.0 for set_moch. The + 0.0 makes the sum a double
                    // before it is cast to float.
                    calc.set_weight(MIN_WEIGHT+seekvalu1);
                    calc.set_height(MIN_HEIGHT+seekvalu2);
                    calc.set_moch((float)(MIN_MOCH+seekvalu3+0.0)/10);
                    calc.set_sex(Usersex);
                    //show result
                    String skText = Float.toString(calc.SK());
                    // Keeps only the first four characters of the float text, e.g. 23.456 shows as
                    // "23.4". A result whose text is shorter than four characters, such as "9.5",
                    // is shown whole.
                    tbmi.setText(skText.substring(0, Math.min(4, skText.length())));
                    tdescription.setText(calc.GetDiscription());
                    // Settings are saved only when every step above succeeds. Any exception skips
                    // saving and shows its text in a long toast.
                    SetSetting();
                }
                catch (Exception e){
                    Toast.makeText(getActivity(), e.toString(), Toast.LENGTH_LONG).show();
                }

            }
        });

        left_arrow_age1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Steps the third bar down by one. SeekBar clamps progress to its range, so at 0
                // nothing changes and no progress callback fires. hide_arrow then resets every
                // arrow and timer. arrow_anim_sender is set before the fade-in starts, so the end
                // listener reads the right bar.
                s3.setProgress(s3.getProgress()-1);
                hide_arrow();
                left_arrow_age1.setAlpha(Focus_alpha);
                right_arrow_age1.setAlpha(Normal_alpha);
                arrow_anim_sender=1003;
                left_arrow_age1.startAnimation(simplefadein);
            }
        });

        left_arrow_weight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same sequence as the third bar's left arrow, for weight: step down, reset all
                // arrows, focus this one, fade in with sender 1001.
                s1.setProgress(s1.getProgress()-1);
                hide_arrow();
                left_arrow_weight.setAlpha(Focus_alpha);
                right_arrow_weight.setAlpha(Normal_alpha);
                arrow_anim_sender=1001;
                left_arrow_weight.startAnimation(simplefadein);
            }
        });

        left_arrow_height.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same sequence for height, with sender 1002.
                s2.setProgress(s2.getProgress()-1);
                hide_arrow();
                left_arrow_height.setAlpha(Focus_alpha);
                right_arrow_height.setAlpha(Normal_alpha);
                arrow_anim_sender=1002;
                left_arrow_height.startAnimation(simplefadein);
            }
        });

        right_arrow_age1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Steps up by one. Progress is clamped at the bar's maximum. Each progress change
                // also runs onProgressChanged, which updates the text and restores layout3 if a
                // result was showing.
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
                // Same increment sequence for weight, with sender 1001.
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
                // Same increment sequence for height, with sender 1002.
                s2.setProgress(s2.getProgress() + 1);
                hide_arrow();
                right_arrow_height.setAlpha(Focus_alpha);
                left_arrow_height.setAlpha(Normal_alpha);
                arrow_anim_sender = 1002;
                right_arrow_height.startAnimation(simplefadein);
            }
        });

        //hide part4
        layout4.setVisibility(View.INVISIBLE);

        return rootView;
    }

    /**
     * Stores raw progress and sex. commit writes synchronously on the calling thread, and its
     * boolean result is not checked. Any exception is caught and the save is skipped.
     */
    public void SetSetting(){
        try {
            SharedPreferences.Editor prefsEditor = prefs.edit();
            prefsEditor.putInt(WEIGHT_NUM, seekvalu1);
            prefsEditor.putInt(HEIGHT_NUM, seekvalu2);
            prefsEditor.putInt(MOCH_NUM, seekvalu3);
            prefsEditor.putInt(SEX_TYPE, Usersex);
            prefsEditor.commit();
        }
        catch (Exception e){}
    }

    /**
     * Missing keys fall back to progress 50, 90 and 100, which show as 70, 170 and 20.0. Any
     * stored sex other than 1 shows the sex2 image, and the raw stored number is kept in Usersex.
     */
    public void Loadsetting(){
        try {
            seekvalu1 = prefs.getInt(WEIGHT_NUM, 50);
            s1.setProgress(seekvalu1);
            seekvalu2 = prefs.getInt(HEIGHT_NUM, 90);
            s2.setProgress(seekvalu2);
            seekvalu3 = prefs.getInt(MOCH_NUM, 100);
            s3.setProgress(seekvalu3);
            Usersex = prefs.getInt(SEX_TYPE, 1);
            if(Usersex==1)
                imgsex.setImageResource(R.drawable.sex1);
            else {
                imgsex.setImageResource(R.drawable.sex2);
            }
        }
        catch (Exception e){
        }
    }

    /**
     * Puts all six arrows back to hidden and dim, and cancels all three timers. After this, at
     * most one bar's arrows are active at a time. Callers run it before starting a new fade-in.
     */
    public void hide_arrow(){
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
     * Builds a new Dialog on every call and overwrites dialog_info. It has no title and a
     * transparent window background. Only the back-icon text dismisses it.
     */
    public void dialog_show_info(String desc){
        dialog_info = new Dialog(getActivity());
        dialog_info.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog_info.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        dialog_info.setContentView(R.layout.text_dialog_layout);
        TextView Txt_desc_help=(TextView)dialog_info.findViewById(R.id.Txt_desc_help);
        TextView Txt_help_ok_icon=(TextView)dialog_info.findViewById(R.id.Txt_help_ok_Icon);
        TextView Txt_help_ok_back=(TextView)dialog_info.findViewById(R.id.Txt_help_ok_back);
        Txt_desc_help.setTypeface(font);
        Txt_help_ok_icon.setTypeface(font);
        Txt_help_ok_back.setTypeface(Icon);
        Txt_desc_help.setText(desc);
        Txt_help_ok_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog_info.dismiss();
            }
        });
        dialog_info.show();
    }

    //counters
    public class WCounter extends CountDownTimer {
        public WCounter(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }
        /**
         * Runs 2000 ms after start. It dims both weight arrows and starts their fade-out. Setting
         * them INVISIBLE at once still lets the running animation draw, and they stay hidden when
         * it ends.
         */
        @Override
        public void onFinish() {
            left_arrow_weight.setAlpha(Normal_alpha);
            right_arrow_weight.setAlpha(Normal_alpha);
            left_arrow_weight.startAnimation(simplefadeout);
            right_arrow_weight.startAnimation(simplefadeout);
            left_arrow_weight.setVisibility(View.INVISIBLE);
            right_arrow_weight.setVisibility(View.INVISIBLE);
        }
        /**
         * Ticks every 1000 ms are ignored.
         */
        @Override
        public void onTick(long millisUntilFinished) {
        }
    }

    public class HCounter extends CountDownTimer {
        public HCounter(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }
        /**
         * Same finish sequence as WCounter, applied to the height arrows.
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
        @Override
        public void onTick(long millisUntilFinished) {
        }
    }

    public class A1Counter extends CountDownTimer {
        public A1Counter(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }
        /**
         * Same finish sequence as WCounter, applied to the third bar's arrows.
         */
        @Override
        public void onFinish() {
            left_arrow_age1.setAlpha(Normal_alpha);
            right_arrow_age1.setAlpha(Normal_alpha);
            left_arrow_age1.startAnimation(simplefadeout);
            right_arrow_age1.startAnimation(simplefadeout);
            left_arrow_age1.setVisibility(View.INVISIBLE);
            right_arrow_age1.setVisibility(View.INVISIBLE);
        }
        @Override
        public void onTick(long millisUntilFinished) {
        }
    }
    //seekbar listener
    public class yourListener implements SeekBar.OnSeekBarChangeListener

    {
        /**
         * Fires for drags, arrow clicks and the setProgress calls in Loadsetting alike, since
         * fromUser is not checked.
         */
        @SuppressLint("SetTextI18n")
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            try {
                // The tag picks the text view. For tag 1003 and progress 75, the shown value is
                // (100 + 75 + 0.0) / 10 = 17.5. A missing or non-numeric tag throws and is caught,
                // so the text is left unchanged.
                switch (Integer.parseInt(seekBar.getTag().toString())){
                    case 1001:
                        t1.setText(String.valueOf(MIN_WEIGHT + progress));
                        break;
                    case 1002:
                        t2.setText(String.valueOf(MIN_HEIGHT + progress));
                        break;
                    case 1003:
                        float ag = (float)(MIN_MOCH+progress+0.0)/10;
                        t3.setText(String.valueOf(ag));
                        break;
                }
            }
            catch (Exception e){}

            //part3
            try{
                // Runs even when the tag switch failed. Any change to an input while a result is
                // showing brings layout3 back and, through the fadein listener, hides layout4.
                if(layout3.getVisibility()==View.INVISIBLE){
                    animSender = 2;
                    layout3.startAnimation(fadein);
                }
            }
            catch (Exception e){
                layout3.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {}

        /**
         * After a drag ends, every arrow and timer is reset. The dragged bar is recorded, and both
         * its arrows fade in; the fade-in end listener then shows them and starts that bar's
         * timer.
         */
        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            try {
                switch (Integer.parseInt(seekBar.getTag().toString())){
                    case 1001:
                        hide_arrow();
                        arrow_anim_sender=1001;
                        left_arrow_weight.startAnimation(simplefadein);
                        right_arrow_weight.startAnimation(simplefadein);
                        break;
                    case 1002:
                        hide_arrow();
                        arrow_anim_sender=1002;
                        left_arrow_height.startAnimation(simplefadein);
                        right_arrow_height.startAnimation(simplefadein);
                        break;
                    case 1003:
                        hide_arrow();
                        arrow_anim_sender=1003;
                        left_arrow_age1.startAnimation(simplefadein);
                        right_arrow_age1.startAnimation(simplefadein);
                        break;
                }

            }
            catch (Exception e){}
        }
    }
}
