/*
 * Packages one of five branches as a Callable, picked by kind, so the work can run on an executor
 * later. The constructors only store three untyped values and a kind. call() casts those values
 * back to the types its branch expects, so a mismatched argument fails there with a
 * ClassCastException rather than at construction. Kinds 0 to 3 read by id from a work database,
 * load a staged or on-disk image, request an access token and run a string operation. Any other
 * kind submits a wrapped callable to an executor.
 */
package work.db

import android.accounts.Account
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.x_2
import app.bridge.TaggedDelegate
import com.huawei.hms.support.api.entity.auth.Scope
import com.huawei.hms.support.hwid.tools.HuaweiIdAuthTool
import executors.ExecutorHolder
import app.misc.StagingImageLoader
import com.facebook.common.references.CloseableReference
import com.facebook.imagepipeline.image.EncodedImage
import logging.LogHelper
import logging.LogOutput
import ops.StringOperations
import app.flags.ImageRequest
import geo.plugin.TaskWrapper
import java.util.concurrent.Callable
import java.util.concurrent.CancellationException
import java.util.concurrent.atomic.AtomicBoolean

// Runs one of several tasks, chosen by kind, on the three values it holds.
class BackgroundTask : Callable<Any?> {
    val kind: Int
    /**
     * The meaning of first, second and third depends entirely on kind.
     */
    val first: Any?
    val third: Any?
    val second: Any?

    constructor(delegate: TaggedDelegate, account: Account, scopes: ArrayList<*>) {
        // The account goes in third and the scopes in second, which is where branch 2 reads them
        // back.
        kind = 2
        first = delegate
        third = account
        second = scopes
    }

    /**
     * Kinds 0 and 1, and any kind outside 0 to 3, can only be set through this constructor.
     */
    constructor(first: Any?, second: Any?, third: Any?, kind: Int) {
        this.kind = kind
        this.first = first
        this.second = second
        this.third = third
    }

    /**
     * The parameter order is third, first, second, so BackgroundTask("a", "b", "c") ends up
     * calling StringOperations.perform("a", "b", "c").
     */
    constructor(third: String, first: String, second: String) {
        kind = 3
        this.third = third
        this.first = first
        this.second = second
    }

    /**
     * The casts to ArrayList<Any?> and ArrayList<Scope> cannot be checked at run time because of
     * type erasure.
     */
    @Suppress("UNCHECKED_CAST")
    override fun call(): Any? {
        return when (kind) {
            0 -> {
                val database = (first as WorkDatabaseHolder).workDatabase
                val dao = database.u()
                val id = third as String
                val list = dao.listForId(id)
                (second as ArrayList<Any?>).addAll(list)
                database.t().findById(id)
            }
            1 -> {
                val cancelled = first as AtomicBoolean
                val loader = second as StagingImageLoader
                val key = third as ImageRequest
                // Cancellation is checked before the lookup, so a cancelled request does no
                // staging or disk work.
                if (cancelled.get()) {
                    throw CancellationException()
                }
                val cached = loader.stagingArea.get(key)
                val uri = key.uri
                val image = if (cached == null) {
                    LogHelper.verbose(StagingImageLoader::class.java, "Did not find image for %s in staging area", uri)
                    try {
                        // A null read, or any exception while reading or wrapping, makes call()
                        // return null instead of throwing.
                        val buffer = loader.readFromDisk(key) ?: return null
                        val reference = CloseableReference.of(buffer, CloseableReference.DEFAULT)
                        try {
                            EncodedImage(reference)
                        } finally {
                            // Closing in finally releases this local reference whether or not
                            // EncodedImage construction succeeds.
                            reference.close()
                        }
                    } catch (e: Exception) {
                        return null
                    }
                } else {
                    LogHelper.verbose(StagingImageLoader::class.java, "Found image for %s in staging area", uri)
                    cached
                }
                // Thread.interrupted() also clears the interrupt flag, and the image just obtained
                // is closed before throwing so it is not kept.
                if (Thread.interrupted()) {
                    if (LogHelper.backend.isLoggable(2)) {
                        LogOutput.println(
                            2, StagingImageLoader::class.java.simpleName,
                            "Host thread was interrupted, decreasing reference count"
                        )
                    }
                    image.close()
                    throw InterruptedException()
                }
                image
            }
            // first must wrap a FragmentActivity, because its application context is what the
            // token request receives.
            2 -> HuaweiIdAuthTool.requestAccessToken(
                ((first as TaggedDelegate).target as FragmentActivity).applicationContext,
                third as Account, second as ArrayList<Scope>
            )
            3 -> {
                val firstValue = first as String
                val secondValue = second as String
                StringOperations.perform(third as String, firstValue, secondValue)
            }
            else -> {
                val holder = first as ExecutorHolder
                val item = third as x_2
                val callable = second as Callable<*>
                val wrapper = TaskWrapper(26, callable, item)
                // This returns the Future from submit, not the wrapped callable's result.
                holder.executor.submit(wrapper)
            }
        }
    }
}
