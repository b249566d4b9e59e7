// Stands in for androidx ActivityResultContract: the intent for an input, the output from a result.
package contract

import android.content.Intent
import androidx.fragment.app.FragmentActivity

abstract class ResultContract {
    abstract fun createIntent(context: FragmentActivity, input: Any?): Intent
    abstract fun parseResult(resultCode: Int, intent: Intent?): Any?
}
