/*
 * Launch screen that routes to MainActivity, setting up ads first for non-premium users. A
 * non-premium user goes through consent gathering; a consent result leads to a remote ad config
 * fetch, then AdsManager.init, whose completion callback opens MainActivity. Premium users go
 * straight to MainActivity.
 */
package info.syviren.horoscope;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import app.consent.ConsentManager;

import preferences.BillingUtils;

import info.syviren.daily.horoscope.R;

public class LoadingActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_loading);
        if(!BillingUtils.isPremium()){
            ConsentManager.gatherConsent(this, new ConsentManager.ConsentCallback() {
                @Override
                public void onConsentResult(boolean consented) {

                    AdConfigLoader.fetchAdConfig(LoadingActivity.this, new AdConfigLoader.AdConfigCallback() {
                        private void goToMain(String consentInfo) {
                            Intent intent = new Intent(LoadingActivity.this, MainActivity.class);
                            startActivity(intent);
                            // Finishing removes this screen from the back stack, so Back from
                            // MainActivity does not return to it.
                            finish();
                        }

                        @Override
                        public void onSuccess() {
                            // goToMain ignores the string it receives and serves only as init's
                            // completion callback.
                            AdsManager.init(LoadingActivity.this, consented, getString(R.string.appLovinSDKKey), this::goToMain);
                        }

                        @Override
                        public void onError(String msg) {
                            // On a fetch failure, banner and interstitial IDs from resources are
                            // written into AdConfig before init runs.
                            AdConfigLoader.AdConfig.bannerId=getString(R.string.bannerId1);
                            AdConfigLoader.AdConfig.interstitialId=getString(R.string.insterstitialId1);
                            AdsManager.init(LoadingActivity.this, consented, getString(R.string.appLovinSDKKey), this::goToMain);
                        }
                    });
                }

                @Override
                public void onConsentSkipped() {
                    // A skipped consent bypasses the config fetch, and init is told consent was
                    // given.
                    AdsManager.init(LoadingActivity.this, true, getString(R.string.appLovinSDKKey), this::goToMain);
                }

                private void goToMain(String consentInfo) {
                    Intent intent = new Intent(LoadingActivity.this, MainActivity.class);
                    startActivity(intent);
                    finish();
                }
            });
        }else{
            Intent intent = new Intent(LoadingActivity.this, MainActivity.class);
            startActivity(intent);
            finish();
        }
    }
}
