/*
 * Checks that BillingResultReceiver turns a result bundle into a BillingResponse for its listener,
 * and that TaggedValue prints its value in angle brackets.
 */
package app.billing

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class BillingResultReceiverTest {
    @Test
    fun bundleResponseReachesListener() {
        val got = mutableListOf<BillingResponse>()
        // Built on the main looper, so the listener runs only when the test idles that looper.
        val receiver = BillingResultReceiver(Handler(Looper.getMainLooper())) { got += it }
        // RESPONSE_CODE and DEBUG_MESSAGE become the response's code and message.
        receiver.send(1, Bundle().apply { putInt("RESPONSE_CODE", 7); putString("DEBUG_MESSAGE", "owned") })
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf(7, "owned"), got.single().let { listOf(it.code, it.message) })
        assertEquals("<v>", TaggedValue("v").toString())
    }
}
