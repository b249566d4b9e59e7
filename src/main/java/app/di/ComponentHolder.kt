package app.di

import android.content.Context
import app.analytics.LazyReporter
import app.payment2.PaymentSession
import callavik.ReporterHolder
import app.session.SessionFactory
import provider.ValueSource

/** The SDK's component for the application: the open sessions by key, and where sessions come from. */
class ComponentHolder private constructor(val context: Context) {
    // The SDK's crash reporting starts with its component.
    init { ReporterHolder(LazyReporter(context)).install() }

    val sessions = HashMap<String?, PaymentSession>()

    val sessionFactoryProvider: ValueSource<Any> = SessionFactory(context, this).let { factory -> ValueSource { factory } }

    companion object {
        private var instance: ComponentHolder? = null

        fun get(context: Context): ComponentHolder = synchronized(this) {
            val app = context.applicationContext ?: context
            instance?.takeIf { it.context === app } ?: ComponentHolder(app).also { instance = it }
        }
    }
}
