package com.support.facebook;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.support.google.ads.AdListeners;

final class Video$1 {
    final Video video;
    final AdListeners.LoadListener listener;

    Video$1(Video vv, AdListeners.LoadListener ll) {
        this.video = vv;
        this.listener = ll;
    }

    public final void onRewardedVideoCompleted() {
    }

    public final void onLoggingImpression(final Ad ad) {
    }

    public final void onRewardedVideoClosed() {
    }

    public final void onError(final Ad ad, final AdError adError) {
    }

    public final void onAdLoaded(final Ad ad) {
    }

    public final void onAdClicked(final Ad ad) {
    }
}
