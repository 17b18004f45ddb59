// Stand-in for the ad network's banner view: a plain View that takes a banner request and shows
// nothing.
package com.google.android.gms.ads

import ads.BannerRequest
import android.content.Context
import android.util.AttributeSet
import android.view.View

class AdView(context: Context, attrs: AttributeSet?) : View(context, attrs) {

    var request: BannerRequest? = null
        private set

    fun load(request: BannerRequest) {
        this.request = request
    }
}
