/*
 * Keeps the app's remote configuration in one shared instance. load picks a country group, then
 * reads a cached config and checks it against its token; if that fails it falls back to
 * readAssetConfig, and it hands the checked data object to applyConfig. applyConfig fills the
 * public fields and the ad, app, payment, analytics and refer collections, and the nested config
 * classes parse their own JSON entries. Parsing an analytics, sns, payment or ad source entry
 * registers its module name in initStatus with 0, which SdkInitializer reads later. sync lets a
 * new group list replace the chosen group and tells the caller whether the choice changed.
 */
package com.support.google;

import android.content.Context;
import android.content.pm.PackageManager;
import android.util.SparseArray;

import com.android.common.SdkCache;
import com.android.common.SdkEnv;
import com.android.common.SdkLog;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class SdkConfig {
    /**
     * getInstance returns this shared object, although the public constructor still allows
     * separate instances.
     */
    private static final SdkConfig instance = new SdkConfig();
    // module name -> 0 pending, 1 initialised and supported, 2 failed or unsupported
    public static HashMap<String, Integer> initStatus = new HashMap();
    /**
     * Set once by load from an md5 of a prefix, the package name and the version code, so each app
     * version uses its own cache entries.
     */
    private String groupFileName;
    String configFileName;
    /**
     * The checked "data" object that load passes to applyConfig, or null when neither the cache
     * nor the fallback passed the token check.
     */
    public JSONObject dataJson;
    public String dataText;
    public int apiVersion;
    public int pubVersion;
    /**
     * initTypeIds creates an id list for each of types 1, 2 and 3.
     */
    public SparseArray<ArrayList<Integer>> typeIds;
    public int appId;
    public String share;
    public String backHomeAd;
    public String uid;
    public SnsConfig sns;
    public SparseArray<AppConfig> apps;
    public ArrayList<AnalyseConfig> analyseList;
    public ConcurrentHashMap<String, AdConfig> bannerAds;
    public ConcurrentHashMap<String, AdConfig> fullAds;
    public ConcurrentHashMap<String, NativeAdConfig> nativeAds;
    public ConcurrentHashMap<String, AdConfig> videoAds;
    /**
     * The group chosen by the latest pickGroup call; sync compares the new choice against it to
     * detect a change.
     */
    CountryGroup currentGroup;
    public String stats;
    /**
     * Filled in reverse order of the comma-separated "domain" value.
     */
    public ArrayList<String> domains;
    public PaymentConfig payment;
    public ArrayList<ReferItem> referItems;
    public MoreLink moreLink;
    /**
     * Holds only ids that also exist in apps, in the order the "more" value gives them.
     */
    public ArrayList<Integer> moreAppIds;

    public SdkConfig() {
        this.backHomeAd = null;
        this.typeIds = new SparseArray<ArrayList<Integer>>();
        this.moreAppIds = new ArrayList<Integer>();
        this.analyseList = new ArrayList<AnalyseConfig>();
        this.bannerAds = new ConcurrentHashMap<String, AdConfig>();
        this.videoAds = new ConcurrentHashMap<String, AdConfig>();
        this.fullAds = new ConcurrentHashMap<String, AdConfig>();
        this.nativeAds = new ConcurrentHashMap<String, NativeAdConfig>();
        this.domains = new ArrayList<String>();
        this.apps = new SparseArray<AppConfig>();
        this.referItems = new ArrayList<ReferItem>();
        this.initTypeIds();
    }

    public static SdkConfig getInstance() {
        return instance;
    }

    /**
     * Parses a group list from the stream, picks a group and caches the list under the group file
     * name. It returns true only when the new group has a higher version or a different name.
     * Before any group is chosen the old values are 0 and an empty name, so a first group eu with
     * version 3 gives true, and reading eu version 3 again gives false. Any exception is printed
     * and gives false. The config data itself is not reloaded here.
     */
    public final boolean sync(InputStream stream) {
        boolean ret = false;
        String text = SdkCache.readText(stream);

        try {
            SdkLog.log("SdkConfig#sync group " + text);
            if (text != null) {
                JSONObject json = new JSONObject(text);
                int oldVersion = currentGroup == null ? 0 : currentGroup.version;
                String oldName = currentGroup == null ? "" : currentGroup.name;
                this.pickGroup(json);
                SdkCache.cache().cache(this.groupFileName, json.toString().getBytes(), false);
                if (oldVersion < currentGroup.version || !oldName.equals(currentGroup.name)) {
                    ret = true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return ret;
    }

    /**
     * Walks arrays and objects depth first and appends the string form of every scalar value,
     * creating the list when it is null. Object keys are never added, so renaming a key leaves the
     * token unchanged. The order of values follows JSON iteration, which is why computeToken sorts
     * them.
     */
    private static ArrayList<String> collectLeaves(Object object, ArrayList<String> list) {
        if (list == null) {
            list = new ArrayList<String>();
        }

        if (object instanceof JSONArray) {
            JSONArray arr = (JSONArray) object;
            int count = arr.length();

            for (int i = 0; i < count; ++i) {
                try {
                    collectLeaves(arr.get(i), list);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        } else if (object instanceof JSONObject) {
            JSONObject json = (JSONObject) object;
            Iterator keys = json.keys();

            while (keys.hasNext()) {
                try {
                    collectLeaves(json.get((String) keys.next()), list);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        } else {
            list.add(object.toString());
        }

        return list;
    }

    // md5 of the package name and all sorted leaf values of the config
    public static String computeToken(JSONObject jsonObject) {
        ArrayList list = collectLeaves(jsonObject, null);
        // Sorting makes the token independent of key order, and the comparison is by string. With
        // package com.x and data {"a":"v","n":[2,10]}, the leaves v, 2 and 10 sort to 10, 2, v,
        // and the hashed text is com.x_102v.
        Collections.sort(list, new StringComparator());
        StringBuffer buffer = new StringBuffer();
        String name = SdkEnv.env().packageName;
        buffer.append(name);
        buffer.append("_");
        Iterator iterator = list.iterator();

        while (iterator.hasNext()) {
            String item = (String) iterator.next();
            buffer.append(item);
        }

        return SdkEnv.md5(buffer.toString());
    }

    /**
     * Synchronized so that concurrent adds to the shared lists don't interleave. The type must be
     * 1, 2 or 3, the only keys initTypeIds creates.
     */
    public final synchronized void addTypeId(int type, int id) {
        this.typeIds.get(type).add(id);
    }

    public final void initTypeIds() {
        this.typeIds.put(2, new ArrayList());
        this.typeIds.put(1, new ArrayList());
        this.typeIds.put(3, new ArrayList());
    }

    /**
     * Returns the stored list itself, so ids added later by addTypeId show up in it; other types
     * give null.
     */
    public final ArrayList<Integer> getTypeIds(int type) {
        return this.typeIds.get(type);
    }

    /**
     * Does its work only on the first call, because configFileName is set here and checked on
     * entry. When a cached group file exists, it restores the group choice and trusts the cached
     * config only if its token matches computeToken of its data. A mismatch or any read or parse
     * failure falls back to readAssetConfig, and so does the case with no cached group file.
     * applyConfig runs in every case and does nothing when it is given null.
     */
    public final void load(Context context) {
        if (this.configFileName == null) {
            String pkgName = SdkEnv.env().packageName;
            int version = SdkEnv.env().versionCode;
            String suff = pkgName + version;
            this.configFileName = SdkEnv.md5("config_" + suff);
            this.groupFileName = SdkEnv.md5("group_" + suff);
            SdkLog.log("config file: " + this.configFileName);
            SdkLog.log("group file: " + this.groupFileName);
            if (SdkCache.cache().has(this.groupFileName, false)) {
                String groupText = SdkCache.cache().readText(this.groupFileName, false, false);

                try {
                    JSONObject groupJson = new JSONObject(groupText);
                    this.pickGroup(groupJson);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                try {
                    String configText = SdkCache.cache().readText(this.configFileName, false, false);
                    JSONObject json = new JSONObject(configText);
                    this.dataJson = json.getJSONObject("data");
                    String token = json.getString("token");
                    String ourToken = computeToken(this.dataJson);
                    if (!token.equals(ourToken)) {
                        // readAssetConfig also writes the group list and the chosen entry back to
                        // the cache, so the next launch reads those.
                        this.dataJson = this.readAssetConfig();
                        SdkLog.log("error: " + token + " : " + ourToken);
                    } else {
                        SdkLog.log("Config#read from cache success");
                    }
                } catch (Exception e) {
                    e.printStackTrace();

                    try {
                        this.dataJson = this.readAssetConfig();
                        SdkLog.log("Config#read from asset success");
                    } catch (Exception e2) {
                        e2.printStackTrace();
                        this.dataJson = null;
                    }
                }
            } else {
                this.dataJson = this.readAssetConfig();
            }

            this.applyConfig(context, this.dataJson);
        }
    }

    /**
     * Reads text under the config file name with the first flag true, unlike the cache reads in
     * load. The text must hold a "groups" object plus one entry per group name, each with "data"
     * and "token". The groups and the chosen entry are cached before the token is checked. The
     * data is returned only when the token matches; a mismatch or any exception, including no
     * group being chosen, gives null.
     */
    private JSONObject readAssetConfig() {
        JSONObject ret = null;
        String text = SdkCache.cache().readSecureText(this.configFileName, true, false);

        try {
            JSONObject total = new JSONObject(text);
            JSONObject groups = total.getJSONObject("groups");
            CountryGroup group = this.pickGroup(groups);
            SdkCache.cache().cache(this.groupFileName, groups.toString().getBytes(), false);
            JSONObject json = total.getJSONObject(group.name);
            SdkCache.cache().cache(this.configFileName, json.toString().getBytes(), false);
            JSONObject data = json.getJSONObject("data");
            String token = json.getString("token");
            String ourToken = computeToken(data);
            if (!token.equals(ourToken)) {
                SdkLog.log("error: your " + token + " : but " + ourToken);
            } else {
                ret = data;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return ret;
    }

    // picks the group whose countries contain the device country, else the "default" group
    private CountryGroup pickGroup(JSONObject json) throws JSONException {
        String groupName = "";
        HashMap groups = new HashMap();
        Iterator keys = json.keys();

        while (keys.hasNext()) {
            String key = (String) keys.next();
            if (key.equals("default")) {
                groupName = json.getString(key);
            } else {
                JSONObject info = json.getJSONObject(key);
                groups.put(key, new CountryGroup(key, info));
            }
        }

        String country = SdkEnv.env().country;
        SdkLog.log("config#c code: " + country);
        CountryGroup ret = null;
        Iterator names = groups.keySet().iterator();

        while (names.hasNext()) {
            String key = (String) names.next();
            CountryGroup group = (CountryGroup) groups.get(key);
            if (group.countries.contains(country)) {
                ret = group;
                break;
            }
        }

        if (ret == null) {
            ret = (CountryGroup) groups.get(groupName);
        }

        if (ret == null) {
            SdkLog.log("Config#no group found");
        } else {
            SdkLog.log("Config#group " + ret.name);
        }

        this.currentGroup = ret;
        return ret;
    }

    /**
     * Copies values from the data object into the fields, with defaults of 5 for v_api, 1 for
     * v_pub, 0 for appid and "0" for uid. Domains, apps, more ids and refer items are cleared and
     * rebuilt on each call. The ad maps are rebuilt only when an "ads" object exists, and sns only
     * when its key is present; otherwise the earlier values stay. analyseList is appended to
     * without being cleared. apps must be filled before "more" is read, because more ids are kept
     * only for apps present there.
     */
    final void applyConfig(Context context, JSONObject json) {
        if (json != null) {
            this.apiVersion = json.optInt("v_api", 5);
            this.pubVersion = json.optInt("v_pub", 1);
            this.appId = json.optInt("appid", 0);
            this.share = json.optString("share");
            this.uid = json.optString("uid", "0");
            this.stats = json.optString("stats", "");
            JSONArray node = json.optJSONArray("analyse");
            if (node != null) {
                for (int i = 0; i < node.length(); ++i) {
                    JSONObject obj = node.optJSONObject(i);
                    this.analyseList.add(new AnalyseConfig(obj));
                }
            }

            this.payment = new PaymentConfig(json.optJSONObject("payment"));
            JSONObject data = json.optJSONObject("data");
            if (data != null) {
                this.dataText = data.toString();
            }

            String domain = json.optString("domain", null);
            this.domains.clear();
            if (domain != null) {
                // With domain "a, b,c", the parts are trimmed and added last first, giving c, b,
                // a.
                String[] parts = domain.split(",");
                int j = parts.length - 1;

                while (j >= 0) {
                    this.domains.add(parts[j].trim());
                    --j;
                }
            }

            this.apps.clear();
            JSONObject apps = json.optJSONObject("apps");
            if (apps != null) {
                Iterator appKeys = apps.keys();
                PackageManager pm = context.getPackageManager();

                while (appKeys.hasNext()) {
                    try {
                        String k = (String) appKeys.next();
                        AppConfig info = new AppConfig();
                        JSONObject obj = apps.getJSONObject(k);
                        info.name = obj.optString("name");
                        info.summary = obj.optString("summary");
                        info.packageName = obj.optString("package");
                        info.icon = obj.optString("icon");
                        info.banner = obj.optString("banner");
                        info.cover = obj.optString("cover");
                        info.desc = obj.optString("desc");
                        info.url = obj.optString("url");
                        info.action = obj.optString("action");
                        info.appId = obj.optInt("appid");
                        // Only apps that are not installed on the device are kept, keyed by the
                        // numeric key; a key that is not an integer throws, and the catch skips
                        // that entry.
                        if (info.isUninstalled(pm)) {
                            this.apps.put(Integer.parseInt(k), info);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            JSONObject dataJson = json.optJSONObject("data");
            if (dataJson != null) {
                // MoreLink reads its label and url from the same nested data object whose text is
                // kept in dataText.
                this.moreLink = new MoreLink(dataJson);
            }

            // optString gives an empty string when "more" is missing, so the split yields one
            // empty item, which fails to parse and is skipped.
            String more = json.optString("more");
            this.moreAppIds.clear();
            if (more != null) {
                String[] ids = more.split(",");
                int count = ids.length;

                for (int i = 0; i < count; ++i) {
                    String item = ids[i].trim();

                    try {
                        int id = Integer.parseInt(item);
                        if (this.apps.get(id) != null) {
                            this.moreAppIds.add(id);
                        }
                    } catch (Exception e) {
                        // entries that are not numbers are skipped
                    }
                }
            }

            JSONObject ads = json.optJSONObject("ads");
            if (ads != null) {
                JSONObject nativeJson = ads.optJSONObject("native");
                this.nativeAds.clear();
                String nativeKey;
                if (nativeJson != null) {
                    Iterator nativeKeys = nativeJson.keys();

                    while (nativeKeys.hasNext()) {
                        nativeKey = (String) nativeKeys.next();
                        JSONObject jsonItem = nativeJson.optJSONObject(nativeKey);
                        if (jsonItem != null) {
                            NativeAdConfig nativeConfig = new NativeAdConfig(nativeKey);
                            nativeConfig.parse(jsonItem);
                            // Disabled placements are left out of the map, including those whose
                            // source list came out empty.
                            if (nativeConfig.enabled) {
                                this.nativeAds.put(nativeKey, nativeConfig);
                            }
                        }
                    }
                }

                parseAdMap(ads.optJSONObject("banner"), this.bannerAds);
                parseAdMap(ads.optJSONObject("full"), this.fullAds);
                parseAdMap(ads.optJSONObject("video"), this.videoAds);
                // Null when the ads object has no backHomeAd entry.
                this.backHomeAd = ads.optString("backHomeAd", null);
            }

            if (json.has("sns")) {
                this.sns = new SnsConfig(json.optJSONObject("sns"));
            }

            this.referItems.clear();
            if (json != null) {
                // json is reused here for the refer object; each key becomes a ReferItem whose url
                // is the value as a string.
                json = json.optJSONObject("refer");
                if (json != null) {
                    Iterator referKeys = json.keys();

                    while (referKeys.hasNext()) {
                        String key = (String) referKeys.next();
                        ReferItem ref = new ReferItem(key, json.optString(key));
                        this.referItems.add(ref);
                    }
                }
            }
        }

    }

    /**
     * Gives "{}" when no data object was applied, so callers still get JSON object text.
     */
    public final String getDataText() {
        return this.dataText == null ? "{}" : this.dataText;
    }

    /**
     * Clears the map even when json is null, so an ads object without this kind removes all of its
     * placements; only enabled entries are added.
     */
    private static void parseAdMap(JSONObject json, ConcurrentHashMap<String, AdConfig> map) {
        map.clear();
        if (json != null) {
            Iterator keys = json.keys();

            while (keys.hasNext()) {
                String key = (String) keys.next();
                JSONObject jsonItem = json.optJSONObject(key);
                if (jsonItem != null) {
                    AdConfig adConfig = new AdConfig(key);
                    adConfig.parse(jsonItem);
                    if (adConfig.enabled) {
                        map.put(key, adConfig);
                    }
                }
            }
        }

    }

    public static class ReferItem {
        public String name;
        public String url;

        public ReferItem(String name, String url) {
            this.name = name;
            this.url = url;
        }
    }

    public static final class MoreLink {
        public String moreLabel;
        public String moreUrl;

        public MoreLink(JSONObject json) {
            this.moreLabel = json.optString("more-label");
            this.moreUrl = json.optString("more-url");
        }
    }


    public static final class SnsConfig {
        public String api;

        public String inviteUrl;
        public String invitePreviewUrl;
        public String likeUrl;
        public String leaderBoardUrl;

        public SnsConfig(JSONObject json) {
            if (json != null) {
                this.api = json.optString("api");
                // The api name is registered with status 0 so that SdkInitializer.initPending
                // tries to start it.
                SdkConfig.initStatus.put(this.api, 0);
                this.inviteUrl = json.optString("invite_url");
                this.invitePreviewUrl = json.optString("invite_preview_url");
                this.likeUrl = json.optString("like_url");
                this.leaderBoardUrl = json.optString("leader_board_url");
            }

        }
    }

    public static final class PaymentConfig {
        public HashMap<String, PaymentFee> fees;
        public String channel;
        public String key;
        public String id;

        public PaymentConfig(JSONObject json) {
            this.fees = new HashMap(6);
            if (json != null) {
                try {
                    Iterator keys = json.keys();
                    // Only the first key of the payment object is used, as the channel name. An
                    // empty object makes next throw, which the catch prints, leaving channel null
                    // and fees empty.
                    this.channel = (String) keys.next();
                    SdkConfig.initStatus.put(this.channel, 0);
                    json = json.optJSONObject(this.channel);
                    this.key = json.optString("key");
                    this.id = json.optString("id");
                    keys = json.keys();

                    // String entries such as key and id give null from optJSONObject, so only
                    // object entries become fees, keyed by their name.
                    while (keys.hasNext()) {
                        String key = (String) keys.next();
                        JSONObject jsonItem = json.optJSONObject(key);
                        if (jsonItem != null) {
                            PaymentFee fee = new PaymentFee(jsonItem);
                            this.fees.put(key, fee);
                            SdkLog.log("Payment#fee " + key + " feename " + fee.name);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }

        public static final class PaymentFee {
            public String name;
            public int price;
            public boolean repeatable;

            public PaymentFee(JSONObject json) {
                if (json != null) {
                    this.name = json.optString("feename");
                    // A repeat of exactly 1 makes the fee repeatable; any other value or a missing
                    // key gives false.
                    this.repeatable = json.optInt("repeat") == 1;
                    this.price = json.optInt("price");
                }

            }
        }
    }

    public static final class AnalyseConfig {
        public String api;

        public String id;

        public String key;

        public String secret;

        public boolean trackAd;

        public AnalyseConfig(JSONObject json) {
            if (json != null) {
                this.api = json.optString("api");
                // Like the other module entries, the api name is registered with status 0;
                // track_ad defaults to false.
                SdkConfig.initStatus.put(this.api, 0);
                this.id = json.optString("id");
                this.key = json.optString("key");
                this.trackAd = json.optBoolean("track_ad", false);
                this.secret = json.optString("secret");
            }

        }
    }

    public static class AdConfig {
        public boolean cache;
        public boolean enabled;
        public boolean loadAll;
        public String placement2;
        public ArrayList<AdConfig.AdSource> sources = new ArrayList<AdSource>();

        public AdConfig(String placement) {
            this.placement2 = placement;
        }

        /**
         * Sources are read only when enable is true, and each object in ids becomes a source
         * through newSource. With no source the config is switched off; otherwise sources are
         * sorted by ascending priority, so priorities 3 and 1 end up in the order 1, 3. Sources
         * are appended, so parsing the same instance twice extends the list.
         */
        public void parse(JSONObject json) {
            this.enabled = json.optBoolean("enable");
            if (this.enabled) {
                this.loadAll = json.optBoolean("load-all");
                this.cache = json.optBoolean("cache");
                JSONArray ids = json.optJSONArray("ids");
                int len = ids == null ? 0 : ids.length();

                for (int i = 0; i < len; ++i) {
                    JSONObject sourceJson = ids.optJSONObject(i);
                    if (sourceJson != null) {
                        AdSource source = this.newSource();
                        source.parse(sourceJson);
                        this.sources.add(source);
                    }
                }

                if (this.sources.size() == 0) {
                    this.enabled = false;
                } else {
                    Collections.sort(this.sources, new PriorityComparator(this));
                }
            }

        }

        /**
         * NativeAdConfig overrides this factory so that the shared parse loop creates its own
         * source type.
         */
        protected AdSource newSource() {
            return new AdSource(this.placement2);
        }

        public static class AdSource {
            public String placement;

            public String platform;

            public String id;

            public int priority;

            public int width;

            public int height;

            public AdSource(String placement) {
                this.placement = placement;
            }

            public void parse(JSONObject json) {
                this.platform = json.optString("platform");
                // Each source's platform name is registered with status 0 for initPending.
                SdkConfig.initStatus.put(this.platform, 0);
                this.id = json.optString("id");
                this.priority = json.optInt("priority");
                this.width = json.optInt("width");
                this.height = json.optInt("height");
            }
        }

        static final class PriorityComparator implements Comparator {
            final AdConfig config;

            PriorityComparator(AdConfig config) {
                this.config = config;
            }

            @Override
            public final int compare(Object a, Object b) {
                AdSource left = (AdSource) a;
                AdSource right = (AdSource) b;
                // Lower priority values sort first.
                return left.priority - right.priority;
            }
        }
    }

    public static final class NativeAdConfig extends AdConfig {
        public int maxCount;

        public NativeAdConfig(String placement) {
            super(placement);
        }

        @Override
        public final void parse(JSONObject json) {
            super.parse(json);
            if (this.enabled) {
                // max-count defaults to 1 and is read only for enabled configs; a disabled config
                // keeps 0.
                this.maxCount = json.optInt("max-count", 1);
            }

        }

        @Override
        protected final AdConfig.AdSource newSource() {
            return new NativeAdConfig.NativeAdSource(this.placement2);
        }

        public static final class NativeAdSource extends AdConfig.AdSource {
            public int count;
            public int timeoutMillis;
            public boolean advance;

            private float smallClickRate;

            public NativeAdSource(String placement) {
                super(placement);
            }

            @Override
            public final void parse(JSONObject json) {
                super.parse(json);
                this.count = json.optInt("count");
                this.advance = json.optBoolean("advance");
                // timeout is given in seconds and defaults to 10, so the default becomes 10000 ms.
                this.timeoutMillis = json.optInt("timeout", 10) * 1000;
                // small-click-rate is a whole percentage, so 25 becomes 0.25.
                this.smallClickRate = (float) json.optInt("small-click-rate") / 100.0F;
            }

            /**
             * Math.random returns values in [0, 1), so a rate of 0 never gives true, 0.25 gives
             * true about a quarter of the time, and 1 always does.
             */
            public final boolean rollSmallClick() {
                return Math.random() < (double) this.smallClickRate;
            }
        }
    }

    public static final class AppConfig {
        public String name;
        public String summary;
        public String packageName;
        public String icon;
        public String banner;
        public String cover;
        public String desc;
        public String url;
        public String action;
        public int appId;

        /**
         * Any exception from getPackageInfo, such as an unknown package, counts as not installed.
         */
        public final boolean isUninstalled(PackageManager pm) {
            boolean ret = false;

            try {
                pm.getPackageInfo(this.packageName, 0);
            } catch (Exception e) {
                ret = true;
            }

            return ret;
        }

        public final String getTargetUrl() {
            // A url longer than five characters after trimming is used; otherwise, for example
            // with "http", the package name is returned.
            return this.url != null && this.url.trim().length() > 5 ? this.url : this.packageName;
        }
    }

    /**
     * An inner class holding a group's name, its countries each followed by a comma, and its
     * version from "v". A missing "v" throws into the catch after countries is set, leaving
     * version 0.
     */
    final class CountryGroup {
        public String name;

        public String countries;
        public int version;

        public CountryGroup(String name, JSONObject json) {
            this.name = name;

            try {
                JSONArray list = json.optJSONArray("countries");
                if (list != null) {
                    StringBuffer joined = new StringBuffer();
                    int i = 0;

                    while (true) {
                        if (i >= list.length()) {
                            this.countries = joined.toString();
                            break;
                        }

                        joined.append(list.getString(i)).append(",");
                        ++i;
                    }
                } else {
                    this.countries = "";
                }

                this.version = json.getInt("v");
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Natural String order, so "10" sorts before "9".
     */
    static final class StringComparator implements Comparator {
        StringComparator() {
        }

        @Override
        public final int compare(Object a, Object b) {
            return ((String) a).compareTo((String) b);
        }
    }
}
