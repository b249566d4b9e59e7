// Stands in for HMS Core's Api descriptor (HMS SDK, not served).
package com.huawei.hms.api;

public class Api<O> {
    public Api(String name) {
    }

    // HMS Api options; NoOptions is the options type of an Api that takes none.
    public interface ApiOptions {
        final class NoOptions implements ApiOptions {
        }
    }
}
