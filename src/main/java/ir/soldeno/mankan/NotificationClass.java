/*
 * Posts a single big-text notification that opens the given intent when tapped. REQ serves as both
 * the channel ID and the PendingIntent request code, so REQ 5 gives channel "5" and request code
 * 5. The notification title also becomes the channel name.
 */
package ir.soldeno.mankan;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import androidx.core.app.NotificationCompat;

public class NotificationClass {

    private static NotificationManager mNM;

    public void MyNotify(Intent intent, String notificationTitle, String notificationMessage, String SubText, Context context, int REQ, int ic_Small_notification) {

        Bitmap largeIconBitmap = BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher_round);

        NotificationCompat.Builder notification_notif = new NotificationCompat.Builder(context, String.valueOf(REQ));
        PendingIntent pIntent = PendingIntent.getActivity(context, REQ, intent, PendingIntent.FLAG_IMMUTABLE);

        NotificationCompat.BigTextStyle contentBigText = new NotificationCompat.BigTextStyle();
        contentBigText.bigText(notificationMessage);
        contentBigText.setBigContentTitle(notificationTitle);
        contentBigText.setSummaryText("یک پیام جدید");

        notification_notif.setContentIntent(pIntent);

        notification_notif.setSmallIcon(ic_Small_notification);
        notification_notif.setContentTitle(notificationTitle);
        notification_notif.setContentText(notificationMessage);
        notification_notif.setPriority(Notification.PRIORITY_MAX);
        notification_notif.setStyle(contentBigText);
        notification_notif.setLargeIcon(largeIconBitmap);
        notification_notif.setAutoCancel(true);
        // mNM is static and reassigned on every call, so all instances share whichever manager was
        // fetched last.
        mNM = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        String CHANNEL_ID = String.valueOf(REQ);
        CharSequence name = notificationTitle;
        // NotificationChannel requires API 26. The channel is created again on every call, and an
        // existing ID keeps the importance it was first given.
        NotificationChannel mChannel = new NotificationChannel(CHANNEL_ID, name, NotificationManager.IMPORTANCE_DEFAULT);
        mNM.createNotificationChannel(mChannel);

        // The notification ID is fixed at 0, so each new notification replaces the previous one
        // posted by this method.
        mNM.notify(0, notification_notif.build());

    }
}
