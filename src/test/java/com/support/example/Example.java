/*
 * Walks the SDK in the order its parts need: SdkEnv first, then the shared config, module
 * start-up, and a video built from the first source of the first video placement. Results go to
 * standard output; nothing is asserted.
 */
package com.support.example;

import android.app.Application;

import com.android.common.SdkEnv;
import com.support.facebook.Video;
import com.support.google.SdkConfig;
import com.support.google.SdkInitializer;
import com.support.google.ads.AdListeners;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * An app's part, run under Robolectric: start the SDK, load its config, start its modules,
 * then load and show a rewarded video. Run it with: mvn -B test -Dtest=Example
 */
@RunWith(RobolectricTestRunner.class)
public class Example {
    @Test
    public void run() {
        Application app = RuntimeEnvironment.getApplication();
        // Comes first because SdkCache, among others, takes its context from SdkEnv.env().
        SdkEnv.init(app);
        SdkConfig config = SdkConfig.getInstance();
        config.load(app);
        print("video", config.videoAds);
        print("full", config.fullAds);
        print("banner", config.bannerAds);
        print("native", config.nativeAds);

        SdkInitializer.initPending(app);
        // initStatus maps each module name to its start-up result, filled in by initPending.
        System.out.println("modules (1 started, 2 failed or absent): " + SdkConfig.initStatus);

        // Needs at least one video placement with at least one source; an empty map makes
        // iterator().next() throw NoSuchElementException.
        SdkConfig.AdConfig.AdSource source = config.videoAds.values().iterator().next().sources.get(0);
        // Final so the anonymous load listener can read it.
        final Video video = new Video();
        video.init(app, source);
        video.load(new AdListeners.LoadListener() {
            public void onLoaded() {
                System.out.println("video loaded: " + video.isLoaded());
            }

            public void onError(String error) {
                System.out.println("video load error: " + error);
            }
        }, true);
        // Show follows load without waiting for onLoaded, so it only finds an ad if the load has
        // finished by the time load returns.
        video.show(new AdListeners.ShowListener() {
            public void onShown() {
                System.out.println("video shown");
            }

            public void onClicked() {
                System.out.println("video clicked");
            }

            public void onRewarded() {
                System.out.println("video rewarded");
            }

            public void onClosed() {
                System.out.println("video closed");
            }

            public void onError(String error) {
                System.out.println("video show error: " + error);
            }
        });
        // Ends the video's use once show has returned.
        video.release();
    }

    /**
     * Prints one line per placement: its placement2 key, then each source as platform/id with its
     * priority, in source order.
     */
    private static void print(String type, Map<String, ? extends SdkConfig.AdConfig> ads) {
        for (SdkConfig.AdConfig ad : ads.values()) {
            StringBuilder line = new StringBuilder(type + " placement " + ad.placement2 + ":");
            for (SdkConfig.AdConfig.AdSource source : ad.sources) {
                line.append(' ').append(source.platform).append('/').append(source.id).append(" (priority ").append(source.priority).append(')');
            }
            System.out.println(line);
        }
    }
}
