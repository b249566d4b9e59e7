// Stand-in for Play services measurement's script value type, with its shared null/undefined values.
package com.google.android.gms.internal.measurement;

public interface MeasurementValue extends n_2 {
    MeasurementValue NULL_VALUE = new Special("null");
    MeasurementValue UNDEFINED_VALUE = new Special("undefined");
    MeasurementValue MISSING_STRING = new StringValue("");

    /** null and undefined: both false. */
    final class Special implements MeasurementValue {
        private final String name;

        Special(String name) {
            this.name = name;
        }

        @Override
        public Boolean c() {
            return false;
        }

        @Override
        public String toString() {
            return name;
        }
    }
}
