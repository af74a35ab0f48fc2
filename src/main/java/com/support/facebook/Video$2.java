package com.support.facebook;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.support.google.ads.AdListeners;

final class Video$2 {
    final Video video;
    final AdListeners.ShowListener listener;

    Video$2(Video vv, AdListeners.ShowListener ll) {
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
