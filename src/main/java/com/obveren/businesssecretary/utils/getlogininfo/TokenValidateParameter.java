/*
 * Filled through setters and turned into a JSONObject by toJson; there are no getters, so toJson
 * is the only reader. setHeader and setBody must both run first, or toJson throws a
 * NullPointerException.
 */
package com.obveren.businesssecretary.utils.getlogininfo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Body of the token check: {"header": {...}, "body": {"token": ...}}.
 */
public class TokenValidateParameter {

    private HeaderBean header;
    private BodyBean body;

    public void setHeader(HeaderBean header) {
        this.header = header;
    }

    public void setBody(BodyBean body) {
        this.body = body;
    }

    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            // All six header values are Strings; org.json drops a key whose value is null, so an
            // unset header field is left out of the output, not sent as null.
            json.put("header", new JSONObject()
                    .put("strictcheck", header.strictcheck)
                    .put("version", header.version)
                    .put("msgid", header.msgid)
                    .put("systemtime", header.systemtime)
                    .put("appid", header.appid)
                    .put("apptype", header.apptype));
            json.put("body", new JSONObject().put("token", body.token));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    public static class HeaderBean {
        private String strictcheck;
        private String version;
        private String msgid;
        private String systemtime;
        private String appid;
        private String apptype;

        public void setStrictcheck(String strictcheck) {
            this.strictcheck = strictcheck;
        }

        public void setVersion(String version) {
            this.version = version;
        }

        public void setMsgid(String msgid) {
            this.msgid = msgid;
        }

        public void setSystemtime(String systemtime) {
            this.systemtime = systemtime;
        }

        public void setAppid(String appid) {
            this.appid = appid;
        }

        public void setApptype(String apptype) {
            this.apptype = apptype;
        }
    }

    public static class BodyBean {
        private String token;

        public void setToken(String token) {
            this.token = token;
        }
    }
}
