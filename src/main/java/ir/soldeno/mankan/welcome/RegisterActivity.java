/*
 * Runs the sign-up screen. It registers either the username, email or phone number, and password
 * typed into the form, or the name and email of a chosen Google account. A register tap, or a
 * successful Google pick, starts NetCheck, which probes a test URL on a background thread. Only a
 * 200 reply starts ProcessRegister, which sends the data through UserFunctions and, on success,
 * stores the returned user, sets the session as logged in and opens AddInformation. The ByGoogle,
 * noEmail and errorMsg fields carry state between these steps, while TextWatchers on the three
 * fields fade and reset the guide texts under them.
 */
package ir.soldeno.mankan.welcome;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.LinkMovementMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseAuth;

import ir.soldeno.mankan.ColorStatusBar;
import ir.soldeno.mankan.Date.PersianDate;
import ir.soldeno.mankan.Help;
import ir.soldeno.mankan.R;
import ir.soldeno.mankan.calculator.FontCalculator;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.UnknownHostException;
import java.security.SecureRandom;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

import javax.net.ssl.SSLHandshakeException;

import org.json.JSONException;
import org.json.JSONObject;

public class RegisterActivity extends Activity {
    private Typeface typeface, typeface_Bold, typeface_Medium;
    private EditText EditText_UserName, EditText_Password, EditText_Email;
    private TextView Button_Login, button_ShowPass, TxtMsg, TxtSelectLogin,
            Button_Register, TxtEmailGuide, TxtEmailGuide_sample, TxtUserGuide, TxtUserGuide_sample, TxtPassGuide, TxtPassGuide_sample, Button_Scale,
            SignUpGoogle, Txt_support_q, Txt_noEmail_title;
    private Animation button_tekan_phone, scale;
    private Button SignInGoogle;
    private Typeface Icon;
    /**
     * 0 while the password is masked and 1 while it is shown; the show/hide listener flips it and
     * swaps the icon to match.
     */
    private int ShowPass = 0;
    /**
     * True when the email field holds a phone number instead of an address; checkEmail recomputes
     * it before every registration, so the checkbox only sets it until then.
     */
    private boolean noEmail = false;
    /**
     * Set by a successful Google pick and cleared on the failure paths; while true,
     * ProcessRegister sends the Google name and email with a random password instead of the form
     * fields.
     */
    private boolean ByGoogle = false;
    /**
     * Request code handed to startActivityForResult by signIn and matched in onActivityResult to
     * recognise the Google sign-in result.
     */
    private int RC_SIGN_IN = 254265;
    private GoogleSignInClient mGoogleSignInClient;
    private FirebaseAuth mAuth;
    private View rootView;
    private CheckBox check_noEmail;
    /**
     * Set from isGooglePlayServicesAvailable in onCreate; mGoogleSignInClient and mAuth are built
     * only when it is true.
     */
    private boolean googlePlay = true;
    /**
     * Each flag is true once its guide text has faded in, so the fade-in runs once per typing
     * session and again only after the field has been emptied.
     */
    private boolean emailAnimate = false, usernameAnimate = false, PasswordAnimate = false;
    /**
     * Written by NetCheck on its background thread and shown in TxtMsg by its onPostExecute when
     * the connection test fails.
     */
    private String errorMsg;
    private ProgressDialog nDialog;
    /**
     * Holds the latest ProcessRegister dialog so onDestroy can close it as well as nDialog.
     */
    private ProgressDialog regDialog;
    private SessionManager session;
    private String TAG = "RegisterActivity_tag", GoogleEmail, googleName;
    private FontCalculator fontCalc = new FontCalculator();
 
    // KEY Strings
    private static String KEY_SUCCESS = "success";
    /**
     * KEY_SUCCESS and KEY_ERROR are top-level keys of the server reply; this key and the ones down
     * to KEY_CREATED_PERSIAN name fields of its nested "user" object.
     */
    private static String KEY_USERNAME = "username";
    private static String KEY_EMAIL = "email";
    private static String KEY_PHONE = "phone";
    private static String KEY_UID = "uid";
    private static String KEY_ERROR = "error";
    private static String KEY_CREATED_AT = "created_at";
    private static String KEY_CREATED_PERSIAN = "created_persian";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.register_layout);
        this.EditText_Password = (EditText) findViewById(R.id.EditText_Pass);
        this.EditText_UserName = (EditText) findViewById(R.id.EditText_UserName_Reg);
        this.EditText_Email = (EditText) findViewById(R.id.EditText_Email);

        // Turns off keyboard suggestions on all three fields; the input type stays plain text, so
        // the password is masked by the transformation method set below, not by a password input
        // type.
        this.EditText_Password.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
        this.EditText_UserName.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
        this.EditText_Email.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);

        this.Button_Register = (TextView) findViewById(R.id.Button_Reg_complete);
        this.Button_Login = (TextView) findViewById(R.id.Button_login);
        this.Button_Scale = (TextView) findViewById(R.id.button_Scale);
        this.button_ShowPass = (TextView) findViewById(R.id.button_showPass);
        this.TxtMsg = (TextView) findViewById(R.id.txtMsg);

        this.Txt_support_q = (TextView) findViewById(R.id.textView_support);
        this.Txt_noEmail_title = findViewById(R.id.Txt_noEmail);
        this.TxtSelectLogin = findViewById(R.id.TxtSelectLogin);
        this.SignUpGoogle = findViewById(R.id.sign_up_button);

        this.TxtEmailGuide = findViewById(R.id.TxtEmailGuide);
        this.TxtEmailGuide_sample = findViewById(R.id.TxtEmailGuide_Sample);
        this.TxtUserGuide = findViewById(R.id.TxtUserGuide);
        this.TxtUserGuide_sample = findViewById(R.id.TxtUserGuide_Sample);
        this.TxtPassGuide = findViewById(R.id.TxtPassGuide);
        this.TxtPassGuide_sample = findViewById(R.id.TxtPassGuide_Sample);

        this.check_noEmail = (CheckBox) findViewById(R.id.CheckBox_noEmail);

        // Opens the Google account picker; its result comes back through onActivityResult.
        SignUpGoogle.setOnClickListener(view -> signIn());

        typeface = fontCalc.typeface();
        typeface_Medium = fontCalc.typeface_Medium();
        typeface_Bold = fontCalc.typeface_Bold();
        Icon = fontCalc.icon();

        EditText_Password.setTypeface(typeface_Medium);
        EditText_UserName.setTypeface(typeface_Medium);

        Button_Register.setTypeface(typeface_Bold);
        Button_Login.setTypeface(typeface_Bold);
        EditText_Email.setTypeface(typeface_Medium);
        TxtMsg.setTypeface(typeface_Bold);
        Txt_support_q.setTypeface(typeface_Bold);
        Txt_noEmail_title.setTypeface(typeface_Bold);
        TxtSelectLogin.setTypeface(typeface_Bold);
        SignUpGoogle.setTypeface(typeface_Bold);

        TxtEmailGuide.setTypeface(typeface_Bold);
        TxtEmailGuide_sample.setTypeface(typeface_Bold);
        TxtUserGuide.setTypeface(typeface_Bold);
        TxtUserGuide_sample.setTypeface(typeface_Bold);
        TxtPassGuide.setTypeface(typeface_Bold);
        TxtPassGuide_sample.setTypeface(typeface_Bold);

        String text = getString(R.string.text_register_support);
        // The clickable span covers exactly the 21 characters of this phrase (2 + 7 + 3 + 6
        // letters plus 3 spaces), so the string resource must contain this exact phrase for
        // setSpan to get a valid range.
        int positionStart = text.indexOf("از پشتیبان کمک بگیرید");
        int positionEnd = positionStart + 21;

        SpannableString spannableString = new SpannableString(text);

        // A tap on the phrase opens Help with a "login" extra set to true; updateDrawState draws
        // it underlined in white.
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View view) {
                Intent intent = new Intent(RegisterActivity.this, Help.class).putExtra("login", true);
                startActivity(intent);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setUnderlineText(true); // Add underline
                ds.setColor(Color.WHITE); // Set text color to white
            }

        };
        spannableString.setSpan(clickableSpan, positionStart, positionEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        int WhiteColor = ContextCompat.getColor(this, R.color.TEXT_COLOR);
        Txt_support_q.setTextColor(WhiteColor);
        Txt_support_q.setText(spannableString);
        Txt_support_q.setMovementMethod(LinkMovementMethod.getInstance());
        // LinkMovementMethod lets the ClickableSpan receive taps, and a highlight colour of 0 is
        // transparent, so a tap leaves no coloured box behind.
        Txt_support_q.setHighlightColor(0);
        // Starts with the password masked, which matches ShowPass == 0.
        EditText_Password.setTransformationMethod(PasswordTransformationMethod.getInstance());

        setTheme();

        googlePlay = isGooglePlayServicesAvailable(this);

        // Google sign-in is set up only when Play services are usable; otherwise
        // mGoogleSignInClient stays null and signIn only logs.
        if (googlePlay) {
            // Configure sign-in to request the user's ID, email address, and basic
            // profile. ID and basic profile are included in DEFAULT_SIGN_IN.
            GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                    .requestEmail()
                    .build();

            // Build a GoogleSignInClient with the options specified by gso.
            mGoogleSignInClient = GoogleSignIn.getClient(this, gso);
            // Initialize Firebase Auth
            mAuth = FirebaseAuth.getInstance();

            // Signs out any account left signed in from an earlier session, so the next sign-in
            // starts without a remembered account.
            signOut();
        } else {
            MyToast("گوگل پلی شما بروز نیست");
            googlePlay = false;
        }
        System.gc();

        this.button_ShowPass.setOnClickListener(view -> {
            if (ShowPass == 0) {
                EditText_Password.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                button_ShowPass.setBackgroundResource(R.drawable.icon_hide_pass);
                ShowPass = 1;
            } else {
                EditText_Password.setTransformationMethod(PasswordTransformationMethod.getInstance());
                button_ShowPass.setBackgroundResource(R.drawable.icon_show_pass);
                ShowPass = 0;
            }
            // Changing the transformation method can move the cursor, so it is put back at the end
            // of the text.
            EditText_Password.setSelection(EditText_Password.getText().length());
        });

        // Checking only dims and disables the field without clearing it, so the register button's
        // non-empty check still applies to it; unchecking also empties the field.
        check_noEmail.setOnCheckedChangeListener((compoundButton, b) -> {
            if (b) {
                EditText_Email.setEnabled(false);
                EditText_Email.setAlpha(.5f);
                noEmail = true;
            } else {
                EditText_Email.setEnabled(true);
                EditText_Email.setAlpha(1f);
                EditText_Email.setText("");

                noEmail = false;
            }
        });

        scale = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.scale_all);
        button_tekan_phone = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.button_tekan);

        // finish() runs first, but startActivity still launches Login_Activity from a finishing
        // activity; the override sets the slide animation for the switch.
        Button_Login.setOnClickListener(view -> {
            finish();
            startActivity(new Intent(RegisterActivity.this, Login_Activity.class));
            overridePendingTransition(R.anim.start_activity_left, R.anim.exit_activity_left);
        });

        // Checks run in order: all three fields non-empty, username longer than 4 characters,
        // password at least 8 characters. The first failure marks its field red and stops. For
        // example, "reza" fails at the username step, while "rezaa" with a 7-character password
        // fails at the password step.
        this.Button_Register.setOnClickListener(view -> {
            if (!EditText_UserName.getText().toString().equals("")
                    && !EditText_Email.getText().toString().equals("")
                    && !EditText_Password.getText().toString().equals("")) {

                if (EditText_UserName.getText().toString().length() > 4) {
                    if (EditText_Password.getText().toString().length() < 8) {
                        TxtPassGuide_sample.setText("کلمه عبور باید حداقل \u0668 حرف یا عدد باشد");
                        TxtPassGuide_sample.setTextColor(getResources().getColor(R.color.red_darker));

                        EditText_Password.startAnimation(button_tekan_phone);
                        EditText_Password.setTextColor(getResources().getColor(R.color.red_darker));
                        EditText_Password.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.round_shape_round_outline_red));

                        return;
                    }
                    NetAsync(view);
                } else {
                    TxtUserGuide_sample.setText("نام کاربری باید بیش از ۵ حرف باشد");
                    TxtUserGuide_sample.setTextColor(getResources().getColor(R.color.red_darker));

                    EditText_UserName.startAnimation(button_tekan_phone);
                    EditText_UserName.setTextColor(getResources().getColor(R.color.red_darker));
                    EditText_UserName.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.round_shape_round_outline_red));
                }
            } else
                TxtMsg.setText("لطفا همه موارد را پر کنید");
        });

        // All three watchers follow one pattern. beforeTextChanged fades the guide in once;
        // onTextChanged fades it out and clears the flag when the field becomes empty;
        // resetFieldBack then puts back the default guide texts, replacing any red error hint.
        EditText_Password.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (!PasswordAnimate) {
                    TxtPassGuide_sample.setAlpha(1);
                    Animation fadup_2 = AnimationUtils.loadAnimation(RegisterActivity.this, R.anim.fade_in_up);
                    TxtPassGuide_sample.startAnimation(fadup_2);
                    PasswordAnimate = true;
                }
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (EditText_Password.getText().toString().equals("")) {
                    // The show/hide button appears only while there is text to reveal.
                    button_ShowPass.setVisibility(View.INVISIBLE);

                    Animation fadout_2 = AnimationUtils.loadAnimation(RegisterActivity.this, R.anim.fade_out_down);
                    TxtPassGuide_sample.startAnimation(fadout_2);
                    PasswordAnimate = false;
                } else {
                    TxtPassGuide_sample.setText("\u0668 عدد یا حرف به انتخاب شما");
                    button_ShowPass.setVisibility(View.VISIBLE);
                }
                resetFieldBack();

            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
        EditText_Email.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (!emailAnimate) {
                    TxtEmailGuide_sample.setAlpha(1);
                    Animation fadup_2 = AnimationUtils.loadAnimation(RegisterActivity.this, R.anim.fade_in_up);
                    TxtEmailGuide_sample.startAnimation(fadup_2);
                    emailAnimate = true;
                }
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (EditText_Email.getText().toString().equals("")) {
                    Animation fadout_2 = AnimationUtils.loadAnimation(RegisterActivity.this, R.anim.fade_out_down);
                    TxtEmailGuide_sample.startAnimation(fadout_2);
                    emailAnimate = false;
                } else {
                    String val = EditText_Email.getText().toString();
                    // The example follows what is typed: ASCII digits with an optional decimal
                    // part, such as 0912 or 12.5, get the phone example. Anything else gets the
                    // email example, including Persian digits, because \d matches only 0 to 9 by
                    // default.
                    if (val.matches("\\d+(?:\\.\\d+)?")) {
                        TxtEmailGuide_sample.setText("مثال: 0912222222");
                    } else {
                        TxtEmailGuide_sample.setText("مثال: example@gmail.com");
                    }
                }

                resetFieldBack();
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
        EditText_UserName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (!usernameAnimate) {
                    TxtUserGuide_sample.setAlpha(1);
                    Animation fadup_2 = AnimationUtils.loadAnimation(RegisterActivity.this, R.anim.fade_in_up);
                    TxtUserGuide_sample.startAnimation(fadup_2);
                    usernameAnimate = true;
                }
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (EditText_UserName.getText().toString().equals("")) {
                    Animation fadout_2 = AnimationUtils.loadAnimation(RegisterActivity.this, R.anim.fade_out_down);
                    TxtUserGuide_sample.startAnimation(fadout_2);
                    usernameAnimate = false;
                } else {
                    TxtUserGuide_sample.setText("اسمی ۵ حرفی یا بیشتر");
                }
                resetFieldBack();
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Dismiss ProgressDialog before destroying the activity
        dismissProgressDialog();
        // A dialog still showing when its activity is destroyed leaks its window, so both the
        // connection-check dialog and the registration dialog are closed here.
        if (regDialog != null && regDialog.isShowing()) {
            regDialog.dismiss();
        }
        super.onDestroy();
    }

    private void showProgressDialog() {
        // Built once and reused by every NetCheck run; being cancelable, the back key can close it
        // without stopping the task.
        if (nDialog == null) {
            nDialog = new ProgressDialog(RegisterActivity.this);
            nDialog.setMessage("لطفا منتظر باشید ...");
            nDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            nDialog.setIndeterminate(false);
            nDialog.setCancelable(true);
        }
        nDialog.show();
    }

    private void dismissProgressDialog() {
        if (nDialog != null && nDialog.isShowing()) {
            nDialog.dismiss();
        }
    }

    /**
     * Maps the Persian digits ۰ to ۹ to ASCII one by one and leaves every other character alone;
     * "۰۹۱۲" becomes "0912". These characters have no special meaning in a regex, so replaceAll
     * matches them literally.
     */
    public String replaceArabicNumbers(String input) {
        return input.replaceAll("۱", "1")  // Replace ۱ with 1
                .replaceAll("۲", "2")  // Replace ۲ with 2
                .replaceAll("۳", "3")  // Replace ۳ with 3
                .replaceAll("۴", "4")  // Replace ۴ with 4
                .replaceAll("۵", "5")  // Replace ۵ with 5
                .replaceAll("۶", "6")  // Replace ۶ with 6
                .replaceAll("۷", "7")  // Replace ۷ with 7
                .replaceAll("۸", "8")  // Replace ۸ with 8
                .replaceAll("۹", "9")  // Replace ۹ with 9
                .replaceAll("۰", "0"); // Replace ۰ with 0
    }

    /**
     * Async Task to check whether internet connection is working.
     */
    public void NetAsync(View v) {
        // Ignores its View argument. Each call starts a new NetCheck, which chains into
        // ProcessRegister when the probe succeeds.
        new NetCheck().execute();
    }

    //Connectivity Async Class
    private class NetCheck extends AsyncTask<String, String, Boolean> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showProgressDialog();
        }

        /**
         * Gets current device state and checks for working internet connection
         */
        @Override
        protected Boolean doInBackground(String... args) {
            ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo nInfo = cm.getActiveNetworkInfo();

            // The HTTP probe runs only when the device reports a connected active network;
            // otherwise errorMsg is set without touching the network.
            if (nInfo != null && nInfo.isConnected()) {
                HttpURLConnection urlc = null;
                try {
                    URL url = new URL("https://registry.example/control/connection_test.php");
                    urlc = (HttpURLConnection) url.openConnection();
                    urlc.setConnectTimeout(5000); // Timeout set to 5 seconds

                    // Connect to server
                    urlc.connect();

                    // Check for a successful response (200 OK)
                    if (urlc.getResponseCode() == 200)
                        return true; // Internet connection is working
                    // Any status other than 200, such as 404 or 500, falls through to this general
                    // message and the method returns false.
                    errorMsg = "هنگام ارتباط خطایی رخ داده است، چند دقیقه بعد مجدد تلاش کنید";
                } catch (MalformedURLException e) {
                    errorMsg = "آدرس سرور نامعتبر است";
                    Log.e(TAG, "MalformedURLException ERROR", e);
                } catch (SSLHandshakeException e) {
                    errorMsg = "خطا در برقراری ارتباط امن با سرور";
                    Log.e(TAG, "SSLHandshakeException ERROR", e);
                } catch (SocketTimeoutException e) {
                    errorMsg = "زمان اتصال به سرور به پایان رسید";
                    Log.e(TAG, "SocketTimeoutException ERROR", e);
                } catch (UnknownHostException e) {
                    errorMsg = "آدرس سرور پیدا نشد";
                    Log.e(TAG, "UnknownHostException ERROR", e);
                } catch (IOException e) {
                    // IOException comes last because the exceptions caught above are its
                    // subclasses, and Java requires subclasses to be caught first.
                    errorMsg = "هنگام ارتباط خطایی رخ داده است، چند دقیقه بعد مجدد تلاش کنید";
                    Log.e(TAG, "IOException ERROR", e);
                } finally {
                    // The finally also runs on the early return of true, so the connection is
                    // closed on every path.
                    if (urlc != null)
                        urlc.disconnect();
                }
            } else {
                errorMsg = "اتصال اینترنت خود را چک کنید";
            }

            // Reached only on failure: the Google flag is cleared and the account is signed out,
            // so a later form registration does not send the Google name and email.
            ByGoogle = false;
            signOut();

            return false;
        }

        @Override
        protected void onPostExecute(Boolean th) {
            // On success this dialog is closed and ProcessRegister opens its own; on failure
            // TxtMsg shows the errorMsg set in doInBackground.
            if (th)
                new ProcessRegister().execute();
            else
                TxtMsg.setText(errorMsg);

            // Dismiss the ProgressDialog after processing
            dismissProgressDialog();
        }
    }

    /**
     * Async Task to register the client
     */
    private class ProcessRegister extends AsyncTask<String, String, JSONObject> {
        String email, phone, username, password, created_persian;
        private ProgressDialog pDialog;

        /**
         * Defining Process dialog
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // checkEmail must run first because the branch below depends on noEmail, which is true
            // when a form registration's field has no "@".
            checkEmail();

            if (noEmail) {
                email = EditText_Email.getText().toString() + "@users.example";
                phone = EditText_Email.getText().toString();
                email = replaceArabicNumbers(email);
                phone = replaceArabicNumbers(phone);
            } else {
                email = EditText_Email.getText().toString();
                phone = "00000000000";
            }

            // The fields are read here on the UI thread, because doInBackground must not touch
            // views.
            username = EditText_UserName.getText().toString();
            password = EditText_Password.getText().toString();

            String pDate = PersianDate.getCurrentShamsidate();
            Date date = Calendar.getInstance().getTime();
            DateFormat dateFormat = new SimpleDateFormat("HH:mm:ss");

            dateFormat.setTimeZone(TimeZone.getDefault());

            String formattedDate = dateFormat.format(date);
            // Parsing to int drops leading zeros, so a time of 09:05:07 is stored as "9:5:7" after
            // the Shamsi date from PersianDate.
            String[] split = formattedDate.split(":");
            int hour = Integer.parseInt(split[0]);
            int minute = Integer.parseInt(split[1]);
            int second = Integer.parseInt(split[2]);

            created_persian = pDate + " " + hour + ":" + minute + ":" + second;

            pDialog = new ProgressDialog(RegisterActivity.this);
            pDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            pDialog.setMessage(" در حال ثبت نام ...");
            pDialog.setIndeterminate(false);
            pDialog.setCancelable(true);
            regDialog = pDialog;
            pDialog.show();
        }

        @Override
        protected JSONObject doInBackground(String... args) {
            UserFunctions userFunction = new UserFunctions();

            JSONObject json;
            // A Google registration sends the account's display name and email with an 8-character
            // password from random() and ignores the typed fields. phone is then always the
            // eleven-zero placeholder, because checkEmail leaves noEmail false while ByGoogle is
            // set.
            if (ByGoogle)
                json = userFunction.registerUser(googleName, phone, GoogleEmail, random(), created_persian);
            else
                json = userFunction.registerUser(username, phone, email, password, created_persian);

            return json;
        }

        @Override
        protected void onPostExecute(JSONObject json) {
            /**
             * Checks for success message.
             **/
            try {
                // getString throws JSONException when the key is missing, so this branch never
                // sees null. A missing "success" or "error" key, or a null json from registerUser,
                // ends in the catch, which closes pDialog, or in a NullPointerException.
                if (json.getString(KEY_SUCCESS) != null) {
                    // Make the TextView empty
                    TxtMsg.setText("");

                    String res = json.getString(KEY_SUCCESS);
                    String err = json.getString(KEY_ERROR);

                    // A "success" of 1 completes the registration. Otherwise "error" decides: 2
                    // means the phone or email is already registered, and 3 means the email is
                    // invalid.
                    if (Integer.parseInt(res) == 1) {
                        pDialog.setMessage("Loading Info");

                        TxtMsg.setText("ثبت نـام انجـام شد");

                        // Store the registered user locally
                        DatabaseHandler_User db = new DatabaseHandler_User(getApplicationContext());
                        JSONObject json_user = json.getJSONObject("user");

                        // This runs before addUser and setLogin, so the new user row and the
                        // logged-in flag are written after whatever logoutUser clears.
                        UserFunctions logout = new UserFunctions();
                        logout.logoutUser(getApplicationContext());

                        db.addUser(json_user.getString(KEY_USERNAME), json_user.getString(KEY_PHONE), json_user.getString(KEY_EMAIL),
                                json_user.getString(KEY_UID), json_user.getString(KEY_CREATED_AT), json_user.getString(KEY_CREATED_PERSIAN));

                        // Set User Session
                        session = new SessionManager(getApplicationContext());
                        session.setLogin(true);

                        // Clear the back stack before opening AddInformation
                        Intent dashboard = new Intent(RegisterActivity.this, AddInformation.class);

                        // finish() after startActivity removes this screen, so going back from
                        // AddInformation does not return to the form.
                        dashboard.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        pDialog.dismiss();

                        // Close Registration View
                        startActivity(dashboard);
                        finish();

                    } else if (Integer.parseInt(err) == 2) {
                        pDialog.dismiss();
                        // With noEmail the duplicate is the phone number, and the method returns
                        // before signOut; Google is not in use then, since noEmail is only true
                        // for form registrations.
                        if (noEmail) {
                            TxtMsg.setText("قبلا با این شماره همراه ثبت نام انجام شده است");

                            EditText_Email.startAnimation(button_tekan_phone);
                            EditText_Email.setTextColor(getResources().getColor(R.color.red_darker));
                            EditText_Email.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.round_shape_round_outline_red));
                            return;
                        }
                        // email already registered
                        TxtMsg.setText("قبلا با این آدرس ایمیل ثبت نام انجام شده است");

                        EditText_Email.startAnimation(button_tekan_phone);
                        EditText_Email.setTextColor(getResources().getColor(R.color.red_darker));
                        EditText_Email.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.round_shape_round_outline_red));

                        // A duplicate Google email signs the account out and clears ByGoogle, so
                        // the next attempt can pick another account or use the form.
                        signOut();
                        ByGoogle = false;
                    } else if (Integer.parseInt(err) == 3) {
                        // invalid email address
                        pDialog.dismiss();
                        TxtMsg.setText("آدرس ایمیـل صحیح نیست");
                        EditText_Email.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.round_shape_round_outline_red));
                        EditText_Email.startAnimation(button_tekan_phone);
                        EditText_Email.setTextColor(getResources().getColor(R.color.red_darker));
                    }
                } else {
                    pDialog.dismiss();
                    TxtMsg.setText("خطایی در ثبت نـام روی داده است");
                }
            } catch (JSONException e) {
                e.printStackTrace();
                pDialog.dismiss();
                TxtMsg.setText("خطایی در ثبت نـام روی داده است");
            }
        }
    }

    /**
     * Shows a long toast using the app's own layout, placed 50 pixels above the bottom edge.
     */
    public void MyToast(String txt) {
        LayoutInflater inflater = getLayoutInflater();
        View layout = inflater.inflate(R.layout.toast_layout, (ViewGroup) findViewById(R.id.toast_layout_root));

        TextView simpleToast = layout.findViewById(R.id.text);
        simpleToast.setText(txt);

        Typeface.createFromAsset(getAssets(), "fonts/" + "Bmankan_edit.ttf");
        Toast toast = new Toast(getApplicationContext());

        toast.setGravity(Gravity.BOTTOM, 0, 50);
        toast.setDuration(Toast.LENGTH_LONG);
        toast.setView(layout);

        toast.show();
    }

    /**
     * Opens the picker only when Play services are usable, because mGoogleSignInClient is built
     * only in that case.
     */
    private void signIn() {
        if (googlePlay) {
            Intent signInIntent = mGoogleSignInClient.getSignInIntent();
            startActivityForResult(signInIntent, RC_SIGN_IN);
            Log.d(TAG, "SignIn in google play");
        } else
            Log.d(TAG, "Not SignIn in google play");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Result returned from launching the Intent from GoogleSignInClient.getSignInIntent(...);
        if (requestCode == RC_SIGN_IN) {
            // The Task returned from this call is always completed, no need to attach
            // a listener.
            Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
            handleSignInResult(task);
        }
    }

    /**
     * A successful pick starts the same NetCheck and ProcessRegister chain as the register button,
     * with ByGoogle set so that the Google name and email are sent. A failed or cancelled pick
     * only logs the status code and clears ByGoogle.
     */
    private void handleSignInResult(Task<GoogleSignInAccount> completedTask) {
        try {
            GoogleSignInAccount account = completedTask.getResult(ApiException.class);

            // Signed in successfully, register with the Google account.
            Log.e("login", account.getEmail());

            ByGoogle = true;
            GoogleEmail = account.getEmail();
            googleName = account.getDisplayName();

            // rootView is never assigned, but NetAsync does not use its argument.
            NetAsync(rootView);


        } catch (ApiException e) {
            // The ApiException status code indicates the detailed failure reason.
            // Please refer to the GoogleSignInStatusCodes class reference for more information.
            Log.w(TAG, "signInResult:failed code=" + e.getStatusCode());
            ByGoogle = false;

        }
    }

    /**
     * The listener is empty, so callers go on without waiting for the sign-out to finish.
     */
    private void signOut() {
        mGoogleSignInClient.signOut()
                .addOnCompleteListener(this, new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(@NonNull Task<Void> task) {
                    }
                });

    }

    private void revokeAccess() {
        mGoogleSignInClient.revokeAccess()
                .addOnCompleteListener(this, new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(@NonNull Task<Void> task) {
                    }
                });
    }

    private void checkEmail() {
        noEmail = !this.EditText_Email.getText().toString().contains("@") && !ByGoogle;
    }

    /**
     * Builds 8 characters with codes from 32 to 127. nextInt(96) returns 0 to 95, and adding 32
     * shifts that range, so a draw of 33 becomes 65, the letter A. It serves as the password for
     * Google registrations.
     */
    public static String random() {
        SecureRandom generator = new SecureRandom();
        StringBuilder randomStringBuilder = new StringBuilder();
        int randomLength = 8;
        char tempChar;
        for (int i = 0; i < randomLength; i++) {
            tempChar = (char) (generator.nextInt(96) + 32);
            randomStringBuilder.append(tempChar);
        }
        return randomStringBuilder.toString();
    }

    /**
     * All three watchers call this on every edit, so red error hints from the register button give
     * way to the default guides as soon as the user types. The email guide uses the same digits
     * rule as the email watcher.
     */
    private void resetFieldBack() {
        String val = this.EditText_Email.getText().toString();
        if (val.matches("\\d+(?:\\.\\d+)?")) {
            this.TxtEmailGuide_sample.setText("مثال: 0912222222");
        } else {
            this.TxtEmailGuide_sample.setText("مثال: example@gmail.com");
        }

        this.TxtUserGuide_sample.setText("اسمی ۵ حرفی یا بیشتر");

        this.TxtPassGuide_sample.setText("۸ عدد یا حرف به انتخاب شما");
    }

    /**
     * Check Google Play Service Available or not
     */
    public boolean isGooglePlayServicesAvailable(Activity activity) {
        GoogleApiAvailability googleApiAvailability = GoogleApiAvailability.getInstance();
        int status = googleApiAvailability.isGooglePlayServicesAvailable(activity);
        // When the user can fix the problem, for example by updating Play services, the library's
        // error dialog is shown with request code 2404. The method still returns false, so Google
        // sign-in stays off for this activity instance.
        if (status != ConnectionResult.SUCCESS) {
            if (googleApiAvailability.isUserResolvableError(status)) {
                googleApiAvailability.getErrorDialog(activity, status, 2404).show();
            }
            return false;
        }
        return true;
    }

    private void setTheme() {
        new ColorStatusBar().darkenStatusBar(this, R.color.egg_login_screen);

        View decor = getWindow().getDecorView();
        // This call replaces all system UI flags with the light-status-bar flag; the API 27+ step
        // below ORs in the light-navigation-bar flag, so both end up set.
        decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);

        getWindow().setNavigationBarColor(getResources().getColor(R.color.egg));

        if (Build.VERSION.SDK_INT >= 27) {
            View view = this.getWindow().getDecorView();
            view.setSystemUiVisibility(view.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR);
        }
    }
}
