// Stands in for Flutter's KeyboardManager.ViewDelegate (no member is called here).
package keyboard;

public interface KeyboardDelegate {
}
