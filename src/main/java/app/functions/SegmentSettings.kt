/*
 * An object that holds the segment size as a compile-time constant, readable without an instance.
 */
package app.functions

object SegmentSettings {
    // Cells in each segment.
    const val size = 16
}
