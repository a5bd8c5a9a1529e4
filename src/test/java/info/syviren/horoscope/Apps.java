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
import java.util.function.BooleanSupplier;

import adconfig.AdConfigServer;

/** Runs the app's screens the way the system does: starts them and follows the app's own intents. */
final class Apps {

    static <T extends Activity> ActivityController<T> build(Class<T> screen, Intent intent) {
        // The device can play the app's sounds (Robolectric's player knows none by default); an hour
        // long, since Robolectric's looping player spins when the clock jumps past a track's end.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3_600_000, 0));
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

    /** A sign's screen, as the app opens it. */
    static <T extends Activity> T launch(Class<T> screen, int sign) {
        return start(screen, sign).get();
    }

    static <T extends Activity> ActivityController<T> start(Class<T> screen, int sign) {
        return start(screen, new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("key_zodiac", sign));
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

    /** The next activity the app starts (permission requests, which the system answers, aside). */
    static Intent nextStarted() throws InterruptedException {
        Intent[] intent = new Intent[1];
        await(() -> (intent[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null
                && !PackageManager.ACTION_REQUEST_PERMISSIONS.equals(intent[0].getAction()));
        assertNotNull("no activity was started", intent[0]);
        return intent[0];
    }

    /** Runs the main looper while background work goes on, until done or 10 s have passed. */
    static void await(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            idle();
            Thread.sleep(10);
        }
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
