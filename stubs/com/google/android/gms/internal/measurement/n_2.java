// Stand-in for Play services measurement's script value interface (c() is the value's truth).
package com.google.android.gms.internal.measurement;

public interface n_2 {
    Boolean c();
}
