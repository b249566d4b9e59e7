// Stands in for play-services-location's listener transport binder (an AAR).
package location

import android.os.Binder
import com.google.android.gms.internal.measurement.H1

class ListenerTransport(@JvmField val holder: H1) : Binder()
