// Stands in for play-services-measurement's Phenotype flags and flag-group holders (an AAR); with no Phenotype service here, a flag reads its default.
package com.google.android.gms.internal.measurement

import java.util.function.Supplier

/** A flag and the value it reads when nothing overrides it. */
class h3_2(name: String, @JvmField val defaultValue: Any?) {
    init {
        all.add(this)
    }

    /**
     * Always the default; the name passed in is not kept, so no override could be looked up by it.
     */
    fun b(): Any? = defaultValue

    companion object {
        /** Every flag created so far. */
        @JvmField
        val all: MutableList<h3_2> = java.util.Collections.synchronizedList(ArrayList())

        @JvmField val N = h3_2("measurement.N", "")
        @JvmField val I = h3_2("measurement.I", 65536L)
        @JvmField val h = h3_2("measurement.h", "app-measurement")
        @JvmField val p = h3_2("measurement.p", 1000L)
        @JvmField val X = h3_2("measurement.X", 10000L)
        @JvmField val q0 = h3_2("measurement.q0", 100L)
        @JvmField val P = h3_2("measurement.P", 2000L)
        @JvmField val z = h3_2("measurement.z", 43200000L)
        @JvmField val G = h3_2("measurement.G", 3600000L)
        @JvmField val d = h3_2("measurement.d", 50000L)
        @JvmField val k = h3_2("measurement.k", null)
        @JvmField val m0 = h3_2("measurement.m0", 2419200000L)
        @JvmField val a = h3_2("measurement.a", 10000L)
    }
}

/** A memoizing supplier of one flag group. */
class f3_2(@JvmField val a: Any?) : Supplier<Any?> {
    /**
     * Returns the object given at construction; nothing is computed or cached, unlike a memoizing
     * supplier, which calls its delegate once.
     */
    override fun get(): Any? = a

    companion object {
        @JvmField val b = f3_2(h3_2.Companion)
    }
}

object R3_2 {
    @JvmField val e = h3_2("measurement.R3_2.e", 3600000L)
}

object P3_2 {
    @JvmField val b = f3_2(R3_2)
}

object U3_2 {
    @JvmField val e = h3_2("measurement.U3_2.e", true)
}

object S3_2 {
    @JvmField val b = f3_2(U3_2)
}

interface c4_2

object d4_2 : c4_2 {
    @JvmField val a = h3_2("measurement.d4_2.a", false)
}

class b4_2(@JvmField val a: f3_2) {
    companion object {
        @JvmField val b = b4_2(f3_2(d4_2))
    }
}

interface u4_2

object v4_2 : u4_2 {
    @JvmField val a = h3_2("measurement.v4_2.a", true)
}

class t4(@JvmField val a: f3_2) {
    companion object {
        @JvmField val b = t4(f3_2(v4_2))
    }
}

interface B3_2

object C3_2 : B3_2 {
    @JvmField val a = h3_2("measurement.C3_2.a", true)
}

class A3_2(@JvmField val a: f3_2) {
    companion object {
        @JvmField val b = A3_2(f3_2(C3_2))
    }
}

interface y3_2

object z3 : y3_2 {
    @JvmField val a = h3_2("measurement.z3.a", false)
}

class x3_2(@JvmField val a: f3_2) {
    companion object {
        @JvmField val b = x3_2(f3_2(z3))
    }
}
