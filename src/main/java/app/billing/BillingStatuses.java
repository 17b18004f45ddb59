/*
 * Two shared BillingResponse instances, so a completed request can be checked by identity, as the
 * tests do with assertSame.
 */
package app.billing;

/**
 * The responses a billing connection request completes with.
 */
public final class BillingStatuses {

    public static final BillingResponse OK = new BillingResponse(0, "");
    public static final BillingResponse FAILURE = new BillingResponse(3, "Billing is not supported on this device.");
}
