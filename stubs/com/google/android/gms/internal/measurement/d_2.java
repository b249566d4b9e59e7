// Stand-in for Play services measurement's array value (ArrayValue): sparse, indexed by int.
package com.google.android.gms.internal.measurement;

import java.util.Iterator;
import java.util.TreeMap;

public final class d_2 implements MeasurementValue {
    private final TreeMap<Integer, n_2> elements = new TreeMap<>();
    private int length;

    /** Length: one past the highest index set. */
    public int q() {
        return length;
    }

    public int length() {
        return length;
    }

    /** The element at index, or undefined for a hole. */
    public n_2 r(int index) {
        n_2 value = elements.get(index);
        return value == null ? MeasurementValue.UNDEFINED_VALUE : value;
    }

    /** Whether index holds an element. */
    public boolean t(int index) {
        return elements.containsKey(index);
    }

    /** The indices that hold elements, in order. */
    public Iterator<Integer> p() {
        return elements.keySet().iterator();
    }

    public void s(int index, n_2 value) {
        if (index < 0) {
            throw new IndexOutOfBoundsException("Out of bounds index: " + index);
        }
        elements.put(index, value);
        length = Math.max(length, index + 1);
    }

    public void set(int index, n_2 value) {
        s(index, value);
    }

    @Override
    public Boolean c() {
        return true;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof d_2 && length == ((d_2) o).length && elements.equals(((d_2) o).elements);
    }

    @Override
    public int hashCode() {
        return elements.hashCode() * 31 + length;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < length; i++) {
            if (i > 0) sb.append(',');
            if (elements.containsKey(i)) sb.append(elements.get(i));
        }
        return sb.toString();
    }
}
