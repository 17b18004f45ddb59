/*
 * Checks that LongPairBuilder and LongPairFactory build linked Segments, and that ResultCallback
 * releases a Lock in a way that depends on its kind.
 */
package app.functions

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class SegmentAndLockTest {
    @Test
    fun builderAndFactoryChainSegments() {
        val first = LongPairBuilder(1, null) as Segment
        val second = LongPairFactory(2L, first) as Segment
        assertEquals(listOf(1L, null, 2L, first), listOf(first.id, first.prev, second.id, second.prev))
    }

    @Test
    fun callbackReleasesForRequestOwner() {
        val lock = Lock().apply { owner = "a" }
        // Kind 0 releases on behalf of the request's owner, so b cannot free a lock held by a.
        ResultCallback(lock, LockRequest("b"), 0)(null)
        assertEquals("a", lock.owner)
        ResultCallback(lock, LockRequest("a"), 0)(null)
        assertNull(lock.owner)
        lock.owner = "a"
        // Other kinds store the request's owner before releasing.
        ResultCallback(lock, LockRequest("b"), 1)(null)
        assertNull(lock.owner)
    }
}
