/*
 * Binds a list of challenge participants, each a map of strings, to rows of a list view. The
 * constructor fixes today's Gregorian date, the current user's uid, colors and fonts. getView then
 * reads one map, highlights the user's own row, shows like and comment counts and counts the days
 * since the start date. It picks that day's goal and drives a circular progress, a success icon
 * and a secondary record text from the category ChallengeCalculator reports. When typeList is
 * "topTen", the first three rows get medals and the rank replaces the rate, and avatars load from
 * a URL with Picasso or from a drawable name.
 */
package ir.soldeno.mankan.challenge;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.vaibhavlakhera.circularprogressview.CircularProgressView;

import ir.soldeno.mankan.R;
import ir.soldeno.mankan.calculator.ChallengeCalculator;
import ir.soldeno.mankan.calculator.FontCalculator;
import ir.soldeno.mankan.welcome.DatabaseHandler_User;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class ChallengeListAdapter extends BaseAdapter {
    /**
     * Today's date as an unpadded year-month-day string, fixed when the adapter is built; every
     * row's day count is measured against it.
     */
    private String miladiDate_st;
    private Date MiladiDate;

    private LinearLayout linear_box;
    private Dialog dialogExtra;

    private Context context;
    private boolean result;
    private int ch;
    private String typeList;
    private List<HashMap<String, String>> name_listAdapter;

    private Typeface typeface, typeface_Medium, typeface_Bold,Icon;
    private LayoutInflater inflater;
    private RelativeLayout BaseLinear;
    private CircularProgressView progress;
    private ImageView ImgAvatar,Img_success;
    private TextView TxtName, TxtRecord_1, TxtDays, Txt_rate ,TxtRecord_2,TxtRecord_unit,TxtLike, TxtLikeIcon, TxtComment, TxtCommentIcon, TxtLastComment;

    private int DARK_BLUE ,LIKE_RED ,CH_COLOR;

    private final String TAG = "ChallengeListAdapter";

    private DatabaseHandler_User db;
    private HashMap<String, String> user;
    private String unique_id;

    //Calculator
    private ChallengeCalculator chCalc = new ChallengeCalculator();
    private FontCalculator fontCalc = new FontCalculator();

    public ChallengeListAdapter(Context context, List<HashMap<String, String>> name_list, int Challenge_id, boolean result, String typeList) {
// Constructor
        this.context = context;
        this.name_listAdapter = name_list;
        this.ch = Challenge_id;
        this.result = result;
        this.typeList = typeList;

        MiladiDate = new Date();
        // Date.getYear counts from 1900 and getMonth from zero, hence the corrections; the result
        // may lack leading zeros, which the yyyy-MM-dd parser in convert_to_date still reads.
        miladiDate_st = (MiladiDate.getYear() + 1900) + "-" + (MiladiDate.getMonth() + 1 )+ "-" + (MiladiDate.getDate());

        // user Details from database
        db = new DatabaseHandler_User(context);
        user = db.getUserDetails();
        // This uid is compared, ignoring case, with each row's "Uid" to decide which row gets the
        // highlight background.
        unique_id = user.get("uid");

        //Color
        DARK_BLUE = context.getResources().getColor(R.color.blue_splitGoal_darker);
        LIKE_RED = context.getResources().getColor(R.color.red);

        // font
        typeface = fontCalc.typeface();
        typeface_Medium = fontCalc.typeface_Medium();
        typeface_Bold = fontCalc.typeface_Bold();
        Icon = fontCalc.icon();

        inflater = LayoutInflater.from(context);
    }

    public int getCount() {
        return name_listAdapter.size();
    }

    public Object getItem(int position) {
        return name_listAdapter.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public int getItemViewType(int position) {
        return position;
    }


    /**
     * Every key read below must be present, since equalsIgnoreCase on a missing Uid, like_post,
     * goal_num or old_record, or Integer.parseInt on a missing ch_day or comment_number, throws.
     */
    public View getView(int position, View convertView, ViewGroup parent) {

        final UserHolder holder;
        if (convertView == null) {

            holder = new UserHolder();

            convertView = inflater.inflate(R.layout.challenge_list_users, parent, false);

            holder.Txt_favorite_icon = (TextView) convertView.findViewById(R.id.Txt_dialog_favorite_icon);
            // The layout's own background is saved once per inflated view so that later binds of a
            // recycled view can restore it after a highlight.
            holder.base_background = convertView.findViewById(R.id.BaseLinear).getBackground();

            convertView.setTag(holder);
        } else {
            // Get UserHolder instance
            holder = (UserHolder) convertView.getTag();
        }

        // These lookups run on every call and overwrite the adapter's shared view fields, which
        // therefore refer only to the row currently being bound.
        TxtName = (TextView) convertView.findViewById(R.id.TxtName_ch);
        TxtDays = (TextView) convertView.findViewById(R.id.TxtChDay);
        TxtRecord_1 = (TextView) convertView.findViewById(R.id.TxtRecord_ch);
        TxtRecord_unit = (TextView) convertView.findViewById(R.id.TxtRecord_unit);
        TxtRecord_2 = (TextView) convertView.findViewById(R.id.TxtRecord_2_ch);
        Txt_rate = (TextView) convertView.findViewById(R.id.TxtRate);
        ImgAvatar = (ImageView) convertView.findViewById(R.id.ImgAvatar);
        BaseLinear = (RelativeLayout) convertView.findViewById(R.id.BaseLinear);

        TxtLike = (TextView) convertView.findViewById(R.id.TxtLike);
        TxtLikeIcon = (TextView) convertView.findViewById(R.id.TxtLikeIcon);
        TxtComment = (TextView) convertView.findViewById(R.id.TxtComment);
        TxtCommentIcon = (TextView) convertView.findViewById(R.id.TxtCommentIcon);
        TxtLastComment = (TextView) convertView.findViewById(R.id.TxtLastComment);

        progress = (CircularProgressView) convertView.findViewById(R.id.Progress_challenge_new);
        Img_success = (ImageView) convertView.findViewById(R.id.Img_success);

        // font Call
        TxtName.setTypeface(typeface_Bold);
        TxtDays.setTypeface(typeface_Medium);
        TxtRecord_1.setTypeface(typeface_Bold);
        TxtRecord_2.setTypeface(typeface_Medium);
        Txt_rate.setTypeface(typeface_Medium);
        TxtRecord_unit.setTypeface(typeface_Medium);
        TxtLike.setTypeface(typeface_Medium);
        TxtComment.setTypeface(typeface_Medium);
        TxtLikeIcon.setTypeface(Icon);
        TxtCommentIcon.setTypeface(Icon);
        TxtLastComment.setTypeface(typeface_Medium);


        String e_id = name_listAdapter.get(position).get("id");
        String e_user = name_listAdapter.get(position).get("Uid");
        String e_name = name_listAdapter.get(position).get("name");
        String e_avatar = name_listAdapter.get(position).get("avatar");
        String e_record_1 = name_listAdapter.get(position).get("record_1");
        String e_record_2 = name_listAdapter.get(position).get("record_2");
        String e_record_3 = name_listAdapter.get(position).get("record_3");
        String e_record_4 = name_listAdapter.get(position).get("record_4");
        String e_record_5 = name_listAdapter.get(position).get("record_5");
        String e_wins_day = name_listAdapter.get(position).get("wins_day");
        String e_old_record = name_listAdapter.get(position).get("old_record");
        String e_date_Start = name_listAdapter.get(position).get("date_start");
        String e_date = name_listAdapter.get(position).get("date");
        String e_rate = name_listAdapter.get(position).get("rate");
        String goal_num = name_listAdapter.get(position).get("goal_num");
        String ch_color = name_listAdapter.get(position).get("ch_color");
        int ch_day = Integer.parseInt(name_listAdapter.get(position).get("ch_day"));
        String ch_type = name_listAdapter.get(position).get("ch_type");

        String like_post = name_listAdapter.get(position).get("like_post");
        String comment_post = name_listAdapter.get(position).get("comment_post");
        int comment_number = Integer.parseInt(name_listAdapter.get(position).get("comment_number"));

        // The category from getLoss selects the progress, success and record rules below ("up",
        // "loss", "gain", "control" or anything else), while isOkCh takes precedence in the
        // success and record branches.
        boolean isOkCh = chCalc.getOkCh(ch_type);
        String loss_normalize = chCalc.getLoss(ch_type);

        Log.d(TAG, "ch_type: " + ch_type);

        // The highlight background is set for the current user's row and the layout's own
        // background is restored otherwise, so a recycled view does not keep it.
        if (e_user.equalsIgnoreCase(unique_id)){
            BaseLinear.setBackgroundResource(R.drawable.round_shape_challenge_list_me);
        } else {
            BaseLinear.setBackgroundDrawable(holder.base_background);
        }


        /** post */

        if (like_post.equalsIgnoreCase("0")) {
            TxtLike.setVisibility(View.GONE);
            TxtLikeIcon.setVisibility(View.GONE);
        } else {
            TxtLike.setVisibility(View.VISIBLE);
            TxtLikeIcon.setVisibility(View.VISIBLE);
            TxtLike.setText(like_post);
        }

        // A comment_number below 2 hides the comment widgets; otherwise one less is shown, so 3
        // displays "2", with comment_post as the last comment.
        if (comment_number < 2) {
            TxtComment.setVisibility(View.GONE);
            TxtCommentIcon.setVisibility(View.GONE);
            TxtLastComment.setVisibility(View.GONE);
        } else {
            TxtComment.setVisibility(View.VISIBLE);
            TxtCommentIcon.setVisibility(View.VISIBLE);
            TxtLastComment.setVisibility(View.VISIBLE);
            TxtComment.setText(String.valueOf(comment_number - 1));

            TxtLastComment.setText(("آخرین نظر: " + " " + comment_post));

        }

        // ch_color must be a string Color.parseColor accepts, such as "#RRGGBB", or it throws
        // IllegalArgumentException.
        CH_COLOR = Color.parseColor(ch_color);
        int ch_goal_num = 0;

        // convert_to_date returns null for text that is not yyyy-MM-dd, and the getTime call below
        // then throws, so date_start must be well formed.
        Date date_start = convert_to_date(e_date_Start);
        Date date_nowDay = convert_to_date(miladiDate_st);
        // Both dates come from yyyy-MM-dd strings at midnight, so the difference rounds to whole
        // days; a start date in the future is clamped to day 0.
        long diff = date_nowDay.getTime() - date_start.getTime();
        int diff_days = (int) Math.round((double) diff / TimeUnit.DAYS.toMillis(1));

        if (diff_days < 0){
            diff_days = 0;
        }

        Log.d(TAG, "ch_goal_num: " + goal_num);
        // goal per day: pick today's goal from the dash-separated list
        if (goal_num.contains("-")) {

            // The goal list is indexed by day and its last entry repeats once the challenge
            // outlasts it: for "10-20-30", day index 1 picks "20" and day index 5 picks "30"; a
            // goal with no dash is used as it is.
            String[] goal_array = goal_num.split("-");
            for (int i = 0; i < goal_array.length; i++) {
                if (i == Math.min(diff_days, goal_array.length - 1)) {
                    goal_num = goal_array[i];
                }

            }

        }

        // Loss and gain goals may be decimals and are truncated, so "2.5" becomes 2; the other
        // categories need an integer string.
        if (loss_normalize.equalsIgnoreCase("loss") || loss_normalize.equalsIgnoreCase("gain")) {

            ch_goal_num = (int) Float.parseFloat(goal_num);


        } else {
            ch_goal_num = Integer.parseInt(goal_num);
        }


        //progress
        if (loss_normalize.equalsIgnoreCase("up")){
            // For "up" the progress is record_1 itself, which must be an integer string.
            progress.setTotal(ch_goal_num);
            progress.setProgress(Integer.parseInt(e_record_1), true);

        } else if (loss_normalize.equalsIgnoreCase("loss")) {
            // Loss measures the drop from record_2 to record_1: 80 to 77.5 is 2.5, drawn as 2
            // after the cast.
            float sub_num = Float.parseFloat(e_record_2) - Float.parseFloat(e_record_1);

            progress.setTotal(ch_goal_num);
            progress.setProgress((int) sub_num, true);

        } else if (loss_normalize.equalsIgnoreCase("gain")) {
            // Gain is the mirror image, record_1 minus record_2.
            float sub_num = Float.parseFloat(e_record_1) - Float.parseFloat(e_record_2);

            progress.setTotal(ch_goal_num);
            progress.setProgress((int) sub_num, true);
        } else if (loss_normalize.equalsIgnoreCase("control")) {
            // control challenges show no progress

        } else {

            // The fallback fills as record_1 stays below the goal: goal 10 with record_1 3 draws 7
            // of 10.
            progress.setTotal(ch_goal_num);
            progress.setProgress(ch_goal_num - (int)Float.parseFloat(e_record_1 ), true);
        }

        progress.setProgressColor(CH_COLOR);
        Txt_rate.setTextColor(CH_COLOR);


        TxtDays.setText("روز: " + (diff_days + 1));


        //show img_success of user in challenge with result
        TxtRecord_2.setVisibility(View.INVISIBLE);
        // Both are hidden on every bind so a recycled row does not keep the previous row's state;
        // the branches below only turn the icon on.
        Img_success.setVisibility(View.INVISIBLE);

        if (isOkCh) {
            if (e_record_2.equalsIgnoreCase("1")){
                Img_success.setVisibility(View.VISIBLE);
            }

        } else if (loss_normalize.equalsIgnoreCase("up")) {
            if (Integer.parseInt(e_record_1) >= ch_goal_num) {
                Img_success.setVisibility(View.VISIBLE);
                Log.e(TAG, "Img_success: up");
            }
        } else if (loss_normalize.equalsIgnoreCase("loss")) {
            // Loss succeeds once the drop reaches the goal: record_2 80 and goal 3 need record_1
            // at or below 77.
            if (Float.parseFloat(e_record_1) <= Float.parseFloat(e_record_2) - ch_goal_num) {
                Img_success.setVisibility(View.VISIBLE);
                Log.e(TAG, "Img_success: loss");
            }

        } else if (loss_normalize.equalsIgnoreCase("gain")) {

            // Gain needs record_1 at or above record_2 plus the goal.
            if (Float.parseFloat(e_record_1) >= Float.parseFloat(e_record_2) + ch_goal_num ) {
                Img_success.setVisibility(View.VISIBLE);
                Log.e(TAG, "Img_success: gain");
            }
        } else if (loss_normalize.equalsIgnoreCase("control")) {


            // Control succeeds when record_1 has not risen above record_2.
            if (Float.parseFloat(e_record_1) <= Float.parseFloat(e_record_2)) {
                Img_success.setVisibility(View.VISIBLE);
                Log.e(TAG, "Img_success: control");
            }

        } else {


            // With record_2 "0" the only test is record_1 at or below the goal.
            if (e_record_2.equalsIgnoreCase("0")) {

                if (Integer.parseInt(e_record_1) <= ch_goal_num) {
                    Img_success.setVisibility(View.VISIBLE);
                    Log.e(TAG, "Img_success: else - 1");
                }

            } else {

                // Otherwise record_1 must be non-zero, within the goal, and times 4 at least
                // record_2 over 20 in integer division: record_1 2, record_2 100, goal 5 gives 8
                // >= 5 and shows the icon, while record_1 1 gives 4 < 5 and stays hidden.
                if (((int) Float.parseFloat(e_record_1)) <= ch_goal_num && (((int) Float.parseFloat(e_record_1)) * 4) >= ((int) Float.parseFloat(e_record_2)/20) && ((int) Float.parseFloat(e_record_1)) != 0) {
                    Img_success.setVisibility(View.VISIBLE);
                    Log.e(TAG, "Img_success: else - 2");
                }
            }
        }

        //show the user in challenge without result
        if (!loss_normalize.equalsIgnoreCase("up") && !isOkCh){

            // The secondary text is shown for every category except "up", and not for isOkCh
            // challenges.
            TxtRecord_2.setVisibility(View.VISIBLE);
            if (loss_normalize.equalsIgnoreCase("loss")){
                // Rounds to one decimal: a change of 2.46 becomes 24.6, rounds to 25, then 2.5; a
                // negative change shows as 0.
                double re_2 =Math.round((Float.parseFloat(e_record_2) - Float.parseFloat(e_record_1)) * 10.0F) / 10.0;

                if (re_2 < 0){
                    re_2 = 0;
                }
                TxtRecord_2.setText("  |  " + re_2 + " کاهش");

            } else if (loss_normalize.equalsIgnoreCase("gain")) {
                double re_2 =Math.round((Float.parseFloat(e_record_1) - Float.parseFloat(e_record_2 )) * 10.0F) / 10.0;

                if (re_2 < 0){
                    re_2 = 0;
                }
                TxtRecord_2.setText("  |  " + re_2 + " افزایش");

            } else if (loss_normalize.equalsIgnoreCase("control")) {
                double re_2 =Math.round((Float.parseFloat(e_record_2) - Float.parseFloat(e_record_1 )) * 10.0F) / 10.0;

                // Control keeps the sign: a negative difference is shown as its absolute value
                // with the other label.
                if (re_2 < 0){
                    TxtRecord_2.setText("  |  " + Math.abs(re_2) + " افزایش");
                } else {
                    TxtRecord_2.setText("  |  " + re_2 + " کاهش");
                }

            } else {

                TxtRecord_2.setText("  |  " + e_record_2 + " درصد" + "  |  " + "روز موفق: " + e_wins_day);
            }

        }


        // This runs after the block above, so for isOkCh challenges the wins-day text is the one
        // left showing.
        if (isOkCh) {
            TxtRecord_2.setVisibility(View.VISIBLE);
            TxtRecord_2.setText("  |  " + "روزهای موفق: " + e_wins_day);

        }

        // A non-zero old_record replaces the secondary text and hides the success icon for every
        // category except loss and gain; it runs after the success checks, so it overrides them.
        if (!e_old_record.equalsIgnoreCase("0") && !loss_normalize.equalsIgnoreCase("loss") && !loss_normalize.equalsIgnoreCase("gain")){
            Img_success.setVisibility(View.INVISIBLE);
            TxtRecord_2.setVisibility(View.VISIBLE);
            TxtRecord_2.setText("  |  " + "آخرین رکورد: " + e_old_record);
        }

        // Medal to top ten rank
        if (typeList.equalsIgnoreCase("topTen")){
            // Only the top three positions get medals, as in mChallenge's dialog.
            switch (position){
                case 0:
                    Img_success.setVisibility(View.VISIBLE);
                    Img_success.setImageResource(R.drawable.challenge_okey_medal_1);
                    break;
                case 1:
                    Img_success.setVisibility(View.VISIBLE);
                    Img_success.setImageResource(R.drawable.challenge_okey_medal_2);
                    break;
                case 2:
                    Img_success.setVisibility(View.VISIBLE);
                    Img_success.setImageResource(R.drawable.challenge_okey_medal_3);
                    break;
                // Rows past the third only get the plain icon image back, so a recycled row shows
                // no medal; their visibility stays as set above.
                default:
                    Img_success.setImageResource(R.drawable.challenge_okey);
                    break;
            }
        }


        try {

            // A null avatar throws here and is caught, falling back to avatar_fit_1; "selfAvatar"
            // becomes a profile picture URL built from the row's user id.
            if (e_avatar.equalsIgnoreCase("selfAvatar")) {
                String img_url = "https://app-server.example/LogUsers/ProfilePic/" + e_user + "-Img.jpg";

                e_avatar = img_url;
            }

        } catch (Exception ee) {

            e_avatar = "avatar_fit_1";
        }

        // set image avatar

        if (e_avatar.contains("http")){
            // Any avatar containing "http" loads remotely with men_1 as the placeholder and error
            // image; other values are treated as drawable resource names.
            Picasso.get().load(e_avatar).placeholder(R.drawable.men_1).error(R.drawable.men_1).into(ImgAvatar);

        }else {
            String imgUrl = "drawable/" + e_avatar;

            // getIdentifier returns 0 when no drawable has that name.
            ImgAvatar.setImageResource(context.getResources().getIdentifier(imgUrl, null, context.getPackageName()));

        }

        // set TextView
        TxtName.setText(e_name);
        TxtRecord_1.setText( e_record_1 );
        TxtRecord_unit.setText(chCalc.getUnit(ch_type));

        //top ten rank
        if (typeList.equalsIgnoreCase("topTen")){

            // In the top-ten list the rank shown is position plus one, so the first row shows 1.
            Txt_rate.setText(String.valueOf(position + 1) );

        } else {
            Txt_rate.setText( e_rate );
        }


        // isOkCh rows hide the numeric record and its unit, leaving only the wins-day text.
        if (isOkCh){
            TxtRecord_1.setVisibility(View.INVISIBLE);
            TxtRecord_unit.setVisibility(View.INVISIBLE);


        }

        return convertView;
    }

    /**
     * Per-view cache stored in the row's tag; base_background restores the look of rows that are
     * not the current user's.
     */
    static class UserHolder {
        TextView Txt_favorite_icon;
        Drawable base_background;
    }


    /**
     * Parses yyyy-MM-dd to midnight in the default time zone; on failure it prints the stack trace
     * and returns null.
     */
    public Date convert_to_date(String date_st) {

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Date date = null;
        try {

            date = sdf.parse(date_st);

        } catch (ParseException e) {

            e.printStackTrace();

        }
        return date;
    }

}
