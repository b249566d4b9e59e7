// Stands in for androidx.activity.result.contract.ActivityResultContract (served only as an AAR), in its erased form.
package contract

import android.content.Intent
import androidx.fragment.app.C_2

abstract class ResultContract {
    abstract fun createIntent(context: C_2, input: Any?): Intent
    abstract fun parseResult(resultCode: Int, intent: Intent?): Any?
}
