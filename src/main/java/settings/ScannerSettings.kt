package settings

import androidx.fragment.app.FragmentActivity

/**
 * The activity the SDK scans installed apps from.
 */
class ScannerSettings(val source: FragmentActivity)
