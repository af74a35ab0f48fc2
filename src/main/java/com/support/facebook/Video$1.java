package com.support.facebook;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.RewardedVideoAdListener;
import com.support.google.ads.AdListeners;

final class Video$1 implements RewardedVideoAdListener {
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
        this.listener.onError(adError.getErrorMessage());
    }

    public final void onAdLoaded(final Ad ad) {
        this.listener.onLoaded();
    }

    public final void onAdClicked(final Ad ad) {
    }
}
