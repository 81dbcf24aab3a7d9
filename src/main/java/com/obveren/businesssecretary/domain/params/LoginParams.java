/*
 * Holds the login values as strings: tel, an access token and a unique id. It implements
 * Serializable so that a filled instance can travel in an Intent extra or a Bundle.
 */
package com.obveren.businesssecretary.domain.params;

import java.io.Serializable;

public class LoginParams implements Serializable {

    private String tel;
    private String accesstoken;
    private String uniqueid;

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public String getAccesstoken() {
        return accesstoken;
    }

    public void setAccesstoken(String accesstoken) {
        this.accesstoken = accesstoken;
    }

    public String getUniqueid() {
        return uniqueid;
    }

    public void setUniqueid(String uniqueid) {
        this.uniqueid = uniqueid;
    }
}
