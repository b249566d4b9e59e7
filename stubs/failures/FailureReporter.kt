// Stands in for a Pigeon plugin's error sink holder: the error list goes to its sink.
package failures

class FailureReporter(val sink: Sink) {
    fun interface Sink {
        fun report(list: List<Any?>)
    }
}
