// Stands in for Flutter's FlutterPlugin interface.
package J9;

public interface b_2 {
    void onAttachedToEngine(a_2 binding);

    void onDetachedFromEngine(a_2 binding);
}
