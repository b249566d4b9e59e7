/*
 * Wraps a MainActivity factory call as a function object: kind 0 and 1 pick the first two, any
 * other the third.
 */
package app.payment2

import ru.exist.mobile.MainActivity

class ActivityAccessor(val activity: MainActivity, val kind: Int) : () -> Any? {
    override fun invoke(): Any? {
        return when (kind) {
            0 -> activity.createPrimaryDependency()
            1 -> activity.createSecondaryDependency()
            else -> activity.createTertiaryDependency()
        }
    }
}
