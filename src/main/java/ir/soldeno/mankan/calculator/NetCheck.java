package ir.soldeno.mankan.calculator;

import android.content.Context;
import android.net.ConnectivityManager;

/**
 * Reports whether the device has an active network, as PremiumCalculator.checkNet does.
 */
public class NetCheck {
    private Context context;

    public NetCheck(Context context) {
        this.context = context;
    }

    public boolean isInternetAvailable() {
        ConnectivityManager conMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return conMgr.getActiveNetworkInfo() != null;
    }
}
