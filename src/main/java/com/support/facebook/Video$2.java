package com.support.facebook;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.RewardedVideoAdListener;
import com.support.google.ads.AdListeners;

final class Video$2 implements RewardedVideoAdListener {
    final Video video;
    final AdListeners.ShowListener listener;

    Video$2(Video vv, AdListeners.ShowListener ll) {
        this.video = vv;
        this.listener = ll;
    }

    public final void onRewardedVideoCompleted() {
        this.listener.onRewarded();
    }

    public final void onLoggingImpression(final Ad ad) {
        this.listener.onShown();
    }

    public final void onRewardedVideoClosed() {
        this.listener.onClosed();
    }

    public final void onError(final Ad ad, final AdError adError) {
        this.listener.onError(adError.getErrorMessage());
    }

    public final void onAdLoaded(final Ad ad) {
    }

    public final void onAdClicked(final Ad ad) {
        this.listener.onClicked();
    }
}
