/*
 * Draws a ClearView into a 40 by 30 bitmap using native graphics and checks that every pixel is
 * fully transparent.
 */
package app.interact

import android.graphics.*
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ClearViewTest {
    @Test
    fun drawsNothingOpaque() {
        val bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888)
        ClearView(RuntimeEnvironment.getApplication()).apply { layout(0, 0, 40, 30) }.draw(Canvas(bitmap))
        val pixels = IntArray(1200).also { bitmap.getPixels(it, 0, 40, 0, 0, 40, 30) }
        // ushr 24 takes the alpha byte of each ARGB pixel; all 1200 pixels must have alpha 0.
        assertTrue(pixels.all { it ushr 24 == 0 })
    }
}
