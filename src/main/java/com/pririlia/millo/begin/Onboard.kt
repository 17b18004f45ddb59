/*
 * Runs the sign-in screen: onCreate sets up FirebaseAuth, Firestore and a loading dialog and hooks
 * the sign-in button to OnboardClickListener. signInWithToken turns a token into a TokenCredential
 * and signs in, reporting completion to AuthResultListener with kind 0. handleSignIn takes a user,
 * reads that user's document from the collection named by R.string.user_path, and passes the
 * snapshot, user and document reference to AuthResultHandler, with failures going to
 * AuthResultListener with kind 1. The shared loading dialog is shown while these calls run and is
 * dismissed on a null user, on an empty token or in onStop.
 */
package com.pririlia.millo.begin

import android.app.AlertDialog
import android.os.Build
import android.os.Bundle
import android.widget.Button
import android.widget.Toast
import androidx.appcompat.widget.AppCompatButton
import authapi.AuthUser
import authapi.TokenCredential
import authdata.AuthUserImpl
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FirebaseFirestore
import com.pririlia.millo.R
import helpers.LoadingDialog
import helpers.OnboardCallback
import helpers.OnboardHelper
import app.auth.AuthResultHandler
import app.auth.AuthResultListener
import app.auth.CallbackSuccessListener
import listeners.DialogClickListener
import listeners.OnboardClickListener
import ui.BaseActivity

class Onboard : BaseActivity(), OnboardCallback {

    companion object {
        const val DEFAULT_FLAG = 0

        @JvmStatic
        fun showConfirmDialog(onboard: Onboard) {
            val builder = AlertDialog.Builder(onboard)
            val view = onboard.layoutInflater.inflate(R.layout.sson, null)
            val confirmButton = view.findViewById<Button>(R.id.buttonConfirm)
            builder.setView(view)
            val dialog = builder.create()
            confirmButton.setOnClickListener(DialogClickListener(dialog, 0))
            dialog.window?.setBackgroundDrawableResource(R.color.transparent)
            dialog.setCancelable(true)
            dialog.show()
        }

        // Signs in with the given token; for an empty token nothing is started and the loading
        // dialog is dismissed.
        @JvmStatic
        fun signInWithToken(onboard: Onboard, token: String) {
            // The isShowing check keeps repeated calls from showing the same dialog twice.
            if (!onboard.loadingg.isShowing) {
                onboard.loadingg.show()
            }
            if (token.isNotEmpty()) {
                val credential = TokenCredential(token, null)
                // Passing the activity scopes the listener to it, so Play services removes the
                // listener when the activity stops.
                onboard.auth.signInWithCredential(credential).addOnCompleteListener(onboard, AuthResultListener(onboard, 0))
            } else onboard.loadingg.dismiss()
        }
    }

    /**
     * Set in onCreate; reading them earlier throws UninitializedPropertyAccessException.
     */
    lateinit var auth: FirebaseAuth
    lateinit var firestore: FirebaseFirestore
    lateinit var loadingg: LoadingDialog
    val tag = "SignACT"
    val manufacturer = Build.MANUFACTURER
    val model = Build.MODEL
    val sdkVersion = Build.VERSION.SDK_INT

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        this.setContentView(R.layout.activity_onboard)
        auth = FirebaseAuth.getInstance()
        firestore = FirebaseFirestore.getInstance()
        loadingg = LoadingDialog(this)
        OnboardHelper(this)

        val signBtn = findViewById<AppCompatButton>(R.id.signOnboard)
        signBtn.setOnClickListener(OnboardClickListener(this, 4))
    }

    override fun onStop() {
        super.onStop()
        // Dismissing here keeps the loading dialog from staying up after the activity is no longer
        // visible.
        if (loadingg.isShowing) {
            loadingg.dismiss()
        }
    }

    fun handleSignIn(user: AuthUser?) {
        loadingg.show()
        if (user != null) {
            val users = firestore.collection(getString(R.string.user_path))
            // A user that is not an AuthUserImpl makes this cast throw ClassCastException.
            val account = user as AuthUserImpl
            // Handed to AuthResultHandler so it can refer to the same user document that is read
            // below.
            val document = users.document(account.info.uid)
            val data = firestore.collection(resources.getString(R.string.user_path))
                .document(account.info.uid)
                .get()
            data.addOnSuccessListener(CallbackSuccessListener(
                AuthResultHandler(user, this, document), 0
            )).addOnFailureListener(AuthResultListener(this, 1))
        } else {
            loadingg.dismiss()
            Toast.makeText(this, this.getString(R.string.error_sigin_internet), Toast.LENGTH_SHORT).show()
        }
    }
}
