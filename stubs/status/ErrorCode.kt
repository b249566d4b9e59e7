// Stands in for HMS push's ErrorCode enum (HMS Core, not served); smallest version for CommonUtils until the hub's lands.
package status

enum class ErrorCode {
    SUCCESS,
    ERROR_NO_TOKEN,
    ERROR_AUTO_INITIALIZING,
}
