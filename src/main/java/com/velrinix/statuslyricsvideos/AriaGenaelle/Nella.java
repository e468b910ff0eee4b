/*
 * Hosts one content fragment in MainContainer, chosen by the name returned from
 * belise.getFragment(): "Our Store" gives ChadiaPapyonne, "HD Wallpaper" gives AIMABL and "GIF
 * Wallpaper" gives sarahbrid. The activity and its belise are held in static fields that each
 * onCreate overwrites.
 */
package com.velrinix.statuslyricsvideos.AriaGenaelle;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;

import com.velrinix.statuslyricsvideos.R;
import com.velrinix.statuslyricsvideos.christella.AIMABL;
import com.velrinix.statuslyricsvideos.christella.ChadiaPapyonne;
import com.velrinix.statuslyricsvideos.christella.jean.sarahbrid;
import com.velrinix.statuslyricsvideos.santiana.Ester;
import com.velrinix.statuslyricsvideos.santiana.belise;

public class Nella extends AppCompatActivity {
    static belise appPrefs;
    public static AppCompatActivity activity;

    //This method will be called while pressing back button
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main2);

        appPrefs = new belise(this);
        activity = Nella.this;
        // Created only for what its constructor does; the instance is not kept.
        new Ester(this);

        FragmentManager fragmentManager = getSupportFragmentManager();
        // Matching is exact and case-sensitive, and any value outside these three leaves
        // MainContainer without a fragment.
        if (appPrefs.getFragment().equals("Our Store")) {
            ChadiaPapyonne fragobj = new ChadiaPapyonne();
            // No back-stack entry is added, so back leaves the activity rather than emptying the
            // container.
            fragmentManager.beginTransaction().replace(R.id.MainContainer, fragobj).commit();
        } else if (appPrefs.getFragment().equals("HD Wallpaper")) {
            AIMABL fragobj = new AIMABL();
            fragmentManager.beginTransaction().replace(R.id.MainContainer, fragobj).commit();
        } else if (appPrefs.getFragment().equals("GIF Wallpaper")) {
            sarahbrid fragobj = new sarahbrid();
            fragmentManager.beginTransaction().replace(R.id.MainContainer, fragobj).commit();
        }
    }

}
