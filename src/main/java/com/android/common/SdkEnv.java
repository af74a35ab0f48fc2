/*
 * Holds one process-wide snapshot of the app's context, package name, version code and the default
 * locale's country, taken when init runs. env() hands back the latest snapshot and is null until
 * init has run. md5 is a stateless helper.
 */
package com.android.common;

import android.content.Context;
import android.content.pm.PackageManager;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Locale;

/**
 * The app's environment: its context, package name, version code and the device country.
 * An app calls {@link #init(Context)} first.
 */
public final class SdkEnv {
    /**
     * Replaced whole by each init call; callers see whichever snapshot was made last.
     */
    private static SdkEnv env;
    public final Context context;
    public final String packageName;
    public final int versionCode;
    public final String country;

    private SdkEnv(Context context) {
        this.context = context;
        this.packageName = context.getPackageName();
        int code = 0;
        try {
            // Flags 0 read the app's own package info; on NameNotFoundException the version code
            // stays 0.
            code = context.getPackageManager().getPackageInfo(this.packageName, 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        this.versionCode = code;
        // Read once here, so a later Locale.setDefault has no effect until init runs again.
        this.country = Locale.getDefault().getCountry();
    }

    public static void init(Context context) {
        // Keeps the application context rather than the caller's, so an activity passed in is not
        // held.
        env = new SdkEnv(context.getApplicationContext());
    }

    public static SdkEnv env() {
        return env;
    }

    // lower-case hex md5 of the UTF-8 bytes of text
    public static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            // Signum 1 reads the digest as a non-negative number, and %032x left-pads with zeros,
            // so a digest starting with a zero byte still gives 32 hex digits.
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
