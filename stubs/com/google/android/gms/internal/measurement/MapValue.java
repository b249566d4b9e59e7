// Stand-in for Play services measurement's object value (string keys, ordered as put).
package com.google.android.gms.internal.measurement;

import java.util.LinkedHashMap;
import java.util.Map;

public final class MapValue implements MeasurementValue {
    public final Map<String, n_2> entries = new LinkedHashMap<>();

    public void put(String key, n_2 value) {
        entries.put(key, value);
    }

    @Override
    public Boolean c() {
        return true;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof MapValue && entries.equals(((MapValue) o).entries);
    }

    @Override
    public int hashCode() {
        return entries.hashCode();
    }
}
