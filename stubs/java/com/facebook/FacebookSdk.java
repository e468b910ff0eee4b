/*
 * Stand-in for the Facebook SDK (sign-in and analytics services, not called from here): it only
 * keeps the application context, which the app reads back to set the wallpaper.
 */
package com.facebook;

import android.content.Context;

public final class FacebookSdk {
    private static Context applicationContext;

    private FacebookSdk() {
    }

    public static void sdkInitialize(Context context) {
        applicationContext = context.getApplicationContext();
    }

    public static Context getApplicationContext() {
        return applicationContext;
    }
}
