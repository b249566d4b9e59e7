// Stand-in for Play services measurement's evaluator; the values this tree hands it are already evaluated.
package com.google.android.gms.internal.measurement;

import app.core2.ScriptInterpreter;

public class t_2 {
    public n_2 c(ScriptInterpreter interpreter, n_2 value) {
        return value;
    }
}
