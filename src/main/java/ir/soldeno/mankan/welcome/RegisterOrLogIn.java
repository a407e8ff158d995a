/*
 * Runs the entry screen that forwards an already logged-in user, opens the email registration
 * screen, or carries out Google sign-in against the app server. A Google result arrives in
 * onActivityResult, and the account's email and display name are kept in fields for a chain of
 * background tasks. NetCheck probes the network and the server, ProcessLogin asks the server to
 * log in by that email, and when the server does not report success ProcessRegister registers the
 * account with a random password. On success either task replaces the local user record, marks the
 * session logged in and opens the next screen. NetCheck opens the waiting dialog and it stays up
 * across the chain until a task closes it, so load_dialog must run before any task starts.
 */
package ir.soldeno.mankan.welcome;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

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
import com.google.firebase.messaging.FirebaseMessaging;

import ir.soldeno.mankan.ColorStatusBar;
import ir.soldeno.mankan.Date.PersianDate;
import ir.soldeno.mankan.R;
import ir.soldeno.mankan.calculator.FontCalculator;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.security.SecureRandom;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Random;
import java.util.TimeZone;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The inner AsyncTask classes read and write this activity's fields directly, so the Google fields
 * below act as the shared state between the UI thread and the background steps.
 */
public class RegisterOrLogIn  extends AppCompatActivity {

    // LogCat tag
    private static String TAG = ir.soldeno.mankan.welcome.RegisterOrLogIn.class.getSimpleName();

    private TextView RegisterBtn ;
    private TextView SignInGoogle;
    private Typeface typeface,typeface_Bold ,typeface_Medium;
    /**
     * Supplies the regular, medium, bold and icon typefaces that onCreate reads into the fields
     * above.
     */
    private FontCalculator fontCalc=new FontCalculator();
    private View rootView ;
    /**
     * Set from the Play services check in onCreate; when false, mGoogleSignInClient and mAuth stay
     * null and signIn only logs.
     */
    private boolean googlePlay=true;
    /**
     * Built once by load_dialog and shown or hidden only through waiting_dialog(boolean).
     */
    private Dialog waiting_dialog ;

    //Google
    private GoogleSignInClient mGoogleSignInClient;
    /**
     * Request code passed to startActivityForResult and matched in onActivityResult to pick out
     * the Google sign-in result.
     */
    private int RC_SIGN_IN = 9001;
    private FirebaseAuth mAuth;
    /**
     * Filled from the signed-in account in handleSignInResult and sent as the email by both
     * ProcessLogin and ProcessRegister.
     */
    private String GoogleEmail;
    /**
     * Read only in ProcessRegister to choose between the two duplicate-registration toasts.
     */
    private boolean noEmail=false;
    /**
     * Chooses the Google request path in ProcessLogin and ProcessRegister; reset to false whenever
     * sign-in or the connectivity check fails.
     */
    private boolean ByGoogle=false;
    /**
     * Written by NetCheck with the reason the check failed.
     */
    private String errorMsg ;
    /**
     * Sent as the username when ProcessRegister registers a Google account.
     */
    private  String googleName;

    // Session Manager Class
    private SessionManager session;
    private Typeface Icon;

    /**
     * Keys read from the server's JSON reply and from its nested "user" object.
     */
    private static final String KEY_SUCCESS = "success";
    private static String KEY_ERROR = "error";
    private static final String KEY_USERNAME = "username";
    private static final String KEY_EMAIL = "email";
    private static final String KEY_PHONE = "phone";
    private static final String KEY_UID = "uid";
    private static final String KEY_CREATED_AT = "created_at";
    private static final String KEY_CREATED_PERSIAN = "created_persian";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.register_or_login);

        session = new SessionManager(getApplicationContext());
        // A stored login skips this screen and goes straight to the splash activity.
        if(session.isLoggedIn()) {
            Intent intent = new Intent(ir.soldeno.mankan.welcome.RegisterOrLogIn.this, ir.soldeno.mankan.welcome.Splash_activity.class);
            startActivity(intent);
            finish();
        }

        // Must come before any task runs, because NetCheck.onPreExecute shows the dialog created
        // here.
        load_dialog();

        // [START config_signin]
        // Configure Google Sign In
        //Check google play
        googlePlay=isGooglePlayServicesAvailable(this);
        if(googlePlay) {
            GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                    .requestEmail()
                    .build();

            mGoogleSignInClient = GoogleSignIn.getClient(this, gso);
            // [END config_signin]
            mAuth = FirebaseAuth.getInstance();
            // Clears any account cached by the Google client, so the next sign-in attempt does not
            // reuse an earlier choice.
            signOut();
        }
        else {
            MyToast("گوگل پلی شما بروز نیست");
            googlePlay=false;
        }

        // Kept only to be passed to NetAsync, which does not use it.
        rootView = getWindow().getDecorView().findViewById(android.R.id.content);

        typeface= fontCalc.typeface();
        typeface_Medium=fontCalc.typeface_Medium();
        typeface_Bold=fontCalc.typeface_Bold();
        Icon = fontCalc.icon();


        RegisterBtn =   findViewById(R.id.ButtonReg);
        SignInGoogle =   findViewById(R.id.sign_up_button);


        RegisterBtn.setTypeface(typeface_Bold);
        SignInGoogle.setTypeface(typeface_Bold);

        // Listening SIGN IN button
        SignInGoogle.setOnClickListener(view -> {
            signIn();
        });

        RegisterBtn.setOnClickListener(view -> {
            Intent intent = new Intent(ir.soldeno.mankan.welcome.RegisterOrLogIn.this, ir.soldeno.mankan.welcome.Login_Activity.class);
            startActivity(intent);
            finish();
        });

        // [START retrieve_current_token]
        FirebaseMessaging.getInstance().getToken()
                .addOnCompleteListener(new OnCompleteListener<String>() {
                    @Override
                    public void onComplete(@NonNull Task<String> task) {
                        if (!task.isSuccessful()) {
                            Log.w(TAG, "Fetching FCM registration token failed", task.getException());
                            return;
                        }

                        // Get new FCM registration token
                        String token = task.getResult();

                        // Log
                        Log.d(TAG, token);
                    }
                });
        // [END retrieve_current_token]

        setTheme();
    }

    private void setTheme() {
        new ColorStatusBar().darkenStatusBar(this,R.color.egg_login_screen);

        // Replaces the decor view's visibility flags with just the light status bar flag.
        int visibility = getWindow().getDecorView().SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        getWindow().getDecorView().setSystemUiVisibility(visibility);
        getWindow().setNavigationBarColor(getResources().getColor(R.color.egg));
        // On API 27 and above the light navigation bar flag is ORed into the current flags, so the
        // status bar flag set above is kept.
        if (Build.VERSION.SDK_INT >= 27){
            View decorView = getWindow().getDecorView();
            int decorViewFlags = decorView.getSystemUiVisibility();
            decorViewFlags |= View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR;
            decorView.setSystemUiVisibility(decorViewFlags);
        }
    }

    // [START signout]
    private void signOut() {
        mGoogleSignInClient.signOut()
                .addOnCompleteListener(this, new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(@NonNull Task<Void> task) {

                    }
                });
    }


    /**
     * Inflates the custom toast layout, puts the text in it and shows it for the long duration, 50
     * px above the bottom edge.
     */
    private void MyToast(String text) {

        LayoutInflater inflater = getLayoutInflater();
        View layout_Toast = inflater.inflate(R.layout.toast_layout, (ViewGroup) findViewById(R.id.toast_layout_root));
        TextView text_Show = (TextView) layout_Toast.findViewById(R.id.text);

        text_Show.setText(text);

        Toast toast = new Toast(getApplicationContext());
        toast.setGravity(Gravity.BOTTOM, 0, 50);
        toast.setDuration(Toast.LENGTH_LONG);
        toast.setView(layout_Toast);
        toast.show();
    }


    // [START checkGooglePlay]
    public boolean isGooglePlayServicesAvailable(Activity activity) {
        GoogleApiAvailability googleApiAvailability = GoogleApiAvailability.getInstance();
        int status = googleApiAvailability.isGooglePlayServicesAvailable(activity);
        // Any status other than SUCCESS returns false; the Play services error dialog is shown
        // only when the user can resolve the problem.
        if(status != ConnectionResult.SUCCESS) {
            if(googleApiAvailability.isUserResolvableError(status)) {
                googleApiAvailability.getErrorDialog(activity, status, 2404).show();
            }
            return false;
        }
        return true;
    }
    // [END checkGooglePlay]

    // [START signin]
    private void signIn() {
        // Without Play services the click only logs, because the Google client was never created.
        if (googlePlay){
            Intent signInIntent = mGoogleSignInClient.getSignInIntent();
            startActivityForResult(signInIntent, RC_SIGN_IN);
            Log.d(TAG,"SignIn in google play");
        }
        else
            Log.d(TAG,"Not SignIn in google play");

    }
    // [END signin]

    @Override
    public void onActivityResult(int requestCode, int resultCode,
                                 Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the Google sign-in request is handled here; any other request code is passed to the
        // superclass only.
        if (requestCode == RC_SIGN_IN) {
            // The Task returned from this call is always completed, no need to attach
            // a listener.
            Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
            handleSignInResult(task);
        }
    }


    // [START handleSignInResult]
    private void handleSignInResult(Task<GoogleSignInAccount> completedTask) {

        try {
            // getResult throws ApiException when sign-in failed or was cancelled, which skips the
            // server steps below.
            GoogleSignInAccount account = completedTask.getResult(ApiException.class);

            String email = account.getEmail();
            Log.e("login", email);

            ByGoogle=true;
            GoogleEmail=account.getEmail();
            googleName=account.getDisplayName();
            // Starts the server chain only after the account fields are set, since the background
            // tasks read them.
            NetAsync(rootView);

        } catch (ApiException e) {
            // The ApiException status code indicates the detailed failure reason.
            // Please refer to the GoogleSignInStatusCodes class reference for more information.


            Log.w(TAG, "signInResult:failed code=" + e.getStatusCode());

            ByGoogle=false;

        }
    }
    // [END handleSignInResult]

    //This is an Async task class to check the connectivity
    public void NetAsync(View view) {
        new NetCheck().execute();
    }

    @Override
    protected void onStart() {
        // Log the account that is already signed in, if any
        GoogleSignInAccount account = GoogleSignIn.getLastSignedInAccount(this);
        // Only the display name is logged; the other account getters' return values are not kept.
        if (account != null) {
            String personName = account.getDisplayName();
            account.getGivenName();
            account.getFamilyName();
            account.getEmail();
            account.getId();
            account.getPhotoUrl();
            Log.e("login", String.valueOf(personName));
        }
        super.onStart();
    }

    //Async Task to check whether internet connection is working.
    @SuppressLint("StaticFieldLeak")
    private class NetCheck extends AsyncTask<String, String, Boolean> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Runs on the UI thread before the background work, so the dialog is visible while the
            // server is probed.
            waiting_dialog(true);
        }
        @Override
        protected Boolean doInBackground(String... args) {
            /**
             Gets current device state and checks for working internet connection by contacting the app server.
             **/
            ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo netInfo = cm.getActiveNetworkInfo();
            // A missing or disconnected network skips the HTTP probe and falls through to the
            // failure path with a connection error message.
            if (netInfo != null && netInfo.isConnected()) {

                try {
                    URL url = new URL("https://app-server.example/control/test.php");
                    HttpURLConnection urlc = (HttpURLConnection) url.openConnection();
                    try {
                        // Only the connect timeout is set, at 5000 ms.
                        urlc.setConnectTimeout(5000);
                        urlc.connect();
                        // Only HTTP 200 counts as a working server; the finally block disconnects
                        // even when true is returned here.
                        if (urlc.getResponseCode() == 200) {
                            return true;
                        }
                    } finally {
                        urlc.disconnect();
                    }
                    errorMsg="هنگام ارتباط خطایی رخ داده است، چند دقیقه بعد مجدد تلاش کنید";
                } catch (MalformedURLException e1) {
                    errorMsg="هنگام ارتباط خطایی رخ داده است، چند دقیقه بعد مجدد تلاش کنید";
                    e1.printStackTrace();
                } catch (IOException e) {
                    errorMsg="هنگام ارتباط خطایی رخ داده است، چند دقیقه بعد مجدد تلاش کنید";
                    e.printStackTrace();
                }
            }
            else {
                errorMsg="اتصال اینترنت خود را چک کنید";
            }
            // Every failure path ends here: the Google account is signed out and ByGoogle cleared,
            // so the next attempt starts from sign-in again.
            signOut();
            ByGoogle=false;
            return false;
        }
        @Override
        protected void onPostExecute(Boolean th) {
            // On success the dialog stays open and ProcessLogin takes over closing it; on failure
            // it is closed here.
            if(th){
                new ProcessLogin().execute();
            }
            else {
                waiting_dialog(false);

            }
        }
    }//End of Async task



    //Start Background thread to get Register
    @SuppressLint("StaticFieldLeak")
    private class ProcessRegister extends AsyncTask<String, String, JSONObject> {

        /**
         * In the Google path only phone and created_persian are set; the other fields are used
         * only when ByGoogle is false.
         */
        String email, password, username, phone ,created_persian;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // Every registration from this screen sends this fixed phone value.
            phone = "00000000000";

            String FullTim = PersianDate.getCurrentShamsidate();
            Date date = Calendar.getInstance().getTime();
            DateFormat formatter = new SimpleDateFormat("HH:mm:ss");
            formatter.setTimeZone(TimeZone.getDefault());
            String GregorianTime = formatter.format(date);
            String[] arrOfTime = GregorianTime.split(":");
            // parseInt drops leading zeros, so "09:05:03" becomes "9:5:3".
            GregorianTime=Integer.parseInt(arrOfTime[0])+":"+Integer.parseInt(arrOfTime[1])+":"+Integer.parseInt(arrOfTime[2]); //Convert

            // created_persian is the Shamsi date, a space, then the time built above, e.g. the
            // date followed by " 9:5:3".
            FullTim=FullTim+" "+GregorianTime;
            created_persian=FullTim;
        }

        @Override
        protected JSONObject doInBackground(String... args) {
            Log.e(TAG,"ProcessRegister");
            UserFunctions userFunction = new UserFunctions();
            JSONObject json;
            // A Google registration has no user-chosen password, so an 8-character random one from
            // random() is sent.
            if(ByGoogle) {
                json = userFunction.registerUser(googleName, phone, GoogleEmail,random(),created_persian);
            }
            else
                json = userFunction.registerUser(username, phone, email, password,created_persian);

            return json;
        }

        @Override
        protected void onPostExecute(JSONObject json) {

            try {

                // Both keys are read before the branch; if either is missing a JSONException jumps
                // to the catch, which closes the dialog.
                String res = json.getString(KEY_SUCCESS);//"success"
                String red = json.getString(KEY_ERROR); //"error"

                // A success of 1 wins; only otherwise is the error code examined.
                if(Integer.parseInt(res) == 1){
                    DatabaseHandler_User db = new DatabaseHandler_User(getApplicationContext());
                    JSONObject json_user = json.getJSONObject("user");
                    UserFunctions logout = new UserFunctions();
                    // logoutUser calls resetTables before addUser, so the stored user row comes
                    // only from this reply.
                    logout.logoutUser(getApplicationContext());
                    db.addUser(json_user.getString(KEY_USERNAME), json_user.getString(KEY_PHONE),json_user.getString(KEY_EMAIL), json_user.getString(KEY_UID), json_user.getString(KEY_CREATED_AT) ,json_user.getString(KEY_CREATED_PERSIAN) );

                    // Updating session manager and save information
                    session = new SessionManager(getApplicationContext());
                    session.setLogin(true);
                    Intent upanel = new Intent(ir.soldeno.mankan.welcome.RegisterOrLogIn.this, ir.soldeno.mankan.welcome.AddInformation.class);
                    // FLAG_ACTIVITY_CLEAR_TOP removes activities above an existing AddInformation
                    // instance in the task, if one is present.
                    upanel.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    waiting_dialog(false);
                    startActivity(upanel);
                    finish();
                }

                else if(Integer.parseInt(red) == 2){
                    waiting_dialog(false);
                    // In the Google case the Google account is also signed out and ByGoogle
                    // cleared, so a retry has to go through sign-in again.
                    if(noEmail)
                        MyToast("قبلا با این شماره همراه ثبت نام انجام شده است");
                    else {
                        MyToast("قبلا با این آدرس ایمیل ثبت نام انجام شده است");
                        signOut();
                        ByGoogle=false;
                    }
                }

                else if(Integer.parseInt(red) == 3){
                    waiting_dialog(false);
                }
                else if(Integer.parseInt(red) == 1){
                    waiting_dialog(false);
                }

            } catch (JSONException e) {
                Log.e(TAG,"error: "+ e.getMessage());
                e.printStackTrace();
                waiting_dialog(false);
            }
        }
    }//End Background thread to get Register


    //Start Background thread to get Login
    @SuppressLint("StaticFieldLeak")
    private class ProcessLogin extends AsyncTask<String, String, JSONObject> {

        String email, password;
        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected JSONObject doInBackground(String... args) {

            try {
                UserFunctions userFunction = new UserFunctions();

                JSONObject json;
                // A Google login sends only the email; the other path sends email and password.
                if(ByGoogle) {
                    json = userFunction.loginUserGoogle(GoogleEmail);
                }
                else
                    json = userFunction.loginUser(email, password);

                if (json == null) {
                    Log.e("login", "Null JSON returned from server");
                } else {
                    Log.d("login", "JSON: " + json);
                }
                return json;
            } catch (Exception e) {
                Log.e("login", "Exception in doInBackground", e);
                return null;
            }
        }

        @Override
        protected void onPostExecute(JSONObject json) {

            // A null reply closes the dialog and stops the chain without trying to register.
            if (json == null) {
                waiting_dialog(false);
                return;
            }

            try {
                json.getString(KEY_SUCCESS);
                String res = json.getString(KEY_SUCCESS);
                Log.e(TAG,"google: "+res);
                // Success "1" stores the user and session and opens PreLoad; any other value falls
                // through to registration.
                if(Integer.parseInt(res) == 1){
                    DatabaseHandler_User db = new DatabaseHandler_User(getApplicationContext());
                    JSONObject json_user = json.getJSONObject("user");

                    UserFunctions logout = new UserFunctions();
                    logout.logoutUser(getApplicationContext());
                    // As in ProcessRegister, the user tables are reset first, so only the returned
                    // user is stored.
                    db.addUser(json_user.getString(KEY_USERNAME), json_user.getString(KEY_PHONE),json_user.getString(KEY_EMAIL), json_user.getString( KEY_UID ), json_user.getString(KEY_CREATED_AT) ,json_user.getString(KEY_CREATED_PERSIAN));


                    // User Logged In
                    session.setLogin(true);

                    Intent dashboard = new Intent(getApplicationContext(), PreLoad.class);
                    dashboard.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    waiting_dialog(false);
                    startActivity(dashboard);

                    // Close Login Screen
                    finish();

                }else{
                    // The dialog stays open here because ProcessRegister closes it in every branch
                    // that finishes; for example, a reply with success "0" leads to registration.
                    new ProcessRegister().execute();
                    Log.e(TAG,"آدرس ایمیل یا کلمه عبور درست نیست");
                }

            } catch (JSONException e) {
                e.printStackTrace();
                waiting_dialog(false);
            }

        }
    }//End Background thread to get Login



    private void waiting_dialog(boolean dt){
        // Any exception from show or dismiss is ignored, so a dialog that cannot be shown or is
        // already gone does not stop the flow.
        try{
            if (dt){ //open
                waiting_dialog.show();
            }
            else {
                waiting_dialog.dismiss();
            }
        }
        catch (Exception e){

        }
    }

    private void load_dialog(){
        // Uses the activity as context, so this must run after onCreate has begun and before any
        // task calls waiting_dialog.
        waiting_dialog= new Dialog(this);

        waiting_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        waiting_dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        waiting_dialog.setContentView(R.layout.progress_dialog_mankan);

        // load animation
        ImageView progressImage= (ImageView) waiting_dialog.findViewById(R.id.img_progress);
        // The rotate animation starts on the progress image once, when the dialog is built, not
        // each time it is shown.
        Animation anim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.rotate_line);
        progressImage.startAnimation(anim);
    }


    /**
     * Builds an 8-character string from a SecureRandom, used as the password for Google
     * registrations.
     */
    public static String random() {
        Random generator = new SecureRandom();
        StringBuilder randomStringBuilder = new StringBuilder();
        int randomLength = 8;
        char tempChar;
        for (int i = 0; i < randomLength; i++){
            // nextInt(96) yields 0 to 95, so each char code lies in 32 to 127: a draw of 33 gives
            // code 65, 'A', and a draw of 0 gives a space.
            tempChar = (char) (generator.nextInt(96) + 32);
            randomStringBuilder.append(tempChar);
        }
        return randomStringBuilder.toString();
    }

}
