// Stands in for play-services-location's proxy to the Google location manager service (an AAR).
package location

import android.os.IBinder
import com.google.android.gms.internal.measurement.x_2

class LocationServiceStub(remote: IBinder) :
    x_2(remote, "com.google.android.gms.location.internal.IGoogleLocationManagerService")
