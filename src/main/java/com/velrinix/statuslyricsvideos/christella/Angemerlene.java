/*
 * Builds a home screen with three square menu tiles, a grid of other apps, a Google banner and one
 * native ad, and offers an upgrade when the stored version numbers call for it. onCreateView
 * inflates the layout and calls findControls, which looks up views, wires tile clicks, creates
 * appPrefs, schedules the app grid and requests the banner; createDynamicView then sizes the
 * tiles. Only after that does it load a Facebook native ad with this fragment as its listener and
 * compare the versions, and both steps read state that findControls set up. onAdLoaded places the
 * Facebook ad in template_Container, and onError puts a Google native express ad there instead.
 */
package com.velrinix.statuslyricsvideos.christella;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.facebook.FacebookSdk;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSettings;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdView;
import com.facebook.appevents.AppEventsLogger;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.NativeExpressAdView;
import com.velrinix.statuslyricsvideos.AriaGenaelle.Nella;
import com.velrinix.statuslyricsvideos.AriaGenaelle.gloria;
import com.velrinix.statuslyricsvideos.Ella.ineza;
import com.velrinix.statuslyricsvideos.R;
import com.velrinix.statuslyricsvideos.estella.Audrey.CheriaKella;
import com.velrinix.statuslyricsvideos.santiana.Ester;
import com.velrinix.statuslyricsvideos.santiana.Yvette;
import com.velrinix.statuslyricsvideos.santiana.belise;

/**
 * Serves as the click listener of the three tiles and as the Facebook listener of the native ad it
 * loads itself.
 */
public class Angemerlene extends Fragment implements View.OnClickListener, AdListener {

    /**
     * Created in findControls and read later in onCreateView and onClick, so nothing may use it
     * before findControls runs.
     */
    belise appPrefs;
    ImageView menu_Gradient;
    ImageView menu_TopWallpaper;
    ImageView menu_HDWallpaper;
    LinearLayout outApp;
    ImageView imgAdd;
    FrameLayout template_Container;
    RecyclerView RecyclerMoreApp;
    RelativeLayout RL_BannerAd;
    AdView adView;
    NativeExpressAdView nativeAdView;
    /**
     * Static, so every Angemerlene instance shares it and each onCreateView replaces it;
     * onAdLoaded renders the ad that loaded, not this field.
     */
    public static NativeAd nativeAd;

    public Angemerlene() {
        // Required empty public constructor
    }

    /**
     * Every step sits in one try, so an exception is printed and the inflated view is still
     * returned; whatever follows the failing step, such as the ad load or the version check, is
     * skipped.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_main, container, false);
        try {

            findControls(rootView);
            createDynamicView();

            FacebookSdk.sdkInitialize(getActivity());
            AppEventsLogger.activateApp(getActivity());
            AdSettings.addTestDevice(Yvette.TestDeviceFB);

            Ester.loadADAudience();
            nativeAd = new NativeAd(getActivity(), Yvette.BG_Native_KEY);
            nativeAd.setAdListener(this);
            nativeAd.loadAd();

            // Both stored versions are parsed as integers. With previous "3" and current "4", 4 >
            // 3 shows the dialog; equal values show nothing, and a non-numeric value throws
            // NumberFormatException into the catch below, so no dialog appears either.
            int Prev = Integer.parseInt(appPrefs.getPrevVersion());
            int Curr = Integer.parseInt(appPrefs.getCurrentVersion());

            if(Curr >Prev){
                Log.e("Prev ",appPrefs.getPrevVersion());
                Log.e("Current ",appPrefs.getCurrentVersion());

                // Both buttons close the dialog and finish the host activity; only Upgrade Now
                // then calls Yvette.ratingDialog, passing the activity that is being finished.
                SweetAlertDialog pDialog = new SweetAlertDialog(getActivity(), SweetAlertDialog.WARNING_TYPE);
                pDialog.setTitleText("New Version Available !")
                        .setContentText("Please Update for new Feacher !")
                        .setConfirmText("Upgrade Now").setCancelText("Exit")
                        .showCancelButton(true)
                        .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sDialog) {
                               sDialog.cancel();
                                getActivity().finish();
                                Yvette.ratingDialog(getActivity());
                            }
                        })
                        .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sDialog) {
                               sDialog.cancel();
                                getActivity().finish();
                            }
                        })
                        .show();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return rootView;
    }


    /**
     * Makes each tile a centred square 30 percent of the display width: a display 1080 pixels wide
     * gives 1080 * 30 / 100 = 324 pixels a side, with the product taken before the integer
     * division. The three tiles share one LayoutParams object.
     */
    private void createDynamicView() {

        Display display = getActivity().getWindowManager().getDefaultDisplay();
        int Width = display.getWidth();
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(Width * 30 / 100, Width * 30 / 100);
        layoutParams.gravity = Gravity.CENTER;

        menu_Gradient.setLayoutParams(layoutParams);
        menu_TopWallpaper.setLayoutParams(layoutParams);
        menu_HDWallpaper.setLayoutParams(layoutParams);

    }

    /**
     * All three tiles open the Nella activity and differ only in the label passed to
     * appPrefs.setFragment first; the new screen slides in from the right. Any other id is
     * ignored.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.menu_Gradient:
                appPrefs.setFragment("Our Store");
                Intent intent = new Intent(getActivity(), Nella.class);
                startActivity(intent);
                getActivity().overridePendingTransition(R.anim.right_in, R.anim.left_out);
                break;

            case R.id.menu_TopWallpaper:
                appPrefs.setFragment("GIF Wallpaper");
                Intent intent1 = new Intent(getActivity(), Nella.class);
                startActivity(intent1);
                getActivity().overridePendingTransition(R.anim.right_in, R.anim.left_out);
                break;

            case R.id.menu_HDWallpaper:
                appPrefs.setFragment("HD Wallpaper");
                Intent intent2 = new Intent(getActivity(), Nella.class);
                startActivity(intent2);
                getActivity().overridePendingTransition(R.anim.right_in, R.anim.left_out);
                break;


            default:
                break;
        }
    }

    /**
     * Also registers clicks, creates appPrefs, schedules the app grid and starts the banner
     * request, all through getActivity(), so it needs the fragment to be attached.
     */
    private void findControls(View rootView) {
        menu_Gradient = (ImageView) rootView.findViewById(R.id.menu_Gradient);
        menu_TopWallpaper = (ImageView) rootView.findViewById(R.id.menu_TopWallpaper);
        menu_HDWallpaper = (ImageView) rootView.findViewById(R.id.menu_HDWallpaper);
        imgAdd = (ImageView) rootView.findViewById(R.id.imgAdd);
        template_Container = (FrameLayout) rootView.findViewById(R.id.template_Container);
        RecyclerMoreApp = (RecyclerView) rootView.findViewById(R.id.RecyclerMoreApp);
        outApp =(LinearLayout)rootView.findViewById(R.id.outApp);
        // The app section starts hidden, and the delayed task below shows it.
        outApp.setVisibility(View.GONE);


        menu_Gradient.setOnClickListener(this);
        menu_TopWallpaper.setOnClickListener(this);
        menu_HDWallpaper.setOnClickListener(this);
        appPrefs = new belise(getActivity());


        // A Handler built here posts to the main thread's looper, so the app grid is shown and
        // bound 1500 ms later on the UI thread.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                outApp.setVisibility(View.VISIBLE);
                BindMoreAppData();
            }
        },1500);

        RL_BannerAd = (RelativeLayout) rootView.findViewById(R.id.adViewContainer);
        adView = new AdView(getActivity());
        adView.setAdSize(AdSize.SMART_BANNER);
        adView.setAdUnitId(Yvette.AM_BANNER_ON_HOME);
        // Yvette.TestDeviceID is registered as a test device with the Google ads SDK for this
        // request.
        AdRequest adRequest = new AdRequest.Builder().addTestDevice(Yvette.TestDeviceID).build();
        adView.loadAd(adRequest);
        // The banner is attached only once it has loaded. Clearing RL_BannerAd first keeps a
        // repeated onAdLoaded from adding the same view a second time, which Android would reject
        // because the view already has a parent.
        adView.setAdListener(new com.google.android.gms.ads.AdListener() {
            public void onAdLoaded() {
                super.onAdLoaded();
                try {
                    RL_BannerAd.removeAllViews();
                    RL_BannerAd.addView(adView);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        // Only errors for the Yvette.BG_Native_KEY placement lead to the Google native express ad.
        if (ad.getPlacementId().equals(Yvette.BG_Native_KEY)) {

            Log.e("Native Ad", "Error");

            try {

                // The fallback ad is 360 by 320 dp and spans the width. It goes into
                // template_Container only when it loads, replacing what is there and hiding
                // imgAdd; a failed load only reaches super, so imgAdd stays.
                nativeAdView = new NativeExpressAdView(getActivity());
                nativeAdView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                nativeAdView.setAdSize(new AdSize(360, 320));
                nativeAdView.setAdUnitId(Yvette.AM_NATIVE_BIG_HOME);
                AdRequest adRequest1 = new AdRequest.Builder().addTestDevice(Yvette.TestDeviceID).build();
                nativeAdView.loadAd(adRequest1);

                nativeAdView.setAdListener(new com.google.android.gms.ads.AdListener() {
                    public void onAdFailedToLoad(int i) {
                        super.onAdFailedToLoad(i);
                    }

                    public void onAdLoaded() {
                        super.onAdLoaded();
                        try {
                            imgAdd.setVisibility(View.GONE);
                            template_Container.removeAllViews();
                            template_Container.addView(nativeAdView);
                            Log.e("NativeAddStatus", "Loded");

                        } catch (Exception e) {

                        }

                    }
                });
            } catch (Exception e) {

            }
        }
    }




    //////////////////Bind More App Data//////////////////////////
    public void BindMoreAppData() {

        // Lays commonAllAppsArrayList out in three columns; an empty list gets the layout manager
        // but no adapter, so the grid stays empty.
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 3, GridLayoutManager.VERTICAL, false);
        RecyclerMoreApp.setLayoutManager(layoutManager);
        Log.e("With Banner", "" + CheriaKella.commonAllAppsArrayList.size());
        if (CheriaKella.commonAllAppsArrayList.size() > 0) {
            try {
                // The first two app names plus " AD " become the titles of gloria.nav_MoreApp1 and
                // nav_MoreApp2. With a single entry get(1) throws and the catch swallows it, so
                // only the first title has changed.
                gloria.nav_MoreApp1.setTitle(CheriaKella.commonAllAppsArrayList.get(0).getAppName() + " AD ");
                gloria.nav_MoreApp2.setTitle(CheriaKella.commonAllAppsArrayList.get(1).getAppName() + " AD ");
            } catch (Exception e) {

            }

            ineza doubleAdapter = new ineza(CheriaKella.commonAllAppsArrayList, getActivity());
            RecyclerMoreApp.setAdapter(doubleAdapter);

        }
    }


    @Override
    public void onAdLoaded(Ad ad) {


        // Only the Yvette.BG_Native_KEY placement is rendered: NativeAdView.render builds a
        // HEIGHT_300 template from the loaded ad, imgAdd is hidden, and the view is added without
        // clearing template_Container first.
        if (ad.getPlacementId().equals(Yvette.BG_Native_KEY)) {
            try {
                View adView = NativeAdView.render(getActivity(), (NativeAd) ad, NativeAdView.Type.HEIGHT_300);
                Log.e("Native Ad","Loaded");
                imgAdd.setVisibility(View.GONE);
                template_Container.addView(adView);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Clicks and impressions need no handling here.
     */
    @Override
    public void onAdClicked(Ad ad) {

    }

    @Override
    public void onLoggingImpression(Ad ad) {

    }
}
