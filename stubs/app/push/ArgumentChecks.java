// Stand-in for Play services measurement's builtin argument-count checks.
package app.push;

import java.util.List;

public final class ArgumentChecks {
    private ArgumentChecks() {
    }

    public static void checkMinArgs(String name, int min, List<?> args) {
        if (args.size() < min) {
            throw new IllegalArgumentException(name + " requires at least " + min + " parameters found " + args.size());
        }
    }

    public static void checkMaxArgs(int max, String name, List<?> args) {
        if (args.size() > max) {
            throw new IllegalArgumentException(name + " requires at most " + max + " parameters found " + args.size());
        }
    }
}
