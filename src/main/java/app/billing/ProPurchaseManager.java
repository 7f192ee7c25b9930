package app.billing;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import c.a.a.a.d_2;
import c.a.a.a.g;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.ellevo.IntruderCheck.R;

import java.util.List;

/**
 * Holds the billing client and the Pro mode state. Tasks (Pro check, product query, purchase log)
 * run once billing is connected.
 */
public final class ProPurchaseManager implements PurchasesUpdatedListener {

    /** Told when Pro mode changes. */
    public interface ProModeListener {
        void updateSummaries();
    }

    private static ProPurchaseManager instance;

    public final Context context;
    public BillingClient billingClient;
    /** Null until the purchases were checked. */
    public Boolean proEnabled;
    public ProModeListener listener;

    private ProPurchaseManager(Context context) {
        this.context = context;
        this.billingClient = new d_2(context, this);
    }

    public static synchronized ProPurchaseManager getInstance(Context context) {
        if (instance == null) {
            instance = new ProPurchaseManager(context.getApplicationContext());
        }
        return instance;
    }

    public void setProMode(boolean enabled) {
        proEnabled = enabled;
        if (listener != null) {
            listener.updateSummaries();
        }
    }

    /** Runs the Pro check task once billing is connected. */
    public void checkStatusAndPurchases(Runnable task, boolean quiet) {
        connectBilling(task, quiet);
    }

    /** Runs a billing task (e.g. the product query) once billing is connected. */
    public void execute(Runnable task, boolean quiet) {
        connectBilling(task, quiet);
    }

    /**
     * Runs the task now when billing is connected, else connects first and runs it on success.
     * A failure is logged, and when not quiet also shown as a toast.
     */
    public void connectBilling(final Runnable task, final boolean quiet) {
        if (billingClient.b()) {
            task.run();
            return;
        }
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(g billingResult) {
                if (billingResult.a == 0) {
                    task.run();
                } else {
                    logBillingError("Problem setting up in-app billing", billingResult);
                    if (!quiet) {
                        showErrorToast(R.string.billing_msg_setup_failed, billingResult);
                    }
                }
            }
        });
    }

    public void logBillingError(String message, g billingResult) {
        Log.e("IntruderCheck.log", message + ": code " + billingResult.a + ", " + billingResult.b);
    }

    public void showErrorToast(int msgRes, g billingResult) {
        String text = context.getString(R.string.billing_msg_error_code, context.getString(msgRes), billingResult.a);
        Toast.makeText(context, text, Toast.LENGTH_LONG).show();
    }

    /** Acknowledges a purchase the store has not had acknowledged yet. */
    public void acknowledgePurchase(Purchase purchase) {
        if (purchase.isAcknowledged()) {
            return;
        }
        billingClient.acknowledgePurchase(purchase.b(), billingResult -> {
            if (billingResult.a == 0) {
                Log.i("IntruderCheck.log", "Purchase acknowledged");
            } else {
                logBillingError("Problem acknowledging the purchase", billingResult);
            }
        });
    }

    @Override
    public void onPurchasesUpdated(g billingResult, List<Purchase> purchases) {
        switch (billingResult.a) {
            case 0:
                // Bought: the Pro check queries the purchases itself and acknowledges them.
                execute(new ProPurchaseCheckTask(this), false);
                break;
            case 1:
                Log.i("IntruderCheck.log", "User cancelled the purchase");
                break;
            default:
                logBillingError("Problem occurred when purchasing", billingResult);
                showErrorToast(R.string.billing_msg_purchase_failed, billingResult);
                break;
        }
    }
}
