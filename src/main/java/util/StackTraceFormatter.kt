package util

import callback.ConfigAction
import config.ConfigBuilder

/**
 * Config action naming the response kind a request's errors describe; no setting reads it, so it sets none.
 */
class StackTraceFormatter(val kind: Int) : ConfigAction {
    override fun invoke(builder: ConfigBuilder) {}
}
