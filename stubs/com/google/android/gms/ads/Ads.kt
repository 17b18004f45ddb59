// Stand-in for the ad network's requests, load errors and full-screen callbacks. No ad network is
// reachable here: requests carry nothing to a server.
package com.google.android.gms.ads

class AdRequest private constructor() {
    class Builder {
        fun build() = AdRequest()
    }
}

class LoadAdError(val code: Int, val message: String)

/**
 * The real callback also has shown, failed-to-show, impression and click hooks; only dismissal
 * exists here.
 */
abstract class FullScreenContentCallback {
    open fun onAdDismissedFullScreenContent() {}
}
