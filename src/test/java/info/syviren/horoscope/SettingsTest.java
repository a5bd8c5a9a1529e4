/*
 * Covers the settings screen, the premium purchase and the in-app web page under Robolectric.
 * Purchases go through the real billing client unless a test installs the PaidBillingClient
 * shadow. That shadow's launchBillingFlow answers at once with its static responseCode and one
 * purchase. Web pages are driven by calling the WebView's installed client directly, since no page
 * actually loads.
 */
package info.syviren.horoscope;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.android.billingclient.api.BillingClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import info.syviren.daily.horoscope.R;
import preferences.BillingUtils;

/** Settings, the premium purchase and the web pages. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    /**
     * Without the PaidBillingClient shadow, tapping the premium row ends in the
     * service_not_available toast and the user stays non-premium. The price is expected on its own
     * line at the end of tvBecomePremium.
     */
    @Test
    public void settingsShowTheVersionAndPriceAndTheUnpaidPurchaseFails() {
        SettingsActivity settings = Apps.launch(SettingsActivity.class);
        assertEquals("Horóscopo Diario\nVersión 2.9.2", text(settings, R.id.tvVersion));
        assertTrue(text(settings, R.id.tvBecomePremium).endsWith("\n2,99 €"));
        settings.findViewById(R.id.llPremium).performClick();
        Apps.idle();
        assertEquals(settings.getString(R.string.service_not_available), ShadowToast.getTextOfLatestToast());
        assertFalse(BillingUtils.isPremium());
    }

    /**
     * With the shadow answering OK, onClickPremium makes the user premium and the app restarts
     * through LoadingActivity into MainActivity. There, no ads manager exists, no banner is shown
     * and the premium row is hidden.
     */
    @Test
    @Config(shadows = PaidBillingClient.class)
    public void aPurchaseRestartsTheAppAsPremiumWithoutAds() throws Exception {
        SettingsActivity settings = Apps.launch(SettingsActivity.class);
        settings.onClickPremium(null);
        assertTrue(BillingUtils.isPremium());
        Apps.follow(LoadingActivity.class);
        MainActivity home = Apps.follow(MainActivity.class).get();
        assertNull(ForecastActivity.adsManager);
        assertFalse(home.findViewById(R.id.banner_container).isShown());
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            assertFalse(dialog.isShowing()); // no app-open ad
        }
        assertEquals(View.GONE, Apps.launch(SettingsActivity.class).findViewById(R.id.llPremium).getVisibility());
    }

    /**
     * ITEM_ALREADY_OWNED leads to the same premium state and restart as a fresh purchase.
     */
    @Test
    @Config(shadows = PaidBillingClient.class)
    public void anOwnedItemMakesTheUserPremiumToo() throws Exception {
        PaidBillingClient.responseCode = BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED;
        Apps.launch(SettingsActivity.class).onClickPremium(null);
        assertTrue(BillingUtils.isPremium());
        Apps.follow(LoadingActivity.class);
    }

    /**
     * Sharing goes through a chooser, so the text sits in the Intent carried under EXTRA_INTENT
     * and must end with the Play Store link. More apps reuses the web screen with another address.
     */
    @Test
    public void shareOffersTheStoreLinkAndMoreAppsOpensTheWebPage() throws Exception {
        SettingsActivity settings = Apps.launch(SettingsActivity.class);
        settings.onClickShare(null);
        Intent shared = Apps.nextStarted().getParcelableExtra(Intent.EXTRA_INTENT, Intent.class);
        assertTrue(shared.getStringExtra(Intent.EXTRA_TEXT)
                .endsWith("https://play.google.com/store/apps/details?id=info.syviren.daily.horoscope"));
        settings.onClickMoreApps(null);
        assertEquals("https://developer.example/android", Apps.nextStarted().getStringExtra(SettingsActivity.URL_KEY));
    }

    /**
     * The WebView stays INVISIBLE until onPageFinished. A main-frame error then hides it with GONE
     * and shows a dialog whose positive button finishes the screen.
     */
    @Test
    public void webPageShowsWhenLoadedAndAnErrorClosesTheScreen() {
        WebViewActivity screen = Apps.start(WebViewActivity.class, page()).get();
        WebView web = screen.findViewById(R.id.wv);
        assertEquals("https://policy.example/privacy", shadowOf(web).getLastLoadedUrl());
        assertEquals(View.INVISIBLE, web.getVisibility());
        WebViewClient client = shadowOf(web).getWebViewClient();
        client.onPageFinished(web, "https://policy.example/privacy");
        assertEquals(View.VISIBLE, web.getVisibility());

        // ERROR_HOST_LOOKUP is the WebView code for a host name that cannot be resolved.
        client.onReceivedError(web, new MainFrameRequest(), new WebResourceError() {
            @Override
            public int getErrorCode() {
                return WebViewClient.ERROR_HOST_LOOKUP;
            }

            @Override
            public CharSequence getDescription() {
                return "net::ERR_NAME_NOT_RESOLVED";
            }
        });
        assertEquals(View.GONE, web.getVisibility());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Apps.idle();
        assertTrue(screen.isFinishing());
    }

    /**
     * Destroying the screen mid-load must dismiss the progress dialog and destroy the WebView.
     */
    @Test
    public void leavingTheWebPageDuringTheLoadClosesItsDialogAndStopsTheLoad() {
        ActivityController<WebViewActivity> screen = Apps.start(WebViewActivity.class, page());
        WebView web = screen.get().findViewById(R.id.wv);
        Dialog progress = ShadowDialog.getLatestDialog();
        screen.pause().stop().destroy();
        assertFalse(progress.isShowing());
        assertTrue(shadowOf(web).wasDestroyCalled());
    }

    /**
     * Builds the intent for the web screen with the privacy page under URL_KEY, the same key the
     * settings links use.
     */
    private static Intent page() {
        return new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class)
                .putExtra(SettingsActivity.URL_KEY, "https://policy.example/privacy");
    }

    /** What the renderer hands the client for a page that fails. */
    private static class MainFrameRequest implements WebResourceRequest {
        public Uri getUrl() {
            return Uri.parse("https://policy.example/privacy");
        }

        /**
         * Returning true marks the failure as the page's own rather than a sub-resource's, such as
         * an image.
         */
        public boolean isForMainFrame() {
            return true;
        }

        public boolean isRedirect() {
            return false;
        }

        public boolean hasGesture() {
            return false;
        }

        public String getMethod() {
            return "GET";
        }

        public Map<String, String> getRequestHeaders() {
            return Map.of();
        }
    }

    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
