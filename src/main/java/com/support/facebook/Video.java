/*
 * Adapts a Facebook Audience Network rewarded video ad to the VideoAd interface. init must run
 * first, because loadAd reads the stored context and source id. Each load destroys any earlier ad,
 * builds a new one and attaches a LoadAdListener that reports to the load listener. show then
 * swaps in a ShowAdListener, so playback events go to the show listener instead. Only one ad
 * object lives in fbAd at a time, until the next load or release.
 */
package com.support.facebook;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.RewardedVideoAd;
import com.facebook.ads.RewardedVideoAdListener;
import com.support.google.ads.AdListeners;
import com.support.google.ads.VideoAd;
import com.support.google.SdkConfig;

public class Video implements VideoAd {
    private RewardedVideoAd fbAd;
    private Context context;
    private SdkConfig.AdConfig.AdSource source;
    private AdListeners.LoadListener loadListener;
    private AdListeners.ShowListener showListener;

    @Override
    public void release() {
        this.destroyAd();
    }

    @Override
    public boolean isLoaded() {
        // fbAd is null before the first load and again after release, so this returns false in
        // both cases.
        return this.fbAd != null && this.fbAd.isAdLoaded();
    }

    @Override
    public void load(AdListeners.LoadListener listener, boolean first) {
        this.loadListener = listener;
        this.loadAd();
    }

    @Override
    public void show(AdListeners.ShowListener listener) {
        this.showListener = listener;
        this.showAd();
    }


    @Override
    public void init(Context context, SdkConfig.AdConfig.AdSource source) {
        this.context = context;
        this.source = source;
    }

    public void loadAd() {
        // The old ad is freed first, so a load issued while another is pending drops the older ad,
        // and its callbacks no longer reach any listener.
        this.destroyAd();
        this.fbAd = new RewardedVideoAd(this.context, this.source.id);
        this.fbAd.setAdListener(new LoadAdListener(this, this.loadListener));
        this.fbAd.loadAd();
    }

    public void showAd() {
        if (this.fbAd == null) {
            // Reached when show comes before any load or after release; the show listener gets the
            // error and nothing is displayed.
            this.showListener.onError("no ad loaded");
            return;
        }
        // This replaces the load listener on the same ad object, so from here on only show events
        // are forwarded.
        this.fbAd.setAdListener(new ShowAdListener(this, this.showListener));
        this.fbAd.show();
    }

    public void destroyAd() {
        if (this.fbAd != null) {
            this.fbAd.destroy();
            this.fbAd = null;
        }
    }

    public void bindActivity(Activity activity) {

    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    static final class LoadAdListener implements RewardedVideoAdListener {
        final Video video;
        final AdListeners.LoadListener listener;

        LoadAdListener(Video video, AdListeners.LoadListener listener) {
            this.video = video;
            this.listener = listener;
        }

        public final void onRewardedVideoCompleted() {
        }

        public final void onLoggingImpression(final Ad ad) {
        }

        public final void onRewardedVideoClosed() {
        }

        public final void onError(final Ad ad, final AdError adError) {
            // Load failures reach the load listener as the SDK's error message text.
            this.listener.onError(adError.getErrorMessage());
        }

        public final void onAdLoaded(final Ad ad) {
            this.listener.onLoaded();
        }

        public final void onAdClicked(final Ad ad) {
        }
    }

    static final class ShowAdListener implements RewardedVideoAdListener {
        final Video video;
        final AdListeners.ShowListener listener;

        ShowAdListener(Video video, AdListeners.ShowListener listener) {
            this.video = video;
            this.listener = listener;
        }

        /**
         * Finishing the video is reported to the listener as the reward.
         */
        public final void onRewardedVideoCompleted() {
            this.listener.onRewarded();
        }

        public final void onLoggingImpression(final Ad ad) {
            // The impression log callback is what reports the ad as shown.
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
}
