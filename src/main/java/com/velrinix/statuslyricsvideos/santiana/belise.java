/*
 * Wraps one private SharedPreferences file named StatusLyricsVideos. Each setting has accessors
 * that store a string through get and set. Every getter supplies its own default when its key is
 * absent.
 */
package com.velrinix.statuslyricsvideos.santiana;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's stored settings, each a string in one SharedPreferences file.
 */
public class belise {
    private static final String PREFS_NAME = "StatusLyricsVideos";
    private final SharedPreferences prefs;

    public belise(Context context) {
        // Every instance opens the same file by name, so a value set through one instance is read
        // by any other, as the screens and tests do.
        prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    private String get(String key, String defaultValue) {
        return prefs.getString(key, defaultValue);
    }

    private void set(String key, String value) {
        // apply writes to disk in the background but updates the in-memory values at once, so a
        // get right after a set already sees the new value.
        prefs.edit().putString(key, value).apply();
    }

    public String getFragment() {
        return get("Fragment", "");
    }

    public void setFragment(String fragment) {
        set("Fragment", fragment);
    }

    public String getAgrement() {
        // The agreement flag defaults to the text "false", not a boolean.
        return get("Agrement", "false");
    }

    public void setAgrement(String agrement) {
        set("Agrement", agrement);
    }

    public String getisRatingDialog() {
        return get("isRatingDialog", "");
    }

    public void setisRatingDialog(String isRatingDialog) {
        set("isRatingDialog", isRatingDialog);
    }

    public String getDownloadURL() {
        return get("DownloadURL", "");
    }

    public void setDownloadURL(String downloadURL) {
        set("DownloadURL", downloadURL);
    }

    public String getFileName() {
        return get("FileName", "");
    }

    public void setFileName(String fileName) {
        set("FileName", fileName);
    }

    public String getPrevVersion() {
        return get("PrevVersion", "0");
    }

    public void setPrevVersion(String prevVersion) {
        set("PrevVersion", prevVersion);
    }

    public String getCurrentVersion() {
        return get("CurrentVersion", "0");
    }

    public void setCurrentVersion(String currentVersion) {
        set("CurrentVersion", currentVersion);
    }

    public String getFrameId() {
        // The default "0" equals the first grid position, so an unset frame id is the same as a
        // tap on the first cell.
        return get("FrameId", "0");
    }

    public void setFrameId(String frameId) {
        set("FrameId", frameId);
    }

    public String getPipId() {
        return get("PipId", "");
    }

    public void setPipId(String pipId) {
        set("PipId", pipId);
    }

    public void setIsFirstTimeLoading(String isFirstTimeLoading) {
        set("IsFirstTimeLoading", isFirstTimeLoading);
    }
}
