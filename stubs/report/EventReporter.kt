// Stands in for Huawei UCS's HiAnalytics reporter (not on Maven Central); the analytics back end is absent, so it keeps what is reported.
package report

import android.content.Context
import events.ReportEvent
import support.ReporterSettings

class EventReporter(
    context: Context,
    @JvmField val serviceTag: String,
    settings: ReporterSettings,
) {
    class Options {
        /** When on, events wait for the device's first-run setup to finish. */
        @JvmField
        var oobeCheckEnabled = true
    }

    @JvmField
    val options = Options()

    @JvmField
    val reported = ArrayList<ReportEvent>()

    fun report(context: Context, event: ReportEvent) {
        reported.add(event)
    }
}
