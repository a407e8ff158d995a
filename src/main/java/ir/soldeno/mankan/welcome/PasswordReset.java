/*
 * Signs a user in or up with a one-time code sent to an email address or phone number. The reset
 * button acts only while the email watcher has accepted the input. It starts a two-minute resend
 * countdown and chains NetCheck, which probes the server, into ProcessForPass, which requests the
 * code and sets registered from the reply. When the code field reaches eight characters, typed or
 * filled in by the SMS Retriever receiver, registered picks ProcessLogin or ProcessRegister, and a
 * failed login falls back to registering. Phone input is sent as the number plus an
 * '@users.example' suffix, decided by the shared noEmail flag that checkEmail sets.
 */
package ir.soldeno.mankan.welcome;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.util.Patterns;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;

import ir.soldeno.mankan.ColorStatusBar;
import ir.soldeno.mankan.Date.PersianDate;
import ir.soldeno.mankan.Help;
import ir.soldeno.mankan.R;
import ir.soldeno.mankan.calculator.FontCalculator;
import ir.soldeno.mankan.welcome.otp.AppSignatureHelper;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Random;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class PasswordReset extends AppCompatActivity {
    /**
     * Keys read from the 'user' object of a successful login or register reply and passed in this
     * order to DatabaseHandler_User.addUser.
     */
    private static final String KEY_USERNAME = "username";
    private static final String KEY_PHONE = "phone";
    private static final String KEY_EMAIL = "email";
    private static final String KEY_UID = "uid";
    private static final String KEY_CREATED_AT = "created_at";
    private static final String KEY_CREATED_PERSIAN = "created_persian";
    /**
     * 'success' is parsed as an integer and compared with 1 (and with 2 in ProcessForPass);
     * 'error' is parsed as an integer in ProcessRegister and ProcessForPass.
     */
    private static String KEY_SUCCESS = "success";
    private static String KEY_ERROR = "error";
    private static final String TAG = "PasswordReset";
    private EditText edit_email;
    private EditText edit_pass;
    private RelativeLayout relativePass;
    private Dialog waiting_dialog;
    private Typeface icon;
    private TextView Txt_alert;
    private TextView TxtEmailGuide;
    private TextView TxtEmailGuide_sample;
    private TextView TxtPassGuide;
    private TextView TxtPassGuide_sample;
    private TextView Txt_support_q;
    private TextView resetpass;
    private Typeface typeface;
    private Typeface typeface_Medium;
    private Typeface typeface_Bold;
    /**
     * Set by NetCheck.doInBackground on each failure path and shown by its onPostExecute.
     */
    private String errorMsg;
    private Boolean noEmail = false;
    private FontCalculator fontCalc = new FontCalculator();
    private SessionManager session;
    /**
     * Whether each field's sample text has already faded in; the email flag is cleared when the
     * field is emptied so the fade-in plays again, while the password flag is set only by the SMS
     * receiver and never cleared.
     */
    private boolean emailAnimate = false;
    private boolean PasswordAnimate = false;

    private static final int SMS_CONSENT_REQUEST = 100;
    private String currentPhoneNumber = "";
    /**
     * Last signature returned by AppSignatureHelper, or null if it returned none; sent with the
     * code request and used to skip code candidates found inside it.
     */
    private String AppHash;
    private CountDownTimer otpTimer;
    /**
     * True from startOTPTimer until the countdown finishes or cancelOTPTimer runs; stops a second
     * countdown from starting.
     */
    private boolean isTimerRunning = false;
    /**
     * Set by ProcessForPass: true when the server answered 1, false when it answered 2; decides
     * whether an eight-character code goes to login or to registration.
     */
    private boolean registered = false;
    /**
     * True only while the email watcher judges the trimmed input a valid phone number or email
     * address; while false, the reset button only shows an alert.
     */
    private boolean allowEnter = false;

    /**
     * Created and registered in onCreate, unregistered in onDestroy.
     */
    private BroadcastReceiver smsReceiver;


    /**
     * Builds the dialog before anything can call waiting_dialog, then starts the SMS listener,
     * registers its receiver and reads the app hash, so AppHash is set before the first code
     * request can send it. The rest finds the views, applies fonts and theme, and attaches the
     * click and text listeners that drive the request chain.
     */
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.passwordreset);

        TextView button_login = (TextView) findViewById(R.id.Button_Login_PassReset);
        // Going back to login opens Login_Activity and closes this screen, so it does not stay on
        // the back stack.
        button_login.setOnClickListener(view -> {
            Intent intent = new Intent(view.getContext(), Login_Activity.class);
            startActivityForResult(intent, 0);
            finish();
        });

        load_dialog();

        typeface = fontCalc.typeface();
        typeface_Medium = fontCalc.typeface_Medium();
        typeface_Bold = fontCalc.typeface_Bold();
        icon = fontCalc.icon();

        startSMSListener();

        registerSMSReceiver();

        getAppHash();

        edit_email = (EditText) findViewById(R.id.EditText_Email_PassReset);
        edit_pass = (EditText) findViewById(R.id.EditText_Pass_PassReset);
        Txt_alert = (TextView) findViewById(R.id.txtMsg_PassReset);
        resetpass = (TextView) findViewById(R.id.Button_PassReset);
        Txt_support_q = (TextView) findViewById(R.id.textView_support);
        TxtEmailGuide = (TextView) findViewById(R.id.TxtEmailGuide);
        TxtEmailGuide_sample = (TextView) findViewById(R.id.TxtEmailGuide_Sample);
        TxtPassGuide = (TextView) findViewById(R.id.TxtPassGuide);
        TxtPassGuide_sample = (TextView) findViewById(R.id.TxtPassGuide_Sample);
        relativePass = (RelativeLayout) findViewById(R.id.relative_Pass);

        edit_email.setTypeface(typeface_Medium);
        edit_pass.setTypeface(typeface_Medium);
        Txt_alert.setTypeface(typeface_Bold);
        resetpass.setTypeface(typeface_Bold);
        button_login.setTypeface(typeface_Bold);
        Txt_support_q.setTypeface(typeface_Bold);
        TxtEmailGuide.setTypeface(typeface_Bold);
        TxtEmailGuide_sample.setTypeface(typeface_Medium);
        TxtPassGuide.setTypeface(typeface_Bold);
        TxtPassGuide_sample.setTypeface(typeface_Medium);

        session = new SessionManager(getApplicationContext());

        setTheme();

        String help_link = getString(R.string.text_login_support);
        // The span starts at the support phrase and runs 21 characters, the length of that phrase;
        // the string resource must contain it, since indexOf returns -1 otherwise and setSpan
        // rejects a negative start.
        int indexStart_help = help_link.indexOf("از پشتیبان کمک بگیرید");
        int indexEnd_help = 21;
        SpannableString ss = new SpannableString(help_link);
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View textView) {
                Intent intent = new Intent(PasswordReset.this, Help.class).putExtra("login", true);
                startActivity(intent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {// override updateDrawState
                ds.setUnderlineText(true);
                ds.setColor(Color.WHITE);
            }
        };
        ss.setSpan(clickableSpan, indexStart_help, indexStart_help + indexEnd_help, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        Txt_support_q.setTextColor(ContextCompat.getColor(this, R.color.TEXT_COLOR_STATIC));
        Txt_support_q.setText(ss);
        // LinkMovementMethod is what makes the span receive taps; the transparent highlight hides
        // the tap highlight.
        Txt_support_q.setMovementMethod(LinkMovementMethod.getInstance());
        Txt_support_q.setHighlightColor(Color.TRANSPARENT);

        // Needs both a non-empty field and an accepted format. On pass, the dialog shows and the
        // countdown starts before the network check, so the button is disabled at once; NetCheck
        // cancels the countdown again if the check fails.
        resetpass.setOnClickListener(view -> {

            if (!edit_email.getText().toString().equals("") && allowEnter) {
                waiting_dialog(true);
                startOTPTimer();
                NetAsync(view);
            } else {
                Txt_alert.setText("لطفاً ایمیل یا شماره همراه را به‌درستی وارد کنید.");
            }

        });

        edit_email.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Runs before every edit, but the flag lets the sample fade in only on the first
                // edit after the field was last empty.
                if (!emailAnimate) {
                    TxtEmailGuide_sample.setAlpha(1);
                    Animation fadeUp = AnimationUtils.loadAnimation(PasswordReset.this, R.anim.fade_in_up);
                    TxtEmailGuide_sample.startAnimation(fadeUp);
                    emailAnimate = true;
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The value is trimmed for validation only; the request tasks later read the
                // untrimmed field text.
                String input = edit_email.getText().toString().trim();

                // Emptying the field hides the sample, re-arms its fade-in, restores the white
                // outline and blocks the reset button.
                if (input.isEmpty()) {
                    Animation fadeDown = AnimationUtils.loadAnimation(PasswordReset.this, R.anim.fade_out_down);
                    TxtEmailGuide_sample.startAnimation(fadeDown);
                    emailAnimate = false;
                    resetEmailFieldState();
                    allowEnter = false;
                    return;
                }

                // Digits with an optional leading '+' take the phone path; anything else,
                // including digits mixed with letters, is checked as an email address. Here \d
                // matches only ASCII digits, so a number typed in Persian digits goes to the email
                // check and is rejected.
                if (input.matches("^\\+?\\d+$")) {
                    TxtEmailGuide_sample.setText("مثال: 09121234567");
                    // Three accepted forms: 11 digits starting with 09, +98 followed by 10 digits,
                    // or an optional '+' and 8 to 15 digits not starting with 0. For example
                    // 09121234567 passes the first; 0912123456 (10 digits) fails the first and,
                    // starting with 0, the third, so it is outlined red; 12345678 passes the
                    // third.
                    boolean isIran = input.matches("^09\\d{9}$");
                    boolean isIranIntl = input.matches("^\\+98\\d{10}$");
                    boolean isOtherIntl = input.matches("^\\+?[1-9]\\d{7,14}$");

                    if (!isIran && !isIranIntl && !isOtherIntl) {
                        edit_email.setBackground(ContextCompat.getDrawable(PasswordReset.this, R.drawable.round_shape_round_outline_red));
                        allowEnter = false;
                    } else {
                        resetEmailFieldState();
                        allowEnter = true;
                    }

                } else {
                    TxtEmailGuide_sample.setText("مثال: example@gmail.com");
                    // Patterns.EMAIL_ADDRESS decides; a match restores the white outline and
                    // allows the request.
                    if (Patterns.EMAIL_ADDRESS.matcher(input).matches()) {
                        resetEmailFieldState();
                        allowEnter = true;
                    } else {
                        edit_email.setBackground(ContextCompat.getDrawable(PasswordReset.this, R.drawable.round_shape_round_outline_red));
                        allowEnter = false;
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }

        });

        // Fires the final step when the code field holds exactly eight characters, whether typed
        // or set by the SMS receiver. A ninth character does not fire it again, deleting back to
        // eight does, and the clear done by ProcessForPass (length 0) does not.
        edit_pass.addTextChangedListener(new TextWatcher() {

            public void afterTextChanged(Editable edit_username) {
            }

            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
                if (edit_pass.getText().toString().length() == 8) {

                    // Uses the last ProcessForPass reply; before any reply the initial false sends
                    // the code to ProcessRegister.
                    if (registered) {
                        new ProcessLogin().execute();
                    } else {
                        new ProcessRegister().execute();
                    }
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Dismissing the dialog and cancelling the countdown keep them from touching this screen's
        // window and views after it is gone; unregistering is wrapped so any error is only logged.
        waiting_dialog(false);
        cancelOTPTimer();
        if (smsReceiver != null) {
            try {
                unregisterReceiver(smsReceiver);
            } catch (Exception e) {
                Log.e(TAG, "Error unregistering receiver", e);
            }
        }
        super.onDestroy();
    }

    private void resetEmailFieldState() {
        edit_email.setBackground(ContextCompat.getDrawable(PasswordReset.this, R.drawable.round_shape_round_outline_white));
    }

    public static String getUsernameOrRandom() {
        // Generate a random 7-digit number (1000000 to 9999999)
        int randomNumber = new Random().nextInt(9000000) + 1000000;
        // nextInt(9000000) yields 0 to 8999999, so e.g. 3821930 gives "m_4821930"; the result is
        // always "m_" plus seven digits.
        return "m_" + randomNumber;
    }

    /**
     * Starts the request chain: NetCheck, then ProcessForPass if the check succeeds.
     */
    public void NetAsync(View view) {
        new NetCheck().execute();
    }

    /**
     * Shows a short toast built from toast_layout, its text in an asset font loaded on each call,
     * placed 50 px above the bottom edge.
     */
    private void MyToast(String txt) {
        LayoutInflater inflater = getLayoutInflater();
        //Specify the path to the existing layout with root layout id and inflate it
        View layout = inflater.inflate(R.layout.toast_layout,
                (ViewGroup) findViewById(R.id.toast_layout_root));
        //Set the text to be displayed
        TextView text = (TextView)
                //Get the view and extract the text view you want to change the text to be displayed in
                layout.findViewById(R.id.text);
        text.setText(txt);
        //Access the font from assets
        Typeface tf = Typeface.createFromAsset(getAssets(), "fonts/Bmankan_edit.ttf");
        text.setTypeface(tf);

        //Set the toast with parameters
        Toast toast = new Toast(getApplicationContext());
        //Position the toast from the bottom
        toast.setGravity(Gravity.BOTTOM, 0, 50);
        toast.setDuration(Toast.LENGTH_SHORT);
        //Set the layout to be made into a toast
        toast.setView(layout);
        toast.show();
    }

    /**
     * Any '@' means email; otherwise, including an empty field, the input counts as a phone
     * number. Code must run this before reading noEmail.
     */
    private void checkEmail() {
        noEmail = !edit_email.getText().toString().contains("@");
    }


    /**
     * Each replaceAll pattern is a single digit with no regex meaning, so it matches literally;
     * other characters pass unchanged, e.g. "۰۹۱۲" becomes "0912" and "+۹۸" becomes "+98".
     */
    private String replaceArabicNumbers(String input) {
        // Convert Persian (Eastern Arabic) numerals to Western Arabic
        return input.replaceAll("۱", "1")
                    .replaceAll("۲", "2")
                    .replaceAll("۳", "3")
                    .replaceAll("۴", "4")
                    .replaceAll("۵", "5")
                    .replaceAll("۶", "6")
                    .replaceAll("۷", "7")
                    .replaceAll("۸", "8")
                    .replaceAll("۹", "9")
                    .replaceAll("۰", "0");
    }

    /**
     * Built once in onCreate and reused by waiting_dialog; the spinner animation is attached here,
     * not on each show.
     */
    private void load_dialog() {
        waiting_dialog = new Dialog(this);
        waiting_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        waiting_dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        waiting_dialog.setContentView(R.layout.progress_dialog_mankan);
        ImageView image = (ImageView) waiting_dialog.findViewById(R.id.img_progress);
        Animation animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.rotate_line);
        image.startAnimation(animation);
    }

    /**
     * Shows or hides the shared dialog; any exception from show or dismiss is swallowed, so a call
     * while the window is gone does not crash.
     */
    private void waiting_dialog(boolean dialog) {

        try {
            if (dialog) waiting_dialog.show();
            else waiting_dialog.dismiss();
        } catch (Exception e) {
        }
    }

    /**
     * Starts listening for an incoming SMS meant for this app; the task listeners only log whether
     * listening started, and the message itself arrives through the receiver built in
     * registerSMSReceiver.
     */
    private void startSMSListener() {
        Task<Void> task = SmsRetriever.getClient(this).startSmsRetriever();

        task.addOnSuccessListener((OnSuccessListener<Void>) v -> {
            // SMS retriever started successfully
            Log.d(TAG, "SMS Retriever started successfully");
        });

        task.addOnFailureListener(e -> {
            // SMS retriever failed to start
            Log.e(TAG, "Failed to start SMS Retriever", e);
        });
    }

    private void registerSMSReceiver() {
        smsReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Only SMS Retriever broadcasts are handled; the status chooses between reading
                // the message and handling a timeout, and any other status is ignored.
                if (SmsRetriever.SMS_RETRIEVED_ACTION.equals(intent.getAction())) {
                    Bundle extras = intent.getExtras();
                    Status status = (Status) extras.get(SmsRetriever.EXTRA_STATUS);

                    switch (status.getStatusCode()) {
                        case CommonStatusCodes.SUCCESS:
                            // Get SMS message contents
                            String message = (String) extras.get(SmsRetriever.EXTRA_SMS_MESSAGE);
                            if (message != null) {
                                // A found code is written into the password field, which fires the
                                // password watcher; only an eight-character code starts login or
                                // registration, so a 4 to 6 digit match just fills the field. The
                                // countdown is then cancelled, re-enabling the button.
                                String otp = extractOTPFromMessage(message);
                                if (otp != null) {
                                    // Auto-fill the OTP
                                    edit_pass.setText(otp);

                                    // Reveals the password sample once, as the email watcher does
                                    // for its own sample.
                                    if (!PasswordAnimate) {
                                        TxtPassGuide_sample.setAlpha(1);
                                        Animation fadeUp = AnimationUtils.loadAnimation(PasswordReset.this, R.anim.fade_in_up);
                                        TxtPassGuide_sample.startAnimation(fadeUp);
                                        PasswordAnimate = true;
                                    }

                                    MyToast("کد تایید دریافت شد: " + otp);

                                    // Cancel the timer since OTP is received
                                    cancelOTPTimer();
                                }
                            }
                            break;
                        // The retriever stopped waiting with no matching SMS; cancelling the
                        // countdown lets the user request a new code at once.
                        case CommonStatusCodes.TIMEOUT:
                            Log.d(TAG, "SMS Retriever timeout");
                            MyToast("زمان دریافت کد به پایان رسید");
                            cancelOTPTimer();
                            break;
                    }
                }
            }
        };

        // SEND_PERMISSION limits deliveries to senders holding the SMS Retriever permission.
        IntentFilter intentFilter = new IntentFilter(SmsRetriever.SMS_RETRIEVED_ACTION);

        // Android 13+ requires an explicit export flag
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // The broadcast comes from Google Play services, another app, so the receiver is
            // registered with RECEIVER_EXPORTED.
            registerReceiver(smsReceiver, intentFilter, SmsRetriever.SEND_PERMISSION, null, Context.RECEIVER_EXPORTED);
        } else {
            registerReceiver(smsReceiver, intentFilter, SmsRetriever.SEND_PERMISSION, null);
        }
    }

    /**
     * Tries patterns in order and returns the first hit, or null when none matches or an exception
     * occurs: a whole-word eight-character alphanumeric token not inside AppHash; if a keyword is
     * present, an eight-character token after it, then any eight-character alphanumeric run; a
     * whole-word run of 4 to 6 digits; a whole-word alphanumeric token of 6 to 10 characters. E.g.
     * "Code Ab12Cd34" returns "Ab12Cd34" at the first step.
     */
    private String extractOTPFromMessage(String message) {
        try {
            // Look for an 8-character alphanumeric code
            Pattern pattern = Pattern.compile("\\b[A-Za-z0-9]{8}\\b");
            Matcher matcher = pattern.matcher(message);

            if (matcher.find()) {
                // Only the first eight-character word is tested; if it lies within AppHash, the
                // search moves on to the later patterns rather than to the next word.
                String candidate = matcher.group(0);
                // Exclude if it is part of the app hash
                if (AppHash == null || !AppHash.contains(candidate)) {
                    return candidate;
                }
            }

            // Alternative patterns for different SMS formats
            if (message.contains("کد تایید") || message.contains("کد بازیابی") || message.contains("رمز")) {
                // Extract the code after keywords
                pattern = Pattern.compile("(?:کد تایید|کد بازیابی|رمز)[:\\s]+([A-Za-z0-9]{8})");
                matcher = pattern.matcher(message);
                if (matcher.find()) {
                    return matcher.group(1);
                }

                // Fallback - any 8-char alphanumeric
                pattern = Pattern.compile("[A-Za-z0-9]{8}");
                // This run need not be a whole word: inside a longer token such as ABCDEFGHIJK it
                // returns ABCDEFGH.
                matcher = pattern.matcher(message);
                if (matcher.find()) {
                    return matcher.group(0);
                }
            }

            // Generic OTP patterns (4-6 digits)
            pattern = Pattern.compile("\\b\\d{4,6}\\b");
            // Reached when no eight-character code was found; e.g. "code 4821" returns "4821".
            matcher = pattern.matcher(message);
            if (matcher.find()) {
                return matcher.group(0);
            }

            // Try 6-10 character alphanumeric tokens (avoiding Base64 symbols)
            pattern = Pattern.compile("\\b[A-Za-z0-9]{6,10}\\b");
            matcher = pattern.matcher(message);
            if (matcher.find()) {
                String candidate = matcher.group(0);
                if (!candidate.contains("+") && !candidate.contains("/")) {
                    return candidate;
                }
            }
        } catch (Exception e) {
            Log.e(TAG, "Error extracting OTP", e);
        }

        return null;
    }

    /**
     * Keeps the last signature the helper returns; with none, AppHash stays null, which
     * extractOTPFromMessage allows for.
     */
    private void getAppHash() {
        AppSignatureHelper appSignature = new AppSignatureHelper(this);
        for (String signature : appSignature.getAppSignatures()) {
            Log.d(TAG, "App Hash: " + signature);
            AppHash = signature;
        }
    }

    /**
     * Disables the reset button for two minutes and shows the time left on it; a call while a
     * countdown runs returns at once and leaves it unchanged.
     */
    private void startOTPTimer() {
        if (isTimerRunning) {
            return; // Prevent multiple timers
        }

        // Disable the reset password button
        resetpass.setEnabled(false);
        resetpass.setAlpha(0.5f);

        isTimerRunning = true;

        otpTimer = new CountDownTimer(120000, 1000) { // 2 minutes = 120000 milliseconds
            @Override
            public void onTick(long millisUntilFinished) {
                // Example: 95000 ms left gives 1 minute and 35 seconds, shown as (01:35); ticks
                // come about once a second.
                long minutes = millisUntilFinished / 1000 / 60;
                long seconds = (millisUntilFinished / 1000) % 60;

                String timeLeft = String.format("ارسال مجدد (%02d:%02d)", minutes, seconds);
                resetpass.setText(timeLeft);
            }

            // Restores the button with the resend text and clears the flag so the next click can
            // start a fresh countdown.
            @Override
            public void onFinish() {
                // Timer finished, re-enable the button
                resetpass.setText("ارسال مجدد رمز یکبار مصرف");
                resetpass.setEnabled(true);
                resetpass.setAlpha(1.0f);
                isTimerRunning = false;
            }
        }.start();
    }

    /**
     * Stops the countdown early and restores the button as onFinish does; before any countdown
     * exists it does nothing, and after one has ended it only resets the button again.
     */
    private void cancelOTPTimer() {
        if (otpTimer != null) {
            otpTimer.cancel();
            resetpass.setText("ارسال مجدد رمز یکبار مصرف");
            resetpass.setEnabled(true);
            resetpass.setAlpha(1.0f);
            isTimerRunning = false;
        }
    }

    /**
     * Colors the status and navigation bars and asks for dark icons on both.
     */
    private void setTheme() {
        ColorStatusBar colorStatusBar = new ColorStatusBar();
        colorStatusBar.darkenStatusBar(PasswordReset.this, R.color.egg_login_screen);

        // dark status bar icons:
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        getWindow().setNavigationBarColor(getResources().getColor(R.color.egg));

        // The light navigation bar flag exists from API 27; it is OR-ed in so the light status bar
        // flag set above is kept.
        if (Build.VERSION.SDK_INT >= 27) {
            View decor = getWindow().getDecorView();
            decor.setSystemUiVisibility(decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR);
        }
    }

    /**
     * Sends the entered identifier and the code to loginUser. On success it stores the returned
     * user and opens PreLoad; any other success value falls back to ProcessRegister.
     */
    private class ProcessLogin extends AsyncTask<String, String, JSONObject> {

        private String email;
        private String password;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            waiting_dialog(true);

            // Uses noEmail as last set by checkEmail in ProcessForPass or ProcessRegister; phone
            // input becomes the number plus the '@users.example' suffix.
            if (noEmail) {
                email = edit_email.getText().toString() + "@users.example";
            } else
                email = (edit_email.getText().toString());
            password = edit_pass.getText().toString();
        }

        @Override
        protected JSONObject doInBackground(String... args) {
            try {
                UserFunctions userFunction = new UserFunctions();
                JSONObject json = userFunction.loginUser(email, password);
                if (json == null) {
                    Log.e("login", "Null JSON returned from server");
                    return json;
                }
                Log.d("login", "JSON: " + json);
                return json;
            } catch (Exception e) {
                Log.e("login", "Exception in doInBackground", e);
            }
            return null;
        }

        @Override
        protected void onPostExecute(JSONObject json) {
            // Null covers both a null server reply and an exception in doInBackground.
            if (json == null) {
                waiting_dialog(false);
                Txt_alert.setText("هنگام ارتباط خطایی رخ داده است، چند دقیقه بعد مجدد تلاش کنید");
                return;
            }
            try {
                if (json.getString(KEY_SUCCESS) != null) {
                    String res = json.getString(KEY_SUCCESS);
                    if (Integer.parseInt(res) == 1) {

                        DatabaseHandler_User db = new DatabaseHandler_User(getApplicationContext());
                        JSONObject json_user = json.getJSONObject("user");

                        // Runs logoutUser before storing the new user, in the same order as
                        // ProcessRegister.
                        UserFunctions logout = new UserFunctions();
                        logout.logoutUser(getApplicationContext());

                        db.addUser(json_user.getString(KEY_USERNAME), json_user.getString(KEY_PHONE), json_user.getString(KEY_EMAIL), json_user.getString(KEY_UID), json_user.getString(KEY_CREATED_AT), json_user.getString(KEY_CREATED_PERSIAN));
                        session.setLogin(true);

                        // PreLoad opens two seconds later on the main looper, with CLEAR_TOP; the
                        // dialog is dismissed at the end of this method, not when the new screen
                        // opens.
                        Handler handler = new Handler(Looper.getMainLooper());
                        Runnable openPreLoad = () -> {
                            // Launch prelaunch Activity
                            Intent PreLoadActivity = new Intent(getApplicationContext(), PreLoad.class);
                            PreLoadActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(PreLoadActivity);
                            // Close this screen
                            finish();
                        };
                        handler.postDelayed(openPreLoad, 2000);

                    } else {
                        // A reply with any success value other than 1 tries registration instead,
                        // reading the same fields again.
                        new ProcessRegister().execute();
                    }

                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Also reached after a JSONException, so the dialog closes in that case too.
            waiting_dialog(false);
        }
    }

    /**
     * Checks that a network is connected and that the server's test URL answers 200, then hands
     * over to ProcessForPass; each failure sets errorMsg and hides the dialog.
     */
    private class NetCheck extends AsyncTask<String, String, Boolean> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Boolean doInBackground(String... args) {
            ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo nInfo = cm.getActiveNetworkInfo();

            if (nInfo != null && nInfo.isConnected()) {
                try {
                    URL url = new URL("https://service.example/control/test.php");
                    HttpURLConnection urlc = (HttpURLConnection) url.openConnection();
                    try {
                        // Only the connect phase is limited, to 3000 ms.
                        urlc.setConnectTimeout(3000);
                        urlc.connect();
                        // Any other status, such as 404 or 500, counts as failure.
                        if (urlc.getResponseCode() == 200) {
                            return true;
                        } else {
                            errorMsg = "هنگام ارتباط خطایی رخ داده است، چند دقیقه بعد مجدد تلاش کنید";
                            waiting_dialog(false);
                            return false;
                        }
                    } finally {
                        urlc.disconnect();
                    }
                } catch (MalformedURLException e1) {
                    errorMsg = "هنگام ارتباط خطایی رخ داده است، چند دقیقه بعد مجدد تلاش کنید";
                    waiting_dialog(false);
                    e1.printStackTrace();
                } catch (IOException e) {
                    errorMsg = "هنگام ارتباط خطایی رخ داده است، چند دقیقه بعد مجدد تلاش کنید";
                    waiting_dialog(false);
                    e.printStackTrace();
                }
            } else {
                errorMsg = "اتصال اینترنت خود را چک کنید";
                waiting_dialog(false);
            }
            return false;
        }

        @Override
        protected void onPostExecute(Boolean th) {

            // On success the dialog stays up until ProcessForPass finishes; on failure the
            // countdown is cancelled so the button works again, and the message from
            // doInBackground is shown.
            if (th) {
                new ProcessForPass().execute();
            } else {
                cancelOTPTimer();
                Txt_alert.setText(errorMsg);
            }
        }
    }

    /**
     * Creates an account from the entered identifier, the eight-character code as password, a
     * random username and the current Persian date and time, then opens AddInformation on success.
     */
    private class ProcessRegister extends AsyncTask<String, String, JSONObject> {

        private String username;
        private String phone;
        private String email;
        private String password;
        private String created_persian;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            checkEmail();
            // Phone input, with Persian digits converted, is used as the phone and, with the
            // '@users.example' suffix, as the email; an email address instead gets the placeholder
            // phone of eleven zeros.
            if (noEmail) {
                email = replaceArabicNumbers(edit_email.getText().toString() + "@users.example");
                phone = replaceArabicNumbers(edit_email.getText().toString());
            } else {
                email = edit_email.getText().toString();
                phone = "00000000000";
            }
            username = getUsernameOrRandom();
            password = edit_pass.getText().toString();

            // get time
            String shamsi_now = PersianDate.getCurrentShamsidate();
            // Formatted in the default time zone as HH:mm:ss, then each part is re-parsed as an
            // integer to drop leading zeros, e.g. 09:05:07 becomes 9:5:7.
            @SuppressLint("SimpleDateFormat") DateFormat df = new SimpleDateFormat("HH:mm:ss");
            Calendar cals = Calendar.getInstance();
            Date time = cals.getTime();
            df.setTimeZone(TimeZone.getDefault());
            String time_created_full = df.format(time);

            String[] array = time_created_full.split(":");
            String hour = array[0];
            hour = Integer.parseInt(hour) + "";
            String minute = array[1];
            minute = Integer.parseInt(minute) + "";
            String second = array[2];
            second = Integer.parseInt(second) + "";
            time_created_full = hour + ":" + minute + ":" + second;

            // Shamsi date, a space, then that time.
            created_persian = shamsi_now + " " + time_created_full;
        }

        @Override
        protected JSONObject doInBackground(String... args) {
            UserFunctions userFunction = new UserFunctions();
            return userFunction.registerUser(username, phone, email, password, created_persian);
        }

        @Override
        protected void onPostExecute(JSONObject json) {
            try {
                // The reply must carry both 'success' and 'error'; a missing key raises
                // JSONException, which is only printed.
                if (json.getString(KEY_SUCCESS) != null) {
                    Txt_alert.setText("");
                    String res = json.getString(KEY_SUCCESS);
                    String red = json.getString(KEY_ERROR);
                    if (Integer.parseInt(res) == 1) {
                        Txt_alert.setText("ثبت نـام انجـام شد");

                        DatabaseHandler_User db = new DatabaseHandler_User(getApplicationContext());
                        JSONObject json_user = json.getJSONObject("user");

                        // Clear all previous data in database
                        UserFunctions logout = new UserFunctions();
                        logout.logoutUser(getApplicationContext());
                        db.addUser(json_user.getString(KEY_USERNAME), json_user.getString(KEY_PHONE), json_user.getString(KEY_EMAIL),
                                json_user.getString(KEY_UID), json_user.getString(KEY_CREATED_AT), json_user.getString(KEY_CREATED_PERSIAN));

                        // A fresh SessionManager replaces the field before the login flag is set.
                        session = new SessionManager(getApplicationContext());
                        session.setLogin(true);
                        // Launch the add information screen
                        Intent upanel = new Intent(PasswordReset.this, AddInformation.class);
                        // Clear activities above the target
                        upanel.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        waiting_dialog(false);
                        startActivity(upanel);
                        // Close this screen
                        finish();
                    } else if (Integer.parseInt(red) == 2) {
                        // Error 2 only closes the dialog with no message; error 3 also reports an
                        // invalid email.
                        waiting_dialog(false);
                    } else if (Integer.parseInt(red) == 3) {
                        waiting_dialog(false);
                        Txt_alert.setText("آدرس ایمیـل صحیح نیست");
                    }

                }
            } catch (JSONException e) {
                e.printStackTrace();

            }
        }
    }

    // Requests a one-time password for the entered email or phone number
    private class ProcessForPass extends AsyncTask<String, String, JSONObject> {

        /**
         * Identifier with Persian digits replaced by Western ones, read on the UI thread before
         * the background call.
         */
        private String EmailAddress;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            EmailAddress = edit_email.getText().toString();
            EmailAddress = replaceArabicNumbers(EmailAddress);

            // Reveals the code entry area as soon as the request starts.
            relativePass.setVisibility(View.VISIBLE);
        }

        @Override
        protected JSONObject doInBackground(String... args) {

            // noEmail is decided from the field text; a phone number is sent with the
            // '@users.example' suffix, and AppHash is sent with either form.
            checkEmail();
            UserFunctions userFunction = new UserFunctions();
            if (noEmail) {
                return userFunction.forPassOTP(EmailAddress + "@users.example", AppHash);
            } else {
                return userFunction.forPassOTP(EmailAddress, AppHash);
            }

        }

        @Override
        protected void onPostExecute(JSONObject json) {
            try {
                if (json.getString(KEY_SUCCESS) != null) {
                    Txt_alert.setText("");
                    String res = json.getString(KEY_SUCCESS);
                    String red = json.getString(KEY_ERROR);
                    // Reply 1 clears the code field, says whether the code went by SMS (phone
                    // input) or email, and sets registered so an eight-character code goes to
                    // ProcessLogin; reply 2 clears registered so it goes to ProcessRegister;
                    // anything else shows a generic error.
                    if (Integer.parseInt(res) == 1) {
                        waiting_dialog(false);
                        edit_pass.setText("");
                        if (noEmail) {
                            Txt_alert.setText("پیامک بازیابی برای شما ارسال شد.");
                        } else {
                            Txt_alert.setText("ایمیل بازیابی برای شما ارسال شد، پوشه spam ایمیل خود را نیز چک بفرمایید");
                        }
                        registered = true;

                    } else if (Integer.parseInt(res) == 2) {
                        Txt_alert.setText("رمز یکبار مصرف ارسال شد");
                        waiting_dialog(false);
                        registered = false;

                    } else {
                        waiting_dialog(false);
                        Txt_alert.setText("خطایی روی داده است");
                    }

                }
            } catch (Exception e) {
                // Catching Exception also covers a null reply, so the dialog closes in that case
                // too.
                waiting_dialog(false);
                e.printStackTrace();
            }
        }

    }

}
