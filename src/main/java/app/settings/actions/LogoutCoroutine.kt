package app.settings.actions

import android.content.Context
import android.util.Log
import android.widget.Toast
import com.pririlia.millo.R
import p0.k_2

/**
 * Only q0.a_2 is caught and logged. Any other exception propagates to the scope that launched
 * this.
 */
internal suspend fun logout(repository: k_2, context: Context) {
    try {
        repository.b(p0.a_2())
        Toast.makeText(context, context.getString(R.string.log_out), Toast.LENGTH_SHORT).show()
    }catch (e: q0.a_2) {
        val email = context.getString(R.string.profile)
        val name = context.getString(R.string.asecp)
        Log.e(email, name)
    }
}
