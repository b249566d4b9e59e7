package jobs

// The pay SDK's job switch, made by the DI factory (AppInfoHandler.get) with its kind.
class JobSwitch(val kind: Int) {
    companion object {
        @JvmField
        val DEFAULT = JobSwitch(0)
    }
}
