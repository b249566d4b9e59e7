// Stands in for HMS Core's Api descriptor (HMS SDK, not served).
package com.huawei.hms.api;

public class Api<O> {
    public final String name;

    public Api(String name) {
        this.name = name;
    }
}
