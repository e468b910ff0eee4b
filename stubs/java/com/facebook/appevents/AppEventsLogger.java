/* Stand-in for the Facebook SDK's analytics logger: app events are not sent from here. */
package com.facebook.appevents;

import android.content.Context;

public class AppEventsLogger {
    public static void activateApp(Context context) {
    }
}
