package app.interact

import ads.FullScreenCallback
import ads.InterstitialLoadCallback
import ads.LoadError
import com.pririlia.millo.si.Interact
import y4.a_2

/**
 * Kind 0 shows the loaded interstitial and starts the room search once it is closed or fails to
 * load, unless the screen is already finishing; kind 1 keeps the loaded ad.
 */
class AdLoadCallback(private val interact: Interact, private val kind: Int) : InterstitialLoadCallback() {
    override fun onAdLoaded(ad: a_2) {
        when (kind) {
            0 -> {
                ad.fullScreenContentCallback = object : FullScreenCallback() {
                    override fun onAdDismissedFullScreenContent() = startSearch()
                }
                ad.show(interact)
            }
            else -> interact.interstitialAd = ad
        }
    }

    override fun onAdFailedToLoad(error: LoadError) {
        if (kind == 0) startSearch()
    }

    private fun startSearch() {
        // An ad that closes after the user has left starts no search.
        if (interact.isFinishing) return
        interact.requestMediaPermissions()
        interact.showLoadingAndFind()
    }
}
