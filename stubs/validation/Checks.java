// Stands in for play-services' Preconditions.checkNotNull.
package validation;

import java.util.Objects;

public final class Checks {
    public static <T> T checkNotNull(T value) {
        return Objects.requireNonNull(value);
    }
}
