/*
 * ReporterHolder.install wraps the process-wide uncaught exception handler. Crashes whose stack
 * runs through SDK frames are reported once to the lazily built reporter, and every crash is then
 * handed to the handler that was installed before. The original handler is restored after each
 * test.
 */
package callavik

import app.analytics.LazyReporter
import io.appmetrica.analytics.KeptReporter
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class UncaughtExceptionReporterTest {
    private val before = Thread.getDefaultUncaughtExceptionHandler()

    @After
    fun restore() = Thread.setDefaultUncaughtExceptionHandler(before)

    /**
     * Builds a throwable whose stack frames carry only the given class names; the method, file and
     * line of each frame are fixed.
     */
    private fun crash(vararg classes: String) = IllegalStateException("boom").apply {
        stackTrace = classes.map { StackTraceElement(it, "run", "F.kt", 1) }.toTypedArray()
    }

    @Test
    fun aCrashWithAnSdkFrameIsReportedOnceAndHandedOn() {
        val handedOn = ArrayList<Throwable>()
        Thread.setDefaultUncaughtExceptionHandler { _, e -> handedOn.add(e) }
        val lazyReporter = LazyReporter(RuntimeEnvironment.getApplication())
        // Must run after the handler on the line above is set, so that handler is the one crashes
        // are handed on to; the handler read back below is the installed wrapper.
        ReporterHolder(lazyReporter).install()
        val reports = (lazyReporter.value as KeptReporter).reports
        // Clears anything reported during setup, so only the crashes below are counted.
        reports.clear()
        val handler = Thread.getDefaultUncaughtExceptionHandler()!!

        val sdkCrash = crash("ru.exist.App", "com.yandex.pay.core.Flow")
        handler.uncaughtException(Thread.currentThread(), sdkCrash)
        val appCrash = crash("ru.exist.App")
        handler.uncaughtException(Thread.currentThread(), appCrash)
        // A run of SDK frames that passes through the merchant's callback is the merchant's crash.
        val merchantCrash = crash("ru.exist.App", "com.yandex.pay.core.analytics.api.callavik.MerchantCallback", "com.yandex.pay.X")
        handler.uncaughtException(Thread.currentThread(), merchantCrash)

        // Only sdkCrash was reported: appCrash has no SDK frame, and merchantCrash passes through
        // the merchant callback. All three reached the previous handler, in order.
        assertEquals(listOf(sdkCrash), reports.map { it.error })
        assertEquals(listOf(sdkCrash, appCrash, merchantCrash), handedOn)
    }
}
