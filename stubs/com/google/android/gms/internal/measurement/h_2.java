// Stand-in for Play services measurement's function value: a callable that is itself a value.
package com.google.android.gms.internal.measurement;

public abstract class h_2 implements MeasurementValue, m_2 {
    @Override
    public Boolean c() {
        return true;
    }
}
