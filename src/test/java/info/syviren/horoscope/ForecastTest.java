/*
 * Drives the sign chooser and the forecast screen under Robolectric, checking which forecast a
 * tapped sign opens, how taps are refused without a usable network, how a failed or abandoned load
 * ends, and the share row. Screens are started and followed through the shared Apps helpers. Each
 * sign is reached by its index tag through SignsTest.sign; the assertions show 0 is Aries and 11
 * is Piscis. Loading is asynchronous, so tests wait with Apps.await or advance the clock with
 * Apps.idleFor before reading views. Dialogs are read back through ShadowAlertDialog, which
 * returns the most recent one.
 */
package info.syviren.horoscope;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import forecast.ForecastData;
import forecast.ForecastLoader;
import info.syviren.daily.horoscope.R;

/** Picking a sign, its daily forecast, and sharing it. */
@RunWith(RobolectricTestRunner.class)
public class ForecastTest {

    /**
     * Two signs are opened from the same chooser to show that the name, the dates and the
     * astral-weather text all depend on the index. The banner check only requires that the
     * container's first child has gained at least one view.
     */
    @Test
    public void aTappedSignOpensItsForecastWithTheBanner() throws Exception {
        Apps.startHome().get().onClickGoToZodiac(null);
        ActivityController<ChooseActivity> choose = Apps.follow(ChooseActivity.class);
        ForecastActivity aries = forecastOf(choose, 0);
        ForecastActivity piscis = forecastOf(choose, 11);
        assertEquals("Aries", text(aries, R.id.tvZodiacName));
        assertEquals("Piscis", text(piscis, R.id.tvZodiacName));
        assertEquals("20 feb – 20 mar", text(piscis, R.id.tvDates));
        assertNotEquals(text(aries, R.id.tvPronosticoClimaAstral), text(piscis, R.id.tvPronosticoClimaAstral));
        ViewGroup banner = piscis.findViewById(R.id.bannerContainer);
        assertTrue(((ViewGroup) banner.getChildAt(0)).getChildCount() > 0);
    }

    /**
     * Three rounds on sign 3. With no active network the tap gives the noNetwork dialog. With a
     * network but background data restricted it gives a fresh dialog and no screen, even after
     * three seconds. Once the restriction is lifted, the tap opens the forecast with key_zodiac 3.
     * The saved NetworkInfo is put back before the second round, so only the restriction differs.
     */
    @Test
    public void withoutNetworkTheDialogShowsAndNothingOpens() throws Exception {
        ChooseActivity choose = Apps.launch(ChooseActivity.class);
        ConnectivityManager connectivity = choose.getSystemService(ConnectivityManager.class);
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(null);
        tap(choose, 3);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(choose.getString(R.string.noNetwork), shadowOf(dialog).getTitle());
        dialog.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        Apps.idle();

        shadowOf(connectivity).setActiveNetworkInfo(network);
        shadowOf(connectivity).setRestrictBackgroundStatus(ConnectivityManager.RESTRICT_BACKGROUND_STATUS_ENABLED);
        tap(choose, 3);
        // assertNotSame proves a new dialog was shown, rather than the dismissed one still being
        // reported.
        assertNotSame(dialog, ShadowAlertDialog.getLatestAlertDialog());
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        Apps.idleFor(Duration.ofSeconds(3));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        ShadowAlertDialog.getLatestAlertDialog().onBackPressed(); // closed without its button
        Apps.idle();
        shadowOf(connectivity).setRestrictBackgroundStatus(ConnectivityManager.RESTRICT_BACKGROUND_STATUS_DISABLED);
        tap(choose, 3);
        Apps.idleFor(Duration.ofSeconds(2));
        assertEquals(3, Apps.nextStarted().getIntExtra("key_zodiac", -1));
    }

    /**
     * Sign 4 gives different texts on day 0 and day 1, while day 2 repeats day 0, so for this sign
     * the entries cycle every two days. Index 12 lies past the twelve signs and yields null.
     */
    @Test
    public void forecastTakesTheSignsEntriesInTurnByDay() {
        ForecastLoader loader = new ForecastLoader();
        ForecastData day0 = loader.getForecast(RuntimeEnvironment.getApplication(), 4, 0);
        ForecastData day1 = loader.getForecast(RuntimeEnvironment.getApplication(), 4, 1);
        assertNotEquals(day0.getAstralWeather(), day1.getAstralWeather());
        assertEquals(day0.getAstralWeather(),
                loader.getForecast(RuntimeEnvironment.getApplication(), 4, 2).getAstralWeather());
        assertNull(loader.getForecast(RuntimeEnvironment.getApplication(), 12, 0));
    }

    /**
     * Sign 12 has no data, so the load fails. The wait skips past the progress dialog to the next
     * dialog, which must be the errorServer one, and its button finishes the screen.
     */
    @Test
    public void withoutDataTheErrorDialogClosesTheScreen() throws Exception {
        ForecastActivity forecast = Apps.launch(ForecastActivity.class, 12);
        Apps.await(() -> !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(forecast.getString(R.string.errorServer), shadowOf(dialog).getTitle());
        dialog.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        Apps.idle();
        assertTrue(forecast.isFinishing());
    }

    /**
     * The screen is destroyed while the sign-12 load is still running. If that load still reached
     * the screen, the latest dialog would be the error dialog instead of this same progress
     * dialog.
     */
    @Test
    public void leavingDuringTheLoadClosesItsDialogAndDropsTheLoad() throws Exception {
        ActivityController<ForecastActivity> forecast = Apps.start(ForecastActivity.class, 12);
        AlertDialog progress = ShadowAlertDialog.getLatestAlertDialog();
        forecast.pause().stop().destroy();
        assertFalse(progress.isShowing());
        // Real time passes here, not only the looper clock, giving work off the main thread time
        // to complete before the looper is drained.
        Thread.sleep(2500);
        Apps.idle();
        assertSame(progress, ShadowAlertDialog.getLatestAlertDialog()); // no error dialog on the closed screen
    }

    /**
     * Scrolling to the child's full height puts the card at the bottom, where it must be visible
     * at once. Back at the top it fades out, so the check waits one second for the fade to end.
     */
    @Test
    public void theCardFadesInAtTheBottomAndOutAtTheTop() throws Exception {
        ForecastActivity forecast = loaded(Apps.launch(ForecastActivity.class, 2));
        ScrollView scroll = forecast.findViewById(R.id.svProsnostico);
        View card = forecast.findViewById(R.id.rlCuadro);
        scroll.scrollTo(0, scroll.getChildAt(0).getHeight());
        assertEquals(View.VISIBLE, card.getVisibility());
        scroll.scrollTo(0, 0);
        Apps.idleFor(Duration.ofSeconds(1));
        assertEquals(View.INVISIBLE, card.getVisibility());
    }

    @Test
    public void shareRowSendsToInstalledAppsAndCopiesForTheOthers() throws Exception {
        ForecastActivity forecast = loaded(Apps.launch(ForecastActivity.class, 5));
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true); // only installed apps open
        View share = forecast.findViewById(R.id.ivShare);
        // The share icon toggles the row: the first click shows the copy icon and the second hides
        // it again.
        share.performClick();
        assertTrue(forecast.findViewById(R.id.ivCopy).isShown());
        share.performClick();
        assertFalse(forecast.findViewById(R.id.ivCopy).isShown());

        // Nothing resolves WhatsApp's intent, so starting it fails and a toast is shown instead.
        forecast.findViewById(R.id.ivWhatsApp).performClick();
        assertEquals(forecast.getString(R.string.notInstalled), ShadowToast.getTextOfLatestToast());

        ComponentName twitter = new ComponentName("com.twitter.android", "com.twitter.Composer");
        shadowOf(forecast.getPackageManager()).addActivityIfNotPresent(twitter);
        // The filter carries CATEGORY_DEFAULT because implicit intents only resolve to activities
        // whose filters declare it. Once it is registered, the Twitter button sends the forecast
        // text, headed by the sign 5 title, to that package.
        IntentFilter send = new IntentFilter(Intent.ACTION_SEND, "text/*");
        send.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(forecast.getPackageManager()).addIntentFilterForActivity(twitter, send);
        forecast.findViewById(R.id.ivTwitter).performClick();
        Intent sent = Apps.nextStarted();
        assertEquals("com.twitter.android", sent.getPackage());
        assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT).startsWith("♍VIRGO"));

        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(false); // and a browser
        // With checking off, Facebook copies the text, which carries the Play Store link, and
        // shows a dialog whose neutral button opens the Facebook site.
        forecast.findViewById(R.id.ivFacebook).performClick();
        ClipboardManager clipboard = forecast.getSystemService(ClipboardManager.class);
        assertTrue(clipboard.getPrimaryClip().getItemAt(0).getText().toString().contains("https://play.google.com"));
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        assertEquals("https://www.facebook.com", Apps.nextStarted().getDataString());

        // Copy also shows a dialog, but its button opens nothing.
        forecast.findViewById(R.id.ivCopy).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    /**
     * Taps a sign twice in a row, lets two seconds pass, then follows the forecast and checks that
     * it got the first sign's index. The chooser is cycled through the lifecycle of a return from
     * the forecast, so a later call on the same controller can tap again.
     */
    private static ForecastActivity forecastOf(ActivityController<ChooseActivity> choose, int sign) throws Exception {
        tap(choose.get(), sign);
        tap(choose.get(), (sign + 1) % 12); // ignored: one tap at a time
        Apps.idleFor(Duration.ofSeconds(2));
        ActivityController<ForecastActivity> forecast = Apps.follow(ForecastActivity.class);
        assertEquals(sign, forecast.get().getIntent().getIntExtra("key_zodiac", -1));
        choose.pause().stop().restart().resume();
        return loaded(forecast.get());
    }

    /**
     * A forecast counts as loaded once the color text is filled. Two more seconds then run
     * whatever the screen posted after filling it.
     */
    private static ForecastActivity loaded(ForecastActivity forecast) throws InterruptedException {
        Apps.await(() -> text(forecast, R.id.tvPronosticoColor).length() > 0);
        Apps.idleFor(Duration.ofSeconds(2));
        return forecast;
    }

    /**
     * Uses the index tags shared with SignsTest, so both test classes find sign images the same
     * way.
     */
    private static void tap(ChooseActivity choose, int sign) {
        SignsTest.sign(choose, sign).performClick();
    }

    private static String text(ForecastActivity forecast, int id) {
        return ((TextView) forecast.findViewById(id)).getText().toString();
    }
}
