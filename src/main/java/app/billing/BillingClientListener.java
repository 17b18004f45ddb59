package app.billing;

/**
 * Hears about a backend's connection.
 */
public interface BillingClientListener {
}
