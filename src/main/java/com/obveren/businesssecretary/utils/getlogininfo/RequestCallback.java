/*
 * Receives the result of a Request call, whether success or failure.
 */
package com.obveren.businesssecretary.utils.getlogininfo;

import org.json.JSONObject;

public interface RequestCallback {
    void onRequestComplete(String resultCode, String desc, JSONObject result);
}
