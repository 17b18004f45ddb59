/*
 * Holds the mutable state of one store billing connection: the service, the support flags and
 * levels that a probe fills in, the connection state and a per-client event log.
 */
package app.billing;

import android.content.Context;

import com.google.android.gms.internal.play_billing.StoreBillingService;

/**
 * A connection to the store's billing service and what a probe found it supports.
 * state is 2 once connected and 0 when not.
 */
public final class StoreClient {

    public final Context context;
    public StoreBillingService service;
    public boolean subsAtLevel5;
    public boolean subsAtLevel3;
    /**
     * Unlike the flags, this is a number: in the tests a probe of a service reporting 16 sets it
     * to 16, with inApp16 true and inApp17 false.
     */
    public int inAppLevel;
    public boolean inApp6, inApp8, inApp9, inApp12, inApp14, inApp15, inApp16, inApp17, inApp18, inApp19, inApp20;
    public int state;
    public final BillingEventLogger eventLogger = new BillingEventLogger();

    public StoreClient(Context context, StoreBillingService service) {
        this.context = context;
        this.service = service;
    }
}
