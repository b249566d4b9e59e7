// Stand-in for HMS Account Kit's authorization scope (a scope URI).
package com.huawei.hms.support.api.entity.auth;

import java.util.Objects;

/**
 * Unlike HMS's Scope, this stub has no getScopeUri() accessor.
 */
public class Scope {
    private final String scopeUri;

    public Scope(String scopeUri) {
        this.scopeUri = scopeUri;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Scope && Objects.equals(scopeUri, ((Scope) o).scopeUri);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(scopeUri);
    }

    @Override
    public String toString() {
        return scopeUri;
    }
}
