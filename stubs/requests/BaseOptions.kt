// Stand-in for an image request's options under the names the home screen uses; they are kept as
// Glide's own RequestOptions, which the load hands on.
package requests

import android.content.res.Resources
import com.bumptech.glide.load.Key
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy
import com.bumptech.glide.request.RequestOptions

@Suppress("UNCHECKED_CAST")
open class BaseOptions<T : BaseOptions<T>> : Cloneable {
    var fields = 0
    var transformAllowed = true
    var scaleOnly = false
    var glideOptions = RequestOptions()

    /**
     * Unlike Glide's own options, theme and signature set no bit in fields; only transform does.
     */
    fun theme(theme: Resources.Theme?): T = change { glideOptions.theme(theme) }

    fun signature(key: Key): T = change { glideOptions.signature(key) }

    fun transform(strategy: DownsampleStrategy, transformation: BitmapTransformation): T = change {
        fields = fields or TRANSFORMATION
        glideOptions.downsample(strategy).optionalTransform(transformation)
    }

    public override fun clone(): T = (super.clone() as T).also { it.glideOptions = glideOptions.clone() }

    private fun change(update: () -> RequestOptions): T {
        glideOptions = update()
        return this as T
    }

    companion object {
        const val TRANSFORMATION = 2048

        fun isSet(fields: Int, flag: Int) = fields and flag != 0
    }
}
