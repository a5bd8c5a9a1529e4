// Stand-in for the User Messaging Platform's ConsentForm: asks for consent in an AlertDialog.
package com.google.android.ump;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

/**
 * Unlike the real UMP form, which is a hosted web message, this asks with a plain AlertDialog.
 */
public class ConsentForm {
    private final StandInConsentInformation info;

    ConsentForm(StandInConsentInformation info) {
        this.info = info;
    }

    public void show(Activity activity, OnConsentFormDismissedListener listener) {
        if (activity == null || activity.isFinishing()) {
            listener.onConsentFormDismissed(new FormError(1, "The activity is missing or finishing"));
            return;
        }
        // Either button records OBTAINED and reports dismissal with a null error.
        DialogInterface.OnClickListener answer = (dialog, which) -> {
            info.recordAnswer(activity, which == DialogInterface.BUTTON_POSITIVE);
            listener.onConsentFormDismissed(null);
        };
        new AlertDialog.Builder(activity)
                .setTitle("Consentimiento")
                .setMessage("Usamos tus datos para mostrarte anuncios personalizados. ¿Das tu consentimiento?")
                .setCancelable(false)
                .setPositiveButton("Consentir", answer)
                .setNegativeButton("No consentir", answer)
                .show();
    }

    public interface OnConsentFormDismissedListener {
        void onConsentFormDismissed(FormError formError);
    }
}
