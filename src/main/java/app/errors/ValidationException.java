/*
 * Validation failure exception, adding nothing beyond the base's code 100001 and bracketed
 * formatting.
 */
package app.errors;

public final class ValidationException extends ErrorCodeException {
    public ValidationException(String str) {
        super(str);
    }
}
