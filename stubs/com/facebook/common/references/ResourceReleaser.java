// Stands in for Fresco's ResourceReleaser.
package com.facebook.common.references;

public interface ResourceReleaser {
    void release(Object value);
}
