/*
 * Integer codes that tell login, registration and country selection starts apart.
 */
package com.quarirex.apply.constant;

public class StartConstant {

    public static final int LOGIN_REGISTER = 1;
    public static final int REGISTER_CHECK_COUNTRY = 2;
    public static final int LOGIN_CHECK_COUNTRY = 3;
}
