// Stand-in for the ad network's banner view: a plain View that takes an ad request and shows
// nothing.
package com.google.android.gms.ads

import android.content.Context
import android.util.AttributeSet
import android.view.View

class AdView(context: Context, attrs: AttributeSet?) : View(context, attrs) {

    var request: AdRequest? = null
        private set

    /**
     * Only keeps the request; the real AdView fetches and shows a banner.
     */
    fun loadAd(request: AdRequest) {
        this.request = request
    }
}
