// Stand-in for Play Billing's client implementation (com.android.billingclient:billing). Its store lives in-process
// and is not rebuilt: it answers unpaid (no purchases, every buy request refused); only a test may add a purchase.
package c.a.a.a;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public class d_2 extends BillingClient {
    private static final String TAG = "BillingClient";

    /** Purchases the store owns (JSON records); empty unless a test adds one. */
    private static final List<JSONObject> purchases = new ArrayList<>();
    /** Test hook: response code the store gives on connecting (0 = OK). */
    public static int setupResponseCode;
    /** Test hook: response code the store gives to SKU details queries (0 = OK). */
    public static int skuQueryResponseCode;
    /** The client made last; ProxyBillingActivity reports to it. */
    public static d_2 current;

    private static final ExecutorService executor = Executors.newCachedThreadPool(r -> {
        Thread thread = new Thread(r, "billing");
        thread.setDaemon(true);
        return thread;
    });

    /** Library version sent with buy requests. */
    public String b = "stand-in";
    public Context e;
    /** Store features, set on connecting: i subscriptions, j subscription update, l extra buy params,
     *  m pending purchases, p multi-item purchases; q = the app takes pending purchases. */
    public boolean i, j, l, m, p, q;
    private final PurchasesUpdatedListener purchasesListener;
    private final Handler main = new Handler(Looper.getMainLooper());
    private boolean connected;

    public d_2(Context context, PurchasesUpdatedListener listener) {
        e = context.getApplicationContext();
        purchasesListener = listener;
        q = true;
        current = this;
    }

    /** Test only: the store now owns this purchase (JSON: productId, purchaseToken, purchaseState, acknowledged, ...). */
    public static void addPurchase(String json) {
        try {
            synchronized (purchases) {
                purchases.add(new JSONObject(json));
            }
        } catch (JSONException ex) {
            throw new IllegalArgumentException(ex);
        }
    }

    /** Test only: empties the store and clears the test hooks. */
    public static void resetStore() {
        synchronized (purchases) {
            purchases.clear();
        }
        setupResponseCode = 0;
        skuQueryResponseCode = 0;
    }

    /** Is ready. */
    @Override
    public boolean b() {
        return connected;
    }

    @Override
    public void startConnection(BillingClientStateListener listener) {
        g result = s.l;
        if (!connected) {
            if (setupResponseCode != 0) {
                result = s.make(setupResponseCode, "The store is unavailable.");
            } else {
                connected = true;
                i = j = l = m = p = true;
            }
        }
        g answer = result;
        deliver(() -> listener.onBillingSetupFinished(answer));
    }

    @Override
    public void endConnection() {
        connected = false;
    }

    @Override
    public Purchase.PurchasesResult queryPurchases(String skuType) {
        if (!connected) {
            return new Purchase.PurchasesResult(s.m, null);
        }
        List<Purchase> owned = new ArrayList<>();
        if ("inapp".equals(skuType)) {
            synchronized (purchases) {
                for (JSONObject record : purchases) {
                    try {
                        owned.add(new Purchase(record.toString()));
                    } catch (JSONException ignored) {
                        // records are checked when added
                    }
                }
            }
        }
        return new Purchase.PurchasesResult(s.l, owned);
    }

    @Override
    public void querySkuDetailsAsync(SkuDetailsParams params, SkuDetailsResponseListener listener) {
        g result = s.l;
        List<SkuDetails> details = null;
        if (!connected) {
            result = s.m;
        } else if (skuQueryResponseCode != 0) {
            result = s.make(skuQueryResponseCode, "The product query failed.");
        } else {
            // The store lists every requested product.
            details = new ArrayList<>();
            try {
                for (String sku : params.skus) {
                    details.add(new SkuDetails(new JSONObject().put("productId", sku).put("type", params.type).toString()));
                }
            } catch (JSONException ex) {
                result = s.make(6, ex.toString());
                details = null;
            }
        }
        g answer = result;
        List<SkuDetails> list = details;
        deliver(() -> listener.startPurchase(answer, list));
    }

    @Override
    public void acknowledgePurchase(String purchaseToken, AcknowledgePurchaseResponseListener listener) {
        g result = s.m;
        if (connected) {
            result = s.make(8, "The store does not own this purchase.");
            synchronized (purchases) {
                for (JSONObject record : purchases) {
                    if (record.optString("purchaseToken").equals(purchaseToken)) {
                        try {
                            record.put("acknowledged", true);
                            result = s.l;
                        } catch (JSONException ignored) {
                            // a boolean value always fits
                        }
                    }
                }
            }
        }
        g answer = result;
        deliver(() -> listener.onAcknowledgePurchaseResponse(answer));
    }

    /** Reports a billing flow's result (with the owned purchases when OK) to the purchases-updated listener. */
    public g c(g result) {
        List<Purchase> owned = result.a == 0 ? queryPurchases("inapp").a : null;
        if (purchasesListener != null) {
            purchasesListener.onPurchasesUpdated(result, owned);
        }
        return result;
    }

    /** Runs a store request in the background; after timeoutMillis it is cancelled and onTimeout run. */
    public Future<?> d(Callable<?> task, long timeoutMillis, Runnable onTimeout) {
        Future<?> future = executor.submit(task);
        main.postDelayed(() -> {
            if (!future.isDone()) {
                future.cancel(true);
                c.c.a.a.a.a.a_2.f(TAG, "Store request timed out");
                if (onTimeout != null) {
                    onTimeout.run();
                }
            }
        }, timeoutMillis);
        return future;
    }

    /** The store's answer to a buy-intent request: refused, this build has nothing to sell. */
    Bundle getBuyIntent(int apiVersion, String sku, String skuType, Bundle extras) {
        c.c.a.a.a.a.a_2.c(TAG, "Buy request (API " + apiVersion + ") for " + sku + " (" + skuType + ")");
        Bundle answer = new Bundle();
        answer.putInt("RESPONSE_CODE", 3);
        answer.putString("DEBUG_MESSAGE", "Billing is unavailable: the store is not part of this build.");
        return answer;
    }

    /** Runs a callback now on the main thread, else posts it there. */
    private void deliver(Runnable callback) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            callback.run();
        } else {
            main.post(callback);
        }
    }
}
