/*
 * Lists the GIF names that Doriane returns in a two-column grid and loads each preview with Glide
 * from the stored download URL plus the GIF folder. onCreateView calls findControls, asks Ester
 * for an interstitial and sets the title. If any of that setup fails, the error is printed and the
 * layout is still returned. findControls requests the banner and fills the grid. A tap stores the
 * cell's position as the frame id in belise and swaps Belyssia into MainContainer on the back
 * stack, so Back brings this grid back.
 */
package com.velrinix.statuslyricsvideos.christella.jean;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.velrinix.statuslyricsvideos.Ella.Doriane;
import com.velrinix.statuslyricsvideos.R;
import com.velrinix.statuslyricsvideos.santiana.Ester;
import com.velrinix.statuslyricsvideos.santiana.Yvette;
import com.velrinix.statuslyricsvideos.santiana.belise;

import java.util.ArrayList;

/**
 * The GIF twin of AIMABL: the stored GIFs as a two-column grid, with a banner ad below it. A tap
 * opens Belyssia on that GIF.
 */
public class sarahbrid extends Fragment {
    RecyclerView RecyclerMoreApp;
    RelativeLayout RL_BannerAd;
    AdView adView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_top_wallpaper, container, false);
        // A single try covers all three steps, so a failure in findControls also skips the
        // interstitial and the title.
        try {
            findControls(rootView);
            Ester.loadADAudience();
            getActivity().setTitle("GIF Status");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return rootView;
    }

    private void findControls(View rootView) {
        RecyclerMoreApp = (RecyclerView) rootView.findViewById(R.id.RecyclerMoreApp);
        RL_BannerAd = (RelativeLayout) rootView.findViewById(R.id.adViewContainer);
        adView = new AdView(getActivity());
        adView.setAdSize(AdSize.SMART_BANNER);
        adView.setAdUnitId(Yvette.AM_BANNER_ON_HOME);
        adView.loadAd(new AdRequest.Builder().addTestDevice(Yvette.TestDeviceID).build());
        // The listener empties the container before adding the banner, so the slot stays empty
        // until an ad has actually loaded.
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                RL_BannerAd.removeAllViews();
                RL_BannerAd.addView(adView);
            }
        });
        RecyclerMoreApp.setLayoutManager(new GridLayoutManager(getActivity(), 2, GridLayoutManager.VERTICAL, false));
        ArrayList<String> gifList = new ArrayList<>();
        // The adapter gets a new list filled from Doriane's data at creation time, so the grid
        // reflects the stored GIFs as they were when the view was built.
        gifList.addAll(new Doriane(getActivity()).getAllGIFThemeData());
        RecyclerMoreApp.setAdapter(new GIFImages(gifList));
    }

    /**
     * Adapter over GIF file names. It reads the download URL from belise when the adapter is built
     * and the URL at each bind, so a changed URL affects cells bound afterwards.
     */
    public class GIFImages extends RecyclerView.Adapter<GIFImages.MyviewHolder> {
        ArrayList<String> gifList;
        belise appPrefs;

        public GIFImages(ArrayList<String> gifList) {
            this.gifList = gifList;
            appPrefs = new belise(getActivity());
        }

        @Override
        public MyviewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new MyviewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.our_store_adapter1, parent, false));
        }

        @Override
        public void onBindViewHolder(MyviewHolder holder, final int position) {
            // For example, "Spinning Star.gif" is shown as "Spinning Star".
            String FileName = gifList.get(position);
            // The name without its 4-character extension; a shorter name keeps no title.
            holder.imgDownload.setText(FileName.length() > 4 ? FileName.substring(0, FileName.length() - 4) : "");
            // Spaces become %20, so "Bouncing Ball.gif" loads from URL +
            // "GIF/Bouncing%20Ball.gif". No separator is added, so the stored URL must end in "/".
            Glide.with(getActivity())
                    .load(appPrefs.getDownloadURL() + Yvette.GIF + FileName.replaceAll(" ", "%20"))
                    .into(holder.OurStoreImage);
            holder.OurStoreImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is stored as a string, so a tap on the second cell stores "1".
                    appPrefs.setFrameId("" + position);
                    // replace together with addToBackStack lets Back pop Belyssia and restore this
                    // grid instead of leaving the screen.
                    getFragmentManager().beginTransaction().replace(R.id.MainContainer, new Belyssia()).addToBackStack(null).commit();
                }
            });
        }

        @Override
        public int getItemCount() {
            return gifList.size();
        }

        public class MyviewHolder extends RecyclerView.ViewHolder {
            ImageView OurStoreImage;
            TextView imgDownload;

            public MyviewHolder(View view) {
                super(view);
                OurStoreImage = (ImageView) view.findViewById(R.id.OurStoreImage);
                imgDownload = (TextView) view.findViewById(R.id.imgDownload);
            }
        }
    }
}
