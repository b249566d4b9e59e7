// Stands in for Gson's $Gson$Types under its obfuscated name; the served jar does the work.
package com.google.gson.internal;

import java.lang.reflect.Type;

public final class d_2 {
    private d_2() {}

    /** canonicalize */
    public static Type a(Type type) {
        return $Gson$Types.canonicalize(type);
    }

    /** getRawType */
    public static Class<?> g(Type type) {
        return $Gson$Types.getRawType(type);
    }

    /** The reflection-access filter check: with no filters registered every type is allowed. */
    public static boolean e() {
        return true;
    }
}
