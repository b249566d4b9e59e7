// Stands in for kotlin's lazy() outlines (R8): LazyValue is kotlin.Lazy, ThreadSafetyMode is LazyThreadSafetyMode.
package delegate

typealias LazyValue<T> = Lazy<T>
typealias ThreadSafetyMode = LazyThreadSafetyMode

object LazyValues {
    @JvmStatic
    fun <T> create(initializer: () -> T): Lazy<T> = lazy(initializer)

    @JvmStatic
    fun <T> createWithMode(mode: LazyThreadSafetyMode, initializer: () -> T): Lazy<T> = lazy(mode, initializer)
}
