package ir.soldeno.mankan.challenge;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;
import ir.soldeno.mankan.R;
import ir.soldeno.mankan.calculator.Goal_calculator;
import ir.soldeno.mankan.database.DatabaseHandler_Coin;
import ir.soldeno.mankan.sync.DBController;
import ir.soldeno.mankan.sync.UpdateLogsClass;
import ir.soldeno.mankan.welcome.DatabaseHandler_User;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Challenge_Activity extends Activity {

    private TextView Txt_time_num;
    private TextView Txt_coin_num_time;
    private TextView Txt_cal_num;
    private TextView Txt_coin_num_cal;
    private TextView TxtPerson;
    private Typeface Icon;
    private Typeface Yekan;
    private Dialog dialog_result;
    private Drawable HEADER;
    private ListView nameList;
    private DBController db_logs;
    private DatabaseHandler_User db;
    private DatabaseHandler_Coin db_Coin;
    private HashMap<String, String> logs;
    private UpdateLogsClass Uplogs = new UpdateLogsClass();
    private List<HashMap<String, Comparable>> name_list;
    private ImageListAdapter myAdapter;
    private int myPosition;
    private String unique_id, like_users, myLike = "0";
    private String myDaywin = "0";

    private int DARK_BLUE, LIKE_RED, id_temp;
    private String ShamsiDate;
    private String unique_id_list;
    private Dialog waiting_dialog;
    private int ch;
    private TextView Txt_coin_time;
    private String two_fifteen_done, three_fifteen_done,five_fifteen_done,one_seven_done,one_up_seven_done;
    private String title_ch;
    private String TAG = "challenge_Activity";
    private boolean result = false;
    private Goal_calculator GoalCalc = new Goal_calculator();

    public void dialog_show_result() {
        dialog_result = new Dialog(Challenge_Activity.this);
        dialog_result.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog_result.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog_result.setContentView(R.layout.workout_end_dialog_layout);
        TextView Close_icon = dialog_result.findViewById(R.id.Txt_workout_end_close);
        TextView Share_icon = dialog_result.findViewById(R.id.Txt_workout_end_share);
        TextView Save_icon = dialog_result.findViewById(R.id.Txt_workout_end_save);
        TextView Txt_logo = dialog_result.findViewById(R.id.txt_khaste_nabashid);
        TextView Txt_cal_icon = dialog_result.findViewById(R.id.txt_workout_end_cal_icon);
        TextView Txt_time_icon = dialog_result.findViewById(R.id.txt_workout_end_time_icon);
        Txt_cal_num = dialog_result.findViewById(R.id.txt_workout_end_cal_num);
        TextView Txt_cal_title = dialog_result.findViewById(R.id.txt_workout_end_cal_title);
        Txt_time_num = dialog_result.findViewById(R.id.txt_workout_end_time_num);
        TextView Txt_time_title = dialog_result.findViewById(R.id.txt_workout_end_time_title);
        ImageView IMG_HEAD = dialog_result.findViewById(R.id.img_workout_end_head);
        RelativeLayout Relative_dialog_end = dialog_result.findViewById(R.id.relative_dialog_end);
        ImageView img_mankan_logo = dialog_result.findViewById(R.id.img_mankan_logo);
        TextView Txt_mankan_slogan = dialog_result.findViewById(R.id.Txt_mankan_slogan);
        RelativeLayout Relative_result = dialog_result.findViewById(R.id.Relative_result);
        LinearLayout linear_w_result_cal = dialog_result.findViewById(R.id.linear_w_result_cal);
        LinearLayout linear_w_result_time = dialog_result.findViewById(R.id.linear_w_result_time);
        Txt_coin_time = dialog_result.findViewById(R.id.Txt_result_coin_icon_time);
        TextView Txt_coin_cal = dialog_result.findViewById(R.id.Txt_result_coin_icon_cal);
        Txt_coin_num_cal = dialog_result.findViewById(R.id.Txt_result_coin_num_cal);
        Txt_coin_num_time = dialog_result.findViewById(R.id.Txt_result_coin_num_time);
        LinearLayout linear_coin_time = dialog_result.findViewById(R.id.linear_coin_time);
        LinearLayout linear_coin_cal = dialog_result.findViewById(R.id.linear_coin_cal);
        FrameLayout frame_line_3 = dialog_result.findViewById(R.id.frame_line_3);
        FrameLayout frame_line_4 = dialog_result.findViewById(R.id.frame_line_4);
        linear_coin_time.setVisibility(View.VISIBLE);
        linear_coin_cal.setVisibility(View.VISIBLE);
        frame_line_3.setVisibility(View.VISIBLE);
        frame_line_4.setVisibility(View.VISIBLE);
        Close_icon.setTypeface(Icon);
        Share_icon.setTypeface(Icon);
        Save_icon.setTypeface(Icon);
        Txt_logo.setTypeface(Yekan);
        Txt_cal_icon.setTypeface(Icon);
        Txt_time_icon.setTypeface(Icon);
        Txt_cal_num.setTypeface(Yekan);
        Txt_cal_title.setTypeface(Yekan);
        Txt_time_num.setTypeface(Yekan);
        Txt_time_title.setTypeface(Yekan);
        Txt_mankan_slogan.setTypeface(Yekan);
        Txt_coin_time.setTypeface(Icon);
        Txt_coin_cal.setTypeface(Icon);
        Txt_coin_num_cal.setTypeface(Yekan);
        Txt_coin_num_time.setTypeface(Yekan);
        Save_icon.setVisibility(View.GONE);
        Txt_cal_icon.setText("\ue190");
        Txt_cal_title.setText("تعداد لایک ها");
        Txt_time_icon.setText("\ue103");
        Txt_time_title.setText("تعداد روزهای موفق");
        Txt_cal_icon.setTextColor(LIKE_RED);
        Txt_time_icon.setTextColor(DARK_BLUE);
        Txt_cal_num.setTextColor(getResources().getColor(R.color.Gray_6));
        Txt_time_num.setTextColor(getResources().getColor(R.color.Gray_6));
        // One coin per five likes, at least one coin when there is any like
        int coin_like;
        // Likes arrive as a decimal string; a non-numeric or null myLike throws before the dialog
        // is built. For example, 3 likes give 1 coin, 5 give 1, 12 give 2 and 14 give 2.
        if (Integer.valueOf(myLike) <= 5 && (Integer.valueOf(myLike) > 0)) {
            coin_like = 1;
        } else if (Integer.valueOf(myLike) == 0) {
            coin_like = 0;
        } else {
            // Integer division already truncates, so Math.round sees a whole number and changes
            // nothing; 9 likes give 1 coin, not 2.
            coin_like = Math.round(Integer.valueOf(myLike) / 5);
        }
        Txt_cal_num.setText(myLike);
        Txt_time_num.setText(myDaywin);
        Txt_coin_num_cal.setText("" + coin_like);
        startCountAnimation(Txt_cal_num, Integer.valueOf(myLike));
        startCountAnimation(Txt_coin_num_cal, coin_like);
        // The like coins are credited whenever the dialog is built, even when coin_like is 0;
        // add_coin skips only the coin report line for zero.
        add_coin(coin_like, "لایک های چالش", "چالش");
        // ch selects the challenge. Cases 1 and 2 pay a fixed 10 coins, cases 10 to 12 pay one
        // coin per winning day, and cases 3 to 6 and 13 pay nothing here but show a done or retry
        // icon from their flag string, which must hold a number.
        switch (ch) {
            case 1:
                startCountAnimation(Txt_coin_num_time, 10);
                startCountAnimation(Txt_time_num, Integer.valueOf(myDaywin));
                add_coin(10, "چالش شکر", "چالش");
                break;
            case 2:
                startCountAnimation(Txt_coin_num_time, 10);
                startCountAnimation(Txt_time_num, Integer.valueOf(myDaywin));
                add_coin(10, "چالش نمک", "چالش");
                break;
            case 3:
                // Only a flag equal to 1 counts as done; any other number shows the retry state
                // with a zero day count.
                if (Integer.valueOf(one_seven_done) == 1) {
                    Txt_coin_num_time.setVisibility(View.GONE);
                    Txt_coin_time.setText("\ue111");
                    startCountAnimation(Txt_time_num, Integer.valueOf(myDaywin));
                } else {
                    Txt_coin_num_time.setVisibility(View.GONE);
                    Txt_coin_time.setText("\ue093");
                    Txt_coin_time.setTextColor(LIKE_RED);
                    startCountAnimation(Txt_time_num, 0);
                    Txt_time_title.setText("دوباره تلاش کن!");
                }
                break;
            case 4:
                if (Integer.valueOf(two_fifteen_done) == 1) {
                    Txt_coin_num_time.setVisibility(View.GONE);
                    Txt_coin_time.setText("\ue111");
                    startCountAnimation(Txt_time_num, Integer.valueOf(myDaywin));
                } else {
                    Txt_coin_num_time.setVisibility(View.GONE);
                    Txt_coin_time.setText("\ue093");
                    Txt_coin_time.setTextColor(LIKE_RED);
                    startCountAnimation(Txt_time_num, 0);
                    Txt_time_title.setText("دوباره تلاش کن!");
                }
                break;
            case 5:
                if (Integer.valueOf(three_fifteen_done) == 1) {
                    Txt_coin_num_time.setVisibility(View.GONE);
                    Txt_coin_time.setText("\ue111");
                    startCountAnimation(Txt_time_num, Integer.valueOf(myDaywin));
                } else {
                    Txt_coin_num_time.setVisibility(View.GONE);
                    Txt_coin_time.setText("\ue093");
                    Txt_coin_time.setTextColor(LIKE_RED);
                    startCountAnimation(Txt_time_num, 0);
                    Txt_time_title.setText("دوباره تلاش کن!");
                }
                break;
            case 6:
                if (Integer.valueOf(five_fifteen_done) == 1) {
                    Txt_coin_num_time.setVisibility(View.GONE);
                    Txt_coin_time.setText("\ue111");
                    startCountAnimation(Txt_time_num, Integer.valueOf(myDaywin));
                } else {
                    Txt_coin_num_time.setVisibility(View.GONE);
                    Txt_coin_time.setText("\ue093");
                    Txt_coin_time.setTextColor(LIKE_RED);
                    startCountAnimation(Txt_time_num, 0);
                    Txt_time_title.setText("دوباره تلاش کن!");
                }
                break;
            case 7:
                startCountAnimation(Txt_time_num, Integer.valueOf(myDaywin));
                // In cases 7 to 9 result is still true at this point, so the done icon is always
                // shown there; the flag is cleared only after the switch.
                if (result) {
                    Txt_coin_num_time.setVisibility(View.GONE);
                    Txt_coin_time.setText("\ue111");
                }
                break;
            case 8:
                startCountAnimation(Txt_time_num, Integer.valueOf(myDaywin));
                if (result) {
                    Txt_coin_num_time.setVisibility(View.GONE);
                    Txt_coin_time.setText("\ue111");
                }
                break;
            case 9:
                startCountAnimation(Txt_time_num, Integer.valueOf(myDaywin));
                if (result) {
                    Txt_coin_num_time.setVisibility(View.GONE);
                    Txt_coin_time.setText("\ue111");
                }
                break;
            case 10:
                startCountAnimation(Txt_coin_num_time, Integer.valueOf(myDaywin));
                add_coin(Integer.valueOf(myDaywin), "چالش کاهش کربوهیدرات", "چالش");
                break;
            case 11:
                startCountAnimation(Txt_coin_num_time, Integer.valueOf(myDaywin));
                add_coin(Integer.valueOf(myDaywin), "چالش حرکات پروانه", "چالش");
                break;
            case 12:
                startCountAnimation(Txt_coin_num_time, Integer.valueOf(myDaywin));
                add_coin(Integer.valueOf(myDaywin), "چالش حلقه", "چالش");
                break;
            case 13:
                if (Integer.valueOf(one_up_seven_done) == 1) {
                    Txt_coin_num_time.setVisibility(View.GONE);
                    Txt_coin_time.setText("\ue111");
                    startCountAnimation(Txt_time_num, Integer.valueOf(myDaywin));
                } else {
                    Txt_coin_num_time.setVisibility(View.GONE);
                    Txt_coin_time.setText("\ue093");
                    Txt_coin_time.setTextColor(LIKE_RED);
                    startCountAnimation(Txt_time_num, 0);
                    Txt_time_title.setText("دوباره تلاش کن!");
                }
                break;
        }
        IMG_HEAD.setImageDrawable(HEADER);
        Close_icon.setOnClickListener(v -> {
            dialog_result.dismiss();
        });
        // The share image is drawn from the dialog itself, so the logo, slogan and date are shown
        // and the buttons hidden before the bitmap is taken.
        Share_icon.setOnClickListener(v -> {
            if (checkWriteExternalPermission()) {
                img_mankan_logo.setVisibility(View.VISIBLE);
                Txt_mankan_slogan.setVisibility(View.VISIBLE);
                Close_icon.setVisibility(View.GONE);
                Share_icon.setVisibility(View.GONE);
                Txt_logo.setText("تاریخ: " + ShamsiDate);
                Relative_dialog_end.setBackgroundColor(getResources().getColor(R.color.Gray_6));
                Bitmap bitmap = viewToBitmap(Relative_dialog_end);
                Intent picMessageIntent = new Intent(android.content.Intent.ACTION_SEND);
                picMessageIntent.putExtra(Intent.EXTRA_STREAM, getImageUri(getApplicationContext(), bitmap));
                picMessageIntent.setType("image/jpeg");
                startActivity(Intent.createChooser(picMessageIntent, "اشتراک گذاری چالش"));
                // Dismissing after sharing also fires the dismiss listener, which leaves the
                // challenge.
                dialog_result.dismiss();
            } else
                MyToast("دسترسی به ذخیره سازی اطلاعات برنامه غیر فعال است");
        });
        // Every way of closing this dialog, including the close button and sharing, runs
        // ExitChallenge with the current challenge title.
        dialog_result.setOnDismissListener(dialog -> {
            ExitChallenge(title_ch);
        });
        result = false;
        // Showing a dialog from a finishing activity would fail, so the dialog is then only built
        // and its coins still credited.
        if (!isFinishing()) {
            dialog_result.show();
        }
    }
    private boolean checkWriteExternalPermission() {
        String permission = "android.permission.WRITE_EXTERNAL_STORAGE";
        int res = getApplicationContext().checkCallingOrSelfPermission(permission);
        return (res == PackageManager.PERMISSION_GRANTED);
    }
    public Bitmap viewToBitmap(View view) {
        // The view must already be laid out; a width or height of 0 makes createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        view.draw(canvas);
        return bitmap;
    }
    public Uri getImageUri(Context inContext, Bitmap inImage) {
        Uri result = null;
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            // The PNG bytes are written to a buffer that is never read; the gallery insert below
            // works from the bitmap itself.
            inImage.compress(Bitmap.CompressFormat.PNG, 100, bytes);
            // The gallery insert can return null, and then Uri.parse throws; any exception is
            // caught and the method returns null, so the share intent may carry no stream.
            String path = MediaStore.Images.Media.insertImage(inContext.getContentResolver(), inImage,
                    "", "");
            result = Uri.parse(path);
        } catch (Exception e) {
            String sTrace = e.getMessage();
        }
        return result;
    }
    private void startCountAnimation(final TextView txt, final int coin) {
        // Every count animation is gated on result, so when result is false the counters keep
        // whatever text was set before; dialog_show_result sets result back to false only after
        // all its animations have been started.
        if (result) {
            ValueAnimator animator = ValueAnimator.ofInt(0, coin);
            animator.setDuration(3000);
            animator.addUpdateListener(animation -> txt.setText(animation.getAnimatedValue().toString()));
            animator.start();
        }
    }
    public void add_coin(int coin, String title, String Discount_type) {
        // The new balance is the last logged coin value plus coin, so the "coin" entry of the last
        // log must hold an integer.
        logs = db_logs.getLogsDetails_last();
        String Loss = "-", now_coin = "" + (Integer.valueOf(logs.get("coin")) + coin);
        Uplogs.UpdateLogs(db, db_logs, "coin", now_coin, true, id_temp, false);
        if (coin != 0)
            db_Coin.AddCoinReport(title, "+" + coin, Discount_type, Loss);
    }
    /**
     * If GoalCalc reports the goal met for ShamsiDate, nothing is deducted, but a "-0" report line
     * is still written.
     */
    public void lose_coin(int coin, String title, String Discount_type) {
        logs = db_logs.getLogsDetails_last();
        if (GoalCalc.if_goal(ShamsiDate)) {
            coin = 0;
        }
        String Loss = "-", now_coin = "" + (Integer.valueOf(logs.get("coin")) - coin);
        Uplogs.UpdateLogs(db, db_logs, "coin", now_coin, true, id_temp, false);
        db_Coin.AddCoinReport(title, "-" + coin, Discount_type, Loss);

    }
    private boolean progress_sort = true;
    private boolean showMyDialog = false;

    private void openMyDialog() {
        // The delay lets the list finish refreshing before the comments for the entry at
        // myPosition are loaded; the rank passed on counts from 1.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                waiting_dialog(true);
                // The destination key joins the entry's unique_id and the challenge title with a
                // hyphen.
                String email_id_destination = name_list.get(myPosition).get("unique_id").toString() + "-" + title_ch;
                getChallenge_comment(email_id_destination, myPosition + 1, false);
                unique_id_list = name_list.get(myPosition).get("unique_id").toString();
            }
        }, 300);
    }
    public void NetAsync() {
        new NetCheck().execute();
    }
    private List<HashMap<String, Comparable>> all_data = new ArrayList<>();

    private void post_challenge() {
        Log.e(TAG, all_data.toString());
        // Descending order, by progress or by challenge day
        if (progress_sort) {
            // Both sorts compare Comparable values in reverse, so the highest value comes first;
            // every entry must hold the key with a value of one mutually comparable type, or the
            // sort throws.
            Collections.sort(all_data, (o1, o2) -> o2.get("progress_sort").compareTo(o1.get("progress_sort")));
        } else {
            Collections.sort(all_data, (o1, o2) -> o2.get("day_ch").compareTo(o1.get("day_ch")));
        }
        TxtPerson.setText(all_data.size() + " نفر در چالش هستند");
        // getPos runs on the sorted list, so the stored position matches the new order.
        getPos(unique_id);
        name_list = all_data;
        if (nameList.getAdapter() == null) {
            myAdapter = new ImageListAdapter(Challenge_Activity.this, name_list, ch, result);
            nameList.setAdapter(myAdapter);
        } else {
            // Refresh the list and keep its scroll position
            myAdapter.notifyDataSetChanged();
            int index = nameList.getFirstVisiblePosition();
            View v = nameList.getChildAt(0);
            int top = (v == null) ? 0 : (v.getTop());
            nameList.setAdapter(myAdapter);
            nameList.setSelectionFromTop(index, top);
            nameList.invalidate();
            nameList.requestLayout();
        }
        // The flag makes the comment dialog open once, for the refresh after which it was set.
        if (showMyDialog) {
            openMyDialog();
            showMyDialog = false;
        }
        // The result dialog is built only while result is true, and building it sets result back
        // to false.
        if (result) {
            dialog_show_result();
        }
    }

    public void onClickLike(String id, String like_count, boolean color) {
        if (!color) {
            // A like adds one to the count and appends "-" plus this user's id to the liker
            // string; an unlike subtracts one and removes the user through update_like_users.
            // like_count must be numeric.
            syncSQLiteMySQLDB_ISAM_like_update("id", id, "like_post", "" + (Integer.valueOf(like_count) + 1), like_users + "-" + unique_id, false);
        } else {
            syncSQLiteMySQLDB_ISAM_like_update("id", id, "like_post", "" + (Integer.valueOf(like_count) - 1), update_like_users(like_users), false);

        }
    }

    /**
     * These values, set from the list, feed the like coins and the comment dialog.
     */
    public void getLikeAndPos(String like_place, int position_place) {
        myLike = like_place;
        myPosition = position_place;
    }
    public void openDialogSetting() {
        dialog_show_setting(1);
    }

    public void resultVoid() {
        Txt_coin_num_time.setVisibility(View.GONE);
        Txt_coin_time.setText("\ue111");
    }
    private void syncSQLiteMySQLDB_ISAM_Report(final String data) {
        // The first argument turns off SSL certificate checking in the client; 80 and 443 are the
        // HTTP and HTTPS ports.
        AsyncHttpClient client = new AsyncHttpClient(false, 80, 443);
        RequestParams params = new RequestParams();
        // The report is sent as the usersJSON form field, built with only the data argument filled
        // in.
        params.put("usersJSON", composeJSONfromSQLite_edit_like(data, "", "", "", ""));
        client.post("https://app-server.example/LogUsers/" + "submitReport.php", params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                String s = "";
                s = new String(responseBody);
                System.out.println("RESPONSE_REPORT: " + s);
                try {
                    // The reply must be a JSON array; anything else is only printed as a
                    // JSONException.
                    JSONArray arr = new JSONArray(s);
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

}
