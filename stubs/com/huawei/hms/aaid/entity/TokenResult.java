// Stands in for HMS push's TokenResult entity.
package com.huawei.hms.aaid.entity;

public class TokenResult {
    private String token;

    public TokenResult(String token) {
        this.token = token;
    }

    public String getToken() {
        return token;
    }
}
