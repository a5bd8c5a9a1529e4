/*
 * Exercises the home and settings screens under Robolectric: the delayed buttons and the screens
 * they open, the background music toggle, the daily notification alarm, and when the rate prompt
 * appears. Preferences are read back through BillingUtils and alarms through the
 * ShadowAlarmManager returned by alarms(). Started screens are read through opened, which also
 * checks the target class. Permission results are fed straight into onRequestPermissionsResult
 * with request code 1, so no system prompt is involved.
 */
package info.syviren.horoscope;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlarmManager;
import android.app.NotificationManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.MediaPlayer;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.DialogFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import info.syviren.daily.horoscope.R;
import notifications.NotificationScheduler;
import preferences.BillingUtils;

/** The home screen: navigation, music, the daily notification and the rate prompt. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    /**
     * The navigation buttons stay invisible until seven seconds of looper time pass. The zodiac
     * and profile buttons both open ChooseActivity, told apart by key_tipo 0 and 1. The privacy
     * link opens WebViewActivity with the page address under URL_KEY.
     */
    @Test
    public void buttonsAppearAfterSevenSecondsAndOpenTheirScreens() throws Exception {
        // Checked before the looper runs: Robolectric runs the roulette's 10 s turn at once.
        MainActivity home = Apps.build(MainActivity.class, null).create().get();
        assertNotNull(home.findViewById(R.id.ivRuleta).getAnimation());
        View zodiac = home.findViewById(R.id.btGoToZodiac);
        assertEquals(View.INVISIBLE, zodiac.getVisibility());
        Apps.idleFor(Duration.ofSeconds(7));
        assertEquals(View.VISIBLE, zodiac.getVisibility());

        zodiac.performClick();
        assertEquals(0, opened(ChooseActivity.class).getIntExtra("key_tipo", -1));
        home.findViewById(R.id.btPerfiles).performClick();
        assertEquals(1, opened(ChooseActivity.class).getIntExtra("key_tipo", -1));
        home.findViewById(R.id.btCompatibilidad).performClick();
        opened(CompatibilidadActivity.class);
        home.findViewById(R.id.btWhatSign).performClick();
        opened(WhatSignActivity.class);
        home.onClickSettings(null);
        opened(SettingsActivity.class);
        home.onClickPrivacyPolicy(null);
        assertEquals("https://policy.example/privacy",
                opened(WebViewActivity.class).getStringExtra(SettingsActivity.URL_KEY));
    }

    /**
     * The create listener collects every MediaPlayer the activity builds, so the test can reach
     * the first one and later the second. Turning sound off releases the player, leaving it in
     * END. Turning sound back on therefore needs a new player, which is checked as players.get(1).
     */
    @Test
    public void soundIconTogglesTheLoopingMusicAndIsRemembered() {
        List<MediaPlayer> players = new ArrayList<>();
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        MainActivity home = Apps.launch(MainActivity.class);
        ImageView sound = home.findViewById(R.id.ivSound);
        MediaPlayer music = players.get(0);
        assertEquals(R.raw.cosmos, shadowOf(music).getSourceResId());
        assertTrue(music.isPlaying() && music.isLooping());
        assertEquals(R.drawable.volume_on, shadowOf(sound.getDrawable()).getCreatedFromResId());

        sound.performClick();
        assertFalse(BillingUtils.isSoundEnabled());
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(music).getState());
        assertEquals(R.drawable.volume_off, shadowOf(sound.getDrawable()).getCreatedFromResId());
        sound.performClick(); // within 500 ms: ignored
        assertFalse(BillingUtils.isSoundEnabled());

        // Advancing 500 ms of looper time passes the lock on repeated clicks, so this click
        // counts.
        Apps.idleFor(Duration.ofMillis(500));
        sound.performClick();
        assertTrue(BillingUtils.isSoundEnabled());
        assertTrue(players.get(1).isPlaying());
    }

    /**
     * Launch asks for POST_NOTIFICATIONS, and granting it schedules an alarm repeating one day
     * apart. Firing that alarm posts a notification whose content intent opens LoadingActivity.
     */
    @Test
    public void grantedPermissionSchedulesTheDailyNotificationWhichOpensTheApp() {
        MainActivity home = Apps.launch(MainActivity.class);
        assertEquals(Manifest.permission.POST_NOTIFICATIONS,
                shadowOf(home).getLastRequestedPermission().requestedPermissions[0]);
        home.onRequestPermissionsResult(1, new String[] {Manifest.permission.POST_NOTIFICATIONS},
                new int[] {PackageManager.PERMISSION_GRANTED});
        ShadowAlarmManager.ScheduledAlarm alarm = alarms().peekNextScheduledAlarm();
        assertEquals(AlarmManager.INTERVAL_DAY, alarm.getIntervalMs());

        alarms().fireAlarm(alarm);
        Apps.idle();
        NotificationManager notifications = home.getSystemService(NotificationManager.class);
        // The PendingIntent shadow exposes the Intent it wraps, so the target class can be
        // compared by name.
        Intent open = shadowOf(shadowOf(notifications).getAllNotifications().get(0).contentIntent).getSavedIntent();
        assertEquals(LoadingActivity.class.getName(), open.getComponent().getClassName());
    }

    /**
     * Empty permission and result arrays, as delivered when a request is cancelled, are handled as
     * a denial.
     */
    @Test
    public void deniedPermissionTurnsNotificationsOffAndCancelsTheAlarm() {
        MainActivity home = Apps.launch(MainActivity.class);
        home.onRequestPermissionsResult(1, new String[0], new int[0]);
        assertFalse(BillingUtils.isNotificationsEnabled());
        assertNull(alarms().peekNextScheduledAlarm());
        NotificationScheduler.schedule(home); // notifications off: nothing is scheduled
        assertNull(alarms().peekNextScheduledAlarm());
    }

    /**
     * Without the permission, the switch stays off and sends the user to the app's notification
     * settings instead. Once the permission is granted, switching on schedules the alarm and
     * switching off cancels it.
     */
    @Test
    public void settingsSwitchNeedsThePermission() throws Exception {
        SettingsActivity settings = Apps.launch(SettingsActivity.class);
        SwitchCompat notifications = settings.findViewById(R.id.swNotifications);
        notifications.performClick();
        assertFalse(notifications.isChecked());
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, Apps.nextStarted().getAction());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        notifications.performClick();
        assertTrue(BillingUtils.isNotificationsEnabled());
        assertNotNull(alarms().peekNextScheduledAlarm());
        notifications.performClick();
        assertFalse(BillingUtils.isNotificationsEnabled());
        assertNull(alarms().peekNextScheduledAlarm());
    }

    /**
     * Launch one shows no prompt and launch two does. Rating opens the Play Store page, after
     * which launches three and four show none. From settings, onClickRate still shows the prompt.
     */
    @Test
    public void ratePromptShowsOnTheSecondLaunchUntilRated() throws Exception {
        assertNull(ratePrompt(Apps.launch(MainActivity.class)));
        DialogFragment prompt = ratePrompt(Apps.launch(MainActivity.class));
        AlertDialog dialog = (AlertDialog) prompt.getDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertEquals("https://play.google.com/store/apps/details?id=info.syviren.daily.horoscope",
                Apps.nextStarted().getDataString());
        Apps.launch(MainActivity.class);
        assertNull(ratePrompt(Apps.launch(MainActivity.class)));

        SettingsActivity settings = Apps.launch(SettingsActivity.class);
        settings.onClickRate(null);
        // DialogFragment.show commits its transaction asynchronously, so the looper must run
        // before the fragment can be found.
        Apps.idle();
        assertTrue(ratePrompt(settings).getDialog().isShowing());
    }

    /**
     * Returns null when no fragment tagged rate is attached, which is how an absent prompt is
     * detected.
     */
    private static DialogFragment ratePrompt(androidx.fragment.app.FragmentActivity activity) {
        return (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("rate");
    }

    /**
     * Takes the next started intent and fails unless it targets the given screen class.
     */
    private static Intent opened(Class<?> screen) throws InterruptedException {
        Intent intent = Apps.nextStarted();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private static ShadowAlarmManager alarms() {
        return shadowOf(RuntimeEnvironment.getApplication().getSystemService(AlarmManager.class));
    }
}
