/*
 * Writes error-level log lines under a fixed tag or a given one; a null message is logged as the
 * text null.
 */
package com.quarirex.apply.util;

import android.util.Log;

/**
 * 日志工具
 */
public class L {

    private static final String TAG = "apply";

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
