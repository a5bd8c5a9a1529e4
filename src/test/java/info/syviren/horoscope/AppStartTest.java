package info.syviren.horoscope;

import static org.junit.Assert.assertEquals;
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
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;

import adconfig.AdConfigServer;

/**
 * The app's start as a phone runs it: LoadingActivity with the config-server stand-in on this
 * machine, followed to the home screen, whose visible texts it prints (the README's start command).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "es-rES")
public class AppStartTest {

    @Test
    public void newUserLandsOnHomeWithTheServersAdIds() throws Exception {
        AdConfigServer server = AdConfigServer.start(0);
        System.setProperty("adconfig.host", "127.0.0.1:" + server.getPort());
        try {
            Apps.launch(LoadingActivity.class);
            // The consent form of the User Messaging Platform stand-in (consent is required in Spain).
            ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            Activity home = Apps.follow(MainActivity.class);
            Apps.idleFor(Duration.ofSeconds(7));
            assertEquals("ca-app-pub-3940256099942544/6300978111", AdConfigLoader.AdConfig.bannerId);
            assertEquals("ca-app-pub-3940256099942544/8691691433", AdConfigLoader.AdConfig.interstitialId);
            StringBuilder screen = new StringBuilder("Screen: " + home.getLocalClassName());
            visibleTexts(home.getWindow().getDecorView(), screen);
            System.out.println(screen);
            assertTrue(screen.toString(), home.findViewById(info.syviren.daily.horoscope.R.id.btGoToZodiac).isShown());
        } finally {
            server.stop();
        }
    }

    private static void visibleTexts(View view, StringBuilder out) {
        if (!view.isShown()) {
            return;
        }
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
