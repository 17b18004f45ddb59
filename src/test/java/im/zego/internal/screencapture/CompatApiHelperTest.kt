/*
 * Checks that each CompatApiHelper inset helper writes into its own WindowInsets type. Five
 * distinct Insets (1 to 5 on every side) go in one per type, so a helper writing to the wrong type
 * breaks the list comparison. A copy made through createWindowInsetsBuilderFrom must build an
 * equal object.
 */
package im.zego.internal.screencapture

import android.graphics.Insets
import im.zego.internal.screencapture.CompatApiHelper.*
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CompatApiHelperTest {
    @Test
    fun insetWrappersSetTheirTypes() {
        val v = (1..5).map { Insets.of(it, it, it, it) }
        val b = createWindowInsetsBuilder()
        applySystemWindowInsets(b, v[0])
        applyStableInsets(b, v[1])
        applySystemGestureInsets(b, v[2])
        applyMandatorySystemGestureInsets(b, v[3])
        applyTappableElementInsets(b, v[4])
        val i = b.build()
        assertEquals(v, listOf(i.systemWindowInsets, i.stableInsets, i.systemGestureInsets, i.mandatorySystemGestureInsets, i.tappableElementInsets))
        assertEquals(i, createWindowInsetsBuilderFrom(i).build())
    }
}
