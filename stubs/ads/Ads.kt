// Stand-in for the ad network's requests and interstitial callbacks. No ad network is reachable
// here: requests carry nothing to a server.
package ads

import y4.a_2

class BannerRequestBuilder(val kind: Int)

class BannerRequest(val builder: BannerRequestBuilder)

class LoadError(val code: Int, val message: String)

abstract class InterstitialLoadCallback {
    open fun onAdLoaded(ad: a_2) {}

    open fun onAdFailedToLoad(error: LoadError) {}
}

abstract class FullScreenCallback {
    open fun onAdDismissedFullScreenContent() {}
}
