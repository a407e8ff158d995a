package ir.soldeno.mankan.challenge;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.squareup.picasso.Picasso;
import ir.soldeno.mankan.R;
import java.util.HashMap;
import java.util.List;

public class Challenge_Activity extends Activity {

    private int sugarOn, saltOn, five_fifteenOn, three_fifteenOn, two_fifteenOn, one_sevenOn, one_up_sevenOn, six_k_stepOn, ten_k_stepOn, fifteen_k_stepOn, lowCarbOn, jacksOn, hula_hoopOn;
    private int LIKE_RED, DARK_BLUE, ch, like_num_in_dialog ;
    int comment_num_temp;
    private TextView Txt_add_sugar, Txt_setting_back, Txt_comment_num ;
    private Typeface Yekan, Icon;
    private List<HashMap<String, Comparable>> name_list;
    private EditText editText;
    private String replay_name, unique_id;
    private ListView commentList;
    private Dialog dialog_comment;
    private boolean replay = false, like_in_dialog ;


    /**
     * Clears the "On" flag of the challenge selected by ch. The codes run 1 to 13, and 3 and 13
     * are not in field order: 3 clears one_sevenOn and 13 clears one_up_sevenOn. Any other ch
     * value changes no flag, but the three UI updates below still run.
     */
    public void cancelChallenge_final() {
        switch (ch) {
            case 1:
                sugarOn = 0;
                break;
            case 2:
                saltOn = 0;
                break;
            case 3:
                one_sevenOn = 0;
                break;
            case 4:
                two_fifteenOn = 0;
                break;
            case 5:
                three_fifteenOn = 0;
                break;
            case 6:
                five_fifteenOn = 0;
                break;
            case 7:
                six_k_stepOn = 0;
                break;
            case 8:
                ten_k_stepOn = 0;
                break;
            case 9:
                fifteen_k_stepOn = 0;
                break;
            case 10:
                lowCarbOn = 0;
                break;
            case 11:
                jacksOn = 0;
                break;
            case 12:
                hula_hoopOn = 0;
                break;
            case 13:
                one_up_sevenOn = 0;
                break;
        }
        // The cancel button and the back control are reset for every ch value, including codes
        // that match no case above.
        Txt_add_sugar.setText("\ue088");
        Txt_setting_back.setTextColor(getResources().getColor(R.color.Gray_3));
        Txt_setting_back.setEnabled(false);
    }

    /**
     * Builds and shows the comment dialog for one list entry. position is 1-based: every lookup
     * reads name_list.get(position - 1), so position 0 or a position past the list size throws
     * IndexOutOfBoundsException before the dialog is shown.
     */
    public void dialog_show_comment(final int position) {
        TextView Txt_dialog_favorite_icon, Txt_list_ch_comment_title, Txt_list_ch_favorite_num,  Txt_list_ch_favorite_title, TxtW_current, TxtW_start, TxtW_day, Txt_send_comment;
        TextView TxtW_current_num, TxtW_start_num, TxtMessage, TxtName_ch, TxtName_ch_1, TxtW_kg_1 ,TxtW_kg_2;
        TextView TxtW_current_win, TxtW_current_num_win, TxtW_start_num_win, TxtW_start_win;
        ImageView Img_success, img_avatar;
        LinearLayout Linear_list_ch_comment_box_1;
        RelativeLayout relative_editText, relative_comment_dialog;
        ProgressBar Progress_challenge_new;

        // A new Dialog is created on every call and stored in dialog_comment. Later code that uses
        // the field, including the send and like handlers below, works on the latest dialog.
        dialog_comment = new Dialog(this);
        dialog_comment.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog_comment.getWindow().setBackgroundDrawable(new
                ColorDrawable(android.graphics.Color.TRANSPARENT));

        dialog_comment.setContentView(R.layout.challenge_list_layout_new);

        TxtName_ch = dialog_comment.findViewById(R.id.TxtName_ch);
        TxtName_ch_1 = dialog_comment.findViewById(R.id.TxtName_ch_1);
        TxtW_current = dialog_comment.findViewById(R.id.TxtW_current);
        TxtW_current_num = dialog_comment.findViewById(R.id.TxtW_current_num);
        TxtW_current_win = dialog_comment.findViewById(R.id.TxtW_current_win);
        TxtW_current_num_win = dialog_comment.findViewById(R.id.TxtW_current_num_win);
        TxtW_start_num = dialog_comment.findViewById(R.id.TxtW_start_num);
        TxtW_start = dialog_comment.findViewById(R.id.TxtW_start);
        TxtMessage = dialog_comment.findViewById(R.id.TxtMessage);
        Txt_dialog_favorite_icon = dialog_comment.findViewById(R.id.Txt_dialog_favorite_icon);
        Txt_list_ch_comment_title = dialog_comment.findViewById(R.id.Txt_list_ch_comment_title);
        Txt_comment_num = dialog_comment.findViewById(R.id.Txt_list_ch_comment_num);
        Txt_list_ch_favorite_num = dialog_comment.findViewById(R.id.Txt_list_ch_favorite_num);
        Txt_list_ch_favorite_title = dialog_comment.findViewById(R.id.Txt_list_ch_favorite_title);
        Linear_list_ch_comment_box_1 = dialog_comment.findViewById(R.id.Linear_list_ch_comment_box_1);
        TxtW_start_num_win = dialog_comment.findViewById(R.id.TxtW_start_num_win);
        commentList = dialog_comment.findViewById(R.id.Comment_list);
        img_avatar = dialog_comment.findViewById(R.id.ImgAvatar);
        editText = dialog_comment.findViewById(R.id.EditText_new_comment);
        Txt_send_comment = dialog_comment.findViewById(R.id.Txt_send_comment);
        relative_editText = dialog_comment.findViewById(R.id.relative_editText_dialog);
        relative_comment_dialog = dialog_comment.findViewById(R.id.relative_comment_dialog);
        TxtW_start_win = dialog_comment.findViewById(R.id.TxtW_start_win);
        TxtW_day = dialog_comment.findViewById(R.id.TxtW_day);
        TxtW_kg_1 = dialog_comment.findViewById(R.id.TxtW_kg_1);
        TxtW_kg_2 = dialog_comment.findViewById(R.id.TxtW_kg_2);
        Progress_challenge_new = dialog_comment.findViewById(R.id.Progress_challenge_new);
        Img_success = dialog_comment.findViewById(R.id.Img_success);

        TxtName_ch.setTypeface(Yekan);
        TxtName_ch_1.setTypeface(Yekan);
        TxtW_current.setTypeface(Yekan);
        TxtW_current_num.setTypeface(Yekan);
        TxtW_start_num.setTypeface(Yekan);
        TxtW_start.setTypeface(Yekan);
        TxtMessage.setTypeface(Yekan);
        Txt_dialog_favorite_icon.setTypeface(Icon);
        Txt_list_ch_comment_title.setTypeface(Yekan);
        Txt_comment_num.setTypeface(Yekan);
        Txt_list_ch_favorite_num.setTypeface(Yekan);
        Txt_list_ch_favorite_title.setTypeface(Yekan);
        editText.setTypeface(Yekan);
        Txt_send_comment.setTypeface(Icon);
        TxtW_day.setTypeface(Yekan);

        TxtW_current_win.setTypeface(Yekan);
        TxtW_current_num_win.setTypeface(Yekan);
        TxtW_start_num_win.setTypeface(Yekan);
        TxtW_start_win.setTypeface(Yekan);

        // These are final because the click lambdas below capture them. They keep the values read
        // when the dialog opened, not any later server values.
        final String name, avatar, unique_id_serveur, goal_comment, goal_like, goal_message, goal_medal, goal_day_medal, goal_day_ch, like_unique_id;
        float goal_start_w_kg, goal_weight_kg;

        // Every key read here must exist in the entry. A missing key returns null, and calling
        // toString on it throws NullPointerException.
        name = name_list.get(position - 1).get("name").toString();
        avatar = name_list.get(position - 1).get("avatar").toString();
        // The weights must parse as floats, for example "80.5". Text that does not parse throws
        // NumberFormatException.
        goal_start_w_kg = Float.valueOf(name_list.get(position - 1).get("s_weight").toString());
        goal_weight_kg = Float.valueOf(name_list.get(position - 1).get("weight").toString());
        unique_id_serveur = name_list.get(position - 1).get("unique_id").toString();
        goal_comment = name_list.get(position - 1).get("num_comment").toString();
        goal_like = name_list.get(position - 1).get("like").toString();
        goal_message = name_list.get(position - 1).get("desc").toString();
        goal_medal = name_list.get(position - 1).get("medal").toString();
        goal_day_medal = name_list.get(position - 1).get("day_medal").toString();
        goal_day_ch = name_list.get(position - 1).get("day_ch").toString();
        like_unique_id = name_list.get(position - 1).get("like_users").toString();

        // These two counters start from the loaded counts and then track optimistic changes made
        // in this dialog. The TextViews show them, not the server values.
        comment_num_temp = Integer.valueOf(goal_comment);
        like_num_in_dialog = Integer.valueOf(goal_like);

        // Any avatar containing "http" is loaded from the network, with men_1 as placeholder and
        // error image. Any other value is taken as a drawable resource name. If getIdentifier
        // finds no match it returns 0, and setImageResource(0) leaves the image empty.
        if (avatar.contains("http")) {
            Picasso.get().load(avatar).placeholder(R.drawable.men_1).error(R.drawable.men_1).into(img_avatar);
        } else {
            String uri2 = "drawable/" + avatar;
            int imageResource = getResources().getIdentifier(uri2, null, getPackageName());
            img_avatar.setImageResource(imageResource);
        }

        TxtName_ch.setText(name);
        TxtW_start_num.setText("" + goal_start_w_kg);
        TxtW_current_num.setText("" + goal_weight_kg);

        Txt_comment_num.setText(goal_comment);
        Txt_list_ch_favorite_num.setText(goal_like);
        TxtMessage.setText(goal_message);

        TxtW_current_num_win.setText(goal_medal);
        TxtW_start_num_win.setText(goal_day_medal);

        // Sending stays disabled until the TextWatcher sees at least one character.
        Txt_send_comment.setEnabled(false);
        // day_ch is read three ways. A negative value means the challenge time is over and shows
        // in red. Exactly "0" means the preparation day. Any positive value is shown as the day
        // number. Integer.valueOf throws NumberFormatException on text that is not a number.
        if(Integer.valueOf(goal_day_ch)<0){
            TxtW_day.setText("پایان زمان چالش");
            TxtW_day.setTextColor(LIKE_RED);
        }else {
            if(goal_day_ch.equalsIgnoreCase("0")){
                TxtW_day.setText("روز آمادگی");
            }else {
                TxtW_day.setText("روز  " + goal_day_ch + " چالش");
            }
            TxtW_day.setTextColor(DARK_BLUE);
        }

        // The hint depends on the comment count when the dialog opened, not on comments added
        // since.
        if (Integer.valueOf(goal_comment) == 0) {
            editText.setHint("اولین نفری باشید که نظر می دهید ...");
        } else {
            editText.setHint("نظر خود را بنویسید . . .");
        }

        editText.setOnClickListener(click -> {

        });

        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The font shrinks to 9 for an empty field, so the hint fits, and grows to 12 once
                // text is typed. The send control is enabled only while the field has text.
                if (editText.getText().length() == 0) {
                    Txt_send_comment.setTextColor(getResources().getColor(R.color.Gray_1));
                    editText.setTextSize(9);
                    Txt_send_comment.setEnabled(false);
                } else {
                    Txt_send_comment.setTextColor(DARK_BLUE);
                    editText.setTextSize(12);
                    Txt_send_comment.setEnabled(true);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // The count goes up and the field locks before any result from the sync call is known. No
        // step here rolls the count back if the send fails. replay picks a reply, which passes
        // replay_name, or a plain comment, which passes an empty name.
        Txt_send_comment.setOnClickListener(click -> {
            if (replay) {
                syncSQLiteMySQLDB_ISAM_comment_write(editText.getText().toString(), true, unique_id_serveur, (position - 1), true, replay_name);
                comment_num_temp = comment_num_temp + 1;
                Txt_comment_num.setText("" + comment_num_temp);

                // The status text is written into the field itself. That fires onTextChanged,
                // which sets the send control to the enabled colors. The lines after this one must
                // stay after it so they can turn the control back off and gray.
                editText.setText("در حال ارسال . . .");
                editText.setTextSize(9);
                editText.setEnabled(false);
                Txt_send_comment.setEnabled(false);
                Txt_send_comment.setTextColor(getResources().getColor(R.color.Gray_1));

            } else {
                syncSQLiteMySQLDB_ISAM_comment_write(editText.getText().toString(), true, unique_id_serveur, (position - 1), false, "");
                comment_num_temp = comment_num_temp + 1;
                Txt_comment_num.setText("" + comment_num_temp);

                editText.setText("در حال ارسال . . .");
                editText.setTextSize(9);
                editText.setEnabled(false);
                Txt_send_comment.setEnabled(false);
                Txt_send_comment.setTextColor(getResources().getColor(R.color.Gray_1));
            }
        });

        // like_unique_id holds the ids of the users who liked this post, joined with "-"
        if (like_unique_id.contains(unique_id)) {
            Txt_dialog_favorite_icon.setTextColor(LIKE_RED);
            like_in_dialog = true;

            // Both branches attach the same toggle. They differ only in the starting value of
            // like_in_dialog.
            Txt_dialog_favorite_icon.setOnClickListener(v1 -> {

                if (like_in_dialog) {

                    Txt_dialog_favorite_icon.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.image_button));

                    // The count sent to the server always comes from goal_like, the value loaded
                    // when the dialog opened, not from like_num_in_dialog. The sent value
                    // therefore stays within one of the original: with goal_like 5, an unlike
                    // sends 4 and a like sends 6, however many times the user toggles.
                    syncSQLiteMySQLDB_ISAM_like_update("unique_id", unique_id_serveur, "like_post", "" + (Integer.valueOf(goal_like) - 1), update_like_users(like_unique_id), false);

                    Txt_dialog_favorite_icon.setTextColor(getResources().getColor(R.color.white));

                    Txt_list_ch_favorite_num.setText("" + (like_num_in_dialog - 1));
                    like_num_in_dialog -= 1;
                    like_in_dialog = false;

                } else {

                    Txt_dialog_favorite_icon.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.image_button));

                    Txt_dialog_favorite_icon.setTextColor(LIKE_RED);

                    // The user list sent is always the original list plus "-" and this user's id,
                    // so it is rebuilt from the opening state on each toggle.
                    syncSQLiteMySQLDB_ISAM_like_update("unique_id", unique_id_serveur, "like_post", "" + (Integer.valueOf(goal_like) + 1), like_unique_id + "-" + unique_id, false);
                    Txt_list_ch_favorite_num.setText("" + (like_num_in_dialog + 1));
                    like_num_in_dialog += 1;
                    like_in_dialog = true;
                }
            });

        } else {
            like_in_dialog = false;
            Txt_dialog_favorite_icon.setOnClickListener(v1 -> {
                if (like_in_dialog) {

                    Txt_dialog_favorite_icon.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.image_button));

                    syncSQLiteMySQLDB_ISAM_like_update("unique_id", unique_id_serveur, "like_post", "" + (Integer.valueOf(goal_like) - 1), update_like_users(like_unique_id), false);

                    Txt_dialog_favorite_icon.setTextColor(getResources().getColor(R.color.white));
                    Txt_list_ch_favorite_num.setText("" + (like_num_in_dialog - 1));
                    like_num_in_dialog -= 1;
                    like_in_dialog = false;


                } else {

                    Txt_dialog_favorite_icon.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.image_button));

                    Txt_dialog_favorite_icon.setTextColor(LIKE_RED);

                    syncSQLiteMySQLDB_ISAM_like_update("unique_id", unique_id_serveur, "like_post", "" + (Integer.valueOf(goal_like) + 1), like_unique_id + "-" + unique_id, false);
                    Txt_list_ch_favorite_num.setText("" + (like_num_in_dialog + 1));
                    like_num_in_dialog += 1;
                    like_in_dialog = true;

                }
            });
        }

        // The current user's own entry gets a different background and hides the like icon, so
        // users cannot like their own post. INVISIBLE keeps the icon's space in the layout, unlike
        // GONE.
        if (this.unique_id.equalsIgnoreCase(unique_id_serveur)) {
            Linear_list_ch_comment_box_1.setBackground(getResources().getDrawable(R.drawable.round_shape_egg_color));
            Txt_dialog_favorite_icon.setVisibility(View.INVISIBLE);
        } else {
            Linear_list_ch_comment_box_1.setBackground(getResources().getDrawable(R.drawable.round_shape_bottom));
            Txt_dialog_favorite_icon.setVisibility(View.VISIBLE);
        }

        // ch picks how the entry is shown: 1 to 6 and 13 are weight challenges, 7 to 9 are step
        // challenges, 10 is carbs, and 11 and 12 are workouts. Cases 1 and 2 only hide the
        // progress bar.
        switch (ch) {
            case 1:
                Progress_challenge_new.setVisibility(View.INVISIBLE);

                TxtW_start_num.setText("" + goal_start_w_kg);
                TxtW_current_num.setText("" + goal_weight_kg);

                break;

            case 2:
                Progress_challenge_new.setVisibility(View.INVISIBLE);

                TxtW_start_num.setText("" + goal_start_w_kg);
                TxtW_current_num.setText("" + goal_weight_kg);

                break;

            case 3:
                // Success means a loss of at least 1 kg, matching the bar maximum of 10 in 0.1 kg
                // units.
                if(goal_weight_kg<=(goal_start_w_kg-1)){
                    Img_success.setVisibility(View.VISIBLE);
                }else {
                    Img_success.setVisibility(View.INVISIBLE);
                }

                TxtW_start_num.setText("" + goal_start_w_kg);
                TxtW_current_num.setText("" + goal_weight_kg);

                Progress_challenge_new.setMax(10);
                // The kilogram difference is scaled by 10, so the bar counts tenths of a kilogram.
                // For example, start 80.0 and current 79.3 gives round(7.0) = 7 of 10. A gain
                // gives a negative value, which ProgressBar clamps to 0, and losses above the
                // maximum fill the bar. The 180° rotation makes the bar fill from the opposite
                // side.
                Progress_challenge_new.setProgress(Math.round(10*(goal_start_w_kg-goal_weight_kg)));
                Progress_challenge_new.setRotation(180);

                break;

            case 4:

                if(goal_weight_kg<=(goal_start_w_kg-2)){
                    Img_success.setVisibility(View.VISIBLE);
                }else {
                    Img_success.setVisibility(View.INVISIBLE);
                }

                TxtW_start_num.setText("" + goal_start_w_kg);
                TxtW_current_num.setText("" + goal_weight_kg);

                // Same 0.1 kg scale as above: a maximum of 20 is a 2 kg goal, 40 is 4 kg and 50 is
                // 5 kg. Each matches the success threshold in its case.
                Progress_challenge_new.setMax(20);
                Progress_challenge_new.setProgress(Math.round(10*(goal_start_w_kg-goal_weight_kg)));
                Progress_challenge_new.setRotation(180);


                break;

            case 5:
                if(goal_weight_kg<=(goal_start_w_kg-4)){
                    Img_success.setVisibility(View.VISIBLE);
                }else {
                    Img_success.setVisibility(View.INVISIBLE);
                }

                TxtW_start_num.setText("" + goal_start_w_kg);
                TxtW_current_num.setText("" + goal_weight_kg);

                Progress_challenge_new.setMax(40);
                Progress_challenge_new.setProgress(Math.round(10*(goal_start_w_kg-goal_weight_kg)));
                Progress_challenge_new.setRotation(180);

                break;

            case 6:
                if(goal_weight_kg<=(goal_start_w_kg-5)){
                    Img_success.setVisibility(View.VISIBLE);
                }else {
                    Img_success.setVisibility(View.INVISIBLE);
                }
                TxtW_start_num.setText("" + goal_start_w_kg);
                TxtW_current_num.setText("" + goal_weight_kg);

                Progress_challenge_new.setMax(50);
                Progress_challenge_new.setProgress(Math.round(10*(goal_start_w_kg-goal_weight_kg)));
                Progress_challenge_new.setRotation(180);

                break;

            case 7:

                String goal_step, goal_day;

                goal_step = name_list.get(position - 1).get("step").toString();
                // The current-value row for step challenges shows the medal field as the number of
                // successful days.
                goal_day = name_list.get(position - 1).get("medal").toString();
                // The step count is parsed separately for the test and for the bar, and both must
                // be whole numbers. The bar maximum equals the success threshold: 6000 here, 10000
                // and 15000 in the next two cases.
                if(Integer.valueOf(name_list.get(position - 1).get("step").toString())>=6000){
                    Img_success.setVisibility(View.VISIBLE);
                }else {
                    Img_success.setVisibility(View.INVISIBLE);
                }

                TxtW_start.setText("تعداد گام:");
                TxtW_current.setText("روزهای موفق:");
                TxtW_start_num.setText("" + goal_step);
                TxtW_current_num.setText("" + goal_day);

                TxtW_kg_1.setVisibility(View.GONE);
                TxtW_kg_2.setVisibility(View.GONE);
                // An expired value of 1 or 2 hides the step label. Any other value shows it.
                if(Integer.valueOf(name_list.get(position - 1).get("expired").toString())==2 || Integer.valueOf(name_list.get(position - 1).get("expired").toString())==1){
                    TxtW_start.setVisibility(View.GONE);
                }else {
                    TxtW_start.setVisibility(View.VISIBLE);
                }

                Progress_challenge_new.setMax(6000);
                Progress_challenge_new.setProgress(Integer.valueOf(name_list.get(position - 1).get("step").toString()));
                Progress_challenge_new.setRotation(180);

                break;

            case 8:

                String ten_goal_step, ten_goal_day;

                ten_goal_step = name_list.get(position - 1).get("step").toString();
                ten_goal_day = name_list.get(position - 1).get("medal").toString();
                if(Integer.valueOf(name_list.get(position - 1).get("step").toString())>=10000){
                    Img_success.setVisibility(View.VISIBLE);
                }else {
                    Img_success.setVisibility(View.INVISIBLE);
                }

                TxtW_start.setText("تعداد گام:");
                TxtW_current.setText("روزهای موفق:");
                TxtW_start_num.setText("" + ten_goal_step);
                TxtW_current_num.setText("" + ten_goal_day);

                TxtW_kg_1.setVisibility(View.GONE);
                TxtW_kg_2.setVisibility(View.GONE);
                if(Integer.valueOf(name_list.get(position - 1).get("expired").toString())==2 || Integer.valueOf(name_list.get(position - 1).get("expired").toString())==1){
                    TxtW_start.setVisibility(View.GONE);
                }else {
                    TxtW_start.setVisibility(View.VISIBLE);
                }

                Progress_challenge_new.setMax(10000);
                Progress_challenge_new.setProgress(Integer.valueOf(name_list.get(position - 1).get("step").toString()));
                Progress_challenge_new.setRotation(180);

                break;

            case 9:

                String fifteen_goal_step, fifteen_goal_day;

                fifteen_goal_step = name_list.get(position - 1).get("step").toString();
                fifteen_goal_day = name_list.get(position - 1).get("medal").toString();
                if(Integer.valueOf(name_list.get(position - 1).get("step").toString())>=15000){
                    Img_success.setVisibility(View.VISIBLE);

                }else {
                    Img_success.setVisibility(View.INVISIBLE);
                }

                TxtW_start.setText("تعداد گام:");
                TxtW_current.setText("روزهای موفق:");
                TxtW_start_num.setText("" + fifteen_goal_step);
                TxtW_current_num.setText("" + fifteen_goal_day);

                TxtW_kg_1.setVisibility(View.GONE);
                TxtW_kg_2.setVisibility(View.GONE);
                if(Integer.valueOf(name_list.get(position - 1).get("expired").toString())==2 || Integer.valueOf(name_list.get(position - 1).get("expired").toString())==1){
                    TxtW_start.setVisibility(View.GONE);
                }else {
                    TxtW_start.setVisibility(View.VISIBLE);
                }

                Progress_challenge_new.setMax(15000);
                Progress_challenge_new.setProgress(Integer.valueOf(name_list.get(position - 1).get("step").toString()));
                Progress_challenge_new.setRotation(180);

                break;

                case 10:
                    float last_day_carb;
                    last_day_carb = Float.valueOf(name_list.get(position - 1).get("carb").toString());
                    TxtW_start.setText("کربوهیدرات امروز: ");
                    TxtW_start_num.setText(""+last_day_carb);
                    TxtW_current.setVisibility(View.GONE);
                    TxtW_current_num.setVisibility(View.GONE);
                    TxtW_kg_2.setText("gr");
                    TxtW_kg_1.setVisibility(View.GONE);

                    // The carb goal is 100 g or less. The cast to int drops the fraction, so 99.8
                    // g shows as 99 on the bar.
                    if(last_day_carb<=100){
                        Img_success.setVisibility(View.VISIBLE);
                    }else {
                        Img_success.setVisibility(View.INVISIBLE);
                    }

                    Progress_challenge_new.setMax(100);
                    Progress_challenge_new.setProgress((int)last_day_carb);
                    Progress_challenge_new.setRotation(180);

                    break;

            case 11:
                int last_day_workout, last_day_goal_workut;
                last_day_workout = Integer.parseInt(name_list.get(position - 1).get("workout_num").toString());
                last_day_goal_workut = Integer.parseInt(name_list.get(position - 1).get("workout_num_goal").toString());
                TxtW_start.setText("حرکات امروز: ");
                TxtW_start_num.setText(""+last_day_workout);
                TxtW_current.setText("چالش امروز: ");
                TxtW_current_num.setText(""+last_day_goal_workut);

                TxtW_kg_2.setVisibility(View.GONE);
                TxtW_kg_1.setVisibility(View.GONE);

                // Workout success compares the count with that day's goal from the data. The same
                // goal becomes the bar maximum below, so a goal of 0 gives a zero-width bar and
                // any count counts as success.
                if(last_day_workout>=last_day_goal_workut){
                    Img_success.setVisibility(View.VISIBLE);
                }else {
                    Img_success.setVisibility(View.INVISIBLE);
                }

                // For expired entries, the count row and the bar are hidden entirely.
                if(Integer.parseInt(name_list.get(position - 1).get("expired").toString())==2 || Integer.valueOf(name_list.get(position - 1).get("expired").toString())==1){
                    TxtW_start.setVisibility(View.GONE);
                    TxtW_start_num.setVisibility(View.GONE);
                    Progress_challenge_new.setVisibility(View.GONE);
                }else {
                    TxtW_start.setVisibility(View.VISIBLE);
                    TxtW_start_num.setVisibility(View.VISIBLE);
                    Progress_challenge_new.setVisibility(View.VISIBLE);
                }

                Progress_challenge_new.setMax(last_day_goal_workut);
                Progress_challenge_new.setProgress(last_day_workout);
                Progress_challenge_new.setRotation(180);

                break;

            case 12:
                int last_day_workout_1, last_day_goal_workut_1;
                last_day_workout_1 = Integer.valueOf(name_list.get(position - 1).get("workout_num").toString());
                last_day_goal_workut_1 = Integer.valueOf(name_list.get(position - 1).get("workout_num_goal").toString());
                TxtW_start.setText("زمان امروز: ");
                TxtW_start_num.setText(""+last_day_workout_1);
                TxtW_current.setText("چالش امروز: ");
                TxtW_current_num.setText(""+last_day_goal_workut_1);

                // Case 12 shows the time goal, so both unit labels read "m" instead of the weight
                // unit.
                TxtW_kg_2.setText("m");
                TxtW_kg_1.setText("m");

                if(last_day_workout_1>=last_day_goal_workut_1){
                    Img_success.setVisibility(View.VISIBLE);
                }else {
                    Img_success.setVisibility(View.INVISIBLE);
                }

                if(Integer.valueOf(name_list.get(position - 1).get("expired").toString())==2 || Integer.valueOf(name_list.get(position - 1).get("expired").toString())==1){
                    TxtW_start.setVisibility(View.GONE);
                    TxtW_start_num.setVisibility(View.GONE);
                    Progress_challenge_new.setVisibility(View.GONE);
                }else {
                    TxtW_start.setVisibility(View.VISIBLE);
                    TxtW_start_num.setVisibility(View.VISIBLE);
                    Progress_challenge_new.setVisibility(View.VISIBLE);
                }

                Progress_challenge_new.setMax(last_day_goal_workut_1);
                Progress_challenge_new.setProgress(last_day_workout_1);
                Progress_challenge_new.setRotation(180);

                break;

            case 13:
                // This challenge counts a gain, so the difference is taken the other way round:
                // current minus start, with success at 1 kg or more.
                if(goal_weight_kg>=(1+goal_start_w_kg)){
                    Img_success.setVisibility(View.VISIBLE);
                }else {
                    Img_success.setVisibility(View.INVISIBLE);
                }
                TxtW_start_num.setText("" + goal_start_w_kg);
                TxtW_current_num.setText("" + goal_weight_kg);

                Progress_challenge_new.setMax(10);
                Progress_challenge_new.setProgress(Math.round(10*(goal_weight_kg-goal_start_w_kg)));
                Progress_challenge_new.setRotation(180);

                break;

        }
        // The comment list is filled before the dialog is shown. Calling show on a finishing
        // activity throws a window BadTokenException, which the isFinishing check prevents.
        TableOfContent_comment();
        if(!isFinishing()){
            dialog_comment.show();
        }
    }

}
