/*
 * Contract for a video ad: set it up from a config source, load, check, show, then release.
 */
package com.support.google.ads;

import android.content.Context;

import com.support.google.SdkConfig;

public interface VideoAd {
    void init(Context context, SdkConfig.AdConfig.AdSource source);

    void load(AdListeners.LoadListener listener, boolean first);

    boolean isLoaded();

    void show(AdListeners.ShowListener listener);

    void release();
}
