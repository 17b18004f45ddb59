/*
 * Maps each settings control to an action code: 0 to 2 open web addresses taken from string
 * resources, 3 acts like the back button, 4 opens a fixed store web page, and any other value
 * signs out.
 */
package app.settings.actions

import android.content.Intent
import android.net.Uri
import android.view.View
import com.pririlia.millo.R
import com.pririlia.millo.begin.Onboard
import com.pririlia.millo.sett.Settings
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import androidx.credentials.CredentialManager

class SettingsClickListener(private val settings: Settings, private val action: Int):View.OnClickListener {
    override fun onClick(view: View?) {
        when (action) {
            0 ->{
                val cUrl = settings.getString(R.string.PRIVACY)
                // Uri.parse does not validate the string; the system chooses an app able to view
                // it.
                val ch = Intent(Intent.ACTION_VIEW, Uri.parse(cUrl))
                settings.startActivity(ch)
            }
            1 ->{
                val cUt = settings.getString(R.string.TERMS)
                val tu = Intent(Intent.ACTION_VIEW, Uri.parse(cUt))
                settings.startActivity(tu)
            }
            2 ->{
                val cUf = settings.getString(R.string.GUIDELINE)
                val fy = Intent(Intent.ACTION_VIEW, Uri.parse(cUf))
                settings.startActivity(fy)
            }
            3 ->{
                settings.onBackPressedDispatcher.onBackPressed()
            }
            4 ->{
                val psUi = Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/account/subscriptions"))
                settings.startActivity(psUi)
            }
            else ->{
                // Every unlisted code, negative ones included, lands here: sign out through
                // settings.auth, clear stored credentials in the background, then restart at
                // Onboard.
                settings.auth.signOut()
                val credentialClient = CredentialManager.create(settings)
                // Not the activity's scope: finishAffinity below would cancel the logout with it.
                CoroutineScope(Dispatchers.Main).launch {
                    logout(credentialClient, settings)
                }
                val intent = Intent(settings, Onboard::class.java)
                // NEW_TASK with CLEAR_TASK removes every activity in the task so Onboard becomes
                // its new root, and finishAffinity then closes Settings and the activities below
                // it that share its affinity.
                intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or
                        Intent.FLAG_ACTIVITY_NEW_TASK or
                        Intent.FLAG_ACTIVITY_CLEAR_TASK
                settings.startActivity(intent)
                settings.finishAffinity()
            }
        }
    }
}
