/*
 * Runs a two-person video chat: a Firestore rooms collection tracks rooms by a status field, 0 for
 * rooms found by the search and for new ones, 1 once joined, while the call itself runs in a
 * ZegoExpress room. onCreate blocks screen capture, watches the image store, reads engine
 * credentials from the intent and creates the engine. It then either searches for a room at once
 * or first loads an interstitial ad beside a coroutine. The companion functions query, create and
 * join rooms and log into the Zego room, handing results to handler objects built with numeric
 * codes. onStop tears it all down and finishes the screen.
 */
package com.pririlia.millo.si

import android.Manifest
import android.content.pm.PackageManager
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.provider.MediaStore
import android.view.TextureView
import android.view.WindowManager
import android.widget.Toast
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageButton
import app.auth.CallbackSuccessListener
import helpers.LoadingDialog
import app.interact.AdLoadCallback
import app.interact.adLoadCoroutine
import app.interact.ClearView
import app.interact.InteractClickListener
import app.interact.InteractRoomHandler
import app.interact.RoomEventHandler
import app.interact.RoomLoginCallback
import app.observer.ImageContentObserver
import app.rooms.JoinRoomHandler
import com.google.android.gms.tasks.TaskExecutors
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.CollectionReference
import com.google.firebase.firestore.FirebaseFirestore
import com.pririlia.millo.R
import im.zego.zegoexpress.ZegoExpressEngine
import im.zego.zegoexpress.constants.ZegoScenario
import im.zego.zegoexpress.entity.ZegoEngineProfile
import im.zego.zegoexpress.entity.ZegoRoomConfig
import im.zego.zegoexpress.entity.ZegoUser
import com.google.android.gms.ads.AdRequest
import androidx.core.content.ContextCompat
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import ui.BaseActivity
import com.google.android.gms.ads.interstitial.InterstitialAd

class Interact : BaseActivity() {

    val tag : String = "MainAct"

    // Firebase
    lateinit var firestore : FirebaseFirestore
    /**
     * Rooms collection, named by a string resource; every room query, creation, join and the
     * stop-time lookup goes through it.
     */
    lateinit var collectionReference : CollectionReference

    // Variables
    lateinit var skipBtn : AppCompatButton
    lateinit var reportBtn : AppCompatImageButton
    /**
     * Shown when the room search starts; onStop dismisses it whether or not a result has arrived.
     */
    lateinit var loadingg : LoadingDialog
    var interstitialAd : InterstitialAd? = null
    /**
     * Set only on the ad path; onStop and onDestroy both cancel it, and cancelling an already
     * cancelled Job does nothing.
     */
    var job : Job? = null
    lateinit var imageObserver : ImageContentObserver

    lateinit var localView : TextureView
    lateinit var remoteView : TextureView

    // Zego Express\\
    var appId = 0L
    /**
     * These three come from nullable intent extras through toString(), so an absent extra becomes
     * the text "null" rather than an exception.
     */
    lateinit var appSign: String
    lateinit var userID : String
    lateinit var userName : String
    var roomId : String = ""
    var extraValue : String? = null
    var clearView: ClearView? = null
    /**
     * onDestroy removes the overlay only when this flag is set and clearView is non-null, then
     * clears the flag.
     */
    var overlayShown = false
    /**
     * When true, onCreate skips the interstitial and starts the room search straight away.
     */
    var skipAd = false
    var reasonREpo = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_interact)

        // FLAG_SECURE keeps the window's contents out of screenshots and off non-secure displays.
        window.setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE)

        val screenshotHandler : Handler = Handler(Looper.getMainLooper())
        imageObserver = ImageContentObserver(this, screenshotHandler)
        // notifyForDescendants is true, so changes to any URI under the external images root reach
        // the observer until onDestroy unregisters it.
        contentResolver.registerContentObserver(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, true, imageObserver)

        localView = findViewById(R.id.localView)
        remoteView = findViewById(R.id.remoteView)
        skipBtn = findViewById(R.id.skipInteract)
        reportBtn = findViewById(R.id.reportAIB)

        FirebaseAuth.getInstance()
        firestore = FirebaseFirestore.getInstance()
        collectionReference = firestore.collection(getString(R.string.rooms))

        loadingg = LoadingDialog(this)

        // A missing app id falls back to 0.
        appId = intent.getLongExtra(getString(R.string.appid) , 0)
        appSign = intent.getStringExtra(getString(R.string.appsign)).toString()
        userID = intent.getStringExtra(getString(R.string.userid)).toString()
        userName = intent.getStringExtra(getString(R.string.username)).toString()
        skipAd = intent.getBooleanExtra(getString(R.string.dkad), false)

        // Skip and report share one listener type, told apart by index 0 and 1.
        skipBtn.setOnClickListener(InteractClickListener(this,ZERO))
        reportBtn.setOnClickListener(InteractClickListener(this,1))

        val engineProfile : ZegoEngineProfile = ZegoEngineProfile()
        engineProfile.appID = appId
        engineProfile.appSign = appSign
        engineProfile.scenario = ZegoScenario.STANDARD_VIDEO_CALL
        engineProfile.application = application

        // The engine is one shared instance reached through getEngine; it must exist before the
        // handler is set here and before loginZegoRoom runs, and onStop destroys it.
        ZegoExpressEngine.createEngine(engineProfile, null)
        ZegoExpressEngine.getEngine().setEventHandler(RoomEventHandler(this))

        // requestPermissions returns at once, so the search starts without waiting for the user's
        // answer.
        if (skipAd) {
            requestMediaPermissions()
            showLoadingAndFind()
        } else {
            val adRequest = AdRequest.Builder().build()
            InterstitialAd.load(this, getString(R.string.inter_ad_unit_id), adRequest, AdLoadCallback(this,ZERO))
            // launch returns the coroutine's Job, kept so onStop or onDestroy can cancel it.
            val scope = CoroutineScope(Dispatchers.Main).launch { adLoadCoroutine(this@Interact) }
            job = scope
        }

    }

    override fun onDestroy() {
        super.onDestroy()
        contentResolver.unregisterContentObserver(imageObserver)
        // removeView throws for a view that is not attached, so it runs only when the overlay is
        // marked as shown.
        if (overlayShown && clearView != null) {
            val windowManager = getSystemService(WINDOW_SERVICE) as WindowManager
            windowManager.removeView(clearView)
            overlayShown = false
        }

        job?.let { it.cancel() }
    }

    /**
     * Runs on every stop, including going to the background, and ends with finish(), so leaving
     * the screen always ends the session.
     */
    override fun onStop() {
        super.onStop()
        // roomId stays empty until a room is found.
        if (roomId.isNotEmpty()) {
            // This listener is not bound to the activity, unlike the search's, so its result still
            // reaches the handler after finish().
            collectionReference.document(roomId).get().addOnSuccessListener(CallbackSuccessListener(InteractRoomHandler(this,7), 5))
        }

        // The handler is cleared first so no room events reach the finishing screen; after
        // destroyEngine, any further getEngine call needs a new createEngine.
        ZegoExpressEngine.getEngine().setEventHandler(null)
        ZegoExpressEngine.getEngine().logoutRoom()
        ZegoExpressEngine.destroyEngine(null)
        // A search still running when the screen stops never reports back to close its loader.
        loadingg.dismiss()

        finish()

        job?.let { it.cancel() }
    }

    companion object {
        const val ZERO = 0

        /**
         * Runs the same query as showLoadingAndFind, status 0 with at most one document, but sends
         * the result to handler code 2 and shows no loader.
         */
        fun loadRooms(interact : Interact) {
            interact.collectionReference.whereEqualTo(interact.getString(R.string.status), ZERO).limit(1).get()
                .addOnSuccessListener(interact, CallbackSuccessListener(InteractRoomHandler(interact,2), 12))
        }
        fun createRoom(interact : Interact, info : String) {
            // A new room starts at status 0 with the creator info, so later searches can find it
            // until someone joins.
            val newRoom = hashMapOf<String, Any>(interact.getString(R.string.status) to ZERO, interact.getString(R.string.c_by) to info)

            interact.collectionReference.document().also { newRoomRef ->
                newRoomRef.set(newRoom)
                    .continueWith(TaskExecutors.MAIN_THREAD) { newRoomRef }
                    .addOnSuccessListener(interact, CallbackSuccessListener(InteractRoomHandler(interact ,5),10))
                    .addOnFailureListener { interact.showToast(interact.getString(R.string.pctti)) }
            }
        }

        fun loginZegoRoom(interact : Interact, roomId : String) {
            val user : ZegoUser = ZegoUser(interact.userID, interact.userName)
            val config : ZegoRoomConfig = ZegoRoomConfig()
            config.isUserStatusNotify = true
            // A limit of 2 fits the two chat partners; user status notifications report users
            // entering and leaving to the handler set in onCreate.
            config.maxMemberCount = 2
            ZegoExpressEngine.getEngine().loginRoom(roomId, user, config, RoomLoginCallback(interact))
        }

        fun joinRoom(interact: Interact, roomId: String, fieldName: String) {
            // Setting status to 1 takes the room out of later status-0 searches; update fails if
            // the document no longer exists, which shows the same toast as a failed creation.
            interact.collectionReference.document(roomId).update(
                mapOf(interact.getString(R.string.status) to 1, fieldName to interact.userID)
            )
                .addOnSuccessListener(interact, CallbackSuccessListener(JoinRoomHandler(1, interact, roomId), 11))
                .addOnFailureListener { interact.showToast(interact.getString(R.string.pctti)) }
        }
    }

    fun requestMediaPermissions() {
        // Both permissions are requested together, with code 101, whenever either one is not yet
        // granted.
        val permissions = arrayOf(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED ||
            ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(permissions, 101)
        }
    }

    fun showLoadingAndFind() {
        // The search's listeners are tied to this screen, so results that arrive after it stops
        // go nowhere.
        loadingg.show()
        // A search with no status-0 room still succeeds, since Firestore reports no match as an
        // empty snapshot.
        collectionReference.whereEqualTo(getString(R.string.status), ZERO).limit(1).get()
            .addOnSuccessListener(this, CallbackSuccessListener(InteractRoomHandler(this,4), 7))
    }

    /**
     * Short toast, also used by the companion functions' failure listeners.
     */
    fun showToast(message: String) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
    }
}
