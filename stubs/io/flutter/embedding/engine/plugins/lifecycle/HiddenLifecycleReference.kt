// Stands in for Flutter's HiddenLifecycleReference: the activity's Lifecycle handed to plugins.
package io.flutter.embedding.engine.plugins.lifecycle

import androidx.lifecycle.Lifecycle

class HiddenLifecycleReference(val lifecycle: Lifecycle)
