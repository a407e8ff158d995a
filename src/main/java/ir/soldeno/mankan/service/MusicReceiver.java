/*
 * Turns an ACTION_STOP_MUSIC broadcast into a STOP_MUSIC_ACTION start command sent to
 * MusicService, leaving the actual stopping to the service; any other action is ignored.
 */
package ir.soldeno.mankan.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class MusicReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if ("ACTION_STOP_MUSIC".equals(intent.getAction())) {
            // Send an intent to stop the music service
            Intent stopIntent = new Intent(context, MusicService.class);
            stopIntent.setAction("STOP_MUSIC_ACTION");
            context.startService(stopIntent);
            Log.i("MusicReceiver", "Stop music intent sent to service");
        }
    }
}
