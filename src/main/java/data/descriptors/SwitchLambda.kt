/*
 * One callable whose behavior is fixed by caseId at construction. invoke casts both the argument
 * and the captured payload to the types that case expects, so a mismatched pair fails with
 * ClassCastException. Cases 2 and 3 post through dispatcher, which must be non-null for them or
 * the !! throws.
 */
package data.descriptors

import android.adservices.measurement.MeasurementManager
import android.content.Context
import java.io.IOException
import kotlin.jvm.internal.Ref
import kotlinx.serialization.PolymorphicSerializer
import kotlinx.serialization.descriptors.ClassSerialDescriptorBuilder
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.json.JsonElement
import listeners.ReviewResultListener
import review.ReviewAnalyticsRepository
import review.ReviewResultCallback

// Dispatches on caseId to one of several single-argument callbacks over the captured payload.
class SwitchLambda(
    private val caseId: Int,
    private val payload: Any,
    private val dispatcher: CallbackDispatcher? = null,
) : (Any?) -> Any {

    /**
     * Same as the primary constructor with the arguments reordered; this is the form that supplies
     * a dispatcher.
     */
    constructor(dispatcher: CallbackDispatcher, payload: Any, caseId: Int) : this(caseId, payload, dispatcher)

    override fun invoke(arg: Any?): Any {
        return when (caseId) {
            0 -> {
                // Builds a two-element class descriptor: a string "type" plus a contextual "value"
                // named after the polymorphic base class. For example, base class Shape gives the
                // name "kotlinx.serialization.Polymorphic<Shape>".
                arg as ClassSerialDescriptorBuilder
                arg.element("type", DescriptorKinds.STRING)
                arg.element(
                    "value",
                    DescriptorFactory.build(
                        "kotlinx.serialization.Polymorphic<" + (payload as PolymorphicSerializer<*>).baseClass.simpleName + ">",
                        SerialKinds.CONTEXTUAL,
                        emptyArray()
                    )
                )
                Unit
            }

            1 -> {
                // Formats element i as "name: serialName" from the holder's parallel arrays, and
                // an out-of-range i throws. For example, names[0]="id" with serial name
                // "kotlin.Int" gives "id: kotlin.Int".
                val i = (arg as Number).toInt()
                val holder = payload as DescriptorHolder
                holder.names[i] + ": " + holder.descriptors[i].serialName
            }

            2 -> {
                // Posts only when the handler has a result listener; a null listener makes this a
                // no-op.
                arg as ListenerHandler
                val cb = arg.resultListener
                if (cb != null) {
                    dispatcher!!.post(
                        ListenerEvent(cb, payload, 1)
                    )
                }
                Unit
            }

            3 -> {
                // Like case 2, but it delivers the payload, which must be a Throwable, to the
                // error listener.
                arg as ListenerHandler
                val cb = arg.errorListener
                if (cb != null) {
                    dispatcher!!.post(
                        ThrowableEvent(cb, payload as Throwable, 1)
                    )
                }
                Unit
            }

            4 -> {
                // Only checks the payload type; nothing else happens.
                payload as EmptySerializer
                Unit
            }

            5 -> {
                // Same format as case 1, but read through the SerialDescriptor API instead of
                // arrays.
                val i = (arg as Number).toInt()
                val holder = payload as SerialDescriptor
                holder.getElementName(i) + ": " + holder.getElementDescriptor(i).serialName
            }

            6 -> {
                // Elements are declared in the order first, second, third, and that order fixes
                // their indices 0, 1, 2.
                arg as ClassSerialDescriptorBuilder
                val ph = payload as PairHolder
                arg.element("first", ph.first.descriptor)
                arg.element("second", ph.second.descriptor)
                arg.element("third", ph.third.descriptor)
                Unit
            }

            7 -> {
                // Attaches the JSON element under the last tag in the list.
                arg as JsonElement
                val nh = payload as NodeHolder
                // last() throws NoSuchElementException when tags is empty.
                nh.attach(arg, nh.tags.last())
                Unit
            }

            8 -> {
                arg as JsonElement
                @Suppress("UNCHECKED_CAST")
                (payload as Ref.ObjectRef<Any?>).element = arg
                Unit
            }

            9 -> {
                // The send runs on the metrics client's executor, not on the calling thread. This
                // case returns whatever TaskRunner.run returns.
                val dto = arg as LogEvent
                val repo = payload as ReviewAnalyticsRepository
                val mc = repo.metricsClient
                val runnable: Runnable = Runnable { mc.send(dto) }
                TaskRunner.run(
                    ReviewRunnable(runnable),
                    mc.executor
                )
            }

            10 -> {
                arg as ReviewResultListener
                val holder = payload as ReviewHolder
                // Any failure while building the session or starting the review goes to the
                // listener's onError instead of propagating, including a failed cast of context or
                // applicationId.
                try {
                    val ctx = holder.context as Context
                    val appId = holder.applicationId as String
                    val cb3 = ReviewResultCallback(arg, 3)
                    val cb4 = ReviewResultCallback(arg, 4)
                    val session = ReviewSession(ctx, appId, cb3, cb4)
                    holder.start(
                        holder.context as Context,
                        ReviewResultCallback(arg, 2),
                        session
                    )
                } catch (e: Throwable) {
                    arg.onError(e)
                }
                Unit
            }

            11 -> {
                val throwable = arg as Throwable?
                val holder = payload as ResultHolder
                // A null throwable skips the send. The store is closed only when isInitialized
                // reports true.
                if (throwable != null) {
                    holder.messages.send(ResultValue(throwable))
                }
                if (holder.store.isInitialized()) {
                    holder.store.value.close()
                }
                Unit
            }

            12 -> {
                arg as IOException?
                (payload as Flag).hadIoError = true
                Unit
            }

            else -> {
                // The wrapper is built from the payload context; the argument context is only
                // type-checked.
                arg as Context
                MeasurementWrapper(MeasurementManager.get(payload as Context))
            }
        }
    }
}
