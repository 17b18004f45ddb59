/*
 * Tracks one connection attempt for a StoreClient; complete writes the response and sets closed
 * together under lock, so code that reads both while holding the same lock never sees one without
 * the other.
 */
package app.billing;

/**
 * A request to connect a client; complete records the response and closes the request.
 */
public final class ConnectionRequest {

    public final Object lock = new Object();
    public boolean closed;
    public final StoreClient client;
    public BillingResponse response;

    public ConnectionRequest(StoreClient client) {
        this.client = client;
    }

    public void complete(BillingResponse status) {
        synchronized (lock) {
            response = status;
            closed = true;
        }
    }
}
