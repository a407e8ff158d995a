/*
 * Posts system notifications under three fixed channels, choosing the channel, its name and the
 * small icon from small integer codes. Both public methods first call start, which loads the
 * Shamsi date, the latest and today's log rows and the app version into fields, and also sets
 * context. ShowNotification depends on that context, while ShowNotificationAlarm uses the context
 * it is given. ShowNotification keys the notification and its pending intent on the channel id, so
 * each new notification on a channel replaces the last one. ShowNotificationAlarm keys both on the
 * time this object was created.
 */
package ir.soldeno.mankan.mana;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import androidx.core.app.NotificationCompat;

import ir.soldeno.mankan.Date.PersianDate;
import ir.soldeno.mankan.GClass;
import ir.soldeno.mankan.R;
import ir.soldeno.mankan.calculator.calcVersion;
import ir.soldeno.mankan.database.DatabaseHandler_Coin;
import ir.soldeno.mankan.database.DatabaseHandler_mana;
import ir.soldeno.mankan.sync.DBController;
import ir.soldeno.mankan.sync.UpdateLogsClass;
import ir.soldeno.mankan.welcome.DatabaseHandler_User;
import ir.soldeno.mankan.welcome.Splash_activity;

import java.util.Calendar;
import java.util.HashMap;

public class NotifManager {


    /**
     * start fills id_temp, coin and weight from the log rows; each keeps its last value when
     * parsing fails.
     */
    private int id_temp,coin,hour;
    private HashMap<String, String> logs,logs_date;
    private DBController db_logs;
    private String hello ="",content ="",ShamsiDate,goal_num,challenge_data;
    private String TAG="NotifManager";
    private String medal,app_version;
    private Float weight;
    private UpdateLogsClass Uplogs = new UpdateLogsClass();
    private calcVersion mVersion = new calcVersion();
    private DatabaseHandler_Coin db_Coin;
    private HashMap<String,Object> challenge_list=new HashMap<>();
    /**
     * Captured once when the object is built and never refreshed, so every alarm notification from
     * one instance gets the same id and request code.
     */
    private Calendar now=Calendar.getInstance();
    private SharedPreferences state_panel;
    private SharedPreferences.Editor state_editor;
    private Notification notification;
    private NotificationCompat.Builder builder;
    private Context context;
    private PendingIntent contentIntent;
    private DatabaseHandler_mana db_mana;
    private static NotificationManager mNM;
    private DatabaseHandler_User db;
    private HashMap<String, String> user;

    /**
     * Reads today's log and the latest log on every call. If "id", "coin" or "weight" is absent
     * or not numeric, the remaining fields keep their previous values.
     */
    private void start() {
        ShamsiDate = PersianDate.getCurrentShamsidate();
        // ShowNotification reaches its notification service and resources through this context, so
        // start must run before it.
        context = GClass.getAppContext();
        db = new DatabaseHandler_User(context);
        user = new HashMap<>();
        db_logs = new DBController(context);
        logs = new HashMap<>();
        logs_date = new HashMap<>();
        db_Coin = new DatabaseHandler_Coin(context);
        logs = db_logs.getLogsDetails_last();
        logs_date = db_logs.getLogsDetails(ShamsiDate, ShamsiDate);
        app_version = mVersion.getMankanVersion();
        try {
            id_temp = Integer.parseInt(logs_date.get("id"));
            coin = Integer.parseInt(logs.get("coin"));
            weight = Float.parseFloat(logs.get("weight"));
        } catch (NumberFormatException | NullPointerException e) {
            // Log rows may not exist yet; these values are optional here.
        }
    }

    public void ShowNotification(String Title ,String Content ,int LargeIcon ,int SmallIcon, int channel, Intent pedometerIntentTemp)
    {
        start();
        Intent pedometerIntent = new Intent();
        NotificationManager mNotifationManager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);

        Bitmap largeIcon = BitmapFactory.decodeResource(context.getResources(),
                LargeIcon);

        // The code serves as the channel id string, the pending-intent request code and the
        // notification id. For example, channel 2 gives 999, channel "999" and id 999.
        int channelId = ChannelReqLoader(channel);
        NotificationChannel notificationChannel;
        notificationChannel = new NotificationChannel(channelId+"", ChannelNameLoader(channel), NotificationManager.IMPORTANCE_HIGH);
        // Creating a channel whose id already exists does not fail, so this runs on every call.
        // The channel is registered with high importance.
        mNotifationManager.createNotificationChannel(notificationChannel);

        // Without a caller intent, a tap opens Splash_activity, and CLEAR_TOP removes any
        // activities above an existing instance of it.
        if (pedometerIntentTemp == null) {
            pedometerIntent.setComponent(new ComponentName(context, Splash_activity.class));
            pedometerIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }
        else
            pedometerIntent = pedometerIntentTemp;

        // FLAG_UPDATE_CURRENT gives an existing pending intent with the same request code the
        // newest intent's extras instead of keeping the earlier ones.
        contentIntent = PendingIntent.getActivity(context, channelId, pedometerIntent,
                        PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        builder = new NotificationCompat.Builder(context, channelId + "");
        builder.setContentTitle(Title)
                .setContentText(Content)
                .setSmallIcon(IconLoader(SmallIcon))
                .setWhen(System.currentTimeMillis())
                .setContentIntent(contentIntent)
                .setLargeIcon(largeIcon)
                .build();
        // Notifying with the channel id replaces any notification still shown on that channel.
        mNotifationManager.notify(channelId, builder.build());
    }

    public void ShowNotificationAlarm(Context recivercontext,String Title ,String Content ,int LargeIcon ,int SmallIcon, int channel, Intent IntentTemp)
    {
        start();
        NotificationManager mNotifationManager = (NotificationManager)recivercontext.getSystemService(Context.NOTIFICATION_SERVICE);

        Bitmap largeIcon = BitmapFactory.decodeResource(recivercontext.getResources(),
                LargeIcon);
        int channelId = ChannelReqLoader(channel);
        NotificationChannel notificationChannel;
        notificationChannel = new NotificationChannel(String.valueOf(channelId), ChannelNameLoader(channel), NotificationManager.IMPORTANCE_HIGH);
        mNotifationManager.createNotificationChannel(notificationChannel);

        Intent intent = new Intent(Intent.CATEGORY_LAUNCHER);
        // NEW_TASK is needed because the context may belong to a broadcast receiver rather than an
        // activity. The caller's intent object itself receives the flag.
        if (IntentTemp != null)
            intent = IntentTemp.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        else
            intent.setComponent(new ComponentName(recivercontext, Splash_activity.class))
                    .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The cast keeps only the low 32 bits of the epoch milliseconds. Because now is fixed,
        // repeated calls on one instance reuse this code. With no update flag, a matching pending
        // intent that already exists is returned unchanged.
        int timeout = (int) now.getTimeInMillis();
        contentIntent = PendingIntent.getActivity(recivercontext, timeout, intent,
                        PendingIntent.FLAG_IMMUTABLE);

        builder = new NotificationCompat.Builder(recivercontext, String.valueOf(channelId));
        builder.setContentTitle(Title)
                .setContentText(Content)
                .setSmallIcon(IconLoader(SmallIcon))
                .setWhen(System.currentTimeMillis())
                .setContentIntent(contentIntent)
                .setLargeIcon(largeIcon)
                .setPriority(NotificationCompat.PRIORITY_MAX)
                .setCategory(Notification.CATEGORY_ALARM)
                .setVisibility(NotificationCompat.VISIBILITY_PUBLIC);
        // The time-based id keeps alarm notifications apart from the channel-keyed ones posted by
        // ShowNotification.
        mNotifationManager.notify((int) now.getTimeInMillis(), builder.build());
    }

    /**
     * Codes 1 and 2 get their own channel names; any other value, including 0 or a negative, falls
     * back to the general app channel name.
     */
    private String ChannelNameLoader(int channel) {
        String ret;
        if(channel == 1)
            ret = "اعلان موفقیت چالش";
        else if(channel == 2)
            ret = "اعلان گام شمار مانکن";
        else
            ret = "اعلان مانکن";

        return ret;
    }

    /**
     * Follows the same cases as ChannelNameLoader: 1 gives 998, 2 gives 999 and anything else
     * gives 997.
     */
    private int ChannelReqLoader(int channel) {
        int ret = 0;
        if(channel == 1)
            ret = 998;
        else if(channel == 2)
            ret = 999;
        else
            ret = 997;

        return ret;
    }

    /**
     * Codes 1 to 6 each pick a notification icon; any other code, such as 0 or 7, uses ic_mankan.
     */
    private int IconLoader(int SmallIcon) {
        int ret = 0;
        if(SmallIcon == 1)
            ret = R.drawable.ic_notification_goal;
        else if(SmallIcon == 2)
            ret = R.drawable.ic_notification_calori;
        else if(SmallIcon == 3)
            ret = R.drawable.ic_notification_water;
        else if(SmallIcon == 4)
            ret = R.drawable.ic_notification_burn;
        else if(SmallIcon == 5)
            ret = R.drawable.ic_notification_report;
        else if(SmallIcon == 6)
            ret = R.drawable.ic_notification_challenge;
        else
            ret = R.drawable.ic_mankan;

        return ret;
    }

    private void activityLoader() {
    }


}
