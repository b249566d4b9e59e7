package callback

import config.ConfigBuilder

/**
 * An action applied to a request's [ConfigBuilder].
 */
fun interface ConfigAction {
    operator fun invoke(builder: ConfigBuilder)
}
