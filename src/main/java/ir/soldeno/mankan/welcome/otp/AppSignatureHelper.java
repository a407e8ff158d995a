/*
 * Builds one app hash for each signing certificate of the app's own package and skips any hash
 * that can't be made. An unknown package or no signatures gives an empty list. Each hash comes
 * from the package name and the certificate's character form.
 */
package ir.soldeno.mankan.welcome.otp;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.util.Base64;
import android.util.Log;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * The SMS Retriever app hash: for each signing certificate, SHA-256 of "package signature",
 * first 9 bytes, Base64 without padding, cut to 11 characters.
 */
public class AppSignatureHelper extends ContextWrapper {

    private static final String TAG = AppSignatureHelper.class.getSimpleName();

    public AppSignatureHelper(Context context) {
        super(context);
    }

    public ArrayList<String> getAppSignatures() {
        ArrayList<String> appCodes = new ArrayList<>();
        try {
            String packageName = getPackageName();
            // toCharsString, used below, gives each certificate as hex text, which goes into the
            // hashed string.
            Signature[] signatures = getPackageManager().getPackageInfo(packageName, PackageManager.GET_SIGNATURES).signatures;
            if (signatures == null) return appCodes;
            for (Signature signature : signatures) {
                String hash = hash(packageName, signature.toCharsString());
                if (hash != null) appCodes.add(hash);
            }
        } catch (PackageManager.NameNotFoundException e) {
            Log.e(TAG, "Unable to find package to obtain hash.", e);
        }
        return appCodes;
    }

    private static String hash(String packageName, String signature) {
        try {
            MessageDigest messageDigest = MessageDigest.getInstance("SHA-256");
            // The input is the package name, one space and the certificate text, encoded as UTF-8.
            messageDigest.update((packageName + " " + signature).getBytes(StandardCharsets.UTF_8));
            // 9 bytes are kept out of the 32 that SHA-256 gives.
            byte[] hashSignature = Arrays.copyOfRange(messageDigest.digest(), 0, 9);
            // 9 bytes encode to exactly 12 Base64 characters (9 / 3 × 4) with no padding, and
            // substring keeps the first 11.
            return Base64.encodeToString(hashSignature, Base64.NO_PADDING | Base64.NO_WRAP).substring(0, 11);
        } catch (NoSuchAlgorithmException e) {
            // SHA-256 has to be present on every Java platform, so in practice this branch doesn't
            // run.
            Log.e(TAG, "hash:NoSuchAlgorithm", e);
        }
        return null;
    }
}
