package info.syviren.horoscope;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.AnimationUtils;

import common.BaseActivity;

import info.syviren.daily.horoscope.R;

import network.NetworkUtils;

import preferences.BillingUtils;

/**
 * Lets the user pick a zodiac sign and opens the forecast or the profiles screen for it.
 */
public class ChooseActivity extends BaseActivity {


  private static int zodiacSign;
  private boolean isClickInProgress = false;

  private static int tipo = -1;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Set the Activity's layout
    setLayout(R.layout.activity_choose);
    // An animation when changing the Activity
    overridePendingTransition(R.anim.fade_in, R.anim.fade_out);

    // The mode defaults to 0, the forecast screen, when the extra is missing.
    tipo = getIntent().getIntExtra("key_tipo",0);

  }

  /**
   * Show desired activity after 2 seconds in order to let the animation to finish
   */
  private void navigateAfterDelay() {

    startSelectedActivity(this);
  }

  /**
   * Allow clicking again and close the dialog
   */
  private void dismissDialog(DialogInterface dialog, int which) {
    isClickInProgress = false;
    dialog.dismiss();
  }

  /**
   * Show the desired activity
   */
  private void startSelectedActivity(Context context) {

    // Stays null if tipo is neither 0 nor 1, and putExtra below would then throw.
    Intent intent = null;

    if (tipo == 0) {
      intent = new Intent(context, ForecastActivity.class);
    }
    else if (tipo == 1) {
      intent = new Intent(context, PerfilesActivity.class);
    }

    // Pass the zodiac sign as extra data
    intent.putExtra("key_zodiac", zodiacSign);
    context.startActivity(intent);

  }

  public void onClickForecast(View view) {

    // Avoid clicking the menu twice
    if (isClickInProgress) {
      return;
    }

    // Obtain the sign from the tag attached in each ImageView
    zodiacSign = Integer.parseInt((String) view.getTag());
    // Reset by closing the dialog or by onRestart, so taps are blocked until the user returns
    // to this screen.
    isClickInProgress = true;

    if (BillingUtils.shouldShowAds()) {
      AdsManager.prepareAd(ChooseActivity.this);
    }

    // If no network is available, show a dialog and do nothing else
    if (NetworkUtils.isRestricted(this) || !NetworkUtils.isConnected(this)) {
      AlertDialog dialog = new AlertDialog.Builder(this).create();
      dialog.setTitle(R.string.noNetwork);
      dialog.setMessage(getString(R.string.checkInternet));
      dialog.setButton(DialogInterface.BUTTON_NEUTRAL, "Ok", this::dismissDialog);
      dialog.setOnCancelListener(d -> isClickInProgress = false);
      dialog.show();

    }
    else {
      // An animation when tapping an image
      // Comment this line to avoid the animation
      view.startAnimation(AnimationUtils.loadAnimation(this, R.anim.rotate_anim_fast));
      // A delay to let the animation to finish
      // Change the value to "0" to avoid the delay
      new Handler().postDelayed(this::navigateAfterDelay, 2000);
    }
  }

  @Override
  protected void onRestart() {
    // Returning from the opened screen allows taps again.
    isClickInProgress = false;
    super.onRestart();
    // Reuses the ads manager that ForecastActivity holds in a static field, and only when it
    // exists.
    if (ForecastActivity.adsManager != null && !BillingUtils.isPremium()) {
      ForecastActivity.adsManager.showAdsIfNeeded(this);
    }
  }
}
