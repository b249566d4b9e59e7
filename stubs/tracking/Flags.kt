// Stands in for play-services-measurement's trigger flags (an AAR); with no Phenotype service here, each reads its default.
package tracking

object Flags {
    class Flag(name: String, @JvmField val defaultValue: Any?) {
        fun get(appId: String?): Any? = defaultValue
    }

    @JvmField
    val CLASSIFY_TRIGGER_ERRORS = Flag("measurement.classify_trigger_errors", true)

    @JvmField
    val MAX_TRIGGER_RETRY_DELAY = Flag("measurement.max_trigger_retry_delay_seconds", 8)
}
