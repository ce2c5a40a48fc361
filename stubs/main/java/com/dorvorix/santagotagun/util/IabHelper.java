// Stand-in for the in-app billing helper, which needs Google Play's billing service. It answers
// unpaid: a purchase flow fails unless a test's own call to pay() has paid for that sku.
package com.dorvorix.santagotagun.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.util.HashSet;
import java.util.Set;

public class IabHelper {

    public interface OnIabSetupFinishedListener {
        void onIabSetupFinished(IabResult result);
    }

    public interface QueryInventoryFinishedListener {
        void onQueryInventoryFinished(IabResult result, Inventory inv);
    }

    public interface OnIabPurchaseFinishedListener {
        void onIabPurchaseFinished(IabResult result, Purchase info);
    }

    public interface OnConsumeFinishedListener {
        void onConsumeFinished(Purchase purchase, IabResult result);
    }

    private final Set<String> paid = new HashSet<>();
    private final Set<String> owned = new HashSet<>();

    public IabHelper(Context context, String base64PublicKey) {
    }

    public void enableDebugLogging(boolean enable) {
    }

    public void startSetup(OnIabSetupFinishedListener listener) {
        listener.onIabSetupFinished(new IabResult(IabResult.RESULT_OK, "Setup successful."));
    }

    public void queryInventoryAsync(boolean querySkuDetails, QueryInventoryFinishedListener listener) {
        listener.onQueryInventoryFinished(new IabResult(IabResult.RESULT_OK, "Inventory refreshed."), new Inventory(owned));
    }

    /**
     * For tests only: the next purchase flow for this sku succeeds.
     */
    public void pay(String sku) {
        paid.add(sku);
    }

    /**
     * Calls the listener at once, succeeding only for an sku paid beforehand, whereas the real
     * helper starts Google Play's purchase activity and answers later through
     * handleActivityResult.
     */
    public void launchPurchaseFlow(Activity act, String sku, int requestCode, OnIabPurchaseFinishedListener listener) {
        if (paid.remove(sku)) {
            owned.add(sku);
            listener.onIabPurchaseFinished(new IabResult(IabResult.RESULT_OK, "Success"), new Purchase(sku));
        } else {
            listener.onIabPurchaseFinished(new IabResult(IabResult.RESULT_USER_CANCELED, "Not paid"), null);
        }
    }

    public void consumeAsync(Purchase purchase, OnConsumeFinishedListener listener) {
        if (owned.remove(purchase.getSku())) {
            listener.onConsumeFinished(purchase, new IabResult(IabResult.RESULT_OK, "Successful consume of sku " + purchase.getSku()));
        } else {
            listener.onConsumeFinished(purchase, new IabResult(IabResult.RESULT_USER_CANCELED, "Item not owned"));
        }
    }

    /**
     * Always false, unlike the real helper, which returns true for its purchase request code.
     */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }

    public void dispose() {
    }
}
