package rating;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RatingBar;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import info.syviren.daily.horoscope.R;

/**
 * Asks the user to rate the app on its store page. The launches it counts and whether the user
 * has rated live in its own preferences; once rated, it never asks again by itself.
 */
public class RateDialog {
    private static final String PREFERENCES = "rate_dialog";
    private static final String LAUNCHES = "launches";
    private static final String RATED = "rated";
    private static final String STARS = "stars";
    private final SharedPreferences preferences;

    public RateDialog(Context context) {
        preferences = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }

    /**
     * Counts a launch and shows the dialog, unless the user has rated, on launch number
     * launchesBeforePrompt and then every launchesBetweenPrompts launches.
     *
     * @param stars the stars the dialog's rating bar offers
     */
    public void showIfNeeded(FragmentManager fragmentManager, int launchesBeforePrompt,
                             int launchesBetweenPrompts, int stars) {
        int launches = preferences.getInt(LAUNCHES, 0) + 1;
        preferences.edit().putInt(LAUNCHES, launches).apply();
        if (!preferences.getBoolean(RATED, false) && launches >= launchesBeforePrompt
                && (launches - launchesBeforePrompt) % launchesBetweenPrompts == 0) {
            showRating(fragmentManager, stars);
        }
    }

    /** Shows the dialog at once, with a rating bar of the given stars. */
    public void showRating(FragmentManager fragmentManager, int stars) {
        Bundle arguments = new Bundle();
        arguments.putInt(STARS, stars);
        RatingFragment fragment = new RatingFragment();
        fragment.setArguments(arguments);
        fragment.show(fragmentManager, "rate");
    }

    /** The dialog: "rate" marks the app rated and opens its store page; "later" closes it. */
    public static class RatingFragment extends DialogFragment {

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            RatingBar ratingBar = new RatingBar(requireContext());
            ratingBar.setNumStars(requireArguments().getInt(STARS));
            ratingBar.setStepSize(1);
            // Wrapped so that the bar keeps its own width and shows exactly that many stars.
            FrameLayout frame = new FrameLayout(requireContext());
            frame.addView(ratingBar, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
            return new AlertDialog.Builder(requireContext())
                    .setTitle(R.string.rateTitle)
                    .setMessage(R.string.rateMessage)
                    .setView(frame)
                    .setPositiveButton(R.string.rateNow, (dialog, which) -> rate())
                    .setNegativeButton(R.string.rateLater, null)
                    .create();
        }

        private void rate() {
            Context context = requireContext();
            context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).edit().putBoolean(RATED, true).apply();
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=" + context.getPackageName())));
        }
    }
}
