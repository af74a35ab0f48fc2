package com.support.facebook;

import android.content.Context;

import com.facebook.ads.AudienceNetworkAds;

/**
 * The facebook module's start, called by SdkInitializer.initPending for the platform "facebook".
 */
public final class Init {
    private static Context context;

    public static void init(Context ctx) {
        // Keeps the application context for support().
        context = ctx.getApplicationContext();
        AudienceNetworkAds.initialize(context);
    }

    public static boolean support() {
        // False until init has run.
        return context != null && AudienceNetworkAds.isInitialized(context);
    }
}
