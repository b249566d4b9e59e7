package failure

// No location permission is declared in the manifest.
class PermissionLookupException(message: String) : Exception(message)
