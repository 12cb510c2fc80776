/*
 * Returns the device ID from TelephonyManager for an activity, or null when READ_PHONE_STATE has
 * not been granted.
 */
package com.quarirex.apply.util;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.telephony.TelephonyManager;

/**
 * 读取设备 IMEI，没有 READ_PHONE_STATE 权限时返回 null
 */
public class GetDeviceId {

    public static String getIMEI(Activity activity) {
        if (activity.checkSelfPermission(Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            return null;
        }
        TelephonyManager tm = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
        // getDeviceId can still throw SecurityException after the permission check passes; that
        // case also yields null.
        try {
            return tm.getDeviceId();
        } catch (SecurityException e) {
            return null;
        }
    }
}
