// Stands in for an AndroidX list-update callback interface (served only as an AAR).
package display

interface ChangeCallback {
    fun onRangeChanged(first: Int, second: Int, third: Int, fourth: Int)
}
