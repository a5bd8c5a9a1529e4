/*
 * Robolectric tests of the interstitial and app-open ads for a non-premium user, driven through
 * the Apps helper. The first test goes from home to the zodiac chooser. It checks that returning
 * to the chooser shows no interstitial until picking a sign has started the forecast screen, and
 * that a later return then shows one. The second test sends the home screen to the background
 * twice. It checks that an app-open ad appears on the first return, and that none appears once
 * AppOpenAdManager.showAd is false.
 */
package info.syviren.horoscope;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import androidx.startup.InitializationProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import appopen.ads.AppOpenAdManager;

/** Ads for a non-premium user, on the stand-in SDKs. */
@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    @Test
    public void interstitialShowsOnReturningToChooseOnlyAfterPrepareAd() throws Exception {
        MainActivity home = Apps.startHome().get();
        ShadowDialog.getLatestDialog().dismiss(); // the app-open ad of the first screen
        home.onClickGoToZodiac(null);
        ActivityController<ChooseActivity> choose = Apps.follow(ChooseActivity.class);

        // A plain return to the chooser, made before any sign is picked, must show no
        // interstitial.
        choose.pause().stop().restart().resume();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        View aries = new View(choose.get());
        aries.setTag("0");
        choose.get().onClickForecast(aries);
        // Advances the main looper by two seconds so that work posted by the click can run before
        // the started intent is checked.
        Apps.idleFor(Duration.ofSeconds(2));
        Intent forecast = Apps.nextStarted();
        assertEquals(ForecastActivity.class.getName(), forecast.getComponent().getClassName());
        // Returning to the chooser after the forecast screen has opened is the step that must
        // bring up the interstitial.
        choose.pause().stop().restart().resume();
        Dialog interstitial = ShadowDialog.getLatestDialog();
        assertTrue(interstitial.isShowing());
    }

    @Test
    public void appOpenAdShowsOnReturnFromBackgroundUnlessSkipped() throws Exception {
        // The system's part: androidx.startup's provider, which Robolectric does not start.
        Robolectric.setupContentProvider(InitializationProvider.class);
        ActivityController<MainActivity> home = Apps.startHome();
        Dialog firstAd = ShadowDialog.getLatestDialog();
        assertTrue(firstAd.isShowing());
        firstAd.dismiss();
        Apps.idle();

        background(home);
        home.restart().resume();
        Dialog returnAd = ShadowDialog.getLatestDialog();
        // Requiring a distinct dialog shows that the return produced a new ad, rather than leaving
        // the first ad open.
        assertNotSame(firstAd, returnAd);
        assertTrue(returnAd.isShowing());
        returnAd.dismiss();
        Apps.idle();

        background(home);
        // With this static switch off, the same return to the foreground must show no ad.
        AppOpenAdManager.showAd = false;
        home.restart().resume();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    private static void background(ActivityController<MainActivity> home) {
        home.pause().stop();
        Apps.idleFor(Duration.ofSeconds(1)); // ProcessLifecycleOwner reports the stop 700 ms later
    }
}
