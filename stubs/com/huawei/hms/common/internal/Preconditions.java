// Stands in for HMS Core's Preconditions.
package com.huawei.hms.common.internal;

public final class Preconditions {
    public static <T> T checkNotNull(T reference) {
        if (reference == null) {
            throw new NullPointerException("must not refer to a null object");
        }
        return reference;
    }
}
