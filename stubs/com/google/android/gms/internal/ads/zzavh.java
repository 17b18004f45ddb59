// Stand-in for the ad SDK's internal signal collector: zzt builds one for an app id and a
// context, and it keeps them.
package com.google.android.gms.internal.ads;

import android.content.Context;

public final class zzavh {

    public final String appId;
    public final Context context;

    private zzavh(String appId, Context context) {
        this.appId = appId;
        this.context = context;
    }

    public static zzavh zzt(String appId, Context context, boolean flag) {
        return new zzavh(appId, context);
    }
}
