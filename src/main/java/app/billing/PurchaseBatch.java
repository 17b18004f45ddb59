/*
 * Pairs a billing outcome with its purchases list, storing the given list reference directly.
 */
package app.billing;

import java.util.ArrayList;
import java.util.List;

public final class PurchaseBatch {

    public final List purchases;
    public final BillingOutcome result;

    public PurchaseBatch(BillingOutcome result, ArrayList purchases, int extra) {
        this.purchases = purchases;
        this.result = result;
    }
}
