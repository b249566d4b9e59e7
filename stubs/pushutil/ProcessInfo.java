// Stands in for HMS's cached current process name.
package pushutil;

public final class ProcessInfo {
    public static String currentProcessName = "";
}
