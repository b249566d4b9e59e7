// Stands in for play-services-measurement's registry of all Phenotype flags (an AAR).
package flags

import com.google.android.gms.internal.measurement.h3_2

object FlagRegistry {
    @JvmField
    val all: List<h3_2> = h3_2.all
}
