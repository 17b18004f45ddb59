/*
 * Shows the splash layout, then posts a DispatchRunnable built with this activity and the
 * FirebaseAuth instance to the main looper.
 */
package com.pririlia.millo.begin

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import com.google.firebase.auth.FirebaseAuth
import com.pririlia.millo.R
import ui.BaseActivity
import ui.DispatchRunnable

class Splash : BaseActivity() {

    companion object {
        const val DEFAULT_FLAG = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        this.setContentView(R.layout.activity_splash)

        // Because the runnable is posted on the main looper, it runs on the UI thread.
        val auth = FirebaseAuth.getInstance()
        // Runs the start task after one second
        Handler(Looper.getMainLooper()).postDelayed(DispatchRunnable(26, this, auth), 1000L)
    }
}
