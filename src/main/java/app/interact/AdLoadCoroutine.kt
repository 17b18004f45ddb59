package app.interact

import com.pririlia.millo.R
import com.pririlia.millo.si.Interact
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.interstitial.InterstitialAd
import kotlinx.coroutines.delay

// How long each pass waits before loading the next interstitial.
const val AD_RELOAD_DELAY_MS = 60_000L

/**
 * Loops until cancelled. Each pass waits AD_RELOAD_DELAY_MS, then loads one interstitial ad.
 */
suspend fun adLoadCoroutine(interact: Interact) {
    while (true) {
        // Wait, then load the next ad
        delay(AD_RELOAD_DELAY_MS)
        InterstitialAd.load(
            interact,
            interact.getString(R.string.inter_ad_unit_id),
            AdRequest.Builder().build(),
            AdLoadCallback(interact, 1)
        )
    }
}
