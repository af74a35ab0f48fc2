/*
 * Sends SDK messages to the Android debug log under one tag.
 */
package com.android.common;

import android.util.Log;

public final class SdkLog {
    private static final String TAG = "Sdk";

    public static void log(String message) {
        Log.d(TAG, message);
    }
}
