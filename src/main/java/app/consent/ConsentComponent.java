/*
 * Process-wide holder of the consent object graph, built once under the class lock from the
 * application context on the first request and returned to every later caller.
 */
package app.consent;

import android.app.Application;
import android.content.Context;

public abstract class ConsentComponent {
    private static ConsentComponent instance;
    public static ConsentComponent getInstance(Context context) {
        synchronized(ConsentComponent.class) {
            if(instance == null) {
                ComponentBuilder b = new ComponentBuilder();
                // Only the first caller's context matters; once instance is set, later contexts
                // are ignored.
                b.setApplication((Application)context.getApplicationContext());
                instance = b.build();
            }

            return instance;
        }
    }
    
    public abstract ConsentManager getConsentManager();
    public abstract PreferenceStore getPreferenceStore();
}
