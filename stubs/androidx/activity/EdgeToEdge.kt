// Stands in for androidx.activity's enableEdgeToEdge (an AAR): the window draws behind the system bars.
package androidx.activity

fun ComponentActivity.enableEdgeToEdge() = window.setDecorFitsSystemWindows(false)
