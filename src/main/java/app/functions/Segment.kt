package app.functions

// A segment of a linked chain: its id, the segment before it, and how many pointers hold it.
class Segment(val id: Long, val prev: Segment?, val pointers: Int)
