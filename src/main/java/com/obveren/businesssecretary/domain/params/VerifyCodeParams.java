/*
 * Holds one tel string and, unlike most request beans here, no _t.
 */
package com.obveren.businesssecretary.domain.params;

public class VerifyCodeParams {

    private String tel;

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }
}
