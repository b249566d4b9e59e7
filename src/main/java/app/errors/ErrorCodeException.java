package app.errors;

public class ErrorCodeException extends Exception {
    public final int errorCode = 100001;
    public ErrorCodeException(String str) {
        super(str);
    }

    @Override
    public final String toString() {
        // Renders as "[errorCode:100001 message:<text>]"; a null message prints as "null".
        StringBuilder b2 = util.StringBuilders.create("[errorCode:");
        b2.append(errorCode);
        b2.append(" message:");
        b2.append(getMessage());
        b2.append("]");
        return b2.toString();
    }
}
