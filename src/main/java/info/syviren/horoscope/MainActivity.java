/*
 * Runs the start screen. onCreate resets and schedules notifications, spins the wheel image, fades
 * in four navigation buttons after seven seconds, sets the sound icon and music from the stored
 * setting, and loads ads for users who are not premium. The public onClick handlers open the other
 * screens, and onClickSound flips the stored sound setting. A notification permission request made
 * here uses request code 1. Its answer returns through onRequestPermissionsResult, which stores
 * the choice and then schedules or cancels notifications.
 */
package info.syviren.horoscope;

import android.Manifest;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;

import androidx.core.app.ActivityCompat;

import common.BaseActivity;

import info.syviren.daily.horoscope.R;
import info.syviren.horoscope.ads.MyApplication;

import music.MusicPlayer;
import app.ads.nativebanner.NativeBannerAdLoader;
import notifications.NotificationPermissionHelper;
import notifications.NotificationScheduler;
import preferences.BillingUtils;
import rating.RateDialog;

public class MainActivity extends BaseActivity {

    private ImageView rouletteView;
    private ImageView soundView;
    private Button goToZodiacButton;
    private Button compatibilityButton;
    private Button profilesButton;
    private Button whatSignButton;
    /**
     * Volume passed to MusicPlayer.setVolume both at start-up and when sound is switched back on.
     */
    private final int volumeLevel = 50;
    /**
     * Debounce flag for onClickSound. It is true from a toggle until unlockSound runs 500 ms
     * later, and taps in that window are ignored.
     */
    private boolean soundBusy = false;

    // Notifications
    private void requestNotificationPermission(boolean mandatory) {
        // The system dialog is requested only when the permission helper asks with mandatory true;
        // otherwise nothing happens. Request code 1 is the value onRequestPermissionsResult
        // checks.
        if (mandatory) {
            ActivityCompat.requestPermissions(this,
                    new String[] { Manifest.permission.POST_NOTIFICATIONS },
                    1);
        }
    }

    private void unlockSound() {
        soundBusy = false;
    }

    // FIN Sonido

    private void showButtons(Animation rotate)
    {
        // Each button is made visible before its animation starts. onCreate passes the fade_in
        // animation here.
        goToZodiacButton.setVisibility(View.VISIBLE);
        goToZodiacButton.startAnimation(rotate);
        compatibilityButton.setVisibility(View.VISIBLE);
        compatibilityButton.startAnimation(rotate);
        profilesButton.setVisibility(View.VISIBLE);
        profilesButton.startAnimation(rotate);
        whatSignButton.setVisibility(View.VISIBLE);
        whatSignButton.startAnimation(rotate);
    }

    private void initServices()
    {
        NotificationManager notificationManager = (NotificationManager)
                getSystemService(Context.NOTIFICATION_SERVICE);
        // Clears every notification this app has already posted before the permission is checked
        // and the schedule is set again.
        notificationManager.cancelAll();
        // The callback is registered before checkPermission runs, so any request the helper
        // triggers goes through this activity.
        NotificationPermissionHelper.setCallback(this::requestNotificationPermission);
        NotificationPermissionHelper.checkPermission(this);
        NotificationScheduler.schedule(this);
    }

    private void loadBannerAd() {
        new NativeBannerAdLoader(
                getString(R.string.nativeBannerAdmob),
                findViewById(R.id.banner_container),
                "Native banner",
                true
        ).load(this);
    }

    public void onClickCompatibilidad(View view) {
        startActivity(new Intent(this, CompatibilidadActivity.class));
    }

    public void onClickGoToZodiac(View view) {
        // The zodiac and profile buttons both open ChooseActivity. Only the key_tipo extra
        // differs: 0 here and 1 in onClickPerfiles.
        Intent intent = new Intent(this, ChooseActivity.class);
        intent.putExtra("key_tipo", 0);
        startActivity(intent);
    }

    public void onClickPerfiles(View view) {
        Intent intent = new Intent(this, ChooseActivity.class);
        intent.putExtra("key_tipo", 1);
        startActivity(intent);
    }

    public void onClickPrivacyPolicy(View view) {
        Intent i = new Intent(this, WebViewActivity.class);
        i.putExtra(SettingsActivity.URL_KEY, "https://policy.example/privacy");
        startActivity(i);
    }

    public void onClickSettings(View view) {
        startActivity(new Intent(this, SettingsActivity.class));
    }

    public void onClickSound(View view) {
        // A tap while soundBusy is true is dropped. Otherwise the stored setting is inverted and
        // the icon follows it. Music is then either stopped, or initialised at volumeLevel and
        // started with the cosmos track.
        if( !soundBusy )
        {
            soundBusy = true;
            if( BillingUtils.isSoundEnabled() ) {
                BillingUtils.setSoundEnabled(this, false);
                soundView.setImageResource(R.drawable.volume_off);
                MusicPlayer.stop();
            }
            else {
                BillingUtils.setSoundEnabled(this, true);
                soundView.setImageResource(R.drawable.volume_on);
                MusicPlayer.init( this );
                MusicPlayer.setVolume( volumeLevel );
                MusicPlayer.play(R.raw.cosmos);
            }
            // A Handler built without a looper binds to the calling thread, here the main thread,
            // so the unlock runs on the UI thread 500 ms later.
            new Handler().postDelayed(this::unlockSound,500);
        }
    }

    public void onClickWhatHoroscope(View view) {
        startActivity(new Intent(this, WhatSignActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setLayout(R.layout.activity_main);
        initServices();
        rouletteView = findViewById(R.id.ivRuleta);
        // rotate starts on the wheel at once. appear is kept for showButtons, which is posted 7000
        // ms later, so the buttons fade in while the wheel has already been turning.
        final Animation rotate = AnimationUtils.loadAnimation(this, R.anim.rotate_anim);
        final Animation appear = AnimationUtils.loadAnimation(this, R.anim.fade_in);
        rouletteView.startAnimation(rotate);
        soundView = findViewById(R.id.ivSound);
        goToZodiacButton = findViewById(R.id.btGoToZodiac);
        compatibilityButton = findViewById(R.id.btCompatibilidad);
        profilesButton = findViewById(R.id.btPerfiles);
        whatSignButton = findViewById(R.id.btWhatSign);
        if( BillingUtils.isSoundEnabled() )
            soundView.setImageResource(R.drawable.volume_on);
        else
            soundView.setImageResource(R.drawable.volume_off);
        new Handler().postDelayed(() -> showButtons(appear),7000);
        if( BillingUtils.isSoundEnabled() ) {
            MusicPlayer.init( this );
            MusicPlayer.setVolume( volumeLevel );
            MusicPlayer.play( R.raw.cosmos);
        }

        if( !BillingUtils.isPremium() )
        {
            // The ads manager is kept in a static field of ForecastActivity. PerfilesActivity and
            // VerCompatibilidadActivity read that field, check it for null and show ads from it.
            // Premium users never set it here.
            ForecastActivity.adsManager = new AdsManager(
                    this,
                    "High Floor",
                    AdConfigLoader.AdConfig.bannerId,
                    AdConfigLoader.AdConfig.interstitialId,
                    getString(R.string.appLovinInterstitialId));
            ForecastActivity.adsManager.load(this);
        }

        try
        {
            // Any exception from creating or showing the rating dialog is swallowed, so the rest
            // of onCreate still runs.
            RateDialog rateDialog = new RateDialog(this);
            rateDialog.showIfNeeded(getSupportFragmentManager(), 2, 2, 5);
        }
        catch (Exception e) { }

        if( !BillingUtils.isPremium() )
        {
            // The banner and the application-level ad fetch also run only for non-premium users. A
            // failure in fetchAd is ignored.
            loadBannerAd();
            try {
                MyApplication.getAdManager().fetchAd();
            } catch (Exception e) {}
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if ( requestCode == 1) {
            // An empty grantResults takes the denied branch and turns notifications off.
            if (grantResults.length > 0 && grantResults[0] == android.content.pm.PackageManager.PERMISSION_GRANTED) {
                // Notifications
                BillingUtils.setNotificationsEnabled(this, true);
                NotificationScheduler.schedule(this);
            }
            else {
                // Notifications
                BillingUtils.setNotificationsEnabled(this, false);
                NotificationScheduler.cancel(this);
            }
        }
    }

}
