// Stand-in for Play services measurement's control value (break, continue, return with its value).
package com.google.android.gms.internal.measurement;

public final class f_2 implements MeasurementValue {
    @Override
    public Boolean c() {
        return false;
    }
}
