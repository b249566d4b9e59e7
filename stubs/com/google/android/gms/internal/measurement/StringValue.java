// Stand-in for Play services measurement's string value.
package com.google.android.gms.internal.measurement;

public final class StringValue implements MeasurementValue {
    public final String value;

    public StringValue(String value) {
        this.value = value;
    }

    @Override
    public Boolean c() {
        return !value.isEmpty();
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof StringValue && value.equals(((StringValue) o).value);
    }

    @Override
    public int hashCode() {
        return value.hashCode();
    }

    @Override
    public String toString() {
        return value;
    }
}
