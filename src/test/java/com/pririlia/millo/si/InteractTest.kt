/*
 * Drives the Interact call screen with Firestore and ZegoExpressEngine. A launch reads the extras
 * and finds or creates a rooms document: status 0 while one of cBy and jBy is set, and 1 once both
 * are. It then logs the engine into that room and publishes. Tests then feed in stream updates,
 * skips, reports, ad callbacks and lifecycle steps. clean() runs before and after every test, so
 * no engine, room or Report document carries over.
 */
package com.pririlia.millo.si

import com.google.android.gms.ads.LoadAdError
import android.Manifest.permission.RECORD_AUDIO
import android.content.ContentUris
import android.content.Intent
import android.os.Looper
import android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI
import android.view.View
import android.view.WindowManager.LayoutParams.FLAG_SECURE
import android.widget.Spinner
import app.interact.AD_RELOAD_DELAY_MS
import app.interact.AdLoadCallback
import app.interact.RoomEventHandler
import com.google.firebase.firestore.FirebaseFirestore
import com.pririlia.millo.R
import im.zego.zegoexpress.ZegoExpressEngine
import im.zego.zegoexpress.constants.ZegoUpdateType
import im.zego.zegoexpress.entity.ZegoStream
import im.zego.zegoexpress.entity.ZegoUser
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.*
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast.getTextOfLatestToast as toast
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class InteractTest {
    private val db = FirebaseFirestore.getInstance()
    private val rooms = db.collection("rooms")
    /**
     * A getter, so each use sees whichever engine exists at that moment; tests destroy and
     * recreate it.
     */
    private val eng get() = ZegoExpressEngine.getEngine()
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()
    private fun doc(id: String) = rooms.document(id).get().result
    /**
     * One field of a room document as whatever type it holds, or null when absent.
     */
    private fun f(id: String, k: String) = doc(id).get(k, Any::class.java)
    /**
     * Status 0 comes first, so a status pair among p replaces it: a map keeps the last value for a
     * duplicate key.
     */
    private fun put(id: String, vararg p: Pair<String, Any>) = rooms.document(id).set(mapOf("status" to 0, *p))
    private fun intent(dkad: Boolean, sign: String) = Intent(RuntimeEnvironment.getApplication(), Interact::class.java)
        .putExtra("appid", 1234567890L).putExtra("appsign", sign).putExtra("userid", "me")
        .putExtra("username", "Me").putExtra("dkad", dkad)
    private fun start(dkad: Boolean = true, sign: String = "s") =
        Robolectric.buildActivity(Interact::class.java, intent(dkad, sign)).setup()
    /**
     * Runs queued main-looper work so the room search and login finish before the assertions.
     */
    private fun launch(sign: String = "s") = start(sign = sign).get().also { idle() }
    /**
     * Feeds the engine's handler an update for stream s1 from user p in the activity's current
     * room.
     */
    private fun stream(a: Interact, t: ZegoUpdateType) = eng.eventHandler!!.onRoomStreamUpdate(
        a.roomId, t, arrayListOf(ZegoStream(ZegoUser("p", "P"), "s1")), JSONObject())

    @Before @After
    fun clean() {
        ZegoExpressEngine.destroyEngine(null)
        // Firestore clients delete a collection document by document.
        for (c in listOf(rooms, db.collection("Report"))) c.get().result.documents.forEach { c.document(it.id).delete() }
    }

    @Test
    fun openingReadsExtrasSecuresWindowAndMakesEngine() {
        val a = launch()
        assertEquals(listOf(1234567890L, "s", "me", "Me", true), listOf(a.appId, a.appSign, a.userID, a.userName, a.skipAd))
        // FLAG_SECURE keeps the window's content out of screenshots and non-secure displays.
        assertTrue(a.window.attributes.flags and FLAG_SECURE != 0)
        assertSame(a, (eng.eventHandler as RoomEventHandler).interact)
    }

    @Test
    fun noOpenRoomCreatesOneAndLogsIn() {
        val a = launch()
        assertEquals(listOf(0, "me"), listOf(f(a.roomId, "status"), f(a.roomId, "cBy")))
        assertEquals("Waiting for someone to join", toast())
        assertEquals(a.roomId, eng.roomID)
        assertFalse(a.loadingg.isShowing)
    }

    @Test
    fun freeSlotTakenCreatorFirstAndOwnRoomDropped() {
        // The user's own old room is deleted, not rejoined. An open room with jBy taken gets the
        // user as cBy, and one with cBy taken gets the user as jBy. Either way status becomes 1
        // and the engine joins that room.
        put("old", "cBy" to "me"); put("r1", "jBy" to "p")
        assertFalse(launch().loadingg.isShowing)
        assertFalse(doc("old").exists())
        assertEquals(listOf(1, "me", "r1"), listOf(f("r1", "status"), f("r1", "cBy"), eng.roomID))
        ZegoExpressEngine.destroyEngine(null)
        put("r2", "cBy" to "p")
        launch()
        assertEquals(listOf(1, "me", "r2"), listOf(f("r2", "status"), f("r2", "jBy"), eng.roomID))
    }

    @Test
    fun callRoomLoginPublishesOrShowsError() {
        val a = launch()
        assertSame(a.localView, eng.previewCanvas!!.view)
        // Stream IDs join the room, the user id and main with underscores.
        assertEquals("${a.roomId}_me_main", eng.publishingStreamID)
        ZegoExpressEngine.destroyEngine(null)
        // An empty app sign makes the room login fail, so the error toast shows and no preview
        // starts.
        launch(sign = "")
        assertEquals("Error: Room error", toast())
        assertNull(eng.previewCanvas)
    }

    @Test
    fun partnerStreamShowsAndHides() {
        val a = launch()
        stream(a, ZegoUpdateType.ADD)
        assertEquals(View.VISIBLE, a.remoteView.visibility)
        assertSame(a.remoteView, eng.playingStreams["s1"]!!.view)
        stream(a, ZegoUpdateType.DELETE)
        assertEquals(View.GONE, a.remoteView.visibility)
        assertTrue(eng.playingStreams.isEmpty())
    }

    @Test
    fun skipAloneWarnsWithPartnerClearsSlotAndSearchesAgain() {
        put("a", "status" to 1); put("b", "status" to 1)
        val a = launch()
        val r = a.roomId
        a.skipBtn.performClick(); idle()
        assertEquals("Nobody has joined yet", toast())
        rooms.document(r).update(mapOf("status" to 1, "jBy" to "p"))
        // Each pass adds a fresh open room and shows the partner's stream, then skips. The skip
        // must reset the room just left to status 0 and clear the slot this user held there: cBy
        // in its own room, jBy in b. It must then join the new room with nothing playing.
        for ((next, left, slot) in listOf(Triple("b", r, "cBy"), Triple("a", "b", "jBy"))) {
            put(next, "cBy" to "q")
            stream(a, ZegoUpdateType.ADD)
            a.skipBtn.performClick(); idle()
            assertEquals(listOf(0, null), listOf(f(left, "status"), f(left, slot)))
            assertEquals(next, eng.roomID)
            assertTrue(eng.playingStreams.isEmpty())
        }
    }

    @Test
    fun reportNeedsBothSlotsAndKeepsChosenReason() {
        val a = launch()
        // Opens the report dialog, picks the third reason, presses the given button and returns
        // the dialog.
        fun report(button: Int) = a.reportBtn.performClick().let { ShadowDialog.getLatestDialog() }.also {
            it.findViewById<Spinner>(R.id.sriReasonSpin).setSelection(2); idle()
            it.findViewById<View>(button).performClick(); idle()
        }
        assertFalse(report(R.id.sriOkBtn).isShowing)
        assertEquals("You can only report while someone is in the call", toast())
        rooms.document(a.roomId).update("jBy", "p")
        report(R.id.sriOkBtn)
        val r = db.collection("Report").get().result.documents.single()
        // With both slots set, a report stores reporter, reason text, room and both participants
        // joined by " , ", plus a Long rpt.
        assertEquals(listOf("me", "Spam", a.roomId, "me , p"), listOf("rtr", "rsn", "room", "ptps").map { r.getString(it) })
        assertTrue(r.get("rpt", Any::class.java) is Long)
        assertEquals("Thanks for reporting", toast())
        assertFalse(report(R.id.sriCancelBtn).isShowing)
    }

    @Test
    fun interstitialThenSearchAndReloadLoop() {
        val c = start(dkad = false)
        val a = c.get()
        idle()
        // With dkad false the microphone is requested and the room search runs before any
        // interstitial exists.
        assertTrue(RECORD_AUDIO in shadowOf(a).lastRequestedPermission.requestedPermissions)
        val r = a.roomId
        assertEquals("me", f(r, "cBy"))
        assertNull(a.interstitialAd)
        // An interstitial appears only after AD_RELOAD_DELAY_MS of looper time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(AD_RELOAD_DELAY_MS))
        assertNotNull(a.interstitialAd)
        // A failed ad load makes the activity search again and end up in another room.
        AdLoadCallback(a, 0).onAdFailedToLoad(LoadAdError(3, "no fill")); idle()
        assertNotEquals(r, a.roomId)
        c.pause().stop()
        // Stopping, or destroying without ever starting, must cancel the activity's job.
        assertTrue(a.job!!.isCancelled)
        val d = Robolectric.buildActivity(Interact::class.java, intent(false, "s")).create().destroy().get()
        assertTrue(d.job!!.isCancelled)
    }

    @Test
    fun screenshotAddsOverlayUntilDestroy() {
        val c = start()
        val a = c.get()
        // A change under the external images URI counts as a screenshot and attaches clearView.
        // Destroy detaches it and unregisters the observer.
        a.contentResolver.notifyChange(ContentUris.withAppendedId(EXTERNAL_CONTENT_URI, 7), null); idle()
        val v = a.clearView!!
        assertTrue(a.overlayShown && v.parent != null)
        c.pause().stop().destroy()
        assertFalse(a.overlayShown || v.parent != null)
        assertTrue(shadowOf(a.contentResolver).getContentObservers(EXTERNAL_CONTENT_URI).isEmpty())
    }

    @Test
    fun skipAndLeaveBeforeAnyRoomDoNotCrash() {
        for (dkad in listOf(true, false)) {
            val c = Robolectric.buildActivity(Interact::class.java, intent(dkad, "s")).create().start()
            val a = c.get()
            // Without looper work no room is found yet. Skip and stop must still finish the
            // activity and create no room.
            assertEquals("", a.roomId)
            a.skipBtn.performClick()
            c.stop(); idle()
            assertTrue(a.isFinishing && !a.loadingg.isShowing)
            assertTrue(rooms.get().result.isEmpty)
        }
    }

    @Test
    fun leavingDeletesOrClearsRoomAndEndsCall() {
        val c = start(); idle()
        val a = c.get()
        val e = eng
        c.pause().stop(); idle()
        // A lone creator's room is deleted on leave. The engine leaves the room, its handler is
        // cleared and it is destroyed, so getEngine fails.
        assertFalse(doc(a.roomId).exists())
        assertTrue(e.eventHandler == null && e.roomID == null && a.isFinishing)
        assertTrue(runCatching { ZegoExpressEngine.getEngine() }.isFailure)
        put("s", "cBy" to "p")
        start().also { idle() }.pause().stop(); idle()
        // Leaving a room someone else created only resets status and clears jBy; cBy stays.
        assertEquals(listOf(0, null, "p"), listOf(f("s", "status"), f("s", "jBy"), f("s", "cBy")))
    }
}
