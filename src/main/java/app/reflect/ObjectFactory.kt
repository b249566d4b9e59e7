/*
 * Acts as many objects in one, with kind choosing the role. The companion holds flag readers of
 * kinds 14 to 22 whose read returns a typed feature flag value. getConstructor picks how to build
 * an instance of a reflected type, trying instance creators, enum special cases, a no-argument
 * constructor, collection and map defaults and finally an error or fallback. selectModule compares
 * local and remote module versions, and the other interface methods ignore kind. kind is a val, so
 * one instance always takes the same branches.
 */
package app.reflect

import android.content.Context
import android.text.TextUtils

import androidx.recyclerview.widget.x_2

import app.handlers.AppInfoHandler

import io.flutter.plugin.common.MethodChannel

import com.google.android.gms.internal.measurement.P3_2
import com.google.android.gms.internal.measurement.R3_2
import com.google.android.gms.internal.measurement.S3_2
import com.google.android.gms.internal.measurement.U3_2
import com.google.android.gms.internal.measurement.b4_2
import com.google.android.gms.internal.measurement.c4_2
import com.google.android.gms.internal.measurement.d4_2
import com.google.android.gms.internal.measurement.f3_2
import com.google.android.gms.internal.measurement.h3_2
import com.google.android.gms.internal.measurement.t4
import com.google.android.gms.internal.measurement.u4_2
import com.google.android.gms.internal.measurement.v4_2
import com.google.gson.internal.ObjectConstructor
import com.google.gson.internal.`$Gson$Types`
import com.google.gson.internal.reflect.ReflectionHelper

import concurrent.ConcurrentMapFactory
import app.flags.FeatureFlagProvider as NavigableMapFactory

import app.bridge.TaggedDelegate as InstanceFactory

import content.ContentRequest

import decoding.BytesDecoder

import enums.EnumFactory

import flags.FlagRegistry
import flags.FlagSource


import instances.DefaultInstance

import java.lang.reflect.Constructor
import java.lang.reflect.Modifier
import java.lang.reflect.ParameterizedType
import java.nio.charset.StandardCharsets
import java.util.Collections
import java.util.EnumMap
import java.util.EnumSet
import java.util.Objects
import java.util.Queue
import java.util.SortedMap
import java.util.SortedSet
import java.util.concurrent.ConcurrentMap
import java.util.concurrent.ConcurrentNavigableMap

import lifecycle.ServiceHandle

import lists.ListFactory
import lists.QueueFactory

import logging.Logger

import maps.MapFactory

import modules.ModuleVersions
import modules.VersionPolicy


import inject.InstanceSource as InstanceProvider

import selection.SelectionResult

import sets.SetFactory
import sets.SortedSetFactory

import sorted.SortedMapFactory

import stringmaps.StringMapFactory

import com.google.gson.reflect.TypeToken

/**
 * kind is fixed at construction and selects the branch in read and toString.
 */
open class ObjectFactory(@JvmField val kind: Int) :
    MethodChannel.MethodCallHandler, ServiceHandle, VersionPolicy, BytesDecoder, FlagSource, InstanceProvider {

    companion object {
        @JvmField
        var instance: ObjectFactory? = null

        /**
         * The flag instances below differ only in kind, and read on each returns a different flag.
         * For example, booleanFlag (14) yields a Boolean and intFlag (19) a Long narrowed to Int.
         */
        @JvmField
        val booleanFlag = ObjectFactory(14)

        @JvmField
        val stringFlag = ObjectFactory(15)

        @JvmField
        val longFlag = ObjectFactory(16)

        @JvmField
        val secondStringFlag = ObjectFactory(17)

        @JvmField
        val secondLongFlag = ObjectFactory(18)

        @JvmField
        val intFlag = ObjectFactory(19)

        @JvmField
        val secondIntFlag = ObjectFactory(20)

        @JvmField
        val secondBooleanFlag = ObjectFactory(21)

        /**
         * Kind 22 has no case of its own in read and is served by its else branch.
         */
        @JvmField
        val thirdBooleanFlag = ObjectFactory(22)

        // Reads the number that follows the leading slash of the request's path.
        @JvmStatic
        fun pathNumber(request: ContentRequest): Int {
            // checkNotNull throws IllegalStateException when the URI has no path. A path of "/42"
            // gives 42. A bare "/" leaves an empty string, and any non-digit text makes toInt
            // throw NumberFormatException.
            val path = checkNotNull(request.uri.path)
            return path.substring(1).toInt()
        }

        /**
         * Returns a message for interfaces and abstract classes and null for every other type.
         * Interfaces are tested first because their modifiers also carry the abstract flag, so the
         * order picks the right message.
         */
        @JvmStatic
        fun checkInstantiable(type: Class<*>): String? {
            val modifiers = type.modifiers
            if (Modifier.isInterface(modifiers)) {
                return "Interfaces can't be instantiated! Register an InstanceCreator or a TypeAdapter for this type. Interface name: " +
                    type.name
            }
            if (Modifier.isAbstract(modifiers)) {
                return "Abstract classes can't be instantiated! Register an InstanceCreator or a TypeAdapter for this type. Class name: " +
                    type.name
            }
            return null
        }
    }

    /**
     * A local version of 0 counts as absent, and the remote lookup then gets true instead of
     * false. Example: local 3 and remote 5 give selection 1. Local 5 and remote 5 give -1, since
     * ties favour local. Both 0 give 0.
     */
    override fun selectModule(context: Context, moduleId: String, versions: ModuleVersions): SelectionResult {
        val result = SelectionResult()
        result.localVersion = versions.getLocalVersion(context, moduleId)
        val remoteVersion: Int
        if (result.localVersion != 0) {
            remoteVersion = versions.getRemoteVersion(context, moduleId, false)
        } else {
            remoteVersion = versions.getRemoteVersion(context, moduleId, true)
        }
        result.remoteVersion = remoteVersion
        val localVersion = result.localVersion
        if (localVersion == 0 && remoteVersion == 0) {
            result.selection = 0
            return result
        }
        // -1 picks the local module, 1 the remote one.
        result.selection = if (localVersion >= remoteVersion) -1 else 1
        return result
    }

    /**
     * Each branch touches FlagRegistry.all and another holder first and discards those results, so
     * only the last expression is returned. The casts throw ClassCastException if the stored value
     * has another type.
     */
    override fun read(): Any? =
        when (kind) {
            14 -> {
                FlagRegistry.all
                b4_2.b.a.a as c4_2
                d4_2.a.b() as Boolean
            }
            15 -> {
                FlagRegistry.all
                f3_2.b.get()
                h3_2.N.b() as String?
            }
            16 -> {
                FlagRegistry.all
                f3_2.b.get()
                h3_2.I.b() as Long
            }
            17 -> {
                FlagRegistry.all
                f3_2.b.get()
                h3_2.h.b() as String?
            }
            18 -> {
                FlagRegistry.all
                P3_2.b.get()
                R3_2.e.b() as Long
            }
            // Kinds 19 and 20 read a Long and narrow it with toInt, which keeps the low 32 bits,
            // so values outside Int range wrap.
            19 -> {
                FlagRegistry.all
                f3_2.b.get()
                (h3_2.p.b() as Long).toInt()
            }
            20 -> {
                FlagRegistry.all
                f3_2.b.get()
                (h3_2.X.b() as Long).toInt()
            }
            21 -> {
                FlagRegistry.all
                t4.b.a.a as u4_2
                v4_2.a.b() as Boolean
            }
            else -> {
                FlagRegistry.all
                S3_2.b.get()
                U3_2.e.b() as Boolean
            }
        }

    /**
     * Tries each source in turn and returns the first one found: creators, EnumSet and EnumMap
     * cases, the no-argument constructor, collection and map defaults, then an error message or
     * the final fallback.
     */
    fun getConstructor(typeToken: TypeToken<*>): ObjectConstructor<*> {
        val type = typeToken.type
        val instanceCreators = Collections.EMPTY_MAP
        if (instanceCreators[type] != null) {
            throw ClassCastException()
        }
        val rawType = typeToken.rawType
        if (instanceCreators[rawType] != null) {
            throw ClassCastException()
        }
        // EnumSet is matched by assignability, but EnumMap only by exact class, so an EnumMap
        // subclass falls through to the later steps.
        val specialConstructor: ObjectConstructor<*>? = if (EnumSet::class.java.isAssignableFrom(rawType)) {
            EnumFactory(3, type)
        } else if (rawType == EnumMap::class.java) {
            androidx.appcompat.widget.k_2(7, type)
        } else {
            null
        }
        if (specialConstructor != null) {
            return specialConstructor
        }

        // Use the no-argument constructor when there is one.
        var defaultConstructor: ObjectConstructor<*>? = null
        // Abstract types skip the constructor lookup, and a missing no-argument constructor just
        // leaves defaultConstructor null.
        if (!Modifier.isAbstract(rawType.modifiers)) {
            val declaredConstructor: Constructor<*>? = try {
                rawType.getDeclaredConstructor()
            } catch (e: NoSuchMethodException) {
                null
            }
            if (declaredConstructor != null) {
                // A failure to make the constructor accessible is not thrown here. Its message is
                // passed into the returned object instead.
                val failure: String? = try {
                    declaredConstructor.isAccessible = true
                    null
                } catch (e: Exception) {
                    "Failed making constructor '" + ReflectionHelper.constructorToString(declaredConstructor) +
                        "' accessible; either increase its visibility or write a custom InstanceCreator or TypeAdapter for its declaring type: " +
                        e.message
                }
                defaultConstructor = if (failure != null) {
                    x_2(5, failure)
                } else {
                    InstanceFactory(11, declaredConstructor)
                }
            }
        }
        if (defaultConstructor != null) {
            return defaultConstructor
        }

        // Otherwise fall back to a default implementation of collection and map types.
        var implementation: ObjectConstructor<*>? = null
        // SortedSet is tested before Set, and Set before Queue, because a sorted set is also a
        // Set. Any other Collection gets ListFactory.
        if (Collection::class.java.isAssignableFrom(rawType)) {
            implementation = if (SortedSet::class.java.isAssignableFrom(rawType)) {
                SortedSetFactory(9)
            } else if (Set::class.java.isAssignableFrom(rawType)) {
                SetFactory(9)
            } else if (Queue::class.java.isAssignableFrom(rawType)) {
                QueueFactory(10)
            } else {
                ListFactory(10)
            }
        } else if (Map::class.java.isAssignableFrom(rawType)) {
            // ConcurrentNavigableMap is tested before ConcurrentMap and SortedMap because it
            // extends both.
            if (ConcurrentNavigableMap::class.java.isAssignableFrom(rawType)) {
                implementation = NavigableMapFactory(10)
            } else if (ConcurrentMap::class.java.isAssignableFrom(rawType)) {
                implementation = ConcurrentMapFactory(10)
            } else if (SortedMap::class.java.isAssignableFrom(rawType)) {
                implementation = SortedMapFactory(10)
            } else {
                // A raw Map keeps keyIsString true, as does a parameterized Map whose key resolves
                // to String. For example, Map<Integer, X> resolves its key to Integer and picks
                // MapFactory.
                var keyIsString = true
                if (type is ParameterizedType) {
                    val keyType = type.actualTypeArguments[0]
                    Objects.requireNonNull(keyType)
                    val canonicalKeyType = `$Gson$Types`.canonicalize(keyType)
                    val keyClass = `$Gson$Types`.getRawType(canonicalKeyType)
                    keyIsString = String::class.java.isAssignableFrom(keyClass)
                }
                implementation = if (keyIsString) StringMapFactory(10) else MapFactory(10)
            }
        }
        if (implementation != null) {
            return implementation
        }
        // Reached only by types that matched none of the earlier steps. Interfaces and abstract
        // classes get their error message, and everything else goes to the last return.
        val message = checkInstantiable(rawType)
        if (message != null) {
            return InstanceFactory(10, message)
        }
        return x_2(4, rawType)
    }

    /**
     * TextUtils.isEmpty treats null like "", so both give the tag Credential, while suffix "x"
     * gives Credential-x.
     */
    fun logCredential(suffix: String?, message: String?) {
        Logger.log(if (TextUtils.isEmpty(suffix)) "Credential" else "Credential-" + suffix, message)
    }

    /**
     * These methods ignore kind. The flag source is always enabled, get builds a new
     * DefaultInstance on each call, and decode reads the bytes as UTF-8.
     */
    override fun isEnabled(): Boolean = true

    override fun get(): Any = DefaultInstance()

    override fun decode(bytes: ByteArray): String = String(bytes, StandardCharsets.UTF_8)

    fun matches(sequence: CharSequence?): Boolean = false

    /**
     * Answers every call with a null success, whatever method was called.
     */
    override fun onMethodCall(call: AppInfoHandler, result: MethodChannel.Result) {
        result.success(null)
    }

    override fun shutdown() {}

    /**
     * Only kind 10 replaces the text, using that of an empty map, "{}". Other kinds use the
     * default Object text.
     */
    override fun toString(): String =
        when (kind) {
            10 -> Collections.EMPTY_MAP.toString()
            else -> super.toString()
        }
}
