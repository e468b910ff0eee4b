/*
 * Shows the stored wallpaper names in a two-column grid, with a banner ad that is placed into its
 * container only after it loads. onCreateView inflates the layout, and findControls finds the
 * views, starts the banner request and fills the grid through BindHDWallpaperData. After that come
 * the ad SDK calls and the title. The inner HDWallpaper adapter sizes each cell from the screen
 * width. It shows a copy from external storage when Yvette.isFileFound reports one, and otherwise
 * loads the image remotely through Picasso. A tap stores the cell's position in preferences and
 * replaces MainContainer with an Anitha fragment.
 */
package com.velrinix.statuslyricsvideos.christella;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.CardView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.FacebookSdk;
import com.facebook.ads.AdSettings;
import com.facebook.appevents.AppEventsLogger;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.squareup.picasso.Picasso;
import com.velrinix.statuslyricsvideos.Ella.Doriane;
import com.velrinix.statuslyricsvideos.R;
import com.velrinix.statuslyricsvideos.santiana.Ester;
import com.velrinix.statuslyricsvideos.santiana.Yvette;
import com.velrinix.statuslyricsvideos.santiana.belise;

import java.io.File;
import java.util.ArrayList;

public class AIMABL extends Fragment{
	RelativeLayout RL_BannerAd ;
    AdView adView;

	RecyclerView RecyclerMoreApp;
	Doriane databaseAdapter;
	HDWallpaper doubleAdapter;
	/**
	 * The framework recreates fragments through a public no-argument constructor, so setup happens
	 * in onCreateView.
	 */
	public AIMABL() {

	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_top_wallpaper, container, false);
		// Any exception during setup is logged, and the inflated layout is still returned,
		// possibly with an empty grid or no ad.
		try {
            findControls(rootView);
            FacebookSdk.sdkInitialize(getActivity());
            AppEventsLogger.activateApp(getActivity());
            AdSettings.addTestDevice(Yvette.TestDeviceFB);
            Ester.loadADAudience();
            getActivity().setTitle("Image Status");
            TextView txtHeaderName = (TextView) rootView.findViewById(R.id.txtHeaderName);
            TextView txtHeaderName1 = (TextView) rootView.findViewById(R.id.txtHeaderName1);

        } catch (Exception e) {
			e.printStackTrace();
		}
		return rootView;
	}
	private void findControls(View rootView) {
        RecyclerMoreApp = (RecyclerView) rootView.findViewById(R.id.RecyclerMoreApp);
        RL_BannerAd = (RelativeLayout) rootView.findViewById(R.id.adViewContainer);
        //Banner AD
        adView = new AdView(getActivity());
        adView.setAdSize(AdSize.SMART_BANNER);
        adView.setAdUnitId(Yvette.AM_BANNER_ON_HOME);
        AdRequest adRequest = new AdRequest.Builder().addTestDevice(Yvette.TestDeviceID).build();
        adView.loadAd(adRequest);
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                try {
                    // onAdLoaded can fire again when the ad refreshes. Removing all views first
                    // detaches adView before it is added again, because adding a view that still
                    // has a parent throws IllegalStateException.
                    RL_BannerAd.removeAllViews();
                    RL_BannerAd.addView(adView);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        });
        // Must be created before BindHDWallpaperData, which reads the wallpaper list from it.
        databaseAdapter = new Doriane(getActivity());
        BindHDWallpaperData();
	}
    public void BindHDWallpaperData() {
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 2, GridLayoutManager.VERTICAL, false);
        RecyclerMoreApp.setLayoutManager(gridLayoutManager);
        // Copies the rows into a new list owned by the adapter. The grid does not change later,
        // because nothing reloads this list after binding.
        ArrayList<String> doubleDataList = new ArrayList<>();
        doubleDataList.addAll(databaseAdapter.getAllWallpapersThemeData());
        doubleAdapter = new HDWallpaper(doubleDataList, getActivity());
        RecyclerMoreApp.setAdapter(doubleAdapter);
    }




    public class HDWallpaper extends RecyclerView.Adapter<HDWallpaper.MyviewHolder>  {
        ArrayList<String> doubleDataList;
        boolean currentDownloadingFlag = false;
        belise appPrefs;
        DownloadManager downloadManager;
        DownloadManager.Request request;
        long downloadvalue;
        /**
         * Positions in this list show the LL_Progress overlay when bound; any other position hides
         * it.
         */
        ArrayList<Integer> stack;
        int DisplayWidth;
        Context context;
        Activity activity;


        public HDWallpaper(ArrayList<String> doubleDataList, Context context) {
            this.doubleDataList = doubleDataList;
            this.context = context;
            appPrefs = new belise(context);
            stack = new ArrayList<>();

            // The context must be an Activity, or this cast throws; the fragment passes
            // getActivity(). The width is read once, in pixels, and used to size every cell.
            activity = (Activity) this.context;
            Display display = activity.getWindowManager().getDefaultDisplay();
            DisplayWidth = display.getWidth();
        }

        @Override
        public MyviewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.our_store_adapter1, parent, false);
            return new MyviewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(final MyviewHolder holder, final int position) {

            try {

                final String FolderName = "/LyricsVideosStatus/Wallpaper/";
                final String FileName = doubleDataList.get(position);

                // The image height is 60% of the screen width; on a 1080 px wide screen each image
                // is 648 px tall, with 5 px margins.
                RelativeLayout.LayoutParams rLParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayWidth*60/100);
                rLParams.setMargins(5,5,5, 5);
                holder.OurStoreImage.setLayoutParams(rLParams);

                RelativeLayout.LayoutParams rLParams1 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayWidth*60/100);
                // The card is pushed down by 15% of the width (162 px on a 1080 px screen) and
                // kept at the parent's bottom.
                rLParams1.setMargins(0,DisplayWidth*15/100,0, 0);
                rLParams1.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                holder.cardView.setLayoutParams(rLParams1);
                holder.imgDownload.setVisibility(View.VISIBLE);

                // Show the file name without its 4-character extension
                try {
                    // "sunset.jpg" has length 10, so index is 6 and the label is "sunset". A name
                    // shorter than 4 characters throws here; the exception is ignored, and a
                    // recycled holder keeps its previous label.
                    int index = FileName.length() - 4;
                    holder.imgDownload.setText(FileName.substring(0, index));
                } catch (Exception ignored) {
                }

                // The local path is built the same way as the folder checked here: external
                // storage root + "/LyricsVideosStatus/Wallpaper/" + name.
                if(Yvette.isFileFound(FolderName,FileName)){
                    String extr = Environment.getExternalStorageDirectory().toString();
                    File mediaFile;
                    mediaFile = new File(extr+"/LyricsVideosStatus/Wallpaper/" + FileName);
                    Uri myUri = Uri.fromFile(mediaFile);
                    // A recycled cell may still wait on another row's remote image.
                    Picasso.with(context).cancelRequest(holder.OurStoreImage);
                    holder.OurStoreImage.setImageURI(myUri);
                }
                else{
                    // The remote URL is the stored download URL + Yvette.HDWallpaper + the name.
                    // Only spaces are encoded, so "my wall.jpg" becomes "my%20wall.jpg".
                    Picasso.with(context)
                            .load(appPrefs.getDownloadURL() + Yvette.HDWallpaper + doubleDataList.get(position).replaceAll(" ", "%20"))
                            .into(holder.OurStoreImage);
                }
                // Stores the position as a string on the view; the click handler parses it back.
                holder.OurStoreImage.setTag(""+position);

                if (stack.contains(position)) {
                    holder.LL_Progress.setVisibility(View.VISIBLE);
                } else {
                    holder.LL_Progress.setVisibility(View.GONE);
                }

                holder.OurStoreImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            int PositionTag = Integer.parseInt(v.getTag().toString());
                            // Saves the position captured at bind time, as a string, before the
                            // fragment swap. Adding the swap to the back stack lets Back return to
                            // this grid.
                            appPrefs.setFrameId(""+position);
                            FragmentManager fragmentManager = getFragmentManager();
                            Anitha fragment = new Anitha();
                            fragmentManager.beginTransaction().replace(R.id.MainContainer, fragment).addToBackStack(null).commit();
                        }catch (Exception e){
                            e.printStackTrace();
                        }



                    }
                });
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        @Override
        public int getItemCount() {
            // Fixed at the list's size when the adapter was built.
            return doubleDataList.size();
        }


        /**
         * Looks up each cell's views once, so onBindViewHolder does not search the layout again
         * for each row.
         */
        public class MyviewHolder extends RecyclerView.ViewHolder {
            ImageView OurStoreImage;
            TextView imgDownload;
            FrameLayout LL_Progress;
            CardView card_view_image;
            CardView cardView;
            public MyviewHolder(View view) {
                super(view);
                OurStoreImage = (ImageView) view.findViewById(R.id.OurStoreImage);
                imgDownload = (TextView) view.findViewById(R.id.imgDownload);
                LL_Progress = (FrameLayout) view.findViewById(R.id.LL_Progress);
                cardView = (CardView) view.findViewById(R.id.cardView);
                card_view_image = (CardView) view.findViewById(R.id.card_view_image);
            }
        }
    }
}
