// Stand-in for HMS Account Kit's signed-in account (a value holder; no sign-in service here).
package com.huawei.hms.support.account.result;

import android.accounts.Account;
import android.content.Context;

import com.huawei.hms.support.api.entity.auth.Scope;

import java.util.HashSet;
import java.util.Set;

public class AuthAccount {
    private String openId;
    private String uid;
    private String displayName;
    private String avatarUriString;
    private String accessToken;
    private String serviceCountryCode;
    private int status;
    private int gender;
    private Set<Scope> authorizedScopes = new HashSet<>();
    private String authorizationCode;
    private String unionId;
    private String countryCode;
    private int carrierId;
    private String email;
    private String familyName;
    private String givenName;
    private String idToken;
    private int accountFlag;

    public static AuthAccount build(String openId, String uid, String displayName, String avatarUri,
            String accessToken, String serviceCountryCode, int status, int gender, Set<Scope> scopes,
            String authorizationCode, String unionId, String countryCode, Integer carrierId) {
        AuthAccount account = new AuthAccount();
        account.openId = openId;
        account.uid = uid;
        account.displayName = displayName;
        account.avatarUriString = avatarUri;
        account.accessToken = accessToken;
        account.serviceCountryCode = serviceCountryCode;
        account.status = status;
        account.gender = gender;
        if (scopes != null) {
            account.authorizedScopes = scopes;
        }
        account.authorizationCode = authorizationCode;
        account.unionId = unionId;
        account.countryCode = countryCode;
        account.carrierId = carrierId == null ? 0 : carrierId;
        return account;
    }

    /** The Android account for this sign-in, or null when it carries no e-mail. */
    public Account getAccount(Context context) {
        // Nothing here sets email, so this stub always returns null, unlike HMS, where a sign-in
        // that grants the email scope fills it in.
        return email == null ? null : new Account(email, "com.huawei.hwid");
    }

    public String getOpenId() { return openId; }
    public String getDisplayName() { return displayName; }
    public String getAvatarUriString() { return avatarUriString; }
    public String getAccessToken() { return accessToken; }
    public String getServiceCountryCode() { return serviceCountryCode; }
    public int getGender() { return gender; }
    public Set<Scope> getAuthorizedScopes() { return authorizedScopes; }
    public String getAuthorizationCode() { return authorizationCode; }
    public String getUnionId() { return unionId; }
    public int getCarrierId() { return carrierId; }
    public String getEmail() { return email; }
    public String getFamilyName() { return familyName; }
    public String getGivenName() { return givenName; }
    public String getIdToken() { return idToken; }
    public int getAccountFlag() { return accountFlag; }
}
