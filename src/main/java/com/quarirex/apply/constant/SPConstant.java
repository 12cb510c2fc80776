/*
 * Preference keys for user info, the login flag, the server base address and the token.
 */
package com.quarirex.apply.constant;

public class SPConstant {
    /** 用户信息 */
    public static final String USER_INFO = "user_info";
    /** 是否登录 */
    public static final String IS_LOGIN  = "is_login";
    /** 服务器地址 */
    public static final String URL = "url";
    /** 凭证 */
    public static final String TOKEN = "token";
}
