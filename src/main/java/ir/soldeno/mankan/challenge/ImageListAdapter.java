/*
 * Binds a fixed list of challenge posts to compact list rows and wires each row's like, report and
 * edit actions. Each row is filled from one map in the backing list, and the adapter-wide
 * challenge type picks how the row's numbers, progress bar and success badge are shown. Like taps
 * are handed to the hosting Challenge_Activity, and the adapter rewrites the post's "like_users"
 * string in the backing list so the next bind shows the new state. The report option builds a
 * one-item JSON array and posts it with an asynchronous HTTP client; the response is only printed.
 */
package ir.soldeno.mankan.challenge;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.gson.GsonBuilder;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.squareup.picasso.Picasso;

import cz.msebera.android.httpclient.Header;

import ir.soldeno.mankan.R;
import ir.soldeno.mankan.welcome.DatabaseHandler_User;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The Context passed in must be a Challenge_Activity, because getView casts it to reach the
 * activity's like, edit, position and result callbacks; any other Context gives a
 * ClassCastException on the first such cast.
 */
public class ImageListAdapter extends BaseAdapter {

    private  String TAG = "Challenge Adapter";
    /**
     * These view fields are reassigned on every getView call, so they always point at the row
     * bound most recently and are only meaningful inside that call; listeners capture locals
     * instead of relying on them.
     */
    TextView TxtName, TxtName_1, Txt_day, TxtWStart_num, TxtWCurrent_num, TxtWStart, TxtWCurrent, TxtMessage, TxtExtra, Txt_comment_title, Txt_comment_num, Txt_favorite_num, Txt_favorite_title, Txt_all_comment, Txt_list_last_name, TxtWStart_num_win, TxtWCurrent_num_win, TxtWStart_win, TxtWCurrent_win;
    private Dialog dialogExtra;
    private ImageView ImgAvatar, Img_success;
    private LinearLayout linear_box;
    private Context context;
    /**
     * Each map is keyed by strings such as "unique_id", "like", "like_users" and "day_ch"; the
     * list is shared with the caller, and like taps write new "like_users" values straight into
     * it.
     */
    private List<HashMap<String, Comparable>> name_listAdapter;
    private TextView Txt_favorite_icon, Txt_list_comment_edit;
    private TextView Txt_last_comment;
    /**
     * When true, rows of every challenge type except 1, 2 and 10 call the activity's resultVoid
     * each time they are bound.
     */
    private boolean result;
    /**
     * Fixed for the life of the adapter and used as the switch key in getView, so every row takes
     * the same branch and recycled rows get the same visibility changes again.
     */
    private int challengeType;
    private ProgressBar progress;
    private Typeface Icon, Yekan;
    /**
     * Colour ints resolved once in the constructor: DARK_BLUE for a running challenge day,
     * LIKE_RED for an existing like and an ended challenge.
     */
    private int DARK_BLUE, LIKE_RED;
    private LayoutInflater inflater;
    private DatabaseHandler_User db;
    private HashMap<String, String> user;
    /**
     * The logged-in user's id, compared with each post's owner id and searched for in each post's
     * liker list.
     */
    private String unique_id;

    /**
     * Loads the current user, colours and fonts once so getView does no asset or database work for
     * them; Challenge_id is the type code the switch in getView uses.
     */
    public ImageListAdapter(Context context, List<HashMap<String, Comparable>> name_list, int Challenge_id, boolean result) {
        this.context = context;
        this.name_listAdapter = name_list;
        this.challengeType = Challenge_id;
        this.result = result;

        // The user's details map must contain "uid"; a null id would make the equalsIgnoreCase
        // owner check in getView throw a NullPointerException.
        db = new DatabaseHandler_User(context);
        user = db.getUserDetails();
        unique_id = user.get("uid");

        DARK_BLUE = context.getResources().getColor(R.color.blue_splitGoal_darker);
        LIKE_RED  = context.getResources().getColor(R.color.red);
        // Both typefaces come from the app's assets folder; a missing file makes createFromAsset
        // throw here, at construction, and not while binding rows.
        Yekan = Typeface.createFromAsset(context.getAssets(), "files/Bmankan_edit.ttf");
        Icon  = Typeface.createFromAsset(context.getAssets(), "files/socicon.ttf");
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // One row per map; the list is read live, so the owner must call notifyDataSetChanged
        // after changing its size.
        return name_listAdapter.size();
    }

    @Override
    public Object getItem(int position) {
        return name_listAdapter.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override public int getItemViewType(int position) {return position;}

    /**
     * Binds one post: reuses or inflates the row, sets fonts, fills text and avatar, picks owner
     * or other styling, wires the like toggle, shows the challenge day, then lets the challenge
     * type decide the numeric fields, progress and success badge.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        UserHolder viewHolder;

        // A row is inflated only when the list has no recycled view to offer; its holder is
        // created once and kept as the view's tag.
        if (convertView == null) {

            convertView = inflater.inflate(R.layout.challenge_list_layout_new_compact, parent, false);
            viewHolder = new UserHolder();

            // Only the favourite icon is cached in the holder, because the like listeners capture
            // the holder and change this one view after binding.
            viewHolder.Txt_favorite_icon = (TextView) convertView.findViewById(R.id.Txt_dialog_favorite_icon);

            convertView.setTag(viewHolder);

        } else {
            viewHolder = (UserHolder) convertView.getTag();
        }

        // All other views are looked up again on every bind and stored in the shared fields.
        TxtName                = (TextView) convertView.findViewById(R.id.TxtName_ch);
        TxtName_1              = (TextView) convertView.findViewById(R.id.TxtName_ch_1);
        TxtWCurrent            = (TextView) convertView.findViewById(R.id.TxtW_current);
        TxtWCurrent_num        = (TextView) convertView.findViewById(R.id.TxtW_current_num);
        TxtWStart_num          = (TextView) convertView.findViewById(R.id.TxtW_start_num);
        TxtWStart              = (TextView) convertView.findViewById(R.id.TxtW_start);
        TxtMessage             = (TextView) convertView.findViewById(R.id.TxtMessage);
        TxtExtra               = (TextView) convertView.findViewById(R.id.Txt_dialog_extra);
        Txt_comment_title      = (TextView) convertView.findViewById(R.id.Txt_list_ch_comment_title);
        Txt_comment_num        = (TextView) convertView.findViewById(R.id.Txt_list_ch_comment_num);
        Txt_favorite_num       = (TextView) convertView.findViewById(R.id.Txt_list_ch_favorite_num);
        Txt_favorite_title     = (TextView) convertView.findViewById(R.id.Txt_list_ch_favorite_title);
        Txt_all_comment        = (TextView) convertView.findViewById(R.id.Txt_list_all_comment);
        Txt_last_comment       = (TextView) convertView.findViewById(R.id.Txt_list_last_comment);
        Txt_list_last_name     = (TextView) convertView.findViewById(R.id.Txt_list_last_name);
        linear_box             = (LinearLayout) convertView.findViewById(R.id.Linear_list_ch_comment_box_1);
        Txt_list_comment_edit  = (TextView) convertView.findViewById(R.id.Txt_list_ch_comment_edit);
        Txt_day                = (TextView) convertView.findViewById(R.id.TxtW_day);
        TxtWCurrent_win        = (TextView) convertView.findViewById(R.id.TxtW_current_win);
        TxtWCurrent_num_win    = (TextView) convertView.findViewById(R.id.TxtW_current_num_win);
        TxtWStart_num_win      = (TextView) convertView.findViewById(R.id.TxtW_start_num_win);
        TxtWStart_win          = (TextView) convertView.findViewById(R.id.TxtW_start_win);
        ImgAvatar              = (ImageView) convertView.findViewById(R.id.ImgAvatar);
        TextView TxtWstart_kg1 = (TextView) convertView.findViewById(R.id.TxtW_kg_1);
        TextView TxtWstart_kg2 = (TextView) convertView.findViewById(R.id.TxtW_kg_2);
        progress               = (ProgressBar) convertView.findViewById(R.id.Progress_challenge_new);
        Img_success            = (ImageView) convertView.findViewById(R.id.Img_success);

        TxtName.setTypeface(Yekan);
        TxtName_1.setTypeface(Yekan);
        TxtWCurrent.setTypeface(Yekan);
        TxtWCurrent_num.setTypeface(Yekan);
        TxtWStart_num.setTypeface(Yekan);
        TxtWStart.setTypeface(Yekan);
        TxtMessage.setTypeface(Yekan);
        // TxtExtra and the favourite icon use the icon font, so their text shows glyphs; all other
        // labels use the text font.
        TxtExtra.setTypeface(Icon);
        viewHolder.Txt_favorite_icon.setTypeface(Icon);
        Txt_comment_title.setTypeface(Yekan);
        Txt_comment_num.setTypeface(Yekan);
        Txt_favorite_num.setTypeface(Yekan);
        Txt_favorite_title.setTypeface(Yekan);
        Txt_all_comment.setTypeface(Yekan);
        Txt_last_comment.setTypeface(Yekan);
        Txt_list_last_name.setTypeface(Yekan);
        Txt_list_comment_edit.setTypeface(Yekan);
        Txt_day.setTypeface(Yekan);
        TxtWCurrent_win.setTypeface(Yekan);
        TxtWCurrent_num_win.setTypeface(Yekan);
        TxtWStart_num_win.setTypeface(Yekan);
        TxtWStart_win.setTypeface(Yekan);

        // Every key read here must exist in the map, since toString on a missing value throws a
        // NullPointerException.
        String post_id                = name_listAdapter.get(position).get("unique_id").toString();
        String like                   = name_listAdapter.get(position).get("like").toString();
        String like_users             = name_listAdapter.get(position).get("like_users").toString();
        String id_comment             = name_listAdapter.get(position).get("id_comment").toString();
        String day_ch                 = name_listAdapter.get(position).get("day_ch").toString();
        String name                   = name_listAdapter.get(position).get("name").toString();
        String avatar                 = name_listAdapter.get(position).get("avatar").toString();
        String desc                   = name_listAdapter.get(position).get("desc").toString();
        String last_comment           = name_listAdapter.get(position).get("last_comment").toString();
        String last_comment_num       = name_listAdapter.get(position).get("num_comment").toString();
        String medal_1                = name_listAdapter.get(position).get("medal").toString();
        String medal_1_day            = name_listAdapter.get(position).get("day_medal").toString();

        // Values holding "http" are loaded by URL with the default avatar as placeholder and on
        // error; anything else is taken as the name of a drawable resource.
        if (avatar.contains("http")){

            Picasso.get()
                    .load(avatar)
                    .placeholder(R.drawable.men_1)
                    .error(R.drawable.men_1)
                    .into(ImgAvatar);

        }else{
            //dynamically adding images
            String sImageUri = "drawable/" + avatar;
            // getIdentifier returns 0 when no drawable has that name, and that 0 is passed on to
            // setImageResource.
            int imageResource = context.getResources().getIdentifier(sImageUri, null, context.getPackageName());
            ImgAvatar.setImageResource(imageResource);
        }

        TxtName.setText(name);
        TxtMessage.setText(desc);
        Txt_favorite_num.setText(like);
        Txt_last_comment.setText(last_comment);
        Txt_comment_num.setText(last_comment_num);
        TxtWCurrent_num_win.setText(medal_1);
        TxtWStart_num_win.setText(medal_1_day);


        // The listener captures this row's comment id, so the options dialog reports the right
        // post even after the row is recycled.
        TxtExtra.setOnClickListener(view -> {

            dialog_Extra(id_comment);
        });

        // The post's "unique_id" key holds the owner's id; a case-insensitive match with the
        // logged-in user marks the row as the user's own post.
        if (unique_id.equalsIgnoreCase(post_id)){

            //خودم.
            linear_box.setBackground(context.getResources().getDrawable(R.drawable.round_shape_egg_color));
            viewHolder.Txt_favorite_icon.setVisibility(View.INVISIBLE);

            String comment = name_listAdapter.get(position).get("desc").toString();

            // Tells the activity the user's own like count and row position each time this row is
            // bound.
            Challenge_Activity challenge_activity = (Challenge_Activity) context;
            challenge_activity.getLikeAndPos(like, position);

            if (Integer.valueOf(like) > 5){
                int farz  = Integer.valueOf(like) / 5;
                farz = Math.round(farz);
            }

            // The edit button is shown only on the user's own post and opens the activity's
            // settings dialog; other rows set it to GONE so a recycled row never keeps it.
            Txt_list_comment_edit.setVisibility(View.VISIBLE);

            Txt_list_comment_edit.setOnClickListener(view -> {

                challenge_activity.openDialogSetting();

            });

        }else{
            //دیگران.
            linear_box.setBackground(context.getResources().getDrawable(R.drawable.round_shape_bottom));
            // The like icon is hidden on the user's own post and shown on all others, so users
            // cannot like themselves.
            viewHolder.Txt_favorite_icon.setVisibility(View.VISIBLE);
            Txt_list_comment_edit.setVisibility(View.GONE);
        }


        // The "-"-joined liker ids decide whether the current user has already liked this post.
        if (Arrays.asList(like_users.split("-")).contains(unique_id)) {

            //vote red
            viewHolder.Txt_favorite_icon.setTextColor(LIKE_RED);

            // Already liked: a tap turns the icon white, reports an unlike to the activity with
            // the bound like count, and removes the user from the stored liker string.
            viewHolder.Txt_favorite_icon.setOnClickListener(view -> {

                Animation myFadeInAnimation = AnimationUtils.loadAnimation(context, R.anim.image_button);
                viewHolder.Txt_favorite_icon.startAnimation(myFadeInAnimation);
                viewHolder.Txt_favorite_icon.setTextColor(context.getResources().getColor(R.color.white));

                Challenge_Activity challenge_activity = (Challenge_Activity) context;
                challenge_activity.onClickLike(id_comment, like, true);

                // Only "like_users" is written back; the "like" count in the map and the count
                // label stay as they were bound.
                String like_users_new = update_like_users(like_users);
                name_listAdapter.get(position).put("like_users", like_users_new);
            });

        } else {
            //change text white
            viewHolder.Txt_favorite_icon.setTextColor(context.getResources().getColor(R.color.white));

            // Not yet liked: a tap turns the icon red, reports a like, and appends the user's id
            // to the liker string.
            viewHolder.Txt_favorite_icon.setOnClickListener(view -> {

                Animation myFadeInAnimation = AnimationUtils.loadAnimation(context, R.anim.image_button);
                viewHolder.Txt_favorite_icon.startAnimation(myFadeInAnimation);
                viewHolder.Txt_favorite_icon.setTextColor(LIKE_RED);

                Challenge_Activity challenge_activity = (Challenge_Activity) context;
                challenge_activity.onClickLike(id_comment, like, false);

                // For example, "-7-12" with user id 30 becomes "-7-12-30", and an empty string
                // becomes "-30", so every stored string starts with a dash.
                String like_users_new = like_users + "-" + unique_id;
                name_listAdapter.get(position).put("like_users", like_users_new);
            });

        }


        // day_ch must be an integer string, or Integer.valueOf throws; negative means the
        // challenge is over and shows the end label in red.
        if (Integer.valueOf(day_ch) < 0) {
            //challenge time is over
            Txt_day.setText("پایان زمان چالش");
            Txt_day.setTextColor(LIKE_RED);
        } else {

            // Day zero gets its own preparation label; any positive day shows "day N" in dark
            // blue.
            if (day_ch.equalsIgnoreCase("0")){
                Txt_day.setText("روز آمادگی");
            }else{
                Txt_day.setText("روز  " + day_ch + " چالش");
            }

            Txt_day.setTextColor(DARK_BLUE);
        }

        // Start and current weight are parsed for every type, so both keys must hold numbers even
        // in step, carb and workout challenges that do not show them.
        float s_weight = Float.valueOf(name_listAdapter.get(position).get("s_weight").toString());
        float weight = Float.valueOf(name_listAdapter.get(position).get("weight").toString());
        int progress_number;

        //choose challenge type
        switch (challengeType) {
            // Types 1 and 2 bind identically: both weights shown, progress hidden, no success
            // badge or result callback.
            case 1:
                progress.setVisibility(View.INVISIBLE);
                TxtWStart_num.setText(s_weight + "");
                TxtWCurrent_num.setText(weight + "");
                TxtWStart_num_win.setVisibility(View.GONE);
                TxtWStart_win.setVisibility(View.GONE);
                TxtWCurrent_win.setText("تعداد چالش های موفق:");
                break;

            case 2:
                progress.setVisibility(View.INVISIBLE);
                TxtWStart_num.setText(s_weight + "");
                TxtWCurrent_num.setText(weight + "");
                TxtWStart_num_win.setVisibility(View.GONE);
                TxtWStart_win.setVisibility(View.GONE);
                TxtWCurrent_win.setText("تعداد چالش های موفق:");
                break;

            // Loss goal of 1 kg: the badge shows once weight is at least one below start, for
            // example 80.0 to 79.0.
            case 3:
                //1Kg challenge:
                if (weight <= s_weight - 1){
                    Img_success.setVisibility(View.VISIBLE);
                }else{
                    Img_success.setVisibility(View.INVISIBLE);
                }
                TxtWStart_num.setText(s_weight + "");
                TxtWCurrent_num.setText(weight + "");
                TxtWCurrent_win.setText("تعداد چالش های موفق:");
                TxtWStart_num_win.setVisibility(View.GONE);
                TxtWStart_win.setVisibility(View.GONE);

                progress.setMax(10);
                // Each 0.1 kg lost is one unit, for example 80.0 to 79.4 gives round(0.6 × 10) = 6
                // of 10; a gain gives a negative value, which ProgressBar clamps to 0.
                progress_number = Math.round((s_weight - weight)*10);
                progress.setProgress(progress_number);
                // Rotating 180 degrees makes the bar fill from the opposite edge; every type that
                // shows progress does this.
                progress.setRotation(180);

                if (result){
                    Challenge_Activity challenge_activity = (Challenge_Activity) context;
                    challenge_activity.resultVoid();
                }

                break;

            // 2 kg loss goal with the same 0.1 kg-per-unit scale, so the maximum is 20 units.
            case 4:
                //2Kg challenge:
                if (weight <= s_weight - 2){
                    Img_success.setVisibility(View.VISIBLE);
                }else{
                    Img_success.setVisibility(View.INVISIBLE);
                }
                TxtWStart_num.setText(s_weight + "");
                TxtWCurrent_num.setText(weight + "");
                TxtWCurrent_win.setText("تعداد چالش های موفق:");
                TxtWStart_num_win.setVisibility(View.GONE);
                TxtWStart_win.setVisibility(View.GONE);

                progress.setMax(20);
                progress_number = Math.round((s_weight - weight)*10);
                progress.setProgress(progress_number);
                progress.setRotation(180);

                if (result){
                    Challenge_Activity challenge_activity = (Challenge_Activity) context;
                    challenge_activity.resultVoid();
                }

                break;

            case 5:

                // 3 kg loss goal; the maximum of 30 units keeps the same 0.1 kg-per-unit scale.
                if (weight <= s_weight - 3){
                    Img_success.setVisibility(View.VISIBLE);
                }else{
                    Img_success.setVisibility(View.INVISIBLE);
                }

                //3Kg challenge:
                TxtWStart_num.setText(s_weight + "");
                TxtWCurrent_num.setText(weight + "");
                TxtWCurrent_win.setText("تعداد چالش های موفق:");
                TxtWStart_num_win.setVisibility(View.GONE);
                TxtWStart_win.setVisibility(View.GONE);

                progress.setMax(30);
                progress_number = Math.round((s_weight - weight)*10);
                progress.setProgress(progress_number);
                progress.setRotation(180);

                if (result){
                    Challenge_Activity challenge_activity = (Challenge_Activity) context;
                    challenge_activity.resultVoid();
                }

                break;

            case 6:
                //5Kg challenge:
                if (weight <= s_weight - 5){
                    Img_success.setVisibility(View.VISIBLE);
                }else{
                    Img_success.setVisibility(View.INVISIBLE);
                }
                TxtWStart_num.setText(s_weight + "");
                TxtWCurrent_num.setText(weight + "");
                TxtWCurrent_win.setText("تعداد چالش های موفق:");
                TxtWStart_num_win.setVisibility(View.GONE);
                TxtWStart_win.setVisibility(View.GONE);

                progress.setMax(50);
                progress_number = Math.round((s_weight - weight)*10);
                progress.setProgress(progress_number);
                progress.setRotation(180);

                if (result){
                    Challenge_Activity challenge_activity = (Challenge_Activity) context;
                    challenge_activity.resultVoid();
                }

                break;

            // Step challenge with a 6000-step goal: the weight labels and both unit labels are
            // hidden and the step count is shown in the start slot.
            case 7:

                String step    = name_listAdapter.get(position).get("step").toString();
                String medal_7 = name_listAdapter.get(position).get("medal").toString();

                int step_goal = 6000;

                // "step" must be an integer string; reaching the goal exactly counts as success,
                // so 6000 shows the badge and 5999 does not.
                if (Integer.valueOf(name_listAdapter.get(position).get("step").toString()) >= step_goal){
                    Img_success.setVisibility(View.VISIBLE);
                }else{
                    Img_success.setVisibility(View.INVISIBLE);
                }

                //step challenge:
                TxtWStart.setText("تعداد گام:");
                TxtWCurrent.setVisibility(View.GONE);
                TxtWStart_num.setText(step);
                TxtWCurrent_num.setVisibility(View.GONE);
                TxtWstart_kg1.setVisibility(View.GONE);
                TxtWstart_kg2.setVisibility(View.GONE);

                // An "expired" value of 1 or 2 hides the step label and count; any other integer
                // shows them again, which a recycled row needs.
                if (Integer.valueOf(name_listAdapter.get(position).get("expired").toString()) == 2 || Integer.valueOf(name_listAdapter.get(position).get("expired").toString()) == 1){

                    TxtWStart.setVisibility(View.GONE);
                    TxtWStart_num.setVisibility(View.GONE);
                }else{
                    TxtWStart.setVisibility(View.VISIBLE);
                    TxtWStart_num.setVisibility(View.VISIBLE);
                }

                // The bar's maximum is the goal itself, so progress is the raw step count, for
                // example 3000 of 6000 fills half.
                progress.setMax(step_goal);
                progress_number = Integer.valueOf(name_listAdapter.get(position).get("step").toString());
                progress.setProgress(progress_number);
                progress.setRotation(180);

                if (result){
                    Challenge_Activity challenge_activity = (Challenge_Activity) context;
                    challenge_activity.resultVoid();
                }

                break;

            // Same layout and logic as type 7 with a 10000-step goal.
            case 8:

                String step_8         = name_listAdapter.get(position).get("step").toString();
                String medal_8        = name_listAdapter.get(position).get("medal").toString();

                int step_goal_8 = 10000;

                if (Integer.valueOf(name_listAdapter.get(position).get("step").toString()) >= step_goal_8){
                    Img_success.setVisibility(View.VISIBLE);
                }else{
                    Img_success.setVisibility(View.INVISIBLE);
                }

                //step challenge:
                TxtWStart.setText("تعداد گام:");
                TxtWCurrent.setVisibility(View.GONE);
                TxtWStart_num.setText(String.valueOf(step_8));
                TxtWCurrent_num.setVisibility(View.GONE);
                TxtWstart_kg1.setVisibility(View.GONE);
                TxtWstart_kg2.setVisibility(View.GONE);

                if (Integer.valueOf(name_listAdapter.get(position).get("expired").toString()) == 2 || Integer.valueOf(name_listAdapter.get(position).get("expired").toString()) == 1){

                    TxtWStart.setVisibility(View.GONE);
                    TxtWStart_num.setVisibility(View.GONE);
                }else{
                    TxtWStart.setVisibility(View.VISIBLE);
                    TxtWStart_num.setVisibility(View.VISIBLE);
                }

                progress.setMax(step_goal_8);
                progress_number = Integer.valueOf(name_listAdapter.get(position).get("step").toString());
                progress.setProgress(progress_number);
                progress.setRotation(180);

                if (result){
                    Challenge_Activity challenge_activity = (Challenge_Activity) context;
                    challenge_activity.resultVoid();
                }

                break;

            // Same layout and logic as type 7 with a 15000-step goal.
            case 9:

                String step_9         = name_listAdapter.get(position).get("step").toString();
                String medal_9        = name_listAdapter.get(position).get("medal").toString();

                int step_goal_9 = 15000;

                if (Integer.valueOf(name_listAdapter.get(position).get("step").toString()) >= step_goal_9){
                    Img_success.setVisibility(View.VISIBLE);
                }else{
                    Img_success.setVisibility(View.INVISIBLE);
                }

                //step challenge:
                TxtWStart.setText("تعداد گام:");
                TxtWCurrent.setVisibility(View.GONE);
                TxtWStart_num.setText(step_9 + "");
                TxtWCurrent_num.setVisibility(View.GONE);
                TxtWstart_kg1.setVisibility(View.GONE);
                TxtWstart_kg2.setVisibility(View.GONE);

                if (Integer.valueOf(name_listAdapter.get(position).get("expired").toString()) == 2 || Integer.valueOf(name_listAdapter.get(position).get("expired").toString()) == 1){

                    TxtWStart.setVisibility(View.GONE);
                    TxtWStart_num.setVisibility(View.GONE);
                }else{
                    TxtWStart.setVisibility(View.VISIBLE);
                    TxtWStart_num.setVisibility(View.VISIBLE);
                }

                progress.setMax(step_goal_9);
                progress_number = Integer.valueOf(name_listAdapter.get(position).get("step").toString());
                progress.setProgress(progress_number);
                progress.setRotation(180);

                if (result){
                    Challenge_Activity challenge_activity = (Challenge_Activity) context;
                    challenge_activity.resultVoid();
                }

                break;

            // Carbohydrate challenge with a 100 g daily limit; this branch never calls resultVoid.
            case 10:

                float carb_goal = 100;
                float carb = Float.valueOf(name_listAdapter.get(position).get("carb").toString());

                //carb challenge:
                TxtWStart.setText("کربوهیدرات امروز: ");
                TxtWStart_num.setText(carb + "");
                TxtWCurrent.setVisibility(View.GONE);
                TxtWCurrent_num.setVisibility(View.GONE);
                TxtWstart_kg2.setText("gr");
                TxtWstart_kg1.setVisibility(View.GONE);

                // Success needs an intake of at most 100 that is not zero, so 0 shows no badge
                // while 0.5 and 100 both show it.
                if (carb <= carb_goal && carb != 0){
                    Img_success.setVisibility(View.VISIBLE);
                }else{
                    Img_success.setVisibility(View.INVISIBLE);
                }

                // In the carb branch, expiry also hides the gram unit and the progress bar, and
                // the else branch shows them again for recycled rows.
                if (Integer.valueOf(name_listAdapter.get(position).get("expired").toString()) == 2 || Integer.valueOf(name_listAdapter.get(position).get("expired").toString()) == 1){

                    TxtWStart.setVisibility(View.GONE);
                    TxtWStart_num.setVisibility(View.GONE);
                    TxtWstart_kg2.setVisibility(View.GONE);
                    progress.setVisibility(View.GONE);
                }else{
                    TxtWStart.setVisibility(View.VISIBLE);
                    TxtWStart_num.setVisibility(View.VISIBLE);
                    TxtWstart_kg2.setVisibility(View.VISIBLE);
                    progress.setVisibility(View.VISIBLE);
                }

                progress.setMax((int) carb_goal);
                // The cast drops the fraction, for example 85.7 g shows as 85 of 100; intake above
                // 100 is clamped by the bar at its maximum.
                progress_number = (int) carb;
                progress.setProgress(progress_number);
                progress.setRotation(180);

                break;

            // Workout challenge: today's count and today's target come from the map as integers,
            // and success means the count reached the target.
            case 11:

                int workout_num      = Integer.valueOf(name_listAdapter.get(position).get("workout_num").toString());
                int workout_num_goal = Integer.valueOf(name_listAdapter.get(position).get("workout_num_goal").toString());

                TxtWStart.setText("حرکات امروز: ");
                TxtWStart_num.setText(workout_num + "");
                TxtWCurrent.setText("چالش امروز: ");
                TxtWCurrent_num.setText(workout_num_goal +" ");
                TxtWstart_kg2.setVisibility(View.GONE);
                TxtWstart_kg1.setVisibility(View.GONE);

                if (workout_num >= workout_num_goal){
                    Img_success.setVisibility(View.VISIBLE);
                }else{
                    Img_success.setVisibility(View.INVISIBLE);
                }

                if (Integer.valueOf(name_listAdapter.get(position).get("expired").toString()) == 2 || Integer.valueOf(name_listAdapter.get(position).get("expired").toString()) == 1){

                    TxtWStart.setVisibility(View.GONE);
                    TxtWStart_num.setVisibility(View.GONE);
                    progress.setVisibility(View.GONE);
                }else{
                    TxtWStart.setVisibility(View.VISIBLE);
                    TxtWStart_num.setVisibility(View.VISIBLE);
                    progress.setVisibility(View.VISIBLE);
                }

                // Progress runs from 0 to the day's target, for example 4 of 10 workouts fills
                // 40%.
                progress.setMax(workout_num_goal);
                progress.setProgress(workout_num);
                progress.setRotation(180);

                if (result){
                    Challenge_Activity challenge_activity = (Challenge_Activity) context;
                    challenge_activity.resultVoid();
                }

                break;

            case 12:

                // Time challenge reuses the workout keys, "workout_num" and "workout_num_goal",
                // but labels them as time in minutes.
                int time_num      = Integer.valueOf(name_listAdapter.get(position).get("workout_num").toString());
                int time_num_goal = Integer.valueOf(name_listAdapter.get(position).get("workout_num_goal").toString());

                TxtWStart.setText("زمان امروز: ");
                TxtWStart_num.setText(String.valueOf(time_num));
                TxtWCurrent.setText("چالش امروز: ");
                TxtWCurrent_num.setText(time_num_goal +" ");
                // Both unit labels are set to "m" here, while the workout branch hides them.
                TxtWstart_kg2.setText("m");
                TxtWstart_kg1.setText("m");

                if (time_num >= time_num_goal){
                    Img_success.setVisibility(View.VISIBLE);
                }else{
                    Img_success.setVisibility(View.INVISIBLE);
                }

                if (Integer.valueOf(name_listAdapter.get(position).get("expired").toString()) == 2 || Integer.valueOf(name_listAdapter.get(position).get("expired").toString()) == 1){

                    TxtWStart.setVisibility(View.GONE);
                    TxtWStart_num.setVisibility(View.GONE);
                    progress.setVisibility(View.GONE);
                }else{
                    TxtWStart.setVisibility(View.VISIBLE);
                    TxtWStart_num.setVisibility(View.VISIBLE);
                    progress.setVisibility(View.VISIBLE);
                }

                progress.setMax(time_num_goal);
                progress.setProgress(time_num);
                progress.setRotation(180);

                if (result){
                    Challenge_Activity challenge_activity = (Challenge_Activity) context;
                    challenge_activity.resultVoid();
                }

                break;

            // Gain goal of 1 kg: the badge shows once weight is at least one above start.
            case 13:
                //1Kg gain challenge:
                if (weight >= s_weight + 1){
                    Img_success.setVisibility(View.VISIBLE);
                }else{
                    Img_success.setVisibility(View.INVISIBLE);
                }
                TxtWStart_num.setText(String.valueOf(s_weight));
                TxtWCurrent_num.setText(String.valueOf(weight));
                TxtWCurrent_win.setText("تعداد چالش های موفق:");
                TxtWStart_num_win.setVisibility(View.GONE);
                TxtWStart_win.setVisibility(View.GONE);

                progress.setMax(10);
                // The same 0.1 kg-per-unit scale as the loss types but in the gain direction, for
                // example 60.0 to 60.5 gives 5 of 10.
                progress_number = Math.round((weight - s_weight)*10);
                progress.setProgress(progress_number);
                progress.setRotation(180);

                if (result){
                    Challenge_Activity challenge_activity = (Challenge_Activity) context;
                    challenge_activity.resultVoid();
                }
                break;

            // Other type codes leave the numeric fields as inflated or as a recycled row last set
            // them.
            default:
                break;
        }


        return convertView;

    }

    /**
     * Builds a new untitled, transparent options dialog each time and keeps it in dialogExtra so
     * the button listeners can dismiss it.
     */
    private void dialog_Extra(String id) {

        dialogExtra = new Dialog(context);
        dialogExtra.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogExtra.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialogExtra.setContentView(R.layout.dialog_select_option);

        TextView TxtBtn_1 = (TextView) dialogExtra.findViewById(R.id.TxtBtn_1);
        TextView TxtBtn_2 = (TextView) dialogExtra.findViewById(R.id.TxtBtn_2);
        TextView TxtBtn_3 = (TextView) dialogExtra.findViewById(R.id.TxtBtn_3);
        TextView TxtBtn_4 = (TextView) dialogExtra.findViewById(R.id.TxtBtn_4);
        LinearLayout Linear_1 = (LinearLayout) dialogExtra.findViewById(R.id.Linear_dialog_account_1);
        LinearLayout Linear_2 = (LinearLayout) dialogExtra.findViewById(R.id.Linear_dialog_account_2);
        LinearLayout Linear_3 = (LinearLayout) dialogExtra.findViewById(R.id.Linear_dialog_account_3);
        LinearLayout Linear_4 = (LinearLayout) dialogExtra.findViewById(R.id.Linear_dialog_account_4);
        TextView Txt_help_ok_back = (TextView) dialogExtra.findViewById(R.id.Txt_help_ok_back);

        TxtBtn_1.setTypeface(Yekan);
        TxtBtn_2.setTypeface(Yekan);
        TxtBtn_3.setTypeface(Yekan);
        TxtBtn_4.setTypeface(Yekan);
        Txt_help_ok_back.setTypeface(Icon);

        // Only the first option, reporting, stays visible; the other three rows are hidden, and
        // their buttons only dismiss.
        Linear_2.setVisibility(View.GONE);
        Linear_3.setVisibility(View.GONE);
        Linear_4.setVisibility(View.GONE);

        TxtBtn_1.setText("گزارش محتوای نامناسب");

        // Sends the report for this comment id, then closes the dialog without waiting for the
        // server.
        TxtBtn_1.setOnClickListener(view -> {

            //report for this message:
            syncSQLiteMySQLDB_ISAM_Report(id);
            dialogExtra.dismiss();
        });

        TxtBtn_2.setOnClickListener(view -> {

            dialogExtra.dismiss();
        });

        TxtBtn_3.setOnClickListener(view -> {

            dialogExtra.dismiss();
        });

        TxtBtn_4.setOnClickListener(view -> {

            dialogExtra.dismiss();
        });

        // The back icon uses the icon font and simply closes the dialog.
        Txt_help_ok_back.setOnClickListener(view -> {

            dialogExtra.dismiss();
        });

        dialogExtra.show();
    }

    //remove the current user from the "-"-separated like users
    private String update_like_users(String like_users) {

        String like_users_update = "";

        String[] username = like_users.split("-");
        List<String> phoneList = Arrays.asList(username);

        // Index 0 is skipped because strings built by this adapter start with a dash, so the first
        // piece from split is empty.
        for (int i = 1; i < phoneList.size(); i++) {
            // The match is by substring, so every piece that contains the current id is dropped,
            // not only an exact match.
            if (!username[i].contains(this.unique_id)) {
                like_users_update = like_users_update + "-" + username[i];
            }
        }

        return like_users_update;

    }

    /**
     * Posts a report for one comment as the form field "usersJSON" and logs the raw response;
     * failures are silently ignored.
     */
    private void syncSQLiteMySQLDB_ISAM_Report(String id_cm) {

        //Create AsycHttpClient object
        AsyncHttpClient client = new AsyncHttpClient(false, 80, 443);
        // The payload carries only the comment id in "table", with the other four fields empty.
        RequestParams params = new RequestParams();

        //report payload
        params.put("usersJSON", composeJSONfromSQLite_edit_like(id_cm, "", "", "", ""));

        client.post("https://api.example/LogUsers/submitReport.php",params ,new AsyncHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {

                // The body is decoded with the platform's default charset before printing and
                // parsing.
                String response_massage = new String(responseBody);
                System.out.println("RESPONSE_REPORT: " + response_massage);

                try {
                    // A body that is not a JSON array throws JSONException, which is caught and
                    // printed, so a bad response never reaches the UI.
                    JSONArray arr = new JSONArray(response_massage);
                    System.out.println(arr.length());
                    for (int i = 0; i < arr.length(); i++) {
                        JSONObject obj = (JSONObject) arr.get(i);

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {

            }
        });
    }

    /**
     * Wraps the five values in one map inside a list, so the result is always a one-element JSON
     * array.
     */
    private String composeJSONfromSQLite_edit_like(String table_id, String data, String column_name_change, String change_data, String like_user){
        ArrayList<HashMap<String, String>> wordList;
        wordList = new ArrayList<HashMap<String, String>>();
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("table", table_id);
        map.put("data_table", data);
        map.put("update_table", column_name_change);
        map.put("update_data", change_data);
        map.put("like_users", like_user);
        wordList.add(map);

        // For example, id "42" with empty values gives
        // [{"table":"42","data_table":"","update_table":"","update_data":"","like_users":""}],
        // with key order set by the HashMap.
        return new GsonBuilder().create().toJson(wordList);
    }

    //view holder
    static class UserHolder {
        /**
         * The only view kept across binds, because the like listeners capture the holder and
         * recolour this icon on taps.
         */
        TextView Txt_favorite_icon;
    }

}
