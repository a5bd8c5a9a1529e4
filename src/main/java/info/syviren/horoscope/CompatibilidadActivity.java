package info.syviren.horoscope;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import common.BaseActivity;

import info.syviren.daily.horoscope.R;

import preferences.BillingUtils;

/**
 * Lets the user pick two zodiac signs and opens their compatibility.
 */
public class CompatibilidadActivity extends BaseActivity {

  public static String EXTRA_SIGNO_1 = "signo_1";
  public static String EXTRA_SIGNO_2 = "signo_2";

  private boolean isAnimating = false;

  private String[] signNames;

  private TextView signo1View, signo2View;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Set the Activity's layout
    setLayout(R.layout.activity_compatibilidad);

    signNames = getResources().getStringArray(R.array.signosArray);

    // Both slots hold the sign index in their tags; the shown name comes from signosArray at that
    // index.
    signo1View = findViewById(R.id.tvSigno1);
    signo2View = findViewById(R.id.tvSigno2);

    if (ForecastActivity.adsManager != null && !BillingUtils.isPremium()) {
      ForecastActivity.adsManager.showAdsIfNeeded(this);
    }
  }

  /**
   * Put the clicked sign into the first free slot
   */
  private void fillSignSlot(View view, Animation fadeInAnimation) {

    // Which slot to fill ?
    if (signo1View.getText().length() == 0) {
      // The view tag must be a numeric string that is a valid index into signNames.
      signo1View.setText(signNames[Integer.parseInt(view.getTag().toString())]);
      signo1View.setTag(view.getTag());
      signo1View.setVisibility(View.VISIBLE);
      signo1View.startAnimation(fadeInAnimation);
    }
    else if (signo2View.getText().length() == 0) {
      signo2View.setText(signNames[Integer.parseInt(view.getTag().toString())]);
      signo2View.setTag(view.getTag());
      signo2View.setVisibility(View.VISIBLE);
      signo2View.startAnimation(fadeInAnimation);
    }
    else {
      // Both slots with text. Rotate text and put the last sign
      signo2View.setText(signo1View.getText());
      signo2View.setTag(signo1View.getTag());
      signo1View.setText(signNames[Integer.parseInt(view.getTag().toString())]);
      signo1View.setTag(view.getTag());
    }
    // Cleared only after the delayed fill runs, so taps during the 2000 ms are ignored.
    isAnimating = false;
  }

  public void onClickSigno(View view) {

    if (isAnimating) {
      return;
    }

    isAnimating = true;
    if (BillingUtils.shouldShowAds()) {
      AdsManager.prepareAd(CompatibilidadActivity.this);
    }

    // An animation when the SIGNO VIEW CLICKED is pressed
    // Comment this line to avoid it
    view.startAnimation(AnimationUtils.loadAnimation(this, R.anim.rotate_anim_fast));

    Animation fadeInAnimation = AnimationUtils.loadAnimation(this, R.anim.fade_in);
    // Show zodiac sign desired after 2 seconds in order to let the animation to finish
    // Change the value to "0" to avoid the delay
    view.postDelayed(() -> fillSignSlot(view, fadeInAnimation), 2000);
  }

  public void onClickVerCompatibilidad(View view) {

    // Opens the result only when both slots hold a sign.
    if (signo1View.getText().length() <= 0 || signo2View.getText().length() <= 0) {
      return;
    }

    Intent intent = new Intent(this, VerCompatibilidadActivity.class);
    // The tags carry the sign indexes, so the next screen gets numbers rather than names.
    intent.putExtra(EXTRA_SIGNO_1, Integer.parseInt(signo1View.getTag().toString()));
    intent.putExtra(EXTRA_SIGNO_2, Integer.parseInt(signo2View.getTag().toString()));
    startActivity(intent);
  }

  @Override
  protected void onRestart() {
    super.onRestart();
    // Clear text and hide the slot to animate from the beginning
    signo1View.clearAnimation();
    signo1View.setVisibility(View.INVISIBLE);
    // Empty text marks a slot as free for fillSignSlot, so both slots are refilled from the first.
    signo1View.setText("");
    signo2View.clearAnimation();
    signo2View.setVisibility(View.INVISIBLE);
    signo2View.setText("");
  }
}
