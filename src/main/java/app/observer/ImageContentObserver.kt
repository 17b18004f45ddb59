/*
 * Reacts to a content change by adding a full-screen ClearView to the Interact window, then
 * storing the view and an overlayShown flag on Interact.
 */
package app.observer

import android.database.ContentObserver
import android.graphics.PixelFormat
import android.os.Handler
import android.view.WindowManager
import app.interact.ClearView
import com.pririlia.millo.si.Interact

/**
 * A change under the watched images (a screenshot) lays a ClearView over the call screen once.
 */
class ImageContentObserver(private val interact: Interact, handler: Handler) : ContentObserver(handler) {
    override fun onChange(selfChange: Boolean) {
        // While overlayShown is true, later changes add nothing, so no second overlay is stacked
        // on the first.
        if (interact.overlayShown) return
        val view = ClearView(interact)
        // Builds a full-screen application window that takes neither focus nor touches, so keys
        // and taps still reach the call screen below; TRANSLUCENT lets see-through pixels stay
        // see-through.
        val params = WindowManager.LayoutParams(
            WindowManager.LayoutParams.MATCH_PARENT,
            WindowManager.LayoutParams.MATCH_PARENT,
            WindowManager.LayoutParams.TYPE_APPLICATION,
            WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE or WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
            PixelFormat.TRANSLUCENT
        )
        interact.windowManager.addView(view, params)
        interact.clearView = view
        // Set only after addView returns; if addView throws, the flag stays false and the next
        // change tries again.
        interact.overlayShown = true
    }
}
