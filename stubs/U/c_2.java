// Stands in for AndroidX CallbackToFutureAdapter.Resolver (obfuscated U.c_2).
package U;

public interface c_2 {
    Object a(b_2 completer);
}
