// Stands in for AndroidX CallbackToFutureAdapter.Completer (an AAR; obfuscated U.b_2).
package U;

public final class b_2 {
}
