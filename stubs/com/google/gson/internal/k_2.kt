// Stands in for Gson's ObjectConstructor under its obfuscated name (construct = q), on the served Gson interface.
package com.google.gson.internal

interface k_2 : ObjectConstructor<Any?> {
    fun q(): Any?

    override fun construct(): Any? = q()
}
