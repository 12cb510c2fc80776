/*
 * Reads session state from preferences through SPUtils: the login flag, plus the token and phone,
 * which are parsed out of the JSON-like USER_INFO string with Parser.
 */
package com.quarirex.apply.common;

import android.content.Context;
import android.text.TextUtils;

import com.quarirex.apply.constant.SPConstant;
import com.quarirex.apply.util.Parser;
import com.quarirex.apply.util.SPUtils;

public class Common {

    public static boolean checkIsLogin(Context context){
        // The stored value is cast to boolean, and the result is false when the key is absent.
        return (boolean) SPUtils.get(context,SPConstant.IS_LOGIN,false);
    }

    public static String getToken(Context context){
        String data = (String) SPUtils.get(context, SPConstant.USER_INFO,"");
        String token = null;
        // Missing or empty user info gives null, not "", so callers must handle null.
        if (!TextUtils.isEmpty(data)){
            token = Parser.parserDataString(data, SPConstant.TOKEN);
        }
        return token;
    }

    public static String getPhone(Context context){
        String data = (String) SPUtils.get(context, SPConstant.USER_INFO,"");
        String phone = null;
        if (!TextUtils.isEmpty(data)){
            phone = Parser.parserDataString(data, "phone");
        }
        return phone;
    }

}
