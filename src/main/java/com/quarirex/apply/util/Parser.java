/*
 * Pulls fields out of JSON reply bodies shaped as code, msg and data using org.json. Every method
 * catches JSONException, logs it and returns a default: -2 for ints, an empty string for strings.
 */
package com.quarirex.apply.util;

import android.text.TextUtils;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

public class Parser {

    /**
     * Reads data as a string, then parses that as an object. For example,
     * {"code":0,"data":{"id":5}} with str "id" gives 5. A missing data field keeps -2, while a
     * missing key inside data gives optInt's 0.
     */
    public static int parserDataInt(String json, String str) {
        int value = -2;
        try {
            String data = parserData(json);
            if (!TextUtils.isEmpty(data)) {
                JSONObject jsonObject = new JSONObject(data);
                value = jsonObject.optInt(str);
            }
        } catch (JSONException e) {
            Log.e("Parser", "meet an error when parse code json string:" + json, e);
        }
        return value;
    }

    public static String parserDataString(String json, String str) {
        String value = "";
        try {
            String data = parserData(json);
            if (!TextUtils.isEmpty(data)) {
                JSONObject jsonObject = new JSONObject(data);
                value = jsonObject.optString(str);
            }
        } catch (JSONException e) {
            Log.e("Parser", "meet an error when parse code json string:" + json, e);
        }
        return value;
    }

    public static int parserCode(String json) {
        int code = -2;
        try {
            JSONObject jsonObject = new JSONObject(json);
            // optInt gives 0 when code is absent or not numeric, so -2 is kept only when the body
            // is not valid JSON.
            code = jsonObject.optInt("code");
        } catch (JSONException e) {
            Log.e("Parser", "meet an error when parse code json string:" + json, e);
        }
        return code;
    }

    public static String parserMsg(String json) {
        String msg = "";
        try {
            JSONObject jsonObject = new JSONObject(json);
            msg = jsonObject.optString("msg");
        } catch (JSONException e) {
            Log.e("Parser", "meet an error when parse code json string:" + json, e);
        }
        return msg;
    }

    public static String parserData(String json) {
        String data = "";
        try {
            JSONObject jsonObject = new JSONObject(json);
            // optString returns a nested object as its JSON text, which parserDataInt and
            // parserDataString then parse again.
            data = jsonObject.optString("data");
        } catch (JSONException e) {
            Log.e("Parser", "meet an error when parse code json string:" + json, e);
        }
        return data;
    }
}
