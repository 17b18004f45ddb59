/*
 * Runs one of several background jobs chosen by the integer kind, casting the shared target to the
 * type that job expects. Kind 0 probes a billing service for its highest supported subscription
 * and in-app API levels, stores the resulting flags and connection state on the client, logs one
 * event and completes the request with OK or FAILURE. Kinds 1, 3, 4 and 5 flush an ad session,
 * load a URI, build a signals object or read view signals. Every other kind builds a measurement
 * object.
 */
package app.billing;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.google.android.gms.internal.ads.zzavh;
import com.google.android.gms.internal.ads.zzavi;
import com.google.android.gms.internal.measurement.zzr;
import com.google.android.gms.internal.play_billing.zzb;

import java.io.IOException;
import java.util.concurrent.Callable;

import adcore.AdServices;
import adcore.SignalRequest;
import adutil.AdHandler;
import adutil.AdUtilities;
import events.BillingEvent;
import measurement.MeasurementState;
import session.AdSession;
import tagging.ViewSignalsProvider;

/**
 * The kind must match the runtime type of target, or the cast in call() throws ClassCastException.
 */
public final class TaskCallable implements Callable {

    public final Object target;
    public final int kind;

    public TaskCallable(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object call() throws IOException {
        switch (this.kind) {
            case 0: {
                ConnectionRequest req = (ConnectionRequest) this.target;
                // The closed flag is read under the request's lock; a closed request returns null
                // before any service call and is never completed here.
                synchronized (req.lock) {
                    if (req.closed) {
                        return null;
                    }
                }
                Bundle bundle = null;
                String accountName = null;
                if (!TextUtils.isEmpty(accountName)) {
                    bundle = new Bundle();
                    bundle.putString("accountName", accountName);
                }
                // Starting from a nonzero value means a throw before any probe returns leads to
                // the failure branch at the end.
                int code = 3;
                int eventCode;
                try {
                    String packageName = req.client.context.getPackageName();
                    code = 3;
                    int highestLevel = 0;
                    int level = 20;
                    // Probe from the newest API level down for subscription support
                    while (level >= 3) {
                        if (bundle == null) {
                            code = req.client.service.zzq(level, packageName, "subs");
                        } else {
                            code = req.client.service.zzc(level, packageName, "subs", bundle);
                        }
                        // The first level answering 0 is the highest supported; if 20 and 19 fail
                        // and 18 answers 0, highestLevel is 18 and probing stops.
                        if (code == 0) {
                            highestLevel = level;
                            zzb.zzi("BillingClient", "highestLevelSupportedForSubs: " + level);
                            break;
                        }
                        level--;
                        // If no level from 20 down to 3 answers 0, highestLevel ends at 0.
                        highestLevel = 0;
                    }
                    // For highestLevel 4, subsAtLevel3 is true and subsAtLevel5 is false.
                    req.client.subsAtLevel5 = highestLevel >= 5;
                    req.client.subsAtLevel3 = highestLevel >= 3;
                    if (highestLevel < 3) {
                        zzb.zzi("BillingClient", "In-app billing API does not support subscription on this device.");
                        // The event code is only logged on the failure path below; 1 marks that
                        // subscriptions were found.
                        eventCode = 9;
                    } else {
                        eventCode = 1;
                    }
                    // Each probe overwrites code, so the connection outcome below depends on the
                    // last in-app answer, not on subscription support. If no version answers 0,
                    // inAppLevel keeps the value the client already held.
                    for (int version = 20; version >= 3; version--) {
                        if (bundle == null) {
                            code = req.client.service.zzq(version, packageName, "inapp");
                        } else {
                            code = req.client.service.zzc(version, packageName, "inapp", bundle);
                        }
                        if (code == 0) {
                            req.client.inAppLevel = version;
                            zzb.zzi("BillingClient", "mHighestLevelSupportedForInApp: " + version);
                            break;
                        }
                    }
                    // Each flag is true when inAppLevel reaches its threshold; for 17, inApp6
                    // through inApp17 are true and inApp18 through inApp20 false.
                    int inAppLevel = req.client.inAppLevel;
                    req.client.inApp20 = inAppLevel >= 20;
                    req.client.inApp19 = inAppLevel >= 19;
                    req.client.inApp18 = inAppLevel >= 18;
                    req.client.inApp17 = inAppLevel >= 17;
                    req.client.inApp16 = inAppLevel >= 16;
                    req.client.inApp15 = inAppLevel >= 15;
                    req.client.inApp14 = inAppLevel >= 14;
                    req.client.inApp12 = inAppLevel >= 12;
                    req.client.inApp9 = inAppLevel >= 9;
                    req.client.inApp8 = inAppLevel >= 8;
                    req.client.inApp6 = inAppLevel >= 6;
                    if (inAppLevel < 3) {
                        zzb.zzj("BillingClient", "In-app billing API version 3 is not supported on this device.");
                        // This replaces the subscription event code chosen above.
                        eventCode = 36;
                    }
                    // State 2 is set only when the final in-app probe answered 0; otherwise the
                    // client returns to state 0 with a null service.
                    if (code == 0) {
                        req.client.state = 2;
                    } else {
                        req.client.state = 0;
                        req.client.service = null;
                    }
                } catch (Exception e) {
                    // Any exception from the probes resets state and service the same way and sets
                    // event code 42.
                    zzb.zzk("BillingClient", "Exception while checking if billing is supported; try to reconnect", e);
                    req.client.state = 0;
                    req.client.service = null;
                    eventCode = 42;
                }
                // One event is logged, success or failure, both tagged 6, before the request is
                // completed with the matching status.
                if (code == 0) {
                    req.client.eventLogger.logSuccess(BillingEvent.successEvent(6));
                    req.complete(BillingStatuses.OK);
                } else {
                    req.client.eventLogger.logFailure(BillingEvent.failureEvent(eventCode, 6, BillingStatuses.FAILURE));
                    req.complete(BillingStatuses.FAILURE);
                }
                return null;
            }
            case 1: {
                // The session's monitor is held across the flush, the activity check and the stop,
                // so these run as one step against other code locking the same session; a null
                // sink skips all of it.
                synchronized (this.target) {
                    AdSession session = (AdSession) this.target;
                    if (session.sink != null) {
                        session.flush();
                        // After flushing, an active session is stopped and its counter reset to 0.
                        if (((AdSession) this.target).isActive()) {
                            ((AdSession) this.target).stop();
                            ((AdSession) this.target).counter = 0;
                        }
                    }
                }
                return null;
            }
            case 3: {
                AdHandler handler = AdUtilities.handler;
                AdUtilities utilities = AdServices.instance.utilities;
                // Returns the result of AdUtilities.load for the target URI.
                return AdUtilities.load((Uri) this.target);
            }
            case 4: {
                SignalRequest sr = (SignalRequest) this.target;
                // Builds the signal source from the request's config value and context, with false
                // as the third argument, and wraps it in the returned object.
                zzavh s0 = zzavh.zzt(sr.config.zza, sr.context, false);
                return new zzavi(s0);
            }
            case 5: {
                return ((ViewSignalsProvider) this.target).getViewSignals();
            }
            // Any kind other than 0, 1, 3, 4 and 5, including 2, lands here and needs a
            // MeasurementState target.
            default: {
                MeasurementState ft = (MeasurementState) this.target;
                return new zzr(ft.source);
            }
        }
    }
}
