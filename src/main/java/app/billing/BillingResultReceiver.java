/*
 * Receives a result on the given handler, converts its bundle into a BillingResponse and passes
 * that to the stored listener.
 */
package app.billing;

import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;

import com.google.android.gms.internal.play_billing.zzb;

public final class BillingResultReceiver extends ResultReceiver {

    public final com.revenuecat.purchases.google.e_2 listener;

    public BillingResultReceiver(Handler handler, com.revenuecat.purchases.google.e_2 listener) {
        super(handler);
        this.listener = listener;
    }

    @Override
    public final void onReceiveResult(int resultCode, Bundle resultData) {
        // The result code is not used; only the bundle is converted.
        BillingResponse billingResponse = zzb.zze(resultData, "BillingClient");
        listener.b(billingResponse);
    }
}
