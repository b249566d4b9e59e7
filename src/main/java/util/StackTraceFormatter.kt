package util

import callback.ConfigAction
import config.ConfigBuilder

/**
 * Config action that marks which response kind a request's errors describe.
 */
class StackTraceFormatter(val kind: Int) : ConfigAction {
    override fun invoke(builder: ConfigBuilder) {
        builder.responseKind = kind
    }
}
