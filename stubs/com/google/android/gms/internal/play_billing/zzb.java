// Stand-in for the store billing library's internal logging and bundle helper: logs through
// android.util.Log and reads a response code and message out of a result bundle.
package com.google.android.gms.internal.play_billing;

import android.os.Bundle;
import android.util.Log;

import app.billing.BillingResponse;

public final class zzb {

    public static void zzi(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void zzj(String tag, String msg) {
        Log.w(tag, msg);
    }

    public static void zzk(String tag, String msg, Throwable error) {
        Log.w(tag, msg, error);
    }

    public static BillingResponse zze(Bundle bundle, String tag) {
        return new BillingResponse(bundle.getInt("RESPONSE_CODE"), bundle.getString("DEBUG_MESSAGE", ""));
    }
}
