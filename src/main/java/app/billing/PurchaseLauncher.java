/*
 * Handles the result of a product-details query: it finds the entry whose a() equals the pro
 * product id, builds purchase parameters for that single item, checks them against flags on the
 * controller's billing client, then has that client produce a buy intent through a callable
 * awaited for at most 5000 ms. On success it starts ProxyBillingActivity with the returned pending
 * intent. A failed query or a missing product ends in the controller's error toast, while every
 * failure after that is passed to billingClient.c. The controller supplies the client, logging and
 * toast; the activity supplies its launch intent and the context for starting the proxy activity.
 */
package app.billing;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import c.a.a.a.f0;
import c.a.a.a.g0;
import c.a.a.a.s;

import com.android.billingclient.api.ProxyBillingActivity;
import com.android.billingclient.api.SkuDetails;
import com.ellevo.IntruderCheck.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Picks the pro product out of the queried SKU details and launches its billing flow.
 */
public final class PurchaseLauncher implements com.android.billingclient.api.SkuDetailsResponseListener {
    /**
     * Owner of the billing client, also used here to log the query error and show the failure
     * toast.
     */
    public final ProPurchaseManager controller;
    /**
     * Hosting activity: its launch intent may carry a PROXY_PACKAGE extra, and it starts the proxy
     * billing activity.
     */
    public final Activity activity;

    public PurchaseLauncher(
            ProPurchaseManager controller,
            Activity activity
    ) {
        this.controller = controller;
        this.activity = activity;
    }

    @Override
    public final void startPurchase(c.a.a.a.g billingResult, List<SkuDetails> skuDetailsList) {
        ProPurchaseManager controller = this.controller;
        Activity activity = this.activity;
        // Fails with NullPointerException before any field of the controller is read if none was
        // given.
        Objects.requireNonNull(controller);

        SkuDetails product = null;

        // Zero means the lookup succeeded; any other code is logged with the result, and product
        // stays null.
        if (billingResult.a != 0) {
            controller.logBillingError("Problem occurred when looking up in-app products", billingResult);
        } else {
            // A null list is treated like an empty one, so nothing matches.
            if (skuDetailsList != null) {
                for (SkuDetails item : skuDetailsList) {
                    // Only the first entry with this id is taken; later duplicates are ignored.
                    if ("com.example.intrudercheck.pro".equals(item.a())) {
                        product = item;
                        // Out loop here
                        break;
                    }
                }
            }
            if (product == null) {
                Log.e("IntruderCheck.log", "No in-app products are found");
            }
        }

        // Both failure cases above meet here, so the toast is shown once whether the query failed
        // or found no product.
        if (product == null) {
            controller.showErrorToast(R.string.msg_failed_product_query, billingResult);
        } else {
            // The list holds exactly the one found, non-null product, so the empty, null and
            // multi-item checks below pass for it.
            ArrayList<SkuDetails> skuDetailsParams = new ArrayList<>();
            skuDetailsParams.add(product);
            if (skuDetailsParams.isEmpty()) {
                throw new IllegalArgumentException("SkuDetails must be provided.");
            }
            for (SkuDetails skuDetails : skuDetailsParams) {
                if (skuDetails == null) {
                    throw new IllegalArgumentException("SKU cannot be null.");
                }
            }
            // With more than one item, every entry must share the first one's b() and c() values,
            // or IllegalArgumentException is thrown.
            if (skuDetailsParams.size() > 1) {
                SkuDetails firstSkuDetails = skuDetailsParams.get(0);
                String firstSkuType = firstSkuDetails.b();
                for (SkuDetails skuDetails : skuDetailsParams) {
                    if (!firstSkuType.equals(skuDetails.b())) {
                        throw new IllegalArgumentException("SKUs should have the same type.");
                    }
                }
                String firstPackageName = firstSkuDetails.c();
                for (SkuDetails skuDetails : skuDetailsParams) {
                    if (!firstPackageName.equals(skuDetails.c())) {
                        throw new IllegalArgumentException("All SKUs must have the same package name.");
                    }
                }
            }

            c.a.a.a.f purchaseParams = new c.a.a.a.f(null);
            // Set true only when the product's c() string is non-empty; this matters for
            // hasExtraParams below.
            purchaseParams.a = !skuDetailsParams.get(0).c().isEmpty();
            purchaseParams.b = null;
            purchaseParams.e = null;
            purchaseParams.c = null;
            purchaseParams.d = null;
            purchaseParams.f = 0;
            purchaseParams.g = skuDetailsParams;
            purchaseParams.h = false;

            // The cast throws ClassCastException if the controller holds any other client type.
            c.a.a.a.d_2 billingClient = (c.a.a.a.d_2) controller.billingClient;

            // Every failed check breaks out of this labelled block with billingResult set, so
            // control reaches the single billingClient.c call after it; success and a nonzero
            // buy-intent code return instead.
            launch:
            {
                if (!billingClient.b()) {
                    billingResult = s.m;
                    break launch;
                }

                // Copies the parameter list, and product is reassigned to its first entry, which
                // here is the same found product.
                ArrayList skuList = new ArrayList();
                skuList.addAll(purchaseParams.g);

                product = (SkuDetails) skuList.get(0);
                String skuType = product.b();
                // The "subs" type needs flag i; the pro product is stopped here only if its b()
                // reports that type.
                if (skuType.equals("subs") && !billingClient.i) {
                    c.c.a.a.a.a.a_2.f("BillingClient", "Current client doesn't support subscriptions.");
                    billingResult = s.o;
                    break launch;
                }

                // Because purchaseParams.c was set to null, replacesSku is 0, so this check and
                // the f0 callable are not reached.
                int replacesSku = purchaseParams.c != null ? 1 : 0;
                if (replacesSku != 0 && !billingClient.j) {
                    c.c.a.a.a.a.a_2.f("BillingClient", "Current client doesn't support subscriptions update.");
                    billingResult = s.p;
                    break launch;
                }

                // Worked example: with h false, b and e null and f 0, the value is 1 exactly when
                // a is true, that is when the product's c() is non-empty, and then flag l must be
                // set.
                int hasExtraParams = !purchaseParams.h && purchaseParams.b == null && purchaseParams.e == null && purchaseParams.f == 0 && !purchaseParams.a ? 0 : 1;
                if (hasExtraParams != 0 && !billingClient.l) {
                    c.c.a.a.a.a.a_2.f("BillingClient", "Current client doesn't support extra params for buy intent.");
                    billingResult = s.h;
                    break launch;
                }

                // With one item the size test is false, so flag p is not consulted here.
                if (skuList.size() > 1 && !billingClient.p) {
                    c.c.a.a.a.a.a_2.f("BillingClient", "Current client doesn't support multi-item purchases.");
                    billingResult = s.q;
                    break launch;
                }

                String skuNames = "";

                // Joins String.valueOf of each entry with ", " between them; entries A and B give
                // "A, B", and a single entry gets no separator.
                for (int i = 0; i < skuList.size(); ++i) {
                    skuNames = String.valueOf(skuNames);
                    String sku = String.valueOf(skuList.get(i));
                    skuNames = (new StringBuilder(skuNames.length() + sku.length())).append(skuNames).append(sku).toString();
                    if (i < skuList.size() - 1) {
                        skuNames = String.valueOf(skuNames).concat(", ");
                    }
                }

                // The 41 presizes the builder for the fixed text: "Constructing buy intent for "
                // is 28 characters and ", item type: " is 13.
                int skuNamesLength = String.valueOf(skuNames).length();
                int length = skuType.length();
                c.c.a.a.a.a.a_2.c("BillingClient", (new StringBuilder(41 + skuNamesLength + length)).append("Constructing buy intent for ").append(skuNames).append(", item type: ").append(skuType).toString());

                Callable callable;
                // When flag l is set the request carries a Bundle of extra parameters and uses g0;
                // otherwise f0 or k is chosen from replacesSku with no extras.
                if (billingClient.l) {
                    boolean pendingPurchasesSupported = billingClient.m;
                    boolean pendingPurchasesEnabled = billingClient.q;
                    String libraryVersion = billingClient.b;
                    Bundle buyIntentExtraParams = new Bundle();
                    // The version string from the client's field b is always sent; every other key
                    // is added only when its source is set.
                    buyIntentExtraParams.putString("playBillingLibraryVersion", libraryVersion);
                    // Zero means no proration mode, so the key is left out.
                    if (purchaseParams.f != 0) {
                        buyIntentExtraParams.putInt("prorationMode", purchaseParams.f);
                    }

                    if (!TextUtils.isEmpty(purchaseParams.b)) {
                        buyIntentExtraParams.putString("accountId", purchaseParams.b);
                    }

                    if (!TextUtils.isEmpty(purchaseParams.e)) {
                        buyIntentExtraParams.putString("obfuscatedProfileId", purchaseParams.e);
                    }

                    if (purchaseParams.h) {
                        buyIntentExtraParams.putBoolean("vr", true);
                    }

                    if (!TextUtils.isEmpty(purchaseParams.c)) {
                        buyIntentExtraParams.putStringArrayList("skusToReplace", new ArrayList<>(Arrays.asList(new String[]{purchaseParams.c})));
                    }

                    if (!TextUtils.isEmpty(purchaseParams.d)) {
                        buyIntentExtraParams.putString("oldSkuPurchaseToken", purchaseParams.d);
                    }

                    // Pending purchases are requested only when both flags m and q are true.
                    if (pendingPurchasesSupported && pendingPurchasesEnabled) {
                        buyIntentExtraParams.putBoolean("enablePendingPurchases", true);
                    }

                    if (!product.d().isEmpty()) {
                        buyIntentExtraParams.putString("skuDetailsToken", product.d());
                    }

                    // A non-empty d() token per item goes into skuDetailsTokens, while
                    // offerIdTokenList gets one entry for every item, empty when absent, so its
                    // positions match skuList.
                    ArrayList<String> skuDetailsTokens = new ArrayList<>();
                    ArrayList<String> offerIdTokenList = new ArrayList<>();
                    boolean hasOfferIds = false;

                    for (Object item : skuList) {
                        SkuDetails skuDetails = (SkuDetails) item;
                        if (!skuDetails.d().isEmpty()) {
                            skuDetailsTokens.add(skuDetails.d());
                        }

                        String offerIdToken = "";

                        // Unparseable JSON in field a leaves the empty string instead of failing
                        // the launch; optString also yields "" for a missing key.
                        try {
                            offerIdToken = new JSONObject(skuDetails.a).optString("offer_id_token");
                        } catch (JSONException ignored) {
                        }

                        offerIdTokenList.add(offerIdToken);
                        hasOfferIds |= !TextUtils.isEmpty(offerIdToken);
                    }

                    if (!skuDetailsTokens.isEmpty()) {
                        buyIntentExtraParams.putStringArrayList("skuDetailsTokens", skuDetailsTokens);
                    }

                    // Any non-empty offer token requires flag p; without it the launch stops with
                    // s.i and the list is not sent.
                    if (hasOfferIds) {
                        if (!billingClient.p) {
                            billingResult = s.i;
                            break launch;
                        }

                        buyIntentExtraParams.putStringArrayList("SKU_OFFER_ID_TOKEN_LIST", offerIdTokenList);
                    }

                    if (!TextUtils.isEmpty(product.c())) {
                        buyIntentExtraParams.putString("skuPackageName", product.c());
                    }

                    if (!TextUtils.isEmpty(null)) {
                        buyIntentExtraParams.putString("accountName", null);
                    }

                    // Only items from index 1 on go into additionalSkus, so a single-item list
                    // adds nothing.
                    if (skuList.size() > 1) {
                        ArrayList<String> additionalSkusList = new ArrayList<>(skuList.size() - 1);

                        for (int i1 = 1; i1 < skuList.size(); ++i1) {
                            additionalSkusList.add(((SkuDetails) skuList.get(i1)).a());
                        }

                        buyIntentExtraParams.putStringArrayList("additionalSkus", additionalSkusList);
                    }

                    // The proxy package name is forwarded with its installed versionName; if the
                    // package is not installed, the literal "package not found" is sent instead.
                    if (!TextUtils.isEmpty(activity.getIntent().getStringExtra("PROXY_PACKAGE"))) {
                        String proxyPackageName = activity.getIntent().getStringExtra("PROXY_PACKAGE");
                        buyIntentExtraParams.putString("proxyPackage", proxyPackageName);

                        try {
                            PackageInfo packageInfo = billingClient.e.getPackageManager().getPackageInfo(proxyPackageName, 0);
                            buyIntentExtraParams.putString("proxyPackageVersion", packageInfo.versionName);
                        } catch (PackageManager.NameNotFoundException e) {
                            buyIntentExtraParams.putString("proxyPackageVersion", "package not found");
                        }
                    }

                    // 9 when flag m is set, else 7 when h is true, else 6; since h is false here,
                    // the choice is 9 or 6.
                    int apiVersion = billingClient.m ? 9 : (purchaseParams.h ? 7 : 6);
                    callable = new g0(billingClient, apiVersion, product, skuType, purchaseParams, buyIntentExtraParams);
                } else {
                    callable = replacesSku != 0 ? new f0(billingClient, purchaseParams, product) : new c.a.a.a.k(billingClient, product, skuType);
                }

                // The callable is handed to billingClient.d with 5000, and the get below waits at
                // most 5000 ms for its bundle.
                Future future = billingClient.d(callable, 5000L, null);

                try {
                    Bundle bundle = (Bundle) future.get(5000L, TimeUnit.MILLISECONDS);
                    int responseCode = c.c.a.a.a.a.a_2.a(bundle, "BillingClient");
                    String debugMessage = c.c.a.a.a.a.a_2.e(bundle, "BillingClient");
                    // A nonzero code is wrapped in a result built from that code and the debug
                    // message, reported through billingClient.c, and the method returns without
                    // starting any activity.
                    if (responseCode != 0) {
                        c.c.a.a.a.a.a_2.f("BillingClient", (new StringBuilder(52)).append("Unable to buy item, Error response code: ").append(responseCode).toString());
                        c.a.a.a.g.a_2 billingResultBuilder = c.a.a.a.g.a();
                        billingResultBuilder.a = responseCode;
                        billingResultBuilder.b = debugMessage;
                        billingClient.c(billingResultBuilder.a());
                        return;
                    }

                    // ProxyBillingActivity receives the BUY_INTENT pending intent as an extra and
                    // is started from the hosting activity.
                    Intent intent = new Intent(activity, ProxyBillingActivity.class);
                    intent.putExtra("BUY_INTENT", (PendingIntent) bundle.getParcelable("BUY_INTENT"));
                    activity.startActivity(intent);
                } catch (TimeoutException | CancellationException e) {
                    // 68 is the fixed text's length: 39 for the prefix, 11 for "; for sku: " and
                    // 18 for the suffix; the next message's "Exception" is one character longer,
                    // giving 69.
                    int skuNamesLength1 = String.valueOf(skuNames).length();
                    c.c.a.a.a.a.a_2.f("BillingClient", (new StringBuilder(68 + skuNamesLength1)).append("Time out while launching billing flow: ; for sku: ").append(skuNames).append("; try to reconnect").toString());
                    billingResult = s.n;
                    break launch;
                } catch (Exception e) {
                    int skuNamesLength1 = String.valueOf(skuNames).length();
                    c.c.a.a.a.a.a_2.f("BillingClient", (new StringBuilder(69 + skuNamesLength1)).append("Exception while launching billing flow: ; for sku: ").append(skuNames).append("; try to reconnect").toString());
                    billingResult = s.m;
                    break launch;
                }
                // Billing flow was started
                billingResult = s.l;
                return;
            }

            // Single reporting point for every break out of the launch block.
            billingClient.c(billingResult);
        }
    }
}
