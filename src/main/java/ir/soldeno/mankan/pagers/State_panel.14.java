/*
 * Backs a dashboard fragment that shows a magazine list, an image slider and values read from the
 * newest log row. TableOfMagazine fills a horizontal TwoWayView whose icons open either a book
 * pager or an in-app web page. Start_slider_auto and Start_slider both load one of two image sets
 * into a shared static ViewPager. The first advances it on a timer; the second restores a saved
 * page and lets fading next and back buttons drive it. load_challenge and load_wrist parse
 * colon-separated tokens from the latest DBController log entry, and load_wrist must run before
 * add_pregnancy_cal, which adds its calorie extra to the computed BMR.
 */
package ir.soldeno.mankan.pagers;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;
import android.widget.Scroller;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import com.thefinestartist.finestwebview.FinestWebView;
import ir.soldeno.mankan.R;
import ir.soldeno.mankan.calculator.CaloriCalculator;
import ir.soldeno.mankan.sync.DBController;
import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

import org.lucasr.twowayview.TwoWayView;

public class State_panel extends Fragment {

    /**
     * Inflated layout root; both slider methods look up the pager through it, so it must be
     * assigned before either runs.
     */
    public View rootView;

    private Typeface Yekan;
    private Typeface icon;
    /**
     * Horizontal list that TableOfMagazine fills with one row per magazine entry.
     */
    private TwoWayView lvTest_magazine;
    /**
     * Preferences that keep the slider's last page under the key slider_id; state_editor writes to
     * them and commits on every button press.
     */
    private SharedPreferences state_panel;
    private SharedPreferences.Editor state_editor;
    private int bmr_pregnancy;
    /**
     * Daily calorie extra that load_wrist picks from the pregnancy week and baby count, and that
     * add_pregnancy_cal later adds to the BMR.
     */
    private int pregnancy_add_cal;
    private TextView TxtWorkout_bmr, TxtCaloriGoal_Num, TxtCaloriBmr_num;
    private boolean pregnancy;
    private boolean milk_baby;
    private boolean food_baby;
    /**
     * Source of the newest log row; both load_challenge and load_wrist read from
     * getLogsDetails_last.
     */
    private DBController db_logs;
    private HashMap<String,String> logs;
    private List<HashMap<String,Object>> challenge_list;
    /**
     * Each holds the raw challenge token that matched its name in the last load_challenge call; a
     * field keeps its old value when no token matches.
     */
    private String sugar,salt,one_seven,two_fifteen,three_fifteen,five_fifteen,six_k_step,ten_k_step,fifteen_k_step,lowCarb,jacks,hula_hoop,one_up_seven;
    private String wrist;
    private String pregnancy_week;
    private String pregnancy_num_baby;
    private String pregnancy_date;
    private String challenge_data;
    private String weight;
    private String height;
    private String sex;
    private int sen;
    private int act;
    /**
     * Today's date text passed to convert_to_date in load_wrist; it must be set before that method
     * meets a pregnancy token.
     */
    private String miladi_st_complete;
    private CaloriCalculator Calori = new CaloriCalculator();
    /**
     * Chooses the slide set: false loads IMAGES, true loads IMAGES_2.
     */
    private boolean ramadan = false;

    /**
     * Static, so the pager, the auto-advance position and the page count are shared by every
     * instance of this fragment and by the timer callback.
     */
    private static ViewPager mPager;
    private static int currentPage;
    private static int NUM_PAGES;
    private static final Integer[] IMAGES = {R.drawable.slide_1, R.drawable.slide_2, R.drawable.slide_3, R.drawable.slide_4, R.drawable.slide_5};
    private final static Integer[] IMAGES_2 = {R.drawable.ramadan_1, R.drawable.ramadan_2, R.drawable.ramadan_3};
    /**
     * The slide resources currently shown; both slider methods clear and refill it, and the button
     * handlers use its size as the last-page bound.
     */
    private ArrayList<Integer> ImagesArray = new ArrayList<Integer>();
    private TextView slider_btn_next;
    private TextView slider_btn_back;
    /**
     * Handler that receives the auto-advance step from the timer thread.
     */
    private Handler handler_slider;




    public void TableOfMagazine(){

        List<HashMap<String, Object>> magz_list = new ArrayList<HashMap<String, Object>>();

        String[] titles = new String[]{"کتابخانه میوه و سبزی","کتابخانه گیاهان دارویی","مجله تناسب اندام","مجله تغذیه","مجله پزشکی","مجله تمرینات ورزشی","مجله مد و پوشاک"};
        String[] imgs = new String[]{"\ue251","\ue252","\ue253","\ue254","\ue255","\ue256","\ue257"};

        // Runs over indexes 0 to 6, so titles and imgs must each hold at least seven entries in
        // matching order.
        for (int i = 0 ; i <= 6 ; i++) {
            HashMap<String, Object> item = new HashMap<String, Object>();
            item.put("title", titles[i]);
            item.put("img", imgs[i]);
            magz_list.add(item);
        }

        // SimpleAdapter copies the value under each key in from into the TextView whose id sits at
        // the same index of to.
        String[] from = new String[]{"title", "img"};
        int[] to = new int[]{R.id.Txt_title_calculator, R.id.Txt_icon_calculator};

        SimpleAdapter arrayAdapter = new SimpleAdapter(getActivity(), magz_list, R.layout.calculator_list, from, to) {
            @Override
            public View getView(final int position, View convertView, ViewGroup parent) {
                // A recycled row is reused; otherwise a fresh calculator_list row is inflated.
                View view = convertView;
                if (view == null) {
                    LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    view = inflater.inflate(R.layout.calculator_list, null);
                }

                final TextView Txt_icon = (TextView) view.findViewById(R.id.Txt_icon_calculator);
                TextView Txt_title = (TextView) view.findViewById(R.id.Txt_title_calculator);

                // icon and Yekan must be loaded before the list is shown, as every row applies
                // them here.
                Txt_icon.setTypeface(icon);
                Txt_title.setTypeface(Yekan);


                String img = magz_list.get(position).get("img").toString();
                final String title_txt = magz_list.get(position).get("title").toString();

                // Only the icon gets the listener, so tapping the title does nothing; position is
                // captured final so each row opens its own entry.
                Txt_icon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        Animation animation = AnimationUtils.loadAnimation(getActivity(), R.anim.image_button);
                        Txt_icon.startAnimation(animation);

                        // Rows 0 and 1 open the book pager at that index; rows 2 to 6 open an
                        // in-app web page whose status bar and toolbar take that section's color.
                        switch (position){
                            case 0:
                                showBookPager(0);
                                break;
                            case 1:
                                showBookPager(1);
                                break;
                            case 2:
                                new FinestWebView.Builder(getActivity()).statusBarColor(getResources().getColor(R.color.magazine_fitness)).toolbarColor(getResources().getColor(R.color.magazine_fitness))
                                        .titleDefault("مجله تناسب اندام مانکن").urlColor(getResources().getColor(R.color.Gray_1)).show("http://www.magazine.example/fitnesspage-app/");
                                break;
                            case 3:
                                new FinestWebView.Builder(getActivity()).statusBarColor(getResources().getColor(R.color.magazine_food)).toolbarColor(getResources().getColor(R.color.magazine_food))
                                        .titleDefault("مجله تغذیه مانکن").urlColor(getResources().getColor(R.color.Gray_1)).show("http://www.magazine.example/foodpage-app/");
                                break;
                            case 4:
                                new FinestWebView.Builder(getActivity()).statusBarColor(getResources().getColor(R.color.magazine_health)).toolbarColor(getResources().getColor(R.color.magazine_health))
                                        .titleDefault("مجله پزشکی مانکن").urlColor(getResources().getColor(R.color.Gray_1)).show("http://www.magazine.example/healthpage-app/");
                                break;
                            case 5:
                                new FinestWebView.Builder(getActivity()).statusBarColor(getResources().getColor(R.color.magazine_workout)).toolbarColor(getResources().getColor(R.color.magazine_workout))
                                        .titleDefault("مجله تمرینات ورزشی مانکن").urlColor(getResources().getColor(R.color.Gray_1)).show("http://www.magazine.example/workoutpage-app/");
                                break;
                            case 6:
                                new FinestWebView.Builder(getActivity()).statusBarColor(getResources().getColor(R.color.magazine_mode)).toolbarColor(getResources().getColor(R.color.magazine_mode))
                                        .titleDefault("مجله مد و پوشاک مانکن").urlColor(getResources().getColor(R.color.Gray_1)).show("http://www.magazine.example/wearpage-app/");
                                break;
                        }

                    }
                });

                // Hands the prepared view to SimpleAdapter, which reuses it and binds the title
                // and icon text from magz_list.
                return super.getView(position, view, parent);
            }

        };

        lvTest_magazine.setAdapter(arrayAdapter);

    }



   /**
    * Formats the date as yyyy-MM-dd, then parses each part back to an int so leading zeros drop: a
    * month 03 and day 05 come out as 3 and 5 in the slash-joined result.
    */
   private String date_toString(Date date){
       SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

       String time = sdf.format(date);
       String [] date_arr = time.split("-");
       int y = Integer.valueOf(date_arr[0].toString());
       int m = Integer.valueOf(date_arr[1].toString());
       int d = Integer.valueOf(date_arr[2].toString());

       return y + "/" + m + "/" + d;
   }






    /**
     * Fills the pager with the set chosen by ramadan, then starts a timer that advances it one
     * page every 20 seconds, and forces a one-second page animation.
     */
    private void Start_slider_auto() {

        if(!ramadan) {
            ImagesArray.clear();
            for (int i = 0; i < IMAGES.length; i++)
                ImagesArray.add(IMAGES[i]);


            mPager = (ViewPager) rootView.findViewById(R.id.pager);
            mPager.setAdapter(new SlidingImage(getActivity(), ImagesArray));

            // NUM_PAGES bounds the auto-advance cycle in Update.
            NUM_PAGES = IMAGES.length;
        }
        else{
            ImagesArray.clear();
            for (int i = 0; i < IMAGES_2.length; i++)
                ImagesArray.add(IMAGES_2[i]);


            mPager = (ViewPager) rootView.findViewById(R.id.pager);
            mPager.setAdapter(new SlidingImage(getActivity(), ImagesArray));

            NUM_PAGES = IMAGES_2.length;
        }

        // Created on the calling thread, so Update, posted from the timer thread, runs where the
        // pager may be changed.
        handler_slider = new Handler();
        final Runnable Update = new Runnable() {
            public void run() {
                // Wraps the static counter: with five slides it shows 0, 1, 2, 3, 4, then resets
                // to 0 and starts over; currentPage++ passes the current index and stores the next
                // one.
                if (currentPage == NUM_PAGES) {
                    currentPage = 0;
                }
                mPager.setCurrentItem(currentPage++, true);
            }
        };

        // The task first fires after 20000 ms and then every 20000 ms, and only posts Update to
        // handler_slider.
        Timer swipeTimer = new Timer();
        swipeTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                handler_slider.post(Update);
            }
        }, 20000, 20000);


        // Swaps ViewPager's private mScroller field for a FixedSpeedScroller by reflection so page
        // changes take its fixed duration; if the field is absent or inaccessible the exceptions
        // are ignored and the default scroller stays.
        AccelerateInterpolator sInterpolator = new AccelerateInterpolator();
        Field mScroller = null;
        try {
            mScroller = ViewPager.class.getDeclaredField("mScroller");
            mScroller.setAccessible(true);
            FixedSpeedScroller scroller = null;
            scroller = new FixedSpeedScroller(mPager.getContext(), sInterpolator);
            mScroller.set(mPager, scroller);

        } catch (NoSuchFieldException e) {
        } catch (IllegalArgumentException e) {
        } catch (IllegalAccessException e) {
        }
    }

    /**
     * Same slide setup as Start_slider_auto but without the timer: it restores the page saved
     * under slider_id and lets the next and back buttons move one page at a time, saving each new
     * index.
     */
    private void Start_slider(){

        if(!ramadan) {
            ImagesArray.clear();
            for (int i = 0; i < IMAGES.length; i++)
                ImagesArray.add(IMAGES[i]);


            mPager = (ViewPager) rootView.findViewById(R.id.pager);
            mPager.setAdapter(new SlidingImage(getActivity(), ImagesArray));

            NUM_PAGES = IMAGES.length;
        }
        else{
            ImagesArray.clear();
            for (int i = 0; i < IMAGES_2.length; i++)
                ImagesArray.add(IMAGES_2[i]);


            mPager = (ViewPager) rootView.findViewById(R.id.pager);
            mPager.setAdapter(new SlidingImage(getActivity(), ImagesArray));

            NUM_PAGES = IMAGES_2.length;
        }

        //*****************************Slide show with button


        int id_btn = state_panel.getInt("slider_id",0);
        // An id of 0 hides the back button and the last index hides the next button; a middle
        // index leaves both visible.
        mPager.setCurrentItem(id_btn);
        if(id_btn == 0){
            slider_btn_back.setVisibility(View.INVISIBLE);
        }
        else if(id_btn == ImagesArray.size() - 1){
            slider_btn_next.setVisibility(View.INVISIBLE);
        }


        // Fades both buttons out five seconds after setup; any touch on the pager shows them at
        // 0.8 alpha and schedules another fade.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                slider_btn_next.animate().alpha(0.0f);
                slider_btn_back.animate().alpha(0.0f);
            }
        }, 5000);

        mPager.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(final View view, MotionEvent motionEvent) {
                slider_btn_next.animate().alpha(0.8f);
                slider_btn_back.animate().alpha(0.8f);

                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        slider_btn_next.animate().alpha(0.0f);
                        slider_btn_back.animate().alpha(0.0f);
                    }
                }, 5000);
                // Returning false leaves the touch unconsumed, so the pager still receives it and
                // swipes keep working.
                return false;
            }
        });




        // Moves one page forward: from page 2 of 5, i becomes 3 and next stays visible; from page
        // 3, i becomes 4, the last index, so next is hidden. Back is always shown after a forward
        // step.
        slider_btn_next.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                int i = getItem(+1);
                if (i < ImagesArray.size()) {
                    mPager.setCurrentItem(i);
                }
               if(i == ImagesArray.size()-1) {
                   slider_btn_next.setVisibility(View.INVISIBLE);
               }
                else{
                   slider_btn_next.setVisibility(View.VISIBLE);
               }
                slider_btn_back.setVisibility(View.VISIBLE);

                slider_btn_next.animate().alpha(0.8f);
                slider_btn_back.animate().alpha(0.8f);

                // commit writes synchronously, so the saved index is in place before Start_slider
                // next reads slider_id.
                state_editor.putInt("slider_id",i);
                state_editor.commit();

                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        slider_btn_next.animate().alpha(0.0f);
                        slider_btn_back.animate().alpha(0.0f);
                    }
                }, 5000);

            }
        });



        // Moves one page back: from page 1, i becomes 0, so back is hidden; next is always shown
        // after a backward step.
        slider_btn_back.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                int i = getItem(-1);
                if (i < ImagesArray.size()) {
                    mPager.setCurrentItem(i);
                }
                if(i == 0)
                    slider_btn_back.setVisibility(View.INVISIBLE);
                else
                    slider_btn_back.setVisibility(View.VISIBLE);

                slider_btn_next.setVisibility(View.VISIBLE);

                slider_btn_next.animate().alpha(0.8f);
                slider_btn_back.animate().alpha(0.8f);

                state_editor.putInt("slider_id",i);
                state_editor.commit();

                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        slider_btn_next.animate().alpha(0.0f);
                        slider_btn_back.animate().alpha(0.0f);
                    }
                }, 5000);
            }
        });


    }

    /**
     * Returns the pager's current index shifted by i; callers pass +1 or -1 and check the result
     * themselves.
     */
    private int getItem(int i) {
        return mPager.getCurrentItem() + i;
    }

    //Speed Controler
    public class FixedSpeedScroller extends Scroller {

        /**
         * Fixed scroll time in milliseconds that both startScroll overloads use instead of the
         * duration they receive, so every page change with this scroller lasts one second.
         */
        private int mDuration = 1000;

        public FixedSpeedScroller(Context context) {
            super(context);
        }

        /**
         * Constructor used by Start_slider_auto, which passes an AccelerateInterpolator so each
         * page move starts slowly and speeds up.
         */
        public FixedSpeedScroller(Context context, android.view.animation.Interpolator interpolator) {
            super(context, interpolator);
        }

        public FixedSpeedScroller(Context context, Interpolator interpolator, boolean flywheel) {
            super(context, interpolator, flywheel);
        }

        @Override
        public void startScroll(int startX, int startY, int dx, int dy, int duration) {
            // Ignore received duration, use fixed one instead
            super.startScroll(startX, startY, dx, dy, mDuration);

        }

        @Override
        public void startScroll(int startX, int startY, int dx, int dy) {
            // Ignore received duration, use fixed one instead
            super.startScroll(startX, startY, dx, dy, mDuration);
        }
    }


    /**
     * Rebuilds challenge_list from the challenge column of the newest log row. The value is split
     * on colons, and each token that contains a known name adds a map with that title, an image
     * resource name and a ch_id from 1 to 13.
     */
    private void load_challenge(){

        logs = db_logs.getLogsDetails_last();
        challenge_data = logs.get("challenge");

        // An empty value splits into one empty token, which matches no name and leaves
        // challenge_list empty; the entry must be present, as split is called on it directly.
        String [] ch = challenge_data.split(":");
        List<String> ch_list = Arrays.asList(ch);

        challenge_list = new ArrayList<HashMap<String, Object>>();

        // Entries follow token order, and each match also stores the full token in the field of
        // the same name.
        for (int i = 0 ; i < ch_list.size(); i++){

            String ch_list_value = ch[i];

            if(ch_list_value.contains("sugar")){sugar = ch_list_value;

                HashMap<String, Object> map = new HashMap<String, Object>();
                map.put("title", "sugar");
                map.put("img", "img_challenge_sugar_free_h");
                map.put("ch_id", "1");
                challenge_list.add(map);
            }
            if(ch_list_value.contains("salt")) {salt = ch_list_value;
                HashMap<String, Object> map = new HashMap<String, Object>();
                map.put("title", "salt");
                map.put("img", "img_challenge_salt_free_h");
                map.put("ch_id", "2");
                challenge_list.add(map);
            }
            if(ch_list_value.contains("one_seven")) {one_seven = ch_list_value;
                HashMap<String, Object> map = new HashMap<String, Object>();
                map.put("title", "one_seven");
                map.put("img", "img_challenge_one_kg_lose_7days_h");
                map.put("ch_id", "3");
                challenge_list.add(map);
            }
            if(ch_list_value.contains("two_fifteen")) {two_fifteen = ch_list_value;
                HashMap<String, Object> map = new HashMap<String, Object>();
                map.put("title", "two_fifteen");
                map.put("img", "img_challenge_two_kg_lose_15days_h");
                map.put("ch_id", "4");
                challenge_list.add(map);
            }
            if(ch_list_value.contains("three_fifteen")) {three_fifteen = ch_list_value;
                HashMap<String, Object> map = new HashMap<String, Object>();
                map.put("title", "three_fifteen");
                map.put("img", "img_challenge_three_kg_lose_15days_h");
                map.put("ch_id", "5");
                challenge_list.add(map);
            }
            if(ch_list_value.contains("five_fifteen")) {five_fifteen = ch_list_value;
                HashMap<String, Object> map = new HashMap<String, Object>();
                map.put("title", "five_fifteen");
                map.put("img", "img_challenge_five_kg_lose_15days_h");
                map.put("ch_id", "6");
                challenge_list.add(map);
            }
            if(ch_list_value.contains("six_k_step")) {six_k_step = ch_list_value;
                HashMap<String, Object> map = new HashMap<String, Object>();
                map.put("title", "six_k_step");
                map.put("img", "img_challenge_6000_step_h");
                map.put("ch_id", "7");
                challenge_list.add(map);
            }
            if(ch_list_value.contains("ten_k_step")) {ten_k_step = ch_list_value;
                HashMap<String, Object> map = new HashMap<String, Object>();
                map.put("title", "ten_k_step");
                map.put("img", "img_challenge_10000_step_h");
                map.put("ch_id", "8");
                challenge_list.add(map);
            }
            if(ch_list_value.contains("fifteen_k_step")) {fifteen_k_step = ch_list_value;
                HashMap<String, Object> map = new HashMap<String, Object>();
                map.put("title", "fifteen_k_step");
                map.put("img", "img_challenge_15000_step_h");
                map.put("ch_id", "9");
                challenge_list.add(map);
            }
            if(ch_list_value.contains("lowCarb")) {lowCarb = ch_list_value;
                HashMap<String, Object> map = new HashMap<String, Object>();
                map.put("title", "lowCarb");
                map.put("img", "img_challenge_low_carb_h");
                map.put("ch_id", "10");
                challenge_list.add(map);
            }
            if(ch_list_value.contains("jacks")) {jacks = ch_list_value;
                HashMap<String, Object> map = new HashMap<String, Object>();
                map.put("title", "jacks");
                map.put("img", "img_challenge_10000_jumping_jacks_ch_h");
                map.put("ch_id", "11");
                challenge_list.add(map);
            }
            if(ch_list_value.contains("hula_hoop")) {hula_hoop = ch_list_value;
                HashMap<String, Object> map = new HashMap<String, Object>();
                map.put("title", "hula_hoop");
                map.put("img", "img_challenge_hula_hoop_ch_h");
                map.put("ch_id", "12");
                challenge_list.add(map);
            }
            if(ch_list_value.contains("one_up_seven")) {one_up_seven = ch_list_value;
                HashMap<String, Object> map = new HashMap<String, Object>();
                map.put("title", "one_up_seven");
                map.put("img", "img_challenge_one_kg_up_7days_h");
                map.put("ch_id", "13");
                challenge_list.add(map);
            }

            // Prints the running list size after each token is checked.
            System.out.println("CH_SIZE_2:  " + challenge_list.size());
        }
    }


    /**
     * Reads the wrist column of the newest log row and sets the milk_baby and food_baby flags from
     * its colon-separated tokens. For a pregnancy token it also works out the current week and the
     * daily calorie extra.
     */
    private void load_wrist(){

        // Flags are reset first, so a token missing from this row turns its flag off rather than
        // keeping an earlier value.
        pregnancy = false;
        food_baby = false;
        milk_baby = false;

        logs = db_logs.getLogsDetails_last();
        wrist = logs.get("wrist");

        String [] wr = wrist.split(":");
        List<String> wr_list = Arrays.asList(wr);
        String wr_value;

        for (int i = 0 ; i < wr_list.size(); i++) {
            wr_value = wr[i];
            if (wr_value.contains("milk_baby"))
                milk_baby = true;
            if (wr_value.contains("food_baby"))
                food_baby = true;
            if (wr_value.contains("pregnancy")) {
                // A pregnancy token is comma-separated: index 0 holds the tag, followed by the
                // stored date, the week at that date and the number of babies; fewer than four
                // parts would throw.
                String[] value = wr_value.split(",");
                pregnancy_date = value[1];
                pregnancy_week = value[2];
                pregnancy_num_baby = value[3];
                pregnancy = true;

                // Calculate Difference *************************************

                Date date_pregnancy = convert_to_date(pregnancy_date);
                Date date_today = convert_to_date(miladi_st_complete);

                // Whole days since the stored date, truncated; dividing by 7 gives whole weeks
                // added to the stored week. For example, 20 days after a stored week 10 gives 20/7
                // = 2, so week 12.
                long diff = date_today.getTime() - date_pregnancy.getTime();
                int date_diff_day = (int) TimeUnit.DAYS.convert(diff, TimeUnit.MILLISECONDS);

                int day_to_week = date_diff_day/7;
                day_to_week = day_to_week + Integer.valueOf(pregnancy_week);
                pregnancy_week = String.valueOf(day_to_week);
                //************************************************************

                if(Integer.valueOf(pregnancy_week) < 14) {
                    pregnancy_add_cal = 85;
                    if (pregnancy_num_baby.equalsIgnoreCase("2"))
                        pregnancy_add_cal = pregnancy_add_cal + 75;
                }
                else if(Integer.valueOf(pregnancy_week) > 13 && Integer.valueOf(pregnancy_week) < 28) {
                    pregnancy_add_cal = 285;
                    if (pregnancy_num_baby.equalsIgnoreCase("2"))
                        pregnancy_add_cal = pregnancy_add_cal + 200;
                }
                else{
                    pregnancy_add_cal = 475;
                    if (pregnancy_num_baby.equalsIgnoreCase("2"))
                        pregnancy_add_cal = pregnancy_add_cal + 300;
                }
            }
        }
    }




    /**
     * Shows the basic BMR from weight, height, sex, sen and act in two views and the goal as BMR
     * plus pregnancy_add_cal, so load_wrist must run first; a BMR of 1500 with an extra of 285
     * shows a goal of 1785.
     */
    private void add_pregnancy_cal(){

        bmr_pregnancy = (int) Calori.BmrBasic(weight,height,sex,sen,act);

        TxtWorkout_bmr.setVisibility(View.VISIBLE);

        TxtCaloriBmr_num.setText(String.valueOf(bmr_pregnancy));
        TxtWorkout_bmr.setText("+ " + String.valueOf(bmr_pregnancy));
        TxtCaloriGoal_Num.setText(String.valueOf(bmr_pregnancy + pregnancy_add_cal));

    }










}
