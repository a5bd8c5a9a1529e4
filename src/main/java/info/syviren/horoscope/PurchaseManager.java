/*
 * Wraps the Play Billing client for one in-app product, named by the sku passed to the
 * constructor, and turns billing events into PurchaseListener calls. startConnection must be
 * called first. It builds the client, and once setup succeeds, queryProductDetails loads the
 * product's details, caches them in productDetails and reports them as a ProductInfo.
 * launchPurchaseFlow depends on that cache and reports SERVICE_UNAVAILABLE while it is empty.
 * Purchase results arrive in onPurchasesUpdated, which reports a completed purchase and then
 * acknowledges it; the acknowledgement result is only logged.
 */
package info.syviren.horoscope;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClient.BillingResponseCode;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.google.common.collect.ImmutableList;

import java.util.List;

public class PurchaseManager {

    public interface PurchaseListener {
        void onProductLoaded(ProductInfo productInfo);
        void onPurchaseSucceeded(PurchaseInfo purchaseInfo);
        void onPurchaseFailed(int responseCode);
        void onAlreadyOwned();
        void onError(String message);
    }

    private final PurchaseListener listener;
    private BillingClient billingClient;
    /**
     * Null until the first product details response arrives; launchPurchaseFlow checks for this
     * before opening the billing UI.
     */
    private ProductDetails productDetails;
    private String sku;

    public PurchaseManager(String sku, PurchaseListener listener) {
        this.sku = sku;
        this.listener = listener;
    }

    /**
     * Each call builds and stores a new client. The listener set here receives every purchase
     * update that this client delivers, including those from launchPurchaseFlow.
     */
    public void startConnection(Context context) {
        billingClient = BillingClient.newBuilder(context)
                .setListener(this::onPurchasesUpdated)
                .enablePendingPurchases()
                .build();

        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult result) {
                // Only a successful setup loads the product. On any other code, productDetails
                // stays null, so launchPurchaseFlow keeps failing with SERVICE_UNAVAILABLE.
                if (result.getResponseCode() == BillingResponseCode.OK) {
                    queryProductDetails();
                }
            }

            @Override
            public void onBillingServiceDisconnected() {
                listener.onError("Billing service disconnected.");
            }
        });
    }

    /**
     * Asks for exactly one product, the sku as an INAPP type, which is why the response is read at
     * index 0.
     */
    private void queryProductDetails() {
        QueryProductDetailsParams params = QueryProductDetailsParams.newBuilder()
                .setProductList(
                        ImmutableList.of(
                                QueryProductDetailsParams.Product.newBuilder()
                                        .setProductId(sku)
                                        .setProductType(BillingClient.ProductType.INAPP)
                                        .build()
                        )
                )
                .build();

        billingClient.queryProductDetailsAsync(params, (result, detailsList) ->
                onProductDetailsResponse(result, detailsList));
    }

    /**
     * Caches the first entry for launchPurchaseFlow, then hands the listener its product id and
     * the one-time offer price as a display-ready formatted string.
     */
    private void onProductDetailsResponse(BillingResult result, List<ProductDetails> detailsList) {
        productDetails = detailsList.get(0);

        String formattedPrice = productDetails.getOneTimePurchaseOfferDetails().getFormattedPrice();
        listener.onProductLoaded(
                new ProductInfo(detailsList.get(0).getProductId(), formattedPrice)
        );
    }

    /**
     * Only opens the billing UI. The purchase outcome arrives later through onPurchasesUpdated
     * rather than as a return value.
     */
    public void launchPurchaseFlow(Activity activity) {
        if (productDetails == null) {
            listener.onPurchaseFailed(BillingResponseCode.SERVICE_UNAVAILABLE);
            return;
        }

        ImmutableList<BillingFlowParams.ProductDetailsParams> productList = ImmutableList.of(
                BillingFlowParams.ProductDetailsParams.newBuilder()
                        .setProductDetails(productDetails)
                        .build()
        );

        BillingFlowParams flowParams = BillingFlowParams.newBuilder()
                .setProductDetailsParamsList(productList)
                .build();

        billingClient.launchBillingFlow(activity, flowParams);
    }

    /**
     * Only the first purchase in the list is examined. A PURCHASED one is reported and then
     * acknowledged, while a pending one produces no callback. ITEM_ALREADY_OWNED maps to
     * onAlreadyOwned, and any other result, for example USER_CANCELED, goes to onPurchaseFailed
     * with its code.
     */
    private void onPurchasesUpdated(BillingResult result, List<Purchase> purchases) {
        if (result.getResponseCode() == BillingResponseCode.OK && purchases != null) {
            Purchase purchase = purchases.get(0);
            if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                listener.onPurchaseSucceeded(
                        new PurchaseInfo(purchase.getPurchaseToken(), purchase.getPurchaseTime(), purchase.getOrderId())
                );
                // Acknowledges with the same token the listener just received; Play Billing
                // refunds purchases that are not acknowledged within three days.
                acknowledgePurchase(purchase.getPurchaseToken());
            }
        } else if (result.getResponseCode() == BillingResponseCode.ITEM_ALREADY_OWNED) {
            listener.onAlreadyOwned();
        } else {
            listener.onPurchaseFailed(result.getResponseCode());
        }
    }

    private void acknowledgePurchase(String purchaseToken) {
        AcknowledgePurchaseParams acknowledgeParams = AcknowledgePurchaseParams.newBuilder()
                .setPurchaseToken(purchaseToken)
                .build();

        billingClient.acknowledgePurchase(acknowledgeParams, PurchaseManager::onAcknowledged);
    }

    /**
     * Static because it uses no instance state. The listener is never told the acknowledgement
     * result; it only goes to the log.
     */
    private static void onAcknowledged(BillingResult result) {
        if (result.getResponseCode() == BillingResponseCode.OK) {
            Log.d("XXX", "Purchase acknowledged successfully.");
        } else {
            Log.e("XXX", "Failed to acknowledge purchase. Response code: " + result.getResponseCode());
        }
    }

    /**
     * Inner Classes for Purchase Data
     */
    public static class ProductInfo {
        private final String productId;
        private final String formattedPrice;

        public ProductInfo(String productId, String formattedPrice) {
            this.productId = productId;
            this.formattedPrice = formattedPrice;
        }

        public String getProductId() {
            return productId;
        }

        public String getFormattedPrice() {
            return formattedPrice;
        }
    }

    /**
     * Immutable record of a completed purchase built in onPurchasesUpdated. purchaseTime is the
     * millisecond timestamp from Purchase.getPurchaseTime.
     */
    public static class PurchaseInfo {
        private final String purchaseToken;
        private final long purchaseTime;
        private final String orderId;

        public PurchaseInfo(String purchaseToken, long purchaseTime, String orderId) {
            this.purchaseToken = purchaseToken;
            this.purchaseTime = purchaseTime;
            this.orderId = orderId;
        }
    }
}
