/*
 * Records billing events in memory in arrival order, keeping successes and failures in separate
 * lists that callers read directly; nothing here ever removes an entry.
 */
package app.billing;

import java.util.ArrayList;
import java.util.List;

import events.BillingEvent;

/**
 * Keeps the billing events logged, successes and failures apart.
 */
public final class BillingEventLogger {

    public final List<BillingEvent> successes = new ArrayList<>();
    public final List<BillingEvent> failures = new ArrayList<>();

    public void logSuccess(BillingEvent event) {
        successes.add(event);
    }

    public void logFailure(BillingEvent event) {
        failures.add(event);
    }
}
