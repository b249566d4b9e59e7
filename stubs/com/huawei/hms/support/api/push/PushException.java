// Stand-in for the HMS push SDK's unchecked push exception.
package com.huawei.hms.support.api.push;

public class PushException extends RuntimeException {
    public PushException(String message) {
        super(message);
    }
}
