// Stand-in for the store's in-app billing service: isBillingSupported (zzq, and zzc with extra
// params) answers 0 up to the API level it supports for the type ("subs" or "inapp"), else 3.
package com.google.android.gms.internal.play_billing;

import android.os.Bundle;

public final class StoreBillingService {

    private final int subsLevel;
    private final int inAppLevel;

    public StoreBillingService(int subsLevel, int inAppLevel) {
        this.subsLevel = subsLevel;
        this.inAppLevel = inAppLevel;
    }

    public int zzq(int apiVersion, String packageName, String type) {
        return apiVersion <= ("subs".equals(type) ? subsLevel : inAppLevel) ? 0 : 3;
    }

    public int zzc(int apiVersion, String packageName, String type, Bundle extraParams) {
        return zzq(apiVersion, packageName, type);
    }
}
