/*
 * Storage failure exception, sharing the base's fixed code 100001 and bracketed toString format.
 */
package app.errors;

public final class StorageException extends ErrorCodeException {
    public StorageException(String str) {
        super(str);
    }
}
