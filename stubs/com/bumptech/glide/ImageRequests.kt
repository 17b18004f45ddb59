// Stand-in for the image loader's entry points under the names the home screen uses (b_2: the
// loader, its retriever e, o_2: a screen's request manager, m_2: one request, d_2: argument
// checks). The load itself is handed on to Glide.
package com.bumptech.glide

import android.content.Context
import androidx.fragment.app.FragmentActivity
import requests.BaseOptions
import targets.ImageTarget

class b_2 private constructor() {

    val e = Retriever(this)

    class Retriever internal constructor(private val loader: b_2) {
        fun c(activity: FragmentActivity) = o_2(loader, activity, Glide.with(activity))
    }

    companion object {
        private val instance = b_2()

        @JvmStatic
        fun a(context: Context) = instance
    }
}

class o_2(val a: b_2, val b: Context, val requests: RequestManager)

class m_2<T>(val loader: b_2, val manager: o_2, val I: Class<T>, val G: Context) : BaseOptions<m_2<T>>() {

    private var model: Any? = null

    fun x(model: Any?): m_2<T> {
        this.model = model
        return this
    }

    fun w(target: ImageTarget, options: BaseOptions<*>) {
        manager.requests.`as`(I).load(model).apply(options.glideOptions).into(target.view)
    }
}

object d_2 {
    fun <T> b(arg: T?): T = checkNotNull(arg) { "Argument must not be null" }
}
