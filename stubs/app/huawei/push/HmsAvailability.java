// Stand-in for the HMS push SDK's "push supported" check: HMS Core is a host service absent here.
package app.huawei.push;

public final class HmsAvailability {
    private HmsAvailability() {
    }

    public static boolean isAvailable() {
        return false;
    }
}
