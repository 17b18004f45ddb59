/*
 * Each draw pass allocates a new ARGB_8888 bitmap the size of the view, clears every pixel to
 * transparent and paints that bitmap at the view's top-left corner.
 */
package app.interact

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.PorterDuff
import android.view.View

class ClearView(context: Context) : View(context) {
    override fun onDraw(canvas: android.graphics.Canvas) {
        super.onDraw(canvas)
        val b = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        val c = android.graphics.Canvas(b)
        c.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR)
        canvas.drawBitmap(b, 0f, 0f, null)
    }
}
