/*
 * Shows the app's version name and gives each settings button its own SettingsClickListener, built
 * with this activity and a distinct index. The Firebase auth instance is stored in a field before
 * any listener is attached.
 */
package com.pririlia.millo.sett

import android.content.pm.PackageManager
import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import app.settings.actions.SettingsClickListener
import com.google.firebase.auth.FirebaseAuth
import com.pririlia.millo.R
import ui.BaseActivity

class Settings : BaseActivity() {

    lateinit var auth: FirebaseAuth
    companion object {
        /**
         * Used both as the getPackageInfo flags, which request no extra package details, and as
         * the privacy button's listener index.
         */
        const val ZERO = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_settings)

        val logOutBtn : AppCompatButton = findViewById(R.id.logOutBtn)
        val versionTc : TextView = findViewById(R.id.appVersionTc)

        val privacyBtn : AppCompatButton = findViewById(R.id.privacyBtn)
        val termsBtn : AppCompatButton = findViewById(R.id.termsBtn)
        val communityBtn : AppCompatButton = findViewById(R.id.communityBtn)
        val manageSubscriptionsBtn : AppCompatButton = findViewById(R.id.manageSubsBtn)
        val backBtn : AppCompatButton = findViewById(R.id.backBtn)
        auth = FirebaseAuth.getInstance()

        // Only NameNotFoundException is caught, and it falls back to the text Unknown, so the
        // label then reads vUnknown.
        val version = try {
            packageManager.getPackageInfo(packageName, ZERO).versionName!!
        } catch (e: PackageManager.NameNotFoundException) {
            "Unknown"
        }

        versionTc.text = "v$version"

        // The six listeners differ only in their index, 0 through 5, so changing a number here
        // changes which button gets which index.
        privacyBtn.setOnClickListener(SettingsClickListener(this,ZERO))
        termsBtn.setOnClickListener(SettingsClickListener(this,1))
        communityBtn.setOnClickListener(SettingsClickListener(this,2))
        backBtn.setOnClickListener(SettingsClickListener(this,3))
        manageSubscriptionsBtn.setOnClickListener(SettingsClickListener(this,4))
        logOutBtn.setOnClickListener(SettingsClickListener(this,5))

    }
}
