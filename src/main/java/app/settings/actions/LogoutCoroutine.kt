package app.settings.actions

import android.content.Context
import android.util.Log
import android.widget.Toast
import com.pririlia.millo.R
import androidx.credentials.ClearCredentialStateRequest
import androidx.credentials.CredentialManager
import androidx.credentials.exceptions.ClearCredentialException

/**
 * Only ClearCredentialException is caught and logged. Any other exception propagates to the scope that launched
 * this.
 */
internal suspend fun logout(repository: CredentialManager, context: Context) {
    try {
        repository.clearCredentialState(ClearCredentialStateRequest())
        Toast.makeText(context, context.getString(R.string.log_out), Toast.LENGTH_SHORT).show()
    }catch (e: ClearCredentialException) {
        val email = context.getString(R.string.profile)
        val name = context.getString(R.string.asecp)
        Log.e(email, name)
    }
}
