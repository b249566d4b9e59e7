// Stands in for androidx ActivityResultLauncher (an AAR).
package androidx.activity.result

abstract class ActivityResultLauncher {
    abstract fun launch(input: Any?)
}
