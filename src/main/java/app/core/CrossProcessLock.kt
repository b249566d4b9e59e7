/*
 * CrossProcessLock keeps two untyped slots, first and second, and each method casts them to
 * whatever its role expects, so an instance only works for the methods that match what it was
 * built with; a wrong call fails at the cast. The companion's acquireLock opens a lock file under
 * filesDir and blocks until it holds an exclusive file lock, and the holder must later call
 * release. Other roles read the slots as a serializer cache, service factories, a count-file
 * collector, an event reporter sharing one process-wide reporter, a hex decoder driven by a lookup
 * table, a location listener registrar, and a trigger registration failure handler with doubling
 * retry delays.
 */
package app.core

import kotlin.reflect.KClass
import kotlinx.serialization.KSerializer
import android.content.Context
import android.os.Bundle
import android.util.Log

import api.ClientCall
import api.ListenerHandle

import appcontext.ContextProvider

import cache.SerializerCacheEntry
import cache.ClassReferences
import cache.SerializerCache
import cache.SoftReferenceSlot


import com.google.android.gms.internal.location.zzee
import com.google.android.gms.internal.location.zzeg
import com.google.android.gms.internal.location.zzei
import com.google.android.gms.internal.measurement.H1
import com.google.android.gms.internal.measurement.x_2
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.measurement.internal.zzoh
import com.huawei.hms.support.account.request.AccountAuthExtendedParams
import com.huawei.wisesecurity.ucs.credential.outer.HACapability

import composite.ServicePair

import deferred.DeferredValue

import di.Factory
import di.InstanceFactory
import di.RegistryDependency

import events.ReportEvent

import features.LocationFeatures

import files.FileTreeCallback


import functions.Action
import functions.IndexedCallback

import inject.InstanceSource
import inject.LazySource

import java.io.File
import java.io.IOException
import java.io.RandomAccessFile
import java.nio.channels.FileChannel
import java.nio.channels.FileLock
import java.nio.channels.OverlappingFileLockException
import java.util.ArrayList
import java.util.HashMap
import java.util.Objects

import location.ListenerTransport
import location.LocationApiClient
import location.LocationServiceStub
import location.ParcelWriter
import location.StatusCallback
import location.TransportCallback

import logging.UcsLog

import maps.MapUtils

import policy.ReportPolicy

import primary.PrimaryService

import registry.ContextRegistry

import report.EventReporter

import secondary.SecondaryService

import storage.FileStorage
import storage.StorageEntry

import support.ReporterSettings

import com.google.android.gms.tasks.TaskCompletionSource

import tracking.Flags
import tracking.Logger
import tracking.RetryTask
import tracking.TrackingHost
import tracking.TriggerRegistrar



/** Uses a lock file to prevent concurrency across processes. */
class CrossProcessLock : HACapability, FileTreeCallback, Action, SerializerCache, Factory, InstanceSource,
        AccountAuthExtendedParams, ClientCall {
  /**
   * Stores both slots unchanged; what they mean is decided only by the method later called.
   */
  constructor(first: Any?, second: Any?) {
    this.first = first
    this.second = second
  }
  /**
   * first keeps the compute function and second gets a fresh ClassReferences that serializerFor
   * looks slots up in.
   */
  constructor(compute: (KClass<*>) -> KSerializer<*>?) {
    first = compute as Function1<*, *>
    second = ClassReferences()
  }
  /**
   * Leaves both slots null, so any method that casts them throws until they are assigned.
   */
  constructor()
  @JvmField var first: Any? = null
  @JvmField var second: Any? = null
  /**
   * The lock is released before the channel is closed; an IOException from either is logged and
   * swallowed, and one from release skips the close.
   */
  fun release() {
    try {
      (second as FileLock).release()
      (first as FileChannel).close()
    } catch (ioe: IOException) {
      Log.e("CrossProcessLock", "encountered error while releasing, ignoring", ioe)
    }
  }
  companion object {
    /**
     * Created once under the class monitor in onEvent, so the string and settings from the first
     * caller are kept for every later instance.
     */
    @JvmField var sharedReporter: EventReporter? = null
    // returns a locker object
    @JvmStatic
    fun acquireLock(context: Context): CrossProcessLock? {
      var lockChannel: FileChannel? = null
      var lock: FileLock? = null
      return try {
        val file = File(context.filesDir, "generatefid.lock")
        val randomFileAccess = RandomAccessFile(file, "rw")
        lockChannel = randomFileAccess.channel
        lock = lockChannel!!.lock()
        CrossProcessLock(lockChannel, lock!!)
      } catch (e: Throwable) {
        // Only I/O failures, errors and overlapping locks are swallowed; anything else propagates.
        if (e !is IOException && e !is Error && e !is OverlappingFileLockException) {
          throw e
        }
        Log.e("CrossProcessLock", "encountered error while creating and acquiring the lock, ignoring", e)
        // Only resources that were actually obtained are freed, and errors during this cleanup are
        // ignored so the original failure still ends in null.
        if (lock != null) {
          try {
            lock!!.release()
          } catch (_: IOException) { }
        }
        if (lockChannel != null) {
          try {
            lockChannel!!.close()
          } catch (_: IOException) { }
        }
        null
      }
    }

    /**
     * The text is stored under "text" and each offset is passed to MapUtils.putInts together with
     * its key name, so a caller gets one map with all five entries.
     */
    @JvmStatic
    fun buildSelectionMap(
            selectionBase: Int,
            selectionExtent: Int,
            composingBase: Int,
            composingExtent: Int,
            text: String
    ): HashMap<String, Any> {
      val result = HashMap<String, Any>()
      result["text"] = text
      MapUtils.putInts(selectionBase, result, "selectionBase", selectionExtent, "selectionExtent")
      MapUtils.putInts(composingBase, result, "composingBase", composingExtent, "composingExtent")
      return result
    }
  }

  /**
   * Reads the slot set at construction, so first must hold an Int.
   */
  override fun getExtendedParamType(): Int {
    return first as Int
  }

  override fun getExtendedScopes(): List<*> = second as ArrayList<*>

  override fun getExtendedBundle(): Bundle? {
    return null
  }

  /**
   * Builds a new pair on each call, resolving the primary service before the deferred secondary
   * one.
   */
  override fun get(): Any {
    val primaryService = (first as LazySource).get() as PrimaryService
    val secondaryService = (second as DeferredValue).get() as SecondaryService
    return ServicePair(primaryService, secondaryService)
  }

  /**
   * Each call asks the factory in second for a new dependency, so registries never share one.
   */
  override fun create(): Any {
    val context = (first as ContextProvider).context
    val dependency = (second as InstanceFactory).create() as RegistryDependency
    return ContextRegistry(context, dependency)
  }


  /**
   * Plain files and subdirectories are ignored here; only collectCountFile adds entries.
   */
  override fun onFile(file: File) {
  }

  override fun onSubdirectory(file: File) {
  }

  /**
   * The soft reference may have been cleared by the garbage collector; then getOrSet builds the
   * entry through IndexedCallback with this instance and the type. The serializer of the entry may
   * itself be null.
   */
  override fun serializerFor(type: KClass<*>): KSerializer<*>? {
    val slot = (second as ClassReferences).get(type.java) as SoftReferenceSlot
    val cached = slot.reference.get()
    return ((cached ?: slot.getOrSet(IndexedCallback(1, this, type))) as SerializerCacheEntry).serializer
  }

  /**
   * Names FileStorage cannot parse give null and are skipped; a file is kept only when its type is
   * ".cnt", with its resourceId as the entry id.
   */
  override fun collectCountFile(file: File) {
    val chainFileName = FileStorage.parseFileInfo(second as FileStorage, file)
    if (chainFileName != null && (chainFileName.type as String) === ".cnt") {
      (first as ArrayList<StorageEntry>).add(StorageEntry(file, chainFileName.resourceId as String))
    }
  }

  /**
   * The class-wide lock serializes reporter creation, the option change and the report across all
   * instances. Once REPORT_ALWAYS turns the OOBE check off, it stays off for every later report,
   * because nothing here turns it back on.
   */
  override fun onEvent(context: Context, eventId: String, map: ReportEvent) {
    synchronized(CrossProcessLock::class.java) {
      if (sharedReporter == null) {
        sharedReporter = EventReporter(
                context,
                second as String,
                ReporterSettings(4),
        )
      }
      val reporter = sharedReporter ?: return
      if (first == ReportPolicy.REPORT_ALWAYS) {
        UcsLog.info("BaseReporter", "set OobeCheckOff.")
        reporter.options.oobeCheckEnabled = false
      }
      reporter.report(context, map)
    }

  }

  /**
   * second must be a lookup table indexed by character code, and only the first length characters
   * are read. If the table gives 0 and 10 for a pair, the byte is (0 shl 4) or 10 = 10. A negative
   * entry is sign-extended and makes m1 negative, which rejects the pair.
   */
  fun hexStringToBytes(length: Int, hexString: String): ByteArray {
    if (length < 0 || hexString.length - length < 0) {
      throw IndexOutOfBoundsException("invalid offset and/or length specified")
    }
    if (length and 1 != 0) {
      throw IOException("a hexadecimal encoding must have an even number of characters")
    }
    val out = ByteArray(length ushr 1)
    var o = 0 // position in output
    var p = 0 // position in string
    while (o < out.size) {
      val c1 = hexString[p++]
      val c2 = hexString[p++]
      val m1: Int = (((second as ByteArray)[c1.code].toInt() shl 4) or (second as ByteArray)[c2.code].toInt())
      if (m1 < 0) {
        throw IOException("invalid characters encountered in Hex string")
      }
      out[o++] = m1.toByte()
    }
    return out
  }
  /**
   * first holds the H1 whose k() handle supplies the listener key, and second holds the request.
   * The map update and the service call happen under the client.listeners monitor, so concurrent
   * registrations for one key cannot interleave. The outcome reaches source through a status or
   * transport callback.
   */
  override fun requestLocationUpdates(clientObject: Any, sourceObject: Any) {
    val source = sourceObject as TaskCompletionSource<Any?>
    val client = clientObject as LocationApiClient
    val holder = first as H1
    val locationRequest = second as LocationRequest
    val handle = holder.k()
    val listenerKey = handle.key
    Objects.requireNonNull(listenerKey)
    val newApi = client.hasFeature(LocationFeatures.NEW_REGISTRATION_API)
    synchronized(client.listeners) {
      val found = client.listeners.get(listenerKey) as ListenerTransport?
      var previousTransport: ListenerTransport? = found
      val transport: ListenerTransport
      // Without the new API an existing transport is reused: its holder is pointed at the new
      // handle, and the old handle loses its listener and key.
      if (found != null && !newApi) {
        val existingHolder = found.holder
        synchronized(existingHolder) {
          val previousHandle = existingHolder.c as ListenerHandle
          if (previousHandle !== handle) {
            previousHandle.listener = null
            previousHandle.key = null
            existingHolder.c = handle
          }
        }
        transport = found
        // The same transport stays registered, so there is nothing to replace.
        previousTransport = null
      } else {
        // Any existing entry is replaced in the map, and found stays as previousTransport so the
        // registration can name it.
        transport = ListenerTransport(holder)
        client.listeners.put(listenerKey, transport)
      }
      if (newApi) {
        // Newer service: register the listener together with the request.
        val service: x_2 = client.service() as LocationServiceStub
        // The registration, the request and then the callback binder are written in this order
        // into one parcel.
        val keyId = listenerKey.toIdString()
        val registration = zzee(2, previousTransport, transport, null, keyId)
        val statusCallback = StatusCallback(null, source)
        val parcel = service.I()
        ParcelWriter.writeParcelable(parcel, registration)
        ParcelWriter.writeParcelable(parcel, locationRequest)
        parcel.writeStrongBinder(statusCallback)
        service.J(parcel, 88)
      } else {
        val service: x_2 = client.service() as LocationServiceStub
        val request = zzeg(locationRequest, null, false, false, false, false, Long.MAX_VALUE)
        val transportCallback = TransportCallback(source, transport)
        val keyId = listenerKey.toIdString()
        val registration = zzei(1, request, null, transport, null, transportCallback, keyId)
        // Only the registration is written; the request and transportCallback travel inside it.
        val parcel = service.I()
        ParcelWriter.writeParcelable(parcel, registration)
        service.J(parcel, 59)
      }
    }
  }

  /**
   * Must run on the registrar's worker thread. When classification is off or the message is null
   * the outcome stays 2, which means backoff. An IllegalStateException mentioning "Background"
   * gives 1, so the trigger is re-queued at once. A SecurityException not ending in
   * READ_DEVICE_CONFIG gives 3, which drops the URI and moves on to the pending triggers.
   */
  fun onRegisterTriggerFailure(error: Throwable) {
    val registrar = second as TriggerRegistrar
    registrar.checkOnWorkerThread()
    registrar.registrationInProgress = false
    val host = registrar.host as TrackingHost
    val classifyErrors = host.config.getBoolean(null, Flags.CLASSIFY_TRIGGER_ERRORS)
    // 1: retriable, 2: retry with backoff, 3: drop the trigger
    var outcome = 2
    if (classifyErrors) {
      val message = error.message
      // Reset on every classified failure and set again only for retriable errors whose message
      // mentions "Background".
      registrar.backgroundRestricted = false
      if (message != null) {
        if (error !is IllegalStateException && !message.contains("garbage collected")
                && error.javaClass.simpleName != "ServiceUnavailableException") {
          if (error is SecurityException && !message.endsWith("READ_DEVICE_CONFIG")) {
            outcome = 3
          }
        } else {
          if (message.contains("Background")) {
            registrar.backgroundRestricted = true
          }
          outcome = 1
        }
      }
    }
    // Shifts the outcome to 0 for retriable, 1 for backoff and 2 for drop.
    outcome--
    val trigger = first as zzoh
    val logger = host.logger
    if (outcome != 0) {
      if (outcome != 1) {
        TrackingHost.checkInitialized(logger)
        val appIdArg = Logger.safeArg(host.appInfo().appId())
        logger.error.log(appIdArg, error, "registerTriggerAsync failed. Dropping URI. App ID, Throwable")
        persistUriTimestamp()
        registrar.retryDelaySeconds = 1
        registrar.processPendingTriggers()
        return
      }
      registrar.pendingTriggers().add(trigger)
      // The trigger is already queued; once the delay exceeds the flag's maximum, it is reset to 1
      // and no retry is scheduled. If the maximum were 8, delays go 1, 2, 4, 8, then 16, and the
      // next failure resets to 1.
      if (registrar.retryDelaySeconds > (Flags.MAX_TRIGGER_RETRY_DELAY.get(null) as Int)) {
        registrar.retryDelaySeconds = 1
        TrackingHost.checkInitialized(logger)
        val appIdArg = Logger.safeArg(host.appInfo().appId())
        val errorArg = Logger.safeArg(error.toString())
        logger.warning.log(appIdArg, errorArg, "registerTriggerAsync failed. May try later. App ID, throwable")
        return
      }
      TrackingHost.checkInitialized(logger)
      val appIdArg = Logger.safeArg(host.appInfo().appId())
      val delayArg = Logger.safeArg(registrar.retryDelaySeconds.toString())
      val errorArg = Logger.safeArg(error.toString())
      logger.warning.logThree("registerTriggerAsync failed. App ID, delay in seconds, throwable", appIdArg, delayArg, errorArg)
      val delaySeconds = registrar.retryDelaySeconds
      // One RetryTask is created lazily and reused for each later schedule.
      if (registrar.retryTask == null) {
        registrar.retryTask = RetryTask(registrar, host, 1)
      }
      registrar.retryTask!!.schedule(delaySeconds * 1000L)
      val currentDelay = registrar.retryDelaySeconds
      // Doubles the delay only after scheduling, so this failure waits the old value.
      registrar.retryDelaySeconds = currentDelay + currentDelay
      return
    }
    TrackingHost.checkInitialized(logger)
    val appIdArg = Logger.safeArg(host.appInfo().appId())
    val errorArg = Logger.safeArg(error.toString())
    logger.warning.log(appIdArg, errorArg, "registerTriggerAsync failed with retriable error. Will try later. App ID, throwable")
    registrar.retryDelaySeconds = 1
    registrar.pendingTriggers().add(trigger)
  }

  /**
   * Records trigger.c mapped to trigger.b in the stored array, then saves the whole array as two
   * parallel arrays in which index i of sources matches index i of timestamps.
   */
  fun persistUriTimestamp() {
    val host = (second as TriggerRegistrar).host as TrackingHost
    val state = host.storage
    TrackingHost.checkActive(state)
    val array = state.uriTimestamps()
    val trigger = first as zzoh
    array.put(trigger.c, trigger.b)
    val targetState = host.storage
    TrackingHost.checkActive(targetState)
    val sources = IntArray(array.size())
    val timestamps = LongArray(array.size())
    for (index in 0 until array.size()) {
      sources[index] = array.keyAt(index)
      timestamps[index] = array.valueAt(index) as Long
    }
    val bundle = Bundle()
    bundle.putIntArray("uriSources", sources)
    bundle.putLongArray("uriTimestamps", timestamps)
    targetState.uriTimestampStore.put(bundle)
  }
}
