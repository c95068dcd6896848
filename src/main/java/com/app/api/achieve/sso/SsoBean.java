/*
 * Serializable holder for what the login and token requests in ApiSsoManager return: ticket and
 * token strings, their expiry values in seconds, the user info object and a session key. Field
 * names keep the underscores of the response keys in the sample below, so they match those keys
 * exactly.
 */
package com.app.api.achieve.sso;

import java.io.Serializable;

public class SsoBean implements Serializable {

    /**
     * tgt :
     * token :
     * tgt_exp_secs : 0
     * token_exp_secs : 0
     * authUserInfo : {"id":"string","name":"string","phone":"string"}
     */

    private String tgt;
    private String token;
    /**
     * Both expiry fields are longs in seconds and default to 0 when unset.
     */
    private long tgt_exp_secs;
    private long token_exp_secs;
    private AuthUserInfoBean authUserInfo;
    /**
     * Not listed in the sample above, so it can stay null when a response omits it.
     */
    private String session_key;

    public String getTgt() {
        return tgt;
    }

    public void setTgt(String tgt) {
        this.tgt = tgt;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public long getTgt_exp_secs() {
        return tgt_exp_secs;
    }

    public void setTgt_exp_secs(long tgt_exp_secs) {
        this.tgt_exp_secs = tgt_exp_secs;
    }

    public long getToken_exp_secs() {
        return token_exp_secs;
    }

    public void setToken_exp_secs(long token_exp_secs) {
        this.token_exp_secs = token_exp_secs;
    }

    public AuthUserInfoBean getAuthUserInfo() {
        return authUserInfo;
    }

    public void setAuthUserInfo(AuthUserInfoBean authUserInfo) {
        this.authUserInfo = authUserInfo;
    }

    public String getSession_key() {
        return session_key;
    }

    public void setSession_key(String session_key) {
        this.session_key = session_key;
    }

}
