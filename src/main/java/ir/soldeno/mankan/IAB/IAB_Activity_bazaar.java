/*
 * Sells coin packs through an in-app billing helper, redeems six-character gift codes, and hands
 * out invite codes through HTTP posts to a backend. A purchase runs from a ticket image click
 * through onClick_ticket, then the billing result in onActivityResult, the purchase listener, the
 * consume listener and syncSQLiteMySQLDB_check. Only when the server reply passes
 * updateSQLite_check does add_coin credit the coins. The balance in coin, the pack index in ID and
 * the sku in PRODUCT_ID are shared fields that must be set before the asynchronous callbacks read
 * them. Gift and invite requests share prgDialog, and onDestroy disposes the helper so pending
 * billing callbacks stop.
 */
package ir.soldeno.mankan.IAB;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.Settings;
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
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import ir.soldeno.mankan.Date.PersianDate;
import ir.soldeno.mankan.R;
import ir.soldeno.mankan.database.DatabaseHandler_Coin;
import ir.soldeno.mankan.error_msg.error_submit;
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

import util.IabHelper;
import util.IabResult;
import util.Inventory;
import util.Purchase;

public class IAB_Activity_bazaar extends Activity {
    /**
     * Request code for the billing flow; onClick_ticket passes the same value 1001 as a literal,
     * so the two must change together.
     */
    static final int RC_REQUEST = 1001;
    // Debug tag, for logging
    static final String TAG = "IAB_bazaar";
    /**
     * Billing helper, created in bazaar() and set to null in onDestroy; the listener fields and
     * onActivityResult return early when it is null.
     */
    IabHelper mHelper;

    /**
     * Public key handed to IabHelper, assembled in onCreate from five string resources.
     */
    private String RSA_KEY;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.iab_dialog_layout);
        // The resources are joined in the order 3, 2, 1, 5, 4; changing that order changes the key
        // passed to IabHelper.
        RSA_KEY = getResources().getString(R.string.STRING_3)+ getResources().getString(R.string.STRING_2)+ getResources().getString(R.string.STRING_1)
                + getResources().getString(R.string.STRING_5) + getResources().getString(R.string.STRING_4);
        db = new DatabaseHandler_User(this);
        user = new HashMap<>();
        // User row from the local user table; its uid, username and email feed the invite
        // requests.
        user = db.getUserDetails();

        db_logs = new DBController(this);
        logs = new HashMap<>();
        logs = db_logs.getLogsDetails_last();
        // coin is parsed from the latest log row; a missing or non-numeric value makes
        // Integer.valueOf throw here and stops onCreate.
        coin=Integer.valueOf(logs.get("coin"));
        unique_id=logs.get("unique_id");

        db_Coin = new DatabaseHandler_Coin(getApplicationContext());
        System.gc();

        Img_500=(ImageView) findViewById(R.id.Img_ticket_500);
        Img_10000=(ImageView) findViewById(R.id.Img_ticket_10000);
        Img_2000=(ImageView) findViewById(R.id.Img_ticket_2000);
        Img_5000=(ImageView) findViewById(R.id.Img_ticket_5000);

        TxtCoinNum_1=(TextView) findViewById(R.id.CoinNum_1);
        TxtCoinNum_2=(TextView) findViewById(R.id.CoinNum_2);
        TxtCoinNum_3=(TextView) findViewById(R.id.CoinNum_3);
        TxtCoinNum_4=(TextView) findViewById(R.id.CoinNum_4);

        Img_invite=(ImageView) findViewById(R.id.Img_ticket_invite);
        EditTxt_gift=(EditText) findViewById(R.id.EditTxt_gift_code);
        EditTxt_gift.clearFocus();
        Yekan = Typeface.createFromAsset(getAssets(),"files/Bmankan_edit.ttf");
        Icon = Typeface.createFromAsset(getAssets(),"files/socicon.ttf");
        EditTxt_gift.setTypeface(Yekan);
        TxtCoinNum_1.setTypeface(Yekan);
        TxtCoinNum_2.setTypeface(Yekan);
        TxtCoinNum_3.setTypeface(Yekan);
        TxtCoinNum_4.setTypeface(Yekan);
        String current_day= PersianDate.getCurrentShamsidate();
        // logs is then replaced by today's row, with the current Shamsi date used as both ends of
        // the range. Only its id is kept, in id_temp, which every later UpdateLogs call receives.
        logs = db_logs.getLogsDetails(current_day,current_day);
        id_temp=Integer.valueOf(logs.get("id"));

        prgDialog = new ProgressDialog(this);
        prgDialog.setMessage("لطفا کمی صبر کنید ...");
        // Not cancelable, so the user can't dismiss it while a request is pending; each request
        // that shows it dismisses it on both success and failure.
        prgDialog.setCancelable(false);

        PackageManager manager = this.getPackageManager();
        PackageInfo info = null;
        try {
            info = manager.getPackageInfo(this.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // The version name is attached to log updates and to the error reports sent from
        // onClick_ticket.
        app_version = info.versionName;

        //Animation image
        Animation scaleAnimation1 = AnimationUtils.loadAnimation(this, R.anim.scale_in_avatar);
        Animation scaleAnimation2 = AnimationUtils.loadAnimation(this, R.anim.scale_in_avatar);
        Animation scaleAnimation3 = AnimationUtils.loadAnimation(this, R.anim.scale_in_avatar);
        Animation scaleAnimation4 = AnimationUtils.loadAnimation(this, R.anim.scale_in_avatar);
        Animation scaleAnimation5 = AnimationUtils.loadAnimation(this, R.anim.scale_in_avatar);

        // Each ticket image gets its own animation instance so the start offsets can differ: 100
        // ms for 500, 200 for 2000, 300 for 5000, 400 for 10000 and 500 for the invite image.
        Img_500.startAnimation(scaleAnimation1);
        scaleAnimation1.setStartOffset(100);
        Img_2000.startAnimation(scaleAnimation3);
        scaleAnimation3.setStartOffset(200);
        Img_5000.startAnimation(scaleAnimation4);
        scaleAnimation4.setStartOffset(300);
        Img_10000.startAnimation(scaleAnimation2);
        scaleAnimation2.setStartOffset(400);
        Img_invite.startAnimation(scaleAnimation5);
        scaleAnimation5.setStartOffset(500);

        rotate_tishk = AnimationUtils.loadAnimation(this, R.anim.rotate_tishk);

        // Sound played by Dialog_coin each time coins are granted; released in onDestroy.
        mPlayer = MediaPlayer.create(this, R.raw.wining_sound);

        EditTxt_gift.addTextChangedListener(new TextWatcher() {


            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // An empty field uses the text font, and any content switches the field to the
                // icon font.
                if (EditTxt_gift.getText().toString().equals("")) {
                    EditTxt_gift.setTypeface(Yekan);
                } else {
                    EditTxt_gift.setTypeface(Icon);
                }
                // A lookup fires exactly when the text reaches six characters; other lengths send
                // nothing, and deleting then retyping the sixth character sends the code again.
                if(s.length()==6){

                    syncSQLiteMySQLDB_gift();
                }

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {


            }
        });


        // Billing setup runs only when the store app is installed; otherwise check_bazaar has
        // already shown a toast and mHelper stays null.
        if (check_bazaar())
            bazaar();

        Img_500.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The second argument is the pack index that add_coin later reads: 1 is 500, 2 is
                // 10000, 3 is 2000 and 4 is 5000. This is not price order, so any new pack must
                // match the switch in add_coin.
                onClick_ticket(PRODUCT__500_ID, 1);

            }
        });
        Img_10000.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClick_ticket(PRODUCT__10000_ID, 2);

            }
        });
        Img_2000.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClick_ticket(PRODUCT__2000_ID, 3);

            }
        });
        Img_5000.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClick_ticket(PRODUCT__5000_ID, 4);

            }
        });
        Img_invite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // A quick connectivity check here skips NetCheck when neither mobile nor Wi-Fi is
                // connected; NetCheck then confirms that the backend itself answers.
                if (isInternetAvailable()) {
                    NetAsync();
                } else {

                    MyToast_Long("دستگاه شما به اینترنت متصل نیست");
                }
            }
        });


    }

    
    /**
     * Creates a fresh helper and starts setup; on success it asks for the details of all four
     * packs so the inventory listener can show their prices. It is also called again after a
     * failed purchase launch, which replaces mHelper.
     */
    private void bazaar()
    {

        mHelper = new IabHelper(this, RSA_KEY);
        mHelper.enableDebugLogging(true);

        mHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
            public void onIabSetupFinished(IabResult result) {
                // A setup failure shows a generic toast followed by the helper's own message, and
                // no query is made.
                if (!result.isSuccess()) {

                    MyToast_Long("به کافه بازار متصل نشده است");
                    MyToast_Long(result.getMessage());

                    return;
                }
                if (mHelper == null) return;


                  try {
                List<String> skuList = new ArrayList<String>();
                skuList.add(PRODUCT__500_ID);
                skuList.add(PRODUCT__2000_ID);
                skuList.add(PRODUCT__5000_ID);
                skuList.add(PRODUCT__10000_ID );

                      // Passing true with the sku list requests product details, which
                      // getSkuDetails reads in the inventory listener.
                      mHelper.queryInventoryAsync(true, skuList, mGotInventoryListener);
         } catch (Exception e) {

            MyToast_Long("به کافه بازار متصل نشده است");
                }

                Log.d(TAG, "Setup successful. Querying inventory.");
                try {
                    mHelper.queryInventoryAsync(mGotInventoryListener);
                }
                catch (Exception e) { Log.d(TAG, "Error querying inventory. Another async operation in progress."); }

            }
        });

    }



    boolean mIsPremium = false;

    // Listener that's called when we finish querying the items and subscriptions we own
    IabHelper.QueryInventoryFinishedListener mGotInventoryListener = new IabHelper.QueryInventoryFinishedListener() {
        // Fills the four price labels, then consumes any owned purchase of the sku held in
        // PRODUCT_ID.
        public void onQueryInventoryFinished(IabResult result, Inventory inventory) {
            Log.d(TAG, "Query inventory finished.");

            // Have we been disposed of in the meantime? If so, quit.
            if (mHelper == null) return;

            if (result.isFailure()) {
                Log.d(TAG, "Failed to query inventory: " + result);
                return;
            }

            Log.d(TAG, "Query inventory was successful.");
            try {

                // A null from getSkuDetails, or a price that ChangeToToman can't parse, throws
                // here; the empty catch then leaves the remaining labels unchanged.
                String PriceTocken_1 =  inventory.getSkuDetails(PRODUCT__500_ID).getPrice();
                String PriceTocken_2 =  inventory.getSkuDetails(PRODUCT__2000_ID).getPrice();
                String PriceTocken_3 =  inventory.getSkuDetails(PRODUCT__5000_ID).getPrice();
                String PriceTocken_4 =  inventory.getSkuDetails(PRODUCT__10000_ID).getPrice();

                // Label order is 500, 2000, 5000, 10000, which differs from the pack index order
                // used by the click handlers.
                TxtCoinNum_1.setText(ChangeToToman(PriceTocken_1));
                TxtCoinNum_2.setText(ChangeToToman(PriceTocken_2));
                TxtCoinNum_3.setText(ChangeToToman(PriceTocken_3));
                TxtCoinNum_4.setText(ChangeToToman(PriceTocken_4));

            } catch (Exception e) {

            }
            // An owned purchase of PRODUCT_ID is consumed here, which runs the same consume
            // listener, server check and coin credit as a new purchase.
            Purchase gasPurchase = inventory.getPurchase(PRODUCT_ID);
            if (gasPurchase != null && verifyDeveloperPayload(gasPurchase)) {
                Log.d(TAG, "We have gas. Consuming it.");
                mHelper.consumeAsync(inventory.getPurchase(PRODUCT_ID), mConsumeFinishedListener);
                return;
            }

            Log.d(TAG, "Initial inventory query finished; enabling main UI.");
        }
    };

    // Called when consumption is complete
    IabHelper.OnConsumeFinishedListener mConsumeFinishedListener = new IabHelper.OnConsumeFinishedListener() {
        // Runs after a purchase is consumed: it logs the order id under the h_score key and asks
        // the server to verify the package, sku and order id. Coins are credited only from that
        // server reply.
        public void onConsumeFinished(Purchase purchase, IabResult result) {
            Log.d(TAG, "Consumption finished. Purchase: " + purchase + ", result: " + result);

            // if we were disposed of in the meantime, quit.
            if (mHelper == null) return;

            if (result.isSuccess()) {
                Log.d(TAG, "Consumption successful. Provisioning.");
                // The order id is recorded before the server check, so it is logged even if
                // verification later fails.
                Uplogs.UpdateLogs(db,db_logs,"h_score",purchase.getOrderId(),app_version,true,id_temp,false);

                syncSQLiteMySQLDB_check(purchase.getPackageName(), purchase.getSku(), purchase.getOrderId());

            }
            else {
                Log.d(TAG, "Error while consuming: " + result);
            }
            Log.d(TAG, "End consumption flow.");
        }
    };


    void complain(String message) {
        Log.e(TAG, "**** TrivialDrive Error: " + message);
        alert("Error: " + message);
    }

    void alert(String message) {
        android.app.AlertDialog.Builder bld = new android.app.AlertDialog.Builder(this);
        bld.setMessage(message);
        bld.setNeutralButton("OK", null);
        Log.d(TAG, "Showing alert dialog: " + message);
        bld.create().show();
    }


    /**
     * Returns whether the store app's package is installed and shows a toast when it isn't; both
     * the setup in onCreate and every ticket click go through it.
     */
    private boolean check_bazaar() {


        boolean app_installed = false;

        if (appInstalledOrNot("com.farsitel.bazaar")) {

            app_installed = true;

            PackageManager manager = getPackageManager();
            manager.getLaunchIntentForPackage("com.farsitel.bazaar");

            System.out.println("App is already installed on your phone");



        } else {

            System.out.println("App is not currently installed on your phone");
            MyToast_Long("برنامه کافه بازار روی گوشی شما نصب نیست");
        }


        return app_installed;
    }
    /**
     * Installation is detected by whether getPackageInfo finds the package; a
     * NameNotFoundException means the package is not installed.
     */
    private boolean appInstalledOrNot(String uri) {
        PackageManager pm = getPackageManager();
        boolean app_installed;
        try {
            pm.getPackageInfo(uri, PackageManager.GET_ACTIVITIES);
            app_installed = true;
        } catch (PackageManager.NameNotFoundException e) {
            app_installed = false ;
        }
        return app_installed ;
    }


    // We're being destroyed. It's important to dispose of the helper here!
    @Override
    public void onDestroy() {
        // Disposing and nulling the helper makes any later billing callback return at its null
        // check; the media player is released here too.
        super.onDestroy();

        if (mHelper != null) {
            mHelper.dispose();
        }
        mHelper = null;
        if (mPlayer != null) {
            mPlayer.release();
        }
    }

    @Override
    protected void onStart() {

        super.onStart();

    }
    @Override
    protected void onResume() {
        super.onResume();

    }



    // Accepts every purchase; the developer payload is read but not checked.
    boolean verifyDeveloperPayload(Purchase p) {
         p.getDeveloperPayload();
         return true;
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Billing results must be forwarded to the helper, or the purchase listener never runs;
        // codes the helper doesn't claim go to the default handling.
        Log.d(TAG, "onActivityResult(" + requestCode + "," + resultCode + "," + data);
        if (mHelper == null) return;


        if (!mHelper.handleActivityResult(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
        }
        else {
            Log.d(TAG, "onActivityResult handled by IABUtil.");
        }
    }


    /**
     * Launches the purchase flow for one pack and records its sku and index for the listeners that
     * run after the billing screen returns.
     */
    private void onClick_ticket(String Product, int ID) {

        if (check_bazaar()) {

            try {

                // flagEndAsync is called first to clear the helper's running-operation flag before
                // a new launch.
                if (mHelper != null) mHelper.flagEndAsync();

                mHelper.launchPurchaseFlow(this, Product, 1001, mPurchaseFinishedListener, "payload-string");


            } catch (Exception e) {
                // Any exception from the launch is sent with unique_id and the version, a toast is
                // shown, and bazaar() starts a new setup.
                error_add.error_add(unique_id,app_version, e.getMessage());

                MyToast_Long("خطا در پرداخت");
                bazaar();

            }
            // PRODUCT_ID and ID are set after the launch call returns, which is still before
            // onActivityResult delivers the purchase; they are set even when the launch threw.
            PRODUCT_ID = Product;
            this.ID = ID;
        }

    }


    /**
     * Adds the pack size for the current ID to coin, shows the reward dialog with the new balance,
     * writes a coin report and saves the balance to the log row id_temp. For example, coin 1200
     * with ID 3 gives 3200. An ID outside 1 to 4 adds nothing but still shows the success toast
     * and saves the balance.
     */
    private void add_coin() {

        switch (ID) {
            case 1:

                coin = coin + 500;
                Dialog_coin("500 سکه خریدید، موجودی شما:");
                db_Coin.AddCoinReport("خرید سکه", "+500", "کافه بازار", tokenid);

                break;
            case 2:

                coin = coin + 10000;
                Dialog_coin("10000 سکه خریدید، موجودی شما:");
                db_Coin.AddCoinReport("خرید سکه", "+10000", "کافه بازار", tokenid);

                break;
            case 3:

                coin = coin + 2000;
                Dialog_coin("2000 سکه خریدید، موجودی شما:");
                db_Coin.AddCoinReport("خرید سکه", "+2000", "کافه بازار", tokenid);

                break;
            case 4:

                coin = coin + 5000;
                Dialog_coin("5000 سکه خریدید، موجودی شما:");
                db_Coin.AddCoinReport("خرید سکه", "+5000", "کافه بازار", tokenid);

                break;
        }





        MyToast_Long("فرآیند خرید صحیح انجام شد");
        Uplogs.UpdateLogs(db,db_logs,"coin",String.valueOf(coin),app_version,true,id_temp,false);


    }

    // Callback for when a purchase is finished
    IabHelper.OnIabPurchaseFinishedListener mPurchaseFinishedListener = new IabHelper.OnIabPurchaseFinishedListener() {
        // Ignores failed purchases, then consumes the purchase only if its sku equals PRODUCT_ID,
        // the pack last launched; a purchase of another sku is left unconsumed and credits
        // nothing.
        public void onIabPurchaseFinished(IabResult result, Purchase purchase) {
            Log.d(TAG, "Purchase finished: " + result + ", purchase: " + purchase);

            // if we were disposed of in the meantime, quit.
            if (mHelper == null) return;

            if (result.isFailure()) {
                Log.d(TAG, "Error purchasing: " + result);

                return;
            }


            if (!verifyDeveloperPayload(purchase)) {


                return;
            }

            Log.d(TAG, "Purchase successful.");

            if (purchase.getSku().equals(PRODUCT_ID)) {

                Log.d(TAG, "Purchase is gas. Starting gas consumption.");
                try {
                    // A throw from consumeAsync ends the flow with no credit and no message.
                    mHelper.consumeAsync(purchase, mConsumeFinishedListener);
                } catch (Exception e) {

                    return;
                }

            }

        }
    };




    private void MasrafSeke(Purchase purchase) {
        mHelper.consumeAsync(purchase, new IabHelper.OnConsumeFinishedListener() {
            public void onConsumeFinished(Purchase purchase, IabResult result) {
                if (result.isSuccess()) {


                    switch (ID) {
                        case 1:

                            syncSQLiteMySQLDB_check(getPackageName(), PRODUCT__500_ID, tokenid);

                            break;
                        case 2:

                            syncSQLiteMySQLDB_check(getPackageName(), PRODUCT__10000_ID, tokenid);

                            break;
                        case 3:

                            syncSQLiteMySQLDB_check(getPackageName(), PRODUCT__2000_ID, tokenid);

                            break;
                        case 4:

                            syncSQLiteMySQLDB_check(getPackageName(), PRODUCT__5000_ID, tokenid);

                            break;
                    }


                } else {
                    MyToast_Long("خطایی در پرداخت روی داده است");
                }
                logs = db_logs.getLogsDetails_last();
                coin=Integer.valueOf(logs.get("coin"));
            }
        });
    }


    /**
     * Shows a long custom toast in the app font, at the bottom with a 50 px vertical offset.
     */
    public void MyToast_Long(String text) {
        LayoutInflater inflater = getLayoutInflater();
        View layout = inflater.inflate(R.layout.toast_egg_layout,
                (ViewGroup) findViewById(R.id.toast_layout_root));

        TextView txt = (TextView) layout.findViewById(R.id.text);
        txt.setText(text);
        Typeface yekan = Typeface.createFromAsset(getAssets(), "files/Bmankan_edit.ttf");
        txt.setTypeface(yekan);
        txt.setTextSize(13);

        Toast toast = new Toast(getApplicationContext());
        toast.setGravity(Gravity.BOTTOM, 0, 50);
        toast.setDuration(Toast.LENGTH_LONG);
        toast.setView(layout);
        toast.show();
    }


    /**
     * Shows the reward dialog with the current value of coin, so callers must update coin first,
     * as add_coin and updateSQLite do. It also starts the spin animation and the win sound.
     */
    public void Dialog_coin(String desc) {

        dialog_coin = new Dialog(this);
        dialog_coin.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog_coin.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog_coin.setContentView(R.layout.medal_dialog_layout);

        // A dimAmount of 0.9 strongly darkens the activity behind the dialog.
        dialog_coin.getWindow().getAttributes().dimAmount = 0.9f;

        ImageView img_tishk = (ImageView) dialog_coin.findViewById(R.id.Img_tishk);
        ImageView img_coin = (ImageView) dialog_coin.findViewById(R.id.Img_Coin_medal);
        TextView txt_coin_num = (TextView) dialog_coin.findViewById(R.id.TxtCoint_num);
        TextView txt_coin_icon = (TextView) dialog_coin.findViewById(R.id.TxtCoin_icon);
        TextView txt_coin_desc = (TextView) dialog_coin.findViewById(R.id.TxtCoin_desc);
        TextView TxtClose = (TextView) dialog_coin.findViewById(R.id.TxtClose);
        txt_coin_num.setTypeface(Yekan);
        txt_coin_desc.setTypeface(Yekan);
        txt_coin_icon.setTypeface(Icon);
        TxtClose.setTypeface(Icon);

        img_tishk.startAnimation(rotate_tishk);


        mPlayer.start();

        img_coin.setImageResource(R.drawable.coin_get);
        txt_coin_num.setText(coin + "");
        txt_coin_desc.setText(desc);


        TxtClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dialog_coin.dismiss();

            }

        });

        // Display the dialog
        dialog_coin.show();

    }


    /**
     * Shows a message dialog whose share icon sends the invite code through a chooser with a
     * text/plain ACTION_SEND intent; the back icon only dismisses it. Each call creates a new
     * dialog and overwrites dialog_info.
     */
    public void dialog_show_info(String txt, final String invite_code) {


            dialog_info = new Dialog(IAB_Activity_bazaar.this);
            dialog_info.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog_info.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog_info.setContentView(R.layout.text_dialog_layout);

            TextView txt_desc_help = (TextView) dialog_info.findViewById(R.id.Txt_desc_help);
            TextView txt_help_ok = (TextView) dialog_info.findViewById(R.id.Txt_help_ok_Icon);
            TextView txt_help_ok_back = (TextView) dialog_info.findViewById(R.id.Txt_help_ok_back);
            txt_desc_help.setTypeface(Yekan);
            txt_help_ok.setTypeface(Icon);
            txt_help_ok_back.setTypeface(Icon);
            txt_help_ok.setVisibility(View.VISIBLE);
            txt_desc_help.setText(txt);

            txt_help_ok.setText("\ue074");
            txt_help_ok.setTextSize(25f);
            txt_help_ok.setTextColor(getResources().getColor(R.color.Gray_5));


            txt_help_ok_back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    dialog_info.dismiss();

                }
            });
            txt_help_ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {


                    Intent sendIntent = new Intent();
                    sendIntent.setAction(Intent.ACTION_SEND);
                    sendIntent.setType("text/plain");
                    sendIntent.putExtra(Intent.EXTRA_SUBJECT, "Subject");
                    sendIntent.putExtra(Intent.EXTRA_TEXT, "من تو برنامـه مانکن عضو شدم، با کــد دعوت  "+invite_code+"  بیا تو مانکن ثبت نام کن، با وارد کردن این کد سکه اضافه میگیری. از لینک پایین دانلود کن\n" +
                            "http://myket.ir//app/ir.soldeno.mankan/");
                    startActivity(Intent.createChooser(sendIntent, "ارسال کد دعوت"));


                }

            });




            // Display the dialog
            dialog_info.show();

        }


    /**
     * Posts the code from the field to the gift endpoint and shows the progress dialog;
     * updateSQLite handles the reply and dismisses the dialog on every path.
     */
    public void syncSQLiteMySQLDB_gift(){
        AsyncHttpClient client = new AsyncHttpClient();
        DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");
        dateFormat.setLenient(false);
        Date today = new Date();
        String s = dateFormat.format(today);
        RequestParams params = new RequestParams();
        params.put("gift_code", EditTxt_gift.getText().toString());

        prgDialog.show();
        client.post("http://app-backend.example/control/getCoin_edit.php",
                params ,new TextHttpResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, String response) {
                        updateSQLite(response);
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers,
                                          String content, Throwable error) {
                        prgDialog.dismiss();
                        MyToast_Long("خطا در ارتباط");
                    }
                });
    }

    /**
     * Expects a JSON array: an empty array means an unknown code; otherwise only the first object
     * is used, since the branch returns after it. A coin_num above zero adds that amount to coin
     * (for example, 1200 plus 100 gives 1300), shows the reward dialog, saves the balance and the
     * report, then marks the code used on the server. Zero or less means the code was already
     * used.
     */
    public void updateSQLite(String response){
        try {
            JSONArray arr = new JSONArray(response);
            System.out.println(arr);
            if(arr.length()!=0){
                for (int i = 0; i < arr.length(); i++) {
                    JSONObject obj = (JSONObject)arr.get(i);
                    // gift_id must be set here because composeJSONfromSQLite_use reads it later to
                    // mark this code used.
                    gift_id=obj.get("id").toString();
                    String my_coin=obj.get("coin_gift").toString();
                    String coin_num=obj.get("coin_num").toString();

                    // obj.length() is positive whenever the three keys were read, since a missing
                    // key throws before this test and lands in the JSONException catch.
                    if(obj.length()>0){
                        prgDialog.dismiss();
                        if(Integer.valueOf(coin_num)>0) {
                            coin = coin + Integer.valueOf(coin_num);

                            Dialog_coin("سکه های هدیه به شما تعلق گرفت، موجودی شما:");
                            Uplogs.UpdateLogs(db,db_logs,"coin",String.valueOf(coin),app_version,true,id_temp,false);
                            db_Coin.AddCoinReport("کد خرید یا هدیه", "+"+coin_num, "کد سکه", my_coin);
                            syncSQLiteMySQLDB_use();
                        }else
                        {
                            MyToast_Long("کد هدیه استفاده شده است");

                        }
                        return;
                    }
                }

            }
            MyToast_Long("کد هدیه صحیح نیست");
            prgDialog.dismiss();

        } catch (JSONException e) {
            e.printStackTrace();
            prgDialog.dismiss();

        }
    }

    /**
     * Marks gift gift_id as spent on the server by sending it with coin_gift set to use and
     * coin_num set to 0; the reply is only printed and failures are ignored.
     */
    public void syncSQLiteMySQLDB_use(){
        //Create AsycHttpClient object
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        db_logs.getAllUsers();
        params.put("usersJSON", composeJSONfromSQLite_use());

        client.post("http://app-backend.example/control/updateusers.php",
                params ,new TextHttpResponseHandler() {

                    @Override
                    public void onSuccess(int statusCode, Header[] headers, String response) {

                        System.out.println(response);
                        try {
                            JSONArray arr = new JSONArray(response);
                            System.out.println(arr.length());
                            for (int i = 0; i < arr.length(); i++) {
                                JSONObject obj = (JSONObject) arr.get(i);

                            }

                            System.out.println("JSON: "+composeJSONfromSQLite_use());


                        } catch (JSONException e) {
                            e.printStackTrace();
                        }


                    }

                    // When error occured
                    @Override
                    public void onFailure(int statusCode, Header[] headers,
                                          String content, Throwable error) {


                    }
                });
    }
    /**
     * Builds a one-element JSON array holding id, coin_gift "use" and coin_num "0"; the key order
     * follows the HashMap.
     */
    public String composeJSONfromSQLite_use(){
        ArrayList<HashMap<String, String>> wordList;
        wordList = new ArrayList<HashMap<String, String>>();
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("id", gift_id);
        map.put("coin_gift", "use");
        map.put("coin_num", "0");
        wordList.add(map);
        Gson gson = new GsonBuilder().create();
        //Use GSON to serialize Array List to JSON
        return gson.toJson(wordList);
    }


    /**
     * Asks the server to register a new invite code for this user and shows each returned code in
     * the share dialog; it is reached only when get_invite returns an empty array.
     */
    public void syncSQLiteMySQLDB_add_invite(){
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        db_logs.getAllUsers();
        params.put("usersJSON", composeJSONfromSQLite_add_invite());
        client.post("http://app-backend.example/control/add_invite.php",
                params ,new TextHttpResponseHandler() {

                    @Override
                    public void onSuccess(int statusCode, Header[] headers, String response) {

                        System.out.println(response);
                        try {
                            JSONArray arr = new JSONArray(response);
                            System.out.println(arr.length());
                            for (int i = 0; i < arr.length(); i++) {
                                JSONObject obj = (JSONObject) arr.get(i);

                                // One share dialog is created per returned element, each with that
                                // element's invite_code.
                                dialog_show_info("کد دعوت برای شما صادر شد، با استفاده از دکمه اشتراک گذاری زیر، کد و لینک دانلود مانکن را برای دوستان خود ارسال کنید، در صورت استفاده از کد هدیه 100 سکه به حساب شما و دوستی که کد دعوت را برایشان ارسال می کنید اضافه خواهد شد.",obj.get("invite_code").toString());
                            }

                            System.out.println("JSON: "+composeJSONfromSQLite_add_invite());


                        } catch (JSONException e) {
                            e.printStackTrace();
                        }


                    }

                    // When error occured
                    @Override
                    public void onFailure(int statusCode, Header[] headers,
                                          String content, Throwable error) {


                    }
                });
    }
    /**
     * Sends the uid, username and email from the user row, a new code of "m-" plus six random
     * characters, and the ANDROID_ID under the imei key.
     */
    public String composeJSONfromSQLite_add_invite(){
        ArrayList<HashMap<String, String>> wordList;
        String android_ID = Settings.Secure.getString(getApplicationContext().getContentResolver(),
                Settings.Secure.ANDROID_ID);
        System.out.println("android_ID: "+android_ID);
        wordList = new ArrayList<HashMap<String, String>>();
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("unique_id", user.get("uid"));
        map.put("username", user.get("username"));
        map.put("email", user.get("email"));
        map.put("invite_code", "m-"+getSaltString());
        map.put("imei", android_ID);
        wordList.add(map);
        Gson gson = new GsonBuilder().create();
        //Use GSON to serialize Array List to JSON
        return gson.toJson(wordList);
    }
    /**
     * Draws six characters from a 36-symbol alphabet; nextFloat() is in [0,1), so the index runs
     * from 0 to 35. For example, 0.5 * 36 = 18 picks 'S'.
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
     * True when either the mobile or the Wi-Fi network reports CONNECTED; other network types are
     * not checked.
     */
    private boolean isInternetAvailable() {
        ConnectivityManager cm = (ConnectivityManager)
                this.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo mobile = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        NetworkInfo wifi = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        return (mobile != null && mobile.getState() == NetworkInfo.State.CONNECTED) ||
                (wifi != null && wifi.getState() == NetworkInfo.State.CONNECTED);
    }

    public void NetAsync() {
        new NetCheck().execute();
    }

    /**
     * Checks on a background thread that the backend answers its test page with HTTP 200, then on
     * the UI thread either fetches the invite code or shows a toast.
     */
    private class NetCheck extends AsyncTask<String, String, Boolean> {

        @Override
        protected Boolean doInBackground(String... args) {

            ConnectivityManager cm = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
            boolean connected = false;


            if (cm.getActiveNetworkInfo() != null && cm.getActiveNetworkInfo().isConnected()) {

                try {
                    URL url = new URL("http://app-backend.example/control/server_test.php");
                    HttpURLConnection urlc = (HttpURLConnection) url.openConnection();
                    // Only the connect phase is bounded, at 5 s; any IOException, including a
                    // timeout, leaves connected false.
                    urlc.setConnectTimeout(5000);
                    urlc.connect();
                    if (urlc.getResponseCode() == 200) {

                        connected = true;
                    } else {

                        connected = false;
                    }
                    urlc.disconnect();

                } catch (MalformedURLException e1) {


                    e1.printStackTrace();


                } catch (IOException e) {

                    e.printStackTrace();

                }
            }

            return connected;

        }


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
     * Posts the user's uid to fetch an existing invite code; a failure only dismisses the progress
     * dialog, with no message.
     */
    public void syncSQLiteMySQLDB_get_invite(){
        AsyncHttpClient client = new AsyncHttpClient();
        DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");
        dateFormat.setLenient(false);
        Date today = new Date();
        String s = dateFormat.format(today);
        RequestParams params = new RequestParams();
        params.add("unique_id", user.get("uid"));

        prgDialog.show();

        client.post("http://app-backend.example/control/get_invite.php",
                params ,new TextHttpResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, String response) {
                        updateSQLite_get_invite(response);
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers,
                                          String content, Throwable error) {
                        prgDialog.dismiss();
                    }
                });
    }

    /**
     * A non-empty array means the user already has a code, and each element opens a share dialog.
     * An empty array leads to syncSQLiteMySQLDB_add_invite, which creates one.
     */
    public void updateSQLite_get_invite(String response){
        try {
            JSONArray arr = new JSONArray(response);
            System.out.println(arr);
            if(arr.length()!=0){
                for (int i = 0; i < arr.length(); i++) {
                    JSONObject obj = (JSONObject)arr.get(i);

                    dialog_show_info("کد دعوت برای شما صادر شد، با استفاده از دکمه اشتراک گذاری زیر، کد و لینک دانلود مانکن را برای دوستان خود که هنوز مانکن را نصب نکرده اند ارسال کنید، در صورتی که دوست شما در هنگام ثبت نام کد هدیه شما را ثبت کند، 100 سکه به حساب شما و دوستی که کد دعوت را برایشان ارسال می کنید اضافه خواهد شد.",obj.get("invite_code").toString());
                }

                // The progress dialog is dismissed only after all share dialogs have been created.
                prgDialog.dismiss();
            }else {
                prgDialog.dismiss();
                syncSQLiteMySQLDB_add_invite();

            }

        } catch (JSONException e) {
            e.printStackTrace();
            prgDialog.dismiss();

        }
    }
    /**
     * Sends the package, sku and order id for server-side verification with a 20 s timeout. Only a
     * successful reply reaches updateSQLite_check; any failure shows the contact-support toast
     * without crediting coins.
     */
    public void syncSQLiteMySQLDB_check(String body, String item, String token){
        AsyncHttpClient client = new AsyncHttpClient();
        DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");
        dateFormat.setLenient(false);
        Date today = new Date();
        String s = dateFormat.format(today);
        RequestParams params = new RequestParams();
        params.put("package",body);
        params.put("product", item);
        params.put("tokenid", token);

        prgDialog.show();
        System.out.println(params);
        client.setTimeout(20000);
        client.post("http://app-backend.example/buyBazaar/check.php",
                params ,new TextHttpResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, String response) {

                        prgDialog.dismiss();
                        System.out.println(response);
                        updateSQLite_check(response);
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers,
                                          String content, Throwable error) {
                        prgDialog.dismiss();
                        MyToast_Long("بروز خطا، به نظر می رسد خرید شما به صورت امن انجام نشده است، لطفا با پشتیبانی تماس بگیرید");

                    }
                });
    }


    /**
     * Credits coins only when the reply object has consumptionState 0 or 1. For example,
     * {"consumptionState":"1"} calls add_coin, while 2 credits nothing and shows nothing. A
     * missing key or a non-number falls into the inner catch and shows the error toast; a reply
     * that isn't a JSON object hits the outer catch.
     */
    public void updateSQLite_check(String response){
        try {
            JSONObject obj = new JSONObject(response);

            try{
                String masraf=obj.get("consumptionState").toString();
                System.out.println("MASRAF-SEKE:"+masraf);
                if(Integer.valueOf(masraf)==0 || Integer.valueOf(masraf)==1)
                {
                    add_coin();
                }




            }catch (Exception ex){

                // The server's error text is only printed; the user sees the fixed toast.
                String error=obj.optString("error");
                System.out.println(""+error);
                MyToast_Long("بروز خطا، به نظر می رسد خرید شما به صورت امن انجام نشده است، لطفا با پشتیبانی تماس بگیرید");


            }


            prgDialog.dismiss();




        } catch (JSONException e) {
            e.printStackTrace();
            prgDialog.dismiss();
            MyToast_Long("بروز خطا، به نظر می رسد خرید شما به صورت امن انجام نشده است، لطفا با پشتیبانی تماس بگیرید");

        }
    }
    /**
     * Converts a price given in rial to toman by dropping the thousands separator and dividing by
     * 10. For example, "12٬000 ریال" yields "12٬000", then 12000, and returns "1200 تومان". Prices
     * without the rial word are returned unchanged.
     */
    private String ChangeToToman(String data)
    {

        String Toman="";
        if(data.contains("ریال"))
        {
            // The number must come before the first space; a string with no space throws on
            // PosRial[1], and the inventory listener's catch absorbs that.
            String [] PosRial=data.split(" ");
            String Num=PosRial[0];
            String Rial=PosRial[1];
            Num=Num.replace("٬","");

            // Integer division truncates, so 12345 rial shows as 1234 toman.
            int TomanNum=Integer.valueOf(Num)/10;
            Log.e(TAG, Num);
            Toman=String.valueOf(TomanNum)+" "+"تومان";
            data=Toman;

        }
        return  data;
    }





    private Dialog dialog_coin;
    private Dialog dialog_attension;
    private Dialog dialog_info;
    private ImageView Img_10000;
    private ImageView Img_2000;
    private ImageView Img_500;
    private ImageView Img_5000;

    private TextView TxtCoinNum_1;
    private TextView TxtCoinNum_2;
    private TextView TxtCoinNum_3;
    private TextView TxtCoinNum_4;

    private ImageView Img_invite;
    private EditText EditTxt_gift;
    private Animation rotate_tishk;
    private  MediaPlayer mPlayer;
    private ProgressDialog prgDialog;


    private DatabaseHandler_Coin db_Coin;
    private Typeface Yekan,Icon;
    /**
     * coin is the balance that is shown and saved; id_temp is the id of today's log row, passed to
     * every UpdateLogs call.
     */
    private int coin,id_temp;
    /**
     * PRODUCT_ID holds the sku of the last launched pack and is null until a ticket is clicked.
     */
    private String unique_id,PRODUCT_ID,app_version;

    /**
     * Sku strings passed to the billing helper; the same four appear in the inventory query, the
     * price labels and the click handlers.
     */
    private String PRODUCT__500_ID="ticket-500";
    private String PRODUCT__10000_ID="ticket-10000";
    private String PRODUCT__2000_ID="ticket-2000";
    private String PRODUCT__5000_ID="ticket-5000";
    UpdateLogsClass Uplogs=new UpdateLogsClass();
    private DBController db_logs;
    private DatabaseHandler_User db;
    private HashMap<String,String> logs;
    private HashMap<String,String> user;
    private String invite_code;
    private String gift_id;
    private String tokenid;
    /**
     * Pack index from 1 to 4, set by onClick_ticket and read by add_coin.
     */
    private int ID;
    private error_submit error_add=new error_submit();



}
