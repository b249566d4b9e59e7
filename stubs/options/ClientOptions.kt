// Stands in for Play services' SignInOptions default in ClientSettings.
package options

class ClientOptions {
    companion object {
        @JvmField
        val DEFAULT = ClientOptions()
    }
}
