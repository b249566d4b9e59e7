// Stands in for Play services' base binder proxy (an AAR): I() starts a call's data, J() sends it and checks the reply.
package com.google.android.gms.internal.measurement

import android.os.IBinder
import android.os.IInterface
import android.os.Parcel

open class x_2(@JvmField val remote: IBinder, @JvmField val descriptor: String) : IInterface {
    override fun asBinder(): IBinder = remote

    fun I(): Parcel {
        val data = Parcel.obtain()
        data.writeInterfaceToken(descriptor)
        return data
    }

    fun J(data: Parcel, code: Int) {
        val reply = Parcel.obtain()
        try {
            remote.transact(code, data, reply, 0)
            reply.readException()
        } finally {
            data.recycle()
            reply.recycle()
        }
    }
}
