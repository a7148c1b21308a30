// Stand-in for the store library and its billing service. No payment can be made here: buy()
// grants nothing and logs that the good was not paid for. Only test code switches it to paid
// (the private field paid); then buy() hands a Purchase of the good to the start-consume
// listener, and consumePurchase completes the good.
package com.dm.doodlestorelibrary;

import android.app.Activity;
import android.util.Log;

import com.android.billingclient.api.Purchase;

public class DoodleStore {
    private static final String TAG = "DoodleStore";
    private static boolean paid;
    private static InAppBillingStartConsumeListener startConsumeListener;
    private final Good[] goods;

    /** A good the store sells. */
    public interface Good {
        String getSku();

        void onPurchaseSuccess();
    }

    public interface InAppBillingStartConsumeListener {
        void onInAppBillingStartConsume(Purchase purchase);
    }

    public DoodleStore(String publicKey, Good[] goods) {
        this.goods = goods;
    }

    public static void setInAppBillingStartConsumeListener(InAppBillingStartConsumeListener listener) {
        startConsumeListener = listener;
    }

    public void onCreate(Activity activity) {
    }

    public void onResume() {
    }

    public void onDestroy() {
    }

    public void buy(Good good) {
        if (!paid) {
            Log.i(TAG, "not paid: " + good.getSku() + " is not granted");
            return;
        }
        startConsumeListener.onInAppBillingStartConsume(new Purchase(good.getSku()));
    }

    public void consumePurchase(Purchase purchase) {
        for (Good good : goods) {
            if (purchase.getProducts().contains(good.getSku())) {
                good.onPurchaseSuccess();
                return;
            }
        }
        throw new IllegalStateException("no good for " + purchase.getProducts());
    }
}
