/*
 * Runs as a started background service that downloads one JSON document and copies three string
 * lists from it into local SQLite tables. The Volley GET request goes to a URL built from two
 * preference values. Its success listener saves "VersionCode" back into preferences, keeps the
 * "Videos", "Images" and "GIFImages" arrays in fields, and starts the first DecodeLatestData task.
 * Each task's onPostExecute starts the next one with the next stored array, so the three imports
 * run strictly one after another and the last one stops the service. A failed request or a missing
 * key stops the service without any import.
 */
package com.velrinix.statuslyricsvideos.cathie;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.util.Log;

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
import com.velrinix.statuslyricsvideos.estella.Audrey.AmieSantiana;
import com.velrinix.statuslyricsvideos.santiana.belise;

import org.json.JSONArray;
import org.json.JSONObject;

public class micka extends Service {

    belise objPref;
    public String CurveMastersuccess = "1";
    AmieSantiana amieSantiana;
    JsonObjectRequest jsonObjRequest;
    String AppDataSuccess;
    JSONObject responseAppData;
    /**
     * Set together in the success listener before the first task starts; jsonWallpapers and
     * jsonGIFImages are read only later, from onPostExecute.
     */
    JSONArray jsonThemeData, jsonWallpapers,jsonGIFImages;
    AsyncTask<Void, Void, Void> mRegisterTask;
    /**
     * Shared by every DecodeLatestData task. Each task opens it at the start of doInBackground and
     * closes it in that method's finally block. The next task is only created in onPostExecute,
     * after that close, so two tasks never hold it at once.
     */
    SQLiteDatabase myDatabase;
    Doriane objDb;
    public static String name = "";
    public static String email = "";
    private static final String TAG_REQUEST = "MY_TAG";
    String TodayTrandingSuccess ;
    private RequestQueue mVolleyQueue;

    /**
     * Android creates services through a public no-argument constructor, so setup happens in
     * onCreate rather than here.
     */
    public micka(){

    }

    @Override
    public void onCreate() {
        super.onCreate();
        Log.e("Service", "Created");
        objPref = new belise(this);
        objDb = new Doriane(this);
        // A new Volley queue is made for each creation of the service, used only for the single
        // request in getData() and stopped in onDestroy.
        mVolleyQueue = Volley.newRequestQueue(this);
        getData();

    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        Log.e("Service", "Bind");
        return null;
    }
    @Override
    public void onDestroy() {
        Log.e("Service", "Destroyed");
        // Stops this instance's queue so that its dispatcher threads do not outlive the service.
        mVolleyQueue.stop();
        super.onDestroy();
        stopSelf();
    }


    /**
     * The request URL is the plain concatenation of the stored download URL and file name, so the
     * first value must already end with any needed separator; a base of "data/" and a name of
     * "list.json" give "data/list.json".
     */
    private void getData() {
        String url = objPref.getDownloadURL();
        Uri.Builder buildURL = Uri.parse(url + objPref.getFileName()).buildUpon();
        jsonObjRequest = new JsonObjectRequest(Request.Method.GET, buildURL.toString(), null, new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject response) {
                try {
                    // Saved before the arrays are read, so the version is kept even when a later
                    // getJSONArray throws and the service stops.
                    objPref.setCurrentVersion(response.getString("VersionCode"));
                    jsonThemeData = response.getJSONArray("Videos");
                    jsonWallpapers = response.getJSONArray("Images");
                    jsonGIFImages = response.getJSONArray("GIFImages");
                    // Only the Videos import starts here. Images and GIFImages are started later
                    // from onPostExecute, which reads the fields set just above. If any of the
                    // three arrays is missing, the exception is caught, no import runs and the
                    // service stops.
                    new DecodeLatestData(jsonThemeData,"Videos").execute();
                } catch (Exception ex) {
                    ex.printStackTrace();
                    stopSelf();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Any Volley failure, whatever its type, stops the service at once, and the tables
                // keep their old rows.
                stopSelf();
                if (error instanceof NetworkError || error instanceof ServerError ||
                        error instanceof AuthFailureError || error instanceof ParseError ||
                        error instanceof NoConnectionError) {
                } else if (error instanceof TimeoutError) {
                }
            }
        });
        // A 30000 ms timeout, one retry, and the default backoff multiplier of 1: the retry's
        // timeout grows to 30000 + 30000 × 1 = 60000 ms, so a dead server can take about 90 s
        // before the error listener runs.
        jsonObjRequest.setRetryPolicy(new DefaultRetryPolicy(30000, 1,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        jsonObjRequest.setTag(TAG_REQUEST);
        mVolleyQueue.add(jsonObjRequest);
    }
    /**
     * Rebuilds one table, chosen by type, from the array it is given; execute() passes no
     * parameters, so params is ignored. It is an inner class, so it reads the service's fields and
     * calls stopSelf on it.
     */
    public class DecodeLatestData extends AsyncTask<Object, Integer, String> {
        JSONArray jsonArr;
        String type;
        public DecodeLatestData(JSONArray jsonArr,String type) {
            this.jsonArr = jsonArr;
            this.type=type;
        }

        JSONArray jsonArraySticker;
        JSONArray jsonArrayABC;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(Object... params) {
            try {

                // Opens, or creates if absent, the app-private database file named by
                // Doriane.DATABASE_NAME. The type checks below ignore case; any other type opens
                // and closes the database and changes nothing.
                myDatabase = openOrCreateDatabase(Doriane.DATABASE_NAME, Context.MODE_PRIVATE, null);
                if(type.equalsIgnoreCase("Videos")) {
                    // A table is rebuilt only when its row count differs from the array length. A
                    // list of the same size with different entries is left as it is. The old rows
                    // are deleted inside the transaction, which is marked successful only once
                    // every element is stored, so a bad element keeps them.
                    if (objDb.getNoOfRecord("VideoMaster") != jsonArr.length()) {
                        // Compiled once and reused for every element; clearBindings before each
                        // bindString stops a value from the previous row from carrying over.
                        String InsertImageMasterQuery = "INSERT INTO VideoMaster(VIDDS) VALUES (?);";
                        SQLiteStatement InsertImageMasterStatement = myDatabase.compileStatement(InsertImageMasterQuery);
                        myDatabase.beginTransaction();
                        try {
                            myDatabase.delete("VideoMaster", null, null);
                            for (int i = 0; i < jsonArr.length(); i++) {
                                JSONObject jObj = jsonArr.getJSONObject(i);
                                InsertImageMasterStatement.clearBindings();
                                String DirName = jObj.getString("Video");
                                // A row is inserted only when CheckVideos returns 0 for
                                // the name. The check runs on the same handle inside the open
                                // transaction.
                                if (objDb.CheckVideos(DirName, myDatabase) != 0) {
                                    Log.e("Record Found", "Recoard Found " + DirName);
                                } else {
                                    InsertImageMasterStatement.clearBindings();
                                    InsertImageMasterStatement.bindString(1, jObj.getString("Video"));
                                    InsertImageMasterStatement.execute();
                                }
                            }
                            myDatabase.setTransactionSuccessful();
                            // Read only for the log line. With an empty array, length() - 1 is -1
                            // and this throws after the transaction is already marked successful.
                            // The catch logs it, and endTransaction still commits the emptied
                            // table.
                            JSONObject jObj = jsonArr.getJSONObject(jsonArr.length() - 1);
                            Log.e("Theme ", " :: " + jObj.getString("Video"));
                        } catch (Exception ex) {
                            // An exception before setTransactionSuccessful makes endTransaction
                            // below roll back both the delete and the inserts.
                            ex.printStackTrace();
                        } finally {
                            myDatabase.endTransaction();
                        }
                    }
                }else if(type.equalsIgnoreCase("Images")) {
                    // Same steps as the Videos branch, using table WallpaperMaster, column Images
                    // and JSON key "Image".
                    if (objDb.getNoOfRecord("WallpaperMaster") != jsonArr.length()) {
                        String InsertImageMasterQuery = "INSERT INTO " + "WallpaperMaster" + "(Images) VALUES (?);";
                        SQLiteStatement InsertImageMasterStatement = myDatabase.compileStatement(InsertImageMasterQuery);
                        myDatabase.beginTransaction();
                        try {
                            myDatabase.delete("WallpaperMaster", null, null);
                            for (int i = 0; i < jsonArr.length(); i++) {
                                JSONObject jObj = jsonArr.getJSONObject(i);
                                InsertImageMasterStatement.clearBindings();
                                String DirName = jObj.getString("Image");
                                if (objDb.CheckWallpapers(DirName, myDatabase) != 0) {
                                    Log.e("Record Found", "Recoard Found " + DirName);
                                } else {
                                    InsertImageMasterStatement.clearBindings();
                                    InsertImageMasterStatement.bindString(1, jObj.getString("Image"));
                                    InsertImageMasterStatement.execute();
                                }
                            }
                            myDatabase.setTransactionSuccessful();
                            JSONObject jObj = jsonArr.getJSONObject(jsonArr.length() - 1);
                            Log.e("Theme ", " :: " + jObj.getString("Image"));
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        } finally {
                            myDatabase.endTransaction();
                        }
                    }
                }else if(type.equalsIgnoreCase("GIFImages")) {
                    // Same steps again, using table GIFImagesMaster, column Images and JSON key
                    // "GIFImages".
                    if (objDb.getNoOfRecord("GIFImagesMaster") != jsonArr.length()) {
                        String InsertImageMasterQuery = "INSERT INTO " + "GIFImagesMaster" + "(Images) VALUES (?);";
                        SQLiteStatement InsertImageMasterStatement = myDatabase.compileStatement(InsertImageMasterQuery);
                        myDatabase.beginTransaction();
                        try {
                            myDatabase.delete("GIFImagesMaster", null, null);
                            for (int i = 0; i < jsonArr.length(); i++) {
                                JSONObject jObj = jsonArr.getJSONObject(i);
                                InsertImageMasterStatement.clearBindings();
                                String DirName = jObj.getString("GIFImages");
                                if (objDb.CheckGIFImages(DirName, myDatabase) != 0) {
                                    Log.e("Record Found", "Recoard Found " + DirName);
                                } else {
                                    InsertImageMasterStatement.clearBindings();
                                    InsertImageMasterStatement.bindString(1, jObj.getString("GIFImages"));
                                    InsertImageMasterStatement.execute();
                                }
                            }
                            myDatabase.setTransactionSuccessful();
                            JSONObject jObj = jsonArr.getJSONObject(jsonArr.length() - 1);
                            Log.e("GIFImages ", " :: " + jObj.getString("GIFImages"));
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        } finally {
                            myDatabase.endTransaction();
                        }
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
                System.gc();
            } finally {
                Log.e("Insert ", "Data Success");
                // Runs after success and after failure alike, so the next task in the chain can
                // reopen the file.
                myDatabase.close();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            // Runs on the main thread once doInBackground has returned. Because doInBackground
            // catches every exception, the chain moves on even when a table was not rebuilt.
            super.onPostExecute(result);
            // Import the lists one after another: Videos, then Images, then GIFImages
            if(type.equalsIgnoreCase("Videos")) {
                new DecodeLatestData(jsonWallpapers,"Images").execute();
            }else if(type.equalsIgnoreCase("Images")) {
                new DecodeLatestData(jsonGIFImages,"GIFImages").execute();
            }else if(type.equalsIgnoreCase("GIFImages")) {
                stopSelf();
            }
        }
    }
}
