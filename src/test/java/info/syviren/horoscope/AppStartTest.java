/*
 * Robolectric tests of the app's start from LoadingActivity. With the local ad-config server
 * running, they check the banner and interstitial ids that end up in AdConfigLoader.AdConfig. With
 * an address where nothing answers, they check that the ids come from string resources. After a
 * declined consent, they check that the next start asks again for nothing and that AppLovin keeps
 * the refusal. visibleTexts walks the view tree depth-first to print what the home screen shows.
 */
package info.syviren.horoscope;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;

import adconfig.AdConfigServer;
import com.applovin.sdk.AppLovinPrivacySettings;

import info.syviren.daily.horoscope.R;

/**
 * The app's start as a phone runs it, followed to the home screen, whose visible texts it prints
 * (the README's start command).
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void newUserLandsOnHomeWithTheServersAdIds() throws Exception {
        Activity home = Apps.startHome().get();
        // Seven simulated seconds let delayed start-up work, such as the banner being added, run
        // before the screen is read.
        Apps.idleFor(Duration.ofSeconds(7));
        // These literals are the ids the test expects from the server that startHome runs, not the
        // ones in the string resources.
        assertEquals("ca-app-pub-3940256099942544/6300978111", AdConfigLoader.AdConfig.bannerId);
        assertEquals("ca-app-pub-3940256099942544/8691691433", AdConfigLoader.AdConfig.interstitialId);
        StringBuilder screen = new StringBuilder("Screen: " + home.getLocalClassName());
        visibleTexts(home.getWindow().getDecorView(), screen);
        System.out.println(screen);
        assertTrue(screen.toString(), home.findViewById(R.id.btGoToZodiac).isShown());
        assertTrue(screen.toString(), home.findViewById(R.id.banner_container).isShown());
    }

    @Test
    public void withTheConfigServerDownTheIdsComeFromTheStrings() throws Exception {
        // Port 1 on the loopback address has no server listening, so fetching the config fails and
        // the loader falls back to the resource strings.
        Activity home = Apps.startHome("127.0.0.1:1").get();
        assertEquals(home.getString(R.string.bannerId1), AdConfigLoader.AdConfig.bannerId);
        assertEquals(home.getString(R.string.insterstitialId1), AdConfigLoader.AdConfig.interstitialId);
    }

    @Test
    public void aDeclinedConsentIsKeptOnTheNextStart() throws Exception {
        AdConfigServer server = AdConfigServer.start(0);
        try {
            System.setProperty("adconfig.host", "127.0.0.1:" + server.getPort());
            Apps.start(LoadingActivity.class, new Intent());
            ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
            Apps.nextStarted();
            // Clearing the ids and the record of dialogs means the second start must fetch the ids
            // again, and any new consent form would be detected.
            AdConfigLoader.AdConfig.bannerId = AdConfigLoader.AdConfig.interstitialId = null;
            ShadowAlertDialog.reset();

            Apps.start(LoadingActivity.class, new Intent());
            // No dialog shows that the stored refusal was reused instead of the user being asked
            // again.
            assertNull(ShadowAlertDialog.getLatestAlertDialog());
            Activity home = Apps.follow(MainActivity.class).get();
            assertEquals("ca-app-pub-3940256099942544/6300978111", AdConfigLoader.AdConfig.bannerId);
            assertEquals("ca-app-pub-3940256099942544/8691691433", AdConfigLoader.AdConfig.interstitialId);
            // The refusal still reaches AppLovin as its consent setting.
            assertFalse(AppLovinPrivacySettings.hasUserConsent(home));
        } finally {
            server.stop();
        }
    }

    private static void visibleTexts(View view, StringBuilder out) {
        // isShown is false whenever the view or any ancestor is hidden, so the whole hidden
        // subtree is skipped.
        if (!view.isShown()) {
            return;
        }
        // Only text views with text are collected, buttons included as TextView subclasses, each
        // on its own indented line.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append("\n  ").append(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                visibleTexts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
