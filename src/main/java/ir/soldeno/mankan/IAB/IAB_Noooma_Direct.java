/*
 * Sells in-app coins and redeems codes for them, keeping a displayed coin balance in step with a
 * local log table. Opening the screen loads the balance from DBController and starts fetching pack
 * prices from the server. Tapping a pack opens a payment page in the browser; when a payment
 * return URI arrives, onResume reads it and credits the pack through add_coin. Gift, invite and
 * discount codes are checked as the user types: each field fires an HTTP request once it reaches a
 * set length, and the response handler credits coins, reprices packs or shows an error toast. A
 * single waiting_dialog, rebuilt on every resume, covers these requests, and Dialog_coin reports
 * each outcome and offers a share action.
 */
package ir.soldeno.mankan.IAB;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import ir.soldeno.mankan.ColorStatusBar;
import ir.soldeno.mankan.Date.PersianDate;
import ir.soldeno.mankan.Home.AcountManagment;
import ir.soldeno.mankan.R;
import ir.soldeno.mankan.calculator.calcVersion;
import ir.soldeno.mankan.calculator.coinCalculator;
import ir.soldeno.mankan.database.DatabaseHandler_Coin;
import ir.soldeno.mankan.sync.DBController;
import ir.soldeno.mankan.sync.UpdateLogsClass;
import ir.soldeno.mankan.welcome.DatabaseHandler_User;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Screen for buying and redeeming coins. All network callbacks and dialogs write into the fields
 * below, so the fields hold whatever the most recent request or payment return left in them.
 */
public class IAB_Noooma_Direct extends Activity {

    /**
     * Created in onCreate from a raw sound resource and released in onDestroy.
     */
    private MediaPlayer mPlayer;
    /**
     * toman holds the Amount parameter of a payment return. tokenid holds its RefID and keeps its
     * Persian default text until a return supplies one, so the share text in Dialog_coin always
     * has something after the label.
     */
    private String toman , tokenid = "بدون شماره پیگیری";

    /**
     * Coin pack id parsed from the Coin parameter of a payment return; add_coin switches on it.
     */
    private int ID;

    /**
     * unique_id is read from the latest log row in start() and compared against private gift
     * codes. gift_id is the server id of the last gift code looked up and is sent back by
     * composeJSONfromSQLite_use.
     */
    private String unique_id, gift_id;

    private TextView TxtCoinNum, TxtCoinTitle, TxtCoinReport , TxtCoinReportTitle , TxtPrivatePay , TxtPrivatePay_icon
            , TxtCoinFree_title ;

    private TextView TxtCoinNum_1, TxtCoinNum_2, TxtCoinNum_3, TxtCoinNum_4;
    private TextView TxtCoinNum_discount_1, TxtCoinNum_discount_2, TxtCoinNum_discount_3, TxtCoinNum_discount_4;
    private TextView TxtCoinNum_discount_strike_1, TxtCoinNum_discount_strike_2, TxtCoinNum_discount_strike_3, TxtCoinNum_discount_strike_4;
    /**
     * Amount sent to the payment page for each of the four packs when no discount applies. The
     * defaults set in onCreate are replaced by the server prices in updateSQLiteGetCoinNum.
     */
    private int coin_1, coin_2, coin_3, coin_4;

    /**
     * Server prices as strings, used for labels and as the base for percentDiscount. They stay
     * null until the price request succeeds.
     */
    private String invite_code, gift_code, toman_500, toman_2000, toman_5000, toman_10000;

    private LinearLayout Linear_private;

    private TextView TxtBack;

    /**
     * Id of today's log row, or of the latest row when today has none; refreshed by onCreate and
     * start().
     */
    private int id_temp;

    private ImageView Img_500, Img_10000, Img_5000, Img_2000;
    private ImageView Img_invite, Img_video;
    private Animation rotate_tishk;

    private EditText EditTxt_gift, EditTxt_invite , EditTxt_discount;
    /**
     * Balance shown in TxtCoinNum. Handlers add to it locally, and start() overwrites it from the
     * latest log row.
     */
    private int coin;

    private Typeface Yekan, Yekan_normal, Icon;

    private Dialog dialog_info;
    private RelativeLayout relative_base;

    private boolean light_theme = false;
    /**
     * Default shared preferences. They hold the light_theme flag and also every redeemed gift
     * code, stored under the code itself as its key.
     */
    private SharedPreferences state_panel;
    private SharedPreferences.Editor state_editor;

    //data base
    private DatabaseHandler_Coin db_Coin;
    /**
     * Rows for the coin history list, loaded in TableOfContentCoin and read by its adapter's
     * getView.
     */
    private List<HashMap<String, Object>> coin_List;

    //db_logs
    private DBController db_logs;
    /**
     * Only used in onDestroy, to run its sync when the screen closes.
     */
    private UpdateLogsClass Uplogs = new UpdateLogsClass();
    private HashMap<String, String> logs;

    private DatabaseHandler_User db;
    /**
     * User record from DatabaseHandler_User. Its email and phone go into payment URLs, and its
     * uid, username and email go into the invite requests.
     */
    private HashMap<String, String> user;

    private ListView list;

    //Color
    private int HEAD_COLOR, BACK_COLOR, BODY_COLOR;
    private int SECOUND_TEXT, FIRST_TEXT, FIRST_TEXT_2;

    private String rewardedResponseId;

    /**
     * dialog_coin shows a purchase or redeem result, waiting_dialog covers network calls, and
     * dialog_ask shows the coin history.
     */
    private Dialog dialog_coin, waiting_dialog, dialog_ask;

    private String user_phone, user_email;

    private String TAG = "IAB_Noooma_direct";
    /**
     * Records each credit through addCoin and reports direct payments through ReportPayment.
     */
    private coinCalculator coinCalc = new coinCalculator();
    private calcVersion calcVersion = new calcVersion();

    private TextView Txt_discount_500, Txt_discount_2000, Txt_discount_5000, Txt_discount_10000;
    private ImageView Img_discount_500, Img_discount_2000, Img_discount_5000, Img_discount_10000;
    /**
     * The string "0" means no discount for that pack. updateSQLite_Discount replaces it with the
     * reduced price, and the click handlers check for "0" to choose between that price and coin_N.
     */
    private String toman_discount_500 = "0", toman_discount_2000 = "0", toman_discount_5000 = "0", toman_discount_10000 = "0";

    /**
     * gift_coin starts as "-" but is overwritten by the launching intent's extra, which can be
     * null. coin_type is the type of the last gift code looked up and is echoed back by
     * composeJSONfromSQLite_use.
     */
    private String gift_coin = "-" , coin_type;

    /**
     * Builds the screen, loads the user and the balance, sets default pack prices, starts the
     * price request and wires the pack, invite, discount and gift controls. onResume runs after
     * this, so the waiting dialog and the payment-return check come later.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.iab_dialog_layout);

        Intent get = getIntent();
        // A gift code can arrive as an extra. It is put into the gift field at the end of
        // onCreate, once the text watcher is attached.
        if (get != null)
            gift_coin = get.getStringExtra("gift_coin");

        state_panel = PreferenceManager.getDefaultSharedPreferences(this);
        state_editor = state_panel.edit();
        // Read before setColor, which picks the light or dark palette from it.
        light_theme = state_panel.getBoolean("light_theme", false);

        db = new DatabaseHandler_User(this);
        user = new HashMap<>();
        // getUserDetails replaces the empty map, so user holds whatever keys the user table
        // returns.
        user = db.getUserDetails();
        user_email = user.get("email");
        user_phone = user.get("phone");

        //db_logs
        db_logs = new DBController(this);
        logs = new HashMap<>();

        // Looks up today's log row by Shamsi date. If that throws, for example when parsing a
        // missing id, it falls back to the latest row. start() repeats this same lookup.
        String currentDate = PersianDate.getCurrentShamsidate();
        try {
            logs = db_logs.getLogsDetails(currentDate, currentDate);
            id_temp = Integer.parseInt(logs.get("id"));
        } catch (Exception e) {
            logs = db_logs.getLogsDetails_last();
            id_temp = Integer.parseInt(logs.get("id"));
        }

        db_Coin = new DatabaseHandler_Coin(getApplicationContext());

        Img_500 = (ImageView) findViewById(R.id.Img_ticket_500);
        Img_10000 = (ImageView) findViewById(R.id.Img_ticket_10000);
        Img_2000 = (ImageView) findViewById(R.id.Img_ticket_2000);
        Img_5000 = (ImageView) findViewById(R.id.Img_ticket_5000);
        TxtPrivatePay = (TextView) findViewById(R.id.TxtPrivatePay);
        TxtPrivatePay_icon = (TextView) findViewById(R.id.TxtPrivatePay_icon);
        Linear_private = (LinearLayout) findViewById(R.id.Linear_private);
        TxtCoinFree_title = (TextView) findViewById(R.id.TxtCoinFree_title);
        TxtBack = (TextView) findViewById(R.id.body_actionbar_back);
        TxtCoinNum = (TextView) findViewById(R.id.TxtCoinNum);
        TxtCoinReport = (TextView) findViewById(R.id.TxtCoinReport);
        TxtCoinTitle = (TextView) findViewById(R.id.TxtCoinTitle);
        TxtCoinReportTitle = (TextView) findViewById(R.id.TxtCoinReportTitle);
        Linear_private = (LinearLayout) findViewById(R.id.Linear_private);
        relative_base = (RelativeLayout) findViewById(R.id.Relative_base);
        Img_invite = (ImageView) findViewById(R.id.Img_ticket_invite);
        Img_video = (ImageView) findViewById(R.id.Img_ticket_video);
        EditTxt_gift = (EditText) findViewById(R.id.EditTxt_gift_code);
        // Clearing focus on the three code fields keeps the keyboard from opening by itself when
        // the screen appears.
        EditTxt_gift.clearFocus();
        EditTxt_invite = (EditText) findViewById(R.id.EditTxt_invite_code);
        EditTxt_invite.clearFocus();

        EditTxt_discount = (EditText) findViewById(R.id.EditTxt_discount);
        EditTxt_discount.clearFocus();

        Img_discount_500 = (ImageView) findViewById(R.id.Img_discount_500);
        Img_discount_2000 = (ImageView) findViewById(R.id.Img_discount_2000);
        Img_discount_5000 = (ImageView) findViewById(R.id.Img_discount_5000);
        Img_discount_10000 = (ImageView) findViewById(R.id.Img_discount_10000);
        Txt_discount_500 = (TextView) findViewById(R.id.Txt_discount_500);
        Txt_discount_2000 = (TextView) findViewById(R.id.Txt_discount_2000);
        Txt_discount_5000 = (TextView) findViewById(R.id.Txt_discount_5000);
        Txt_discount_10000 = (TextView) findViewById(R.id.Txt_discount_10000);

        // Loaded once here and reused. Yekan is the normal text face, and Icon is the icon font
        // that the code fields switch to once they hold text.
        Yekan = Typeface.createFromAsset(getAssets(), "fonts/Bmankan_edit.ttf");
        Yekan_normal = Typeface.createFromAsset(getAssets(), "fonts/Bmankan_edit_normal.ttf");
        Icon = Typeface.createFromAsset(getAssets(), "fonts/socicon.ttf");

        TxtCoinNum_1 = (TextView) findViewById(R.id.CoinNum_1);
        TxtCoinNum_2 = (TextView) findViewById(R.id.CoinNum_2);
        TxtCoinNum_3 = (TextView) findViewById(R.id.CoinNum_3);
        TxtCoinNum_4 = (TextView) findViewById(R.id.CoinNum_4);
        TxtCoinNum_discount_1 = (TextView) findViewById(R.id.CoinNum_1_discount);
        TxtCoinNum_discount_2 = (TextView) findViewById(R.id.CoinNum_2_discount);
        TxtCoinNum_discount_3 = (TextView) findViewById(R.id.CoinNum_3_discount);
        TxtCoinNum_discount_4 = (TextView) findViewById(R.id.CoinNum_4_discount);
        TxtCoinNum_discount_strike_1 = (TextView) findViewById(R.id.CoinNum_1_discount_strike);
        TxtCoinNum_discount_strike_2 = (TextView) findViewById(R.id.CoinNum_2_discount_strike);
        TxtCoinNum_discount_strike_3 = (TextView) findViewById(R.id.CoinNum_3_discount_strike);
        TxtCoinNum_discount_strike_4 = (TextView) findViewById(R.id.CoinNum_4_discount_strike);

        //Discount code
        RelativeLayout Relative_Discount = (RelativeLayout) findViewById(R.id.Relative_Discount);
        // The discount code row is always shown on this screen.
        Relative_Discount.setVisibility(View.VISIBLE);

        EditTxt_gift.setTypeface(Yekan);
        TxtCoinNum_1.setTypeface(Yekan);
        TxtCoinNum_2.setTypeface(Yekan);
        TxtCoinNum_3.setTypeface(Yekan);
        TxtCoinNum_4.setTypeface(Yekan);
        TxtPrivatePay.setTypeface(Yekan_normal);
        TxtPrivatePay_icon.setTypeface(Icon);
        EditTxt_invite.setTypeface(Yekan);
        EditTxt_discount.setTypeface(Yekan);
        TxtBack.setTypeface(Icon);
        TxtCoinNum.setTypeface(Yekan);
        TxtCoinReport.setTypeface(Yekan);
        TxtCoinTitle.setTypeface(Yekan);
        TxtCoinReportTitle.setTypeface(Yekan);
        TxtCoinFree_title.setTypeface(Yekan);
        TxtCoinNum_discount_1.setTypeface(Yekan);
        TxtCoinNum_discount_2.setTypeface(Yekan);
        TxtCoinNum_discount_3.setTypeface(Yekan);
        TxtCoinNum_discount_4.setTypeface(Yekan);

        // Fills coin, unique_id and id_temp and shows the balance before any handler can change
        // them.
        start();

        final Animation scale_in_1 = AnimationUtils.loadAnimation(this, R.anim.scale_in_avatar);
        final Animation scale_in_2 = AnimationUtils.loadAnimation(this, R.anim.scale_in_avatar);
        final Animation scale_in_3 = AnimationUtils.loadAnimation(this, R.anim.scale_in_avatar);
        final Animation scale_in_4 = AnimationUtils.loadAnimation(this, R.anim.scale_in_avatar);
        final Animation scale_in_invite = AnimationUtils.loadAnimation(this, R.anim.scale_in_avatar);
        final Animation scale_in_video = AnimationUtils.loadAnimation(this, R.anim.scale_in_avatar);
        final Animation scale_in_private = AnimationUtils.loadAnimation(this, R.anim.scale_in_short);

        // Each ticket and the private-pay row gets its own scale-in animation. The offsets grow by
        // 50 ms per item, from 0 to 250.
        Img_500.startAnimation(scale_in_1);
        scale_in_1.setStartOffset(0);

        Img_2000.startAnimation(scale_in_2);
        scale_in_2.setStartOffset(50);

        Img_5000.startAnimation(scale_in_3);
        scale_in_3.setStartOffset(100);

        Img_10000.startAnimation(scale_in_4);
        scale_in_4.setStartOffset(150);

        Img_video.startAnimation(scale_in_video);
        scale_in_video.setStartOffset(200);

        Img_invite.startAnimation(scale_in_invite);
        scale_in_invite.setStartOffset(250);

        Linear_private.startAnimation(scale_in_private);
        scale_in_private.setStartOffset(250);

        rotate_tishk = AnimationUtils.loadAnimation(this, R.anim.rotate_tishk);

        mPlayer = MediaPlayer.create(IAB_Noooma_Direct.this, R.raw.wining_sound);

        // Price labels show a masked value until updateSQLiteGetCoinNum writes the real prices.
        TxtCoinNum_1.setText("**** تومان");
        TxtCoinNum_2.setText("**** تومان");
        TxtCoinNum_3.setText("**** تومان");
        TxtCoinNum_4.setText("**** تومان");

        // Fallback amounts for the four payment links, used only if a pack is tapped before the
        // server prices arrive.
        coin_1 = 2800;
        coin_2 = 6500;
        coin_3 = 11800;
        coin_4 = 19800;

        // The price response overwrites both the labels and coin_1 to coin_4.
        syncSQLiteMySQLDB_GetCoinNum();

        // Opens the payment page for the first pack in the browser. The amount is the discounted
        // price if one is set, otherwise coin_1; for example, with coin_1 = 2800 and no discount
        // the URL carries Amount=2800, and after a 20% discount it carries Amount=2240. The phone
        // and email are appended as they are.
        Img_500.setOnClickListener(v -> {
            Animation fadeAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.image_button);
            Img_500.startAnimation(fadeAnimation);

            String url = "https://www.app.example/payment/android/request_one.php?Amount=" + (toman_discount_500.equals("0") ? coin_1 : toman_discount_500) + "&phone=" + user_phone + "&email=" + user_email;
            Intent intent_token_gift = new Intent(Intent.ACTION_VIEW);
            intent_token_gift.setData(Uri.parse(url));
            startActivity(intent_token_gift);
        });

        // Same as the first pack, but uses the second request endpoint, coin_2 and
        // toman_discount_2000.
        Img_2000.setOnClickListener(v -> {
            Animation fadeAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.image_button);
            Img_2000.startAnimation(fadeAnimation);

            String url = "https://www.app.example/payment/android/request_two.php?Amount=" + (toman_discount_2000.equals("0") ? coin_2 : toman_discount_2000) + "&phone=" + user_phone + "&email=" + user_email;
            Intent intent_token_gift = new Intent(Intent.ACTION_VIEW);
            intent_token_gift.setData(Uri.parse(url));
            startActivity(intent_token_gift);
        });

        // Same as the first pack, but uses the third request endpoint, coin_3 and
        // toman_discount_5000.
        Img_5000.setOnClickListener(v -> {

            Animation fadeAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.image_button);
            Img_5000.startAnimation(fadeAnimation);

            String url = "https://www.app.example/payment/android/request_three.php?Amount=" + (toman_discount_5000.equals("0") ? coin_3 : toman_discount_5000) + "&phone=" + user_phone + "&email=" + user_email;
            Intent intent_token_gift = new Intent(Intent.ACTION_VIEW);
            intent_token_gift.setData(Uri.parse(url));
            startActivity(intent_token_gift);

        });

        // Same as the first pack, but uses the fourth request endpoint, coin_4 and
        // toman_discount_10000.
        Img_10000.setOnClickListener(v -> {
            Animation fadeAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.image_button);
            Img_10000.startAnimation(fadeAnimation);

            String url = "https://www.app.example/payment/android/request_four.php?Amount=" + (toman_discount_10000.equals("0") ? coin_4 : toman_discount_10000) + "&phone=" + user_phone + "&email=" + user_email;
            Intent intent_token_gift = new Intent(Intent.ACTION_VIEW);
            intent_token_gift.setData(Uri.parse(url));
            startActivity(intent_token_gift);
        });

        // A cheap local connectivity check runs first. Only if it passes does NetCheck try a real
        // request before fetching or creating the user's invite code.
        Img_invite.setOnClickListener(v -> {
            if (!isInternetAvailable())
                MyToast_Long("دستگاه شما به اینترنت متصل نیست");
            else
                NetAsync();
        });

        // Swaps to the icon font while the field has text. Each time the text is exactly 8
        // characters long, the code is sent for checking. That matches the "m-" plus six
        // characters that composeJSONfromSQLite_add_invite generates.
        EditTxt_invite.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (EditTxt_invite.getText().toString().equals(""))
                    EditTxt_invite.setTypeface(Yekan);
                else
                    EditTxt_invite.setTypeface(Icon);

                if (s.length() == 8)
                    syncSQLiteMySQLDB_check_invite_code(EditTxt_invite.getText().toString());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Same pattern for discount codes. Each change that leaves exactly 8 characters sends the
        // code to syncSQLiteMySQLDB_Discount, which reads it back from the field.
        EditTxt_discount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (EditTxt_discount.getText().toString().equals(""))
                    EditTxt_discount.setTypeface(Yekan);
                else
                    EditTxt_discount.setTypeface(Icon);

                if (s.length() == 8)
                    syncSQLiteMySQLDB_Discount();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Video rewards only show a toast; no request is made.
        Img_video.setOnClickListener(v -> MyToast_Long("تبلیغات ویدیویی غیر فعال شده است"));

        // Gift codes are looked up at exactly 6 characters. syncSQLiteMySQLDB_gift reads the code
        // from the field itself, not from s.
        EditTxt_gift.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (EditTxt_gift.getText().toString().equals(""))
                    EditTxt_gift.setTypeface(Yekan);
                else
                    EditTxt_gift.setTypeface(Icon);

                if (s.length() == 6)
                    syncSQLiteMySQLDB_gift();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // TxtCoinReport opens the coin history dialog built from the local coin table.
        TxtBack.setOnClickListener(v -> finish());
        TxtCoinReport.setOnClickListener(v -> dialog_coin());

        // Must run after the views are found, because setTheme colours them directly.
        setColor();

        // A gift code from the intent is put into the field only if it is longer than five
        // characters. setText fires the watcher, so a code of exactly six characters is looked up
        // at once, and a longer one just sits in the field.
        if (gift_coin != null)
            if (gift_coin.length() > 5)
                EditTxt_gift.setText(gift_coin);
    }

    /**
     * Runs after onCreate and on every return from the browser. It refreshes the balance, handles
     * any payment return URI in the intent, then builds a new waiting dialog. Requests started
     * before load_dialog has run, like the price request from onCreate, find no dialog, and
     * waiting_dialog swallows that.
     */
    @Override
    public void onResume() {
        super.onResume();
        Log.i(TAG, "[ACTIVITY] onResume");
        start();
        Uri_check();
        load_dialog();
    }

    /**
     * Loads the balance and unique_id from the latest log row, then finds today's row id the same
     * way onCreate does. Dialog_coin calls it too, so a result dialog always shows the balance as
     * stored in the log table.
     */
    private void start() {
        logs = db_logs.getLogsDetails_last();
        coin = Integer.parseInt(logs.get("coin"));
        unique_id = logs.get("unique_id");
        String currentDate = PersianDate.getCurrentShamsidate();

        // If the lookup by today's date throws, id_temp falls back to the latest row's id.
        try {
            logs = db_logs.getLogsDetails(currentDate, currentDate);
            id_temp = Integer.parseInt(logs.get("id"));
        } catch (Exception e) {
            logs = db_logs.getLogsDetails_last();
            id_temp = Integer.parseInt(logs.get("id"));
        }
        // Rewrites the label from the log value, replacing any local coin += done by a handler.
        TxtCoinNum.setText(String.valueOf(coin));
    }

    /**
     * Handles the payment return carried in the intent data. getIntent returns the intent that
     * started this activity, since onNewIntent is not overridden here.
     */
    private void Uri_check() {
        Uri uri = getIntent().getData();
        if (uri != null) {
            Log.d(TAG, uri.toString());

            String status = uri.getQueryParameter("Status");
            // Only a Status of "100" is acted on; any other status is ignored.
            if (status.equalsIgnoreCase("100")) {
                String coin_id = uri.getQueryParameter("Coin");
                String MerchantID = uri.getQueryParameter("MerchantID");

                // The MerchantID parameter must equal this constant before any coins are credited;
                // a mismatch shows the failure dialog.
                if (MerchantID.equalsIgnoreCase("YOUR_MERCHANT_ID")) {

                    // Coin must parse as an int, or parseInt throws. Amount and RefID are kept for
                    // the payment report and the share text.
                    ID = Integer.parseInt(coin_id);
                    toman = uri.getQueryParameter("Amount");
                    tokenid = uri.getQueryParameter("RefID");

                    Log.d(TAG, coin_id);
                    Log.d(TAG, MerchantID);
                    Log.d(TAG, "toman: " + toman);
                    Log.d(TAG, "tokenid: " + tokenid);

                    add_coin();
                    // Clearing the data means the next onResume, for example after the share
                    // chooser closes, finds no URI and does not credit the same payment again.
                    getIntent().setData(null);
                } else
                    Dialog_coin("false");

            }
        } else
            Log.d(TAG, "null");
    }

    /**
     * Releases the media player and runs the log sync as the screen goes away.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mPlayer != null) {
            mPlayer.release();
            mPlayer = null;
        }
        Uplogs.syncSQLiteMySQLDB_edit();
    }

    /**
     * Shows a long custom toast 50 px above the bottom edge. It inflates the toast layout and
     * loads the font asset on each call.
     */
    public void MyToast_Long(String msg) {
        LayoutInflater inflater = getLayoutInflater();
        View layout = inflater.inflate(R.layout.toast_egg_layout, (ViewGroup) findViewById(R.id.toast_layout_root));
        TextView text = (TextView) layout.findViewById(R.id.text);
        text.setText(msg);

        Typeface font = Typeface.createFromAsset(getAssets(), "fonts/Bmankan_edit.ttf");
        text.setTypeface(font);

        text.setTextSize(13);
        Toast toast = new Toast(getApplicationContext());
        toast.setGravity(Gravity.BOTTOM, 0, 50);
        toast.setDuration(Toast.LENGTH_LONG);
        toast.setView(layout);
        toast.show();

    }

    /**
     * Looks up the typed gift code on the server. The waiting dialog is shown before the request,
     * and updateSQLite or onFailure dismisses it.
     */
    public void syncSQLiteMySQLDB_gift() {
        // Client arguments keep the library's no-response workaround off and use ports 80 and 443.
        AsyncHttpClient client = new AsyncHttpClient(false, 80, 443);

        DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");
        dateFormat.setLenient(false);
        String currentDate = dateFormat.format(new Date());

        RequestParams params = new RequestParams();
        params.put("gift_code", EditTxt_gift.getText().toString());

        // Make Http call
        waiting_dialog(true);
        client.post("https://api.example/control/getCoin_edit.php", params, new AsyncHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                // called when response HTTP status is "200 OK"
                String response = new String(responseBody);
                updateSQLite(response);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                waiting_dialog(false);
                MyToast_Long("خطا در ارتباط");
            }
        });
    }

    /**
     * Applies a gift code lookup. An empty array means the code is unknown. Otherwise only the
     * first element is used, because every path inside the loop ends in break. Each of the seven
     * fields read below must exist, or get throws JSONException and the connection-error toast is
     * shown.
     */
    public void updateSQLite(String response) {
        try {
            JSONArray arr = new JSONArray(response);
            System.out.println(arr);
            if (arr.length() != 0) {
                // Loop through each object
                for (int i = 0; i < arr.length(); i++) {
                    JSONObject obj = (JSONObject) arr.get(i);
                    gift_id = obj.get("id").toString();
                    gift_code = obj.get("coin_gift").toString();
                    String coin_gift_num = obj.get("coin_number").toString();
                    String unique_id_temp = obj.get("unique_id").toString();
                    int coin_user_number = Integer.parseInt(obj.get("coin_user_number").toString());
                    coin_type = obj.get("coin_type").toString();
                    String coin_active = obj.get("coin_active").toString();

                    // Returns the stored value if this device has redeemed the code before,
                    // otherwise an empty string.
                    String state_gift = state_panel.getString(gift_code, "");

                    // Always true here, since obj already yielded seven keys.
                    if (obj.length() > 0) {
                        waiting_dialog(false);
                        // An inactive code stops here. Active codes go on to type checks that can
                        // still reject them.
                        if (coin_active.equalsIgnoreCase("false")) {
                            MyToast_Long("کد هدیه غیرفعال شده است");
                            break;
                        } else {
                            // A public code is rejected when its remaining use count is zero or
                            // less, or when this device's preferences already hold it. A private
                            // code is rejected only when it names a unique_id other than this
                            // user's. A private code with an empty unique_id, or a code of any
                            // other type, passes straight to crediting.
                            if (coin_type.equalsIgnoreCase("public")) {
                                if (coin_user_number <= 0) {
                                    MyToast_Long("تعداد استفاده از کد به پایان رسید");
                                    break;
                                }
                                else if(state_gift.equalsIgnoreCase(gift_code)) {
                                    MyToast_Long("از این کد هدیه قبلا استفاده کردید");
                                    break;
                                }
                            }
                            else if (coin_type.equalsIgnoreCase("private") && !(unique_id_temp.equals(""))) {
                                if (!unique_id.equalsIgnoreCase(unique_id_temp)) {
                                    MyToast_Long("کد هدیه اختصاصی است و برای حساب شما تعریف نشده است");
                                    break;
                                }
                            }
                        }

                        // Credits only a positive coin_number. For example, "100" adds 100 to
                        // coin, records the credit, tells the server the code was used, shows the
                        // gift dialog, clears the field and remembers the code. Zero or less shows
                        // a used-code toast instead.
                        if (Integer.parseInt(coin_gift_num) > 0) {
                            coin += Integer.parseInt(coin_gift_num);

                            coinCalc.addCoin(Integer.parseInt(coin_gift_num), "کد خرید یا هدیه", "کد سکه", gift_code);
                            syncSQLiteMySQLDB_use();

                            Dialog_coin("gift");
                            // Dialog_coin("gift") builds its share text from the gift_code field,
                            // so clearing the input first does not lose the code. The cleared text
                            // also fires the watcher with length 0, which only resets the font.
                            EditTxt_gift.setText("");

                            //~~~ Add gift code
                            state_editor.putString(gift_code, gift_code);
                            // Saving the code with itself as key is what the public-code check
                            // compares against on the next lookup.
                            state_editor.apply();

                        } else
                            MyToast_Long("کد هدیه استفاده شده است");
                        // Ends the loop after the first element, whether or not coins were
                        // credited.
                        break;
                    }
                } //~~~End for loop
                // Dismisses the dialog again after a break from an early rejection. Calling
                // dismiss twice is harmless.
                waiting_dialog(false);
            } else {
                // An empty array means the code is unknown, so an invalid-code toast is shown.
                MyToast_Long("کد هدیه صحیح نیست");
                waiting_dialog(false);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            waiting_dialog(false);
            MyToast_Long("خطا در ارتباط");
        }
    }

    /**
     * Tells the server a code was used by posting composeJSONfromSQLite_use. The response is
     * parsed but not used, and failures are ignored.
     */
    public void syncSQLiteMySQLDB_use() {
        AsyncHttpClient client = new AsyncHttpClient(false, 80, 443);

        RequestParams params = new RequestParams();
        params.put("usersJSON", composeJSONfromSQLite_use());

        // Make Http call
        client.post("https://api.example/control/setCoinUse.php", params, new AsyncHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                // called when response HTTP status is "200 OK"
                String response = new String(responseBody);
                try {
                    JSONArray arr = new JSONArray(response);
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
     * Builds a one-element JSON array from the current gift_id and coin_type fields, with
     * coin_gift "use" and coin_num "0". It is also sent after an invite credit, with whatever
     * those fields hold at that moment.
     */
    public String composeJSONfromSQLite_use() {

        ArrayList<HashMap<String, String>> wordList;
        wordList = new ArrayList<>();
        HashMap<String, String> map = new HashMap<>();
        map.put("id", gift_id);
        map.put("coin_gift", "use");
        map.put("coin_type", coin_type);
        map.put("coin_num", "0");

        wordList.add(map);

        Gson gson = new GsonBuilder().create();
        return gson.toJson(wordList);
    }

    /**
     * Registers a new invite code for this user. It is called only when get_invite found none, and
     * it shows the code the server echoes back in the info dialog.
     */
    public void syncSQLiteMySQLDB_add_invite() {

        AsyncHttpClient client = new AsyncHttpClient(false, 80, 443);
        db_logs.getAllUsers();
        RequestParams params = new RequestParams();
        params.put("usersJSON", composeJSONfromSQLite_add_invite());

        client.post("https://api.example/control/add_invite.php", params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                String response = new String(responseBody);
                System.out.println(response);
                try {
                    JSONArray arr = new JSONArray(response);
                    System.out.println(arr.length());
                    for (int i = 0; i < arr.length(); i++) {
                        JSONObject obj = (JSONObject) arr.get(i);
                        String invite = obj.get("invite_code").toString();
                        // A dialog opens for each element in the response. Note that the final
                        // println calls composeJSONfromSQLite_add_invite again, which makes a
                        // fresh random code just to print it.
                        dialog_show_info("کد دعوت برای شما صادر شد، با استفاده از دکمه اشتراک گذاری زیر، کد و لینک دانلود مانکن را برای دوستان خود ارسال کنید، در صورت استفاده از کد هدیه 100 سکه به حساب شما و دوستی که کد دعوت را برایشان ارسال می کنید اضافه خواهد شد." , invite);
                    }
                    System.out.println("JSON: " + composeJSONfromSQLite_add_invite());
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
     * Builds the registration payload: user uid, username, email, the Android id from calcVersion,
     * and a new invite code of "m-" plus six random characters.
     */
    public String composeJSONfromSQLite_add_invite() {

        ArrayList<HashMap<String, String>> wordList;
        wordList = new ArrayList<>();

        String android_id = calcVersion.getAndroid_id();

        HashMap<String, String> map = new HashMap<>();
        map.put("unique_id", user.get("uid"));
        map.put("username", user.get("username"));
        map.put("email", user.get("email"));
        // "m-" plus six characters makes eight, the length at which the invite field's watcher
        // fires.
        map.put("invite_code", "m-" + getSaltString());
        map.put("imei", android_id);
        wordList.add(map);

        Gson gson = new GsonBuilder().create();
        //Use GSON to serialize Array List to JSON
        return gson.toJson(wordList);
    }

    /**
     * Returns six characters drawn uniformly, with repeats allowed, from 26 upper-case letters and
     * 10 digits.
     */
    protected String getSaltString() {
        String SALTCHARS = "ABCDEFGHIJKLMNOPQRSTUVWXYZ1234567890";
        StringBuilder salt = new StringBuilder();
        Random rnd = new Random();
        while (salt.length() < 6) { // length of the random string.
            // nextFloat is in [0, 1), so the index runs from 0 to 35 and never reaches the length
            // 36. For example, 0.5f gives index 18.
            int index = (int) (rnd.nextFloat() * SALTCHARS.length());
            salt.append(SALTCHARS.charAt(index));
        }
        String saltStr = salt.toString();
        return saltStr;

    }

    /**
     * Asks the server for this user's existing invite code, under the waiting dialog.
     * updateSQLite_get_invite decides whether to show it or create one.
     */
    public void syncSQLiteMySQLDB_get_invite() {
        AsyncHttpClient client = new AsyncHttpClient(false, 80, 443);

        DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");
        dateFormat.setLenient(false);
        String currentDate = dateFormat.format(new Date());

        RequestParams params = new RequestParams();
        // add is used here, while the gift request uses put; both store a string parameter.
        params.add("unique_id", user.get("uid"));

        waiting_dialog(true);
        client.post("https://api.example/control/get_invite.php/", params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                String response = new String(responseBody);
                updateSQLite_get_invite(response);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                waiting_dialog(false);
                MyToast_Long("خطا در ارتباط");
            }
        });
    }

    /**
     * A non-empty array shows each returned invite code in the info dialog. An empty array means
     * the user has no code yet, so syncSQLiteMySQLDB_add_invite creates one. A malformed response
     * shows a connection-error toast.
     */
    public void updateSQLite_get_invite(String response) {
        try {
            JSONArray arr = new JSONArray(response);
            System.out.println(arr);
            if (arr.length() != 0) {
                for (int i = 0; i < arr.length(); i++) {
                    JSONObject obj = (JSONObject) arr.get(i);
                    String invite = obj.get("invite_code").toString();
                    // If the array holds several codes, each opens its own dialog. They all share
                    // the dialog_info field, which ends up pointing at the last one.
                    dialog_show_info("کد دعوت برای شما صادر شد، با استفاده از دکمه اشتراک گذاری زیر، کد و لینک دانلود مانکن را برای دوستان خود که هنوز مانکن را نصب نکرده اند ارسال کنید، در صورتی که دوست شما در هنگام ثبت نام کد هدیه شما را ثبت کند، 200 سکه به حساب شما و دوستی که کد دعوت را برایشان ارسال می کنید اضافه خواهد شد." , invite);
                }
                waiting_dialog(false);
            } else {
                waiting_dialog(false);
                // The dialog is hidden before the second request, which does not show it again.
                syncSQLiteMySQLDB_add_invite();
            }
        } catch (JSONException e) {
            e.printStackTrace();
            waiting_dialog(false);
            MyToast_Long("خطا در ارتباط");
        }
    }

    /**
     * Shows the given text with a share icon that sends the invite code with a fixed message
     * through the system chooser. The back button only dismisses the dialog.
     */
    public void dialog_show_info(String desc, String invite) {

        dialog_info = new Dialog(this);
        dialog_info.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog_info.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog_info.setContentView(R.layout.text_dialog_layout);

        TextView TxtDesc_help = (TextView) dialog_info.findViewById(R.id.Txt_desc_help);
        TextView Txt_help_ok_icon = (TextView) dialog_info.findViewById(R.id.Txt_help_ok_Icon);
        TextView Txt_help_ok_back = (TextView) dialog_info.findViewById(R.id.Txt_help_ok_back);

        TxtDesc_help.setTypeface(Yekan);
        Txt_help_ok_icon.setTypeface(Icon);
        Txt_help_ok_back.setTypeface(Icon);

        Txt_help_ok_icon.setVisibility(View.VISIBLE);
        TxtDesc_help.setText(desc);
        // This glyph comes from the icon font set on this view a few lines above.
        Txt_help_ok_icon.setText("\uE074");
        Txt_help_ok_icon.setTextSize(25);
        Txt_help_ok_icon.setTextColor(getResources().getColor(R.color.Gray_5));

        Txt_help_ok_back.setOnClickListener(v -> dialog_info.dismiss());

        // The share action only starts a chooser. Nothing is recorded about whether the code was
        // sent.
        Txt_help_ok_icon.setOnClickListener(v -> {
            Intent sendIntent = new Intent();
            sendIntent.setAction(Intent.ACTION_SEND);
            sendIntent.putExtra(Intent.EXTRA_SUBJECT, "Subject");
            sendIntent.putExtra(Intent.EXTRA_TEXT, "من تو برنامـه مانکن عضو شدم، با کــد دعوت  " + invite + "  بیا تو مانکن ثبت نام کن، با وارد کردن این کد سکه اضافه میگیری. از لینک پایین دانلود کن\nhttps://www.app.example/");
            sendIntent.setType("text/plain");
            startActivity(Intent.createChooser(sendIntent, "ارسال کد دعوت"));
        });
        dialog_info.show();
    }

    /**
     * Credits the pack named by ID from a payment return, records the credit, and reports the
     * payment with the return's Amount and RefID. It then shows the success dialog, which also
     * refreshes the balance.
     */
    private void add_coin() {

        // The four cases match the pack sizes. A Coin value outside these four credits nothing.
        switch (ID) {
            case 500:
                coin += 500;
                coinCalc.addCoin(500, "خرید سکه", "خرید مستقیم", tokenid);
                coinCalc.ReportPayment(unique_id, "خرید مستقیم", "direct-zarin", "500", toman, "direct", tokenid);
                break;
            case 2000:
                coin += 2000;
                coinCalc.addCoin(2000, "خرید سکه", "خرید مستقیم", tokenid);
                coinCalc.ReportPayment(unique_id, "خرید مستقیم", "direct-zarin", "2000", toman, "direct", tokenid);
                break;
            case 5000:
                coin += 5000;
                coinCalc.addCoin(5000, "خرید سکه", "خرید مستقیم", tokenid);
                coinCalc.ReportPayment(unique_id, "خرید مستقیم", "direct-zarin", "5000", toman, "direct", tokenid);
                break;
            case 10000:
                coin += 10000;
                coinCalc.addCoin(10000, "خرید سکه", "خرید مستقیم", tokenid);
                coinCalc.ReportPayment(unique_id, "خرید مستقیم", "direct-zarin", "10000", toman, "direct", tokenid);
                break;
        }

        Dialog_coin("true");

    }

    /**
     * Builds and shows the result popup for type "true" (paid), "gift", "invite" or "false"
     * (payment rejected). It sets the message from string resources and prepares share text
     * holding the tracking number or the code. Any other type leaves the message unset and the
     * share text empty.
     */
    public void Dialog_coin(String type) {

        dialog_coin = new Dialog(this);
        dialog_coin.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog_coin.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog_coin.setContentView(R.layout.add_coin_popup);

        TextView TxtAdd_coin_desc = (TextView) dialog_coin.findViewById(R.id.TxtDesc_add_coin);
        TextView TxtAdd_coin_close = (TextView) dialog_coin.findViewById(R.id.TxtAdd_coin_close);
        TextView TxtAdd_coin_share = (TextView) dialog_coin.findViewById(R.id.TxtAdd_coin_share);

        TxtAdd_coin_desc.setTypeface(Yekan);
        TxtAdd_coin_close.setTypeface(Icon);
        TxtAdd_coin_share.setTypeface(Yekan);

        // Reloads the balance from the log table so the label behind the popup matches the stored
        // value.
        start();

        String desc = "";

        // Types are compared ignoring case. "true" and "false" both put tokenid in the share text.
        // "invite" reads the invite field, so the caller must show this dialog before clearing
        // that field.
        if (type.equalsIgnoreCase("true")) {
            TxtAdd_coin_desc.setText(getResources().getString(R.string.success_payment));
            desc = "پرداخت از طریق زرین پال، با شماره پیگیری:  " + tokenid;
        } else if (type.equalsIgnoreCase("gift")) {
            TxtAdd_coin_desc.setText(getResources().getString(R.string.gift_payment));
            desc = "دریافت سکه هدیه من با مشکل مواجه شده است. کد هدیه:  " + gift_code;
        } else if (type.equalsIgnoreCase("invite")) {
            TxtAdd_coin_desc.setText(getResources().getString(R.string.invite_payment));
            desc = "دریافت سکه هدیه من با مشکل مواجه شده است. کد هدیه:  " + EditTxt_invite.getText().toString();
        } else if (type.equalsIgnoreCase("false")) {
            TxtAdd_coin_desc.setText(getResources().getString(R.string.failure_payment));
            desc = "پرداخت از طریق زرین پال، با شماره پیگیری:  " + tokenid;
        }

        // Copied into a final local so the lambda can capture it.
        final String desc_tmp = desc;
        TxtAdd_coin_close.setOnClickListener(v -> dialog_coin.dismiss());

        TxtAdd_coin_share.setOnClickListener(v -> {
            Intent sendIntent = new Intent();
            sendIntent.setAction(Intent.ACTION_SEND);
            sendIntent.putExtra(Intent.EXTRA_SUBJECT, "Subject");
            sendIntent.putExtra(Intent.EXTRA_TEXT, desc_tmp);
            sendIntent.setType("text/plain");
            startActivity(Intent.createChooser(sendIntent, "پیگیری پرداخت"));

        });
        dialog_coin.show();
    }

    /**
     * Checks only that a network is active and connected or connecting; it does not reach any
     * server.
     */
    private boolean isInternetAvailable() {

        //Check network availablity.
        ConnectivityManager conMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = conMgr.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnectedOrConnecting();
    }

    /**
     * Runs NetCheck in the background. The invite request starts only from its onPostExecute.
     */
    public void NetAsync() {
        new NetCheck().execute();
    }

    /**
     * Confirms real connectivity off the main thread by requesting a test page. The result is true
     * only for HTTP 200.
     */
    private class NetCheck extends AsyncTask<String, String, Boolean> {
        @Override
        protected Boolean doInBackground(String... args) {
            String connectivity_context = Context.CONNECTIVITY_SERVICE;
            ConnectivityManager cm = (ConnectivityManager) getSystemService(connectivity_context);
            NetworkInfo net = cm.getActiveNetworkInfo();
            // With no connected network it returns false at once, without any request.
            if (net != null && net.isConnected()) {
				String server = "https://api.example/control/connect_test.php";

                URL url;
                try {
                    url = new URL(server);
                    HttpURLConnection con = (HttpURLConnection) url.openConnection();
                    try {
                        // Only the connect time is limited, to 5000 ms. The connection is always
                        // closed in finally, even after returning true.
                        con.setConnectTimeout(5000);
                        con.connect();
                        if (con.getResponseCode() == HttpURLConnection.HTTP_OK)
                            return true;
                    } finally {
                        con.disconnect();
                    }
                } catch (MalformedURLException e1) {
                    e1.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            return false;
        }

        /**
         * Runs on the UI thread, so it can start the invite request or show the toast directly.
         */
        @Override
        protected void onPostExecute(Boolean th) {
            if (th) {
                syncSQLiteMySQLDB_get_invite();
            } else {
                MyToast_Long("لطفا اتصال اینترنت خود را چک کنید و دوباره تلاش کنید");
            }
        }
    }

    /**
     * Picks the palette from the light_theme preference and colours the status bar to match. On
     * API 23 and above, the light theme also asks for dark status bar icons. setTheme then applies
     * the colours.
     */
    private void setColor() {
        if (light_theme) {
            BACK_COLOR = getResources().getColor(R.color.Gray_1);
            HEAD_COLOR = getResources().getColor(R.color.white);
            BODY_COLOR = getResources().getColor(R.color.white);
            SECOUND_TEXT = getResources().getColor(R.color.Gray_1);
            FIRST_TEXT = getResources().getColor(R.color.Gray_6);
            FIRST_TEXT_2 = getResources().getColor(R.color.Gray_4);
            new ColorStatusBar().darkenStatusBar(this, R.color.white); // Make notification bar white + gray icons
            if (Build.VERSION.SDK_INT >= 23)
                this.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR); // Make text bar dark gray
        } else {
            BACK_COLOR = getResources().getColor(R.color.Gray_7);
            HEAD_COLOR = getResources().getColor(R.color.Gray_7_1);
            BODY_COLOR = getResources().getColor(R.color.Gray_7_1);
            SECOUND_TEXT = getResources().getColor(R.color.Gray_7_2);
            FIRST_TEXT = getResources().getColor(R.color.Gray_3);
            FIRST_TEXT_2 = getResources().getColor(R.color.Gray_6);
            new ColorStatusBar().darkenStatusBar(this, R.color.Gray_8); //Make notification bar dark gray
        }
        setTheme();
    }

    /**
     * Applies only FIRST_TEXT and BODY_COLOR; the other palette values are not used here.
     */
    private void setTheme() {
        TxtBack.setTextColor(FIRST_TEXT);
        TxtCoinNum.setTextColor(FIRST_TEXT);
        TxtCoinTitle.setTextColor(FIRST_TEXT);
        relative_base.setBackgroundColor(BODY_COLOR);
    }

    /**
     * Opens the coin history dialog. TableOfContentCoin fills the list before its height is
     * adjusted and the dialog is shown.
     */
    private void dialog_coin() {

        dialog_ask = new Dialog(this);
        dialog_ask.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog_ask.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog_ask.setContentView(R.layout.dialog_coin_report);

        list = (ListView) dialog_ask.findViewById(R.id.ListView);

        TextView Txt_help_ok_back = (TextView) dialog_ask.findViewById(R.id.Txt_help_ok_back);

        Txt_help_ok_back.setTypeface(Icon);

        TableOfContentCoin();

        Txt_help_ok_back.setOnClickListener(v -> dialog_ask.dismiss());

        AcountManagment.setListViewHeightBasedOnChildren(list);

        dialog_ask.show();

    }

    /**
     * Loads all coin history rows from db_Coin, binds title, coin and dateTime to the row views,
     * and closes the database. The adapter keeps the loaded list, not the database.
     */
    public void TableOfContentCoin() {

        db_Coin.open();
        coin_List = db_Coin.getTableOfContent();
        String[] from = {"title", "coin", "dateTime"};

        int[] to = {
                R.id.list_item_title_coin,
                R.id.list_item_num_coin,
                R.id.list_item_date_coin
        };

        // The subclass styles each row before super.getView binds the three text fields into the
        // same view.
        SimpleAdapter sa = new SimpleAdapter(this, coin_List, R.layout.source_coin_list, from, to) {

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {

                // A view is inflated only when there is none to recycle. super.getView reuses the
                // view passed in rather than making another.
                if (convertView == null) {
                    LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    convertView = inflater.inflate(R.layout.source_coin_list, null);
                }

                TextView title_type_text = (TextView) convertView.findViewById(R.id.list_item_title_coin);
                TextView num_type_text = (TextView) convertView.findViewById(R.id.list_item_num_coin);
                TextView date_type_text = (TextView) convertView.findViewById(R.id.list_item_date_coin);

                coin_List.get(position).get("type").toString();

                String coin_temp = coin_List.get(position).get("coin").toString();
                // Amounts containing a minus sign, such as "-200", are shown in dark red; all
                // others are shown in green.
                if (coin_temp.contains("-"))
                    num_type_text.setTextColor(getResources().getColor(R.color.red_darker));
                else
                    num_type_text.setTextColor(getResources().getColor(R.color.green));

                //----------------------- set theme--------------
                title_type_text.setTypeface(Yekan);
                date_type_text.setTypeface(Yekan);
                num_type_text.setTypeface(Yekan);

                return super.getView(position, convertView, parent);

            }
        };

        list.setAdapter(sa);
        // Safe to close here, since coin_List is already loaded into memory.
        db_Coin.close();

    }

    /**
     * Fetches the current pack prices under the waiting dialog. It sends the gift field's text,
     * which is empty on first load.
     */
    public void syncSQLiteMySQLDB_GetCoinNum() {
        AsyncHttpClient client = new AsyncHttpClient(false, 80, 443);

        DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");
        dateFormat.setLenient(false);
        String currentDate = dateFormat.format(new Date());

        RequestParams params = new RequestParams();
        params.put("gift_code", EditTxt_gift.getText().toString());

        // Make Http call
        waiting_dialog(true);
        client.post("https://api.example/control/GetCoinNum.php", params, new AsyncHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                // called when response HTTP status is "200 OK"
                String response = new String(responseBody);
                updateSQLiteGetCoinNum(response);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                waiting_dialog(false);
                MyToast_Long("خطا در ارتباط");
            }
        });
    }

    /**
     * Reads four price strings per element, updates the labels and parses them into coin_1 to
     * coin_4. With several elements, the last one wins. An empty array leaves the defaults and
     * does not hide the dialog. A missing key or bad JSON only logs a stack trace.
     */
    public void updateSQLiteGetCoinNum(String response) {
        try {
            JSONArray arr = new JSONArray(response);
            System.out.println(arr);
            if (arr.length() != 0) {
                // Loop through each object
                for (int i = 0; i < arr.length(); i++) {
                    JSONObject obj = (JSONObject) arr.get(i);
                    toman_500 = obj.get("coin_500").toString();
                    toman_2000 = obj.get("coin_2000").toString();
                    toman_5000 = obj.get("coin_5000").toString();
                    toman_10000 = obj.get("coin_10000").toString();

                    TxtCoinNum_1.setText(toman_500 + " تومان");
                    TxtCoinNum_2.setText(toman_2000 + " تومان");
                    TxtCoinNum_3.setText(toman_5000 + " تومان");
                    TxtCoinNum_4.setText(toman_10000 + " تومان");

                    // parseInt needs a plain integer string, such as "6500". A value like "6,500"
                    // would throw NumberFormatException, which the JSONException catch does not
                    // handle.
                    coin_1 = Integer.parseInt(toman_500);
                    coin_2 = Integer.parseInt(toman_2000);
                    coin_3 = Integer.parseInt(toman_5000);
                    coin_4 = Integer.parseInt(toman_10000);
                }
                waiting_dialog(false);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * First step of redeeming someone else's invite code: it asks whether the code exists, sending
     * the code and this device's Android id.
     */
    public void syncSQLiteMySQLDB_check_invite_code(String invite_code) {

        AsyncHttpClient client = new AsyncHttpClient(false, 80, 443);

        DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");
        dateFormat.setLenient(false);
        String currentDate = dateFormat.format(new Date());

        RequestParams params = new RequestParams();
        params.add("invite_code", invite_code);
        params.add("imei", calcVersion.getAndroid_id());

        waiting_dialog(true);
        client.post("https://api.example/control/check_invite_code.php", params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                String response = new String(responseBody);
                updateSQLite_check_invite_code(response);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                waiting_dialog(false);
                MyToast_Long("خطا در ارتباط");
            }
        });
    }

    /**
     * Each element whose status is "yes" starts the device check. Any other status, or an empty
     * array, shows an invalid-code toast. The dialog is dismissed after the loop, which runs after
     * check_invite_imei has already asked to show it.
     */
    public void updateSQLite_check_invite_code(String response) {
        try {
            JSONArray arr = new JSONArray(response);
            if (arr.length() != 0) {
                // Loop through each object
                for (int i = 0; i < arr.length(); i++) {
                    JSONObject obj = (JSONObject) arr.get(i);
                    String status = obj.get("status").toString();

                    if (status.equals("yes")) {
                        syncSQLiteMySQLDB_check_invite_imei(EditTxt_invite.getText().toString());
                    } else {
                        MyToast_Long("کد دعوتی که وارد کردید صحیح نیست");
                    }
                } //~~~End for loop
                waiting_dialog(false);
            } else {
                waiting_dialog(false);
                MyToast_Long("کد دعوتی که وارد کردید صحیح نیست");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Second step: asks whether this device may still redeem an invite code, again sending the
     * code and Android id.
     */
    public void syncSQLiteMySQLDB_check_invite_imei(String invite_code) {

        AsyncHttpClient client = new AsyncHttpClient(false, 80, 443);

        DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");
        dateFormat.setLenient(false);
        String currentDate = dateFormat.format(new Date());

        RequestParams params = new RequestParams();
        params.add("invite_code", invite_code);
        params.add("imei", calcVersion.getAndroid_id());

        waiting_dialog(true);
        client.post("https://api.example/control/check_invite_imei.php", params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                String response = new String(responseBody);
                updateSQLite_check_invite_imei(response);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                waiting_dialog(false);
                MyToast_Long("خطا در ارتباط");
            }
        });
    }

    /**
     * Credits the invite reward when the server answers "yes". Any other status means an invite
     * code was already used on this device. An empty array asks the user to try again.
     */
    public void updateSQLite_check_invite_imei(String response) {
        try {
            JSONArray arr = new JSONArray(response);
            System.out.println(arr);
            if (arr.length() != 0) {
                // Loop through each object
                for (int i = 0; i < arr.length(); i++) {
                    JSONObject obj = (JSONObject) arr.get(i);
                    String status = obj.get("status").toString();

                    // The reward is a fixed 200 coins, added locally and recorded through addCoin
                    // with an empty reference.
                    if (status.equals("yes")) {
                        coin += 200;

                        coinCalc.addCoin(200, "ارسال کد دعوت", "کد دعوت", "");
                        syncSQLiteMySQLDB_use();

                        // Called before the field is cleared because Dialog_coin("invite") copies
                        // the field's text into its share message.
                        Dialog_coin("invite");

                        EditTxt_invite.setText("");
                    } else {
                        MyToast_Long("قبلا کد دعوت روی این دستگاه ثبت شده است");
                    }
                } //~~~End for loop
                waiting_dialog(false);
            } else {
                waiting_dialog(false);
                MyToast_Long("لطفا دوباره تلاش کنید");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a new waiting dialog with a spinning progress image but does not show it. Because
     * onResume calls this every time, waiting_dialog always refers to the newest dialog.
     */
    private void load_dialog() {
        waiting_dialog = new Dialog(this);
        waiting_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        waiting_dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        waiting_dialog.setContentView(R.layout.progress_dialog_mankan);


        final ImageView img_progress = (ImageView) waiting_dialog.findViewById(R.id.img_progress);

        final Animation rotate_line = AnimationUtils.loadAnimation(getApplicationContext(),
                R.anim.rotate_line);

        // The rotation is started while the dialog is hidden. When waiting_dialog(true) later
        // shows the view, the animation is already running.
        img_progress.startAnimation(rotate_line);
    }

    /**
     * Shows or hides the shared waiting dialog and ignores any exception. This covers calls made
     * before load_dialog has created the dialog, and dismiss calls after the window is gone.
     */
    private void waiting_dialog(boolean start) {
        try {
            if (start)
                waiting_dialog.show();
            else
                waiting_dialog.dismiss();
        } catch (Exception ex) {
        }
    }

    //discount request

    public void syncSQLiteMySQLDB_Discount() {
        // Sends the typed discount code to the server under the waiting dialog;
        // updateSQLite_Discount applies the answer.
        AsyncHttpClient client = new AsyncHttpClient(false, 80, 443);

        DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");
        dateFormat.setLenient(false);
        String currentDate = dateFormat.format(new Date());

        RequestParams params = new RequestParams();
        // The code is read from the field here, not passed in by the watcher.
        params.put("discount_code", EditTxt_discount.getText().toString());

        // Make Http call
        waiting_dialog(true);
        client.post("https://api.example/control/CheckDiscountPayment.php", params, new AsyncHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                // called when response HTTP status is "200 OK"
                String response = new String(responseBody);
                updateSQLite_Discount(response);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                waiting_dialog(false);
                MyToast_Long("خطا در ارتباط");
            }
        });
    }

    /**
     * Each returned element names one pack through coin_id and a percent. That pack's badge and
     * struck-through original price are shown, and its reduced price becomes the label and the
     * amount for the payment link. Several elements can discount several packs, and an empty array
     * shows an invalid-code toast. The id, code and date fields are read but only logged.
     */
    public void updateSQLite_Discount(String response) {
        try {
            JSONArray arr = new JSONArray(response);
            Log.d(TAG, "response: " + response);
            Log.d(TAG, "arr.length(): " + arr.length());
            if (arr.length() != 0) {
                // Loop through each object
                for (int i = 0; i < arr.length(); i++) {
                    JSONObject obj = (JSONObject) arr.get(i);
                    String discount_id = obj.get("id").toString();
                    String discount_code = obj.get("discount_code").toString();
                    String discount_coin_id = obj.get("coin_id").toString();
                    String discount_percent = obj.get("percent").toString();
                    String discount_date = obj.get("date_time").toString();
                    Log.d(TAG, "obj: " + obj);

                    // Always true once the five keys above have been read.
                    if (obj.length() > 0) {
                        waiting_dialog(false);
                        // coin_id is matched ignoring case against the four pack keys. A value
                        // matching none of them changes nothing.
                        if (discount_coin_id.equalsIgnoreCase("coin_500")) {
                            Img_discount_500.setVisibility(View.VISIBLE);
                            Txt_discount_500.setVisibility(View.VISIBLE);
                            TxtCoinNum_discount_1.setVisibility(View.VISIBLE);
                            TxtCoinNum_discount_strike_1.setVisibility(View.VISIBLE);
                            Txt_discount_500.setText(discount_percent + "%");
                            TxtCoinNum_1.setText(percentDiscount(discount_percent, toman_500) + " تومان");
                            TxtCoinNum_discount_1.setText(toman_500 + " تومان");
                            // From here on, the first pack's click handler sends this reduced
                            // amount instead of coin_1.
                            toman_discount_500 = percentDiscount(discount_percent, toman_500);
                        }
                        if (discount_coin_id.equalsIgnoreCase("coin_2000")) {
                            Img_discount_2000.setVisibility(View.VISIBLE);
                            Txt_discount_2000.setVisibility(View.VISIBLE);
                            TxtCoinNum_discount_2.setVisibility(View.VISIBLE);
                            TxtCoinNum_discount_strike_2.setVisibility(View.VISIBLE);
                            Txt_discount_2000.setText(discount_percent + "%");
                            TxtCoinNum_2.setText(percentDiscount(discount_percent, toman_2000) + " تومان");
                            TxtCoinNum_discount_2.setText(toman_2000 + " تومان");
                            toman_discount_2000 = percentDiscount(discount_percent, toman_2000);
                        }
                        if (discount_coin_id.equalsIgnoreCase("coin_5000")) {
                            Img_discount_5000.setVisibility(View.VISIBLE);
                            Txt_discount_5000.setVisibility(View.VISIBLE);
                            TxtCoinNum_discount_3.setVisibility(View.VISIBLE);
                            TxtCoinNum_discount_strike_3.setVisibility(View.VISIBLE);
                            Txt_discount_5000.setText(discount_percent + "%");
                            TxtCoinNum_3.setText(percentDiscount(discount_percent, toman_5000) + " تومان");
                            TxtCoinNum_discount_3.setText(toman_5000 + " تومان");
                            toman_discount_5000 = percentDiscount(discount_percent, toman_5000);
                        }
                        if (discount_coin_id.equalsIgnoreCase("coin_10000")) {
                            Img_discount_10000.setVisibility(View.VISIBLE);
                            Txt_discount_10000.setVisibility(View.VISIBLE);
                            TxtCoinNum_discount_4.setVisibility(View.VISIBLE);
                            TxtCoinNum_discount_strike_4.setVisibility(View.VISIBLE);
                            Txt_discount_10000.setText(discount_percent + "%");
                            TxtCoinNum_4.setText(percentDiscount(discount_percent, toman_10000) + " تومان");
                            TxtCoinNum_discount_4.setText(toman_10000 + " تومان");
                            toman_discount_10000 = percentDiscount(discount_percent, toman_10000);
                        }
                    }
                }
                waiting_dialog(false);
            } else {
                MyToast_Long("کد تخفیف صحیح نیست");
                waiting_dialog(false);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the price after taking p percent off, truncated to a whole number. Both strings must
     * parse as ints, so the server prices must already have arrived.
     */
    private String percentDiscount(String discount_percent, String coin) {
        int t = Integer.parseInt(coin);
        int p = Integer.parseInt(discount_percent);
        // The multiplication comes before the division, so only one truncation happens. For
        // example, 6500 at 20% gives 6500 * 80 / 100 = 5200, and 999 at 33% gives 66933 / 100 =
        // 669. A percent over 100 gives a negative price.
        t = (t * (100 - p) / 100);
        return (String.valueOf(t));
    }
}
