/*
 * Application class that stores its context and instance in static fields at startup, then has
 * Doriane run createDatabase.
 */
package com.velrinix.statuslyricsvideos;

import android.app.Application;
import android.content.Context;

import com.android.volley.RequestQueue;
import com.velrinix.statuslyricsvideos.Ella.Doriane;

public class Asta extends Application {
    Doriane objDb;
    private static Context mContext;
    private static Asta mInstance;
    private RequestQueue mRequestQueue;

    //This method will be called when the application will be Created.
    public void onCreate() {
        super.onCreate();

        // Any exception is printed and swallowed, so startup continues even if database creation
        // fails.
        try {
            mContext = getApplicationContext();
            mInstance = this;
            objDb = new Doriane(getApplicationContext());
            objDb.createDatabase();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
