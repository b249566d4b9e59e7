package resolve

import androidx.fragment.app.FragmentActivity
import redirect.config.RedirectionConfig

/**
 * The activity the SDK scans installed apps from, and the redirection config the scan serves.
 */
class ResolverContext(val source: FragmentActivity, val config: RedirectionConfig? = null)
