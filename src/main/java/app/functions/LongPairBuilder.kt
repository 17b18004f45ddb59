package app.functions

import kotlin.jvm.internal.Lambda

// Creates a segment with the given id that follows the given segment.
object LongPairBuilder : Lambda<Any>(2), (Any?, Any?) -> Any {
    override fun invoke(first: Any?, second: Any?): Any {
        // first must be a Number and second a Segment or null, or the casts throw.
        val longVal = (first as Number).toLong()
        val objVal = second as Segment?
        val pair = SegmentSettings.size
        return Segment(longVal, objVal, 0)
    }
}
