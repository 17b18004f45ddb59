/*
 * An immutable record of one billing operation, made only through the two factories because the
 * constructor is private. A success event always has reason 0 and a null response. A failure keeps
 * whatever reason and response it is given.
 */
package events;

import app.billing.BillingResponse;

/**
 * A logged billing event: the operation it is about and, for a failure, its reason code and
 * response.
 */
public final class BillingEvent {

    public final int reason;
    public final int operation;
    public final BillingResponse response;

    private BillingEvent(int reason, int operation, BillingResponse response) {
        this.reason = reason;
        this.operation = operation;
        this.response = response;
    }

    public static BillingEvent successEvent(int operation) {
        return new BillingEvent(0, operation, null);
    }

    public static BillingEvent failureEvent(int reason, int operation, BillingResponse response) {
        return new BillingEvent(reason, operation, response);
    }
}
