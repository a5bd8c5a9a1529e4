// Stand-in for Play Billing's BillingClient: knows a small catalog but never charges or reports a purchase.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class BillingClient {
    private static final Map<String, String> CATALOG = Map.of("unlock_horoscope", "2,99 €");

    private final PurchasesUpdatedListener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private volatile boolean connected;

    private BillingClient(PurchasesUpdatedListener listener) {
        this.listener = listener;
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    private static BillingResult result(int code, String message) {
        return BillingResult.newBuilder().setResponseCode(code).setDebugMessage(message).build();
    }

    /**
     * Always connects, on the main thread; the library binds to the Play Store service and can
     * report it unavailable.
     */
    public void startConnection(BillingClientStateListener stateListener) {
        handler.post(() -> {
            connected = true;
            stateListener.onBillingSetupFinished(result(BillingResponseCode.OK, ""));
        });
    }

    public void queryProductDetailsAsync(QueryProductDetailsParams params, ProductDetailsResponseListener responseListener) {
        List<ProductDetails> found = new ArrayList<>();
        BillingResult result;
        if (!connected) {
            result = result(BillingResponseCode.SERVICE_DISCONNECTED, "The billing client is not connected");
        } else {
            for (QueryProductDetailsParams.Product product : params.productList) {
                String price = CATALOG.get(product.productId);
                if (price != null) {
                    found.add(new ProductDetails(product.productId, price));
                }
            }
            result = result(BillingResponseCode.OK, "");
        }
        handler.post(() -> responseListener.onProductDetailsResponse(result, found));
    }

    /**
     * Unlike the library, this never opens a purchase screen: once connected with products given,
     * it returns OK and posts ERROR with no purchases to the listener.
     */
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        if (!connected) {
            return result(BillingResponseCode.SERVICE_DISCONNECTED, "The billing client is not connected");
        }
        if (params.productDetailsParamsList == null || params.productDetailsParamsList.isEmpty()) {
            return result(BillingResponseCode.DEVELOPER_ERROR, "No product details given");
        }
        if (listener != null) {
            BillingResult failed = result(BillingResponseCode.ERROR,
                    "No payment method: the billing stand-in never charges");
            handler.post(() -> listener.onPurchasesUpdated(failed, null));
        }
        return result(BillingResponseCode.OK, "");
    }

    /**
     * Only checks that the token is non-empty; the library sends the acknowledgement to Google
     * Play.
     */
    public void acknowledgePurchase(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener responseListener) {
        String token = params.getPurchaseToken();
        BillingResult result = token != null && !token.isEmpty()
                ? result(BillingResponseCode.OK, "")
                : result(BillingResponseCode.DEVELOPER_ERROR, "The purchase token is empty");
        handler.post(() -> responseListener.onAcknowledgePurchaseResponse(result));
    }

    public @interface BillingResponseCode {
        int SERVICE_DISCONNECTED = -1;
        int OK = 0;
        int USER_CANCELED = 1;
        int SERVICE_UNAVAILABLE = 2;
        int ITEM_UNAVAILABLE = 4;
        int DEVELOPER_ERROR = 5;
        int ERROR = 6;
        int ITEM_ALREADY_OWNED = 7;
    }

    public @interface ProductType {
        String INAPP = "inapp";
        String SUBS = "subs";
    }

    public static class Builder {
        private PurchasesUpdatedListener listener;

        private Builder() {
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder enablePendingPurchases() {
            return this;
        }

        public BillingClient build() {
            return new BillingClient(listener);
        }
    }
}
