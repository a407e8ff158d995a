/*
 * Drives the sign-in screen, where one form both registers new accounts and logs in existing ones,
 * by email or phone number or through a Google account. Pressing the login button, or a successful
 * Google sign-in, runs three AsyncTasks in turn: NetCheck probes the server, ProcessRegister tries
 * to create the account, and ProcessLogin runs if the server says the account already exists. The
 * shared fields noEmail, ByGoogle, GoogleEmail, googleName and errorMsg carry state between these
 * steps. A successful result stores the returned user in the local SQLite table and sets the
 * session flag before the next screen opens. TextWatchers on both fields show example hints and
 * mark the identifier field red when its text is neither a valid email nor a valid phone number.
 */
package ir.soldeno.mankan.welcome;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.LinkMovementMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.util.Patterns;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseAuth;

import ir.soldeno.mankan.ColorStatusBar;
import ir.soldeno.mankan.Date.PersianDate;
import ir.soldeno.mankan.Help;
import ir.soldeno.mankan.R;
import ir.soldeno.mankan._Dashbord;
import ir.soldeno.mankan.calculator.FontCalculator;
import ir.soldeno.mankan.sync.DBController;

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
import java.util.Random;
import java.util.TimeZone;

import javax.net.ssl.SSLHandshakeException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One activity holds the whole flow. The inner AsyncTask classes read and write its fields
 * directly, so the form state and the Google flags are shared by all three background steps and
 * the UI callbacks.
 */
public class Login_Activity extends Activity {

    // UI references
    private TextView TxtEmailGuide,TxtEmailGuide_sample,TxtPassGuide,TxtPassGuide_sample;
    private Typeface typeface, typeface_Medium, typeface_Bold,Icon;
    private Animation button_tekan_phone;
    private TextView Button_login,TxtSelectLogin,button_PassForget;
    private DatabaseHandler_User db;

    private final DBController dblogs = new DBController(this);

    // Session Manager Class
    private SessionManager session;

    private EditText EditText_Email, EditText_Password;
    private String errorMsg,TxtUid;
    ProgressDialog prgDialog;
    /**
     * Password visibility state: 0 means the text is masked and 1 means it is shown in clear. Only
     * the show-pass click handler flips it.
     */
    private int ShowPass = 0;
    private TextView button_ShowPass,Txt_support_q;
    /**
     * noEmail is recomputed by checkEmail before each register or login attempt. ByGoogle is set
     * by a successful Google sign-in and cleared when the network check fails or a Google
     * registration hits an existing account.
     */
    private boolean noEmail = false,ByGoogle = false;
    /**
     * Request code passed to startActivityForResult in signIn. onActivityResult compares against
     * it to tell the Google result apart from other results.
     */
    private final int RC_SIGN_IN = 254265;
    private static String KEY_ERROR = "error";
    private String GoogleEmail;
    /**
     * Stays true only if Play services were available in onCreate. signIn and signOut test it
     * before they touch mGoogleSignInClient, which is built only in that case.
     */
    private boolean googlePlay = true;
    /**
     * These flags keep the hint fade-in animation to once per typing session. Each is reset when
     * its field becomes empty again.
     */
    private boolean emailAnimate = false;
    private boolean PasswordAnimate = false;

    // JSON Response node names
    private static final String KEY_SUCCESS = "success";
    /**
     * Keys read from the "user" object in the server response. Their values are passed in this
     * order to DatabaseHandler_User.addUser.
     */
    private static final String KEY_UID = "uid";
    private static final String KEY_USERNAME = "username";
    private static final String KEY_EMAIL = "email";
    private static final String KEY_PHONE = "phone";
    private static final String KEY_CREATED_AT = "created_at";
    private static final String KEY_CREATED_PERSIAN = "created_persian";
    private LinearLayout Linear_msg;
    private TextView Txt_Msg,SignInGoogle;
    /**
     * Created once by load_dialog in onCreate. waiting_dialog(true/false) shows and hides it
     * across all three tasks, so load_dialog must run before any task starts.
     */
    private Dialog waiting_dialog;
    private View rootView;

    private final String TAG = "Login_Activity";

    private FontCalculator fontCalc = new FontCalculator();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.login_activity);
        // Keeps the soft keyboard closed when the screen first opens, so the hint labels and the
        // Google button stay visible.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        //set fonts
        typeface = fontCalc.typeface();
        typeface_Medium = fontCalc.typeface_Medium();
        typeface_Bold = fontCalc.typeface_Bold();
        Icon = fontCalc.icon();

        //waiting dialog
        load_dialog();

        // Importing all assets like buttons, text fields
        EditText_Email = (EditText) findViewById(R.id.EditText_Telephone);
        EditText_Password = (EditText) findViewById(R.id.EditText_Pass_login);
        Button_login = (TextView) findViewById(R.id.Button_login_complete);
        button_PassForget = (TextView) findViewById(R.id.button_PassForget);
        Txt_Msg = (TextView) findViewById(R.id.txtMsg);
        Linear_msg = (LinearLayout) findViewById(R.id.Linear_msg);
        button_ShowPass = (TextView) findViewById(R.id.button_showPass_Login);
        TxtSelectLogin = (TextView) findViewById(R.id.TxtSelectLogin);
        Txt_support_q = (TextView) findViewById(R.id.textView_support);
        // The content root is kept as a View to pass to NetAsync when the login chain is started
        // from the Google sign-in callback instead of a button click.
        rootView =  this.getWindow().getDecorView().findViewById(android.R.id.content);
        TxtEmailGuide = (TextView) findViewById(R.id.TxtEmailGuide);
        TxtEmailGuide_sample = (TextView) findViewById(R.id.TxtEmailGuide_Sample);
        TxtPassGuide = (TextView) findViewById(R.id.TxtPassGuide);
        TxtPassGuide_sample = (TextView) findViewById(R.id.TxtPassGuide_Sample);

        SignInGoogle = (TextView) findViewById(R.id.sign_in_button);
        // The click goes through signIn, which does nothing when Play services were unavailable.
        SignInGoogle.setOnClickListener(view -> signIn());


        //set status bar theme
        setTheme();

        //Google sign in
        if(googlePlay = isGooglePlayServicesAvailable(this)){


            // The if condition above assigns the availability result to googlePlay and tests it in
            // one step. The sign-in client and FirebaseAuth are built only in this branch, so both
            // fields stay null otherwise.
            GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                    .requestIdToken(getString(R.string.default_web_client_id))
                    .requestEmail()
                    .build();

            // Build a GoogleSignInClient with the options specified by gso.
            mGoogleSignInClient = GoogleSignIn.getClient(this, gso);

            //firebase
            mAuth = FirebaseAuth.getInstance();

            // Signs out any cached Google account as soon as the screen is built, so that the
            // account chooser appears again on the next sign-in.
            signOut();

        }else{

            MyToast("گوگل پلی شما بروز نیست");
            googlePlay = false;
        }

        // Eventhandler on EditText Password to toggle the show pass button
        EditText_Password.setOnFocusChangeListener((view, b) -> {

            // The focus flag b is ignored. Every focus change flips the button between visible and
            // invisible, so gaining and then losing focus returns it to its first state.
            if (button_ShowPass.getVisibility()==View.INVISIBLE){

                button_ShowPass.setVisibility(View.VISIBLE);

            }else {

                button_ShowPass.setVisibility(View.INVISIBLE);

            }
        });

        button_ShowPass.setOnClickListener(view -> {

            // Swaps the transformation method and the eye icon together, so the icon always
            // matches whether the text is masked.
            if (ShowPass == 0){

                EditText_Password.setTransformationMethod(HideReturnsTransformationMethod.getInstance()); // show password
                button_ShowPass.setBackgroundResource(R.drawable.icon_hide_pass);
                ShowPass = 1;

            }else{

                EditText_Password.setTransformationMethod(PasswordTransformationMethod.getInstance()); // hide password
                button_ShowPass.setBackgroundResource(R.drawable.icon_show_pass);
                ShowPass = 0;

            }

            // Puts the cursor back at the end of the text after the transformation change, so
            // further typing keeps appending.
            EditText_Password.setSelection(EditText_Password.getText().length());

        });

        //load animation effect
        button_tekan_phone = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.button_tekan);

        //set font to items
        EditText_Password.setTypeface(typeface_Medium);
        EditText_Email.setTypeface(typeface_Medium);
        button_PassForget.setTypeface(typeface_Bold);
        Button_login.setTypeface(typeface_Bold);
        Txt_Msg.setTypeface(typeface_Bold);
        Txt_support_q.setTypeface(typeface_Bold);
        TxtSelectLogin.setTypeface(typeface_Bold);
        SignInGoogle.setTypeface(typeface_Bold);

        TxtEmailGuide.setTypeface(typeface_Bold);
        TxtEmailGuide_sample.setTypeface(typeface_Medium);
        TxtPassGuide.setTypeface(typeface_Bold);
        TxtPassGuide_sample.setTypeface(typeface_Medium);

        final int color;

        String text_login_support = getString(R.string.text_login_support);

        // Finds the clickable phrase inside the support string resource. The phrase must appear in
        // that resource, because setSpan rejects a negative start.
        int textPosition = text_login_support.indexOf("از پشتیبان کمک بگیرید");

        SpannableString ss = new SpannableString(text_login_support);

        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View textView) {

                Intent in = new Intent(Login_Activity.this,Help.class).putExtra("login",true);
                startActivity(in);

            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // override updateDrawState
                ds.setUnderlineText(true); // set to false to remove underline
                ds.setColor(Color.WHITE);
            }
        };
        // The 21 is the character count of the phrase searched for above, so the span covers
        // exactly that phrase. Editing the phrase means updating this length as well.
        ss.setSpan(clickableSpan, textPosition, textPosition + 21, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        color = ContextCompat.getColor(this, R.color.TEXT_COLOR_STATIC);
        Txt_support_q.setTextColor(color);
        Txt_support_q.setText(ss);
        Txt_support_q.setMovementMethod(LinkMovementMethod.getInstance());
        // A transparent highlight means tapping the link leaves no colored selection behind it.
        Txt_support_q.setHighlightColor(Color.TRANSPARENT);

        //Button Password Reset
        button_PassForget.setOnClickListener(view -> {
            // Finishing first removes the login screen from the back stack, so leaving
            // PasswordReset does not return here.
            finish();
            startActivity(new Intent(Login_Activity.this , PasswordReset.class));
        });

        //session
        session = new SessionManager(getApplicationContext());

        // Check if user is already logged in or not // if user is already logged in . Take him to dashboard
        if (session.isLoggedIn()){
            // An existing session skips the form and opens the dashboard. onCreate still runs to
            // its end, so the listeners below are attached before the activity finishes.
            Intent dashbord = new Intent(this, _Dashbord.class);
            startActivity(dashbord);
            finish();
        }

        Button_login.setOnClickListener(view -> {
            // Call Login button Async Task

            if(EditText_Email.getText().toString().equals("") || EditText_Password.getText().toString().equals("")) {

                // Reached when at least one field is empty. A non-empty email field here means the
                // password is missing, and the reverse means the email is missing. The matching
                // field gets the shake animation, and when both are empty only the combined toast
                // appears.
                if (!EditText_Email.getText().toString().equals("")) {

                    MyToast("کلمه عبور را وارد کنید");

                    EditText_Password.startAnimation(button_tekan_phone);

                } else if (!EditText_Password.getText().toString().equals("")) {

                    MyToast("آدرس ایمیل را وارد کنید");

                    EditText_Email.startAnimation(button_tekan_phone);

                }else{

                    MyToast("ایمیل و کلمه عبور را وارد کنید");
                }



            }else {

                // Both fields are non-empty, so the network check starts the register-then-login
                // chain. No format check runs here, so the red outline from the watcher does not
                // block submission.
                NetAsync(view);

            }
        });

        // Setup TextWatcher
        EditText_Password.addTextChangedListener(
            new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    // Fires before the first character of a typing session goes in. It makes the
                    // hint visible with alpha 1 and fades it in, and PasswordAnimate keeps this
                    // from repeating on later keystrokes.
                    if(!PasswordAnimate) {

                        TxtPassGuide_sample.setAlpha(1);
                        Animation fadeInUp = AnimationUtils.loadAnimation(Login_Activity.this, R.anim.fade_in_up);
                        TxtPassGuide_sample.startAnimation(fadeInUp);
                        PasswordAnimate = true;
                    }
                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    //password check
                    if(EditText_Password.getText().toString().equals("")){

                        // An emptied field hides the show-pass button and fades the hint out. It
                        // also clears PasswordAnimate, so the next keystroke fades the hint back
                        // in.
                        button_ShowPass.setVisibility(View.INVISIBLE);

                        Animation fadeOutUp = AnimationUtils.loadAnimation(Login_Activity.this, R.anim.fade_out_down);
                        TxtPassGuide_sample.startAnimation(fadeOutUp);
                        PasswordAnimate = false;

                    }else{
                        TxtPassGuide_sample.setText("8 عدد یا حرف یا ترکیبی از این دو");
                        button_ShowPass.setVisibility(View.VISIBLE);
                    }
                    // Runs on every password change and rewrites both hint texts, including the
                    // email hint, based on what the identifier field holds.
                    resetFieldBack();
                }

                @Override
                public void afterTextChanged(Editable editable) {

                }
            }
        );

        EditText_Email.addTextChangedListener(
            new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                    if(!emailAnimate) {

                        TxtEmailGuide_sample.setAlpha(1);
                        Animation fadeInUp = AnimationUtils.loadAnimation(Login_Activity.this, R.anim.fade_in_up);
                        TxtEmailGuide_sample.startAnimation(fadeInUp);
                        emailAnimate = true;
                    }
                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                    //email check
                    String Text = EditText_Email.getText().toString().trim();

                        if(Text.isEmpty()) {

                            Animation fadeOutUp = AnimationUtils.loadAnimation(Login_Activity.this, R.anim.fade_out_down);
                            TxtEmailGuide_sample.startAnimation(fadeOutUp);
                            emailAnimate = false;

                            // Clear error color
                            resetEmailFieldState();

                            return;

                        } else if (Text.matches("^\\+?\\d+$")) {

                            // Input made only of digits, with an optional leading plus, is treated
                            // as a phone number and gets the phone example hint.
                            TxtEmailGuide_sample.setText("مثال: 09121234567");

                            // Example: "09121234567" is 09 followed by nine digits, so it matches.
                            // "0912123456" has only eight digits after 09 and fails this test, but
                            // it still passes the generic test below because it has ten digits in
                            // total.
                            boolean normalLocal     = Text.matches("^09\\d{9}$");         // 09xxxxxxxxx
                            // Example: "+989121234567" is +98 followed by ten digits, so it
                            // matches. Any such number also satisfies intlGeneric, since 12 digits
                            // lies within 8 to 15.
                            boolean intlWithPlus98  = Text.matches("^\\+98\\d{10}$");     // +98xxxxxxxxxx
                            // Accepts an optional plus, a first digit from 1 to 9, then 7 to 14
                            // more digits, so 8 to 15 digits in all. A number starting with 0 can
                            // pass only through normalLocal.
                            boolean intlGeneric     = Text.matches("^\\+?[1-9]\\d{7,14}$"); // E.164-ish

                            // Any one test passing restores the white outline. This only changes
                            // the look of the field and does not block the login button.
                            if (normalLocal || intlWithPlus98 || intlGeneric) {
                                resetEmailFieldState();
                            } else {

                                EditText_Email.setBackground(
                                        ContextCompat.getDrawable(Login_Activity.this, R.drawable.round_shape_round_outline_red));
                            }

                            // Returning here keeps the email-pattern check below from running on
                            // digit-only input, which would always fail it.
                            return;

                        } else {


                            // Anything that is not digits with an optional plus is checked as an
                            // email, using Android's built-in address pattern.
                            TxtEmailGuide_sample.setText("مثال: example@gmail.com");

                            if (Patterns.EMAIL_ADDRESS.matcher(Text).matches()) {
                                resetEmailFieldState(); // valid email
                            } else {
                                // invalid -> red outline
                                EditText_Email.setBackground(
                                        ContextCompat.getDrawable(Login_Activity.this, R.drawable.round_shape_round_outline_red));
                            }
                        }
                }

                @Override
                public void afterTextChanged(Editable editable) {

                }
            }
        );

    }

    /**
     * Restores the normal white outline. It is called from the watcher whenever the field is empty
     * or holds a valid phone number or email.
     */
    private void resetEmailFieldState() {
        EditText_Email.setBackground(
                ContextCompat.getDrawable(Login_Activity.this, R.drawable.round_shape_round_outline_white));
    }


    /**
     * Both are assigned only in onCreate's Play-services branch and stay null otherwise. The
     * googlePlay flag is what keeps callers off them.
     */
    private FirebaseAuth mAuth;
    private GoogleSignInClient mGoogleSignInClient;

    /**
     * The Google display name, used as the username when a Google account is registered.
     */
    private String googleName;

    @Override
    protected void onStart() {
        GoogleSignInAccount account = GoogleSignIn.getLastSignedInAccount(this);
        if (account != null) {
            String personName = account.getDisplayName();
            String personGivenName = account.getGivenName();
            String personFamilyName = account.getFamilyName();
            String personEmail = account.getEmail();
            String personId = account.getId();
            Uri personPhoto = account.getPhotoUrl();

            Log.e("login", String.valueOf(personName));
        }
        super.onStart();
    }

    /**
     * Opens the Google account chooser. The result comes back through onActivityResult with
     * RC_SIGN_IN.
     */
    private void signIn() {

        if(googlePlay) {

            Intent signInIntent = mGoogleSignInClient.getSignInIntent();
            startActivityForResult(signInIntent, RC_SIGN_IN);
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Result returned from launching the Intent from GoogleSignInApi.getSignInIntent(...);
        if (requestCode == RC_SIGN_IN) {
            // The task carries either the chosen account or an ApiException. handleSignInResult
            // decides which by calling getResult.
            Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
            handleSignInResult(task);
        }
    }

    /**
     * On success it stores the account's email and display name and sets ByGoogle, then starts the
     * same network-check chain as the login button. The tasks later choose the Google register and
     * login calls based on ByGoogle.
     */
    private void handleSignInResult(Task<GoogleSignInAccount> completedTask) {
        try {
            GoogleSignInAccount account = completedTask.getResult(ApiException.class);

            Log.e("login",account.getEmail());
            ByGoogle = true;

            GoogleEmail = account.getEmail();
            googleName = account.getDisplayName();

            // The form fields are not checked on this path. The chain runs even when the email and
            // password boxes are empty.
            NetAsync(rootView);

        } catch (ApiException e) {
            // The ApiException status code indicates the detailed failure reason.
            Log.w(TAG, "signInResult:failed code=" + e.getStatusCode());

            // A cancelled or failed chooser leaves the activity in normal form mode.
            ByGoogle = false;
        }
    }

    /**
     * The sign-out is asynchronous and its completion listener is empty, so callers continue
     * without waiting for it to finish.
     */
    private void signOut() {
        if (!googlePlay) return; // no Play services: no client was built, no one is signed in
        mGoogleSignInClient.signOut()
                .addOnCompleteListener(this, task -> {
                });
    }

    private void revokeAccess() {
        mGoogleSignInClient.revokeAccess()
                .addOnCompleteListener(this, task -> {
                });
    }

    private void checkEmail(){

        noEmail = !EditText_Email.getText().toString().contains("@");

    }

    /**
     * First step of the chain: NetCheck, then ProcessRegister, then possibly ProcessLogin, each
     * started from the previous task's onPostExecute.
     */
    public void NetAsync(View view){
        new Login_Activity.NetCheck().execute();
    }

    //check internet connection
    private class NetCheck extends AsyncTask<String,String,Boolean>{

        /**
         * The waiting dialog opened here stays up until ProcessRegister or ProcessLogin dismisses
         * it, or until NetCheck fails.
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            waiting_dialog(true);
        }

        @Override
        protected Boolean doInBackground(String... params) {

            // A missing or disconnected active network skips the HTTP probe entirely.
            ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo ni = cm.getActiveNetworkInfo();

            if (ni != null && ni.isConnected()) {
                HttpURLConnection urlConnection = null;
                try {
                    // Probes a fixed test endpoint with 10-second connect and read timeouts. Only
                    // HTTP 200 counts as reachable. Any other code, or any exception, sets
                    // errorMsg and ends in the failure path below.
                    URL url = new URL("https://service.example/control/" + "test.php");
                    urlConnection = (HttpURLConnection) url.openConnection();
                    urlConnection.setConnectTimeout(10000);
                    urlConnection.setReadTimeout(10000);
                    urlConnection.setRequestMethod("GET");
                    urlConnection.setUseCaches(false);

                    int code = urlConnection.getResponseCode();
                    Log.d(TAG, "NetCheck responseCode: " + code);

                    if (code == 200) return true;

                    // errorMsg is written on the background thread and shown in onPostExecute.
                    // Here it carries the actual status code, for example 500.
                    errorMsg = "سرور پاسخ نامعتبر داد. کد خطا: " + code;

                } catch (SSLHandshakeException e) {
                    // The specific IOException subclasses must be caught before IOException
                    // itself, or the compiler rejects them as unreachable. Each gets its own
                    // Persian-language message.
                    errorMsg = "خطا در برقراری ارتباط امن با سرور";
                    Log.e(TAG, "SSLHandshakeException ERROR", e);
                } catch (SocketTimeoutException e) {
                    errorMsg = "زمان اتصال به سرور به پایان رسید؛ مجدداً تلاش کنید";
                    Log.e(TAG, "SocketTimeoutException ERROR", e);
                } catch (UnknownHostException e) {
                    errorMsg = "آدرس سرور پیدا نشد؛ اتصال اینترنت را بررسی کنید";
                    Log.e(TAG, "UnknownHostException ERROR", e);
                } catch (MalformedURLException e) {
                    errorMsg = "آدرس سرور نامعتبر است";
                    Log.e(TAG, "MalformedURLException ERROR", e);
                } catch (IOException e) {
                    errorMsg = "هنگام ارتباط با سرور خطایی رخ داده است";
                    Log.e(TAG, "IOException ERROR", e);
                } catch (Exception e) {
                    errorMsg = "خطای پیش‌بینی‌نشده‌ای رخ داده است";
                    Log.e(TAG, "NetCheck Exception ERROR", e);
                } finally {
                    // Runs on both the success and failure paths, so the 200 return above also
                    // closes the connection.
                    if (urlConnection != null) urlConnection.disconnect();
                }

                // server not reachable: drop the Google sign-in
                ByGoogle = false;
                signOut();
                // This point is reached only after a failed request, because the 200 case already
                // returned inside the try.
                return false;
            } else {
                // The no-network path does not sign out of Google. It only clears ByGoogle, so the
                // next attempt goes through the form.
                errorMsg = "اتصال اینترنت خود را بررسی کنید";
                ByGoogle = false;
                return false;
            }
        }
        @Override
        protected void onPostExecute(Boolean th){

            // On success the dialog is left open for ProcessRegister. On failure it is dismissed
            // and the error text goes into the message bar.
            if(th){

                new ProcessRegister().execute();

                Linear_msg.setVisibility(View.GONE);

            }
            else{
                waiting_dialog(false);
                Linear_msg.setVisibility(View.VISIBLE);
                Txt_Msg.setText(errorMsg);
            }

        }
    }

    //register user
    private class ProcessRegister extends AsyncTask<String, String, JSONObject>{

        /**
         * Values are captured on the UI thread in onPreExecute, so doInBackground never reads the
         * views.
         */
        String email,phone,username,password,created_persian;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // Refreshes noEmail from the field's current text, which decides both the email and
            // the phone sent to the server.
            checkEmail();

            if (noEmail){
                // phone number entered: build an email address from it
                email = EditText_Email.getText().toString() + "@users.example";
                // In phone mode the same text becomes the phone value and, with a fixed domain
                // appended, the email value. Persian digits are converted next, for example
                // "۰۹۱۲..." becomes "0912...".
                phone = EditText_Email.getText().toString();
                email = replaceArabicNumbers(email);
                phone = replaceArabicNumbers(phone);
            }else {
                // email entered
                email = EditText_Email.getText().toString();
                // An email login sends a placeholder phone made of eleven zeros.
                phone = "00000000000";
            }

            // The username is always generated at random as "m_" plus seven digits, whatever the
            // user typed.
            username = getUsernameOrRandom();
            password = EditText_Password.getText().toString();
            //get time and date now
            String currentDateTimeString = PersianDate.getCurrentShamsidate();
            Date cal = Calendar.getInstance().getTime();
            DateFormat formatter = new SimpleDateFormat("HH:mm:ss");
            formatter.setTimeZone(TimeZone.getDefault());
            String s = formatter.format(cal);

            // Parsing each part to int and rejoining drops the leading zeros. For example,
            // "09:05:03" becomes "9:5:3", and created_persian becomes the Shamsi date plus a space
            // plus that string.
            int hour = Integer.parseInt(s.split(":")[0]);
            int minute = Integer.parseInt(s.split(":")[1]);
            int second = Integer.parseInt(s.split(":")[2]);

            s = hour + ":" + minute + ":" + second;

            created_persian = currentDateTimeString + " " + s;

        }

        /**
         * Creating registration
         * */
        @Override
        protected JSONObject doInBackground(String... args) {

            UserFunctions userFunction = new UserFunctions();

            JSONObject json;

            // A Google attempt registers with the Google display name and email and an 8-character
            // random password. phone still comes from onPreExecute, so it reflects whatever the
            // identifier field holds.
            if(ByGoogle){
                json = userFunction.registerUser(googleName,phone,GoogleEmail,random(),created_persian);
            }else {
                json = userFunction.registerUser(username, phone, email, password, created_persian);
            }

            return json;
        }

        /**
         * After completing background task Dismiss the progress dialog
         * **/
        @Override
        protected void onPostExecute(JSONObject json) {
            /**
             * Checks for success message
             * */
            try {

                // Serves as a presence check: a response without a success key throws
                // JSONException and ends in the generic error message.
                json.getString(KEY_SUCCESS);

                Txt_Msg.setText("");

                String res = json.getString(KEY_SUCCESS);
                // The error key is read before any branch runs. A response missing it fails into
                // the catch block even when success is 1.
                String red = json.getString(KEY_ERROR);

                // Error codes are checked in order: success 1 first, then error 2 for an existing
                // account, then error 3 for an invalid email. Any other combination shows the
                // generic server error.
                if(Integer.parseInt(res) == 1){

                    Txt_Msg.setText("ثبت نـام انجـام شد");

                    DatabaseHandler_User db = new DatabaseHandler_User(getApplicationContext());

                    JSONObject json_user = json.getJSONObject("user");

                    // Clear all previous data in SQlite database
                    UserFunctions logout = new UserFunctions();
                    // Clearing old local user data must happen before addUser. Otherwise the row
                    // just added could be wiped along with the old data.
                    logout.logoutUser(getApplicationContext());

                    db.addUser(json_user.getString(KEY_USERNAME), json_user.getString(KEY_PHONE),json_user.getString(KEY_EMAIL), json_user.getString(KEY_UID),json_user.getString(KEY_CREATED_AT),json_user.getString(KEY_CREATED_PERSIAN));

                    session = new SessionManager(getApplicationContext());
                    // A new SessionManager is built here before setting the logged-in flag.
                    // ProcessLogin instead reuses the one created in onCreate.
                    session.setLogin(true);

                    /**
                     * Stard information screen
                     **/
                    Intent show_dash_board = new Intent(Login_Activity.this, AddInformation.class);
                    // A fresh registration goes to AddInformation, while a login goes to PreLoad.
                    // CLEAR_TOP together with finish keeps this screen off the back stack.
                    show_dash_board.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

                    waiting_dialog(false);

                    startActivity(show_dash_board);
                    // Close all views
                    finish();

                }else if(Integer.parseInt(red) == 2){

                    // Error 2 means the account already exists, so the same input is retried as a
                    // login by ProcessLogin.
                    waiting_dialog(false);

                    //if android signIn
                    if(!noEmail) {

                        // When the identifier holds an email, the Google session is dropped and
                        // ByGoogle is cleared, so ProcessLogin uses the typed email and password.
                        // When it holds a phone, ByGoogle is left unchanged.
                        signOut();
                        ByGoogle = false;
                    }

                    //Login again because email or user already exist
                    new ProcessLogin().execute();

                }else if(Integer.parseInt(red) == 3){

                    // Error 3 marks the email field in red with a shake, and its text color stays
                    // red until the next edit.
                    waiting_dialog(false);

                    Txt_Msg.setText("آدرس ایمیـل صحیح نیست");

                    EditText_Email.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.round_shape_round_outline_red));

                    EditText_Email.startAnimation(button_tekan_phone);

                    EditText_Email.setTextColor(getResources().getColor(R.color.red_darker));

                }else{

                    // Covers any success or error value outside 1, 2 and 3.
                    waiting_dialog(false);
                    Linear_msg.setVisibility(View.VISIBLE);
                    Txt_Msg.setText("هنگام ارتباط با سرور خطایی رخ داده است");

                }
            } catch (JSONException e) {
                // Any missing key or malformed user object lands here. The waiting dialog is
                // closed and the generic message shown.
                e.printStackTrace();
                waiting_dialog(false);
                Linear_msg.setVisibility(View.VISIBLE);
                Txt_Msg.setText("هنگام ارتباط با سرور خطایی رخ داده است");
            }
        }

    }

    //login
    private class ProcessLogin extends AsyncTask<String, String, JSONObject> {

        /**
         * Captured on the UI thread in onPreExecute. The email is built the same way as in
         * ProcessRegister, but the phone is not needed here.
         */
        String email,password;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // Recomputed here because the field may have changed since ProcessRegister ran.
            checkEmail();

            if (noEmail){
                // phone number entered: build an email address from it
                email = EditText_Email.getText().toString() + "@users.example";
            }else {
                // email entered
                email = EditText_Email.getText().toString();
            }

            password = EditText_Password.getText().toString();
            // Inline conversion of the ten Persian digits to ASCII, the same mapping as
            // replaceArabicNumbers. It applies only to the email; the password is sent as typed.
            email = email.replaceAll("۱","1").replaceAll("۲","2").replaceAll("۳","3").replaceAll("۴","4").replaceAll("۵","5").replaceAll("۶","6").replaceAll("۷","7").replaceAll("۸","8").replaceAll("۹","9").replaceAll("۰","0");

        }

        @Override
        protected JSONObject doInBackground(String... args) {

            try {
                UserFunctions userFunction = new UserFunctions();

                JSONObject json;
                // A Google login sends only the Google email. An email or phone login sends the
                // built email and the typed password.
                if(ByGoogle){
                    json = userFunction.loginUserGoogle(GoogleEmail);
                }else {
                    json = userFunction.loginUser(email, password);
                }

                // A null response or any exception becomes null, which onPostExecute handles
                // first.
                if (json == null) {
                    Log.e("login", "Null JSON returned from server");
                } else {
                    Log.d("login", "JSON: " + json);
                }

                return json;
            } catch (Exception e) {
                // Catching everything here keeps a network or parse failure from crashing the
                // background thread. The UI then shows the generic error.
                Log.e("login", "Exception in doInBackground", e);
                return null;
            }
        }




        /**
         * After completing background task Dismiss the progress dialog
         * **/
        @Override
        protected void onPostExecute(JSONObject json) {

            // no response from server
            if (json == null) {
                // Closes the dialog and shows the generic error when nothing usable came back.
                waiting_dialog(false);
                Linear_msg.setVisibility(View.VISIBLE);
                Txt_Msg.setText("هنگام ارتباط با سرور خطایی رخ داده است");
                return;
            }

            try {

                // Like in ProcessRegister, this throws JSONException when the key is absent, and
                // that exception is only printed.
                json.getString(KEY_SUCCESS);

                // Only a success value of 1 stores the user and opens PreLoad. Any other value is
                // treated as a wrong password.
                if (Integer.parseInt(json.getString(KEY_SUCCESS)) == 1 ) {
                    // Database Handler
                    DatabaseHandler_User db = new DatabaseHandler_User(getApplicationContext());

                    JSONObject json_user = json.getJSONObject("user");

                    // Clear all previous data in SQlite database
                    UserFunctions logout = new UserFunctions();
                    // Old local user data is cleared before the returned user is added, just as in
                    // the registration path.
                    logout.logoutUser(getApplicationContext());
                    db.addUser(json_user.getString(KEY_USERNAME), json_user.getString(KEY_PHONE), json_user.getString(KEY_EMAIL), json_user.getString(KEY_UID), json_user.getString(KEY_CREATED_AT), json_user.getString(KEY_CREATED_PERSIAN));

                    /**
                     * Stard preload
                     **/

                    session.setLogin(true);

                    // The logged-in flag is set on the onCreate SessionManager before PreLoad
                    // opens, so the next onCreate of this screen goes straight to the dashboard.
                    Intent dashbord = new Intent(getApplicationContext(), PreLoad.class);

                    dashbord.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

                    waiting_dialog(false);

                    startActivity(dashbord);

                    // Close all views before login
                    finish();

                } else {

                    // The waiting dialog was already dismissed by ProcessRegister before this task
                    // started, so this branch only shows the error state on the password field.
                    Linear_msg.setVisibility(View.VISIBLE);

                    EditText_Password.startAnimation(button_tekan_phone);
                    EditText_Password.setTextColor(getResources().getColor(R.color.red_darker));
                    EditText_Password.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.round_shape_round_outline_red));

                    // The message differs by identifier type, using the noEmail value from this
                    // task's onPreExecute.
                    if (noEmail) {
                        Txt_Msg.setText("با این شماره قبلا ثبت نام انجام شده است و کلمه عبور وارد شده صحیح نیست، لطفا از رمز یکبار مصرف استفاده کنید.");
                    }else {
                        Txt_Msg.setText("با این ایمیل قبلا ثبت نام انجام شده است و کلمه عبور وارد شده صحیح نیست، لطفا از رمز یکبار مصرف استفاده کنید.");
                    }

                }

            } catch (JSONException e) {
                e.printStackTrace();
            }

        }

    }

    //go to home screen
    @Override
    public void onBackPressed() {

        // Back sends the user to the launcher instead of finishing this activity, so returning to
        // the app shows this screen again.
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    // toast
    public void MyToast(String txt) {

        // Inflates a custom toast layout. Passing the root id as parent only works if that id
        // exists in the current view tree; otherwise the parent is null.
        LayoutInflater inflater = getLayoutInflater();
        View layout = inflater.inflate(R.layout.toast_layout,
                (ViewGroup) findViewById(R.id.toast_layout_root));

        TextView text = (TextView) layout.findViewById(R.id.text);
        text.setText(txt);
        // The font is loaded from assets on every call, separately from the FontCalculator
        // typefaces used elsewhere.
        Typeface typeface = Typeface.createFromAsset(getAssets(), "fonts/Bmankan_edit.ttf");
        text.setTypeface(typeface);

        Toast toast = new Toast(getApplicationContext());
        // Bottom gravity with a 50-pixel vertical offset places the toast above the navigation
        // area.
        toast.setGravity( Gravity.BOTTOM, 0, 50);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(layout);
        toast.show();

    }

    //reset color and text when user do somthing
    private void resetFieldBack(){
        // Digits with an optional decimal part, such as "0912", get the phone example; anything
        // else, including a number with a leading plus, gets the email example.
        if (EditText_Email.getText().toString().matches("\\d+(?:\\.\\d+)?")){
            TxtEmailGuide_sample.setText("مثال: 0912222222");
        }else {
            TxtEmailGuide_sample.setText("مثال: example@gmail.com");
        }

        // The password hint is reset to the same fixed text each time.
        TxtPassGuide_sample.setText("8 عدد یا حرف یا ترکیبی از این دو");

    }

    //check google play services
    public boolean isGooglePlayServicesAvailable(Activity activity) {
        GoogleApiAvailability googleApiAvailability = GoogleApiAvailability.getInstance();
        int status = googleApiAvailability.isGooglePlayServicesAvailable(activity);
        // Any status other than SUCCESS returns false, so onCreate disables Google sign-in.
        if(status != ConnectionResult.SUCCESS) {
            if(googleApiAvailability.isUserResolvableError(status)) {
                // For errors the user can fix, such as an outdated Play services app, the platform
                // dialog is shown with request code 2404. The method still returns false in that
                // case.
                googleApiAvailability.getErrorDialog(activity, status, 2404).show();
            }
            return false;
        }
        return true;
    }

    //replace number
    public String replaceArabicNumbers(String number){
        // Each of the ten Persian digits is replaced with its ASCII digit, and all other
        // characters are left as they are. For example, "۰۹۱۲" becomes "0912".
        return number.replaceAll("۱","1")
                .replaceAll("۲","2")
                .replaceAll("۳","3")
                .replaceAll("۴","4")
                .replaceAll("۵","5")
                .replaceAll("۶","6")
                .replaceAll("۷","7")
                .replaceAll("۸","8")
                .replaceAll("۹","9")
                .replaceAll("۰","0");
    }

    //set theme
    private void setTheme(){
        // darkenStatusBar colors the status bar first. The flag set below then gives it dark
        // icons.
        ColorStatusBar setMyStatusBar = new ColorStatusBar();
        setMyStatusBar.darkenStatusBar(this, R.color.egg_login_screen);

        // This call replaces all system UI flags with the light-status-bar flag alone. The later
        // OR keeps that flag when the nav-bar flag is added.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        getWindow().setNavigationBarColor(getResources().getColor(R.color.egg));

        //for new sdk
        int currentApiVersion = Build.VERSION.SDK_INT;

        // The light navigation bar flag exists only from API 27 (O_MR1), so older devices keep the
        // default navigation icons.
        if (currentApiVersion >= Build.VERSION_CODES.O_MR1){

            getWindow().getDecorView().setSystemUiVisibility(getWindow().getDecorView().getSystemUiVisibility()|View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR);

        }
    }

    //random password for accounts registered with Google
    private String random(){

        // Builds the 8-character password sent when registering a Google account, so the user
        // never types it.
        SecureRandom r = new SecureRandom();
        StringBuilder sb = new StringBuilder();
        int n = 8;
        for(int i=0; i<n; i++){
            // nextInt(96) returns 0 to 95, so adding 32 gives character codes 32 to 127.
            char c = (char)(r.nextInt(96) + 32);
            sb.append(c);
        }

        return sb.toString();
    }

    //get Username or Random
    public static String getUsernameOrRandom() {

            Random random = new Random();
            // nextInt(9000000) returns 0 to 8999999, so adding 1000000 always gives a seven-digit
            // number. For example, 3821937 plus 1000000 gives 4821937, and the result is
            // "m_4821937".
            int randomNumber = random.nextInt(9000000) + 1000000;

            return "m_" + randomNumber;

    }

    private void load_dialog(){
        //loading dialog

        waiting_dialog = new Dialog(Login_Activity.this);
        waiting_dialog.requestWindowFeature(1); // no title
        // A ColorDrawable of 0 is fully transparent, so only the content of the progress layout is
        // drawn.
        waiting_dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        waiting_dialog.setContentView(R.layout.progress_dialog_mankan);
        ImageView img_progress = (ImageView) waiting_dialog.findViewById(R.id.img_progress);
        Animation rotate = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.rotate_line);
        // The spinner animation starts once here, when the dialog is built, not each time it is
        // shown.
        img_progress.startAnimation(rotate);

    }

    /**
     * Shows the dialog for true and dismisses it for false. Each task step calls it to open or
     * close the same dialog.
     */
    private void waiting_dialog(boolean check){

        // Any exception from show or dismiss is swallowed, so a call after the activity has gone
        // away does not crash the task callbacks.
        try {
            if(check){

                waiting_dialog.show();
            }else{

                waiting_dialog.dismiss();
            }

        }catch (Exception e){ }
    }

}
