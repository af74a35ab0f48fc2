/*
 * Uses the loaded SdkConfig to start modules. initAdirect calls one fixed module, initGroups
 * passes each refer item to the module of the same name, and initPending starts every module still
 * marked 0 in initStatus and records the outcome. Each module's failure is caught on its own, so
 * the rest still run.
 */
package com.support.google;

import android.content.Context;

import com.android.common.SdkLog;

import java.lang.reflect.Method;
import java.util.ArrayList;

/**
 * Starts the optional SDK modules through their com.support.&lt;name&gt;.Init classes by reflection.
 */
public final class SdkInitializer {
    public static SdkListener initializer;

    public static void initAdirect(Context context) {
        try {
            Class cls = Class.forName("com.support.adirect.Init");
            Method init = cls.getDeclaredMethod("init", Context.class);
            init.setAccessible(true);
            init.invoke(null, context);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void initGroups(Context context) {
        SdkConfig config = SdkConfig.getInstance();
        ArrayList<SdkConfig.ReferItem> list = config.referItems;
        if (list.size() > 0) {
            for (SdkConfig.ReferItem item : list) {
                String className = "com.support.%s.Init";
                try {
                    // The refer item's name fills the class name, and that class's init must take
                    // both the context and the item.
                    Method init = Class.forName(String.format(className, item.name)).getDeclaredMethod("init", Context.class, SdkConfig.ReferItem.class);
                    init.setAccessible(true);
                    init.invoke(null, context, item);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Must run after SdkConfig has parsed the config, since that parsing is what adds entries with
     * status 0. Each pending module's init runs first, then support; a Boolean true gives 1 and
     * anything else gives 2. Both exceptions and errors, such as a failing class initializer, end
     * in status 2. put only replaces values of existing keys, so iterating the key set stays
     * valid.
     */
    public static void initPending(Context context) {
        for (String pkg : SdkConfig.initStatus.keySet()) {
            String className = "com.support.%s.Init";
            try {
                if (SdkConfig.initStatus.get(pkg) == 0) {
                    Class cls = Class.forName(String.format(className, pkg));
                    Method init = cls.getDeclaredMethod("init", Context.class);
                    init.setAccessible(true);
                    init.invoke(null, context);
                    Method support = cls.getDeclaredMethod("support");
                    support.setAccessible(true);
                    Object supported = support.invoke(null);
                    if (supported instanceof Boolean && ((Boolean) supported).booleanValue()) {
                        SdkConfig.initStatus.put(pkg, 1);
                    } else {
                        SdkConfig.initStatus.put(pkg, 2);
                    }
                }
            } catch (Exception | Error error) {
                SdkLog.log("Init#fails " + pkg + " : " + error.getMessage());
                SdkConfig.initStatus.put(pkg, 2);
            }
        }
    }
}
