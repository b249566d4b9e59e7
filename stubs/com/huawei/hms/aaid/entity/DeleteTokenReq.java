// Stands in for HMS push's DeleteTokenReq entity.
package com.huawei.hms.aaid.entity;

public class DeleteTokenReq {
    private String packageName;
    private String appId;
    private String subjectId;
    private String scope;
    private String token;
    private int deleteType;
    private boolean multiSender;

    public DeleteTokenReq(String packageName, String appId, String subjectId, String scope) {
        this.packageName = packageName;
        this.appId = appId;
        this.subjectId = subjectId;
        this.scope = scope;
    }

    public String getSubjectId() {
        return subjectId;
    }

    /**
     * Stored but never read back: this stub has no getDeleteType or getToken, unlike HMS's entity.
     */
    public void setDeleteType(int deleteType) {
        this.deleteType = deleteType;
    }

    public void setMultiSender(boolean multiSender) {
        this.multiSender = multiSender;
    }

    public boolean isMultiSender() {
        return multiSender;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
