package settings

// The pay SDK's session settings; CompositeHandler reads configuration.application.id.
class SessionSettings(@JvmField val configuration: Configuration) {
    class Configuration(@JvmField val application: Application)
    class Application(@JvmField val id: String)
}
