// Stand-in for the Audience Network SDK (an ad service, not rebuilt here): a rewarded video ad.
// It serves no real ad: loading succeeds for a non-empty placement id, and showing a loaded ad
// reports its impression, completion and close at once.
package com.facebook.ads;

import android.content.Context;

public class RewardedVideoAd implements Ad {
    private final String placementId;
    private RewardedVideoAdListener listener;
    private boolean loaded;

    public RewardedVideoAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void setAdListener(RewardedVideoAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        if (this.placementId == null || this.placementId.isEmpty()) {
            this.listener.onError(this, new AdError("no placement id"));
        } else {
            this.loaded = true;
            this.listener.onAdLoaded(this);
        }
    }

    public boolean isAdLoaded() {
        return this.loaded;
    }

    public boolean show() {
        if (!this.loaded) {
            this.listener.onError(this, new AdError("no ad loaded"));
            return false;
        }
        // Reported inside show(), never a click; the real ad reports as the user watches.
        this.loaded = false;
        this.listener.onLoggingImpression(this);
        this.listener.onRewardedVideoCompleted();
        this.listener.onRewardedVideoClosed();
        return true;
    }

    public void destroy() {
        this.loaded = false;
        this.listener = null;
    }
}
