/*
 * Reads this app's own version name from the package manager.
 */
package com.wrq.library.util;

import android.content.Context;
import android.content.pm.PackageManager;

public class AppUtils {

    /**
     * versionName of this app's package, or "" when it cannot be read.
     */
    public static String getVersionName(Context context) {
        try {
            String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            // A package without a versionName yields null here, which is turned into "" like a
            // failed lookup, so callers never get null.
            return name == null ? "" : name;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
