/*
 * Shows medal award dialogs, records medal counts and goal resets through UpdateLogsClass, seeds a
 * default user record in the logs database, converts dates between yyyy/MM/dd strings, Date
 * objects and Shamsi strings, and captures a layout as an image to share. All log writes use the
 * same shared fields db, db_logs, app_version and id_temp, so these must be set before addMedal,
 * Dialog_coin or add_user run. Dialog_coin also needs mPlayer, rotate_tishk and both Typefaces to
 * be non-null, and MyToast needs rootView. Sharing goes from shareResultToFacebook to
 * getBitmapFromView, then to getImageUri, then to a system chooser.
 */
package ir.soldeno.mankan.pagers;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import ir.soldeno.mankan.Date.PersianDate;
import ir.soldeno.mankan.FoodList;
import ir.soldeno.mankan.R;
import ir.soldeno.mankan.sync.DBController;
import ir.soldeno.mankan.sync.UpdateLogsClass;
import ir.soldeno.mankan.welcome.DatabaseHandler_User;

import java.io.ByteArrayOutputStream;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.TimeZone;

/**
 * Fragment whose helpers read and write shared fields instead of passing values, so the order of
 * setup matters more than the order of calls between helpers.
 */
public class State_panel extends Fragment {

    /**
     * Started each time a medal dialog opens; only the dialog's close button stops it.
     */
    private MediaPlayer mPlayer;
    private DatabaseHandler_User db;
    /**
     * Every database write in this class goes through this one helper with the shared db, db_logs,
     * app_version and id_temp.
     */
    UpdateLogsClass Uplogs = new UpdateLogsClass();

    private HashMap<String, String> user;

    private boolean stop = false;

    private DBController db_logs;

    private Typeface Yekan;
    private Typeface icon;

    private Dialog dialog_coin;
    /**
     * Passed to FoodList as the "date" extra and printed on the shared image; it is read when
     * those actions run, not when the listeners are made.
     */
    private String ShamsiDate;

    /// medals ids :

    private int medal_part_1 = 0;
    /**
     * Together with medal_part_1, eighteen counters that addMedal joins in order 1 to 18 into one
     * comma-separated value.
     */
    private int medal_part_2 = 0;
    private int medal_part_3 = 0;
    private int medal_part_4 = 0;
    private int medal_part_5 = 0;
    private int medal_part_6 = 0;
    private int medal_part_7 = 0;
    private int medal_part_8 = 0;
    private int medal_part_9 = 0;
    private int medal_part_10 = 0;
    private int medal_part_11 = 0;
    private int medal_part_12 = 0;
    private int medal_part_13 = 0;
    private int medal_part_14 = 0;
    private int medal_part_15 = 0;
    private int medal_part_16 = 0;
    private int medal_part_17 = 0;
    private int medal_part_18 = 0;
    /**
     * Record id handed to every UpdateLogs call in this class.
     */
    private int id_temp;
    private String app_version;

    public View rootView;



    /**
     * Each click starts FoodList with the given category and whatever ShamsiDate holds at click
     * time, because the anonymous listener reads the field then and does not copy it now.
     */
    public void setOnListenerCat(RelativeLayout page , int cat) {
        page.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(getActivity() , FoodList.class);
                intent.putExtra("category", cat);
                intent.putExtra("date", ShamsiDate);
                startActivity(intent);

            }
        });
    }

    /**
     * Filled by add_user with a fixed birth date string.
     */
    private String age;


    /**
     * Zero-padded HH:mm:ss built in add_user and appended to both date fields of the new user
     * record.
     */
    private String localTime;

    /**
     * Must hold a yyyy/MM/dd date; add_user parses it to date the seeded record and stores it
     * unchanged as the first part of "bodyshape".
     */
    private String miladiDate_st;


    /**
     * Adds i days to a yyyy/MM/dd string and formats the result the same way, so the month and
     * year roll over: "2020/01/30" with i = 3 gives "2020/02/02". If parsing fails, cal keeps the
     * current time and the result is today plus i days.
     */
    public String getDateGoal(int i , String todayDate){
        DateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd");
        Calendar cal = Calendar.getInstance();
        try {
            cal.setTime(dateFormat.parse(todayDate));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        cal.add(Calendar.DATE, i);
        Date lastDayOfTheMonth = cal.getTime();
        return dateFormat.format(lastDayOfTheMonth);


    }


    /**
     * Parses a yyyy/MM/dd string into a Date at midnight; returns null when the string cannot be
     * parsed.
     */
    public Date getDateFormat(String date){

        SimpleDateFormat format1 = new SimpleDateFormat("yyyy/MM/dd");
        Calendar cal1= Calendar.getInstance();
        try {
            cal1.setTime(format1.parse(date));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        Date startDate = null;
        try {
            startDate = format1.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return startDate;

    }



    /**
     * Rotation started on the Img_tishk image of each medal dialog.
     */
    private Animation rotate_tishk;

    /**
     * Stores all eighteen counters under "medal" in the same layout add_user seeds. Example: only
     * medal_part_3 = 2 gives "0,0,2,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0".
     */
    public void addMedal(){

        Uplogs.UpdateLogs(db, db_logs, "medal", medal_part_1+","+medal_part_2+","+medal_part_3+","+medal_part_4+","
                +medal_part_5+","+medal_part_6+","+medal_part_7+","+medal_part_8+","+medal_part_9+","+medal_part_10+","
                +medal_part_11+","+medal_part_12+","+medal_part_13+","+medal_part_14+","+medal_part_15+","
                +medal_part_16+","+medal_part_17+","+medal_part_18 , app_version, true, id_temp, false);
        

    }

    /**
     * Builds a new untitled, transparent dialog on every call, starts the animation and sound,
     * then picks the medal image by id_medal. Ids 1 to 16 each set an image, the count medal_num
     * and the text. Any other id keeps the layout's own image and leaves count and text unset.
     */
    public void Dialog_coin(int id_medal , int medal_num , String text){

        dialog_coin = new Dialog(getActivity());
        dialog_coin.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog_coin.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog_coin.setContentView(R.layout.medal_dialog_layout);
        // A dim amount of 1.0 fully darkens the screen behind the dialog.
        dialog_coin.getWindow().getAttributes().dimAmount = 1.0f;

        ImageView Img_tishk = (ImageView) dialog_coin.findViewById(R.id.Img_tishk);

        ImageView Img_coin = (ImageView) dialog_coin.findViewById(R.id.Img_Coin_medal);
        TextView TxtCoin_num = (TextView) dialog_coin.findViewById(R.id.TxtCoint_num);
        TextView TxtCoin_icon = (TextView) dialog_coin.findViewById(R.id.TxtCoin_icon);
        TextView TxtCoin_desc = (TextView) dialog_coin.findViewById(R.id.TxtCoin_desc);
        TextView TxtClose = (TextView) dialog_coin.findViewById(R.id.TxtClose);


        TxtCoin_num.setTypeface(Yekan);
        TxtCoin_desc.setTypeface(Yekan);


        TxtCoin_icon.setTypeface(icon);
        TxtClose.setTypeface(icon);

        Img_tishk.startAnimation(rotate_tishk);
        mPlayer.start();


        switch (id_medal) {
            case 1:
                Img_coin.setImageResource(R.drawable.medal_goal_2nd);
                TxtCoin_num.setText(""+medal_num);
                TxtCoin_desc.setText(text);
                break;
            case 2:
                Img_coin.setImageResource(R.drawable.medal_goal_orginal);
                TxtCoin_num.setText(""+medal_num);
                TxtCoin_desc.setText(text);
                // Besides showing the medal, id 2 resets both goal logs to the same all-zero
                // values add_user seeds: fourteen zeros for goal_w and six "0-0" pairs for
                // goal_num.
                Uplogs.UpdateLogs(db, db_logs , "goal_w" , "0-0-0-0-0-0-0-0-0-0-0-0-0-0" , app_version , true, id_temp, false);
                Uplogs.UpdateLogs(db, db_logs , "goal_num" , "0-0,0-0,0-0,0-0,0-0,0-0" , app_version , true, id_temp, false);

                break;
            case 3:
                Img_coin.setImageResource(R.drawable.medal_one_seven);
                TxtCoin_num.setText(""+medal_num);
                TxtCoin_desc.setText(text);
                break;
            case 4:
                Img_coin.setImageResource(R.drawable.medal_two_fifteen);
                TxtCoin_num.setText(""+medal_num);
                TxtCoin_desc.setText(text);
                break;
            case 5:
                Img_coin.setImageResource(R.drawable.medal_three_fifteen);
                TxtCoin_num.setText(""+medal_num);
                TxtCoin_desc.setText(text);
                break;
            case 6:
                Img_coin.setImageResource(R.drawable.medal_five_fifteen);
                TxtCoin_num.setText(""+medal_num);
                TxtCoin_desc.setText(text);
                break;
            case 7:
                Img_coin.setImageResource(R.drawable.medal_10_lose);
                TxtCoin_num.setText(""+medal_num);
                TxtCoin_desc.setText(text);
                break;
            case 8:
                Img_coin.setImageResource(R.drawable.medal_20_lose);
                TxtCoin_num.setText(""+medal_num);
                TxtCoin_desc.setText(text);
                break;
            case 9:
                Img_coin.setImageResource(R.drawable.medal_30_lose);
                TxtCoin_num.setText(""+medal_num);
                TxtCoin_desc.setText(text);
                break;
            case 10:
                Img_coin.setImageResource(R.drawable.medal_sugar);
                TxtCoin_num.setText(""+medal_num);
                TxtCoin_desc.setText(text);
                break;
            case 11:
                Img_coin.setImageResource(R.drawable.medal_salt);
                TxtCoin_num.setText(""+medal_num);
                TxtCoin_desc.setText(text);
                break;
            case 12:
                Img_coin.setImageResource(R.drawable.medal_six_k_step);
                TxtCoin_num.setText(""+medal_num);
                TxtCoin_desc.setText(text);
                break;
            case 13:
                Img_coin.setImageResource(R.drawable.medal_ten_k_step);
                TxtCoin_num.setText(""+medal_num);
                TxtCoin_desc.setText(text);
                break;
            case 14:
                Img_coin.setImageResource(R.drawable.medal_fifteen_k_step);
                TxtCoin_num.setText(""+medal_num);
                TxtCoin_desc.setText(text);
                break;
            case 15:
                Img_coin.setImageResource(R.drawable.medal_hula_hoop);
                TxtCoin_num.setText(""+medal_num);
                TxtCoin_desc.setText(text);
                break;
            case 16:
                Img_coin.setImageResource(R.drawable.medal_one_up_seven);
                TxtCoin_num.setText(""+medal_num);
                TxtCoin_desc.setText(text);
                break;

        }


        // The listener closes over the field dialog_coin, so it dismisses whichever dialog the
        // field holds when clicked.
        TxtClose.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog_coin.dismiss();
                mPlayer.stop();
            }
        });

        // StartCheck(false) runs after the content is set and before the dialog is shown.
        StartCheck(false);

        dialog_coin.show();

    }

    /**
     * Inflates the custom toast layout, loads the font from assets on every call, and shows it for
     * a short time, raised 120 pixels from the bottom edge. The inflate root is looked up in
     * rootView, so rootView must already exist.
     */
    public void MyToast(String txt){

        LayoutInflater inflate = getActivity().getLayoutInflater();

        View layout = inflate.inflate(R.layout.toast_egg_layout,(ViewGroup) rootView.findViewById(R.id.toast_layout_root));

        TextView text = (TextView) layout.findViewById(R.id.text);
        text.setText(txt);
        Typeface font = Typeface.createFromAsset(
                getActivity().getAssets(),
                "files/Bmankan_edit.ttf");
        text.setTypeface(font);


        Toast toast = new Toast(getActivity().getApplicationContext());
        toast.setGravity(Gravity.BOTTOM, 0, 120);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(layout);
        toast.show();


    }

    /**
     * Seeds the logs database with one default user: the uid and username come from db, while sex,
     * avatar, height, weight, coins and all nutrition and goal fields get fixed starting values.
     * Both date fields use miladiDate_st moved back seven days (plus one hour, see
     * getNewDate_Date) joined with the current local time.
     */
    public void add_user() {

        user = db.getUserDetails();

        String user_id = user.get("uid");
        String fname = user.get("username");

        age = " "  +"17"   + "  " + "آبان" + " ماه " + " " + "1364";

        Date date_d = Calendar.getInstance(TimeZone.getDefault()).getTime();

        DateFormat f = new SimpleDateFormat("HH:mm:ss");
        f.setTimeZone(TimeZone.getDefault());
        // HH, mm and ss are already two digits, but turning them into ints drops the leading zero,
        // so the checks below add it back. Example: 09:05:07 becomes 9, 5, 7, then "09:05:07"
        // again.
        String[] s = f.format(date_d).split(":");
        int hour_l = Integer.valueOf(s[0]);
        int min_l = Integer.valueOf(s[1]);
        int sec_l = Integer.valueOf(s[2]);

        String hour = String.valueOf(hour_l);
        String min = String.valueOf(min_l);
        String sec = String.valueOf(sec_l);

        if (String.valueOf(hour_l).length() == 1) {
            hour = "0" + hour_l;
        }

        if (String.valueOf(min_l).length() == 1) {
            min = "0" + min_l;
        }

        if (String.valueOf(sec_l).length() == 1) {
            sec = "0" + sec_l;
        }

        localTime = hour + ":" + min + ":" + sec;

        HashMap<String, String> add_web = new HashMap<>();

        add_web.put("unique_id", user_id);
        add_web.put("sex", "1");
        add_web.put("avatar", "women_4");
        add_web.put("age", age);
        add_web.put("height", "170");
        add_web.put("weight", "60");
        add_web.put("coin", "490");
        add_web.put("h_score", "");
        add_web.put("calori", "0");
        add_web.put("energy", "0");
        add_web.put("protin", "0");
        add_web.put("carb", "0");
        add_web.put("fiber", "0");
        add_web.put("fat", "0");
        add_web.put("challenge", "new_ch");
        add_web.put("goal_w", "0-0-0-0-0-0-0-0-0-0-0-0-0-0");
        add_web.put("os_version", "");
        add_web.put("app_version", "");
        add_web.put("act", "2");
        // Example: miladiDate_st "2020/03/10" becomes 2020/03/03 01:00, whose Shamsi form plus
        // localTime fills perdate.
        add_web.put("perdate", getPersianDate(getNewDate_Date(-7,convert_to_date(miladiDate_st))) + " " + localTime);
        add_web.put("created_at", date_toString(getNewDate_Date(-7,convert_to_date(miladiDate_st))) + " " +localTime);
        add_web.put("phone_brand" , "");
        add_web.put("name" , fname);
        add_web.put("medal", "0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0");
        add_web.put("goal_num", "0-0,0-0,0-0,0-0,0-0,0-0");
        add_web.put("use", "1");
        // The parsed start date followed by nine "b" parts.
        add_web.put("bodyshape" , miladiDate_st + "-b-b-b-b-b-b-b-b-b") ;
        add_web.put("wrist" , "");
        add_web.put("waist" , "0.0-0-0.0-0.0-0-0-0-0-0.0-0-b-b-b-b-b-b-b");
        add_web.put("hip" , "");

        // The whole map goes to db_logs in one insert.
        db_logs.insertUser(add_web);

    }

    /**
     * Moves date by i days and one hour, then formats it as a Shamsi string. The one-hour step
     * moves it off midnight before converting.
     */
    public String getNewDate(int i , Date date){
        Calendar sDate = Calendar.getInstance();
        sDate.setTime(date);
        sDate.add(Calendar.DAY_OF_YEAR, i);
        sDate.add(Calendar.HOUR, 1);
        Date toDate = sDate.getTime();
        return PersianDate.getCurrentShamsidate_convert(toDate);
    }

    /**
     * The same shift as getNewDate, but it returns the Date itself. Example: 2020/03/10 00:00 with
     * i = -7 gives 2020/03/03 01:00.
     */
    public Date getNewDate_Date(int i , Date date){
        Calendar sDate = Calendar.getInstance();
        sDate.setTime(date);
        sDate.add(Calendar.DAY_OF_YEAR, i);
        sDate.add(Calendar.HOUR, 1);
        Date toDate = sDate.getTime();
        return toDate;
    }


    /**
     * Returns null when date_str does not match yyyy/MM/dd, so callers must pass a valid string.
     */
    public Date convert_to_date(String date_str){
        SimpleDateFormat formatPersian = new SimpleDateFormat("yyyy/MM/dd");
        Date date = null;
        try {
            date = formatPersian.parse(date_str);
        } catch (ParseException pe) {
            pe.printStackTrace();
        }
        return date;
    }


    /**
     * Converts any Date to a Shamsi string with the same converter getNewDate uses.
     */
    public String getPersianDate(Date date)
    {
        return PersianDate.getCurrentShamsidate_convert(date);
    }

    ///// for share

    private ImageView Img_logo;
    private TextView TxtFood, TxtWorkout;
    private TextView TxtCaloriBmr, TxtCaloriGoal;
    private LinearLayout Linear_c;
    private TextView Txt_share;


    /**
     * Measuring with UNSPECIFIED lets the layout take its natural size whatever its parent allows.
     * It is then laid out at the origin and its drawing cache is made into a bitmap before the
     * cache is turned off. Any exception gives null.
     */
    private Bitmap getBitmapFromView(LinearLayout linear) {
        try {
            linear.setDrawingCacheEnabled(true);
            linear.measure
                    (View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));

            linear.layout(0, 0, linear.getMeasuredWidth(), linear.getMeasuredHeight());
            linear.buildDrawingCache(true);
            Bitmap b = Bitmap.createBitmap(linear.getDrawingCache());

            linear.setDrawingCacheEnabled(false);
            return b;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Draws the view at its current laid-out size onto a new ARGB_8888 bitmap. A view not yet laid
     * out has zero width or height, and Bitmap.createBitmap rejects that.
     */
    public Bitmap viewToBitmap(View view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        view.draw(canvas);
        return bitmap;
    }

    ////////// share

    private void shareResultToFacebook() {
        // Prepares Linear_c for capture: the date text, the logo and small text sizes. It then
        // sends the captured image through an ACTION_SEND chooser. These view changes are not
        // undone after sharing, and any exception is caught and dropped.
        try {
            Txt_share.setText(ShamsiDate);
            Txt_share.setTypeface(Yekan);
            Txt_share.setTextSize(12);
            Img_logo.setVisibility(View.VISIBLE);
            TxtFood.setTextSize(7);
            TxtWorkout.setTextSize(7);
            TxtWorkout.setText("سوزانده شده");
            TxtCaloriBmr.setTextSize(7);
            TxtCaloriGoal.setTextSize(7);


            Bitmap bm = getBitmapFromView(Linear_c);

            Intent shareIntent = new Intent();
            shareIntent.setAction(Intent.ACTION_SEND);
            shareIntent.putExtra(Intent.EXTRA_STREAM, getImageUri(getActivity(), bm));
            shareIntent.setType("image/jpeg");
            startActivity(Intent.createChooser(shareIntent, "کالری امروز من"));
        } catch (Exception e) {
            String err = e.getMessage();
        }

    }

    /**
     * Saves the bitmap to the MediaStore image collection with an empty title and description,
     * then parses the returned path into a Uri. Any failure on the way leaves the result null.
     */
    public Uri getImageUri(Context inContext, Bitmap inImage) {
        Uri tempUri = null;

        try {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            inImage.compress(Bitmap.CompressFormat.PNG, 100, baos);

            String path = MediaStore.Images.Media.insertImage(inContext.getContentResolver(), inImage, "", "");
            tempUri = Uri.parse(path);
        } catch (Exception e) {

            String err = e.getMessage();
        }

        return tempUri;
    }





}
