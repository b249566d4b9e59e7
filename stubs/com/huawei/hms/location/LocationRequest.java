// Stand-in for HMS Location Kit's LocationRequest (only the members this tree calls).
package com.huawei.hms.location;

public class LocationRequest {
    private long expirationTime = Long.MAX_VALUE;
    private int numUpdates = Integer.MAX_VALUE;
    private int priority;
    private long interval;

    public LocationRequest() {
    }

    /** Read from a parcel: priority, interval, number of updates. */
    public LocationRequest(android.os.Parcel parcel) {
        priority = parcel.readInt();
        interval = parcel.readLong();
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

    public LocationRequest setNumUpdates(int numUpdates) {
        this.numUpdates = numUpdates;
        return this;
    }
}
