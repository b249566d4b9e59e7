// Stands in for Fresco's resize-and-rotate producer internals (an AAR) under their obfuscated names: the job runnable (z_2), the transforming consumer (Q_2), the base consumer (c_2) and producer context (d_2), and the transcoder interface they use.
package com.facebook.imagepipeline.producers

import com.facebook.imagepipeline.image.EncodedImage
import java.io.OutputStream

interface z_2 {
    fun c(image: EncodedImage?, status: Int)
}

/** A consumer: g(flags, result) takes a result, e(t) a failure; a(flags) = the result is the last one. */
abstract class c_2 {
    abstract fun g(flags: Int, result: Any?)
    abstract fun e(t: Throwable)

    companion object {
        fun a(flags: Int): Boolean = flags and 1 == 1
    }
}

/** What a producer reports to its listener: start (e), success (c), failure (h). */
open class ProducerListener {
    val events = ArrayList<String>()

    open fun e(context: Any, producer: String) {
        events.add("start $producer")
    }

    open fun c(context: Any, producer: String, extras: Map<String, String>?) {
        events.add("success $producer $extras")
    }

    open fun h(context: Any, producer: String, t: Throwable, extras: Map<String, String>?) {
        events.add("failure $producer ${t.message}")
    }
}

/** Rotation options: a = degrees to rotate. */
class RotationOptions(@JvmField val a: Int)

/** The request being produced: g = its rotation options. */
class ImageRequestOptions(@JvmField val g: RotationOptions)

/** A producer context: a = the request, c = its listener. */
open class d_2(@JvmField val a: ImageRequestOptions, @JvmField val c: ProducerListener)

/** A transcode outcome: b = 0 done, 1 nothing to resize, 2 failed. */
class TranscodeResult(@JvmField val b: Int)

interface ImageTranscoder {
    fun a(image: EncodedImage, out: OutputStream, rotation: RotationOptions, colorSpace: Any?): TranscodeResult
    fun getIdentifier(): String
}

fun interface ImageTranscoderFactory {
    fun createImageTranscoder(format: Any?, isResizingEnabled: Boolean): ImageTranscoder
}

/** The pool factory holder: b = the byte pool factory, whose b is the pool. */
class PoolHolder(@JvmField val b: PoolFactory)

class PoolFactory(@JvmField val b: Any)

/** The consumer that transcodes: b = next consumer, c = resizing enabled, d = transcoder factory, e = producer context, h = pools. */
open class Q_2(
    @JvmField val b: c_2,
    @JvmField val c: Boolean,
    @JvmField val d: ImageTranscoderFactory,
    @JvmField val e: d_2,
    @JvmField val h: PoolHolder
) {
    fun m(image: EncodedImage, result: TranscodeResult, transcoder: String): L1.e_2 =
        L1.e_2(mapOf("Transcoder id" to transcoder, "Transcoding result" to result.b.toString()))
}
