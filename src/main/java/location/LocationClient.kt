package location

import android.app.Activity
import app.misc.TaggedWrapper
import channels.PositionCallback

// A source of positions (the geolocator's LocationClient).
interface LocationClient {
    fun startPositionUpdates(activity: Activity?, onPosition: PositionCallback, onError: PositionCallback)
    fun stopPositionUpdates()
    fun getLastKnownPosition(onSuccess: PositionCallback, onError: PositionCallback)

    // Answers the channel result held in the listener's target.
    fun isLocationServiceEnabled(listener: TaggedWrapper)
}
