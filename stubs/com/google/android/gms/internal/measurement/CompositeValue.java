// Stand-in for Play services measurement's named composite value (a statement with its child values).
package com.google.android.gms.internal.measurement;

import java.util.List;

public final class CompositeValue implements MeasurementValue {
    public final String name;
    public final List<? extends n_2> children;

    public CompositeValue(String name, List<? extends n_2> children) {
        this.name = name;
        this.children = children;
    }

    @Override
    public Boolean c() {
        return true;
    }
}
