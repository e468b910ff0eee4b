/*
 * Main screen: a drawer activity whose MainContainer starts with Angemerlene and whose navigation
 * items swap fragments, open other-app links through Yvette and CheriaKella, or hand off to
 * GloriaCoeil. Back presses close the drawer first. On the Angemerlene screen, back then chooses
 * between leaving and a rating dialog, based on belise.getisRatingDialog(). The dialog writes
 * "true" on cancel and "false" on its other two buttons, so only cancel brings the dialog back on
 * the next exit. The four static CheriaKella lists decide whether leaving finishes directly or
 * goes through GloriaCoeil.
 */
package com.velrinix.statuslyricsvideos.AriaGenaelle;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.velrinix.statuslyricsvideos.R;
import com.velrinix.statuslyricsvideos.christella.Angemerlene;
import com.velrinix.statuslyricsvideos.christella.yasmina;
import com.velrinix.statuslyricsvideos.estella.Audrey.CheriaKella;
import com.velrinix.statuslyricsvideos.estella.GloriaCoeil;
import com.velrinix.statuslyricsvideos.santiana.Ester;
import com.velrinix.statuslyricsvideos.santiana.Yvette;
import com.velrinix.statuslyricsvideos.santiana.belise;

public class gloria extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {
    static belise appPrefs;
    public static AppCompatActivity activity;
    /**
     * Starts at 5 and only the rating bar listener changes it. Submitting without touching the bar
     * counts as 5, and the value is not reset between dialogs.
     */
    float finalratings = 5;
    public static MenuItem nav_MoreApp1,nav_MoreApp2;

    @Override
    public void onBackPressed() {
        Fragment frag = getSupportFragmentManager().findFragmentById(R.id.MainContainer);
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        // An open drawer consumes the back press with no further action.
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        }  else if (frag instanceof Angemerlene) {
            // The exit path needs a value other than null, "true" (any case), "" or " ", such as
            // the "false" written by the never or submit buttons. Every other value shows the
            // rating dialog instead.
            if (appPrefs.getisRatingDialog()!=null&&
                    !appPrefs.getisRatingDialog().equalsIgnoreCase("true")&&
                    !appPrefs.getisRatingDialog().equalsIgnoreCase("")&&
                    !appPrefs.getisRatingDialog().equalsIgnoreCase(" ")){
                // When all four lists are empty the activity just finishes; otherwise GloriaCoeil
                // is started with the "Exit" extra.
                if (CheriaKella.allAppsArrayList.size()==0&&CheriaKella.withBannersArrayList.size()==0&&
                        CheriaKella.commonAllAppsArrayList.size()==0&&CheriaKella.withoutBannersArrayList.size()==0){
                    finish();
                    CheriaKella.commonAllAppsArrayList.clear();
                    CheriaKella.allAppsArrayList.clear();
                    CheriaKella.withoutBannersArrayList.clear();
                    CheriaKella.withBannersArrayList.clear();
                }else{
                    Intent withBoolean = new Intent(gloria.this, GloriaCoeil.class);
                    // The two launches of GloriaCoeil differ only in this value: "Exit" here and
                    // "OnClick" for the Our Apps item.
                    withBoolean.putExtra("Exit Dialog", "Exit");
                    startActivity(withBoolean);
                    overridePendingTransition(R.anim.right_in, R.anim.left_out);
                    finish();
                }
            }else {
                showRatingDialog();
            }
        } else {
            // Fragments other than Angemerlene, such as yasmina opened from the drawer, get
            // default handling, which pops the back-stack entry added in onNavigationItemSelected.
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        activity = gloria.this;

        appPrefs = new belise(this);

        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.setDrawerListener(toggle);
        toggle.syncState();

        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);

        // Created only for what its constructor does; the instance is not kept.
        new Ester(this);

        FragmentManager fragmentManager = getSupportFragmentManager();
        Angemerlene fragobj = new Angemerlene();
        // The first fragment is added without a back-stack entry, so back on it reaches the
        // Angemerlene branch of onBackPressed.
        fragmentManager.beginTransaction().replace(R.id.MainContainer, fragobj).commit();

        Menu menu = navigationView.getMenu();
        nav_MoreApp1 = menu.findItem(R.id.nav_MoreApp1);
        nav_MoreApp2 = menu.findItem(R.id.nav_MoreApp2);
        navigationView.setNavigationItemSelectedListener(this);
    }

    @SuppressWarnings("StatementWithEmptyBody")
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        int id = item.getItemId();
        FragmentManager fragmentManager = getSupportFragmentManager();
        if (id == R.id.nav_home) {
            // This adds a back-stack entry, yet back from here still takes the Angemerlene branch,
            // because the instanceof check comes before the default pop.
            fragmentManager.beginTransaction().replace(R.id.MainContainer, new Angemerlene()).addToBackStack(null).commit();
        } else if (id == R.id.nav_Privacy) {
            fragmentManager.beginTransaction().replace(R.id.MainContainer, new yasmina()).addToBackStack(null).commit();
        } else if (id == R.id.nav_OurApp) {
            // This uses the same all-empty check as onBackPressed: with no entries it falls back
            // to Yvette.moreApps, otherwise it hands off to GloriaCoeil and finishes.
            if (CheriaKella.allAppsArrayList.size()==0&&CheriaKella.withBannersArrayList.size()==0&&
                    CheriaKella.commonAllAppsArrayList.size()==0&&CheriaKella.withoutBannersArrayList.size()==0){
                Yvette.moreApps(gloria.this);
            }
            else{
                Intent withBoolean = new Intent(gloria.this, GloriaCoeil.class);
                withBoolean.putExtra("Exit Dialog", "OnClick");
                startActivity(withBoolean);
                overridePendingTransition(R.anim.right_in, R.anim.left_out);
                finish();
            }
        } else if (id == R.id.nav_MoreApp) {
            Yvette.moreApps(gloria.this);
        } else if (id == R.id.nav_RateUs) {
            Yvette.ratingDialog(gloria.this);
        }else if (id==R.id.nav_MoreApp1){
            if (CheriaKella.commonAllAppsArrayList.size()>0){
                try
                {
                    CheriaKella.getApp(gloria.this,CheriaKella.commonAllAppsArrayList.get(0).getPackageName());
                }catch (Exception e){}
            }

        }else if (id==R.id.nav_MoreApp2){
            if (CheriaKella.commonAllAppsArrayList.size()>0){
                try
                {
                    CheriaKella.getApp(gloria.this,CheriaKella.commonAllAppsArrayList.get(1).getPackageName());
                }catch (Exception e){}
            }
        }
        // Every item closes the drawer, including those that finish the activity, and returning
        // true marks the item as selected.
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    public void showRatingDialog(){
        final Dialog alertDialogBuilder = new Dialog(gloria.this);
        alertDialogBuilder.requestWindowFeature(Window.FEATURE_NO_TITLE);
        alertDialogBuilder.setContentView(R.layout.rating_dialog);
        TextView btncancel = (TextView) alertDialogBuilder.findViewById(R.id.btncancel);
        TextView btnnaver = (TextView) alertDialogBuilder.findViewById(R.id.btnnaver);
        TextView btnsubmit = (TextView) alertDialogBuilder.findViewById(R.id.btnsubmit);
        RatingBar ratingbar = (RatingBar) alertDialogBuilder.findViewById(R.id.ratingbar);
        ratingbar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser){
                finalratings = rating;
            }
        });
        btncancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialogBuilder.dismiss();
                alertDialogBuilder.cancel();
                // Cancel records "true", which onBackPressed treats like no answer, so the dialog
                // comes back on the next exit from Angemerlene.
                appPrefs.setisRatingDialog("true");
                finish();
            }
        });
        btnnaver.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialogBuilder.dismiss();
                // Never and submit both write "false", which lets later back presses skip the
                // dialog.
                appPrefs.setisRatingDialog("false");
                finish();
            }
        });
        btnsubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike the other two buttons, submit does not finish the activity, so the user
                // stays on the current screen.
                alertDialogBuilder.dismiss();
                appPrefs.setisRatingDialog("false");
                // Example: a rating of 4.5, or an untouched bar at 5, goes to Yvette.ratingDialog;
                // a rating of 3.5 shows the toast.
                if (finalratings >= 4){
                    Yvette.ratingDialog(gloria.this);
                }else {
                    Toast.makeText(activity,"Your Rating Submitted Successfully...",Toast.LENGTH_SHORT).show();
                }
            }
        });
        // Not cancelable, so back or an outside tap cannot dismiss it; one of the three buttons
        // must be used.
        alertDialogBuilder.setCancelable(false);
        alertDialogBuilder.show();
    }

}
