// Stand-in for the measurement SDK's internal wrapper around a measurement source; it keeps it.
package com.google.android.gms.internal.measurement;

public final class zzr {

    public final Object source;

    public zzr(Object source) {
        this.source = source;
    }
}
