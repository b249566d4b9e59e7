// The HMS push plugin's HMSLogger under the name the instance-id calls use: the one stand-in is app.misc.PreferenceStore.
package tracing

typealias TraceRecorder = app.misc.PreferenceStore
