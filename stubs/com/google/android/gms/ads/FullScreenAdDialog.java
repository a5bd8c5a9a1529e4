// Stand-in helper shared by the full-screen ad stand-ins: shows an ad's text in a full-screen dialog.
package com.google.android.gms.ads;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public final class FullScreenAdDialog {
    private FullScreenAdDialog() {
    }

    /** Shows the text over the activity; false (nothing shown) when the activity is missing or finishing. */
    public static boolean show(Activity activity, String text, Runnable onDismissed) {
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return false;
        }
        Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        TextView textView = new TextView(activity);
        textView.setText(text);
        textView.setGravity(Gravity.CENTER);
        Button close = new Button(activity);
        close.setText("Cerrar");
        close.setOnClickListener(v -> dialog.dismiss());
        layout.addView(textView);
        layout.addView(close);
        dialog.setContentView(layout);
        dialog.setOnDismissListener(d -> onDismissed.run());
        dialog.show();
        return true;
    }

    /** Shows a Google full-screen ad unless it was already shown, reporting to the callback; true if shown. */
    public static boolean showOnce(Activity activity, String text, boolean alreadyShown,
                                   FullScreenContentCallback callback) {
        FullScreenContentCallback cb = callback != null ? callback : new FullScreenContentCallback();
        String domain = "com.google.android.gms.ads";
        if (alreadyShown) {
            cb.onAdFailedToShowFullScreenContent(new AdError(1, "The ad has already been shown.", domain));
            return false;
        }
        if (!show(activity, text, cb::onAdDismissedFullScreenContent)) {
            cb.onAdFailedToShowFullScreenContent(new AdError(3, "The activity is missing or finishing.", domain));
            return false;
        }
        cb.onAdShowedFullScreenContent();
        return true;
    }
}
