/*
 * Lets the user add coins to a local balance in three ways: buying one of four coin packs through
 * the in-app billing helper of the store app with package ir.mservices.market, redeeming a
 * six-character gift code, or fetching or creating a personal invite code to share. A purchase
 * runs from a ticket tap through launchPurchaseFlow, onActivityResult and the purchase listener to
 * consumption. It then goes to a server check whose answer decides whether add_coin credits the
 * pack. Gift codes are checked by a server request that the text watcher fires, and a redeemed
 * code is then reported back as used. The balance lives in the coin field, which is seeded from
 * the last log row and passed to UpdateLogsClass after each credit, while ID and PRODUCT_ID
 * remember which pack the current purchase is for.
 */
package ir.soldeno.mankan.IAB;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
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

public class IAB_Activity_myket extends Activity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.iab_dialog_layout);

        //region RSA KEY
        final String p1 = getResources().getString(R.string.STRING_my_3);
        final String p2 = getResources().getString(R.string.STRING_my_2);
        final String p3 = getResources().getString(R.string.STRING_my_1);
        final String p4 = getResources().getString(R.string.STRING_my_5);
        final String p5 = getResources().getString(R.string.STRING_my_4);
        // The billing key is built from five string resources joined in the order 3, 2, 1, 5, 4
        // and handed to IabHelper in myket(), so changing the order or any part changes the key
        // the helper is created with.
        RSA_KEY = p1 + p2 + p3 + p4 + p5;
        //endregion

        db = new DatabaseHandler_User(this);
        user = new HashMap<String, String>();
        // The freshly created map is replaced at once by the returned one; user supplies uid,
        // username and email for the invite requests.
        user = db.getUserDetails();

        db_logs = new DBController(this);
        logs = new HashMap<String, String>();
        logs = db_logs.getLogsDetails_last();
        // The balance starts from the "coin" entry of the most recent log row; Integer.valueOf
        // throws if that entry is missing or not a number.
        coin=Integer.valueOf(logs.get("coin"));

        db_Coin=new DatabaseHandler_Coin(getApplicationContext());
        System.gc();


        Img_500 = (ImageView) findViewById(R.id.Img_ticket_500);
        Img_10000 = (ImageView) findViewById(R.id.Img_ticket_10000);
        Img_2000 = (ImageView) findViewById(R.id.Img_ticket_2000);
        Img_5000 = (ImageView) findViewById(R.id.Img_ticket_5000);
        TxtCoinNum_1 = (TextView) findViewById(R.id.CoinNum_1);
        TxtCoinNum_2 = (TextView) findViewById(R.id.CoinNum_2);
        TxtCoinNum_3 = (TextView) findViewById(R.id.CoinNum_3);
        TxtCoinNum_4 = (TextView) findViewById(R.id.CoinNum_4);
        Img_invite = (ImageView) findViewById(R.id.Img_ticket_invite);
        EditTxt_gift = (EditText) findViewById(R.id.EditTxt_gift_code);
        EditTxt_gift.clearFocus();

        Yekan = Typeface.createFromAsset(getAssets(), "files/Bmankan_edit.ttf");
        Icon = Typeface.createFromAsset(getAssets(), "files/socicon.ttf");
        EditTxt_gift.setTypeface(Yekan);
        TxtCoinNum_1.setTypeface(Yekan);
        TxtCoinNum_2.setTypeface(Yekan);
        TxtCoinNum_3.setTypeface(Yekan);
        TxtCoinNum_4.setTypeface(Yekan);

        //region ID_temp
        String temp_time = PersianDate.getCurrentShamsidate();
        // logs is reused here: after coin has been read from the last row, it is overwritten with
        // the row for today's Shamsi date, whose id becomes id_temp, the row id passed to every
        // UpdateLogs call.
        logs = db_logs.getLogsDetails(temp_time, temp_time);
        id_temp = Integer.valueOf(logs.get("id"));
        //endregion

        prgDialog = new ProgressDialog(this);
        prgDialog.setMessage("لطفا کمی صبر کنید ...");
        // The progress dialog can't be cancelled by the user, so each request's callback has to
        // dismiss it itself.
        prgDialog.setCancelable(false);

        //region version
        PackageManager manager = getPackageManager();
        PackageInfo info = null;
        try {
            info = manager.getPackageInfo(getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // versionName is kept for the UpdateLogs calls made after a purchase or gift credit.
        app_version = info.versionName;
        //endregion

        //region animation
        Animation PinAnim_500=AnimationUtils.loadAnimation(this, R.anim.scale_in_avatar);
        // A separate Animation instance is loaded for each image from the same resource, so each
        // one can carry its own start offset, from 100 ms for the 500 pack up to 500 ms for the
        // invite image.
        Animation PinAnim_10000=AnimationUtils.loadAnimation(this,R.anim.scale_in_avatar);
        Animation PinAnim_2000=AnimationUtils.loadAnimation(this, R.anim.scale_in_avatar);
        Animation PinAnim_5000=AnimationUtils.loadAnimation(this, R.anim.scale_in_avatar);
        Animation PinAnim_invite=AnimationUtils.loadAnimation(this, R.anim.scale_in_avatar);

        Img_500.startAnimation(PinAnim_500);
        PinAnim_500.setStartOffset(100);
        Img_2000.startAnimation(PinAnim_2000);
        PinAnim_2000.setStartOffset(200);
        Img_5000.startAnimation(PinAnim_5000);
        PinAnim_5000.setStartOffset(300);
        Img_10000.startAnimation(PinAnim_10000);
        PinAnim_10000.setStartOffset(400);
        Img_invite.startAnimation(PinAnim_invite);
        PinAnim_invite.setStartOffset(500);

        // rotate_tishk is kept in a field because Dialog_coin starts it on the Img_tishk view
        // every time a reward is shown.
        rotate_tishk= AnimationUtils.loadAnimation(this, R.anim.rotate_tishk);
        //endregion

        mPlayer = MediaPlayer.create(this, R.raw.wining_sound);

        EditTxt_gift.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

                // An empty field switches back to the Yekan face, and any typed text switches to
                // the Icon face.
                if (EditTxt_gift.getText().toString().equals("")){
                    EditTxt_gift.setTypeface(Yekan);
                }
                else{
                    EditTxt_gift.setTypeface(Icon);
                }
                final int l = s.length();
                // The request fires whenever the length becomes exactly 6, whether by typing the
                // sixth character or by deleting back from 7, so the same code can be sent more
                // than once; shorter or longer input sends nothing.
                if(l==6){
                    syncSQLiteMySQLDB_gift();
                }
            }
        });

        // Billing setup only starts when the store app is installed; otherwise check_myket shows a
        // toast and mHelper stays null, which the listeners and onActivityResult test for.
        if(check_myket()) {
            myket();
        }

        Img_500.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The second argument is the ticket index stored in ID and mapped back to an
                // amount in add_coin: 1 is 500, 2 is 10000, 3 is 2000 and 4 is 5000, which is not
                // price order.
                onClick_ticket(PRODUCT__500_ID,1);
            }
        });

        Img_10000.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                onClick_ticket(PRODUCT__10000_ID,2);
            }
        });

        Img_2000.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                onClick_ticket(PRODUCT__2000_ID,3);
            }
        });

        Img_5000.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                onClick_ticket(PRODUCT__5000_ID,4);
            }
        });

        Img_invite.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // A quick local connectivity test runs first; only if it passes does NetCheck
                // probe the server on a background thread before the invite code is requested.
                if (!isInternetAvailable()) {
                    MyToast_Long("دستگاه شما به اینترنت متصل نیست");
                } else {
                    NetAsync();

                }
            }
        });
    }


    /**
     * Creates the billing helper with the assembled key and starts its asynchronous setup. Only on
     * success are the four pack SKUs queried, and the inventory listener then fills in the prices
     * and consumes any pending purchase. On failure two toasts are shown: a fixed message, then
     * the helper's own message.
     */
    private void myket() {
        mHelper = new IabHelper(IAB_Activity_myket.this, RSA_KEY);
        mHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
            public void onIabSetupFinished(IabResult result) {
                if (!result.isSuccess()) {
                    MyToast_Long("به مایکت متصل نشده است");
                    MyToast_Long(result.getMessage());
                } else {

                    // onDestroy sets mHelper to null, so a setup that finishes after the activity
                    // is gone stops here.
                    if (mHelper == null) return;
                    List<String> additionalSkuList = new ArrayList<>();
                    additionalSkuList.add(PRODUCT__500_ID);
                    additionalSkuList.add(PRODUCT__2000_ID);
                    additionalSkuList.add(PRODUCT__5000_ID);
                    additionalSkuList.add(PRODUCT__10000_ID);
                    mHelper.queryInventoryAsync(true, additionalSkuList,
                            mGotInventoryListener);

                    Log.d(TAG, "Setup successful. Querying inventory.");
                    try {
                        mHelper.queryInventoryAsync(mGotInventoryListener);
                    } catch (Exception ex) {
                        Log.d(TAG, "Error querying inventory. Another async operation in progress.");
                    }
                }
            }
        });
    }

    /**
     * Inventory callback: it labels each pack with its store price converted by ChangeToToman,
     * then consumes an owned purchase of PRODUCT_ID so that mConsumeFinishedListener can credit
     * it.
     */
    IabHelper.QueryInventoryFinishedListener mGotInventoryListener
            = new IabHelper.QueryInventoryFinishedListener() {
        public void onQueryInventoryFinished(IabResult result,
                                             Inventory inventory) {

            Log.d(TAG, "Query inventory finished.");

            if (mHelper == null) return;


            if (result.isFailure()) {
                complain("Failed to query inventory: " + result);
                return;
            }

            Log.d(TAG, "Query inventory was successful.");




            // One try block covers all four lookups. If any SKU has no details or a price fails to
            // convert, that label and every later one keep their layout text, and the exception is
            // dropped.
            try {
                String price_1= inventory.getSkuDetails(PRODUCT__500_ID).getPrice();
                String price_2= inventory.getSkuDetails(PRODUCT__2000_ID).getPrice();
                String price_3= inventory.getSkuDetails(PRODUCT__5000_ID).getPrice();
                String price_4= inventory.getSkuDetails(PRODUCT__10000_ID).getPrice();

                TxtCoinNum_1.setText(ChangeToToman(price_1));
                TxtCoinNum_2.setText(ChangeToToman(price_2));
                TxtCoinNum_3.setText(ChangeToToman(price_3));
                TxtCoinNum_4.setText(ChangeToToman(price_4));
            }catch (Exception e){
            }


            // PRODUCT_ID is only assigned in onClick_ticket, so at the first query after launch it
            // is still null.
            Purchase gasPurchase = inventory.getPurchase(PRODUCT_ID);
            if (gasPurchase != null && verifyDeveloperPayload(gasPurchase)) {
                Log.d(TAG, "We have gas. Consuming it.");
                mHelper.consumeAsync(inventory.getPurchase(PRODUCT_ID), mConsumeFinishedListener);
                return;
            }

            Log.d(TAG, "Initial inventory query finished; enabling main UI.");

        }
    };

    // Callback for when a purchase is finished
    IabHelper.OnIabPurchaseFinishedListener mPurchaseFinishedListener = new IabHelper.OnIabPurchaseFinishedListener() {
        // Runs once onActivityResult has passed the store's reply to mHelper. Failures are only
        // logged. A successful purchase whose SKU equals PRODUCT_ID is consumed, and the consume
        // listener then starts the crediting; a purchase with any other SKU is left unconsumed.
        public void onIabPurchaseFinished(IabResult result, Purchase purchase) {
            Log.d(TAG, "Purchase finished: " + result + ", purchase: " + purchase);

            if (mHelper == null) return;

            if (result.isFailure()) {
                Log.d(TAG, "Error purchasing: " + result);
                return;
            }

            if (!verifyDeveloperPayload(purchase)) {
                complain("Error purchasing. Authenticity verification failed.");
                return;
            }

            Log.d(TAG, "Purchase successful.");

            if (purchase.getSku().equals(PRODUCT_ID)) {
                Log.d(TAG, "Purchase is gas. Starting gas consumption.");
                try {
                    mHelper.consumeAsync(purchase, mConsumeFinishedListener);
                } catch (Exception e) {
                    complain("Error consuming gas. Another async operation in progress.");
                    return;
                }
            }

        }
    };


    boolean verifyDeveloperPayload(Purchase p) {
        String payload = p.getDeveloperPayload();
        return true;
    }

    /**
     * Consume callback shared by the inventory query and the purchase flow. On success it logs the
     * order id under "h_score" through UpdateLogs, then asks the server to confirm the order with
     * the purchase's package, SKU and order id. Coins are added only later, by updateSQLite_check
     * or by the failure handler of that request.
     */
    IabHelper.OnConsumeFinishedListener mConsumeFinishedListener =
            new IabHelper.OnConsumeFinishedListener() {
                public void onConsumeFinished(Purchase purchase, IabResult result) {
                    Log.d(TAG, "Consumption finished. Purchase: " + purchase + ", result: " + result);

                    if (mHelper == null) return;

                    if (result.isSuccess()) {
                        Log.d(TAG, "Consumption successful. Provisioning.");

                        Uplogs.UpdateLogs(db,db_logs,"h_score",purchase.getOrderId(),app_version,true,id_temp,false);

                        syncSQLiteMySQLDB_check(purchase.getPackageName(),purchase.getSku(),purchase.getOrderId());

                    }
                    else {
                        complain("Error while consuming: " + result);
                    }

                    Log.d(TAG, "End consumption flow.");
                }
            };



    /**
     * Purchase results return here with RC_REQUEST. handleActivityResult claims them and drives
     * mPurchaseFinishedListener, and any result it does not handle goes to the default Activity
     * handling.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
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
     * Disposing the helper and setting it to null makes each billing listener return at its null
     * check if it fires later; mPlayer is released and set to null in the same way.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mHelper != null) mHelper.dispose();
        mHelper = null;
        if (mPlayer != null) mPlayer.release();
        mPlayer = null;
    }



    /**
     * Consumes a purchase with its own listener. On success it calls the server check with this
     * app's package, the SKU picked from ID by the same 1 to 4 mapping as add_coin, and tokenid.
     * Whether or not it succeeds, it then reloads coin from the last log row.
     */
    private void MasrafSeke(Purchase purchase){
        mHelper.consumeAsync(purchase, new IabHelper.OnConsumeFinishedListener() {
            public void onConsumeFinished(Purchase purchase, IabResult result) {

                if (result.isSuccess()){

                    switch (ID){
                        case 1:
                            syncSQLiteMySQLDB_check(getPackageName(),PRODUCT__500_ID,tokenid);
                            break;
                        case 2:
                            syncSQLiteMySQLDB_check(getPackageName(),PRODUCT__10000_ID,tokenid);
                            break;
                        case 3:
                            syncSQLiteMySQLDB_check(getPackageName(),PRODUCT__2000_ID,tokenid);
                            break;
                        case 4:
                            syncSQLiteMySQLDB_check(getPackageName(),PRODUCT__5000_ID,tokenid);
                            break;
                    }


                }
                else{
                    MyToast_Long("خطایی در پرداخت روی داده است");
                }
                logs=db_logs.getLogsDetails_last();
                coin=Integer.valueOf(logs.get("coin"));
            }
        });
    }

    /**
     * Shows str in a long toast built from the custom toast layout, 50 pixels above the bottom
     * edge; the font is loaded from assets again on every call.
     */
    public void MyToast_Long(String str) {
        LayoutInflater inflater = getLayoutInflater();

        View layout = inflater.inflate(R.layout.toast_egg_layout,
                (ViewGroup) findViewById(R.id.toast_layout_root));


        TextView text = (TextView) layout.findViewById(R.id.text);
        text.setText(str);
        Typeface myfont = Typeface.createFromAsset(getAssets(), "files/Bmankan_edit.ttf");
        text.setTypeface(myfont);

        text.setTextSize(13);


        Toast toast = new Toast(getApplicationContext());
        toast.setGravity(Gravity.BOTTOM, 0, 50);
        toast.setDuration(Toast.LENGTH_LONG);
        toast.setView(layout);
        toast.show();
    }

    /**
     * Reward dialog that shows the coin field, not the amount just added, so callers update coin
     * first: a balance of 1200 plus a 500 pack shows 1700. It also starts the rotation, plays the
     * win sound and closes from Txt_close.
     */
    public void Dialog_coin(String text) {
        dialog_coin = new Dialog(IAB_Activity_myket.this);
        dialog_coin.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog_coin.getWindow().setBackgroundDrawable(new ColorDrawable(
                android.graphics.Color.TRANSPARENT));
        dialog_coin.setContentView(R.layout.medal_dialog_layout);
        // A dim amount of 0.9 darkens almost all of the window behind the dialog.
        dialog_coin.getWindow().getAttributes().dimAmount = 0.9f;

        ImageView tishk= (ImageView) dialog_coin.findViewById(R.id.Img_tishk);
        ImageView coin_medal= (ImageView) dialog_coin.findViewById(R.id.Img_Coin_medal);
        TextView text_num= (TextView) dialog_coin.findViewById(R.id.TxtCoint_num);
        TextView text_medal= (TextView) dialog_coin.findViewById(R.id.TxtCoin_icon);
        TextView coin_name= (TextView) dialog_coin.findViewById(R.id.TxtCoin_desc);
        TextView Txt_close= (TextView) dialog_coin.findViewById(R.id.TxtClose);

        text_num.setTypeface(Yekan);
        coin_name.setTypeface(Yekan);
        text_medal.setTypeface(Icon);
        Txt_close.setTypeface(Icon);

        tishk.startAnimation(rotate_tishk);

        mPlayer.start();

        coin_medal.setImageResource(R.drawable.coin_get);
        text_num.setText(""+coin);
        coin_name.setText(text);


        Txt_close.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog_coin.dismiss();
            }
        });
        dialog_coin.show();
    }

    /**
     * Returns true when PackageManager knows the package, and false when the lookup throws
     * NameNotFoundException.
     */
    private boolean appInstalledOrNot(String uri) {
        PackageManager pm = getPackageManager();
        boolean app_installed;
        try {
            pm.getPackageInfo(uri, PackageManager.GET_ACTIVITIES);
            app_installed = true;
        }
        catch (PackageManager.NameNotFoundException e) {
            app_installed = false;
        }
        return app_installed ;
    }

    /**
     * Shows text with a share glyph and a back glyph. Tapping the share glyph sends a plain-text
     * message containing code through the system chooser, and the back glyph closes the dialog.
     * Each call builds a new Dialog and replaces dialog_info.
     */
    public void dialog_show_info(String text,final String code){
        dialog_info = new Dialog(IAB_Activity_myket.this);
        dialog_info.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog_info.getWindow().setBackgroundDrawable(new ColorDrawable(
                android.graphics.Color.TRANSPARENT));
        dialog_info.setContentView(R.layout.text_dialog_layout);

        TextView text_info= (TextView) dialog_info.findViewById(R.id.Txt_desc_help);
        TextView text_info_ok= (TextView) dialog_info.findViewById(R.id.Txt_help_ok_Icon);
        TextView info_ok_back= (TextView) dialog_info.findViewById(R.id.Txt_help_ok_back);

        text_info.setTypeface(Yekan);
        text_info_ok.setTypeface(Icon);
        info_ok_back.setTypeface(Icon);
        text_info_ok.setVisibility(View.VISIBLE);

        text_info.setText(text);
        text_info_ok.setText("\ue074");
        text_info_ok.setTextSize(25);
        text_info_ok.setTextColor(getResources().getColor(R.color.Gray_5));

        info_ok_back.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Close dialog
                dialog_info.dismiss();
            }});
        text_info_ok.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.putExtra(Intent.EXTRA_SUBJECT, "Subject");
                sendIntent.putExtra(Intent.EXTRA_TEXT, "من تو برنامـه مانکن عضو شدم، با کــد دعوت  "+code+"  بیا تو مانکن ثبت نام کن، با وارد کردن این کد سکه اضافه میگیری. از لینک پایین دانلود کن\n"+"http://myket.ir//app/ir.soldeno.mankan/");
                sendIntent.setType("text/plain");
                startActivity(Intent.createChooser(sendIntent, "ارسال کد دعوت"));
            }
        });

        dialog_info.show();
    }


    /**
     * Sends the six characters in the gift field to the server and shows the progress dialog. A
     * reply goes to updateSQLite, and a failure dismisses the dialog and shows a connection-error
     * toast.
     */
    public void syncSQLiteMySQLDB_gift(){
        AsyncHttpClient client = new AsyncHttpClient();

        DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");
        dateFormat.setLenient(false);
        Date today = new Date();
        String app_date = dateFormat.format(today);



        RequestParams params = new RequestParams();

        String gift_code=EditTxt_gift.getText().toString();

        params.put("gift_code", gift_code);
        // Invoke RESTful Web Service with Http parameters
        prgDialog.show();

        client.post("http://app-server.example/control/getCoin_edit.php", params,
                new TextHttpResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, String response){
                        updateSQLite(response);
                    }
                    @Override
                    public void onFailure(int statusCode, Header[] headers,
                                          String content, Throwable error){
                        prgDialog.dismiss();
                        MyToast_Long("خطا در ارتباط");
                    }
                });
    }

    /**
     * Reads the gift reply as a JSON array. org.json's get throws for a missing key, so any
     * element that reaches the length check has all three fields and the method returns there,
     * which means only the first element counts. A positive coin_num is added: a balance of 300
     * with "100" becomes 400, and is then shown, logged, recorded in the coin report and reported
     * as used. Zero or less means the code was already used. An empty array gives the invalid-code
     * toast.
     */
    public void updateSQLite(String response){
        try {
            JSONArray obj = new JSONArray(response);

            System.out.println(obj);

            if (obj.length() != 0) {

                for (int i = 0; i < obj.length(); i++) {
                    JSONObject c = (JSONObject) obj.get(i);

                    // gift_id is kept in a field because composeJSONfromSQLite_use reads it when
                    // building the payload that marks the code as used.
                    gift_id=c.get("id").toString();
                    String coin_gift=c.get("coin_gift").toString();
                    String coin_num=c.get("coin_num").toString();


                    if(c.length()>0){
                        prgDialog.dismiss();
                        if(Integer.valueOf(coin_num)>0){
                            coin+=Integer.valueOf(coin_num);
                            Dialog_coin("سکه های هدیه به شما تعلق گرفت، موجودی شما:");
                            Uplogs.UpdateLogs(db,db_logs,"coin",String.valueOf(coin),app_version,true,id_temp,false);

                            db_Coin.AddCoinReport("کد خرید یا هدیه","+"+coin_num,"کد سکه",coin_gift);

                            syncSQLiteMySQLDB_use();
                        }
                        else{
                            MyToast_Long("کد هدیه استفاده شده است");
                        }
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
            MyToast_Long("خطا در ارتباط");
        }
    }

    /**
     * Reports the redeemed gift as used by posting the array from composeJSONfromSQLite_use. The
     * reply is only printed and a failure is ignored, so the local credit stays even if this
     * request fails.
     */
    public void syncSQLiteMySQLDB_use(){
        //Create AsycHttpClient object
        AsyncHttpClient client = new AsyncHttpClient();

        RequestParams params = new RequestParams();
        db_logs.getAllUsers();
        params.put("usersJSON", composeJSONfromSQLite_use());
        client.post("http://app-server.example/control/updateusers.php", params,
                new TextHttpResponseHandler() {
                    // When the response returned by REST has Http response code '200'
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
                    @Override
                    public void onFailure(int statusCode, Header[] headers,
                                          String content, Throwable error) {
                    }
                });
    }

    /**
     * Builds a one-element JSON array holding a single object: id set to gift_id, coin_gift set to
     * "use" and coin_num set to "0".
     */
    public String composeJSONfromSQLite_use(){
        ArrayList<HashMap<String, String>> wordList;
        wordList = new ArrayList<HashMap<String, String>>();
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("id",gift_id);
        map.put("coin_gift", "use");
        map.put("coin_num", "0");



        wordList.add(map);

        Gson gson = new GsonBuilder().create();
        //Use GSON to serialize Array List to JSON
        return gson.toJson(wordList);

    }


    // Called when the user has no invite code yet
    public void syncSQLiteMySQLDB_add_invite(){
        // Registers a newly generated invite code along with the user's details. Each object in
        // the reply opens the share dialog with that object's invite_code, while an empty array or
        // a failed request shows nothing.
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        db_logs.getAllUsers();
        params.put("usersJSON", composeJSONfromSQLite_add_invite());
        client.post("http://app-server.example/control/add_invite.php", params,
                new TextHttpResponseHandler() {
                    // When the response returned by REST has Http response code '200'
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, String response) {
                        System.out.println(response);

                        try {
                            JSONArray arr = new JSONArray(response);
                            System.out.println(arr.length());
                            for (int i = 0; i < arr.length(); i++) {
                                JSONObject obj = (JSONObject) arr.get(i);

                                dialog_show_info("کد دعوت برای شما صادر شد، با استفاده از دکمه اشتراک گذاری زیر، کد و لینک دانلود مانکن را برای دوستان خود ارسال کنید، در صورت استفاده از کد هدیه 100 سکه به حساب شما و دوستی که کد دعوت را برایشان ارسال می کنید اضافه خواهد شد.",obj.get("invite_code").toString());
                            }

                            System.out.println("JSON: "+composeJSONfromSQLite_add_invite());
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
     * Serializes a one-element array with the user's uid, username and email, a new invite code
     * made of "m-" plus six random characters, and the device's ANDROID_ID under the "imei" key.
     * Every call draws a different code.
     */
    public String composeJSONfromSQLite_add_invite(){
        ArrayList<HashMap<String, String>> wordList;
        wordList = new ArrayList<>();
        String android_id = Settings.Secure.getString(getApplicationContext().getContentResolver(), Settings.Secure.ANDROID_ID);
        System.out.println("android_ID: "+android_id);

        HashMap<String, String> map = new HashMap<>();

        map.put("unique_id", user.get("uid"));
        map.put("username", user.get("username"));
        map.put("email", user.get("email"));
        map.put("invite_code","m-"+getSaltString());
        map.put("imei", android_id);

        wordList.add(map);
        Gson gson = new GsonBuilder().create();
        //Use GSON to serialize Array List to JSON
        return gson.toJson(wordList);
    }
    /**
     * Picks six characters from the 36 letters and digits. nextFloat lies in [0,1), so index =
     * (int)(f*36) ranges from 0 to 35; for example, f = 0.5 gives index 18, the letter S.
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
     * Asks the server for the user's existing invite code by uid; updateSQLite_get_invite shows
     * that code or, when there is none, creates one.
     */
    public void syncSQLiteMySQLDB_get_invite(){
        AsyncHttpClient client = new AsyncHttpClient();

        DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");
        dateFormat.setLenient(false);
        Date today = new Date();
        String app_date = dateFormat.format(today);

        RequestParams params = new RequestParams();

        params.add("unique_id", user.get("uid"));

        // Invoke RESTful Web Service with Http parameters
        prgDialog.show();
        client.post("http://app-server.example/control/get_invite.php", params,
                new TextHttpResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, String response){
                        updateSQLite_get_invite(response);
                    }
                    @Override
                    public void onFailure(int statusCode, Header[] headers,
                                          String content, Throwable error){
                        prgDialog.dismiss();
                        MyToast_Long("خطا در ارتباط");
                    }
                });
    }
    /**
     * A non-empty array opens one share dialog per element. An empty array closes the progress
     * dialog and falls through to syncSQLiteMySQLDB_add_invite, which generates and registers a
     * new code. A reply that is not a JSON array shows the connection error.
     */
    public void updateSQLite_get_invite(String response){
        try {
            JSONArray obj = new JSONArray(response);
            System.out.println(obj);
            if (obj.length() != 0) {
                for (int i = 0; i < obj.length(); i++) {
                    JSONObject c = (JSONObject) obj.get(i);
                    dialog_show_info("کد دعوت برای شما صادر شد، با استفاده از دکمه اشتراک گذاری زیر، کد و لینک دانلود مانکن را برای دوستان خود که هنوز مانکن را نصب نکرده اند ارسال کنید، در صورتی که دوست شما در هنگام ثبت نام کد هدیه شما را ثبت کند، 100 سکه به حساب شما و دوستی که کد دعوت را برایشان ارسال می کنید اضافه خواهد شد.",c.get("invite_code").toString());
                }
                prgDialog.dismiss();
            }else{
                prgDialog.dismiss();
                syncSQLiteMySQLDB_add_invite();
            }
        } catch (JSONException e) {
            e.printStackTrace();
            prgDialog.dismiss();
            MyToast_Long("خطا در ارتباط");
        }
    }





    /**
     * Asks the server to confirm an order from its package, product and token, waiting up to 20 s.
     * A reply goes to updateSQLite_check. On failure, the user gets a warning toast if the device
     * has no connected mobile or Wi-Fi network; otherwise add_coin credits the pack without any
     * server answer.
     */
    public void syncSQLiteMySQLDB_check(String Package,String Product,String tokenid){
        AsyncHttpClient client = new AsyncHttpClient();

        DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");
        dateFormat.setLenient(false);
        Date today = new Date();
        String app_date = dateFormat.format(today);

        RequestParams params = new RequestParams();
        params.put("package", Package);
        params.put("product",Product);
        params.put("tokenid",tokenid);

        Log.d(TAG,String.valueOf(params));
        prgDialog.show();
        System.out.println(params);
        client.setTimeout(20000);
        client.post("http://app-server.example/buyBazaar/check_myket.php", params,
                new TextHttpResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, String response){
                        prgDialog.dismiss();
                        System.out.println(response);
                        updateSQLite_check(response);
                    }
                    @Override
                    public void onFailure(int statusCode, Header[] headers,
                                          String content, Throwable error){
                        prgDialog.dismiss();
                        if(!isInternetAvailable()) {
                            MyToast_Long("بروز خطا، به نظر می رسد خرید شما به صورت امن انجام نشده است، لطفا با پشتیبانی تماس بگیرید");
                        }else{
                            add_coin();
                        }
                    }
                });
    }

    /**
     * Decides from the server reply whether to credit. A consumptionState of 0 or 1 calls
     * add_coin, and any other number does nothing. If that key is missing or is not a number, the
     * "error" key is read instead: "not_found" in any letter case shows the warning, and any other
     * value credits. If "error" is missing too, its JSONException reaches the outer catch and
     * shows the warning, as does a reply that is not a JSON object.
     */
    public void updateSQLite_check(String response){
        try {
            JSONObject obj = new JSONObject(response);
            try {
                String status = obj.get("consumptionState").toString();
                System.out.println("MASRAF-SEKE:" + status);
                if(Integer.valueOf(status)==0 || Integer.valueOf(status)==1){
                    add_coin();
                }
            }
            catch (Exception e){
                String error = obj.get("error").toString();
                System.out.println("" + error);
                if(error.equalsIgnoreCase("not_found")){
                    MyToast_Long("بروز خطا، به نظر می رسد خرید شما به صورت امن انجام نشده است، لطفا با پشتیبانی تماس بگیرید");
                }else{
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
     * Credits the pack chosen by ID; for example, ID 3 adds 2000, so 1000 becomes 3000, which is
     * shown in Dialog_coin and recorded in the coin report with tokenid. If ID is still 0, no case
     * matches and the balance stays the same, but the toast and log update below still run.
     */
    private void add_coin() {
        switch (ID){
            case 1:
                coin+=500;
                Dialog_coin("500 سکه خریدید، موجودی شما:");
                db_Coin.AddCoinReport("خرید سکه","+500","مایکت",tokenid);
                break;
            case 2:
                coin+=10000;
                Dialog_coin("10000 سکه خریدید، موجودی شما:");
                db_Coin.AddCoinReport("خرید سکه","+10000","مایکت",tokenid);
                break;
            case 3:
                coin+=2000;
                Dialog_coin("2000 سکه خریدید، موجودی شما:");
                db_Coin.AddCoinReport("خرید سکه","+2000","مایکت",tokenid);
                break;
            case 4:
                coin+=5000;
                Dialog_coin("5000 سکه خریدید، موجودی شما:");
                db_Coin.AddCoinReport("خرید سکه","+5000","مایکت",tokenid);
                break;
        }
        MyToast_Long("فرآیند خرید صحیح انجام شد");
        // The new total is passed to UpdateLogs under the "coin" key, together with today's row id
        // id_temp.
        Uplogs.UpdateLogs(db,db_logs,"coin",String.valueOf(coin),app_version,true,id_temp,false);
    }

    /**
     * Only a CONNECTED mobile or Wi-Fi network counts, so any other transport makes this return
     * false.
     */
    private boolean isInternetAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager)
                getSystemService(CONNECTIVITY_SERVICE);
        // Devices without a mobile or Wi-Fi radio report no info for that type
        NetworkInfo mobileInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        NetworkInfo wifiInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        return (mobileInfo != null && mobileInfo.getState() == NetworkInfo.State.CONNECTED) ||
                (wifiInfo != null && wifiInfo.getState() == NetworkInfo.State.CONNECTED);

    }


    /**
     * Returns true when the package ir.mservices.market is installed; otherwise it shows a toast
     * and returns false. It runs in onCreate and again on every ticket tap, so without that app no
     * purchase is launched.
     */
    private boolean check_myket() {
        if (appInstalledOrNot("ir.mservices.market")) {
            PackageManager pm  = getPackageManager();
            Intent launchIntent = pm.getLaunchIntentForPackage("ir.mservices.market");
            System.out.println("App is already installed on your phone");
            return true;
        }
        else{
            System.out.println("App is not currently installed on your phone");
            MyToast_Long("برنامه مایکت روی گوشی شما نصب نیست");
            return false;
        }
    }

    /**
     * Logs the message at error level and shows it in a plain AlertDialog whose OK button only
     * closes it.
     */
    void complain(String message) {
        Log.e(TAG, "**** TrivialDrive Error: " + message);
        alert("Error: " + message);
    }
    void alert(String message) {
        AlertDialog.Builder bld = new AlertDialog.Builder(this);
        bld.setMessage(message);
        bld.setNeutralButton("OK", null);
        Log.d(TAG, "Showing alert dialog: " + message);
        bld.create().show();
    }

    /**
     * Launches the purchase of product_id with RC_REQUEST and a fixed payload string. It then
     * records the product and the ticket index, which the purchase listener and add_coin read when
     * the result comes back through onActivityResult.
     */
    private void onClick_ticket(String product_id,int ID_ticket) {

        if (check_myket()) {
            if (mHelper != null) mHelper.flagEndAsync();
            mHelper.launchPurchaseFlow(this, product_id, RC_REQUEST,
                    mPurchaseFinishedListener, "payload-string");
            PRODUCT_ID = product_id;

            ID = ID_ticket;
        }

    }

    private ImageView Img_500;
    private ImageView Img_10000;
    private ImageView Img_2000;
    private ImageView Img_5000;
    private TextView TxtCoinNum_1;
    private TextView TxtCoinNum_2;
    private TextView TxtCoinNum_3;
    private TextView TxtCoinNum_4;

    private Typeface Yekan;
    private Typeface Icon;
    /**
     * Shared by the gift, invite and order-check requests, each of which shows it and dismisses it
     * in its callbacks.
     */
    private ProgressDialog prgDialog;
    private Animation rotate_tishk;
    private DatabaseHandler_User db;
    private HashMap<String, String> user;
    private ImageView Img_invite;
    private DatabaseHandler_Coin db_Coin;
    /**
     * Current balance; each credit adds to it, passes it to UpdateLogs, and Dialog_coin displays
     * it.
     */
    private int coin;
    /**
     * Ticket index from 1 to 4 of the pack being bought; it stays 0 until a ticket is tapped.
     */
    private int ID;
    private String tokenid;
    private String gift_id;
    private DBController db_logs;
    private EditText EditTxt_gift;
    private int id_temp;
    private HashMap<String, String> logs;
    private Dialog dialog_coin;
    private Dialog dialog_info;
    private String app_version;
    /**
     * SKU of the most recently launched purchase; the purchase and inventory listeners consume
     * only this SKU.
     */
    private String PRODUCT_ID;
    UpdateLogsClass Uplogs=new UpdateLogsClass();
    private MediaPlayer mPlayer;


    boolean mIsPremium = false;

    private String invite_code;


    //Change string
    private String ChangeToToman(String input){
     //اصلاح متن
        if(input.contains("ریال")){
            // Prices that contain the rial word are converted to toman by dividing by ten. "25٬000
            // ریال" is split to "25٬000", loses its U+066C separator, parses as 25000 and becomes
            // "2500 تومان"; integer division drops the last digit. Other strings are returned
            // unchanged, and a first token that does not parse throws NumberFormatException to the
            // caller.
            String[] separated = input.split(" ");
            separated[0] = separated[0].replace("\u066c","");
            int num = Integer.valueOf(separated[0]);
            int result=num/10;
            Log.e(TAG,separated[0]);
            input = String.valueOf(result);
            input = input + " تومان";
        }
        return input;
    }


    //region Other products
    // request code for the purchase flow
    static final int RC_REQUEST = 1001;
    /**
     * The four SKUs whose prices myket() queries and that onClick_ticket passes to
     * launchPurchaseFlow; they must match the products set up in the store.
     */
    private String PRODUCT__500_ID = "ticket-500";
    private String PRODUCT__10000_ID = "ticket-10000";
    private String PRODUCT__2000_ID = "ticket-2000";
    private String PRODUCT__5000_ID = "ticket-5000";
    private String RSA_KEY;
    /**
     * Stays null until myket() runs and is set back to null in onDestroy; the listeners test it so
     * they skip work after the activity is destroyed.
     */
    IabHelper mHelper;

    static final String TAG = "IAB_myket";

    //endregion


    public void NetAsync() {
        new NetCheck().execute();
    }


    /**
     * Checks real connectivity off the main thread. With an active connected network, it opens a
     * connection to the server's test page and returns true only for HTTP 200 within a 5 s connect
     * timeout. Any other code, an IOException or no network gives false. onPostExecute runs on the
     * UI thread and either requests the invite code or shows a toast.
     */
    private class NetCheck extends AsyncTask<String, String, Boolean> {
        @Override
        protected Boolean doInBackground(String... args) {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(
                Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        if (netInfo != null && netInfo.isConnected()) {
            try {
                URL url = new URL("http://app-server.example/control/test.php");
                HttpURLConnection urlc = (HttpURLConnection) url.openConnection();
                try {
                    urlc.setConnectTimeout(5000);
                    urlc.connect();
                    int networkStat = urlc.getResponseCode();
                    if (networkStat == 200) {
                        return true; //internet connection found, return true
                    } else {
                        return false; //return false if anything else
                    }
                } finally {
                    // disconnect sits in finally so the connection is released on both returns and
                    // when connect or getResponseCode throws.
                    urlc.disconnect();
                }
            } catch (MalformedURLException e1) {
                e1.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }

        }
        return false; //if no internet connection or exception occurs, return false

    }
    @Override
    protected void onPostExecute(Boolean th) {
        if (th == true) {
            syncSQLiteMySQLDB_get_invite();
        } else {
            MyToast_Long("لطفا اتصال اینترنت خود را چک کنید و دوباره تلاش کنید");
        }
         }
    }
}
