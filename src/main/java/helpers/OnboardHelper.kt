/*
 * Running the check in lifecycleScope ties it to Onboard: the check starts when the helper is
 * built and is cancelled when the activity is destroyed.
 */
package helpers

import androidx.lifecycle.lifecycleScope
import app.auth.onboardCheckCoroutine
import com.pririlia.millo.begin.Onboard
import kotlinx.coroutines.launch

/**
 * Starts the connectivity check of the sign-in screen in the screen's lifecycle scope.
 */
class OnboardHelper(onboard: Onboard) {
    init {
        onboard.lifecycleScope.launch {
            onboardCheckCoroutine(onboard)
        }
    }
}
