/*
 * Pairs a SignalConfig with the Android Context that signals are collected in; both fields are
 * final, so a request never changes once built.
 */
package adcore;

import android.content.Context;

/**
 * A request to collect ad signals with the given config in the given context.
 */
public final class SignalRequest {

    public final SignalConfig config;
    public final Context context;

    public SignalRequest(SignalConfig config, Context context) {
        this.config = config;
        this.context = context;
    }
}
