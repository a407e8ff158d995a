/*
 * Reads the "gift_coin" extra from the launching intent, picks a purchase screen from the market
 * string resource, passes the extra on to that screen with a fade transition, and then finishes
 * itself.
 */
package ir.soldeno.mankan.IAB;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import ir.soldeno.mankan.R;

public class IAB_reDirect extends Activity {
    /**
     * The "-" default survives only when getIntent() returns null; an intent without the extra
     * makes getStringExtra return null, and that null is forwarded.
     */
    private String gift_coin = "-";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(1);
        Intent oncreate = getIntent();
        if (oncreate != null) {
            this.gift_coin = oncreate.getStringExtra("gift_coin");
        }
        // Matching ignores case, so a resource value of "Myket" also selects the Myket screen.
        String major_markset = getResources().getString(R.string.market);
        // "direct" and "google" both open IAB_Noooma_Direct; any other market value opens nothing and the
        // activity just finishes.
        if (major_markset.equalsIgnoreCase("direct")) {
            Intent intent = new Intent(this, IAB_Noooma_Direct.class);
            intent.putExtra("gift_coin", this.gift_coin);
            startActivity(intent);
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        } else if (major_markset.equalsIgnoreCase("google")) {
            Intent intent2 = new Intent(this, IAB_Noooma_Direct.class);
            intent2.putExtra("gift_coin", this.gift_coin);
            startActivity(intent2);
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        } else if (major_markset.equalsIgnoreCase("myket")) {
            Intent intent3 = new Intent(this, IAB_Activity_myket.class);
            intent3.putExtra("gift_coin", this.gift_coin);
            startActivity(intent3);
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        }
        // Runs on every branch, so this activity never stays on the back stack.
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
