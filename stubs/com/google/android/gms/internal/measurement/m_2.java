// Stand-in for Play services measurement's callable: runs with the interpreter and its argument values.
package com.google.android.gms.internal.measurement;

import app.core2.ScriptInterpreter;
import java.util.List;

public interface m_2 {
    n_2 b(ScriptInterpreter interpreter, List<n_2> args);
}
