/*
 * Checks that logout treats a failure to clear the credential state as log-only: no toast, and one
 * message under the Profile tag.
 */
package app.settings.actions

import androidx.credentials.ClearCredentialStateRequest
import androidx.credentials.CredentialManager
import androidx.credentials.exceptions.ClearCredentialUnknownException
import kotlinx.coroutines.runBlocking
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.shadows.*

@RunWith(RobolectricTestRunner::class)
class LogoutCoroutineTest {
    @Test
    fun clearFailureIsOnlyLogged() {
        val context = RuntimeEnvironment.getApplication()
        // Delegates to a real CredentialManager but makes clearCredentialState throw, so the
        // failure path runs without any device service.
        val failing = object : CredentialManager by CredentialManager.create(context) {
            override suspend fun clearCredentialState(request: ClearCredentialStateRequest) =
                throw ClearCredentialUnknownException()
        }
        // runBlocking lets the suspending logout finish before the assertions run.
        runBlocking { logout(failing, context) }
        assertNull(ShadowToast.getTextOfLatestToast())
        assertEquals("Could not clear the credential state", ShadowLog.getLogsForTag("Profile").single().msg)
    }
}
