/*
 * Sells coin packs through the in-app billing helper, redeems six-character gift codes, and
 * fetches or creates invite codes, keeping the user's coin balance in local log tables. onCreate
 * loads the user and the latest log row, wires the ticket images to launchPurchaseFlow, and starts
 * billing setup when the store package is installed. A finished purchase goes from
 * mPurchaseFinishedListener to MasrafSeke, which consumes it; syncSQLiteMySQLDB_check then posts
 * the token to the server, and updateSQLite_check calls add_coin. Gift codes pass from the text
 * watcher to syncSQLiteMySQLDB_gift, updateSQLite and syncSQLiteMySQLDB_use, while invite codes
 * pass from NetCheck to get_invite and, when the server has none, to add_invite. The fields ID,
 * PRODUCT_ID, tokenid, coin and gift_id are written by one step of these chains and read by a
 * later one.
 */
package ir.soldeno.mankan.IAB;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.Settings.Secure;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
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
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import util.IabHelper;
import util.IabResult;
import util.Inventory;
import util.Purchase;

public class IAB_Activity extends Activity {
	private Typeface Yekan, Icon;

	static final String TAG = "";
	/**
	 * coin is the in-memory balance, loaded from the latest log row, raised by gifts and
	 * purchases, and written back through UpdateLogs. ID is the pack selector (1 to 4) set by the
	 * click handlers and read by MasrafSeke and add_coin. id_temp is the id of today's log row
	 * that UpdateLogs writes to.
	 */
	private int coin, ID, id_temp;
	private ImageView Img_500, Img_10000, Img_2000, Img_5000, Img_invite;
	private EditText EditTxt_gift;
	/**
	 * gift_id is set by updateSQLite and sent by composeJSONfromSQLite_use. PRODUCT_ID is the sku
	 * the purchase listener accepts. tokenid comes from the purchase data in onActivityResult and
	 * is forwarded to the server check.
	 */
	private String gift_id, invite_code, PRODUCT_ID, unique_id, app_version,
			RSA_KEY,tokenid;
	private Dialog dialog_attension, dialog_coin, dialog_info;
	private Animation rotate_tishk;
	private MediaPlayer mPlayer;
	private DBController db_logs;
	private DatabaseHandler_User db;
	private HashMap<String, String> user;
	private HashMap<String, String> logs;
	private ProgressDialog prgDialog;
	/**
	 * Product ids passed to launchPurchaseFlow and to the server check; the pack numbering is ID 1
	 * = 500, 2 = 10000, 3 = 2000, 4 = 5000, which is not size order.
	 */
	private String PRODUCT_500_ID = "ticket-500", PRODUCT_10000_ID = "ticket-10000",
			PRODUCT_2000_ID = "ticket-2000", PRODUCT_5000_ID = "ticket-5000";
	private UpdateLogsClass Uplogs = new UpdateLogsClass();
	private error_submit error_add = new error_submit();
	IabHelper mHelper;
	IabHelper h;
	boolean mIsPremium = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.iab_dialog_layout);
		//rsa
		RSA_KEY =
				getResources().getString(R.string.STRING_3) +
				getResources().getString(R.string.STRING_2) +
				getResources().getString(R.string.STRING_1) +
				getResources().getString(R.string.STRING_5) +
				getResources().getString(R.string.STRING_4);
		// SQlite database handler
		db = new DatabaseHandler_User(this);
		// Get User details if logged in
		user = new HashMap<String, String>();
		// getUserDetails replaces the empty map; its uid becomes unique_id, which tags error
		// reports sent through error_add.
		user = db.getUserDetails();
		unique_id = user.get("uid");
		// SQlite database handler
		db_logs = new DBController(this);
		logs = new HashMap<String, String>();
		logs = db_logs.getLogsDetails_last();
		// Integer.valueOf throws if the stored coin value is not a decimal integer, so the latest
		// log row must hold a numeric coin column.
		coin = Integer.valueOf(logs.get("coin"));
		System.gc();
		Img_500 = (ImageView) findViewById(R.id.Img_ticket_500);
		Img_10000 = (ImageView) findViewById(R.id.Img_ticket_10000);
		Img_2000 = (ImageView) findViewById(R.id.Img_ticket_2000);
		Img_5000 = (ImageView) findViewById(R.id.Img_ticket_5000);
		Img_invite = (ImageView) findViewById(R.id.Img_ticket_invite);
		EditTxt_gift = (EditText) findViewById(R.id.EditTxt_gift_code);
		EditTxt_gift.clearFocus();
		Yekan = Typeface.createFromAsset(getAssets(), "files/Bmankan_edit.ttf");
		Icon = Typeface.createFromAsset(getAssets(), "files/socicon.ttf");
		EditTxt_gift.setTypeface(Yekan);
		String Date_ = PersianDate.getCurrentShamsidate();
		// Start and end date are both today's Shamsi date, so this selects today's row; its id
		// becomes id_temp, the row that later UpdateLogs calls modify.
		logs = db_logs.getLogsDetails(Date_, Date_);
		id_temp = Integer.valueOf(logs.get("id"));
		// Progress dialog
		prgDialog = new ProgressDialog(this);
		prgDialog.setMessage("لطفا کمی صبر کنید ...");
		prgDialog.setCancelable(false);
		// versionName is kept for error reports and log updates; the flag 0 asks for no extra
		// package details.
		PackageManager manager = this.getPackageManager();
		PackageInfo info = null;
		try {
			info = manager.getPackageInfo(this.getPackageName(), 0);
		} catch (NameNotFoundException e) {
			e.printStackTrace();
		}
		app_version = info.versionName;
		Animation anim_Img_500 = AnimationUtils.loadAnimation(this,
				R.anim.scale_in_avatar);
		Animation anim_Img_10000 = AnimationUtils.loadAnimation(this,
				R.anim.scale_in_avatar);
		Animation anim_Img_2000 = AnimationUtils.loadAnimation(this,
				R.anim.scale_in_avatar);
		Animation anim_Img_5000 = AnimationUtils.loadAnimation(this,
				R.anim.scale_in_avatar);
		Animation anim_Img_invite = AnimationUtils.loadAnimation(this,
				R.anim.scale_in_avatar);
		// Each image gets 100 ms more start offset than the one before, so they scale in one after
		// another: 500, 2000, 5000, 10000, then invite.
		Img_500.startAnimation(anim_Img_500);
		anim_Img_500.setStartOffset(100);
		Img_2000.startAnimation(anim_Img_2000);
		anim_Img_2000.setStartOffset(200);
		Img_5000.startAnimation(anim_Img_5000);
		anim_Img_5000.setStartOffset(300);
		Img_10000.startAnimation(anim_Img_10000);
		anim_Img_10000.setStartOffset(400);
		Img_invite.startAnimation(anim_Img_invite);
		anim_Img_invite.setStartOffset(500);
		// tishk animation
		rotate_tishk = AnimationUtils.loadAnimation(this, R.anim.rotate_tishk);
		// sound
		mPlayer = MediaPlayer.create(this, R.raw.wining_sound);
		// An empty field uses the text font and a non-empty one uses the icon font. The request
		// fires each time the length becomes exactly 6, so deleting one character and typing it
		// again sends a second request.
		EditTxt_gift.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				if (EditTxt_gift.getText().toString().equals(""))
					EditTxt_gift.setTypeface(Yekan);
				else
					EditTxt_gift.setTypeface(Icon);
				// a complete gift code has 6 characters
				if (s.length() == 6)
					syncSQLiteMySQLDB_gift();
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});

		// The helper is created only when the store package is present; otherwise mHelper stays
		// null and the purchase click handlers do nothing beyond the toast in check_bazaar.
		if (check_bazaar()) {
			bazaar();
		}
		Img_500.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// PRODUCT_ID and ID are recorded as soon as the launch call returns, before any
				// result comes back through onActivityResult, so the listener and MasrafSeke act
				// on this pack. A launch exception is reported through error_add and shown as a
				// toast.
				if (check_bazaar() && mHelper != null) {
					try {
						mHelper.launchPurchaseFlow(IAB_Activity.this,
								PRODUCT_500_ID, RC_REQUEST,
								mPurchaseFinishedListener, "payload-string");
					} catch (Exception e) {
						error_add.error_add(unique_id, app_version,
								e.getMessage());
						MyToast_Long("خطا در پرداخت");
					}
					PRODUCT_ID = PRODUCT_500_ID;
					ID = 1;
				}
			}
		});
		Img_10000.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Same flow as the 500 pack, selecting pack ID 2.
				if (check_bazaar() && mHelper != null) {
					try {
						mHelper.launchPurchaseFlow(IAB_Activity.this,
								PRODUCT_10000_ID, RC_REQUEST,
								mPurchaseFinishedListener, "payload-string");
					} catch (Exception e) {
						error_add.error_add(unique_id, app_version,
								e.getMessage());
						MyToast_Long("خطا در پرداخت");
					}
					PRODUCT_ID = PRODUCT_10000_ID;
					ID = 2;
				}
			}
		});
		Img_2000.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Same flow as the 500 pack, selecting pack ID 3.
				if (check_bazaar() && mHelper != null) {
					try {
						mHelper.launchPurchaseFlow(IAB_Activity.this,
								PRODUCT_2000_ID, RC_REQUEST,
								mPurchaseFinishedListener, "payload-string");
					} catch (Exception e) {
						error_add.error_add(unique_id, app_version,
								e.getMessage());
						MyToast_Long("خطا در پرداخت");
					}
					PRODUCT_ID = PRODUCT_2000_ID;
					ID = 3;
				}
			}
		});
		Img_5000.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Same flow as the 500 pack, selecting pack ID 4.
				if (check_bazaar() && mHelper != null) {
					try {
						mHelper.launchPurchaseFlow(IAB_Activity.this,
								PRODUCT_5000_ID, RC_REQUEST,
								mPurchaseFinishedListener, "payload-string");
					} catch (Exception e) {
						error_add.error_add(unique_id, app_version,
								e.getMessage());
						MyToast_Long("حطا در پرداخت");
					}
					PRODUCT_ID = PRODUCT_5000_ID;
					ID = 4;
				}
			}
		});
		Img_invite.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// A quick local check of the mobile and wifi states runs first; NetAsync then
				// confirms that the server answers before the invite code is fetched.
				if (!isInternetAvailable()) {
					MyToast_Long("دستگاه شما به اینترنت متصل نیست");
				} else {
					NetAsync();
				}
			}
		});

	}

	private void bazaar() {
		// startSetup runs asynchronously, so the inventory query is started only from its
		// callback. The null check inside that callback covers onDestroy disposing the helper
		// before setup finishes.
		mHelper = new IabHelper(this, RSA_KEY);
		// enable debug logging (for a production application, you should set
		// this to false).
		mHelper.enableDebugLogging(true);
		// Initialize the SDK
		Log.d(TAG, "Starting setup.");
		mHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
			@Override
			public void onIabSetupFinished(IabResult result) {
				Log.d(TAG, "Setup finished.");
				if (result.isSuccess()) {
					if (mHelper == null)
						return;
					// IAB is fully set up. Now, let's get an inventory of
					// stuff we own.
					try {
						// The helper runs one async operation at a time, so this call can throw if
						// another is in progress; the exception is only logged.
						mHelper.queryInventoryAsync(mGotInventoryListener);
					} catch (Exception e) {
						Log.d(TAG, "Error querying inventory. Another async operation in progress.");
					}
				} else {
					MyToast_Long("به بازار متصل نشده است");
					MyToast_Long(result.getMessage().toString());
				}
			}
		});
	}

	// Listener that's called when we finish querying the items and
	// subscriptions we own
	IabHelper.QueryInventoryFinishedListener mGotInventoryListener = new IabHelper.QueryInventoryFinishedListener() {
		// The query result is only logged; owned items are neither read nor consumed here, and
		// nothing is done when the helper is disposed or the query fails.
		@Override
		public void onQueryInventoryFinished(IabResult result,
				Inventory inventory) {
			Log.d(TAG, "Query inventory finished.");
			// Have we been disposed of in the meantime? If so, quit.
			if (mHelper == null)
				return;
			// Is it a failure?
			if (result.isFailure()) {
				Log.d(TAG, "Failed to query inventory: " + result);
				return;
			}
			Log.d(TAG, "Query inventory was successful.");
		}
	};

	/**
	 * Request code passed to launchPurchaseFlow and matched in onActivityResult to pick out
	 * billing results.
	 */
	static final int RC_REQUEST = 1001;

	// Listener that's called when a purchase flow finishes
	IabHelper.OnIabPurchaseFinishedListener mPurchaseFinishedListener = new IabHelper.OnIabPurchaseFinishedListener() {
		// Only a purchase whose sku equals PRODUCT_ID, the last pack clicked, is consumed.
		// Failures are logged, and callbacks arriving after onDestroy are ignored.
		@Override
		public void onIabPurchaseFinished(IabResult result, Purchase purchase) {
			// Consume purchase
			if (mHelper == null)
				return;
			// Is it a failure?
			if (result.isFailure()) {
				Log.d(TAG, "Error purchasing: " + result);
				return;
			}
			if (purchase.getSku().equals(PRODUCT_ID)) {
				MasrafSeke(purchase);
			}
		}
	};

	/**
	 * For billing results, the purchase JSON in the extras supplies orderId, stored through
	 * UpdateLogs under h_score, and purchaseToken, kept in tokenid for the server check. The
	 * helper then gets the result, which is what drives mPurchaseFinishedListener.
	 */
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (mHelper == null){
			return;
		}
		if(requestCode==RC_REQUEST){
			int responseCode = data.getIntExtra("RESPONSE_CODE", 0);
			String purchaseData = data.getStringExtra("INAPP_PURCHASE_DATA");
			String dataSignature = data.getStringExtra("INAPP_DATA_SIGNATURE");
			try{
				// Any parse or logging failure is swallowed so that the result still reaches
				// handleActivityResult below.
				JSONObject json = new JSONObject(purchaseData);
				String orderId = json.getString("orderId");
				tokenid=json.getString("purchaseToken");
				Uplogs.UpdateLogs(db, db_logs, "h_score",orderId,app_version,true,id_temp, false);
			}catch(Exception o){

			}
			// On RESULT_OK the product id is only printed; crediting happens later through the
			// listener chain.
			if (resultCode == Activity.RESULT_OK) {
				try {
					JSONObject jo = new JSONObject(purchaseData);
					String sku = jo.getString("productId");
					System.out.println("You have bought the " + sku + ". Excellent choice, adventurer!");
				}catch (JSONException e) {
					System.out.println("Failed to parse purchase data.");
					e.printStackTrace();
				}
			}
		}
		// Pass on the activity result to the helper for handling
		Log.d(TAG, "onActivityResult(" + requestCode + "," + resultCode + "," + data);
		// If the helper does not claim the result, the user sees a toast carrying code 202.
		if (!mHelper.handleActivityResult(requestCode, resultCode, data)) {
			// not handled, so handle it ourselves (here's where you'd
			// perform any handling of activity results not related to in-app
			// billing...
			super.onActivityResult(requestCode, resultCode, data);
			MyToast_Long("خطای 202");
		} else {
			Log.d(TAG, "onActivityResult handled by IABUtil.");
		}
	}
	@Override
	public void onDestroy() {
		super.onDestroy();
		if (mHelper != null)
			mHelper.dispose();
		mHelper = null;
		if (mPlayer != null)
			mPlayer.release();
		mPlayer = null;
	}

	// Consumes the purchase, then has the server check it before adding coins
	private void MasrafSeke(Purchase p) {
		// Consumption is asynchronous. On success, ID picks the sku that is sent with the package
		// name and tokenid for verification; an ID outside 1 to 4 sends nothing. Either way, coin
		// is reloaded from the latest log row. Example: the stored balance is 300 and pack 1 is
		// bought, so coin reloads as 300 and add_coin later makes it 800.
		mHelper.consumeAsync(p, new IabHelper.OnConsumeFinishedListener() {
			@Override
			public void onConsumeFinished(Purchase purchase, IabResult result) {
				if (result.isSuccess()) {
					switch (ID) {
						case 1:
							syncSQLiteMySQLDB_check(getPackageName(), PRODUCT_500_ID, tokenid);
							break;
						case 2:
							syncSQLiteMySQLDB_check(getPackageName(), PRODUCT_10000_ID, tokenid);
							break;
						case 3:
							syncSQLiteMySQLDB_check(getPackageName(), PRODUCT_2000_ID, tokenid);
							break;
						case 4:
							syncSQLiteMySQLDB_check(getPackageName(), PRODUCT_5000_ID, tokenid);
							break;
					}
				} else {
					// handle error
					MyToast_Long("خطایی در پرداخت روی داده است");
				}
				logs = db_logs.getLogsDetails_last();
				coin = Integer.valueOf(logs.get("coin"));
			}
		});
	}

	// Shows a long custom toast
	public void MyToast_Long(String Data) {
		// A custom layout is inflated and the font loaded on every call; the toast sits 50 px
		// above the bottom with long duration.
		LayoutInflater inflater = getLayoutInflater();
		View layout = inflater.inflate(R.layout.toast_egg_layout,
				(ViewGroup) findViewById(R.id.toast_layout_root));
		TextView text = (TextView) layout.findViewById(R.id.text);
		text.setText(Data);
		Typeface
				font = Typeface.createFromAsset(getAssets(), "files/Bmankan_edit.ttf");
		text.setTypeface(font);
		text.setTextSize((float) 13);
		Toast toast = new Toast(getApplicationContext());
		toast.setGravity(Gravity.BOTTOM, 0, 50);
		toast.setDuration(Toast.LENGTH_LONG);
		toast.setView(layout);
		toast.show();
	}

	// Coin reward dialog
	public void Dialog_coin(String body_text) {
		// Callers update coin before calling, so the number shown is the new balance. Each call
		// builds a new dialog, restarts the shared rotate animation and plays the shared sound.
		dialog_coin = new Dialog(this);
		dialog_coin.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog_coin.getWindow().setBackgroundDrawable(
				new ColorDrawable(android.graphics.Color.TRANSPARENT));
		dialog_coin.setContentView(R.layout.medal_dialog_layout);
		// Strong dimming of 0.9 behind the transparent dialog window.
		dialog_coin.getWindow().getAttributes().dimAmount = 0.9f;
		ImageView Img_medal = (ImageView) dialog_coin
				.findViewById(R.id.Img_tishk);
		ImageView Img_coin = (ImageView) dialog_coin
				.findViewById(R.id.Img_Coin_medal);
		TextView Txt_score_picture = (TextView) dialog_coin
				.findViewById(R.id.TxtCoint_num);
		TextView Txt_Light_Bulb = (TextView) dialog_coin
				.findViewById(R.id.TxtCoin_icon);
		TextView Txt_medal = (TextView) dialog_coin
				.findViewById(R.id.TxtCoin_desc);
		Txt_score_picture.setTypeface(Yekan);
		Txt_medal.setTypeface(Yekan);
		Txt_Light_Bulb.setTypeface(Icon);
		Img_medal.startAnimation(rotate_tishk);
		mPlayer.start();
		Img_coin.setImageResource(R.drawable.coin_get);
		Txt_score_picture.setText(coin + "");
		Txt_medal.setText(body_text);
		dialog_coin.show();
	}

	/**
	 * getPackageInfo throws NameNotFoundException when the package is absent, which is the only
	 * way this returns false.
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
	// Invite code dialog with a share button
	public void dialog_show_info(String body, final String invite_code) {
		dialog_info = new Dialog(this);
		dialog_info.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog_info.getWindow().setBackgroundDrawable(
				new ColorDrawable(android.graphics.Color.TRANSPARENT));
		dialog_info.setContentView(R.layout.text_dialog_layout);
		TextView TxtDetail = (TextView) dialog_info
				.findViewById(R.id.Txt_desc_help);
		TextView Txt_help_ok_Icon = (TextView) dialog_info
				.findViewById(R.id.Txt_help_ok_Icon);
		TextView Txt_help_ok_back = (TextView) dialog_info
				.findViewById(R.id.Txt_help_ok_back);
		TxtDetail.setTypeface(Yekan);
		Txt_help_ok_Icon.setTypeface(Icon);
		Txt_help_ok_back.setTypeface(Icon);
		Txt_help_ok_Icon.setVisibility(View.VISIBLE);
		TxtDetail.setText(body);
		// The glyph is drawn with the Icon typeface set above.
		Txt_help_ok_Icon.setText("\ue074");
		Txt_help_ok_Icon.setTextSize(25);
		Txt_help_ok_Icon.setTextColor(getResources().getColor(R.color.Gray_5));

		Txt_help_ok_back.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				dialog_info.dismiss();
			}
		});
		Txt_help_ok_Icon.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent share = new Intent(android.content.Intent.ACTION_SEND);
				share.setType("text/plain");
				share.putExtra(Intent.EXTRA_SUBJECT, "Subject");
				// The text is a fixed prefix, then the invite code padded by spaces, then a fixed
				// suffix with a download link.
				share.putExtra(
						Intent.EXTRA_TEXT,
						"\u0645\u0646 \u062a\u0648 \u0628\u0631\u0646\u0627\u0645\u0640\u0647 \u0645\u0627\u0646\u06a9\u0646 \u0639\u0636\u0648 \u0634\u062f\u0645\u060c \u0628\u0627 \u06a9\u0640\u0640\u062f \u062f\u0639\u0648\u062a  "
								+ invite_code
								+ "  بیا تو مانکن ثبت نام کن، با وارد کردن این کد سکه اضافه میگیری. از لینک پایین دانلود کن\nhttps://short-link.example/invite");
				startActivity(Intent.createChooser(share, "ارسال کد دعوت"));
			}
		});

		dialog_info.show();

	}

	// Web service
	public void syncSQLiteMySQLDB_gift() {
		// Create AsycnHttpClient object
		AsyncHttpClient client = new AsyncHttpClient();
		DateFormat df = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");
		df.setLenient(false);
		Date today = new Date();
		String Data_access = df.format(today);
		// Http Request Params Object
		RequestParams params = new RequestParams();
		// The code typed in the field is sent as gift_code. The progress dialog shown here is
		// dismissed by updateSQLite or by onFailure.
		params.put("gift_code", EditTxt_gift.getText().toString());
		// Show ProgressBar
		prgDialog.show();
		// Make Http call
		client.post(
				"http://backend.example/control/getCoin_edit.php",
				params, new TextHttpResponseHandler() {
					// When the response returned by REST has Http response
					// code '200'
					@Override
					public void onSuccess(int statusCode, Header[] headers, String response) {
						updateSQLite(response);
					}

					// When the response returned by REST has Http response
					// code other than '200' such as '404', '500' or '403' etc
					@Override
					public void onFailure(int statusCode, Header[] headers,
										  String content, Throwable error) {
						// Hide Progress Dialog
						prgDialog.dismiss();
						MyToast_Long("خطا در ارتباط");
					}
				});
	}

	/**
	 * Expects a JSON array of objects with id, coin_gift and coin_num. The first object credits
	 * coin_num, shows the reward dialog, stores the balance, marks the gift used, and returns. An
	 * empty array shows the invalid-code toast, and a missing key or bad JSON shows the connection
	 * toast. Example: coin 120 and coin_num "100" give 220 stored.
	 */
	public void updateSQLite(String response) {
		JSONArray arr;
		try {
			arr = new JSONArray(response);
			if (arr.length() != 0) {
				for (int i = 0; i < arr.length(); i++) {
					JSONObject obj = (JSONObject) arr.get(i);
					gift_id = obj.get("id").toString();
					String user_id = obj.get("coin_gift").toString();
					String coin_num = obj.get("coin_num").toString();
					if (obj.length() > 0) {
						prgDialog.dismiss();
						coin = coin
								+ Integer.valueOf(coin_num);
						Dialog_coin("سکه های هدیه به شما تعلق گرفت، موجودی شما:");
						Uplogs.UpdateLogs(db, db_logs, "coin", String.valueOf(coin), app_version, true, id_temp, false);
						// gift_id must already be set here, because composeJSONfromSQLite_use
						// reads it to build the request.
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
			MyToast_Long("خطا در ارتباط");
		}
	}


	// Web service use
	public void syncSQLiteMySQLDB_use() {
		// Create AsycnHttpClient object
		AsyncHttpClient client = new AsyncHttpClient();
		// Http Request Params Object
		RequestParams params = new RequestParams();
		// get users DB
		db_logs.getAllUsers();

		// usersJSON carries a one-element array that marks the redeemed gift id as used.
		params.put("usersJSON", composeJSONfromSQLite_use());
		// Make Http call
		client.post(
				"http://backend.example/control/updateusers.php",
				params, new TextHttpResponseHandler() {
					// When the response returned by REST has Http response
					// code '200'
					@Override
					public void onSuccess(int statusCode, Header[] headers, String response) {
						// The response is only printed; a failure is ignored, so the gift stays
						// credited locally either way.
						System.out.println(response);

						JSONArray arr;
						try {
							arr = new JSONArray(response);
							System.out.println(arr.length());
							for (int i = 0; i < arr.length(); i++) {
								JSONObject obj = (JSONObject) arr.get(i);
							}
							System.out.println("JSON: "
									+ composeJSONfromSQLite_use());
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					// When the response returned by REST has Http response
					// code other than '200' such as '404', '500' or '403'
					// etc
					@Override
					public void onFailure(int statusCode, Header[] headers,
										  String content, Throwable error) {
					}
				});
	}

	/**
	 * Produces an array holding one object whose keys are id (from gift_id), coin_gift set to
	 * "use" and coin_num set to "0".
	 */
	public String composeJSONfromSQLite_use() {
		ArrayList<HashMap<String, String>> wordList;
		wordList = new ArrayList<HashMap<String, String>>();
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("id", gift_id);
		map.put("coin_gift", "use");
		map.put("coin_num", "0");
		wordList.add(map);
		Gson gson = new GsonBuilder().create();
		// Use GSON to serialize Array List to JSON
		return gson.toJson(wordList);
	}

	// Web service add invite code
	public void syncSQLiteMySQLDB_add_invite() {
		// Create AsycnHttpClient object
		AsyncHttpClient client = new AsyncHttpClient();
		// Http Request Params Object
		RequestParams params = new RequestParams();
		// get users DB
		db_logs.getAllUsers();

		// Posts a newly generated invite record. On success, each returned object opens the share
		// dialog with its invite_code.
		params.put("usersJSON", composeJSONfromSQLite_add_invite());
		// Make Http call
		client.post(
				"http://backend.example/control/add_invite.php",
				params, new TextHttpResponseHandler() {
					// When the response returned by REST has Http response
					// code '200'
					@Override
					public void onSuccess(int statusCode, Header[] headers, String response) {
						System.out.println(response);

						JSONArray arr;
						try {
							arr = new JSONArray(response);
							System.out.println(arr.length());
							for (int i = 0; i < arr.length(); i++) {
								JSONObject obj = (JSONObject) arr.get(i);
								dialog_show_info(
										"کد دعوت برای شما صادر شد، با استفاده از دکمه اشتراک گذاری زیر، کد و لینک دانلود مانکن را برای دوستان خود ارسال کنید، در صورت استفاده از کد هدیه 100 سکه به حساب شما و دوستی که کد دعوت را برایشان ارسال می کنید اضافه خواهد شد.",
										obj.get("invite_code").toString()
								);
							}
							// Calling composeJSONfromSQLite_add_invite again builds a fresh random
							// code, so the printed JSON differs from the one that was posted.
							System.out.println("JSON: "
									+ composeJSONfromSQLite_add_invite());
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					// When the response returned by REST has Http response
					// code other than '200' such as '404', '500' or '403'
					// etc
					@Override
					public void onFailure(int statusCode, Header[] headers,
										  String content, Throwable error) {
					}
				});
	}

	/**
	 * Builds one record from the stored user's uid, username and email, a new code of "m-" plus
	 * six random characters, and the device ANDROID_ID under the key imei.
	 */
	public String composeJSONfromSQLite_add_invite() {
		ArrayList<HashMap<String, String>> wordList;
		wordList = new ArrayList<HashMap<String, String>>();
		String android_id = Secure.getString(getApplicationContext()
				.getContentResolver(), Secure.ANDROID_ID);
		System.out.println("android_ID: " + android_id);
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("unique_id", user.get("uid"));
		map.put("username", user.get("username"));
		map.put("email", user.get("email"));
		map.put("invite_code","m-"+getSaltString());
		map.put("imei", android_id);
		wordList.add(map);
		Gson gson = new GsonBuilder().create();
		// Use GSON to serialize Array List to JSON
		return gson.toJson(wordList);
	}

	/**
	 * Draws from 36 characters. nextFloat lies in [0,1), so the index falls in 0 to 35; for
	 * example, 0.5 times 36 gives 18, which is 'S'. The loop stops at exactly six characters.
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

	// Web service get invite code
	public void syncSQLiteMySQLDB_get_invite() {
		// Create AsycnHttpClient object
		AsyncHttpClient client = new AsyncHttpClient();
		DateFormat df = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");
		df.setLenient(false);
		Date today = new Date();
		// Http Request Params Object
		RequestParams params = new RequestParams();
		// Only the user's uid is sent. The progress dialog is closed by updateSQLite_get_invite or
		// silently by onFailure.
		params.add("unique_id", user.get("uid"));
		// Show ProgressBar
		prgDialog.show();
		// Make Http call
		client.post(
				"http://backend.example/control/get_invite.php",
				params, new TextHttpResponseHandler() {
					// When the response returned by REST has Http response
					// code '200'
					@Override
					public void onSuccess(int statusCode, Header[] headers, String response) {
						updateSQLite_get_invite(response);
					}

					// When the response returned by REST has Http response
					// code other than '200' such as '404', '500' or '403' etc
					@Override
					public void onFailure(int statusCode, Header[] headers,
										  String content, Throwable error) {
						// Hide Progress Dialog
						prgDialog.dismiss();
					}
				});
	}

	/**
	 * A non-empty array opens one share dialog per returned code. An empty array means the user
	 * has no code yet, so one is created through syncSQLiteMySQLDB_add_invite. Malformed JSON
	 * shows the connection toast.
	 */
	public void updateSQLite_get_invite(String response) {
		JSONArray arr;
		try {
			arr = new JSONArray(response);
			System.out.println(arr);
			if (arr.length() != 0) {
				for (int i = 0; i < arr.length(); i++) {
					JSONObject obj = (JSONObject) arr.get(i);
					dialog_show_info(
							"کد دعوت برای شما صادر شد، با استفاده از دکمه اشتراک گذاری زیر، کد و لینک دانلود مانکن را برای دوستان خود که هنوز مانکن را نصب نکرده اند ارسال کنید، در صورتی که دوست شما در هنگام ثبت نام کد هدیه شما را ثبت کند، 100 سکه به حساب شما و دوستی که کد دعوت را برایشان ارسال می کنید اضافه خواهد شد.",
							obj.get("invite_code").toString());
				}
				prgDialog.dismiss();
			} else {
				// no invite code yet, so create one
				prgDialog.dismiss();
				syncSQLiteMySQLDB_add_invite();
			}
		} catch (JSONException e) {
			e.printStackTrace();
			prgDialog.dismiss();
			MyToast_Long("خطا در ارتباط");
		}
	}

	// Web service for check purchase
	public void syncSQLiteMySQLDB_check(final String pakage, final String product, final String tokenid) {
		// Create AsycnHttpClient object
		AsyncHttpClient client = new AsyncHttpClient();
		DateFormat df = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");
		df.setLenient(false);
		Date today = new Date();
		String Data_access = df.format(today);
		// Http Request Params Object
		RequestParams params = new RequestParams();
		params.put("package", pakage);
		params.put("product", product);
		params.put("tokenid", tokenid);
		prgDialog.show();
		System.out.println(params);
		client.setTimeout(20000);
		// Make Http call
		client.post("http://backend.example/buyBazaar/check.php", params, new TextHttpResponseHandler() {
			// When the response returned by REST has Http response code '200'
			@Override
			public void onSuccess(int statusCode, Header[] headers, String response) {
				// Hide ProgressBar
				prgDialog.dismiss();
				System.out.println(response);
				updateSQLite_check(response);
			}

			// When the response returned by REST has Http response code other than '200' such as '404', '500' or '403' etc
			@Override
			public void onFailure(int statusCode, Header[] headers,String content, Throwable error) {
				// Hide Progress Dialog
				prgDialog.dismiss();
				MyToast_Long("بروز خطا، به نظر می رسد خرید شما به صورت امن انجام نشده است، لطفا با پشتیبانی تماس بگیرید");
			}
		});
	}
	/**
	 * Expects an object with consumptionState; a value of 0 or 1 credits the pack through
	 * add_coin, and any other number only dismisses the dialog. If the key is missing or not
	 * numeric, the inner catch reads error. If that is missing too, its JSONException reaches the
	 * outer catch, which shows the same toast.
	 */
	public void updateSQLite_check(String response){
		JSONObject obj;
		try {
			obj = new JSONObject(response);
				try {
					String consumptionState = obj.get("consumptionState").toString();
					System.out.println("MASRAF-SEKE:"+consumptionState);
					if (Integer.valueOf(consumptionState) == 0 ||
							Integer.valueOf(consumptionState) == 1) {
						add_coin();
					}
				} catch (Exception e) {
					String errorr = obj.get("error").toString();
					System.out.println(errorr+"");
					MyToast_Long("بروز خطا، به نظر می رسد خرید شما به صورت امن انجام نشده است، لطفا با پشتیبانی تماس بگیرید");
				}
			prgDialog.dismiss();
		}catch (JSONException e2) {
			e2.printStackTrace();
			prgDialog.dismiss();
			MyToast_Long("بروز خطا، به نظر می رسد خرید شما به صورت امن انجام نشده است، لطفا با پشتیبانی تماس بگیرید");
		}
	}

	/**
	 * ID selects the amount: 1 adds 500, 2 adds 10000, 3 adds 2000, 4 adds 5000. Example: coin 800
	 * with ID 3 becomes 2800. The toast and the UpdateLogs write run for every ID, including one
	 * outside this range.
	 */
	private void add_coin(){
		switch (ID) {
			case 1:
				coin +=500;
				Dialog_coin("500 سکه خریدید، موجودی شما:");
				break;
			case 2:
				coin +=10000;
				Dialog_coin("10000 سکه خریدید، موجودی شما:");
				break;
			case 3:
				coin +=2000;
				Dialog_coin("2000 سکه خریدید، موجودی شما:");
				break;
			case 4:
				coin +=5000;
				Dialog_coin("5000 سکه خریدید، موجودی شما:");
				break;
		}
		MyToast_Long("فرآیند خرید صحیح انجام شد");
		Uplogs.UpdateLogs(db, db_logs, "coin", String.valueOf(coin), app_version, true, id_temp, false);
	}

	/************************** internet check **************************/
	private boolean isInternetAvailable() {
		// Network types 0 and 1 are the platform's mobile and wifi constants; either being
		// CONNECTED counts as online.
		ConnectivityManager cm = (ConnectivityManager) getSystemService(this.CONNECTIVITY_SERVICE);
		NetworkInfo mobile = cm.getNetworkInfo(0), wifi = cm.getNetworkInfo(1);
		if ((mobile != null && mobile.getState() == NetworkInfo.State.CONNECTED)
				|| (wifi != null && wifi.getState() == NetworkInfo.State.CONNECTED)) {
			return true;
		} else
			return false;
	}
	/************************** bazaar **************************/
	private boolean check_bazaar() {
		// The toast appears on every call without the store app, including each purchase click.
		String uri = "com.farsitel.bazaar";
		boolean is_bazaar_installed = appInstalledOrNot(uri);
		if (is_bazaar_installed) {
			getPackageManager().getLaunchIntentForPackage(uri);
			System.out.println("App is already installed on your phone");
			return true;
		} else {
			System.out.println("App is not currently installed on your phone");
			MyToast_Long("برنامه کافه بازار روی گوشی شما نصب نیست");
			return false;
		}
	}

	// Async Task to check whether internet connection is working
	public void NetAsync() {
		// A new task is created on each call because an AsyncTask instance can be executed only
		// once.
		new NetCheck().execute();
	}

	/**
	 * doInBackground runs off the UI thread and returns true only when an active connected network
	 * exists and the ping request answers 200 within the 5 s connect timeout. Any IO error yields
	 * false. onPostExecute runs on the UI thread, where it may touch dialogs and start the invite
	 * request.
	 */
	private class NetCheck extends AsyncTask<String, String, Boolean> {
		@Override
		protected Boolean doInBackground(String... args) {
			ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
			if (activeNetwork != null) {
				if (activeNetwork.isConnected()) {
					try {
						HttpURLConnection urlc = (HttpURLConnection) (new URL(
								"http://backend.example/control/ping_test.php")
								.openConnection());
						urlc.setConnectTimeout(5000);
						urlc.connect();
						if (urlc.getResponseCode() == 200) {
							urlc.disconnect();
							return true;
						}
						urlc.disconnect();
					} catch (MalformedURLException e) {
						e.printStackTrace();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
			return false;
		}

		@Override
		protected void onPostExecute(Boolean th) {
			// true starts the invite lookup; false shows a toast asking the user to check the
			// connection.
			if (th == true) {
				syncSQLiteMySQLDB_get_invite();
			} else {
				MyToast_Long("لطفا اتصال اینترنت خود را چک کنید و دوباره تلاش کنید");
			}
		}
	}

}
