/*
 * Loads an interstitial ad and declares what a loaded one must offer. load passes each of its four
 * arguments, with a message naming it, to o_2.j, and checks the calling thread. It then either
 * hands a LoadInterstitialTask to ah0.b.execute or makes the same w20 call directly on the calling
 * thread. Subclasses supply showing, immersive mode, the full screen callback and the response
 * info.
 */
package app.ads.interstitial;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.internal.ads.ah0;
import com.google.android.gms.internal.ads.bv;
import com.google.android.gms.internal.ads.jt;
import com.google.android.gms.internal.ads.w20;

import e3.o_2;

import g2.v_2;

import n2.y_2;

public abstract class InterstitialAd {
    public static void load(Context context, String adUnitId, AdRequest adRequest,
                             InterstitialLoadCallback callback) {
        o_2.j(context, "Context cannot be null.");
        o_2.j(adUnitId, "AdUnitId cannot be null.");
        o_2.j(adRequest, "AdRequest cannot be null.");
        o_2.j(callback, "LoadCallback cannot be null.");
        o_2.d("#008 Must be called on the main UI thread.");
        jt.a(context);
        // Both Boolean flags must be true for the load to leave the calling thread; if either is
        // false, the w20 call below runs inline.
        if (((Boolean) bv.i.e()).booleanValue() && ((Boolean) y_2.c().a(jt.ta)).booleanValue()) {
            ah0.b.execute(new LoadInterstitialTask(context, adUnitId, adRequest, callback));
        } else {
            new w20(context, adUnitId).f(adRequest.a(), callback);
        }
    }

    public abstract void setFullScreenContentCallback(FullScreenContentCallback fullScreenContentCallback);

    public abstract void setImmersiveMode(boolean immersiveModeEnabled);

    public abstract void show(Activity activity);

    public abstract v_2 getResponseInfo();
}
