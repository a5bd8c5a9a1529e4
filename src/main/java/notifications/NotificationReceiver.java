/*
 * Posts the daily reminder each time its broadcast arrives. It first makes sure the notification
 * channel exists, then builds an immutable tap intent that starts LoadingActivity, and finally
 * posts the notification under a fixed id.
 */
package notifications;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import androidx.core.app.NotificationCompat;

import info.syviren.daily.horoscope.R;
import info.syviren.horoscope.LoadingActivity;

/**
 * Fired by NotificationScheduler's alarm: posts the daily notification, which opens the app.
 */
public class NotificationReceiver extends BroadcastReceiver {
    private static final String CHANNEL = "daily";

    @Override
    public void onReceive(Context context, Intent intent) {
        NotificationManager manager = context.getSystemService(NotificationManager.class);
        // Android ignores the creation of a channel that already exists, so creating it on every
        // broadcast keeps the channel present without a separate check.
        manager.createNotificationChannel(new NotificationChannel(CHANNEL,
                context.getString(R.string.notificationChannel), NotificationManager.IMPORTANCE_DEFAULT));
        PendingIntent open = PendingIntent.getActivity(context, 0,
                new Intent(context, LoadingActivity.class), PendingIntent.FLAG_IMMUTABLE);
        // Because the id is fixed at 1, each day's notification replaces the previous one instead
        // of stacking; auto-cancel removes it once the user taps it.
        manager.notify(1, new NotificationCompat.Builder(context, CHANNEL)
                .setSmallIcon(R.drawable.ic_notification)
                .setContentTitle(context.getString(R.string.notificationTitle))
                .setContentText(context.getString(R.string.notificationText))
                .setContentIntent(open)
                .setAutoCancel(true)
                .build());
    }
}
