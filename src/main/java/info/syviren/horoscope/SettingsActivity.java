/*
 * Runs the settings screen: a notification switch, links to more apps, rating and sharing, and a
 * premium purchase for users who are not yet premium. The switch stays on only while the stored
 * flag and the system permission agree. Turning it on without permission reverts it and opens the
 * system notification settings for this app. Purchase results arrive through a PurchaseManager
 * listener. Success or an already-owned product marks the user premium and restarts the app from
 * LoadingActivity, so every screen starts again with the new state.
 */
package info.syviren.horoscope;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.SwitchCompat;
import androidx.core.content.ContextCompat;

import appopen.ads.AppOpenAdManager;
import common.BaseActivity;

import info.syviren.daily.horoscope.R;
import notifications.NotificationScheduler;
import preferences.BillingUtils;
import rating.RateDialog;

public class SettingsActivity extends BaseActivity {

    private SwitchCompat notificationsSwitch;
    /**
     * Product identifier handed to PurchaseManager for the premium unlock.
     */
    private final String productId = "unlock_horoscope";
    /**
     * Created in onCreate only for non-premium users; otherwise it stays null.
     */
    private PurchaseManager premiumHelper;
    /**
     * Intent extra key under which WebViewActivity reads the address to load. MainActivity uses it
     * as well.
     */
    public static String URL_KEY = "key_url";

    // Notifications
    private void onNotificationToggled(CompoundButton buttonView, boolean isChecked) {
        // Turning on stores the setting and schedules notifications only if POST_NOTIFICATIONS is
        // already granted.
        if( isChecked ) {
            // Notifications
            if (ContextCompat.checkSelfPermission(SettingsActivity.this,
                    Manifest.permission.POST_NOTIFICATIONS) == android.content.pm.PackageManager.PERMISSION_GRANTED) {
                BillingUtils.setNotificationsEnabled(this, isChecked);
                NotificationScheduler.schedule(this);
            }
            else {
                // setChecked(false) fires this listener again with isChecked false. That call
                // stores notifications as off and cancels the schedule before the user is sent to
                // system settings.
                notificationsSwitch.setChecked(false);
                // The shared showAd flag is cleared before each hand-off away from this screen:
                // system notification settings, the rating dialog and the share chooser.
                AppOpenAdManager.showAd = false;
                goToNotificationSettings();
            }
        }
        else
        {
            BillingUtils.setNotificationsEnabled(this, false);
            NotificationScheduler.cancel(this);
        }
    }

    private void restartApp()
    {
        // LoadingActivity is started first. finishAffinity then closes this activity and those
        // below it in the task with the same affinity, so the app is rebuilt from its loading
        // screen.
        startActivity(new Intent(this,
                LoadingActivity.class));
        finishAffinity();
    }

    public void goToNotificationSettings() {
        openNotificationSettings();
    }

    public void openNotificationSettings() {
            String packageName = getApplicationContext().getPackageName();

            // EXTRA_APP_PACKAGE tells the system page which app's notification settings to open.
            Intent intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    .putExtra(Settings.EXTRA_APP_PACKAGE, packageName);
        startActivity(intent);
    }

    // FIN Notifications
    public void onClickMoreApps(View view) {
        Intent intent = new Intent(this, WebViewActivity.class);
        intent.putExtra(URL_KEY, "https://developer.example/android");
        startActivity(intent);
    }

    public void onClickPremium(View view) {
        premiumHelper.launchPurchaseFlow(this);
    }

    public void onClickRate(View view) {
        AppOpenAdManager.showAd = false;
        RateDialog rateDialog = new RateDialog(this);
        rateDialog.showRating(getSupportFragmentManager(), 5);
    }

    public void onClickShare(View view)
    {
        AppOpenAdManager.showAd = false;
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        // The shared text is the localized message, a colon, a newline, and a store listing link
        // that ends in this app's package name.
        String shareMessage= getString(R.string.free_horoscope_app) + ":\nhttps://play.google.com/store/apps/details?id=";
        shareMessage = shareMessage + getPackageName();
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
        shareIntent.putExtra(Intent.EXTRA_TEXT, shareMessage);
        startActivity(Intent.createChooser(shareIntent, getString(R.string.share_via)));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setLayout(R.layout.activity_settings);
        TextView tvVersion = findViewById(R.id.tvVersion);
        tvVersion.setText(getString(R.string.app_name) + "\n" + getString(R.string.version) + " 2.9.2");
        // Notifications
        notificationsSwitch = findViewById(R.id.swNotifications);
        // The initial state needs both the stored preference and a granted permission, so a
        // permission revoked in system settings shows as off. The listener is attached only
        // afterwards, so this initial setChecked does not run onNotificationToggled.
        notificationsSwitch.setChecked(BillingUtils.isNotificationsEnabled()
        && ContextCompat.checkSelfPermission(SettingsActivity.this,
                Manifest.permission.POST_NOTIFICATIONS) == android.content.pm.PackageManager.PERMISSION_GRANTED);
        notificationsSwitch.setOnCheckedChangeListener(this::onNotificationToggled);
        // FIN Notifications
        if( !BillingUtils.isPremium() ) {
            premiumHelper = new PurchaseManager(
                    productId, new PurchaseManager.PurchaseListener() {

                private void showBecomePremiumText(TextView tvBecomePremium,
                                                   PurchaseManager.ProductInfo productInfo) {
                    tvBecomePremium.setText(getString(R.string.become_premium)
                            + "\n" + productInfo.getFormattedPrice());
                }

                private void showServiceUnavailable() {
                    Toast.makeText(SettingsActivity.this,
                            R.string.service_not_available,
                            Toast.LENGTH_SHORT).show();
                }

                private void showAlreadyPremium() {
                    Toast.makeText(SettingsActivity.this,
                            R.string.already_premium,
                            Toast.LENGTH_SHORT).show();
                }

                private void showServiceError() {
                    Toast.makeText(SettingsActivity.this,
                            R.string.service_not_available,
                            Toast.LENGTH_SHORT).show();
                }

                private void showAppNotUpdated() {
                    Toast.makeText(SettingsActivity.this,
                            R.string.app_not_updated,
                            Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onProductLoaded(PurchaseManager.ProductInfo productInfo) {
                    Log.d("XXX", productInfo.getProductId());
                    Log.d("XXX", productInfo.getFormattedPrice());
                    final TextView tvBecomePremium = findViewById(R.id.tvBecomePremium);
                    // Every UI change in these callbacks is posted with runOnUiThread, so text and
                    // toasts are changed on the main thread whichever thread calls the listener.
                    runOnUiThread(() -> {
                        showBecomePremiumText(tvBecomePremium, productInfo);
                    });
                }

                @Override
                public void onPurchaseSucceeded(PurchaseManager.PurchaseInfo purchaseInfo) {
                    // The premium flag is stored before the restart so the rebuilt app reads the
                    // new state.
                    BillingUtils.setPremium(SettingsActivity.this, true);
                    runOnUiThread(() -> {
                        showAppNotUpdated();
                    });
                    restartFromPurchase(SettingsActivity.this);
                }

                @Override
                public void onAlreadyOwned() {
                    Log.d("XXX", "Already owned");
                    BillingUtils.setPremium(SettingsActivity.this, true);
                    runOnUiThread(() -> {
                        showAlreadyPremium();
                    });
                    restartFromPurchase(SettingsActivity.this);
                }

                @Override
                public void onError(String errorMessage) {
                    runOnUiThread(() -> {
                        showServiceUnavailable();
                    });
                }

                @Override
                public void onPurchaseFailed(int responseCode) {
                    runOnUiThread(() -> {
                        showServiceError();
                    });
                }
            });
            // The connection starts only after the listener exists. onProductLoaded later fills
            // tvBecomePremium with the formatted price.
            premiumHelper.startConnection(this);
        }
        else {
            // Premium users get no PurchaseManager. The llPremium and vPremium views are hidden
            // instead.
            View llPremium = findViewById(R.id.llPremium);
            llPremium.setVisibility(View.GONE);
            View vPremium = findViewById(R.id.vPremium);
            vPremium.setVisibility(View.GONE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if ( requestCode == 1) {
            // A grant turns the switch on, which runs onNotificationToggled; with the permission
            // now present, that stores and schedules notifications. A denial or an empty result
            // turns the switch off.
            if (grantResults.length > 0 && grantResults[0] == android.content.pm.PackageManager.PERMISSION_GRANTED) {
                // Notifications
                notificationsSwitch.setChecked(true);
            }
            else {
                // Notifications
                notificationsSwitch.setChecked(false);
            }
        }
    }

    /**
     * Lets the purchase listener call restartApp on the given activity.
     */
    static void restartFromPurchase(SettingsActivity activity) {
        activity.restartApp();
    }

}
