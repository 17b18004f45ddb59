package app.functions

import functions.TwoArgFunction
import kotlin.jvm.internal.h_2

// Creates a segment with the given id that follows the given segment.
object LongPairBuilder : h_2(), TwoArgFunction {
    override fun invoke(first: Any?, second: Any?): Any {
        // first must be a Number and second a Segment or null, or the casts throw.
        val longVal = (first as Number).toLong()
        val objVal = second as Segment?
        val pair = SegmentSettings.size
        return Segment(longVal, objVal, 0)
    }
}
