package payinfo

import android.content.Intent

/** A verified pay app: the explicit intent to its payment activity, its version and its index in the config. */
class PayHost(val intent: Intent, val packageName: String, val version: Int, val index: Int)
