/*
 * Abstract contract for billing backends: connect with a listener, disconnect, report readiness,
 * and query a purchase by receipt.
 */
package app.billing;

public abstract class BillingBackend {

    public abstract void startConnection(BillingClientListener listener);
    public abstract void disconnect();
    public abstract boolean isReady();
    public abstract BillingOutcome queryPurchase(String receipt);
}
