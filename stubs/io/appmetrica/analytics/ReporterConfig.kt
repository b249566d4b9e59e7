// Stands in for AppMetrica's ReporterConfig (analytics service, AAR only).
package io.appmetrica.analytics

class ReporterConfig private constructor(val apiKey: String) {
    class Builder(private val apiKey: String) {
        fun build(): ReporterConfig = ReporterConfig(apiKey)
    }

    companion object {
        fun newConfigBuilder(apiKey: String): Builder = Builder(apiKey)
    }
}
