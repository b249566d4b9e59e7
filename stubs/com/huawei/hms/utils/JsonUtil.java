// Stands in for HMS Core's JsonUtil: an entity's fields as JSON, through Gson.
package com.huawei.hms.utils;

import com.google.gson.Gson;

public final class JsonUtil {
    public static String createJsonString(Object entity) {
        return new Gson().toJson(entity);
    }
}
