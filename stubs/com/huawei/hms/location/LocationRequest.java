// Stand-in for HMS Location Kit's LocationRequest (only the members this tree calls).
package com.huawei.hms.location;

public class LocationRequest {
    private long expirationTime = Long.MAX_VALUE;
    private int numUpdates = Integer.MAX_VALUE;

    /** Read from a parcel: priority and interval (skipped), number of updates. */
    public LocationRequest(android.os.Parcel parcel) {
        parcel.readInt();
        parcel.readLong();
        numUpdates = parcel.readInt();
    }

    public long getExpirationTime() {
        return expirationTime;
    }

    public LocationRequest setExpirationTime(long expirationTime) {
        this.expirationTime = expirationTime;
        return this;
    }

    public int getNumUpdates() {
        return numUpdates;
    }
}
