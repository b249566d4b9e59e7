// Stands in for Play services' Status (an AAR).
package com.google.android.gms.common.api;

import android.app.PendingIntent;

public final class Status {
    public final int statusCode;
    public final String statusMessage;
    public final PendingIntent resolution;

    public Status(int statusCode) {
        this(statusCode, null, null);
    }

    public Status(int statusCode, String statusMessage) {
        this(statusCode, statusMessage, null);
    }

    public Status(int statusCode, String statusMessage, PendingIntent resolution) {
        this.statusCode = statusCode;
        this.statusMessage = statusMessage;
        this.resolution = resolution;
    }

    @Override
    public String toString() {
        // Prints the raw int and omits statusMessage; Play services shows the message, or else the
        // code's name.
        return "Status{statusCode=" + statusCode + ", resolution=" + resolution + "}";
    }
}
