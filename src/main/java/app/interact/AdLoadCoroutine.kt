package app.interact

import com.pririlia.millo.R
import com.pririlia.millo.si.Interact
import ads.BannerRequest
import ads.BannerRequestBuilder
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
        y4.a_2.load(
            interact,
            interact.getString(R.string.inter_ad_unit_id),
            BannerRequest(BannerRequestBuilder(5)),
            AdLoadCallback(interact, 1)
        )
    }
}
