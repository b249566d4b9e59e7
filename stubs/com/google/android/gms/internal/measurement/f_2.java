// Stand-in for Play services measurement's control value (break, continue, return with its value).
package com.google.android.gms.internal.measurement;

public final class f_2 implements MeasurementValue {
    public final String kind;
    public final n_2 value;

    public f_2(String kind, n_2 value) {
        this.kind = kind;
        this.value = value;
    }

    @Override
    public Boolean c() {
        return false;
    }
}
