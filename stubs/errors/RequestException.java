// Stands in for the network layer's request failure.
package errors;

public class RequestException extends Exception {
    public RequestException(String message) {
        super(message);
    }
}
