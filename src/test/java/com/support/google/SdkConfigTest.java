/*
 * Tests SdkConfig.load and sync against the bundled asset config and a cached copy in the internal
 * files dir. Each test starts with France as the default locale and re-inits SdkEnv, since the
 * device country is read at init; tearDown puts back the JVM's locale. Cached configs are written
 * by hand as token plus data: a token from SdkConfig.computeToken gets the cache accepted, while a
 * stale token or broken JSON sends load back to the asset.
 */
package com.support.google;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.android.common.SdkCache;
import com.android.common.SdkEnv;

import java.io.ByteArrayInputStream;
import java.util.Arrays;
import java.util.Locale;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SdkConfigTest {
    /**
     * Groups text for sync: default names the group to use, and each group lists its countries and
     * a version v, filled in through %d.
     */
    private static final String GROUPS = "{\"default\":\"world\",\"world\":{\"countries\":[\"GB\"],\"v\":%d},"
            + "\"asia\":{\"countries\":[\"CN\",\"JP\"],\"v\":1}}";
    /**
     * The locale before any test, restored in tearDown because Locale.setDefault changes it for
     * the whole JVM.
     */
    private final Locale locale = Locale.getDefault();
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        SdkConfig.initStatus.clear();
        start(Locale.FRANCE);
    }

    @After
    public void tearDown() {
        Locale.setDefault(locale);
    }

    private void start(Locale deviceLocale) {
        Locale.setDefault(deviceLocale);
        // Re-init so SdkEnv reads the country of the new default locale.
        SdkEnv.init(app);
    }

    /**
     * A new SdkConfig per call, so each load reads only what is on disk and in the assets.
     */
    private SdkConfig load() {
        SdkConfig config = new SdkConfig();
        config.load(app);
        return config;
    }

    @Test
    public void firstRunAppliesTheDefaultGroupOfTheAsset() {
        SdkConfig config = load();

        // With the France locale from setUp, the test expects the asset's default group, world,
        // and the values it carries.
        assertEquals("world", config.currentGroup.name);
        assertEquals(7, config.appId);
        assertEquals(6, config.apiVersion);
        assertEquals("[reward]", config.videoAds.keySet().toString());
        SdkConfig.AdConfig video = config.videoAds.get("reward");
        assertEquals("VID_1", video.sources.get(0).id);
        assertEquals("ca-video", video.sources.get(1).id);
        assertEquals("FULL_1", config.fullAds.get("start").sources.get(0).id);
        assertEquals(320, config.bannerAds.get("bottom").sources.get(0).width);
        assertEquals(3, config.nativeAds.get("list").maxCount);
        assertEquals("start", config.backHomeAd);
        assertEquals(Arrays.asList(101), config.moreAppIds);
        assertEquals("com.example.puzzle", config.apps.get(101).packageName);
        assertEquals(99, config.payment.fees.get("coins").price);
        assertEquals("flurry", config.analyseList.get(0).api);
        assertEquals("twitter", config.sns.api);
        assertEquals("promo", config.referItems.get(0).name);
        assertEquals(Arrays.asList("b.example.com", "a.example.com"), config.domains);
        assertEquals("More games", config.moreLink.moreLabel);
        assertTrue(config.getDataText().contains("more-url"));
        // The TreeMap sorts the keys, so the expected text doesn't depend on the order initStatus
        // keeps; each module the config names starts at 0.
        assertEquals("{admob=0, facebook=0, flurry=0, google=0, twitter=0}",
                new java.util.TreeMap<>(SdkConfig.initStatus).toString());
        // The first load leaves a copy under configFileName in the internal files dir, external
        // being false.
        assertTrue(SdkCache.cache().has(config.configFileName, false));
    }

    @Test
    public void groupIsPickedByDeviceCountry() {
        // With JP as the country, the test expects the asia group with its own app id and video
        // source.
        start(Locale.JAPAN);
        SdkConfig config = load();

        assertEquals("asia", config.currentGroup.name);
        assertEquals(8, config.appId);
        assertEquals("VID_ASIA", config.videoAds.get("reward").sources.get(0).id);
    }

    // later runs read the cached config: one changed after the first run, with its token made anew
    @Test
    public void laterRunReadsTheCachedConfig() throws Exception {
        // A first load writes the cache, and its file name is then reused to overwrite it.
        String name = load().configFileName;
        JSONObject data = new JSONObject(SdkCache.cache().readText(name, false, false)).getJSONObject("data");
        data.put("appid", 99);
        // computeToken over the changed data gives a matching token, so the next load takes the
        // cache and reads appid 99.
        cacheConfig(name, data, SdkConfig.computeToken(data));

        assertEquals(99, load().appId);
    }

    @Test
    public void enabledPlacementWithoutIdsIsLeftOut() throws Exception {
        String name = load().configFileName;
        JSONObject data = new JSONObject(SdkCache.cache().readText(name, false, false)).getJSONObject("data");
        // Adds a video placement, bonus, that is enabled but has no sources or ids; load must
        // leave it out and keep only reward.
        data.getJSONObject("ads").getJSONObject("video").put("bonus", new JSONObject().put("enable", true));
        cacheConfig(name, data, SdkConfig.computeToken(data));

        assertEquals("[reward]", load().videoAds.keySet().toString());
    }

    @Test
    public void cachedConfigWithAnotherTokenIsRefusedForTheAsset() throws Exception {
        String name = load().configFileName;
        JSONObject cached = new JSONObject(SdkCache.cache().readText(name, false, false));
        JSONObject data = cached.getJSONObject("data");
        data.put("appid", 99);
        // The old token with changed data no longer matches, so the test expects the asset's appid
        // 7 and VID_1 back.
        cacheConfig(name, data, cached.getString("token"));

        SdkConfig config = load();
        assertEquals(7, config.appId);
        assertEquals("VID_1", config.videoAds.get("reward").sources.get(0).id);
    }

    @Test
    public void brokenCachedConfigFallsBackToTheAsset() {
        String name = load().configFileName;
        // Not valid JSON, so load must fall back to the asset.
        SdkCache.cache().cache(name, "{broken".getBytes(), false);

        assertEquals(7, load().appId);
    }

    @Test
    public void syncCachesGroupsAndSaysWhetherThePickedGroupChanged() {
        SdkConfig config = load();

        // World at v 1 is expected to report no change, so the group picked at load must already
        // be at version 1.
        assertFalse(config.sync(stream(String.format(GROUPS, 1))));
        // Raising world's v to 2 keeps the same group, but the newer version counts as a change.
        assertTrue(config.sync(stream(String.format(GROUPS, 2))));
        assertEquals(2, config.currentGroup.version);
        // The replace only touches the default entry, since only there is "world" followed by a
        // comma; France matches no country list, so asia is now picked.
        assertTrue(config.sync(stream(String.format(GROUPS, 2).replace("\"world\",", "\"asia\","))));
        assertEquals("asia", config.currentGroup.name);
        // the next run picks its group from the synced groups
        assertEquals("asia", load().currentGroup.name);
    }

    /**
     * getBytes uses the platform charset, which is enough for this ASCII-only text.
     */
    private static ByteArrayInputStream stream(String text) {
        return new ByteArrayInputStream(text.getBytes());
    }

    /**
     * Writes the token and data object to the internal files dir under name, the shape load reads
     * from the cache.
     */
    private static void cacheConfig(String name, JSONObject data, String token) throws Exception {
        JSONObject json = new JSONObject().put("token", token).put("data", data);
        SdkCache.cache().cache(name, json.toString().getBytes(), false);
    }
}
