package ir.soldeno.mankan.challenge;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.widget.TextView;
import android.widget.Toast;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;
import ir.soldeno.mankan.IAB.IAB_reDirect;
import ir.soldeno.mankan.R;
import ir.soldeno.mankan.calculator.Goal_calculator;
import ir.soldeno.mankan.sync.DBController;
import ir.soldeno.mankan.sync.UpdateLogsClass;
import ir.soldeno.mankan.welcome.DatabaseHandler_User;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Challenge_Activity extends Activity {

    private DatabaseHandler_User db;

    private TextView Txt_setting_back, Txt_add_sugar;

    private TextView Txt_invite_icon;

    private String weight, s_date, old_weight;
    boolean check;

    private UpdateLogsClass Uplogs = new UpdateLogsClass();

    private DBController db_logs;
    private HashMap<String, String> logs;
    private int id_temp;
    private String miladiDate_st;
    private String challenge_data;

    private int sugarOn, saltOn, one_sevenOn, two_fifteenOn, three_fifteenOn, five_fifteenOn, six_k_stepOn, ten_k_stepOn, fifteen_k_stepOn, lowCarbOn, jacksOn,
            hula_hoopOn, one_up_sevenOn;

    private Dialog dialog_coin, dialog_info;

    private int ch;

    private String title_ch;

    private Goal_calculator GoalCalc = new Goal_calculator();

    private String ShamsiDate;

    private Animation alert_anim_invite;

    private String unique_id, coin;

    /**
     * Upper-cases the first letter of each whitespace-separated word, e.g. "low carb" becomes "Low
     * Carb". Null or empty input is returned unchanged.
     */
    private static String capitalize(String str) {
        if (TextUtils.isEmpty(str))
            return str;

        char[] arr = str.toCharArray();
        boolean capitalizeNext = true;

        String phrase = "";
        for (char c : arr) {
            // Non-letters before a word's first letter leave capitalizeNext set, so in "1st" the s
            // is capitalised.
            if (capitalizeNext && Character.isLetter(c)) {
                phrase += Character.toUpperCase(c);
                capitalizeNext = false;
                continue;
            } else if (Character.isWhitespace(c)) {
                capitalizeNext = true;
            }
            phrase += c;
        }

        return phrase;
    }

    private Typeface Yekan;
    private Typeface Icon;

    /**
     * Shows the cost confirmation. When the goal for ShamsiDate is already met the cost is 0. With
     * too few coins it offers a purchase instead of the charge button.
     */
    public void dialog_show_coin(final int coin_lose) {
        dialog_coin = new Dialog(Challenge_Activity.this);
        dialog_coin.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog_coin.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        dialog_coin.setContentView(R.layout.lose_coin_popup);

        TextView TxtDesc_add_coin = (TextView) dialog_coin.findViewById(R.id.TxtDesc_add_coin);
        TextView TxtAdd_coin_close = (TextView) dialog_coin.findViewById(R.id.TxtAdd_coin_close);
        TextView TxtAdd_coin_buy = (TextView) dialog_coin.findViewById(R.id.TxtAdd_coin_buy);
        TextView TxtAdd_coin_lose = (TextView) dialog_coin.findViewById(R.id.TxtAdd_coin_lose);

        TxtDesc_add_coin.setTypeface(Yekan);
        TxtAdd_coin_close.setTypeface(Icon);
        TxtAdd_coin_buy.setTypeface(Yekan);
        TxtAdd_coin_lose.setTypeface(Yekan);

        TxtDesc_add_coin.setText(getResources().getString(R.string.challenge_info_coin));
        TxtAdd_coin_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog_coin.dismiss();
            }
        });

        // The balance comes from the most recent log row. parseInt throws if that row has no
        // numeric "coin" value.
        logs = db_logs.getLogsDetails_last();

        coin = logs.get("coin");

        boolean if_goal = GoalCalc.if_goal(ShamsiDate);

        int coins = coin_lose;

        // once the goal is reached, the challenge costs nothing
        if (if_goal)
            coins = 0;


        // A balance equal to the cost is enough.
        if (Integer.parseInt(coin) < coins) {
            TxtDesc_add_coin.setText(getResources().getString(R.string.coin_not_enough));
            TxtAdd_coin_buy.setVisibility(View.VISIBLE);
            TxtAdd_coin_buy.setText("افزایش موجودی");

            TxtAdd_coin_lose.setVisibility(View.GONE);
        }
        else {
            TxtAdd_coin_buy.setVisibility(View.GONE);
            TxtAdd_coin_lose.setVisibility(View.VISIBLE);

            TxtAdd_coin_lose.setText(coins + " سکه کم کن");
        }

        // Returning true consumes every key, not just Back, while the dialog is open.
        dialog_coin.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    dialog_coin.dismiss();
                }
                return true;
            }
        });

        TxtAdd_coin_lose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Confirming the charge opens the settings step; no coins are deducted here. They
                // are deducted later by lose_coin.
                dialog_show_setting(0);
                dialog_coin.dismiss();
            }
        });


        TxtAdd_coin_buy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent hosto = new Intent(Challenge_Activity.this, IAB_reDirect.class);
                startActivity(hosto);
                // Activate animation
                overridePendingTransition(android.R.anim.fade_in,
                        android.R.anim.fade_out);
                dialog_coin.dismiss();
            }

        });
        dialog_coin.show();
    }

    public void syncSQLiteMySQLDB_ISAM_update(final String ch_id, final String edit, final String date) {
        //Create AsycHttpClient object
        AsyncHttpClient client = new AsyncHttpClient(true, 80, 443);

        RequestParams params = new RequestParams();
        // Nothing is sent when there are no users or no edited rows, and then no callback runs, so
        // submitChallenge_final or cancelChallenge_final is never reached.
        if (db_logs.getAllUsers().size() != 0) {

            if (db_logs.dbSyncCount_edit() != 0) {

                params.put("usersJSON", db_logs.composeJSONfromSQLite_edit(getApplicationContext()));

                // The response is a JSON array of {id, status}; each entry updates the local sync
                // flag before any follow-up step runs, so a malformed body skips both the flags
                // and the follow-up.
                client.post("https://app-server.example/LogUsers/updateChallenge.php", params, new AsyncHttpResponseHandler() {
                    @Override
                    public void onSuccess(int i, Header[] headers, byte[] bytes) {
                        String str = new String(bytes);
                        System.out.println(str);
                        try {
                            JSONArray arr = new JSONArray(str);
                            System.out.println(arr.length());
                            for (int i2 = 0; i2 < arr.length(); i2++) {
                                JSONObject obj = (JSONObject) arr.get(i2);
                                db_logs.updateSyncStatus(obj.get("id").toString(), obj.get("status").toString());

                            }
                            // The edit argument picks the follow-up: "edit" only confirms, "exit"
                            // finishes cancelling, "start" does nothing, and any other value
                            // (submitChallenge passes "") finishes submitting. The local UI
                            // therefore changes only after the server has answered.
                            if (edit.equalsIgnoreCase("edit")) {

                                MyToast("تنظیمات ذخیره شد");
                            } else if (edit.equalsIgnoreCase("exit")) {
                                MyToast("انصراف شما ثبت شد");

                                cancelChallenge_final();

                            } else if (edit.equalsIgnoreCase("start"))
                                ;
                            else {
                                MyToast("چالش ثبت شد");

                                submitChallenge_final();
                            }


                        } catch (JSONException e) {
                            Toast.makeText(getApplicationContext(), "خطایی در هنگام ثبت چالش رخ داده، دوباره سعی کنید", Toast.LENGTH_LONG).show();
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                        // Error Occured
                        if (i == 404)
                            MyToast("پوزش، سرور با مشکل مواجه شده است");
                        else if (i == 500)
                            MyToast("پوزش، سرور با مشکل مواجه شده است، دوباره سعی کنید");

                        else {
                            MyToast("لطفا اتصال اینترنت خود را چک و دوباره سعی کنید");
                        }
                        // check is cleared on every failure path; the success path never sets it.
                        check = false;
                    }

                });
            }


        }
    }

    /**
     * Records the selected challenge (ch 1 to 13) locally, then pushes it to the server. Each
     * entry is appended to challenge_data as ":name,date,0,notifId,weight,0".
     */
    public void submitChallenge(int notif_id_challenge) {
        Boolean isnew = true;
        switch (ch) {
            case 1:
                Uplogs.UpdateLogs(db, db_logs, "challenge", challenge_data + ":sugar," + miladiDate_st + ",0," + notif_id_challenge + "," + weight + ",0", isnew, id_temp, false);

                break;
            case 2:
                Uplogs.UpdateLogs(db, db_logs, "challenge", challenge_data + ":salt," + miladiDate_st + ",0," + notif_id_challenge + "," + weight + ",0", isnew, id_temp, false);

                break;
            case 3:
                Uplogs.UpdateLogs(db, db_logs, "challenge", challenge_data + ":one_seven," + miladiDate_st + ",0," + notif_id_challenge + "," + weight + ",0", isnew, id_temp, false);
                break;
            case 4:
                Uplogs.UpdateLogs(db, db_logs, "challenge", challenge_data + ":two_fifteen," + miladiDate_st + ",0," + notif_id_challenge + "," + weight + ",0", isnew, id_temp, false);
                break;
            case 5:
                Uplogs.UpdateLogs(db, db_logs, "challenge", challenge_data + ":three_fifteen," + miladiDate_st + ",0," + notif_id_challenge + "," + weight + ",0", isnew, id_temp, false);
                break;
            case 6:
                Uplogs.UpdateLogs(db, db_logs, "challenge", challenge_data + ":five_fifteen," + miladiDate_st + ",0," + notif_id_challenge + "," + weight + ",0", isnew, id_temp, false);
                break;
            case 7:
                Uplogs.UpdateLogs(db, db_logs, "challenge", challenge_data + ":six_k_step," + miladiDate_st + ",0," + notif_id_challenge + "," + weight + ",0", isnew, id_temp, false);
                break;
            case 8:
                Uplogs.UpdateLogs(db, db_logs, "challenge", challenge_data + ":ten_k_step," + miladiDate_st + ",0," + notif_id_challenge + "," + weight + ",0", isnew, id_temp, false);
                break;
            case 9:
                Uplogs.UpdateLogs(db, db_logs, "challenge", challenge_data + ":fifteen_k_step," + miladiDate_st + ",0," + notif_id_challenge + "," + weight + ",0", isnew, id_temp, false);
                break;
            case 10:
                Uplogs.UpdateLogs(db, db_logs, "challenge", challenge_data + ":lowCarb," + miladiDate_st + ",0," + notif_id_challenge + "," + weight + ",0", isnew, id_temp, false);
                break;
            case 11:
                // Jacks and hula hoop store 0 instead of the current weight.
                Uplogs.UpdateLogs(db, db_logs, "challenge", challenge_data + ":jacks," + miladiDate_st + ",0," + notif_id_challenge + ",0,0", isnew, id_temp, false);
                break;
            case 12:
                Uplogs.UpdateLogs(db, db_logs, "challenge", challenge_data + ":hula_hoop," + miladiDate_st + ",0," + notif_id_challenge + ",0,0", isnew, id_temp, false);
                break;
            case 13:
                Uplogs.UpdateLogs(db, db_logs, "challenge", challenge_data + ":one_up_seven," + miladiDate_st + ",0," + notif_id_challenge + "," + weight + ",0", isnew, id_temp, false);
                break;

            default:
                break;
        }
        // The empty edit value makes the success callback call submitChallenge_final, which
        // charges coins and updates the screen.
        syncSQLiteMySQLDB_ISAM_update(title_ch, "", miladiDate_st);
        getChallenge_comment_all(false,false);
    }

    /**
     * Rebuilds the challenge list without every entry whose text contains title, stores it,
     * removes the challenge comments and tells the server about the exit.
     */
    public void ExitChallenge(String title){
        Txt_invite_icon.startAnimation(alert_anim_invite);

        String[] all_challenges = challenge_data.split(":");

        List<String> challenge_list = Arrays.asList(all_challenges);

        String new_challenge = "new_ch";

        // Index 0 is skipped; the rebuilt string starts with the fixed head "new_ch" in its place.
        // Matching uses contains, so a title that is part of another entry's text removes that
        // entry too.
        for (int j = 1; j < challenge_list.size(); j++) {
            String challenge = all_challenges[j];
            if (!challenge.contains(title)) {
                new_challenge += ":" + challenge;
            }
        }

        Uplogs.UpdateLogs(db, db_logs, "challenge", new_challenge, true, id_temp, false);

        // The comment post id is unique_id joined to title_ch with a hyphen, e.g. "u7-sugar".
        syncSQLiteMySQLDB_ISAM_comment_delete("id_post", unique_id + "-" + title_ch, false, "", 0);

        getChallenge_comment_all(false,false);

        syncSQLiteMySQLDB_ISAM_update(title_ch, "exit", miladiDate_st);
    }

    /**
     * Runs only after the server accepted the submit. It charges the coin cost for the challenge,
     * marks its flag on, and keeps the current weight and date as the starting point. Costs are 20
     * for sugar, salt and the 1 kg challenges, 50 for cases 4 to 10, and 100 for jacks and hula
     * hoop.
     */
    public void submitChallenge_final() {
        Txt_invite_icon.startAnimation(alert_anim_invite);

        // Float.valueOf throws if weight is null or not a number, so a challenge cannot be
        // finalised without a numeric weight.
        float w_temp = Float.valueOf(weight);
        switch (ch) {
            case 1:
                lose_coin(20, "چالش شکر", "چالش");

                // The value is an icon glyph drawn with the icon typeface.
                Txt_add_sugar.setText("\ue110");
                sugarOn = 1;
                old_weight = weight;
                s_date = miladiDate_st;

                Txt_setting_back.setTextColor(getResources().getColor(R.color.egg_login_screen));
                Txt_setting_back.setEnabled(true);


                break;
            case 2:
                lose_coin(20, "چالش نمک", "چالش");

                Txt_add_sugar.setText("\ue110");
                saltOn = 1;
                old_weight = weight;
                s_date = miladiDate_st;

                Txt_setting_back.setTextColor(getResources().getColor(R.color.egg_login_screen));
                Txt_setting_back.setEnabled(true);

                break;
            case 3:
                lose_coin(20, "چالش کاهش 1 کیلوگرم", "چالش");

                Txt_add_sugar.setText("\ue110");
                one_sevenOn = 1;
                old_weight = weight;

                s_date = miladiDate_st;

                Txt_setting_back.setTextColor(getResources().getColor(R.color.egg_login_screen));
                Txt_setting_back.setEnabled(true);

                break;
            case 4:
                lose_coin(50, "چالش کاهش 2 کیلوگرم", "چالش");

                Txt_add_sugar.setText("\ue110");
                two_fifteenOn = 1;
                old_weight = weight;

                s_date = miladiDate_st;

                Txt_setting_back.setTextColor(getResources().getColor(R.color.egg_login_screen));
                Txt_setting_back.setEnabled(true);


                break;
            case 5:
                lose_coin(50, "چالش کاهش 3 کیلوگرم", "چالش");

                Txt_add_sugar.setText("\ue110");
                three_fifteenOn = 1;
                old_weight = weight;
                s_date = miladiDate_st;

                Txt_setting_back.setTextColor(getResources().getColor(R.color.egg_login_screen));
                Txt_setting_back.setEnabled(true);


                break;
            case 6:
                lose_coin(50, "چالش کاهش 5 کیلوگرم", "چالش");

                Txt_add_sugar.setText("\ue110");
                five_fifteenOn = 1;
                old_weight = weight;
                s_date = miladiDate_st;

                Txt_setting_back.setTextColor(getResources().getColor(R.color.egg_login_screen));
                Txt_setting_back.setEnabled(true);


                break;
            case 7:
                lose_coin(50, "چالش شش هزار گام", "چالش");

                Txt_add_sugar.setText("\ue110");
                six_k_stepOn = 1;
                old_weight = weight;
                s_date = miladiDate_st;

                Txt_setting_back.setTextColor(getResources().getColor(R.color.egg_login_screen));
                Txt_setting_back.setEnabled(true);


                break;
            case 8:
                lose_coin(50, "چالش ده هزار گام", "چالش");

                Txt_add_sugar.setText("\ue110");
                ten_k_stepOn = 1;
                old_weight = weight;
                s_date = miladiDate_st;

                Txt_setting_back.setTextColor(getResources().getColor(R.color.egg_login_screen));
                Txt_setting_back.setEnabled(true);


                break;
            case 9:
                lose_coin(50, "چالش پانزده هزار گام", "چالش");

                Txt_add_sugar.setText("\ue110");
                fifteen_k_stepOn = 1;
                old_weight = weight;
                s_date = miladiDate_st;

                Txt_setting_back.setTextColor(getResources().getColor(R.color.egg_login_screen));
                Txt_setting_back.setEnabled(true);


                break;
            case 10:
                lose_coin(50, "چالش کاهش کربوهیدرات", "چالش");

                Txt_add_sugar.setText("\ue110");
                lowCarbOn = 1;
                old_weight = weight;
                s_date = miladiDate_st;

                Txt_setting_back.setTextColor(getResources().getColor(R.color.egg_login_screen));
                Txt_setting_back.setEnabled(true);


                break;

            case 11:
                lose_coin(100, "چالش حرکت پروانه", "چالش");

                Txt_add_sugar.setText("\ue110");
                jacksOn = 1;
                old_weight = weight;
                s_date = miladiDate_st;

                Txt_setting_back.setTextColor(getResources().getColor(R.color.egg_login_screen));
                Txt_setting_back.setEnabled(true);


                break;

            case 12:
                lose_coin(100, "چالش حلقه", "چالش");

                Txt_add_sugar.setText("\ue110");
                hula_hoopOn = 1;
                old_weight = weight;
                s_date = miladiDate_st;

                Txt_setting_back.setTextColor(getResources().getColor(R.color.egg_login_screen));
                Txt_setting_back.setEnabled(true);


                break;
            case 13:
                lose_coin(20, "چالش افزایش 1 کیلوگرم", "چالش");

                Txt_add_sugar.setText("\ue110");
                one_up_sevenOn = 1;
                old_weight = weight;

                s_date = miladiDate_st;

                Txt_setting_back.setTextColor(getResources().getColor(R.color.egg_login_screen));
                Txt_setting_back.setEnabled(true);

                break;
            default:
                break;
        }


    }

    public void dialog_show_info(String desc) {
        dialog_info = new Dialog(Challenge_Activity.this);
        dialog_info.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog_info.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        dialog_info.setContentView(R.layout.challenge_info_layout);

        TextView Txt_desc_info = (TextView) dialog_info.findViewById(R.id.Txt_desc_info_challenge);
        TextView Txt_info_ok_Icon = (TextView) dialog_info.findViewById(R.id.Txt_info_ok_Icon);
        TextView Txt_info_ok_back = (TextView) dialog_info.findViewById(R.id.Txt_info_ok_back);

        Txt_desc_info.setTypeface(Yekan);
        Txt_info_ok_Icon.setTypeface(Yekan);
        Txt_info_ok_back.setTypeface(Icon);

        Txt_desc_info.setText(desc);

        Txt_info_ok_back.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog_info.dismiss();
            }
        });

        // Showing a dialog on a finishing activity would leak its window or throw.
        if (!isFinishing())
            dialog_info.show();

    }

}
