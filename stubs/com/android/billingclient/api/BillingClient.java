// Stand-in for the Play Billing library (com.android.billingclient.api.BillingClient). It sells every product it is
// asked about at a plain price and answers UNPAID: a launched purchase ends as USER_CANCELED unless a test called
// testNextPurchasePaid(true), in which case the next one ends OK with a new Purchase. Owned purchases live for the
// process, as on one Play account, until consumed. Work runs off the main thread; listeners run on the main looper.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public class BillingClient {
    public interface BillingResponseCode {
        int SERVICE_TIMEOUT = -3;
        int FEATURE_NOT_SUPPORTED = -2;
        int SERVICE_DISCONNECTED = -1;
        int OK = 0;
        int USER_CANCELED = 1;
        int SERVICE_UNAVAILABLE = 2;
        int BILLING_UNAVAILABLE = 3;
        int ITEM_UNAVAILABLE = 4;
        int DEVELOPER_ERROR = 5;
        int ERROR = 6;
        int ITEM_ALREADY_OWNED = 7;
        int ITEM_NOT_OWNED = 8;
    }

    public interface SkuType {
        String INAPP = "inapp";
        String SUBS = "subs";
    }

    private static final long TIMEOUT_MS = 30_000;
    private static final List<Purchase> OWNED = new ArrayList<>();
    private static boolean nextPurchasePaid;
    private static final Random RANDOM = new Random();

    private final Context context;
    private final PurchasesUpdatedListener listener;
    private final ExecutorService worker = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "billing-client");
        t.setDaemon(true);
        return t;
    });
    private volatile boolean ready;

    private BillingClient(Context context, PurchasesUpdatedListener listener) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.listener = listener;
    }

    public static Builder newBuilder(Context context) {
        return new Builder(context);
    }

    public static final class Builder {
        private final Context context;
        private PurchasesUpdatedListener listener;
        private boolean pendingPurchases;

        private Builder(Context context) {
            this.context = context;
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder enablePendingPurchases() {
            pendingPurchases = true;
            return this;
        }

        public BillingClient build() {
            if (context == null) throw new IllegalArgumentException("Please provide a valid Context.");
            if (listener == null) throw new IllegalArgumentException("Please provide a valid listener for purchases updates.");
            if (!pendingPurchases) throw new IllegalArgumentException("Support for pending purchases must be enabled. Enable this by calling 'enablePendingPurchases()' on BillingClientBuilder.");
            return new BillingClient(context, listener);
        }
    }

    /** Test hook: whether the next launched purchase ends paid (OK with a Purchase) instead of USER_CANCELED. */
    public static synchronized void testNextPurchasePaid(boolean paid) {
        nextPurchasePaid = paid;
    }

    /** Test hook: the purchases owned and not yet consumed. */
    public static synchronized List<Purchase> testOwnedPurchases() {
        return new ArrayList<>(OWNED);
    }

    public boolean isReady() {
        return ready;
    }

    /**
     * Setup always succeeds here with no service behind it, while the Play Billing library
     * connects to the Play Store app and can report errors such as BILLING_UNAVAILABLE.
     */
    public void startConnection(BillingClientStateListener stateListener) {
        worker.execute(() -> {
            ready = true;
            postToUiThread(() -> stateListener.onBillingSetupFinished(result(BillingResponseCode.OK, "")));
        });
    }

    public void querySkuDetailsAsync(SkuDetailsParams params, SkuDetailsResponseListener responseListener) {
        if (!ready) {
            postToUiThread(() -> responseListener.onSkuDetailsResponse(result(BillingResponseCode.SERVICE_DISCONNECTED, "Service disconnected."), null));
            return;
        }
        runWithTimeout(() -> {
            SkuDetails.SkuDetailsResult r = querySkuDetails(params.getSkuType(), params.getSkusList());
            postToUiThread(() -> responseListener.onSkuDetailsResponse(
                    result(r.getResponseCode(), r.getDebugMessage()), r.getSkuDetailsList()));
        }, () -> responseListener.onSkuDetailsResponse(result(BillingResponseCode.SERVICE_TIMEOUT, "Timeout"), null));
    }

    /** The query step of querySkuDetailsAsync, run on the worker thread: every asked id is a product at a plain price. */
    public SkuDetails.SkuDetailsResult querySkuDetails(String skuType, List<String> skus) {
        // Unlike Play, which returns only the products set up for the app, this stub makes up
        // details for any id it is asked about, priced from the digits at the end of the id. It
        // checks the type only for being non-empty.
        if (skuType == null || skuType.isEmpty()) return new SkuDetails.SkuDetailsResult(BillingResponseCode.DEVELOPER_ERROR, "SKU type can't be empty.", null);
        CharSequence label = context.getApplicationInfo().loadLabel(context.getPackageManager());
        List<SkuDetails> list = new ArrayList<>();
        for (String sku : skus == null ? Collections.<String>emptyList() : skus) {
            String digits = sku.replaceAll("^.*?([0-9]*)$", "$1");
            long units = digits.isEmpty() ? 1 : Long.parseLong(digits);
            long micros = units * 100_000 - 10_000;
            String name = sku.substring(sku.lastIndexOf('.') + 1);
            try {
                JSONObject json = new JSONObject().put("productId", sku).put("type", skuType)
                        .put("title", name + " (" + label + ")").put("description", name)
                        .put("price", String.format(Locale.US, "$%.2f", micros / 1e6))
                        .put("price_amount_micros", micros).put("price_currency_code", "USD");
                list.add(new SkuDetails(json.toString()));
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
        }
        return new SkuDetails.SkuDetailsResult(BillingResponseCode.OK, "", list);
    }

    /**
     * No purchase screen is shown and the activity is ignored. The outcome depends only on what is
     * owned and on the test flag, whereas Play lets the user pay or cancel.
     */
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        if (!ready) return result(BillingResponseCode.SERVICE_DISCONNECTED, "Service disconnected.");
        SkuDetails sku = params.getSkuDetails();
        if (sku == null) return result(BillingResponseCode.DEVELOPER_ERROR, "SkuDetails must be provided.");
        worker.execute(() -> {
            BillingResult outcome;
            List<Purchase> purchases = null;
            synchronized (BillingClient.class) {
                boolean owned = false;
                for (Purchase p : OWNED) owned |= p.getSku().equals(sku.getSku());
                if (owned) {
                    outcome = result(BillingResponseCode.ITEM_ALREADY_OWNED, "Item is already owned.");
                } else if (nextPurchasePaid) {
                    nextPurchasePaid = false;
                    Purchase p = newPurchase(sku.getSku());
                    OWNED.add(p);
                    purchases = Collections.singletonList(p);
                    outcome = result(BillingResponseCode.OK, "");
                } else {
                    outcome = result(BillingResponseCode.USER_CANCELED, "User canceled.");
                }
            }
            List<Purchase> delivered = purchases;
            postToUiThread(() -> listener.onPurchasesUpdated(outcome, delivered));
        });
        return result(BillingResponseCode.OK, "");
    }

    public Purchase.PurchasesResult queryPurchases(String skuType) {
        if (!ready) return new Purchase.PurchasesResult(result(BillingResponseCode.SERVICE_DISCONNECTED, "Service disconnected."), null);
        List<Purchase> list = new ArrayList<>();
        synchronized (BillingClient.class) {
            // Only INAPP purchases are returned, so a SUBS query always gives an empty list here,
            // unlike Play, which lists the subscriptions the user owns.
            if (SkuType.INAPP.equals(skuType)) list.addAll(OWNED);
        }
        return new Purchase.PurchasesResult(result(BillingResponseCode.OK, ""), list);
    }

    public void consumeAsync(ConsumeParams params, ConsumeResponseListener responseListener) {
        if (!ready) {
            postToUiThread(() -> responseListener.onConsumeResponse(result(BillingResponseCode.SERVICE_DISCONNECTED, "Service disconnected."), params.getPurchaseToken()));
            return;
        }
        runWithTimeout(() -> consume(params, responseListener),
                () -> responseListener.onConsumeResponse(result(BillingResponseCode.SERVICE_TIMEOUT, "Timeout"), params.getPurchaseToken()));
    }

    /** The consume step of consumeAsync, run on the worker thread: removes the owned purchase with that token. */
    public void consume(ConsumeParams params, ConsumeResponseListener responseListener) {
        String token = params.getPurchaseToken();
        boolean removed = false;
        synchronized (BillingClient.class) {
            for (int i = 0; i < OWNED.size() && !removed; i++) {
                if (OWNED.get(i).getPurchaseToken().equals(token)) {
                    OWNED.remove(i);
                    removed = true;
                }
            }
        }
        BillingResult r = removed ? result(BillingResponseCode.OK, "") : result(BillingResponseCode.ITEM_NOT_OWNED, "Item is not owned by the user.");
        postToUiThread(() -> responseListener.onConsumeResponse(r, token));
    }

    /** Runs work on the worker thread; if it has not finished within the timeout, onTimeout runs on the main looper instead. */
    private void runWithTimeout(Runnable work, Runnable onTimeout) {
        Future<?> future = worker.submit(work);
        Handler main = new Handler(Looper.getMainLooper());
        main.postDelayed(() -> {
            if (!future.isDone()) {
                future.cancel(true);
                onTimeout.run();
            }
        }, TIMEOUT_MS);
    }

    public static void postToUiThread(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    private static BillingResult result(int code, String message) {
        return BillingResult.newBuilder().setResponseCode(code).setDebugMessage(message).build();
    }

    private static Purchase newPurchase(String sku) {
        String orderId = String.format(Locale.US, "GPA.%04d-%04d-%04d-%05d", RANDOM.nextInt(10_000),
                RANDOM.nextInt(10_000), RANDOM.nextInt(10_000), RANDOM.nextInt(100_000));
        try {
            JSONObject json = new JSONObject().put("orderId", orderId).put("productId", sku)
                    .put("purchaseTime", System.currentTimeMillis()).put("purchaseState", 0)
                    .put("purchaseToken", UUID.randomUUID().toString()).put("acknowledged", false);
            // The signature is empty, while purchases from Play come with a signature of their
            // JSON.
            return new Purchase(json.toString(), "");
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
