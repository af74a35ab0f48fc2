/*
 * Tests the facebook module under Robolectric: module start-up through SdkInitializer, and a
 * rewarded Video from load to show. Each listener records its callbacks as strings in calls, so a
 * test checks both which callbacks fired and in what order. setUp clears the shared initStatus,
 * re-inits SdkEnv and loads a fresh SdkConfig, so no test sees another's state.
 */
package com.support.facebook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.android.common.SdkEnv;
import com.support.google.SdkConfig;
import com.support.google.SdkInitializer;
import com.support.google.ads.AdListeners;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FacebookModuleTest {
    /**
     * New for each test, since JUnit makes a fresh instance per test method.
     */
    private final List<String> calls = new ArrayList<>();
    private Application app;
    private SdkConfig config;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // initStatus is static and outlives a test, so clearing it keeps one test's module results
        // out of the next.
        SdkConfig.initStatus.clear();
        SdkEnv.init(app);
        // A new SdkConfig rather than the shared instance, so each test loads its own.
        config = new SdkConfig();
        config.load(app);
    }

    @Test
    public void initPendingStartsFacebookAndFailsAbsentModules() {
        // A name with status 0 and no module behind it; the test expects initPending to mark it 2,
        // failed or absent.
        SdkConfig.initStatus.put("nosuchmodule", 0);
        SdkInitializer.initPending(app);

        // 1 means the module started; admob is expected at 2, failed or absent.
        assertEquals(1, (int) SdkConfig.initStatus.get("facebook"));
        assertEquals(2, (int) SdkConfig.initStatus.get("nosuchmodule"));
        assertEquals(2, (int) SdkConfig.initStatus.get("admob"));
    }

    @Test
    public void rewardedVideoLoadsAndShows() {
        Video video = video(config.videoAds.get("reward").sources.get(0));
        video.load(loadListener(), true);
        assertTrue(video.isLoaded());

        video.show(showListener());
        // The expected order is load, then shown, rewarded and closed, all recorded before show
        // returns; no click appears.
        assertEquals(List.of("loaded", "shown", "rewarded", "closed"), calls);
        // A shown ad no longer counts as loaded, so showing again needs a new load.
        assertFalse(video.isLoaded());
    }

    @Test
    public void emptyPlacementIdReportsLoadError() {
        // A source made with a single argument and no placement id, which the test expects to fail
        // loading.
        Video video = video(new SdkConfig.AdConfig.AdSource("reward"));
        video.load(loadListener(), true);

        // Exactly one callback, the load error, and no loaded.
        assertEquals(1, calls.size());
        assertTrue(calls.get(0).startsWith("load error"));
        assertFalse(video.isLoaded());
    }

    /**
     * Builds and initialises a Video for one source, ready for load.
     */
    private Video video(SdkConfig.AdConfig.AdSource source) {
        Video video = new Video();
        video.init(app, source);
        return video;
    }

    private AdListeners.LoadListener loadListener() {
        return new AdListeners.LoadListener() {
            public void onLoaded() { calls.add("loaded"); }
            public void onError(String error) { calls.add("load error " + error); }
        };
    }

    private AdListeners.ShowListener showListener() {
        return new AdListeners.ShowListener() {
            public void onShown() { calls.add("shown"); }
            public void onClicked() { calls.add("clicked"); }
            public void onRewarded() { calls.add("rewarded"); }
            public void onClosed() { calls.add("closed"); }
            public void onError(String error) { calls.add("show error " + error); }
        };
    }
}
