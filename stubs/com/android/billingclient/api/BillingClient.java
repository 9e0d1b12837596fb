// Plain stand-in for Google Play Billing (com.android.billingclient.api): only the members this app calls.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * A local store in place of Play. Answers come on the main thread, as Play's do. A billing flow
 * ends as the user chose: by default the user cancels, so nothing is bought. Purchases made are
 * owned until consumed; queries list the owned ones.
 */
public class BillingClient {
    /**
     * State of the purchase the next billing flow ends in (1 purchased, 2 pending); 0, the default,
     * means the user cancels. Read once per flow and reset to 0. Only tests set it.
     */
    public static volatile int nextPurchaseState = 0;
    /** Every billing flow launched, as the app gave it. */
    public static final List<BillingFlowParams> launchedFlows = new CopyOnWriteArrayList<>();
    /** The product type of every purchase query made. */
    public static final List<String> purchaseQueries = new CopyOnWriteArrayList<>();

    private static final List<Purchase> owned = new CopyOnWriteArrayList<>();
    private static final AtomicInteger orderCount = new AtomicInteger();

    private final Handler main = new Handler(Looper.getMainLooper());
    private final String packageName;
    private final PurchasesUpdatedListener listener;
    private final boolean autoReconnect;
    private boolean connected;

    private BillingClient(Context context, PurchasesUpdatedListener listener, boolean autoReconnect) {
        this.packageName = context.getPackageName();
        this.listener = listener;
        this.autoReconnect = autoReconnect;
    }

    public static Builder newBuilder(Context context) {
        return new Builder(context);
    }

    /**
     * Setup always finishes OK on the next main-loop turn with no Play service to bind to, so
     * onBillingServiceDisconnected is never called.
     */
    public void startConnection(BillingClientStateListener stateListener) {
        connected = true;
        main.post(() -> stateListener.onBillingSetupFinished(result(BillingResponseCode.OK, "")));
    }

    public void endConnection() {
        connected = false;
    }

    public void queryProductDetailsAsync(QueryProductDetailsParams params, ProductDetailsResponseListener l) {
        List<ProductDetails> found = new ArrayList<>();
        BillingResult res = check();
        if (res.getResponseCode() == BillingResponseCode.OK) {
            for (QueryProductDetailsParams.Product p : params.productList) {
                // Every non-empty id is found, whatever its type, while Play lists only products
                // set up for the app and leaves unknown ids out.
                if (p.productId != null && !p.productId.isEmpty()) {
                    found.add(new ProductDetails(p.productId, p.productType));
                }
            }
        }
        main.post(() -> l.onProductDetailsResponse(res, new QueryProductDetailsResult(found)));
    }

    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        BillingResult res = check();
        if (res.getResponseCode() != BillingResponseCode.OK) {
            return res;
        }
        if (params.getProductId() == null) {
            return result(BillingResponseCode.DEVELOPER_ERROR, "No product in the billing flow");
        }
        launchedFlows.add(params);
        int state = nextPurchaseState;
        nextPurchaseState = 0;
        if (state == 0) {
            main.post(() -> listener.onPurchasesUpdated(
                    result(BillingResponseCode.USER_CANCELED, "User canceled the purchase"), null));
        } else {
            // A pending purchase (state 2) stays pending here; no later onPurchasesUpdated moves
            // it to purchased, as Play sends once payment completes.
            Purchase purchase = new Purchase("GPA.standin-" + orderCount.incrementAndGet(),
                    UUID.randomUUID().toString(), packageName, params.getProductId(),
                    params.getObfuscatedAccountId(), state);
            owned.add(purchase);
            List<Purchase> list = new ArrayList<>();
            list.add(purchase);
            main.post(() -> listener.onPurchasesUpdated(result(BillingResponseCode.OK, ""), list));
        }
        return res;
    }

    public void queryPurchasesAsync(QueryPurchasesParams params, PurchasesResponseListener l) {
        purchaseQueries.add(String.valueOf(params.productType));
        BillingResult res = check();
        List<Purchase> list = new ArrayList<>();
        // Only in-app purchases are listed; a query for any other type gets an empty list, where
        // Play would list owned subscriptions.
        if (res.getResponseCode() == BillingResponseCode.OK && ProductType.INAPP.equals(params.productType)) {
            list.addAll(owned);
        }
        main.post(() -> l.onQueryPurchasesResponse(res, list));
    }

    public void consumeAsync(ConsumeParams params, ConsumeResponseListener l) {
        Purchase p = find(params.purchaseToken);
        BillingResult res = ownedCheck(p);
        if (res.getResponseCode() == BillingResponseCode.OK) {
            owned.remove(p);
        }
        main.post(() -> l.onConsumeResponse(res, params.purchaseToken));
    }

    public void acknowledgePurchase(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener l) {
        Purchase p = find(params.purchaseToken);
        BillingResult res = ownedCheck(p);
        if (res.getResponseCode() == BillingResponseCode.OK) {
            p.setAcknowledged();
        }
        main.post(() -> l.onAcknowledgePurchaseResponse(res));
    }

    /** check(), and then the purchase must be owned and purchased. */
    private BillingResult ownedCheck(Purchase p) {
        BillingResult res = check();
        if (res.getResponseCode() == BillingResponseCode.OK && (p == null || p.getPurchaseState() != 1)) {
            return result(BillingResponseCode.ITEM_NOT_OWNED, "Item not owned");
        }
        return res;
    }

    private BillingResult check() {
        if (!connected && autoReconnect) {
            connected = true;
        }
        return connected ? result(BillingResponseCode.OK, "")
                : result(BillingResponseCode.SERVICE_DISCONNECTED, "Billing service disconnected");
    }

    private static Purchase find(String token) {
        for (Purchase p : owned) {
            if (p.getPurchaseToken().equals(token)) {
                return p;
            }
        }
        return null;
    }

    private static BillingResult result(int code, String message) {
        return new BillingResult(code, message);
    }

    public static final class Builder {
        private final Context context;
        private PurchasesUpdatedListener listener;
        private boolean autoReconnect;

        private Builder(Context context) {
            this.context = context;
        }

        public Builder enableAutoServiceReconnection() {
            autoReconnect = true;
            return this;
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder enablePendingPurchases(PendingPurchasesParams params) {
            return this;
        }

        /**
         * Only the listener is checked, while Play Billing's build also throws when pending
         * purchases for one-time products were not enabled.
         */
        public BillingClient build() {
            if (listener == null) {
                throw new IllegalArgumentException("Please provide a valid listener for purchases updates.");
            }
            return new BillingClient(context, listener, autoReconnect);
        }
    }

    public @interface BillingResponseCode {
        int SERVICE_DISCONNECTED = -1;
        int OK = 0;
        int USER_CANCELED = 1;
        int DEVELOPER_ERROR = 5;
        int ITEM_NOT_OWNED = 8;
    }

    public @interface ProductType {
        String INAPP = "inapp";
    }
}
