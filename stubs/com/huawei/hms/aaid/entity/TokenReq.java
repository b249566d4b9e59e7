// Stands in for HMS push's TokenReq entity.
package com.huawei.hms.aaid.entity;

public class TokenReq {
    private String packageName;
    private String appId;
    private String projectId;
    private String subjectId;
    private String scope;
    private String aaid;
    private boolean multiSender;

    public TokenReq(String packageName, String appId, String projectId, String subjectId, String scope) {
        this.packageName = packageName;
        this.appId = appId;
        this.projectId = projectId;
        this.subjectId = subjectId;
        this.scope = scope;
    }

    public String getSubjectId() {
        return subjectId;
    }

    /**
     * Stored but neither read back nor printed by toString; HMS's entity has a getAaid getter.
     */
    public void setAaid(String aaid) {
        this.aaid = aaid;
    }

    public void setMultiSender(boolean multiSender) {
        this.multiSender = multiSender;
    }

    public boolean isMultiSender() {
        return multiSender;
    }

    @Override
    public String toString() {
        return "TokenReq{packageName='" + packageName + "', appId='" + appId + "', projectId='" + projectId
                + "', subjectId='" + subjectId + "', scope='" + scope + "', multiSender=" + multiSender + "}";
    }
}
