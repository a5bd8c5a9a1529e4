// Stand-in for Google Mobile Ads' InitializationStatus: passed to the initialization listener.
package com.google.android.gms.ads.initialization;

public interface InitializationStatus {
}
