/*
 * A mutable, insertion-ordered map that subclasses inherit and callers fill directly.
 */
package app.viewmodel

// Extra values handed to view model initializers.
open class BaseExtras {
    val map: MutableMap<Any, Any?> = LinkedHashMap()
}
