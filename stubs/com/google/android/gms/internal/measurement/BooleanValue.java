// Stand-in for Play services measurement's boolean value; a null boolean is false.
package com.google.android.gms.internal.measurement;

public final class BooleanValue implements MeasurementValue {
    public final Boolean value;

    public BooleanValue(Boolean value) {
        this.value = Boolean.TRUE.equals(value);
    }

    @Override
    public Boolean c() {
        return value;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof BooleanValue && value.equals(((BooleanValue) o).value);
    }

    @Override
    public int hashCode() {
        return value.hashCode();
    }
}
