// Stands in for datatransport's clocks (kind 1 is the wall clock).
package time

class TimeSource(val kind: Int) {
    fun getTime(): Long = System.currentTimeMillis()
}
