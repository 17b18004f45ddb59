// Stand-in for the ad network's interstitial ad: it loads empty and, once shown, reports itself
// closed.
package y4

import ads.BannerRequest
import ads.FullScreenCallback
import ads.InterstitialLoadCallback
import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper

class a_2 private constructor() {

    var fullScreenContentCallback: FullScreenCallback? = null

    fun show(activity: Activity) {
        fullScreenContentCallback?.onAdDismissedFullScreenContent()
    }

    companion object {
        @JvmStatic
        fun load(context: Context, adUnitId: String, request: BannerRequest, callback: InterstitialLoadCallback) {
            Handler(Looper.getMainLooper()).post { callback.onAdLoaded(a_2()) }
        }
    }
}
