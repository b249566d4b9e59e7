// Stands in for play-services-measurement's list of all Phenotype flags (an AAR).
package flagsource

import com.google.android.gms.internal.measurement.h3_2

object FlagDefaults {
    @JvmField
    val ALL: List<h3_2> = h3_2.all
}
