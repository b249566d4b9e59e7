// Stands in for Play services' ApiException.
package com.google.android.gms.common.api;

public class ApiException extends Exception {
    /**
     * Play services keeps this protected and exposes it through getStatus().
     */
    public final Status status;

    public ApiException(Status status) {
        super(status.statusCode + ": " + (status.statusMessage != null ? status.statusMessage : ""));
        this.status = status;
    }

    public int getStatusCode() {
        return status.statusCode;
    }
}
