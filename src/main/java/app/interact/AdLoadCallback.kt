/*
 * Handles an interstitial load for the Interact screen in one of two ways, picked by kind. Kind 0
 * shows the ad at once and then goes on to the room search. Any other kind stores the ad on the
 * screen for later.
 */
package app.interact

import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import com.pririlia.millo.si.Interact

/**
 * Kind 0 shows the loaded interstitial and starts the room search once it is closed or fails to
 * load, unless the screen is already finishing; kind 1 keeps the loaded ad.
 */
class AdLoadCallback(private val interact: Interact, private val kind: Int) : InterstitialAdLoadCallback() {
    override fun onAdLoaded(ad: InterstitialAd) {
        when (kind) {
            0 -> {
                // Set before show so that the dismissal is caught; without it, a shown ad would
                // never lead on to the search.
                ad.fullScreenContentCallback = object : FullScreenContentCallback() {
                    override fun onAdDismissedFullScreenContent() = startSearch()
                }
                ad.show(interact)
            }
            else -> interact.interstitialAd = ad
        }
    }

    override fun onAdFailedToLoad(error: LoadAdError) {
        // Only kind 0 reacts to a failure, so a failed load meant for later leaves interstitialAd
        // as it was.
        if (kind == 0) startSearch()
    }

    private fun startSearch() {
        // An ad that closes after the user has left starts no search.
        if (interact.isFinishing) return
        interact.requestMediaPermissions()
        interact.showLoadingAndFind()
    }
}
