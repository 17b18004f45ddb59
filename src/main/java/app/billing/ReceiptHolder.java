/*
 * Copies the token out of a receipt source when constructed.
 */
package app.billing;

public final class ReceiptHolder {

    public final String token;

    public ReceiptHolder(ReceiptSource source) {
        this.token = source.token;
    }
}
