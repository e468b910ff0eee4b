/*
 * Splash screen that decides whether catalog data must be downloaded before the home screen opens.
 * On create it empties the shared lists in CheriaKella, starts the daphrose service and checks
 * connectivity; with no connection it shows a retry dialog that repeats until a connection is
 * found. If VideoMaster already has rows it starts micka and opens gloria after 500 ms. Otherwise
 * DHKey_AGREEMENT_CIPHER runs first, then a Volley GET fetches a JSON object, and its Videos,
 * Images and GIFImages arrays are written by chained DecodeAppSettingData tasks into three tables.
 * Only the last task in that chain opens the home screen, and a failure in the request or in
 * reading the response goes back to the retry dialog.
 */
package com.velrinix.statuslyricsvideos.AriaGenaelle;

import android.app.Activity;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.velrinix.statuslyricsvideos.Ella.Doriane;
import com.velrinix.statuslyricsvideos.R;
import com.velrinix.statuslyricsvideos.anderson;
import com.velrinix.statuslyricsvideos.cathie.micka;
import com.velrinix.statuslyricsvideos.estella.Audrey.AmieSantiana;
import com.velrinix.statuslyricsvideos.estella.Audrey.CheriaKella;
import com.velrinix.statuslyricsvideos.estella.Audrey.daphrose;
import com.velrinix.statuslyricsvideos.santiana.belise;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class guelda extends Activity {

    /**
     * Used here only for the first-run row count of VideoMaster.
     */
    Doriane objDb;

    /**
     * Opened at the start of each DecodeAppSettingData background run and closed in its finally
     * block. The tasks never overlap, because each one is started from the previous task's
     * onPostExecute.
     */
    SQLiteDatabase myDatabase;
    belise objPref;
    /**
     * Tag set on the settings request so it can be identified in the queue.
     */
    private static final String TAG_REQUEST = "MY_TAG";
    private RequestQueue mVolleyQueue;
    JsonObjectRequest jsonObjRequest;
    /**
     * Set in onResponse and kept in fields because the later tasks in the chain read the Images
     * and GIF arrays after the Videos task ends.
     */
    JSONObject responseAppData;

    JSONArray jsonAppData;
    JSONArray jsonWallpapers;
    JSONArray jsonGIFImages;

    /**
     * These two strings serve both as JSON keys in the response and as the type selector of
     * DecodeAppSettingData; the GIF type uses the literal "GIFImages" for both.
     */
    String videosKey = "Videos";
    String imagesKey = "Images";
    AmieSantiana connectionDetector;
    /**
     * Stays null until the retry dialog's confirm button creates it; callHome and alertDialog
     * dismiss it only when it exists.
     */
    SweetAlertDialog pDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        // Created before any path can reach getAppSettingData, which adds to this queue.
        mVolleyQueue = Volley.newRequestQueue(this);
        objDb = new Doriane(guelda.this);
        objPref = new belise(guelda.this);

        connectionDetector = new AmieSantiana(this);

        try {
            // Each creation of the splash replaces these shared static lists with empty ones.
            CheriaKella.allAppsArrayList = new ArrayList<>();
            CheriaKella.withBannersArrayList = new ArrayList<>();
            CheriaKella.withoutBannersArrayList = new ArrayList<>();
            CheriaKella.commonAllAppsArrayList = new ArrayList<>();
        } catch (Exception e) {
        }
        /* Start Service if not already started */
        startService(new Intent(this, daphrose.class));

        // This check decides between the first attempt and the retry dialog, which does the same
        // check again when its button is pressed.
        if (connectionDetector.isConnectingToInternet()) {
            getData2();
        } else {
            alertDialog();
        }
    }

    /**
     * Also called again from the retry dialog, so it can run more than once in one splash session.
     */
    private void getData2() {
        // An empty VideoMaster counts as first run. getVideoMasterSize also returns 0 when its query
        // fails, so that case downloads as well.
        if (objDb.getVideoMasterSize() == 0) {
            new DHKey_AGREEMENT_CIPHER().execute();
            objPref.setIsFirstTimeLoading("false");
        } else {
            Log.e("Service", "Started from splash");

            // micka is started only on this path, when data is already stored.
            startService(new Intent(this, micka.class));
            callHome();
        }
    }

    /**
     * Posts to a Handler on the main thread, so the switch to gloria happens 500 ms after the call
     * and not at once.
     */
    private void callHome() {
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                // This method will be executed once the timer is over
                // Start your app main activity
                if (pDialog != null) {
                    pDialog.dismiss();
                }
                Intent localIntent = new Intent(guelda.this, gloria.class);
                startActivity(localIntent);
                // close this activity
                finish();
                // Called after startActivity and finish so the slide animations replace the
                // default transition.
                overridePendingTransition(R.anim.right_in, R.anim.left_out);
            }
        }, 500);
    }

    /**
     * The request URL is the stored download URL with the stored file name appended directly, so a
     * base of ".../data/" and a name of "app.json" give ".../data/app.json"; no separator is
     * added.
     */
    private void getAppSettingData() {
        String url = objPref.getDownloadURL();
        Uri.Builder builder = Uri.parse(url + objPref.getFileName()).buildUpon();

        // A GET with no body; Volley delivers both listeners on the main thread.
        jsonObjRequest = new JsonObjectRequest(Request.Method.GET, builder.toString(), null,
                new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject _response) {
                        try {
                            responseAppData = _response;
                            // A missing key throws here, and the catch offers the retry dialog.
                            objPref.setPrevVersion(responseAppData.getString("VersionCode"));

                            // getJSONArray throws if a key is missing or is not an array, so all
                            // three arrays must be present before any table is written.
                            jsonAppData = responseAppData.getJSONArray(videosKey);
                            jsonWallpapers = responseAppData.getJSONArray(imagesKey);
                            jsonGIFImages = responseAppData.getJSONArray("GIFImages");

                            // Videos first; the rest are chained in onPostExecute
                            new DecodeAppSettingData(jsonAppData, videosKey).execute();
                        } catch (Exception e) {
                            e.printStackTrace();
                            alertDialog();
                        }
                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // The same retry dialog is shown for every error type.
                alertDialog();

                if (error instanceof NetworkError) {
                } else if (error instanceof ServerError) {
                } else if (error instanceof AuthFailureError) {
                } else if (error instanceof ParseError) {
                } else if (error instanceof NoConnectionError) {
                } else if (error instanceof TimeoutError) {
                }
            }
        });

        // 30 s timeout, one retry and the default backoff multiplier of 1: the retry also waits
        // 30 s, so up to about 60 s pass before this error listener runs.
        jsonObjRequest.setRetryPolicy(new DefaultRetryPolicy(30000, 1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        jsonObjRequest.setTag(TAG_REQUEST);
        // Adding to the queue starts the request; the listeners above run later.
        mVolleyQueue.add(jsonObjRequest);
    }


    /**
     * One task per array. The type selects the target table, the per-element JSON key and the next
     * step in onPostExecute.
     */
    public class DecodeAppSettingData extends AsyncTask<Object, Integer, String> {

        JSONArray jsonArr;
        String type = "";

        public DecodeAppSettingData(JSONArray response, String type) {
            this.jsonArr = response;
            this.type = type;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(Object... params) {
            try {
                // Opens the file named by Doriane.DATABASE_NAME directly, apart from Doriane's own
                // static handle.
                myDatabase = openOrCreateDatabase(Doriane.DATABASE_NAME, MODE_PRIVATE, null);


                // The type is matched without regard to case.
                if (type.equalsIgnoreCase(videosKey)) {
                    String InsertImageMasterQuery = "INSERT INTO VideoMaster(VIDDS) VALUES (?);";
                    SQLiteStatement InsertImageMasterStatement = myDatabase.compileStatement(InsertImageMasterQuery);
                    JSONObject jObj;
                    // One transaction per array, replacing the table's rows. It is marked
                    // successful only after every element is stored, so a bad element rolls the
                    // whole array back.
                    myDatabase.beginTransaction();
                    try {
                        // Deleting inside the same transaction means the old rows come back if any
                        // insert fails, and on success the table mirrors the latest array.
                        myDatabase.delete("VideoMaster", null, null);
                        for (int i = 0; i < jsonArr.length(); i++) {
                            jObj = jsonArr.getJSONObject(i);
                            // The compiled statement is reused for every element, so its bindings
                            // are cleared before each new value.
                            InsertImageMasterStatement.clearBindings();
                            // Each element must hold a "Video" string; for
                            // [{"Video":"a"},{"Video":"b"}] the loop stores two rows, "a" then
                            // "b".
                            InsertImageMasterStatement.bindString(1, jObj.getString("Video"));
                            InsertImageMasterStatement.execute();
                        }
                        myDatabase.setTransactionSuccessful();

                        // The last element is read only for logging. On an empty array this
                        // throws after the transaction was marked successful, so it still commits.
                        jObj = jsonArr.getJSONObject(jsonArr.length() - 1);
                        Log.e("Smokes ", " :: " + jObj.getString("Video"));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                } else if (type.equalsIgnoreCase(imagesKey)) {
                    String InsertImageMasterQuery = "INSERT INTO WallpaperMaster(Images) VALUES (?);";
                    SQLiteStatement InsertImageMasterStatement = myDatabase.compileStatement(InsertImageMasterQuery);
                    JSONObject jObj;
                    myDatabase.beginTransaction();
                    try {
                        myDatabase.delete("WallpaperMaster", null, null);
                        for (int i = 0; i < jsonArr.length(); i++) {
                            jObj = jsonArr.getJSONObject(i);
                            InsertImageMasterStatement.clearBindings();
                            // Each wallpaper element must hold an "Image" string, stored in the
                            // Images column.
                            InsertImageMasterStatement.bindString(1, jObj.getString("Image"));
                            InsertImageMasterStatement.execute();
                        }
                        myDatabase.setTransactionSuccessful();

                        jObj = jsonArr.getJSONObject(jsonArr.length() - 1);
                        Log.e("Wallpaper ", " :: " + jObj.getString("Image"));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                } else if (type.equalsIgnoreCase("GIFImages")) {

                    String InsertImageMasterQuery = "INSERT INTO GIFImagesMaster(Images) VALUES (?);";
                    SQLiteStatement InsertImageMasterStatement = myDatabase.compileStatement(InsertImageMasterQuery);
                    JSONObject jObj;
                    myDatabase.beginTransaction();
                    try {
                        myDatabase.delete("GIFImagesMaster", null, null);
                        for (int i = 0; i < jsonArr.length(); i++) {
                            jObj = jsonArr.getJSONObject(i);
                            InsertImageMasterStatement.clearBindings();
                            // GIF elements use the key "GIFImages", the same name as the array
                            // itself.
                            InsertImageMasterStatement.bindString(1, jObj.getString("GIFImages"));
                            InsertImageMasterStatement.execute();
                        }
                        myDatabase.setTransactionSuccessful();

                        jObj = jsonArr.getJSONObject(jsonArr.length() - 1);
                        Log.e("GIFImages ", " :: " + jObj.getString("GIFImages"));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }

                // Commits if setTransactionSuccessful was reached in the branch above, otherwise
                // rolls back.
                myDatabase.endTransaction();
            } catch (Exception e) {
                e.printStackTrace();
                System.gc();
                // A failure still returns null, so onPostExecute runs and the chain goes on to the
                // next array.
                return null;
            } finally {
                Log.e("Insert ", "Success");
                myDatabase.close();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            // The fixed order is Videos, then Images, then GIFImages, then home. A type outside
            // these three ends the chain without opening home.
            if (type.equalsIgnoreCase(videosKey)) {
                new DecodeAppSettingData(jsonWallpapers, imagesKey).execute();
            } else if (type.equalsIgnoreCase(imagesKey)) {
                new DecodeAppSettingData(jsonGIFImages, "GIFImages").execute();
            } else if (type.equalsIgnoreCase("GIFImages")) {
                callHome();
            }

        }
    }

    /**
     * Runs the anderson call off the main thread with two fixed strings and the application
     * context, then starts the settings download.
     */
    public class DHKey_AGREEMENT_CIPHER extends AsyncTask<Void, Integer, String> {

        public DHKey_AGREEMENT_CIPHER() {

        }

        @Override
        protected String doInBackground(Void... args) {
            try {
                // Exceptions are caught here, so the download below starts even when this call
                // fails.
                anderson.CIPHER_TO_DHKEY_AGREEMENT_256BIT_KEYGENERATOR("oauthentication_base64_hash64", "MODE_BASE_24_PRIVATE", getApplicationContext());
            } catch (Exception e) {
                e.printStackTrace();
            }

            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // The settings request starts only after the background call has finished.
            getAppSettingData();
        }
    }

    /**
     * Dismisses any progress dialog, then shows a warning with only a confirm button, so the user
     * has no way forward except retrying.
     */
    public void alertDialog() {
        if (pDialog != null) {
            pDialog.dismiss();
        }
        new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE)
                .setTitleText("Network / Internet Problem !")
                .setContentText("Themes might not work properly!")
                .setConfirmText("Continue!")
                .showCancelButton(false)
                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sDialog) {
                        sDialog.cancel();
                        // Connectivity is checked again on each press. When it is still missing
                        // the dialog shows itself again, and when a connection is found a progress
                        // dialog covers the retried load.
                        if (connectionDetector.isConnectingToInternet()) {
                            ProgressDialog();
                            getData2();
                        } else {
                            alertDialog();
                        }
                    }
                })
                .show();
    }
    /**
     * The user cannot cancel this dialog; it stays up until the retry dialog shows again or home
     * opens.
     */
    public void ProgressDialog() {
        pDialog = new SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE);
        // Sets the colour of the progress bar.
        pDialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
        pDialog.setTitleText("Loading");
        pDialog.setCancelable(false);
        pDialog.show();
    }
}
