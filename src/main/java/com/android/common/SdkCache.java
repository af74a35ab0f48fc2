package com.android.common;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/**
 * Files kept in the app's files dir (the external files dir when external), and the app's assets.
 * It holds no state of its own: each call works on the context of the current {@link SdkEnv}.
 */
public final class SdkCache {
    private final Context context;

    private SdkCache(Context context) {
        this.context = context;
    }

    /**
     * A new instance on each call, bound to the context SdkEnv holds now; before SdkEnv.init this
     * throws NullPointerException.
     */
    public static SdkCache cache() {
        return new SdkCache(SdkEnv.env().context);
    }

    // the whole stream as UTF-8 text, closed after; null when it can't be read
    public static String readText(InputStream stream) {
        // The caller's stream is closed here, on success and on failure.
        try (InputStream in = stream) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    private File file(String name, boolean external) {
        // getExternalFilesDir gives null when external storage is unavailable, and the name then
        // resolves against the working directory.
        File dir = external ? this.context.getExternalFilesDir(null) : this.context.getFilesDir();
        return new File(dir, name);
    }

    public void cache(String name, byte[] bytes, boolean external) {
        // Overwrites any file of that name; a failure is only printed, so callers see no error.
        try (FileOutputStream out = new FileOutputStream(this.file(name, external))) {
            out.write(bytes);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public boolean has(String name, boolean external) {
        return this.file(name, external).exists();
    }

    // the text of an asset, or of a cached file; null when there is none
    public String readText(String name, boolean asset, boolean external) {
        try {
            InputStream in = asset ? this.context.getAssets().open(name) : new FileInputStream(this.file(name, external));
            return readText(in);
        } catch (IOException e) {
            SdkLog.log("SdkCache#no " + name);
            return null;
        }
    }

    // reads the file as it stands
    public String readSecureText(String name, boolean asset, boolean external) {
        return this.readText(name, asset, external);
    }
}
