// Stand-in for the HMS location kit's scan control interface.
package scan;

public interface ScanControl {
    void start();

    void stop();

    void setInterval(long interval);
}
