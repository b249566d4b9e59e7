/*
 * Turns 1-based error numbers into geolocator code names and messages by indexing two parallel
 * arrays. It also builds the exception for a disallowed map entry.
 */
package util

// The geolocator error codes (1-based, as the channel sends them) and a ClientSettings outline.
object Helpers {
    /**
     * Order matters: position i serves code i + 1 and must line up with DESCRIPTIONS.
     */
    private val CODES = arrayOf(
        "ACTIVITY_MISSING",
        "ERROR_WHILE_ACQUIRING_POSITION",
        "LOCATION_SERVICES_DISABLED",
        "PERMISSION_DEFINITIONS_NOT_FOUND",
        "PERMISSION_DENIED",
        "PERMISSION_REQUEST_IN_PROGRESS",
    )

    private val DESCRIPTIONS = arrayOf(
        "Activity is missing. This might happen when running a certain function from the background that requires a UI element (e.g. requesting permissions or enabling the location services).",
        "An unexpected error occurred while trying to acquire the device's position.",
        "Location services are disabled. To receive location updates the location services should be enabled.",
        "No location permissions are defined in the manifest. Make sure at least ACCESS_FINE_LOCATION or ACCESS_COARSE_LOCATION are defined in the manifest.",
        "User denied permissions to access the device's location.",
        "Already listening for location updates. If you want to restart listening please cancel other subscriptions first",
    )

    /**
     * Code 1 gives ACTIVITY_MISSING, while 0 or anything above 6 throws
     * ArrayIndexOutOfBoundsException.
     */
    @JvmStatic
    fun errorCode(code: Int): String = CODES[code - 1]

    @JvmStatic
    fun errorDescription(code: Int): String = DESCRIPTIONS[code - 1]

    /**
     * code and description are plain aliases of errorCode and errorDescription.
     */
    @JvmStatic
    fun code(code: Int): String = errorCode(code)

    @JvmStatic
    fun description(code: Int): String = errorDescription(code)

    // A map value where none is allowed: takes it and answers the exception to throw.
    @JvmStatic
    fun unexpectedElement(iterator: Iterator<*>): Throwable {
        // Advances past the offending element before the ClassCastException is handed back for the
        // caller to throw.
        iterator.next()
        return ClassCastException()
    }
}
