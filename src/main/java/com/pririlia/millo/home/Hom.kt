/*
 * Drives the home screen. onCreate reads the current FirebaseAuth user's uid, display name and
 * photo address, loads the photo into the avatar view through an image request built step by step,
 * fills in the name, and wires the start, settings and no-ads buttons. While the guidelines flag
 * in the cgPref preferences is false or absent, it shows a non-cancelable guidelines dialog;
 * otherwise it asks for camera and microphone permission if either is missing. It then syncs the
 * user document on a background coroutine. onStart loads a banner ad each time the screen becomes
 * visible, and loadSettings fetches a settings document for HomeStateHandler.
 */
package com.pririlia.millo.home

import android.app.AlertDialog
import android.content.Context
import android.content.SharedPreferences
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.AppCompatImageButton
import authdata.AuthUserImpl
import com.bumptech.glide.ImageLoader
import com.bumptech.glide.ImageRequest
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FirebaseFirestore
import com.pririlia.millo.R
import androidx.core.content.ContextCompat
import app.billing2.HomeClickListener
import app.billing2.HomeStateHandler
import app.billing2.PermissionDialogClickListener
import app.billing2.StartInteractListener
import app.billing2.syncUserDoc
import java.util.UUID
import app.auth.CallbackSuccessListener
import requests.BaseOptions
import signatures.AppVersionSignatures
import signatures.UiModeSignature
import com.bumptech.glide.signature.ObjectKey
import com.google.firebase.firestore.CollectionReference
import com.bumptech.glide.request.target.BitmapImageViewTarget
import com.bumptech.glide.request.target.DrawableImageViewTarget
import com.bumptech.glide.request.target.ImageViewTarget
import tasks.ActivityFailureListener
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.CenterInside
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy
import com.bumptech.glide.load.resource.bitmap.FitCenter
import ui.BaseActivity
import com.bumptech.glide.util.Preconditions
import com.bumptech.glide.util.Util
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class Hom : BaseActivity() {

    companion object {
        const val DEFAULT_FLAG = 0

        @JvmStatic
        fun showReportDialog(hom: Hom) {
            val builder = AlertDialog.Builder(hom)
            val view = hom.layoutInflater.inflate(R.layout.strang_report, null)
            val reasonText = view.findViewById<TextView>(R.id.itReasonTxt)
            val headText = view.findViewById<TextView>(R.id.itHeadTxt)
            val okButton = view.findViewById<Button>(R.id.itOkBtn)
            headText.text = hom.getString(R.string.aib_hom)
            reasonText.text = hom.getString(R.string.aib_desc)
            builder.setView(view)
            val dialog = builder.create()
            okButton.setOnClickListener(PermissionDialogClickListener(dialog, hom))
            dialog.window?.setBackgroundDrawableResource(R.color.transparent)
            dialog.setCancelable(false)
            dialog.show()
        }
    }

    lateinit var auth: FirebaseAuth
    lateinit var firestore: FirebaseFirestore
    /**
     * Points at the collection named by R.string.user_path and is set in onCreate.
     */
    lateinit var collectionReference: CollectionReference
    lateinit var mAdView: AdView
    lateinit var noAdBtn: AppCompatImageButton
    var timestamp = 0L
    var isReady = false
    var isLoaded = false
    var currentId: String? = null
    lateinit var prefs: SharedPreferences
    var pendingText = ""

    val prefsName = "cgPref"
    val guidelinesKey = "guidelinesShown"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_hom)
        val userImage = findViewById<ImageView>(R.id.userImage)
        val userName = findViewById<TextView>(R.id.userName)
        val settingsBtn = findViewById<AppCompatImageButton>(R.id.settingsBtn)
        noAdBtn = findViewById(R.id.noAdsBtn)
        val startBtn = findViewById<Button>(R.id.startHome)
        mAdView = findViewById(R.id.adView)

        auth = FirebaseAuth.getInstance()
        val currentUser = auth.currentUser
        // Null when no user is signed in; the cast assumes the signed-in user is an AuthUserImpl.
        this.currentId = (if (currentUser != null) (currentUser as AuthUserImpl).info.uid else null)
        firestore = FirebaseFirestore.getInstance()
        collectionReference = firestore.collection(getString(R.string.user_path))
        prefs = getSharedPreferences(prefsName, MODE_PRIVATE)

        // An absent key reads as false, so the guidelines dialog shows until this flag is stored
        // as true.
        val showGuidelines = prefs.getBoolean(guidelinesKey, false)
        val firebaseUser = auth.currentUser
        val userId: String? = if (firebaseUser != null) (firebaseUser as AuthUserImpl).info.uid else null
        val displayName: String? =
            if (firebaseUser != null) (firebaseUser as AuthUserImpl).info.displayName else null
        val photoUrl: Uri? = if (firebaseUser != null) {
            val info = (firebaseUser as AuthUserImpl).info
            val photoPath = info.photoUrlString
            // The parsed photo address is cached on the user info
            if (!TextUtils.isEmpty(photoPath) && info.photoUri == null) {
                info.photoUri = Uri.parse(photoPath)
            }
            info.photoUri
        } else {
            null
        }

        // Load the image into the view
        val imageBinder = ImageLoader.get(this).retriever.get(this)
        // The request is typed to Drawable, which decides the target picked further down.
        val baseRequest = ImageRequest(imageBinder.loader, imageBinder, Drawable::class.java, imageBinder.context)
        var request = baseRequest.load(photoUrl)
        // Only android.resource addresses get a signature; any other scheme and a null photo keep
        // the plain request.
        if (photoUrl != null && "android.resource" == photoUrl.scheme) {
            // Resource images are keyed by app version and night mode
            val context: Context = baseRequest.context
            val themed = request.theme(context.theme)
            val packageName = context.packageName
            // Shared map from package name to version key; a hit skips the package lookup below.
            val signatures = AppVersionSignatures.cache
            var key = signatures[packageName]
            if (key == null) {
                // A missing package is logged and treated as null rather than failing the load.
                val packageInfo: PackageInfo? = try {
                    context.packageManager.getPackageInfo(context.packageName, 0)
                } catch (e: PackageManager.NameNotFoundException) {
                    Log.e("AppVersionSignature", "Cannot resolve info for" + context.packageName, e)
                    null
                }
                val version = if (packageInfo != null) {
                    packageInfo.versionCode.toString()
                } else {
                    // Without a version code, a random UUID is used, which gives a key that
                    // matches no earlier entry.
                    UUID.randomUUID().toString()
                }
                val versionKey = ObjectKey(version)
                // putIfAbsent returns the value another thread stored first, or null when ours
                // went in, so every caller ends up with the one stored key.
                key = signatures.putIfAbsent(packageName, versionKey)
                if (key == null) {
                    key = versionKey
                }
            }
            // Keeps only the bits under 0x30; for example, uiMode 0x21 gives 0x20 and 0x11 gives
            // 0x10, so the two settings produce different signatures.
            val uiMode = context.resources.configuration.uiMode and 0x30
            request = themed.signature(UiModeSignature(uiMode, key))
        }
        // Throws if called off the main thread, and checkNotNull throws if the view was not found
        // in the layout.
        Util.assertMainThread()
        Preconditions.checkNotNull(userImage)
        // A scale-type transform is added only when the request has none set, allows one, and the
        // view has a scale type; clone leaves request itself unchanged.
        val options: BaseOptions<*> =
            if (!BaseOptions.isSet(request.fields, BaseOptions.TRANSFORMATION) && request.transformAllowed &&
                userImage.scaleType != null
            ) {
                when (userImage.scaleType) {
                    ImageView.ScaleType.CENTER_CROP ->
                        request.clone().transform(DownsampleStrategy.CENTER_OUTSIDE, CenterCrop())
                    ImageView.ScaleType.CENTER_INSIDE ->
                        request.clone().transform(DownsampleStrategy.CENTER_INSIDE, CenterInside())
                            .also { it.scaleOnly = true }
                    ImageView.ScaleType.FIT_CENTER,
                    ImageView.ScaleType.FIT_START,
                    ImageView.ScaleType.FIT_END ->
                        request.clone().transform(DownsampleStrategy.FIT_CENTER, FitCenter())
                            .also { it.scaleOnly = true }
                    // FIT_XY reuses the CenterInside transform and marks the result scale-only, as
                    // CENTER_INSIDE does.
                    ImageView.ScaleType.FIT_XY ->
                        request.clone().transform(DownsampleStrategy.CENTER_INSIDE, CenterInside())
                            .also { it.scaleOnly = true }
                    else -> request
                }
            } else {
                request
            }
        // baseRequest was built for Drawable, which leads to the drawable target below.
        val transcodeClass = request.transcodeClass
        val target: ImageViewTarget<*>
        // Bitmap loads get a bitmap target and Drawable types a drawable one; any other class throws
        // IllegalArgumentException.
        if (Bitmap::class.java == transcodeClass) {
            target = BitmapImageViewTarget(userImage)
        } else {
            if (!Drawable::class.java.isAssignableFrom(transcodeClass)) {
                throw IllegalArgumentException(
                    "Unhandled class: " + transcodeClass + ", try .as*(Class).transcode(ResourceTranscoder)"
                )
            }
            target = DrawableImageViewTarget(userImage)
        }
        // Starts the load into the avatar view with the scale-type options chosen above.
        request.into(target, options)

        // Set user name text
        userName.text = displayName

        // userId and displayName are null when no user is signed in; the listener receives them as
        // they are.
        startBtn.setOnClickListener(StartInteractListener(this, userId, displayName))

        // The same listener class serves both buttons, told apart by kind 0 for settings and kind
        // 1 for no-ads.
        settingsBtn.setOnClickListener(HomeClickListener(this, 0))

        noAdBtn.setOnClickListener(HomeClickListener(this, 1))

        if (!showGuidelines) {
            val builder = AlertDialog.Builder(this)
            val inflater = layoutInflater.inflate(R.layout.guidelines_layout, null)

            val acceptBtn = inflater.findViewById<Button>(R.id.acceptGuideBtn)
            builder.setView(inflater)
            val dialog = builder.create()

            acceptBtn.setOnClickListener(PermissionDialogClickListener(this, dialog))

            // Because the dialog is not cancelable, it can only be left through the accept button.
            dialog.setCancelable(false)
            dialog.window?.setBackgroundDrawableResource(R.color.transparent)
            dialog.show()
        } else {
            val permissions = arrayOf(
                "android.permission.CAMERA",
                "android.permission.RECORD_AUDIO"
            )
            // 0 is PackageManager.PERMISSION_GRANTED; if either permission is missing, both are
            // requested together.
            if (ContextCompat.checkSelfPermission(this, "android.permission.CAMERA") != 0
                || ContextCompat.checkSelfPermission(this, "android.permission.RECORD_AUDIO") != 0
            ) {
                // 101 is the request code handed back with the permission result.
                requestPermissions(permissions, 101)
            }
        }

        // Runs on the Default dispatcher, off the main thread; userId is null when no one is
        // signed in.
        CoroutineScope(Dispatchers.Default).launch { syncUserDoc(this@Hom, userId) }
    }

    override fun onStart() {
        super.onStart()
        // A new ad request is built on every onStart.
        val adRequest = AdRequest.Builder().build()
        mAdView.loadAd(adRequest)
    }

    /**
     * Reads the document named by R.string.de in the collection named by R.string.app, passing the
     * snapshot to HomeStateHandler with kind 2 and any failure to ActivityFailureListener with
     * kind 17.
     */
    fun loadSettings() {
        val data = firestore
            .collection(getString(R.string.app))
            .document(getString(R.string.de))
            .get()

        data.addOnSuccessListener(CallbackSuccessListener(HomeStateHandler(this, 2), 3))
            .addOnFailureListener(ActivityFailureListener(this, 17))
    }

    fun showToast(message: String) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
    }
}
