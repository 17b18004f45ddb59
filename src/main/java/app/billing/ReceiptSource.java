/*
 * Holds a token string that any holder may replace later.
 */
package app.billing;

/**
 * Where a receipt's token comes from.
 */
public class ReceiptSource {

    public String token;

    public ReceiptSource(String token) {
        this.token = token;
    }
}
