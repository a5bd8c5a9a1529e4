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
}
