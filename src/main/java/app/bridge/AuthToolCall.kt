package app.bridge

import androidx.fragment.app.FragmentActivity
import com.huawei.hms.support.hwid.tools.HuaweiIdAuthTool
import java.util.concurrent.Callable

/** The HMS account background calls: kind 0 asks for the union id of an account, kind 1 deletes an access token's auth info. */
class AuthToolCall(private val kind: Int, private val delegate: TaggedDelegate, private val argument: String) : Callable<Any?> {
    override fun call(): Any? {
        val context = (delegate.target as FragmentActivity).applicationContext
        return when (kind) {
            0 -> HuaweiIdAuthTool.requestUnionId(context, argument)
            else -> {
                HuaweiIdAuthTool.deleteAuthInfo(context, argument)
                true
            }
        }
    }
}
