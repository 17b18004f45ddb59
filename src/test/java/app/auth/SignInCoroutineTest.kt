/*
 * Checks how Onboard's sign-in reacts to failures. Each case hides the loading dialog and then
 * shows a toast, shows a confirm dialog, retries with a device account, or only logs. Errors are
 * injected through a CredentialManager whose getCredential throws.
 */
package app.auth

import android.accounts.Account
import android.accounts.AccountManager
import android.app.AlertDialog
import android.content.Context
import android.os.Looper
import android.view.View
import androidx.credentials.CredentialManager
import androidx.credentials.GetCredentialRequest
import androidx.credentials.GetCredentialResponse
import androidx.credentials.GetPasswordOption
import androidx.credentials.exceptions.GetCredentialUnknownException
import authdata.AuthUserImpl
import com.google.android.libraries.identity.googleid.GoogleIdTokenParsingException
import com.google.firebase.auth.FirebaseAuth
import com.pririlia.millo.R
import com.pririlia.millo.begin.Onboard
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowToast
import support.Network

@RunWith(RobolectricTestRunner::class)
class SignInCoroutineTest {
    private lateinit var onboard: Onboard

    @Before
    fun start() {
        Network.online(true)
        FirebaseAuth.getInstance().signOut()
        onboard = Robolectric.buildActivity(Onboard::class.java).setup().get()
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    // Runs the sign-in with a device service that fails with e; the loading dialog is up as after
    // the age check.
    private fun failWith(e: Exception) {
        // Delegates every other call to a real CredentialManager and overrides only getCredential,
        // which throws the given exception.
        val failing = object : CredentialManager by CredentialManager.create(onboard) {
            override suspend fun getCredential(context: Context, request: GetCredentialRequest): GetCredentialResponse = throw e
        }
        // Shown by hand to match the state after the age check, so the assertion below proves that
        // the failure path dismisses it.
        onboard.loadingg.show()
        runBlocking { signInCoroutine(failing, onboard, GetCredentialRequest(listOf(GetPasswordOption()))) }
        idle()
        assertFalse(onboard.loadingg.isShowing)
    }

    /**
     * Surrounds the resource text with other characters, so the sign-in code must find the text
     * inside a longer message rather than match it exactly.
     */
    private fun failWith(message: Int) = failWith(GetCredentialUnknownException("x " + onboard.getString(message) + " y"))

    private fun toast() = ShadowToast.getTextOfLatestToast()

    @Test
    fun failedSignInAndFailedDocumentFetchShowToasts() {
        // A token that cannot be read makes the sign-in fail, which hides the loading dialog and
        // shows the error_sigin_internet toast.
        Onboard.signInWithToken(onboard, "unreadable")
        idle()
        assertFalse(onboard.loadingg.isShowing)
        assertEquals(onboard.getString(R.string.error_sigin_internet), toast())
        onboard.loadingg.show()
        // A failed document fetch, reported through an AuthResultListener of kind 1, also
        // dismisses the dialog but shows error_internet instead.
        AuthResultListener(onboard, 1).onFailure(Exception("unavailable"))
        assertFalse(onboard.loadingg.isShowing)
        assertEquals(onboard.getString(R.string.error_internet), toast())
    }

    @Test
    fun credentialErrorsShowToastOrConfirmDialog() {
        // Each credential error text leads to its own outcome: oee7 to the oee2 toast, oee6 to the
        // oee3 toast, and oee8 to an AlertDialog with a confirm button.
        failWith(R.string.oee7)
        assertEquals(onboard.getString(R.string.oee2), toast())
        failWith(R.string.oee6)
        assertEquals(onboard.getString(R.string.oee3), toast())
        failWith(R.string.oee8)
        val confirm = ShadowDialog.getLatestDialog() as AlertDialog
        // Clicking the confirm button closes that dialog.
        confirm.findViewById<View>(R.id.buttonConfirm).performClick()
        assertFalse(confirm.isShowing)
    }

    @Test
    fun noMatchingCredentialRetriesOnce() {
        // With no device account, the retry signs nobody in; once an account exists, the same
        // failure ends with that account's user signed in.
        failWith(R.string.oee4)
        assertNull(FirebaseAuth.getInstance().currentUser)
        shadowOf(AccountManager.get(onboard)).addAccount(Account("cy@example.com", "com.google"))
        failWith(R.string.oee4)
        assertEquals("cy@example.com", (FirebaseAuth.getInstance().currentUser as AuthUserImpl).info.email)
    }

    @Test
    fun unreadableTokenOnlyDismissesAndLogs() {
        // A token that cannot be parsed shows no toast at all; it only logs the oee5 text as the
        // last entry under Onboard's tag.
        failWith(GoogleIdTokenParsingException(Exception("bad token")))
        assertEquals(0, ShadowToast.shownToastCount())
        assertEquals(onboard.getString(R.string.oee5), ShadowLog.getLogsForTag(onboard.tag).last().msg)
    }
}
