// Stands in for an AndroidX change-listener interface (served only as an AAR).
package ui

interface ChangeListener {
    fun onChanged(first: Int, second: Int, third: Int, flag: Boolean)
}
