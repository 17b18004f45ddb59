package app.billing;

/**
 * The outcome a backend reports for a purchase query.
 */
public class BillingOutcome {
}
