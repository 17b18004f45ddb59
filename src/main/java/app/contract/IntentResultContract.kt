package app.contract

import android.content.Intent
import android.content.Context
import results.ResultContract

// Launches the given intent unchanged and wraps the returned intent with its result code.
class IntentResultContract : ResultContract() {
    override fun parseResult(intent: Intent?, resultCode: Int): Any {
        // The returned intent may be null; it is wrapped with the result code as given.
        return androidx.activity.result.ActivityResult(resultCode, intent)
    }

    override fun createIntent(context: Context, input: Any): Intent {
        // Input must be an Intent, or the cast throws; it is launched unchanged.
        val intent = input as Intent
        return intent
    }
}
