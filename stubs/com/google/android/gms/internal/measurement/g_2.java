// Stand-in for Play services measurement's number value (NumberValue); a null number is NaN.
package com.google.android.gms.internal.measurement;

public final class g_2 implements MeasurementValue {
    public final Double value;

    public g_2(Double value) {
        this.value = value == null ? Double.NaN : value;
    }

    @Override
    public Boolean c() {
        return !value.isNaN() && value != 0.0;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof g_2 && value.equals(((g_2) o).value);
    }

    @Override
    public int hashCode() {
        return value.hashCode();
    }

    @Override
    public String toString() {
        return value.toString();
    }
}
