// Stand-in for the Audience Network SDK (an ad service, not rebuilt here): its start.
package com.facebook.ads;

import android.content.Context;

public final class AudienceNetworkAds {
    private static boolean initialized;

    public static void initialize(Context context) {
        // Started at once here; the real SDK starts in the background.
        initialized = context != null;
    }

    public static boolean isInitialized(Context context) {
        return initialized;
    }
}
