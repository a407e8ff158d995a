/*
 * Sells coin packs through the Bazaar store's in-app billing service and also redeems gift codes
 * and hands out invite codes. A ticket tap stores PRODUCT_ID and ID, then starts the store's buy
 * flow. onActivityResult verifies the signed result and saves tokenid, then CoinCheck consumes the
 * purchase and hands it to the backend check before add_coin credits the balance. Gift codes and
 * invite codes go through HTTP posts whose JSON replies update the shared coin field and the local
 * logs via UpdateLogsClass. The coin field is the one balance all these paths read and add to.
 */
package ir.soldeno.mankan.IAB;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Base64;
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
import android.widget.TextView;
import android.widget.Toast;

import com.android.vending.billing.IInAppBillingService;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import ir.soldeno.mankan.Date.PersianDate;
import ir.soldeno.mankan.R;
import ir.soldeno.mankan.error_msg.error_submit;
import ir.soldeno.mankan.sync.DBController;
import ir.soldeno.mankan.sync.UpdateLogsClass;
import ir.soldeno.mankan.welcome.DatabaseHandler_User;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import util.IabHelper;

public class IAB_Activity_new_bazaar extends Activity {

    /**
     * Store product id for the ticket last tapped; it must stay unchanged from the tap until the
     * backend check in syncSQLiteMySQLDB_check reads it.
     */
    private String PRODUCT_ID;
    /**
     * Purchase token from the verified purchase JSON, used to consume the purchase, to ask the
     * backend about it and as the value logged under "h_score".
     */
    private String tokenid;

    private MediaPlayer mPlayer;
    private Animation rotate_tishk;
    private Typeface Yekan;
    private Typeface Icon;

    private String app_version;

    private Dialog dialog_coin;
    private Dialog dialog_info;

    private DatabaseHandler_User db;
    private HashMap<String, String> user = new HashMap<>();

    private DBController db_logs;
    private HashMap<String, String> logs = new HashMap<>();

    /**
     * Id of the log row for today's date; each UpdateLogs call gets it as the row to write to.
     */
    private int id_temp;
    /**
     * In-memory coin balance, loaded in onCreate and raised by gift redemption and add_coin before
     * the new total is shown and logged.
     */
    private int coin;
    UpdateLogsClass Uplogs = new UpdateLogsClass();
    private String unique_id;
    private error_submit error_add = new error_submit();


    private String invite_code;

    private ProgressDialog prgDialog;
    private ImageView Img_500;
    private ImageView Img_10000;
    private ImageView Img_2000;
    private ImageView Img_5000;
    private ImageView Img_invite;

    private EditText EditTxt_gift;
    private String gift_id;

    // Debug tag, for logging
    static final String TAG = "IAB_bazaar";

    private IInAppBillingService mService;

    private ServiceConnection mServiceConn;
    /**
     * Pack selector read by add_coin: 1 is 500 coins, 2 is 10000, 3 is 2000, 4 is 5000; the
     * numbers do not follow pack size.
     */
    private int ID;
    // (arbitrary) request code for the purchase flow
    static final int RC_REQUEST = 1001;

    // The helper object
    IabHelper mHelper;

    // Does the user have the premium upgrade?
    boolean mIsPremium = false;
    /**
     * Base64 public key text that verifyPurchase decodes to check purchase signatures.
     */
    private String RSA_KEY;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.iab_dialog_layout);

        // The key is joined from five string resources in the order 3, 2, 1, 5, 4; reordering them
        // yields a different Base64 text, and every signature check then fails.
        RSA_KEY = getResources().getString(R.string.STRING_3)
                + getResources().getString(R.string.STRING_2)
                + getResources().getString(R.string.STRING_1)
                + getResources().getString(R.string.STRING_5)
                + getResources().getString(R.string.STRING_4);


        // mService is only non-null between onServiceConnected and onServiceDisconnected; the
        // binding is asynchronous, so it is still null right after bindService returns.
        mServiceConn = new ServiceConnection() {
            @Override
            public void onServiceDisconnected(ComponentName name) {
                mService = null;
            }

            @Override
            public void onServiceConnected(ComponentName name,
                                           IBinder service) {
                mService = IInAppBillingService.Stub.asInterface(service);
            }
        };

        // Binds explicitly to the store app's billing service by action and package; onDestroy
        // unbinds the same connection.
        Intent serviceIntent =
                new Intent("ir.cafebazaar.pardakht.InAppBillingService.BIND");
        serviceIntent.setPackage("com.farsitel.bazaar");
        bindService(serviceIntent, mServiceConn, Context.BIND_AUTO_CREATE);

        db = new DatabaseHandler_User(this);
        user = db.getUserDetails();

        db_logs = new DBController(this);
        // The balance and unique_id come from the most recent log row; logs is reused just below
        // for today's row, so these two values must be read first.
        logs = db_logs.getLogsDetails_last();
        coin = Integer.valueOf(logs.get("coin"));
        unique_id = logs.get("unique_id");

        System.gc();

        Img_500 = (ImageView) findViewById(R.id.Img_ticket_500);
        Img_10000 = (ImageView) findViewById(R.id.Img_ticket_10000);
        Img_2000 = (ImageView) findViewById(R.id.Img_ticket_2000);
        Img_5000 = (ImageView) findViewById(R.id.Img_ticket_5000);
        Img_invite = (ImageView) findViewById(R.id.Img_ticket_invite);

        EditTxt_gift = (EditText) findViewById(R.id.EditTxt_gift_code);
        EditTxt_gift.clearFocus();

        Yekan = Typeface.createFromAsset(this.getAssets(), "files/Bmankan_edit.ttf");
        Icon = Typeface.createFromAsset(this.getAssets(), "files/socicon.ttf");

        EditTxt_gift.setTypeface(Yekan);


        String date = PersianDate.getCurrentShamsidate();


        // Looks up the log row whose date range is just today's date string, and its "id" becomes
        // id_temp for all later log updates.
        logs = db_logs.getLogsDetails(date, date);
        id_temp = Integer.valueOf(logs.get("id"));

        prgDialog = new ProgressDialog(this);

        prgDialog.setMessage("لطفا کمی صبر کنید ...");
        prgDialog.setCancelable(false);

        final PackageManager pm = getPackageManager();
        PackageInfo packageInfo = null;

        try {
            packageInfo = pm.getPackageInfo(getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        app_version = packageInfo.versionName;

        // staggered entrance animation for the ticket images
        final Animation animAlpha3 = AnimationUtils.loadAnimation(this, R.anim.scale_in_avatar);
        final Animation animAlpha3_ = AnimationUtils.loadAnimation(this, R.anim.scale_in_avatar);
        final Animation animAlpha3__ = AnimationUtils.loadAnimation(this, R.anim.scale_in_avatar);
        final Animation animAlpha3___ = AnimationUtils.loadAnimation(this, R.anim.scale_in_avatar);
        final Animation animAlpha3____ = AnimationUtils.loadAnimation(this, R.anim.scale_in_avatar);

        Img_500.startAnimation(animAlpha3);
        animAlpha3.setStartOffset(100);
        Img_2000.startAnimation(animAlpha3__);
        animAlpha3__.setStartOffset(200);
        Img_5000.startAnimation(animAlpha3___);
        animAlpha3___.setStartOffset(300);
        Img_10000.startAnimation(animAlpha3_);
        animAlpha3_.setStartOffset(400);
        Img_invite.startAnimation(animAlpha3____);
        animAlpha3____.setStartOffset(500);

        rotate_tishk = AnimationUtils.loadAnimation(this, R.anim.rotate_tishk);
        mPlayer = MediaPlayer.create(this, R.raw.wining_sound);

        EditTxt_gift.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // An empty box shows its hint in the Yekan face; any typed text switches to the
                // icon font.
                if (EditTxt_gift.getText().toString().equals("")) {
                    EditTxt_gift.setTypeface(Yekan);


                } else {
                    EditTxt_gift.setTypeface(Icon);


                }
                // a complete gift code has 6 characters
                if (s.length() == 6) {
                    syncSQLiteMySQLDB_gift();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Each ticket sets both PRODUCT_ID and ID before the shared purchase path, so the product
        // bought and the coins later credited stay paired.
        Img_500.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                PRODUCT_ID = "ticket-500";
                ID = 1;
                onClick_ticket();

            }
        });

        Img_10000.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                PRODUCT_ID = "ticket-10000";
                ID = 2;
                onClick_ticket();
            }
        });

        Img_2000.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                PRODUCT_ID = "ticket-2000";
                ID = 3;
                onClick_ticket();

            }
        });

        Img_5000.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                PRODUCT_ID = "ticket-5000";
                ID = 4;
                onClick_ticket();

            }
        });

        // Invite flow: a quick connectivity check here, then NetCheck tests the backend before
        // syncSQLiteMySQLDB_get_invite asks for an existing code.
        Img_invite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isInternetAvailable()) {
                    MyToast_Long("دستگاه شما به اینترنت متصل نیست");
                } else {
                    NetAsync();
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        // 1001 equals RC_REQUEST, the code onClick_ticket passes when it starts the buy intent; a
        // null data intent is ignored.
        if (requestCode == 1001 && data != null) {
            int responseCode = data.getIntExtra("RESPONSE_CODE", 0);
            String purchaseData = data.getStringExtra("INAPP_PURCHASE_DATA");
            String dataSignature = data.getStringExtra("INAPP_DATA_SIGNATURE");

            // Any result other than RESULT_OK does nothing; on success the signature must match
            // before the JSON is used at all.
            if (resultCode == RESULT_OK) {
                if (!verifyPurchase(purchaseData, dataSignature)) {
                    alert("Failed to verify purchase data.");
                    return;
                }
                try {
                    JSONObject jo = new JSONObject(purchaseData);
                    String sku = jo.getString("productId");
                    String orderId = jo.getString("orderId");
                    // tokenid is assigned before Use_coin because CoinCheck reads the field, not
                    // the argument.
                    tokenid = jo.getString("purchaseToken");

                    Use_coin(orderId);
                } catch (JSONException e) {
                    alert("Failed to parse purchase data.");
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Returns false if any input or the key is null. Otherwise it decodes the key as an X.509
     * encoded RSA public key and checks the Base64 signature over the purchase JSON bytes with
     * SHA1withRSA. Any decoding or crypto exception also yields false.
     */
    private boolean verifyPurchase(String signedData, String signature) {
        if (signedData == null || signature == null || RSA_KEY == null) {
            return false;
        }
        try {
            byte[] decodedKey = Base64.decode(RSA_KEY, Base64.DEFAULT);
            PublicKey key = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(decodedKey));
            Signature sig = Signature.getInstance("SHA1withRSA");
            sig.initVerify(key);
            // getBytes uses the platform default charset, so the bytes checked are the purchase
            // JSON exactly as that charset encodes it.
            sig.update(signedData.getBytes());
            return sig.verify(Base64.decode(signature, Base64.DEFAULT));
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    private void getOld_Buy() {
        try {
            Bundle ownedItems = this.mService.getPurchases(3, this.getPackageName(), "inapp", null);
            int response = ownedItems.getInt("RESPONSE_CODE");
            if (response == 0) {
                ArrayList ownedSkus =
                        ownedItems.getStringArrayList("INAPP_PURCHASE_ITEM_LIST");
                ArrayList purchaseDataList =
                        ownedItems.getStringArrayList("INAPP_PURCHASE_DATA_LIST");
                ArrayList signatureList =
                        ownedItems.getStringArrayList("INAPP_DATA_SIGNATURE");
                String continuationToken =
                        ownedItems.getString("INAPP_CONTINUATION_TOKEN");

                for (int i = 0; i < purchaseDataList.size(); ++i) {
                    String purchaseData = purchaseDataList.get(i).toString();
                    String signature = signatureList.get(i).toString();
                    String sku = ownedSkus.get(i).toString();

                }
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }

    }

    /**
     * Starts CoinCheck, which works from the tokenid field set in onActivityResult.
     */
    private void Use_coin(String token) {
        CoinAsync();


    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Unbinds the billing connection made in onCreate, and frees the sound player.
        if (mServiceConn != null) {
            unbindService(mServiceConn);
        }

        if (mPlayer != null) {
            mPlayer.release();
            mPlayer = null;
        }
    }

    /**
     * Shows a long custom toast inflated from toast_egg_layout, 50 pixels above the bottom edge,
     * with the Yekan face loaded again from assets.
     */
    public void MyToast_Long(String string) {

        LayoutInflater inflater = this.getLayoutInflater();
        View layout = inflater.inflate(R.layout.toast_egg_layout, (ViewGroup) findViewById(R.id.toast_layout_root));

        TextView text = (TextView) layout.findViewById(R.id.text);
        text.setText(string);
        text.setTypeface(Typeface.createFromAsset(this.getAssets(), "files/Bmankan_edit.ttf"));
        text.setTextSize(13);

        Toast toast = new Toast(getApplicationContext());
        toast.setGravity(Gravity.BOTTOM, 0, 50);
        toast.setDuration(Toast.LENGTH_LONG);
        toast.setView(layout);
        toast.show();

    }

    /**
     * Shows the reward dialog with the current coin field, so callers must update coin before
     * calling it; it also starts the rotate animation and the win sound.
     */
    public void Dialog_coin(String text) {

        dialog_coin = new Dialog(IAB_Activity_new_bazaar.this);
        dialog_coin.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog_coin.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        dialog_coin.setContentView(R.layout.medal_dialog_layout);
        dialog_coin.getWindow().getAttributes().dimAmount = 0.9f;


        ImageView Img_t = (ImageView) dialog_coin.findViewById(R.id.Img_tishk);
        ImageView Img_medal = (ImageView) dialog_coin.findViewById(R.id.Img_Coin_medal);

        TextView Txt_num = (TextView) dialog_coin.findViewById(R.id.TxtCoint_num);
        TextView Txt_icon_ = (TextView) dialog_coin.findViewById(R.id.TxtCoin_icon);
        TextView Txt_desc_ = (TextView) dialog_coin.findViewById(R.id.TxtCoin_desc);
        Txt_num.setTypeface(Yekan);
        Txt_desc_.setTypeface(Yekan);
        Txt_icon_.setTypeface(Icon);


        Img_t.startAnimation(rotate_tishk);
        mPlayer.start();
        Img_medal.setImageResource(R.drawable.coin_get);
        // Displays the balance after the addition, for example 120 plus a 500 pack shows 620.
        Txt_num.setText("" + coin);
        Txt_desc_.setText(text);

        dialog_coin.show();
    }

    /**
     * Returns true if the package manager can resolve the given package name and false when it
     * throws NameNotFoundException.
     */
    private boolean appInstalledOrNot(String uri) {
        PackageManager pm = getPackageManager();
        boolean app_installed = false;
        try {
            pm.getPackageInfo(uri, PackageManager.GET_ACTIVITIES);
            app_installed = true;
        } catch (PackageManager.NameNotFoundException e) {
            app_installed = false;
        }
        return app_installed;
    }

    /**
     * Shows the message text with a share icon; tapping the icon sends the given invite code as
     * plain text through a chooser, and the back icon closes the dialog.
     */
    public void dialog_show_info(String text, final String inv_code) {

        dialog_info = new Dialog(this);
        dialog_info.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog_info.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        dialog_info.setContentView(R.layout.text_dialog_layout);

        TextView Txt_desc_help_ = (TextView) dialog_info.findViewById(R.id.Txt_desc_help);
        TextView Txt_help_ok_Icon_ = (TextView) dialog_info.findViewById(R.id.Txt_help_ok_Icon);
        TextView Txt_help_ok_back_ = (TextView) dialog_info.findViewById(R.id.Txt_help_ok_back);

        Txt_desc_help_.setTypeface(Yekan);
        Txt_help_ok_Icon_.setTypeface(Icon);
        Txt_help_ok_back_.setTypeface(Icon);

        Txt_help_ok_Icon_.setVisibility(View.VISIBLE);

        Txt_desc_help_.setText(text);

        Txt_help_ok_Icon_.setText("\uE074");
        Txt_help_ok_Icon_.setTextSize(25);
        Txt_help_ok_Icon_.setTextColor(getResources().getColor(R.color.Gray_5));


        Txt_help_ok_back_.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog_info.dismiss();
            }


        });

        Txt_help_ok_Icon_.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.putExtra(Intent.EXTRA_SUBJECT, "Subject");
                sendIntent.putExtra(Intent.EXTRA_TEXT, "من تو برنامـه مانکن عضو شدم، با کــد دعوت  " + inv_code + "  بیا تو مانکن ثبت نام کن، با وارد کردن این کد سکه اضافه میگیری. مانکن رو از لینک زیر دانلود کن\n" + "https://download.example/app");
                sendIntent.setType("text/plain");
                startActivity(Intent.createChooser(sendIntent, "ارسال کد دعوت"));

            }
        });

        dialog_info.show();
    }

    /**
     * Sends the typed gift code to the backend with the progress dialog up; updateSQLite handles
     * the reply, and on failure the dialog closes with an error toast.
     */
    public void syncSQLiteMySQLDB_gift() {
        AsyncHttpClient client = new AsyncHttpClient();
        DateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");
        simpleDateFormat.setLenient(false);
        Date today = new Date();
        String date = simpleDateFormat.format(today);
        RequestParams params = new RequestParams();
        // The code is read from the box again rather than from the watcher's text, so both hold
        // the same 6 characters only while the text is unchanged.
        params.put("gift_code", EditTxt_gift.getText().toString());
        prgDialog.show();
        client.post("http://backend.example/control/getCoin_edit.php", params, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String response) {
                updateSQLite(response);

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String content, Throwable error) {
                prgDialog.dismiss();
                MyToast_Long("خظا در ارتباط");
            }
        });
    }

    /**
     * Expects a JSON array of gift rows. An empty array or a reply without a usable row shows the
     * invalid-code toast, and unparsable JSON or a missing key lands in the catch with a
     * connection error toast.
     */
    public void updateSQLite(String response) {
        try {
            JSONArray arr = new JSONArray(response);
            System.out.println(arr);

            if (!(arr.length() == 0)) {

                for (int i = 0; i < arr.length(); i++) {

                    JSONObject obj = (JSONObject) arr.get(i);

                    // gift_id is kept in a field because composeJSONfromSQLite_use reads it later
                    // to mark this code as used.
                    gift_id = obj.get("id").toString();

                    String coin_gift = obj.get("coin_gift").toString();
                    String coin_num = obj.get("coin_num").toString();

                    // After the three gets succeed the object has at least those keys, so this
                    // branch runs for the first element and the method returns; later elements are
                    // never read.
                    if (obj.length() > 0) {

                        prgDialog.dismiss();
                        // coin_num is added to the balance, for example 120 plus "100" gives 220,
                        // before the dialog shows it.
                        coin = coin + Integer.valueOf(coin_num);
                        Dialog_coin("سکه های هدیه به شما تعلق گرفت، موجودی شما:");
                        Uplogs.UpdateLogs(db, db_logs, "coin", String.valueOf(coin), app_version, true, id_temp, false);
                        // Marking the code as used on the server comes after the local credit and
                        // log update.
                        syncSQLiteMySQLDB_use();


                        return;
                    }
                }

                MyToast_Long("کد هدیه صحیح نیست");
                prgDialog.dismiss();
            } else {
                MyToast_Long("کد هدیه صحیح نیست");
                prgDialog.dismiss();
            }


        } catch (JSONException e) {
            e.printStackTrace();
            prgDialog.dismiss();
            MyToast_Long("خطا در اتصال");
        }

    }

    // Marks the redeemed gift code as used on the server.
    public void syncSQLiteMySQLDB_use() {
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        ArrayList<HashMap<String, String>> userList = db_logs.getAllUsers();

        // The body is a one-element JSON array holding gift_id with coin_gift set to "use" and
        // coin_num "0"; the reply is parsed only for printing.
        params.put("usersJSON", composeJSONfromSQLite_use());
        client.post("http://backend.example/control/updateusers.php", params, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String response) {
                System.out.println("" + response);
                try {
                    JSONArray arr = new JSONArray(response);
                    System.out.println("" + arr.length());


                    for (int i = 0; i < arr.length(); i++) {
                        JSONObject obj = (JSONObject) arr.get(i);

                    }

                    System.out.println("JSON: " + composeJSONfromSQLite_use());


                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers,
                                  String content, Throwable error) {
            }
        });
    }

    /**
     * Builds the JSON array sent to mark the gift row as used; with no gift redeemed yet, gift_id
     * is null in the map.
     */
    public String composeJSONfromSQLite_use() {
        ArrayList<HashMap<String, String>> wordList;
        wordList = new ArrayList<>();
        HashMap<String, String> map;
        map = new HashMap<>();
        map.put("id", gift_id);
        map.put("coin_gift", "use");
        map.put("coin_num", "0");
        wordList.add(map);

        Gson gson = new GsonBuilder().create();
        return gson.toJson(wordList);
    }

    /**
     * Posts a new invite record and shows a share dialog for each invite_code in the JSON array
     * that comes back; failures are silent.
     */
    public void syncSQLiteMySQLDB_add_invite() {
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        ArrayList<HashMap<String, String>> userList = db_logs.getAllUsers();

        // composeJSONfromSQLite_add_invite draws a new random code on each call, so the later
        // debug print shows a code that differs from the one sent.
        params.put("usersJSON", composeJSONfromSQLite_add_invite());
        client.post("http://backend.example/control/add_invite.php", params, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String response) {
                System.out.println("" + response);
                try {
                    JSONArray arr = new JSONArray(response);
                    System.out.println("" + arr.length());


                    for (int i = 0; i < arr.length(); i++) {
                        JSONObject obj = (JSONObject) arr.get(i);
                        dialog_show_info("کد دعوت برای شما صادر شد، با استفاده از دکمه اشتراک گذاری زیر، کد و لینک دانلود مانکن را برای دوستان خود ارسال کنید، در صورت استفاده از کد هدیه 100 سکه به حساب شما و دوستی که کد دعوت را برایشان ارسال می کنید اضافه خواهد شد.", obj.get("invite_code").toString());

                    }

                    System.out.println("JSON: " + composeJSONfromSQLite_add_invite());


                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers,
                                  String content, Throwable error) {
            }
        });
    }

    /**
     * Builds a one-element JSON array with the user's uid, username and email from the user table,
     * a fresh "m-" code and the device ANDROID_ID under the key "imei".
     */
    public String composeJSONfromSQLite_add_invite() {
        ArrayList<HashMap<String, String>> wordList;
        wordList = new ArrayList<>();

        final String android_id = Settings.Secure.getString(this.getApplicationContext().getContentResolver(), Settings.Secure.ANDROID_ID);
        System.out.println("android_ID: " + android_id);


        HashMap<String, String> map;
        map = new HashMap<>();
        map.put("unique_id", user.get("uid"));
        map.put("username", user.get("username"));
        map.put("email", user.get("email"));
        // The invite code is "m-" plus six random characters, for example "m-4QZ7KD".
        map.put("invite_code", "m-" + getSaltString());
        map.put("imei", android_id);
        wordList.add(map);

        Gson gson = new GsonBuilder().create();
        return gson.toJson(wordList);
    }

    /**
     * Builds a 6-character string from the 36 uppercase letters and digits. nextFloat is below 1,
     * so the index runs from 0 to 35; a draw of 0.5 gives 18 and the letter S.
     */
    protected String getSaltString() {
        String SALTCHARS = "ABCDEFGHIJKLMNOPQRSTUVWXYZ1234567890";
        StringBuilder salt = new StringBuilder();
        Random rnd = new Random();
        while (salt.length() < 6) { // length of the random string.
            int index = (int) (rnd.nextFloat() * SALTCHARS.length());
            salt.append(SALTCHARS.charAt(index));
        }
        String saltStr = salt.toString();
        return saltStr;

    }

    /**
     * Asks the backend for this user's existing invite code by uid; the reply goes to
     * updateSQLite_get_invite, and a failure closes the progress dialog with an error toast.
     */
    public void syncSQLiteMySQLDB_get_invite() {
        AsyncHttpClient client = new AsyncHttpClient();
        DateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");
        simpleDateFormat.setLenient(false);
        Date today = new Date();
        String date = simpleDateFormat.format(today);
        RequestParams params = new RequestParams();
        params.add("unique_id", user.get("uid"));
        prgDialog.show();
        client.post("http://backend.example/control/get_invite.php", params, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String response) {
                updateSQLite_get_invite(response);

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String content, Throwable error) {
                prgDialog.dismiss();
                MyToast_Long("خطا در اتصال");
            }
        });
    }

    /**
     * An empty array means the user has no invite code yet, so one is created through
     * syncSQLiteMySQLDB_add_invite; otherwise each returned code is shown in a share dialog.
     */
    public void updateSQLite_get_invite(String response) {

        try {
            JSONArray arr = new JSONArray(response);
            System.out.println(arr);

            // The progress dialog closes before the follow-up post, and the add-invite request
            // does not show it again.
            if ((arr.length() == 0)) {

                prgDialog.dismiss();
                syncSQLiteMySQLDB_add_invite();
            } else {
                for (int i = 0; i < arr.length(); i++) {

                    JSONObject obj = (JSONObject) arr.get(i);
                    dialog_show_info("کد دعوت برای شما صادر شد، با استفاده از دکمه اشتراک گذاری زیر، کد و لینک دانلود مانکن را برای دوستان خود که هنوز مانکن را نصب نکرده اند ارسال کنید، در صورتی که دوست شما در هنگام ثبت نام کد هدیه شما را ثبت کند، 100 سکه به حساب شما و دوستی که کد دعوت را برایشان ارسال می کنید اضافه خواهد شد.", obj.get("invite_code").toString());

                }
                prgDialog.dismiss();
            }


        } catch (JSONException e) {
            e.printStackTrace();
            prgDialog.dismiss();
            MyToast_Long("خطا در اتصال");
        }

    }

    /**
     * Returns true when either the mobile network or Wi-Fi (ConnectivityManager types 0 and 1)
     * reports CONNECTED; other network types count as offline.
     */
    private boolean isInternetAvailable() {
        ConnectivityManager conMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo mobileInfo = conMgr.getNetworkInfo(0);
        NetworkInfo wifiInfo = conMgr.getNetworkInfo(1);
        if ((mobileInfo != null && mobileInfo.getState() == NetworkInfo.State.CONNECTED) || (wifiInfo != null && wifiInfo.getState() == NetworkInfo.State.CONNECTED)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Returns true only when the store app is installed; otherwise it shows a toast and the
     * purchase does not start.
     */
    private boolean check_bazaar() {


        boolean app_installed = appInstalledOrNot("com.farsitel.bazaar");
        if (app_installed) {

            Intent myIntent = getPackageManager().getLaunchIntentForPackage("com.farsitel.bazaar");
            System.out.println("App is already installed on your phone");
            return true;
        } else {
            System.out.println("App is not currently installed on your phone");
            MyToast_Long("برنامه کافه بازار روی گوشی شما نصب نیست");
            return false;
        }
    }

    void complain(String message) {

        Log.e(TAG, "**** TrivialDrive Error: " + message);
        alert("Error: " + message);
    }

    /**
     * Shows a plain modal message with one OK button that just closes it, and logs the message at
     * debug level.
     */
    void alert(String message) {

        AlertDialog.Builder bld = new AlertDialog.Builder(this);
        bld.setMessage(message);
        bld.setNeutralButton("OK", null);
        Log.d(TAG, "Showing alert dialog: " + message);
        bld.create().show();
    }

    /**
     * Starts a purchase for PRODUCT_ID once the store app is found. The buy intent's result comes
     * back to onActivityResult under RC_REQUEST.
     */
    private void onClick_ticket() {

        if (check_bazaar()) {

            try {
                // Billing API version 3, item type "inapp", with a fixed developer payload string
                // as the last argument.
                Bundle buyIntentBundle = mService.getBuyIntent(3, getPackageName(), PRODUCT_ID, "inapp", "bGoa+V7g/yqDXvKRqq+JTFn4uQZbPiQJo4pf9RzJ");
                int response = buyIntentBundle.getInt("RESPONSE_CODE");
                // Only response code 0 opens the store's purchase screen; any other code is shown
                // as a connection error and reported with unique_id and app_version.
                if (response == 0) {
                    PendingIntent pendingIntent = buyIntentBundle.getParcelable("BUY_INTENT");
                    startIntentSenderForResult(pendingIntent.getIntentSender(), RC_REQUEST, new Intent(), Integer.valueOf(0), Integer.valueOf(0), Integer.valueOf(0));
                } else {
                    MyToast_Long("خطا در اتصال");
                    error_add.error_add(unique_id, app_version, "response:  " + response);
                }
            } catch (Exception e) {
                e.printStackTrace();
                error_add.error_add(unique_id, app_version, e.getMessage());
                MyToast_Long("خطا در پرداخت");
            }
        }

    }

    /**
     * Runs NetCheck, whose result decides whether the invite request is sent.
     */
    public void NetAsync() {

        new NetCheck().execute();
    }

    /**
     * Asks the backend about a consumed purchase by package name, product id and token, with a 20
     * second timeout; the reply goes to updateSQLite_check.
     */
    public void syncSQLiteMySQLDB_check(String a, String b, String c) {
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();

        params.put("package", a);
        params.put("product", b);
        params.put("tokenid", c);

        prgDialog.show();
        System.out.println(params);
        client.setTimeout(20000);

        client.post("http://backend.example/buyBazaar/check.php", params, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String response) {
                prgDialog.dismiss();

                System.out.println(response);

                updateSQLite_check(response);

            }

            // On a failed request the coins are still credited through add_coin while a network is
            // reported; only when no network is found does it show the purchase-not-secure warning
            // instead.
            @Override
            public void onFailure(int statusCode, Header[] headers, String content, Throwable error) {
                prgDialog.dismiss();

                if (isInternetAvailable() == false) {
                    MyToast_Long("بروز خطا، به نظر می رسد خرید شما به صورت امن انجام نشده است، لطفا با پشتیبانی تماس بگیرید");
                } else {
                    Log.d(TAG, "Showing alert dialog: add_coin: onFailure ");
                    add_coin();
                }

            }
        });
    }

    /**
     * Credits coins when consumptionState is 0 or 1; any other numeric state does nothing and
     * shows nothing.
     */
    public void updateSQLite_check(String response) {
        try {
            JSONObject object = new JSONObject(response);

            String ID_ = null;
            try {
                // A missing or non-numeric consumptionState throws and falls into the inner catch,
                // which then reads the "error" field.
                ID_ = object.get("consumptionState").toString();

                System.out.println("MASRAF-SEKE:" + ID_);


                if (Integer.valueOf(ID_) == 0 ||Integer.valueOf(ID_) == 1) {
                    Log.d(TAG, "Showing alert dialog: add_coin: succes ");
                    add_coin();
                }

            } catch (Exception e) {
                // An error of "not_found" withholds the coins with a warning and any other error
                // text still credits them. If "error" is also missing, the JSONException from this
                // get reaches the outer catch and its warning toast.
                String test = object.get("error").toString();
                System.out.println("" + test);
                if(test.equalsIgnoreCase("not_found")){
                    MyToast_Long("بروز خطا، به نظر می رسد خرید شما به صورت امن انجام نشده است، لطفا با پشتیبانی تماس بگیرید");
                }else {
                    Log.d(TAG, "Showing alert dialog: add_coin: Unsucces ");
                    add_coin();
                }


            }
            prgDialog.dismiss();
        } catch (JSONException e) {
            e.printStackTrace();
            prgDialog.dismiss();
            MyToast_Long("بروز خطا، به نظر می رسد خرید شما به صورت امن انجام نشده است، لطفا با پشتیبانی تماس بگیرید");
        }


    }

    /**
     * Adds the pack size chosen by ID to coin and shows the reward dialog. Any other ID adds
     * nothing, yet the success toast and the log update still run.
     */
    private void add_coin() {
        switch (ID) {
            case 1:
                coin = coin + 500;
                Dialog_coin("500 سکه خریدید، موجودی شما:");
                break;
            case 2:
                coin = coin + 10000;
                Dialog_coin("10000 سکه خریدید، موجودی شما:");
                break;
            case 3:
                coin = coin + 2000;
                Dialog_coin("2000 سکه خریدید، موجودی شما:");
                break;
            case 4:
                coin = coin + 5000;
                Dialog_coin("5000 سکه خریدید، موجودی شما:");
                break;
        }
        MyToast_Long("فرآیند خرید صحیح انجام شد");
        // Writes the new balance as the "coin" value through UpdateLogs with id_temp.
        Uplogs.UpdateLogs(db, db_logs, "coin", String.valueOf(coin), app_version, true, id_temp, false);
    }

    /**
     * Starts CoinCheck, which consumes the purchase in tokenid.
     */
    public void CoinAsync() {
        new CoinCheck().execute();
    }

    /**
     * Async Task that consumes the purchase at the billing service
     */
    private class CoinCheck extends AsyncTask<String, String, Boolean> {
        @Override
        protected Boolean doInBackground(final String... args) {

            try {
                int api_version = 3;
                String packageName = getPackageName();
                // The binder call runs on the background thread; a zero response means the
                // purchase is consumed and the same product can be bought again.
                int response = mService.consumePurchase(api_version, packageName, tokenid);
                if (response == 0) {

                    return true;

                }
            } catch (RemoteException e) {
                e.printStackTrace();
            }

            return false;
        }


        @Override
        protected void onPostExecute(Boolean result) {


            // The backend check and the token log run only after a successful consume; a failed
            // consume just shows the payment-failed toast.
            if (result) {

                syncSQLiteMySQLDB_check(getPackageName(),PRODUCT_ID,tokenid);

                // The purchase token is written through UpdateLogs under the "h_score" key with
                // id_temp.
                Uplogs.UpdateLogs(db, db_logs, "h_score", tokenid, app_version, true, id_temp, false);

            } else {
                MyToast_Long("پرداخت ناموفق بود");
            }

        }

    }

    /**
     * Async Task to check whether internet connection is working
     */
    private class NetCheck extends AsyncTask<String, String, Boolean> {
        @Override
        protected Boolean doInBackground(String... args) {


            // Needs an active connected network first, then a 200 from the backend test page
            // within a 5 second connect timeout; any other status or an IO error counts as
            // offline.
            ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo netInfo = cm.getActiveNetworkInfo();
            if (netInfo != null && netInfo.isConnected()) {
                try {
                    URL url = new URL("http://backend.example/control/test.php");
                    HttpURLConnection urlc = (HttpURLConnection) url.openConnection();
                    try {
                        urlc.setConnectTimeout(5000);
                        urlc.connect();
                        if (urlc.getResponseCode() == 200) {
                            return true;
                        } else {
                            return false;
                        }
                    } finally {
                        urlc.disconnect();
                    }
                } catch (MalformedURLException e1) {
                    e1.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            return false;

        }

        @Override
        protected void onPostExecute(Boolean th) {

            // Only a reachable backend leads to the invite lookup; otherwise the user is asked to
            // check the connection.
            if (th == true) {
                syncSQLiteMySQLDB_get_invite();
            } else {
                MyToast_Long("لطفا اتصال اینترنت خود را چک کنید و دوباره تلاش کنید");
            }
        }

    }


}
