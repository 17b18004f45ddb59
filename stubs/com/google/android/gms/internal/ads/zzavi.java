// Stand-in for the ad SDK's internal wrapper around a signal collector; it keeps the collector.
package com.google.android.gms.internal.ads;

public final class zzavi {

    public final zzavh collector;

    public zzavi(zzavh collector) {
        this.collector = collector;
    }
}
