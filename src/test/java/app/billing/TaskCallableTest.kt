/*
 * Checks TaskCallable, which does a different job for each kind. Kind 0 probes a store connection
 * and 1 closes out an AdSession. Kind 2 wraps a MeasurementState, 3 loads a Uri, 4 builds from a
 * SignalRequest and 5 reads view signals. Probes run against a StoreBillingService that reports
 * the given subscription and in-app levels.
 */
package app.billing

import adcore.SignalConfig
import adcore.SignalRequest
import android.content.Context
import android.net.Uri
import com.google.android.gms.internal.ads.zzavi
import com.google.android.gms.internal.measurement.zzr
import com.google.android.gms.internal.play_billing.StoreBillingService
import java.io.BufferedWriter
import java.io.File
import java.io.StringWriter
import measurement.MeasurementState
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import session.AdSession
import tagging.ViewSignalsProvider

@RunWith(RobolectricTestRunner::class)
class TaskCallableTest {
    private val ctx: Context = RuntimeEnvironment.getApplication()

    /**
     * Presets inAppLevel to an earlier value and runs the probe at once; passing a null context is
     * how the exception case is produced.
     */
    private fun probe(subs: Int, inApp: Int, earlierInApp: Int = 0, context: Context? = ctx) =
        ConnectionRequest(StoreClient(context, StoreBillingService(subs, inApp)))
            .apply { client.inAppLevel = earlierInApp }.also { TaskCallable(it, 0).call() }

    @Test
    fun probeSetsHighestLevelsAndConnects() {
        // Traced: subscription level 4 sets subsAtLevel3 but not subsAtLevel5, and in-app level 16
        // sets inAppLevel to 16 and inApp16 but not inApp17. The client ends connected, with state
        // 2.
        val req = probe(4, 16)
        val c = req.client
        assertEquals(listOf(false, true, 16, true, false, 2),
            listOf(c.subsAtLevel5, c.subsAtLevel3, c.inAppLevel, c.inApp16, c.inApp17, c.state))
        // A successful probe logs exactly one success, for operation 6, and completes with the
        // shared OK response.
        assertEquals(6, c.eventLogger.successes.single().operation)
        assertSame(BillingStatuses.OK, req.response)
    }

    @Test
    fun failedProbeDropsServiceAndLogsWhy() {
        // No in-app level: 36; an earlier in-app level but none now and no subscriptions: 9;
        // an exception: 42.
        for ((req, reason) in listOf(probe(0, 0) to 36, probe(0, 0, 16) to 9, probe(20, 20, context = null) to 42)) {
            val c = req.client
            // Every failure clears the service and state, logs exactly one failure for operation
            // 6, and completes with the shared FAILURE response.
            val event = c.eventLogger.failures.single()
            assertEquals(listOf(0, null, reason, 6), listOf(c.state, c.service, event.reason, event.operation))
            assertSame(BillingStatuses.FAILURE, req.response)
        }
    }

    @Test
    fun closedRequestReturnsAtOnce() {
        // A request that is already closed is left untouched: no probe, no state change and no
        // response.
        val req = ConnectionRequest(StoreClient(ctx, StoreBillingService(20, 20))).apply { closed = true }
        TaskCallable(req, 0).call()
        assertEquals(0, req.client.state)
        assertNull(req.response)
    }

    @Test
    fun activeSessionIsFlushedStoppedAndReset() {
        val out = StringWriter()
        // The BufferedWriter holds "ad" until it is flushed, so finding it in out proves that the
        // active session was flushed; the session is then stopped and its counter reset to 0.
        val session = AdSession(BufferedWriter(out)).apply { sink.write("ad"); counter = 3 }
        val stopped = AdSession(out).apply { stop(); counter = 3 }
        TaskCallable(session, 1).call()
        // A stopped session is skipped, so its counter stays 3.
        TaskCallable(stopped, 1).call()
        assertEquals(listOf("ad", false, 0, 3), listOf(out.toString(), session.isActive, session.counter, stopped.counter))
    }

    @Test
    fun otherKindsLoadBuildReadAndWrap() {
        val file = File.createTempFile("creative", ".txt").apply { writeText("creative") }
        assertEquals("creative", TaskCallable(Uri.fromFile(file), 3).call())
        val built = TaskCallable(SignalRequest(SignalConfig("app"), ctx), 4).call() as zzavi
        // The built object carries the config's zza as appId, along with the request's context.
        assertEquals(listOf("app", ctx), listOf(built.collector.appId, built.collector.context))
        assertEquals("signals", TaskCallable(ViewSignalsProvider { "signals" }, 5).call())
        assertEquals("src", (TaskCallable(MeasurementState("src"), 2).call() as zzr).source)
    }
}
