/*
 * An immutable pair of a numeric response code and a message, built once and passed around as a
 * status.
 */
package app.billing;

/**
 * A billing response: the store's response code (0 is OK) and its message.
 */
public final class BillingResponse {

    public final int code;
    public final String message;

    public BillingResponse(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
