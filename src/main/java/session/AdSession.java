/*
 * Wraps a Writer with an active flag and a public counter. Stop only clears the flag, so flush
 * still reaches the sink afterwards, and nothing here sets the flag back.
 */
package session;

import java.io.IOException;
import java.io.Writer;

/**
 * An ad session that writes to its sink until it is stopped, with a counter its owner keeps.
 */
public class AdSession {

    public Writer sink;
    public int counter;
    /**
     * Starts true, so a new session is active until stop is called.
     */
    private boolean active = true;

    public AdSession(Writer sink) {
        this.sink = sink;
    }

    public void flush() throws IOException {
        sink.flush();
    }

    public boolean isActive() {
        return active;
    }

    public void stop() {
        active = false;
    }
}
