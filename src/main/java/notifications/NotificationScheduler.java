/*
 * Schedules and cancels a repeating daily alarm whose broadcast goes to NotificationReceiver.
 * schedule and cancel build the same PendingIntent, with request code 0 and the same component. As
 * a result, cancel removes the alarm that schedule set, and calling schedule again replaces the
 * existing alarm instead of adding a second one.
 */
package notifications;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import java.util.Calendar;

import preferences.BillingUtils;

/**
 * The daily notification: a daily alarm at 9:00 whose NotificationReceiver posts it.
 */
public final class NotificationScheduler {

    /** Sets the alarm, only while notifications are on. */
    public static void schedule(Context context) {
        if (!BillingUtils.isNotificationsEnabled()) {
            return;
        }
        // Starts from today at 9:00:00 local time; the milliseconds are left at their current
        // value.
        Calendar time = Calendar.getInstance();
        time.set(Calendar.HOUR_OF_DAY, 9);
        time.set(Calendar.MINUTE, 0);
        time.set(Calendar.SECOND, 0);
        // If 9:00 has already passed, the first alarm moves to tomorrow: scheduling at 14:30 first
        // fires the next morning.
        if (time.getTimeInMillis() <= System.currentTimeMillis()) {
            time.add(Calendar.DAY_OF_YEAR, 1);
        }
        // The alarm is inexact, so the system may deliver it somewhat after 9:00 and may group it
        // with other alarms.
        alarmManager(context).setInexactRepeating(AlarmManager.RTC_WAKEUP, time.getTimeInMillis(),
                AlarmManager.INTERVAL_DAY, alarmIntent(context));
    }

    public static void cancel(Context context) {
        alarmManager(context).cancel(alarmIntent(context));
    }

    private static AlarmManager alarmManager(Context context) {
        return (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
    }

    private static PendingIntent alarmIntent(Context context) {
        return PendingIntent.getBroadcast(context, 0, new Intent(context, NotificationReceiver.class),
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }
}
