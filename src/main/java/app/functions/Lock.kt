/*
 * The lock's state is one volatile owner reference that a field updater swaps atomically.
 */
package app.functions

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater

// A lock held by its owner, or free while owner is null.
class Lock {
    /**
     * AtomicReferenceFieldUpdater needs this field to be volatile and to keep the name owner, or
     * newUpdater fails.
     */
    @Volatile
    @JvmField
    var owner: Any? = null

    // Frees the lock if the given owner holds it.
    fun release(owner: Any?) {
        // The owner is matched by reference, not by equals, so passing any other object leaves the
        // lock as it was.
        ownerField.compareAndSet(this, owner, null)
    }

    companion object {
        @JvmField
        val ownerField: AtomicReferenceFieldUpdater<Lock, Any?> =
            AtomicReferenceFieldUpdater.newUpdater(Lock::class.java, Any::class.java, "owner")
    }
}
