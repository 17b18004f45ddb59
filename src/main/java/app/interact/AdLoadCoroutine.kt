package app.interact

import com.pririlia.millo.R
import com.pririlia.millo.si.Interact
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Loops until cancelled. Each pass loads one interstitial ad only after the suspension resumes, so
 * whoever resumes it sets the pace.
 */
suspend fun adLoadCoroutine(interact: Interact) {
    while (true) {
        // Suspend until resumed, then load the next ad
        suspendCancellableCoroutine<Unit> { continuation ->
            kotlin.jvm.internal.s_2.c(continuation.context).C(continuation)
        }
        y4.a_2.load(
            interact,
            interact.getString(R.string.inter_ad_unit_id),
            m4.h_2(m4.g_2(5)),
            AdLoadCallback(interact, 1)
        )
    }
}
