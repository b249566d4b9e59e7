// Stand-in for the HMS location kit's holder of the Wi-Fi scan receiver and its context.
package wifiscan;

public class WifiReceiverHolder {
    public Object context;
    public Object receiver;
}
