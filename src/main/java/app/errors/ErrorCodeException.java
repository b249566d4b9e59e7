/*
 * Checked exception base that attaches one fixed numeric code to every instance and prints both
 * code and message from toString.
 */
package app.errors;

public class ErrorCodeException extends Exception {
    public final int errorCode = 100001;
    public ErrorCodeException(String message) {
        super(message);
    }

    @Override
    public final String toString() {
        // Final, so subclasses keep this format: a message of "disk full" gives "[errorCode:100001
        // message:disk full]".
        StringBuilder text = new StringBuilder("[errorCode:");
        text.append(errorCode);
        text.append(" message:");
        text.append(getMessage());
        text.append("]");
        return text.toString();
    }
}
