package com.velrinix.statuslyricsvideos.estella.Audrey;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.util.ArrayList;

/**
 * The promoted apps that daphrose loads, kept for the whole process.
 */
public class CheriaKella {
    public static ArrayList<Lysenerree> allAppsArrayList = new ArrayList<>();
    public static ArrayList<Lysenerree> withBannersArrayList = new ArrayList<>();
    public static ArrayList<Lysenerree> withoutBannersArrayList = new ArrayList<>();
    /** Every promoted app except this one. */
    public static ArrayList<Lysenerree> commonAllAppsArrayList = new ArrayList<>();
    /** Base address of the icons; daphrose sets it from the app's settings. */
    public static String PreviewURL = "";

    /** Opens the store page of packageName. */
    public static void getApp(Context context, String packageName) {
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
    }
}
