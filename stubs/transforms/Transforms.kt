// Stand-in for the image loader's scale transforms: Glide's own, with the matching downsampling.
package transforms

import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.CenterInside
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy
import com.bumptech.glide.load.resource.bitmap.FitCenter

class CenterCropTransform : CenterCrop()

class CenterInsideTransform : CenterInside()

class FitCenterTransform : FitCenter()

enum class ScaleStrategy(val downsample: DownsampleStrategy) {
    CROP(DownsampleStrategy.CENTER_OUTSIDE),
    INSIDE(DownsampleStrategy.CENTER_INSIDE),
    FIT(DownsampleStrategy.FIT_CENTER),
}
