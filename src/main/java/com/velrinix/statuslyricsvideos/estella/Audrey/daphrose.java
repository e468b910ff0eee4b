/*
 * When created, records the icon base address in CheriaKella and sends one Volley GET for the
 * more-apps JSON. The response's "Apps" array is sorted into CheriaKella's static lists. The
 * success path and the error path both call stopSelf, so the service ends after this one request
 * whatever comes back. onBind returns null, so it runs only as a started service.
 */
package com.velrinix.statuslyricsvideos.estella.Audrey;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.velrinix.statuslyricsvideos.R;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Started service that loads the promoted-apps list from the content server into CheriaKella's
 * lists, then stops itself.
 */
public class daphrose extends Service {

    @Override
    public void onCreate() {
        super.onCreate();
        CheriaKella.PreviewURL = getString(R.string.app_icon_url);
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, getString(R.string.more_apps_url), null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            // A missing "Apps" array, or a missing field in one entry, stops
                            // parsing at that point. Entries added before it stay in the lists,
                            // and the service still stops.
                            addApps(response.getJSONArray("Apps"));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        stopSelf();
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                stopSelf();
            }
        });
        Volley.newRequestQueue(this).add(request);
    }

    /** Each app goes to the full list, to the list with or without a banner, and, unless it is this app, to the common list. */
    private void addApps(JSONArray apps) throws Exception {
        for (int i = 0; i < apps.length(); i++) {
            JSONObject app = apps.getJSONObject(i);
            Lysenerree item = new Lysenerree(app.getString("AppName"), app.getString("PackageName"), app.getString("Icon"));
            // The lists are only appended to here, never cleared, so each run of the service adds
            // its entries again.
            CheriaKella.allAppsArrayList.add(item);
            // An absent "Banner" reads as an empty string, so that app goes to the list without
            // banners.
            if (app.optString("Banner").isEmpty()) {
                CheriaKella.withoutBannersArrayList.add(item);
            } else {
                CheriaKella.withBannersArrayList.add(item);
            }
            // Comparing each entry with this app's own package keeps the running app out of the
            // common list.
            if (!item.getPackageName().equals(getPackageName())) {
                CheriaKella.commonAllAppsArrayList.add(item);
            }
        }
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
