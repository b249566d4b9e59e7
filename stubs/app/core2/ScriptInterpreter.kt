// Stand-in for Play services measurement's script interpreter: holds the evaluator its builtins call.
package app.core2

import com.google.android.gms.internal.measurement.t_2

class ScriptInterpreter(@JvmField val evaluator: Any = t_2())
