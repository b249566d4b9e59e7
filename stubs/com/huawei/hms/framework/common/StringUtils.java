// Stands in for Huawei's framework string helpers: URLs are masked before they are logged.
package com.huawei.hms.framework.common;

public final class StringUtils {
    public static String anonymizeMessage(String message) {
        if (message == null || message.length() < 8) {
            return message;
        }
        return message.substring(0, message.length() / 2) + "****";
    }
}
