// Stands in for Tink's shaded protobuf names as this tree spells them (D_2, p_2); both hand on to the served tink-android jar.
package com.google.crypto.tink.shaded.protobuf

typealias D_2 = InvalidProtocolBufferException

object p_2 {
    @JvmStatic
    fun a(): ExtensionRegistryLite = ExtensionRegistryLite.getEmptyRegistry()
}
