// Stands in for androidx.biometric's default executor (an AAR) under its obfuscated name: runs work on the main thread.
package M

import android.os.Handler
import android.os.Looper
import java.util.concurrent.Executor

class c_2(val kind: Int) : Executor {
    private val handler = Handler(Looper.getMainLooper())

    override fun execute(command: Runnable) {
        handler.post(command)
    }
}
