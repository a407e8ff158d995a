/*
 * Gathers app, device and locale details for display or reporting. These cover the app's version
 * name and code from the package manager, the platform release with its version-code name, device
 * name and brand, a market display name, the ANDROID_ID setting and two language codes. Each
 * method reads the application context, Build or Locale when called and keeps no state.
 */
package ir.soldeno.mankan.calculator;

import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import ir.soldeno.mankan.GClass;
import ir.soldeno.mankan.R;

import java.lang.reflect.Field;
import java.util.Locale;

public class calcVersion{

    public calcVersion() {
    }


    public String  getMankanVersion(){

        Context context = GClass.getAppContext();
        PackageManager pm = context.getPackageManager();

        PackageInfo info = null;

        try {
            // Flags 0 requests no extra package details. On NameNotFoundException info stays null
            // and the return line throws.
            info = pm.getPackageInfo(context.getPackageName(), 0);
        }
        catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return info.versionName;
    }


    public int  getMankanVersionNum(){

        Context context = GClass.getAppContext();
        PackageManager pm = context.getPackageManager();

        PackageInfo info = null;

        try {
            info = pm.getPackageInfo(context.getPackageName(), 0);
        }
        catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return info.versionCode;
    }


    public String getAndroidVersion() {

        String android = "android : ";
        android += Build.VERSION.RELEASE;

        // Scans every public field of Build.VERSION_CODES. getInt ignores its object argument for
        // static fields, and a non-int field throws and leaves codeName at -1. Each field whose
        // value equals SDK_INT is appended, giving "android : <release> : <NAME> : sdk=<n>", once
        // per matching name.
        final Field[] fields = Build.VERSION_CODES.class.getFields();
        int codeName = -1;



        for (final Field field : fields) {
            String fieldName = field.getName();
            try {
                codeName = field.getInt(new Object());
            }
            catch (IllegalArgumentException e) {
                codeName = -1;
                e.printStackTrace();
            }
            catch (IllegalAccessException e) {
                codeName = -1;
                e.printStackTrace();
            }
            catch (NullPointerException e) {
                codeName = -1;

                e.printStackTrace();
            }

            if (codeName == Build.VERSION.SDK_INT) {

                android = android + " : " + fieldName + " : sdk=" + codeName;

            }
        }



        return android;
    }


    public  String getDeviceName() {
        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;
        // startsWith is case-sensitive, so a model that repeats the manufacturer in different case
        // gets the manufacturer prefixed again.
        if (model.startsWith(manufacturer)) {
            return capitalize(model);
        } else {
            return capitalize(manufacturer) + " " + model;
        }
    }


    /**
     * Uppercases the first letter at the start and after each whitespace, leaving other characters
     * as they are; null or empty input returns unchanged. A leading non-letter keeps the flag set,
     * so "1st row" becomes "1St Row".
     */
    private  String capitalize(String s) {
        if (TextUtils.isEmpty(s)) {
            return s;
        }
        char[] arr = s.toCharArray();
        boolean capitalizeNext = true;
        String phrase = "";
        for (char c : arr) {
            if (capitalizeNext && Character.isLetter(c)) {
                phrase += Character.toUpperCase(c);
                capitalizeNext = false;
                continue;
            } else if (Character.isWhitespace(c)) {
                capitalizeNext = true;
            }
            phrase += c;
        }
        return phrase;
    }

    public  String getDeviceBrand() {
        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;
        if (model.startsWith(manufacturer)) {
            return capitalize(model);
        } else {
            return capitalize(manufacturer);
        }
    }


    /**
     * Compares the market string resource case-insensitively against five known keys; any other
     * value is returned unchanged as its own display name.
     */
    public String getMarketDisplay(){

        String market = GClass.getAppContext().getResources().getString(R.string.market);
        String market_final = "";


        if(market.equalsIgnoreCase("google")){
            market_final = "GooglePlay";
        }else if(market.equalsIgnoreCase("direct")){
            market_final = "appsite.example";
        }else if(market.equalsIgnoreCase("bazaar")){
            market_final = "CafeBazaar";
        }else if(market.equalsIgnoreCase("myket")){
            market_final = "Myket";
        }else if(market.equalsIgnoreCase("char")){
            market_final = "Charkhoneh";
        }else {
            market_final = market;
        }

        return market_final;
    }


    public String getAndroid_id(){

        ContentResolver cr = GClass.getAppContext().getContentResolver();
        @SuppressLint("HardwareIds") String android_id = Settings.Secure.getString(cr, Settings.Secure.ANDROID_ID);

        return android_id;
    }

    public String getDisplayLanguage(){

        // Only the language code of the default locale, such as "en".
        return Locale.getDefault().getLanguage();
    }

    public String getSystemLanguage(){

        // First locale of the system configuration, ignoring any locale the app sets on its own
        // resources; toString gives a form such as "en_US".
        return Resources.getSystem().getConfiguration().getLocales().get(0).toString();
    }

}
