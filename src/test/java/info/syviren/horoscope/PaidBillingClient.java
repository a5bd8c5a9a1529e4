package info.syviren.horoscope;

import android.app.Activity;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;

import org.json.JSONException;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

/**
 * Test only: a store that takes the payment. The billing stand-in never does; a test sets
 * responseCode to what the store answers (OK with a purchase, or ITEM_ALREADY_OWNED).
 */
@Implements(BillingClient.class)
public class PaidBillingClient {
    static int responseCode = BillingClient.BillingResponseCode.OK;

    @RealObject
    private BillingClient client;

    @Implementation
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) throws JSONException {
        BillingResult result = BillingResult.newBuilder().setResponseCode(responseCode).build();
        PurchasesUpdatedListener listener = ReflectionHelpers.getField(client, "listener");
        listener.onPurchasesUpdated(result, List.of(new Purchase(
                "{\"orderId\":\"GPA.1\",\"purchaseToken\":\"token\",\"purchaseTime\":1,\"purchaseState\":1}", "")));
        return result;
    }
}
