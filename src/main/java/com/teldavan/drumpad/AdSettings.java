/*
 * Reads and writes boolean flags in one private preferences file. Every getter returns false when
 * its key was never written. Every setter writes with commit, which returns only after the value
 * is stored, so a read right after a setter sees the new value.
 */
package com.teldavan.drumpad;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The ad and purchase settings, kept in their own preferences file: VIP, ads removed, the
 * purchased packages by index, whether the first launch is done, and the numbered ad flags.
 */
public class AdSettings {

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("AdSettings", Context.MODE_PRIVATE);
    }

    public static boolean isVip(Context context) {
        return prefs(context).getBoolean("vip", false);
    }

    public static void setVip(Context context, boolean vip) {
        prefs(context).edit().putBoolean("vip", vip).commit();
    }

    public static boolean isAdsRemoved(Context context) {
        return prefs(context).getBoolean("ads_removed", false);
    }

    public static void setAdsRemoved(Context context, boolean removed) {
        prefs(context).edit().putBoolean("ads_removed", removed).commit();
    }

    /**
     * The key is the prefix followed by the decimal index, so index 3 reads "package_unlocked3".
     * Each index has its own flag, and an index that was never set reads as locked.
     */
    public static boolean isPackageUnlocked(Context context, int packageIndex) {
        return prefs(context).getBoolean("package_unlocked" + packageIndex, false);
    }

    public static void setPackageUnlocked(Context context, int packageIndex, boolean unlocked) {
        prefs(context).edit().putBoolean("package_unlocked" + packageIndex, unlocked).commit();
    }

    /**
     * True until setFirstLaunchDone has stored true.
     */
    public static boolean isFirstLaunch(Context context) {
        // The stored flag is negated: a fresh install has no key, reads false, and so reports a
        // first launch.
        return !prefs(context).getBoolean("first_launch_done", false);
    }

    public static void setFirstLaunchDone(Context context, boolean done) {
        prefs(context).edit().putBoolean("first_launch_done", done).commit();
    }

    public static void setAdFlag(Context context, int flag, boolean value) {
        prefs(context).edit().putBoolean("ad_flag" + flag, value).commit();
    }
}
