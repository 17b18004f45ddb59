/*
 * A two-step contract: a subclass builds the launch Intent from an input, then maps the returned
 * result code and data to an output.
 */
package results

import android.content.Context
import android.content.Intent

// Turns an input into the Intent to launch, and the launched activity's result into an output.
abstract class ResultContract {
    abstract fun createIntent(context: Context, input: Any): Intent

    abstract fun parseResult(intent: Intent?, resultCode: Int): Any
}
