package com.velrinix.statuslyricsvideos.santiana;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Ad keys, the content server's folders and the helpers the screens share.
 */
public class Yvette {
    // Ad keys: placeholders, as no ad service is reached from this build.
    public static final String TestDeviceFB = "TEST_DEVICE_FB";
    public static final String TestDeviceID = "TEST_DEVICE_ID";
    public static final String AM_BANNER_ON_HOME = "AM_BANNER_ON_HOME";
    public static final String AM_NATIVE_BIG_HOME = "AM_NATIVE_BIG_HOME";
    public static final String BG_Native_KEY = "BG_NATIVE_KEY";

    // Folders on the content server, each appended to the stored download URL.
    public static final String Videos = "Videos/";
    public static final String HDWallpaper = "Wallpaper/";
    public static final String GIF = "GIF/";

    /** Opens the store's list of the publisher's apps. */
    public static void moreApps(Activity activity) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/developer?id=Velrinix")));
    }

    /** Opens this app's store page, where it can be rated. */
    public static void ratingDialog(Activity activity) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + activity.getPackageName())));
    }

    /** Whether external storage holds FolderName + FileName; FolderName starts and ends with "/". */
    public static boolean isFileFound(String FolderName, String FileName) {
        return new File(Environment.getExternalStorageDirectory() + FolderName + FileName).exists();
    }

    /** Writes the bitmap under external storage LyricsVideosStatus/ for sharing; null when it can't. */
    public static Uri getUriFromBitmap(Bitmap bitmap) {
        File folder = new File(Environment.getExternalStorageDirectory(), "LyricsVideosStatus");
        folder.mkdirs();
        File file = new File(folder, "share_image.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            return Uri.fromFile(file);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
