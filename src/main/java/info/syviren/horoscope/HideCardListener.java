/*
 * Marks a ForecastActivity's card INVISIBLE once the fade-out it listens to ends; start and repeat
 * events are ignored.
 */
package info.syviren.horoscope;

import android.view.View;
import android.view.animation.Animation;

class HideCardListener implements Animation.AnimationListener {
    final ForecastActivity activity;

    HideCardListener(ForecastActivity f) {
        this.activity = f;
    }

    public void onAnimationStart(Animation animation) {

    }

    public void onAnimationEnd(Animation animation) {
        // INVISIBLE is the state the activity's scroll handler checks before fading the card back
        // in.
        ForecastActivity.getCardLayout(activity).setVisibility(View.INVISIBLE);
    }

    public void onAnimationRepeat(Animation animation) {

    }
}
