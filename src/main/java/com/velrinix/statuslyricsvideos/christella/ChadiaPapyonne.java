/*
 * Shows a one-column list of video file names and places a banner ad above it. onCreateView
 * inflates the layout and calls findControls. findControls starts the AdMob banner, creates the
 * Doriane database adapter and then calls BindOurStoreData, which reads the names from that
 * adapter and attaches an OurStoreTheme adapter. For each row, the adapter loads a thumbnail
 * either from a local copy under /LyricsVideosStatus/Videos/ or from a remote URL. It titles the
 * row with the file name minus its extension, and rows whose position is a multiple of five also
 * load a Facebook native ad, falling back to an AdMob native express ad if that fails. Tapping a
 * thumbnail records the name through setPipId, then opens the Larissa fragment if the file is
 * stored locally or the Liesse activity if not.
 */
package com.velrinix.statuslyricsvideos.christella;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.CardView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.facebook.FacebookSdk;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSettings;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdView;
import com.facebook.appevents.AppEventsLogger;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.NativeExpressAdView;
import com.velrinix.statuslyricsvideos.Ella.Doriane;
import com.velrinix.statuslyricsvideos.R;
import com.velrinix.statuslyricsvideos.santiana.Ester;
import com.velrinix.statuslyricsvideos.santiana.Yvette;
import com.velrinix.statuslyricsvideos.santiana.belise;

import java.io.File;
import java.util.ArrayList;

/**
 * Fragment whose fields are filled by findControls and BindOurStoreData during onCreateView and
 * stay set for the life of the view.
 */
public class ChadiaPapyonne extends Fragment {
    RecyclerView RecyclerLiveWallpaper;
    OurStoreTheme doubleAdapter;
    Doriane databaseAdapter;
    AdView adView;
    RelativeLayout RL_BannerAd;
    belise appPrefs;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        View rootView = inflater.inflate(R.layout.fragment_our_store, container, false);
        // One try covers all setup, so a failure in the SDK or ad calls is only logged and the
        // inflated view is still returned; if findControls throws first, the list may be left
        // without an adapter.
        try {
            findControls(rootView);
            // The Facebook SDK is initialised before activateApp and the ad calls below, which
            // rely on it.
            FacebookSdk.sdkInitialize(getActivity());
            AppEventsLogger.activateApp(getActivity());
            // Registers the device id from Yvette so Facebook serves test ads on that device.
            AdSettings.addTestDevice(Yvette.TestDeviceFB);
            Ester.loadADAudience();
            getActivity().setTitle("Video Status");

            TextView txtHeaderName = (TextView) rootView.findViewById(R.id.txtHeaderName);
            TextView txtHeaderName1 = (TextView) rootView.findViewById(R.id.txtHeaderName1);
        } catch (Exception ee) {
            ee.printStackTrace();
        }

        return rootView;
    }

    private void findControls(View rootView) {
        RecyclerLiveWallpaper = (RecyclerView) rootView.findViewById(R.id.RecyclerLiveWallpaper);
        RL_BannerAd = (RelativeLayout) rootView.findViewById(R.id.adViewContainer);
        // The banner is built in code, not in the layout, and is only placed into RL_BannerAd once
        // it loads, so the container stays empty if loading fails.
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
                    // removeAllViews detaches the banner before it is added again, because a later
                    // onAdLoaded would otherwise add a view that already has this parent and
                    // throw.
                    RL_BannerAd.removeAllViews();
                    RL_BannerAd.addView(adView);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // Must be created before BindOurStoreData, which reads the list from it.
        databaseAdapter = new Doriane(getActivity());
        BindOurStoreData();

    }

    /**
     * Builds a new adapter from a fresh query each time it is called, replacing whatever adapter
     * the list had.
     */
    public void BindOurStoreData() {
        // Span count 1, vertical, makes this a plain one-column list.
        GridLayoutManager manager = new GridLayoutManager(getActivity(), 1, GridLayoutManager.VERTICAL,
                false);
        RecyclerLiveWallpaper.setLayoutManager(manager);
        ArrayList<String> arrayOFDoubleImage = new ArrayList<>();
        // The rows are a copy of the names returned by the database adapter; the list's order is
        // the order it returns.
        arrayOFDoubleImage.addAll(databaseAdapter.getAllOurStoreThemeData());
        doubleAdapter = new
                OurStoreTheme(arrayOFDoubleImage, getActivity());
        RecyclerLiveWallpaper.setAdapter(doubleAdapter);

    }

    /**
     * Adapter where each row is one file name, with an inline ad area used only on every fifth
     * row; it keeps no per-row state except the last NativeAd it created.
     */
    public class OurStoreTheme extends RecyclerView.Adapter<OurStoreTheme.MyviewHolder> {
        ArrayList<String> arrayList;
        NativeAd nativeAd;
        Context context;
        belise appPrefs;
        ArrayList<Integer> stack;
        /**
         * Screen width in pixels, read once in the constructor and used for every row's height and
         * margin.
         */
        int DisplayWidth;
        Activity activity;

        public OurStoreTheme(ArrayList<String> arrayList, Context ctx) {
            this.arrayList = arrayList;
            this.context = ctx;
            appPrefs = new belise(ctx);
            stack = new ArrayList<>();
            // The cast requires ctx to be an Activity; the fragment passes getActivity().
            activity = (Activity) this.context;
            Display display = activity.getWindowManager().getDefaultDisplay();
            DisplayWidth = display.getWidth();
        }

        @Override
        public OurStoreTheme.MyviewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
            View itemView1 = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.our_store_adapter, parent, false);
            return new OurStoreTheme.MyviewHolder(itemView1);
        }

        @Override
        public void onBindViewHolder(final OurStoreTheme.MyviewHolder holder, final int position) {
            try {
                // Every fifth row also carries a native ad
                if (position % 5 == 0) {
                    holder.adViewContainer.setVisibility(View.VISIBLE);
                    // A new NativeAd is made on every bind of an ad row, and the field only keeps
                    // the latest one.
                    nativeAd = new NativeAd(getActivity(), Yvette.BG_Native_KEY);
                    nativeAd.setAdListener(new com.facebook.ads.AdListener() {
                        @Override
                        public void onError(Ad ad, AdError adError) {
                            // Fall back to an AdMob native express ad
                            final NativeExpressAdView nativeAdView = new NativeExpressAdView(context);
                            nativeAdView.setLayoutParams(new RelativeLayout.LayoutParams(
                                    RelativeLayout.LayoutParams.MATCH_PARENT,
                                    RelativeLayout.LayoutParams.WRAP_CONTENT));
                            // A fixed size of 360 by 320 dp, regardless of the computed row
                            // height.
                            nativeAdView.setAdSize(new AdSize(360, 320));
                            nativeAdView.setAdUnitId(Yvette.AM_NATIVE_BIG_HOME);
                            AdRequest NativeRequest = new AdRequest.Builder().addTestDevice(Yvette.TestDeviceID).build();
                            nativeAdView.loadAd(NativeRequest);
                            nativeAdView.setAdListener(new AdListener() {
                                @Override
                                public void onAdLoaded() {
                                    super.onAdLoaded();
                                    try {
                                        // The view is placed into the holder captured at bind
                                        // time, and removeAllViews clears any ad left from an
                                        // earlier bind.
                                        holder.adViewContainer.setVisibility(View.VISIBLE);
                                        holder.adViewContainer.removeAllViews();
                                        holder.adViewContainer.addView(nativeAdView);
                                        Log.e("NativeAddStatus", "Loded");
                                    } catch (Exception e) {
                                    }
                                }
                            });
                        }

                        @Override
                        public void onAdLoaded(Ad ad) {
                            // The placement id is checked so only ads for BG_Native_KEY are
                            // rendered into the row.
                            if (ad.getPlacementId().equals(Yvette.BG_Native_KEY)) {
                                try {
                                    // Renders the ad that loaded, not the adapter's nativeAd field,
                                    // which each bound ad row replaces.
                                    View adView = NativeAdView.render(getActivity(), (NativeAd) ad, NativeAdView.Type.HEIGHT_300);
                                    Log.e("Native Ad", "Loaded");
                                    holder.adViewContainer.setVisibility(View.VISIBLE);
                                    holder.adViewContainer.removeAllViews();
                                    holder.adViewContainer.addView(adView);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }

                        @Override
                        public void onAdClicked(Ad ad) {

                        }

                        @Override
                        public void onLoggingImpression(Ad ad) {

                        }
                    });
                    // Loading is asynchronous; the row content below is set right away and the
                    // listeners fill the ad area later.
                    nativeAd.loadAd();

                    final String FileName = arrayList.get(position);
                    // Thumbnail height is 60% of screen width; with a width of 1080 px, that is
                    // 648 px.
                    RelativeLayout.LayoutParams FlexGridParams
                            = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayWidth * 60 / 100);
                    FlexGridParams.setMargins(5, 5, 5, 5);
                    holder.OurStoreImage.setLayoutParams(FlexGridParams);

                    RelativeLayout.LayoutParams FlexGridParams1
                            = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayWidth * 60 / 100);

                    // The card starts 15% of the width below the top (162 px for 1080) and is
                    // aligned to the parent's bottom edge.
                    FlexGridParams1.setMargins(0, DisplayWidth * 15 / 100, 0, 0);
                    FlexGridParams1.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                    holder.cardView.setLayoutParams(FlexGridParams1);

                    // The external storage root, joined with the folder and file name when
                    // building the local file path.
                    final String path = Environment.getExternalStorageDirectory().toString();
                    try {
                        // Strip the four-character extension from the title
                        int FirstIndex = FileName.length();
                        // For "song.mp4" the length is 8 and the cut point is 4, giving "song"; a
                        // name shorter than four characters makes substring throw, and the empty
                        // catch then leaves the title text unchanged.
                        FirstIndex = FirstIndex - 4;
                        String Lastchar = FileName.substring(0, FirstIndex);
                        holder.imgDownload.setText(Lastchar);

                    } catch (Exception errr) {

                    }

                    // The icon is reset to download on every bind, so a recycled holder does not
                    // keep a play icon from another row.
                    holder.imgDownload1.setImageResource(R.drawable.download);
                    holder.imgDownload1.setColorFilter(Color.parseColor("#223f63"));
                    // If the file exists locally, the thumbnail comes from that file; otherwise it
                    // comes from the remote copy.
                    if (Yvette.isFileFound("/LyricsVideosStatus/Videos/", FileName)) {

                        holder.imgDownload1.setVisibility(View.VISIBLE);
                        holder.imgDownload1.setImageResource(R.drawable.play);
                        holder.imgDownload1.setColorFilter(Color.parseColor("#223f63"));
                        File file = new File(path + "/LyricsVideosStatus/Videos/" + FileName);
                        Uri bmpUriFrame = Uri.fromFile(file);
                        Glide.with(context).load(bmpUriFrame.toString()).into(holder.OurStoreImage);

                    } else {
                        // The URL is the stored download base, then Yvette.Videos, then the name
                        // with spaces encoded, so "my song.mp4" becomes "my%20song.mp4".
                        Glide.with(context).
                                load(appPrefs.getDownloadURL() + Yvette.Videos +
                                        arrayList.get(position).replaceAll(" ", "%20")).
                                into(holder.OurStoreImage);
                    }

                    // The handler reads the name again at tap time from the position captured at
                    // bind time.
                    holder.OurStoreImage.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            try {
                                String FileName = arrayList.get(position);
                                String FolderName = "/LyricsVideosStatus/Videos/";
                                // The chosen name is stored before either branch runs, so it is
                                // recorded whichever screen opens next.
                                appPrefs.setPipId(FileName);
                                if (Yvette.isFileFound(FolderName, FileName)) {
                                    FragmentManager fragmentManager = getFragmentManager();
                                    Larissa fragment = new Larissa();
                                    // addToBackStack lets the back button return from Larissa to
                                    // this list.
                                    fragmentManager.beginTransaction()
                                            .replace(R.id.MainContainer, fragment).addToBackStack(null).commit();
                                } else {
                                    Intent i = new Intent(getActivity(), Liesse.class);
                                    startActivity(i);
                                    // Applies the right_in and left_out animations to the Liesse
                                    // activity started just above.
                                    getActivity().overridePendingTransition(R.anim.right_in, R.anim.left_out);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                } else {
                    // Non-ad rows hide the container, so an ad added while the holder served an ad
                    // row is not shown here.
                    holder.adViewContainer.setVisibility(View.GONE);
                    // From here the row is built exactly as in the ad branch above.
                    final String FileName = arrayList.get(position);
                    RelativeLayout.LayoutParams FlexGridParams
                            = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayWidth * 60 / 100);
                    FlexGridParams.setMargins(5, 5, 5, 5);
                    holder.OurStoreImage.setLayoutParams(FlexGridParams);

                    RelativeLayout.LayoutParams FlexGridParams1
                            = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayWidth * 60 / 100);

                    FlexGridParams1.setMargins(0, DisplayWidth * 15 / 100, 0, 0);
                    FlexGridParams1.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                    holder.cardView.setLayoutParams(FlexGridParams1);

                    final String path = Environment.getExternalStorageDirectory().toString();
                    try {
                        // Strip the four-character extension from the title
                        int FirstIndex = FileName.length();
                        FirstIndex = FirstIndex - 4;
                        String Lastchar = FileName.substring(0, FirstIndex);
                        holder.imgDownload.setText(Lastchar);

                    } catch (Exception errr) {

                    }

                    holder.imgDownload1.setImageResource(R.drawable.download);
                    holder.imgDownload1.setColorFilter(Color.parseColor("#223f63"));

                    if (Yvette.isFileFound("/LyricsVideosStatus/Videos/", FileName)) {

                        holder.imgDownload1.setVisibility(View.VISIBLE);
                        holder.imgDownload1.setImageResource(R.drawable.play);
                        holder.imgDownload1.setColorFilter(Color.parseColor("#223f63"));
                        File file = new File(path + "/LyricsVideosStatus/Videos/" + FileName);
                        Uri bmpUriFrame = Uri.fromFile(file);
                        Glide.with(context).load(bmpUriFrame.toString()).into(holder.OurStoreImage);

                    } else {
                        Glide.with(context).
                                load(appPrefs.getDownloadURL() + Yvette.Videos +
                                        arrayList.get(position).replaceAll(" ", "%20")).
                                into(holder.OurStoreImage);
                    }

                    holder.OurStoreImage.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            try {
                                String FileName = arrayList.get(position);
                                String FolderName = "/LyricsVideosStatus/Videos/";
                                appPrefs.setPipId(FileName);
                                if (Yvette.isFileFound(FolderName, FileName)) {
                                    FragmentManager fragmentManager = getFragmentManager();
                                    Larissa fragment = new Larissa();
                                    fragmentManager.beginTransaction()
                                            .replace(R.id.MainContainer, fragment).addToBackStack(null).commit();
                                } else {
                                    Intent i = new Intent(getActivity(), Liesse.class);
                                    startActivity(i);
                                    getActivity().overridePendingTransition(R.anim.right_in, R.anim.left_out);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                }
            } catch (Exception e) {
                e.printStackTrace();
            }


        }

        @Override
        public int getItemCount() {
            // Ads sit inside existing rows, so the count equals the number of file names with no
            // extra items.
            return arrayList.size();
        }

        /**
         * Looks up every child view once per inflated row, so binding does not repeat the
         * findViewById calls.
         */
        public class MyviewHolder extends RecyclerView.ViewHolder {
            ImageView OurStoreImage, imgDownload1;
            TextView imgDownload;
            FrameLayout LL_Progress, adViewContainer;
            CardView cardView, card_view_image;

            public MyviewHolder(View itemView) {
                super(itemView);
                OurStoreImage = (ImageView) itemView.findViewById(R.id.OurStoreImage);
                imgDownload = (TextView) itemView.findViewById(R.id.imgDownload);
                imgDownload1 = (ImageView) itemView.findViewById(R.id.imgDownload1);
                LL_Progress = (FrameLayout) itemView.findViewById(R.id.LL_Progress);
                adViewContainer = (FrameLayout) itemView.findViewById(R.id.adViewContainer);
                cardView = (CardView) itemView.findViewById(R.id.cardView);
                card_view_image = (CardView) itemView.findViewById(R.id.card_view_image);
            }
        }
    }
}
