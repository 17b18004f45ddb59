// Stand-in for the image loader's entry points under the names the home screen uses (ImageLoader
// and its retriever, a screen's ImageRequestManager, one ImageRequest). The load itself is handed
// on to Glide.
package com.bumptech.glide

import android.content.Context
import androidx.fragment.app.FragmentActivity
import com.bumptech.glide.request.target.ImageViewTarget
import requests.BaseOptions

class ImageLoader private constructor() {

    val retriever = Retriever(this)

    class Retriever internal constructor(private val loader: ImageLoader) {
        fun get(activity: FragmentActivity) = ImageRequestManager(loader, activity, Glide.with(activity))
    }

    companion object {
        private val instance = ImageLoader()

        @JvmStatic
        fun get(context: Context) = instance
    }
}

class ImageRequestManager(val loader: ImageLoader, val context: Context, val requests: RequestManager)

class ImageRequest<T>(
    val loader: ImageLoader,
    val manager: ImageRequestManager,
    val transcodeClass: Class<T>,
    val context: Context,
) : BaseOptions<ImageRequest<T>>() {

    private var model: Any? = null

    fun load(model: Any?): ImageRequest<T> {
        this.model = model
        return this
    }

    fun into(target: ImageViewTarget<*>, options: BaseOptions<*>) {
        manager.requests.`as`(transcodeClass).load(model).apply(options.glideOptions).into(target.view)
    }
}
