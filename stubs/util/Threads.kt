// Stand-in for the image loader's thread check, handed on to Glide's.
package util

import com.bumptech.glide.util.Util

object Threads {
    fun assertMainThread() = Util.assertMainThread()
}
