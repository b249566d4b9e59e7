/*
 * Rebuilds objects of many parcelable types from a Parcel through one creator whose kind number
 * picks the type. Kinds 0 to 10 hand the parcel to each type's own constructor, kinds 21 to 24
 * read a single string, kind 16 reads a bundle and a serializable, and any other kind outside 0 to
 * 28 reads three merchant parts in sequence. The remaining kinds walk a tagged field layout: take
 * an end value from g2_2.w, loop reading an int header and dispatching on its field id until the
 * data position reaches that end, pass the end to g2_2.k, then build the object from the collected
 * locals. newArray uses the same kind numbers, so both methods must be changed together when a
 * kind is added or renumbered.
 */
package app.parcel

import android.app.PendingIntent
import android.os.Parcel
import android.os.Parcelable

import com.google.android.gms.common.Feature
import com.google.android.gms.common.moduleinstall.ModuleAvailabilityResponse
import com.google.android.gms.common.moduleinstall.ModuleInstallIntentResponse
import com.google.android.gms.common.moduleinstall.ModuleInstallResponse
import com.google.android.gms.common.moduleinstall.ModuleInstallStatusUpdate
import com.google.android.gms.common.moduleinstall.internal.ApiFeatureRequest
import com.google.android.gms.common.server.FavaDiagnosticsEntity
import com.google.android.gms.common.server.converter.StringToIntConverter
import com.google.android.gms.common.server.converter.zaa
import com.google.android.gms.common.server.converter.zac
import com.google.android.gms.common.server.response.FastJsonResponse
import com.google.android.gms.common.server.response.SafeParcelResponse
import com.google.android.gms.common.server.response.zal
import com.google.android.gms.common.server.response.zam
import com.google.android.gms.common.server.response.zan
import com.google.android.gms.internal.measurement.g2_2
import com.huawei.hms.location.ActivityConversionInfo
import com.huawei.hms.location.ActivityConversionRequest
import com.huawei.hms.location.HWLocation
import com.huawei.hms.location.HwLocationResult
import com.huawei.hms.location.LocationAvailability
import com.huawei.hms.location.LocationRequest
import com.huawei.hms.location.LocationResult
import com.huawei.hms.location.LocationSettingsResult
import com.huawei.hms.location.LocationSettingsStates
import com.huawei.hms.location.entity.activity.ActivityTransition
import com.huawei.hms.location.entity.activity.ActivityTransitionRequest
import com.huawei.hms.push.RemoteMessage
import app.huawei.push.MessageData
import com.yandex.pay.InternalSessionDependencies
import com.yandex.pay.Metadata
import com.yandex.pay.OrderId
import com.yandex.pay.PaymentSessionKey
import com.yandex.pay.base.api.MerchantData
import com.yandex.pay.base.api.MerchantId
import com.yandex.pay.base.api.MerchantName
import com.yandex.pay.base.api.MerchantUrl

import java.util.ArrayList

/**
 * One [Parcelable.Creator] shared by several parcelable types; [kind] selects the type that is read or allocated.
 */
class ParcelCreator(
    val kind: Int
) : Parcelable.Creator<Any> {
    /**
     * Each branch must consume bytes in exactly the order the matching writer produced them,
     * because a Parcel carries no type markers to resynchronise on. Any kind outside 0 to 28,
     * negative ones included, falls through to the MerchantData branch instead of failing.
     */
    override fun createFromParcel(parcel: Parcel): Any = when (kind) {
        // Kinds 0 through 10 leave all reading to the type's own Parcel constructor, so their byte
        // layout is defined in those classes, not here.
        0 -> ActivityConversionInfo(parcel)
        1 -> ActivityConversionRequest(parcel)
        2 -> HWLocation(parcel)
        3 -> HwLocationResult(parcel)
        4 -> LocationAvailability(parcel)
        5 -> LocationRequest(parcel)
        6 -> LocationResult(parcel)
        7 -> LocationSettingsResult(parcel)
        8 -> LocationSettingsStates(parcel)
        9 -> ActivityTransition(parcel)
        10 -> ActivityTransitionRequest(parcel)
        11 -> {
            // v bounds the loop: fields are read only while the data position is below it, so it
            // marks where this object's fields end in the parcel.
            val v = g2_2.w(parcel)
            // Locals start at defaults, so a field missing from the parcel leaves false or 0 in
            // the built object; if a field id appears twice, the later assignment wins.
            var boolField1 = false
            var intField2 = 0
            // Safe-parcel layout: the low 16 bits of each header are the field id; unknown fields are skipped.
            while (parcel.dataPosition() < v) {
                // Each pass reads one int header, then the branch for its field id reads that
                // field's value, passing the header along.
                val header: Int = parcel.readInt()
                when (header.toChar()) {
                    '\u0001' -> boolField1 = g2_2.n(parcel, header)
                    '\u0002' -> intField2 = g2_2.q(parcel, header)
                    else -> {
                        g2_2.v(parcel, header)
                        continue
                    }
                }
                continue
            }
            // Runs once the position has reached v, passing the same end value to g2_2.k before
            // the object is built.
            g2_2.k(parcel, v);
            // The constructor takes the int from field 2 first and the boolean from field 1
            // second, so argument order differs from id order.
            ModuleAvailabilityResponse(intField2, boolField1)
        }
        12 -> {
            val v = g2_2.w(parcel)
            // Stays null when field 1 is absent, and the response is then built with a null
            // PendingIntent.
            var pendingIntent: PendingIntent? = null
            while (parcel.dataPosition() < v) {
                val header: Int = parcel.readInt()
                when (header.toChar()) {
                    '\u0001' -> pendingIntent =
                        g2_2.f(
                            parcel,
                            header,
                            PendingIntent.CREATOR
                        ) as PendingIntent?
                    else -> {
                        g2_2.v(parcel, header)
                        continue
                    }
                }
                continue
            }
            g2_2.k(parcel, v);
            ModuleInstallIntentResponse(pendingIntent)
        }
        13 -> {
            val v = g2_2.w(parcel)
            // Same two field types as kind 11 with the ids swapped: here field 1 is the int and
            // field 2 the boolean, and the constructor takes them in id order.
            var boolField2 = false
            var intField1 = 0
            while (parcel.dataPosition() < v) {
                val header: Int = parcel.readInt()
                when (header.toChar()) {
                    '\u0001' -> intField1 = g2_2.q(parcel, header)
                    '\u0002' -> boolField2 = g2_2.n(parcel, header)
                    else -> {
                        g2_2.v(parcel, header)
                        continue
                    }
                }
                continue
            }
            g2_2.k(parcel, v);
            ModuleInstallResponse(intField1, boolField2)
        }
        14 -> {
            val v = g2_2.w(parcel)
            var intField2 = 0
            var intField1 = 0
            var intField5 = 0
            // The two long fields are nullable, so an omitted field 3 or 4 yields null rather than
            // 0, unlike the int fields, which default to 0.
            var longField3: Long? = null
            var longField4: Long? = null
            while (parcel.dataPosition() < v) {
                val header: Int = parcel.readInt()
                when (header.toChar()) {
                    '\u0001' -> intField1 = g2_2.q(parcel, header)
                    '\u0002' -> intField2 = g2_2.q(parcel, header)
                    '\u0003' -> longField3 = g2_2.s(parcel, header)
                    '\u0004' -> longField4 = g2_2.s(parcel, header)
                    '\u0005' -> intField5 = g2_2.q(parcel, header)
                    else -> {
                        g2_2.v(parcel, header)
                        continue
                    }
                }
                continue
            }
            g2_2.k(parcel, v);
            // Arguments follow field ids 1 to 5, even though the locals are declared in another
            // order.
            ModuleInstallStatusUpdate(intField1, intField2, longField3, longField4, intField5)
        }
        15 -> {
            val v = g2_2.w(parcel)
            var stringField3: String? = null
            var stringField4: String? = null
            var boolField2 = false
            // Field 1 is a typed list read with Feature.CREATOR; it stays null, not empty, when
            // the field is absent.
            var features: ArrayList<Feature>? = null
            while (parcel.dataPosition() < v) {
                val header: Int = parcel.readInt()
                when (header.toChar()) {
                    '\u0001' -> features = g2_2.j(parcel, header, Feature.CREATOR)
                    '\u0002' -> boolField2 = g2_2.n(parcel, header)
                    '\u0003' -> stringField3 = g2_2.g(parcel, header)
                    '\u0004' -> stringField4 = g2_2.g(parcel, header)
                    else -> {
                        g2_2.v(parcel, header)
                        continue
                    }
                }
                continue
            }
            g2_2.k(parcel, v);
            ApiFeatureRequest(features, boolField2, stringField3, stringField4)
        }
        16 -> {
            // Kind 16 has no field headers: a bundle and then a serializable are read in fixed
            // order, and swapping the two reads would misparse every message.
            val v = RemoteMessage();
            v.bundle = parcel.readBundle();
            // The nullable cast lets a null serializable through as a null notification; a
            // serializable of any other type would throw ClassCastException here.
            v.notification = parcel.readSerializable() as MessageData?;
            v
        }
        17 -> {
            val v = g2_2.w(parcel)
            // Kinds 17 and 20 share one layout: an int under id 1, a string under id 2 and an int
            // under id 3.
            var stringField2: String? = null
            var intField3 = 0
            var intField1 = 0
            while (parcel.dataPosition() < v) {
                val header: Int = parcel.readInt()
                when (header.toChar()) {
                    '\u0001' -> intField1 = g2_2.q(parcel, header)
                    '\u0002' -> stringField2 = g2_2.g(parcel, header)
                    '\u0003' -> intField3 = g2_2.q(parcel, header)
                    else -> {
                        g2_2.v(parcel, header)
                        continue
                    }
                }
                continue
            }

            g2_2.k(parcel, v);
            // The constructor takes field 1, then field 3, then the string from field 2.
            FavaDiagnosticsEntity(intField1, intField3, stringField2)
        }
        18 -> {
            val v = g2_2.w(parcel)
            // Field 2 holds a nested StringToIntConverter, the same type that kind 19 builds, read
            // here through that type's CREATOR.
            var converter: StringToIntConverter? = null
            var intField1 = 0
            while (parcel.dataPosition() < v) {
                val header: Int = parcel.readInt()
                when (header.toChar()) {
                    '\u0001' -> intField1 = g2_2.q(parcel, header)
                    '\u0002' -> converter =
                        g2_2.f(
                            parcel,
                            header,
                            StringToIntConverter.CREATOR
                        ) as StringToIntConverter?
                    else -> {
                        g2_2.v(parcel, header)
                        continue
                    }
                }
                continue
            }

            g2_2.k(parcel, v);
            // zaa receives the int from field 1 and the converter, which is null when field 2
            // never appeared.
            zaa(intField1, converter)
        }
        19 -> {
            val v = g2_2.w(parcel)
            var intField1 = 0
            // The entries are zac objects, the type kind 20 builds, read as a list through
            // zac.CREATOR.
            var entries: ArrayList<zac>? = null
            while (parcel.dataPosition() < v) {
                val header: Int = parcel.readInt()
                when (header.toChar()) {
                    '\u0001' -> intField1 = g2_2.q(parcel, header)
                    '\u0002' ->
                        entries =
                            g2_2.j(
                                parcel,
                                header,
                                zac.CREATOR
                            )
                    else -> {
                        g2_2.v(parcel, header)
                        continue
                    }
                }
                continue
            }

            g2_2.k(parcel, v);
            // The entry list from field 2 is passed before the int from field 1.
            StringToIntConverter(entries, intField1)
        }
        20 -> {
            val v = g2_2.w(parcel)
            var stringField2: String? = null
            var intField3 = 0
            var intField1 = 0
            while (parcel.dataPosition() < v) {
                val header: Int = parcel.readInt()
                when (header.toChar()) {
                    '\u0001' -> intField1 = g2_2.q(parcel, header)
                    '\u0002' -> stringField2 = g2_2.g(parcel, header)
                    '\u0003' -> intField3 = g2_2.q(parcel, header)
                    else -> {
                        g2_2.v(parcel, header)
                        continue
                    }
                }
                continue
            }

            g2_2.k(parcel, v);
            zac(intField1, intField3, stringField2)
        }
        // Kinds 21 to 24 each wrap one string read without any header, so a string written as null
        // arrives as null.
        21 -> InternalSessionDependencies(parcel.readString())
        22 -> Metadata(parcel.readString())
        23 -> OrderId(parcel.readString())
        24 -> PaymentSessionKey(parcel.readString())
        25 -> {
            val v = g2_2.w(parcel)
            var stringField2: String? = null
            var intField1 = 0
            // Field 3 is a FastJsonResponse.Field read by its CREATOR; zam is then built from the
            // int, the string and this field in id order.
            var field: FastJsonResponse.Field<*, *>? = null
            while (parcel.dataPosition() < v) {
                val header: Int = parcel.readInt()
                when (header.toChar()) {
                    '\u0001' -> intField1 = g2_2.q(parcel, header)
                    '\u0002' -> stringField2 = g2_2.g(parcel, header)
                    '\u0003' ->
                        field =
                            g2_2.f(
                                parcel,
                                header,
                                FastJsonResponse.Field.CREATOR
                            ) as FastJsonResponse.Field<*, *>?
                    else -> {
                        g2_2.v(parcel, header)
                        continue
                    }
                }
                continue
            }
            g2_2.k(parcel, v);
            zam(intField1, stringField2, field)
        }
        26 -> {
            val v = g2_2.w(parcel)
            // In kind 26 the list is field 2 and the string field 3, while kind 27 reverses them;
            // zan is built with arguments from fields 1, 3 and 2, and zal in id order.
            var entries: ArrayList<zal>? = null
            var intField1 = 0
            var stringField3: String? = null
            while (parcel.dataPosition() < v) {
                val header: Int = parcel.readInt()
                when (header.toChar()) {
                    '\u0001' -> intField1 = g2_2.q(parcel, header)
                    '\u0002' ->
                        entries =
                            g2_2.j(
                                parcel,
                                header,
                                zal.CREATOR
                            )
                    '\u0003' -> stringField3 = g2_2.g(parcel, header)
                    else -> {
                        g2_2.v(parcel, header)
                        continue
                    }
                }
                continue
            }
            g2_2.k(parcel, v);
            zan(intField1, stringField3, entries)
        }
        27 -> {
            val v = g2_2.w(parcel)
            var stringField2: String? = null
            var intField1 = 0
            // These kinds nest through the CREATORs named here: the zan in kind 28 carries zal
            // entries, each zal carries zam entries, and each zam carries one field.
            var entries: ArrayList<zam>? = null
            while (parcel.dataPosition() < v) {
                val header: Int = parcel.readInt()
                when (header.toChar()) {
                    '\u0001' -> intField1 = g2_2.q(parcel, header)
                    '\u0002' -> stringField2 = g2_2.g(parcel, header)
                    '\u0003' ->
                        entries =
                            g2_2.j(
                                parcel,
                                header,
                                zam.CREATOR
                            )
                    else -> {
                        g2_2.v(parcel, header)
                        continue
                    }
                }
                continue
            }
            g2_2.k(parcel, v);
            zal(intField1, stringField2, entries)
        }
        28 -> {
            val v = g2_2.w(parcel)
            // Field 3 supplies the zan passed as the third argument, while field 2 is kept as an
            // undecoded byte slice.
            var fieldMap: zan? = null
            var intField1 = 0
            var nestedParcel: Parcel? = null
            while (parcel.dataPosition() < v) {
                val header: Int = parcel.readInt()
                when (header.toChar()) {
                    '\u0001' -> intField1 = g2_2.q(parcel, header)
                    '\u0002' -> {
                        // Field 2 is a raw slice of the parcel, copied into a parcel of its own.
                        val size = g2_2.t(parcel, header);
                        // start is taken after g2_2.t returns, so the slice begins where the
                        // position then stands, and size counts the bytes that follow it.
                        val start = parcel.dataPosition();
                        // A size of 0 leaves nestedParcel null and continues without moving the
                        // position, since there are no bytes to pass over.
                        if (size == 0) {
                            nestedParcel = null;
                            continue;
                        }
                        // A fresh Parcel from Parcel.obtain() receives the slice and is handed to
                        // the returned SafeParcelResponse.
                        nestedParcel = Parcel.obtain()
                        nestedParcel.appendFrom(parcel, start, size)
                        // Moves the read position just past the copied slice so the next header
                        // read starts after it; for example, start 100 and size 24 put the next
                        // read at 124. Without this step, the loop could read the slice's own
                        // bytes as headers.
                        parcel.setDataPosition(start + size);
                    }
                    '\u0003' ->
                        fieldMap =
                            g2_2.f(
                                parcel,
                                header,
                                zan.CREATOR
                            ) as zan?
                    else -> {
                        g2_2.v(parcel, header)
                        continue
                    }
                }
                continue
            }
            g2_2.k(parcel, v);
            // Built from the int in field 1, the copied parcel or null, and the zan from field 3.
            SafeParcelResponse(intField1, nestedParcel, fieldMap)
        }
        else -> MerchantData(
            MerchantId.CREATOR.createFromParcel(parcel),
            MerchantName.CREATOR.createFromParcel(parcel),
            if (parcel.readInt() == 0) {
                // Kotlin evaluates arguments left to right, so the id, the name and then an int
                // flag are read in that order; a flag of 0 means no URL was written, and nothing
                // more is read.
                null
            } else {
                // Any nonzero flag means a MerchantUrl follows directly after the flag.
                MerchantUrl.CREATOR.createFromParcel(parcel)
            }
        )
    }

    /**
     * Allocates an all-null array for the same kind numbering as createFromParcel, and any unknown
     * kind likewise gets a MerchantData array.
     */
    override fun newArray(size: Int): Array<Any?> = when (kind) {
        // Each branch yields an array of its own element type; the cast to Array<Any?> succeeds
        // because JVM object arrays are covariant, but the array keeps its element type, so
        // storing another type in it throws ArrayStoreException.
        0 -> arrayOfNulls<ActivityConversionInfo>(size)
        1 -> arrayOfNulls<ActivityConversionRequest>(size)
        2 -> arrayOfNulls<HWLocation>(size)
        3 -> arrayOfNulls<HwLocationResult>(size)
        4 -> arrayOfNulls<LocationAvailability>(size)
        5 -> arrayOfNulls<LocationRequest>(size)
        6 -> arrayOfNulls<LocationResult>(size)
        7 -> arrayOfNulls<LocationSettingsResult>(size)
        8 -> arrayOfNulls<LocationSettingsStates>(size)
        9 -> arrayOfNulls<ActivityTransition>(size)
        10 -> arrayOfNulls<ActivityTransitionRequest>(size)
        11 -> arrayOfNulls<ModuleAvailabilityResponse>(size)
        12 -> arrayOfNulls<ModuleInstallIntentResponse>(size)
        13 -> arrayOfNulls<ModuleInstallResponse>(size)
        14 -> arrayOfNulls<ModuleInstallStatusUpdate>(size)
        15 -> arrayOfNulls<ApiFeatureRequest>(size)
        16 -> arrayOfNulls<RemoteMessage>(size)
        17 -> arrayOfNulls<FavaDiagnosticsEntity>(size)
        18 -> arrayOfNulls<zaa>(size)
        19 -> arrayOfNulls<StringToIntConverter>(size)
        20 -> arrayOfNulls<zac>(size)
        21 -> arrayOfNulls<InternalSessionDependencies>(size)
        22 -> arrayOfNulls<Metadata>(size)
        23 -> arrayOfNulls<OrderId>(size)
        24 -> arrayOfNulls<PaymentSessionKey>(size)
        25 -> arrayOfNulls<zam>(size)
        26 -> arrayOfNulls<zan>(size)
        27 -> arrayOfNulls<zal>(size)
        28 -> arrayOfNulls<SafeParcelResponse>(size)
        else -> arrayOfNulls<MerchantData>(size)
    } as Array<Any?>
}
