// Stands in for Huawei GRS's async query callback.
package grsquery;

import grsresponse.GrsResponse;

public interface QueryCallback {
    void onResponse(GrsResponse response);

    void onFailure();
}
