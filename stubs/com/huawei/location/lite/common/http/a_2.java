// Stands in for Huawei Location lite's HTTP client holder (not served): its interceptors (a), the OkHttp client (c) and the shared connection pool (d).
package com.huawei.location.lite.common.http;

import java.util.List;
import okhttp3.ConnectionPool;
import okhttp3.OkHttpClient;

public class a_2 {
    public static final ConnectionPool d = new ConnectionPool();

    public List<Object> a;
    public OkHttpClient c;
}
