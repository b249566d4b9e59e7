package flow

import redirect.config.RedirectionConfig
import session.PickerSession
import settings.ScannerSettings

/**
 * Builds the pay-app host finder for a redirection config. PaymentResultAction's non-0 kind does the
 * same and is meant to take its place once that file compiles.
 */
class ResolverInitializer(val kind: Int, val target: Any?, val argument: Any?) : () -> Any? {
    override fun invoke(): Any? =
        PickerSession((target as ScannerSettings).source, (argument as RedirectionConfig).options)
}
