/*
 * Checks IntentResultContract: the input Intent is launched as it is, and the result comes back as
 * an ActivityResult holding the code and that same Intent.
 */
package app.contract

import android.content.Intent
import androidx.activity.result.ActivityResult
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class IntentResultContractTest {
    @Test
    fun launchesIntentUnchangedAndWrapsResult() {
        val contract = IntentResultContract()
        val intent = Intent("go")
        // assertSame shows that the Intent is passed through, not copied.
        assertSame(intent, contract.createIntent(RuntimeEnvironment.getApplication(), intent))
        val result = contract.parseResult(intent, 3) as ActivityResult
        assertEquals(3, result.resultCode)
        assertSame(intent, result.data)
    }
}
