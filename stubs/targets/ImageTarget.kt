// Stand-in for the image loader's view target (kind 0: bitmaps, 1: drawables).
package targets

import android.widget.ImageView

class ImageTarget(val view: ImageView, val kind: Int)
