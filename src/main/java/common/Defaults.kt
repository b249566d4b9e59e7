package common

/**
 * Headers every request carries unless it names its own.
 */
object Defaults {
    val values: Map<String, String> = emptyMap()
}
