// Stand-in for the HMS location SDK's application-context holder.
package app.push

import android.content.Context

// The application context the location helpers read; set once at start.
object AppContext {
    @Volatile
    private var context: Context? = null

    @JvmStatic
    fun init(context: Context) {
        this.context = context.applicationContext
    }

    @JvmStatic
    fun getContext(): Context = context ?: throw IllegalStateException("AppContext not initialised")
}
