package info.syviren.horoscope;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;

import adconfig.AdConfigServer;

/** Runs the app's screens the way the system does: starts them and follows the app's own intents. */
final class Apps {

    static <T extends Activity> ActivityController<T> build(Class<T> screen, Intent intent) {
        // The device can play the app's sounds (Robolectric's player knows none by default).
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        return Robolectric.buildActivity(screen, intent);
    }

    static <T extends Activity> ActivityController<T> start(Class<T> screen, Intent intent) {
        ActivityController<T> controller = build(screen, intent).setup();
        idle();
        return controller;
    }

    static <T extends Activity> T launch(Class<T> screen) {
        return start(screen, new Intent(RuntimeEnvironment.getApplication(), screen)).get();
    }

    /** The app's start with the config-server stand-in here: launcher, consent given, home screen. */
    static ActivityController<MainActivity> startHome() throws Exception {
        AdConfigServer server = AdConfigServer.start(0);
        try {
            return startHome("127.0.0.1:" + server.getPort());
        } finally {
            server.stop();
        }
    }

    static ActivityController<MainActivity> startHome(String configHost) throws Exception {
        System.setProperty("adconfig.host", configHost);
        ActivityController<LoadingActivity> loading = start(LoadingActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), LoadingActivity.class));
        // The consent form (the device is in Spain, where consent is required).
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ActivityController<MainActivity> home = follow(MainActivity.class);
        loading.pause().stop().destroy(); // the system ends the launcher, which finished itself
        return home;
    }

    /**
     * The next activity the app starts (permission requests, which the system answers, aside),
     * waiting up to 10 s while background work and the main looper run.
     */
    static Intent nextStarted() throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        Intent intent;
        while (((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) == null
                || PackageManager.ACTION_REQUEST_PERMISSIONS.equals(intent.getAction()))
                && System.currentTimeMillis() < end) {
            idle();
            Thread.sleep(10);
        }
        assertNotNull("no activity was started", intent);
        return intent;
    }

    /** Starts the screen that the app asked for, which must be the given one. */
    static <T extends Activity> ActivityController<T> follow(Class<T> screen) throws InterruptedException {
        Intent intent = nextStarted();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return start(screen, intent);
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void idleFor(Duration duration) {
        shadowOf(Looper.getMainLooper()).idleFor(duration);
    }
}
