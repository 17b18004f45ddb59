/*
 * Pins CallbackFunction's behaviour by kind: 1 formats a collection, 3 copies an exception, and
 * other kinds, such as 2, release a semaphore.
 */
package app.auth

import kotlinx.coroutines.sync.Semaphore
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test

class CallbackFunctionTest {
    @Test
    fun collectionPrintsItselfByIdentity() {
        val list = listOf(1)
        // Identity, not equality, picks the placeholder: the same list gives (this Collection),
        // while an equal new list prints as [1].
        assertEquals("(this Collection)", CallbackFunction(list, 1)(list))
        assertEquals("[1]", CallbackFunction(list, 1)(listOf(1)))
    }

    @Test
    fun exceptionCopyKeptOnlyWithSameMessage() {
        val e = IllegalStateException("boom")
        val copy = RuntimeException("boom")
        val byString = RuntimeException(e.toString())
        // A copy counts as a match when its message equals either the original's message or the
        // original's toString.
        assertSame(copy, CallbackFunction({ _: Throwable -> copy }, 3)(e))
        assertSame(byString, CallbackFunction({ _: Throwable -> byString }, 3)(e))
        assertNull(CallbackFunction({ _: Throwable -> RuntimeException("other") }, 3)(e))
        // A builder that throws also yields null rather than an exception.
        assertNull(CallbackFunction({ _: Throwable -> error("x") }, 3)(e))
    }

    @Test
    fun otherKindsReleaseTheSemaphore() {
        // One permit is taken first, so the release brings availablePermits back to 1.
        val semaphore = Semaphore(1).apply { tryAcquire() }
        CallbackFunction(semaphore, 2)(Exception())
        assertEquals(1, semaphore.availablePermits)
    }
}
