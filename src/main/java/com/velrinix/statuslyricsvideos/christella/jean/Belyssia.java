/*
 * Shows one GIF theme picked by a stored frame index, first as a preview image fetched from the
 * remote download URL and, once the GIF exists locally under LyricsVideosStatus/GIF on external
 * storage, as the animated GIF itself. onCreateView inflates the layout and calls findControls,
 * which reads the theme names from the database adapter, loads the preview and a banner ad, and
 * routes clicks to onClick. onClick branches on whether the local file exists: it plays it,
 * reports it as already present, shares it, or slides in the download dialog. That dialog loads a
 * native ad and, after 2000 ms, starts one of two AsyncTasks that copy the remote bytes through
 * static stream, buffer and counter fields and report percentages to the progress bar. When a task
 * finishes, the dialog slides out, and the share task also opens a chooser with the file.
 */
package com.velrinix.statuslyricsvideos.christella.jean;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.NativeExpressAdView;
import com.squareup.picasso.Picasso;
import com.velrinix.statuslyricsvideos.Ella.Doriane;
import com.velrinix.statuslyricsvideos.R;
import com.velrinix.statuslyricsvideos.estella.Audrey.AmieSantiana;
import com.velrinix.statuslyricsvideos.santiana.Yvette;
import com.velrinix.statuslyricsvideos.santiana.belise;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

/**
 * Fragment that serves as the click listener for the four views wired in findControls; every click
 * path turns appPrefs.getFrameId() into an index into arrayList.
 */
public class Belyssia extends Fragment implements View.OnClickListener {

    /**
     * Both tasks ask this for connectivity first; with no connection they copy nothing, but
     * onPostExecute still runs.
     */
    private AmieSantiana cd;
    /**
     * Swapped as a pair: once the file exists or a download starts, LL_Share1 is hidden and
     * LLMainShare is shown.
     */
    LinearLayout LLMainShare, LL_Share1;
    /**
     * LL_Dialog is the panel slid in by flyinDialog and out by SingleflyOut; adViewContainer
     * receives the banner only after it has loaded.
     */
    RelativeLayout LL_Dialog, adViewContainer;
    ImageView Preview;
    /**
     * template_Container receives native ad views; each load clears it first, so it holds at most
     * the latest ad.
     */
    FrameLayout FL_Donload, FL_Exit, template_Container;
    /**
     * Static so that the static showProgress can build its dialog; findControls sets it to the
     * host activity.
     */
    static Context mContext;
    ImageView imgPlay;
    Doriane databaseAdapter;
    GifImageView gib;
    /**
     * GIF file names from the database in stored order; the frame id indexes this list, and the
     * same name serves as the remote file name (spaces as %20) and the local file name
     * (unchanged).
     */
    ArrayList<String> arrayList;
    private static URL url;
    TextView TitleText;
    belise appPrefs;
    /**
     * External storage root, read once when the fragment is constructed; the tasks build their
     * target path from it.
     */
    String path = Environment.getExternalStorageDirectory().toString();
    /**
     * Created anew by each showProgress call and dismissed right after the share intent is built.
     */
    static ProgressDialog dia;
    ProgressBar progressBar2;
    TextView textProgress;
    /**
     * Last percentage received by either task's onProgressUpdate.
     */
    int progress = 0;
    NativeExpressAdView nativeAdView;

    /**
     * These static fields are shared by both task classes and by every instance of this fragment;
     * a task uses them throughout its doInBackground.
     */
    private static URLConnection urlconnection;
    private static InputStream inputstream;
    private static OutputStream outputstream;
    /**
     * Content length reported by the connection, which is -1 when the server does not send one.
     */
    private static int FileSize;
    /**
     * Running count of bytes copied in the current download, reset to 0 when a copy ends, whether
     * it succeeds or fails.
     */
    private static long totalSize = 0;
    /**
     * 1024-byte read buffer, allocated again at the start of each copy.
     */
    private static byte[] dataArray;

    /**
     * Replaced by every call to dialog() or dialogShare(); the render calls in onAdLoaded read
     * this field, so they render the NativeAd that was created last.
     */
    static NativeAd nativeAd;
    AdView adView;

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        // Inflated with attachToRoot false, so the fragment manager attaches the returned view
        // itself.
        View rootView = inflater.inflate(R.layout.fragment_question, container, false);
        // Any exception from the lookups is printed, and the view is returned anyway, with the
        // remaining fields left unset.
        try {
            // Must run before the lookups below, because it sets appPrefs, mContext and arrayList,
            // which every later path reads.
            findControls(rootView);
            cd = new AmieSantiana(getActivity());
            LL_Dialog = rootView.findViewById(R.id.LL_Dialog);
            TitleText = rootView.findViewById(R.id.textDownloading);
            template_Container=rootView.findViewById(R.id.template_Container);
            progressBar2 = (ProgressBar) rootView.findViewById(R.id.progressBar2);
            textProgress = (TextView) rootView.findViewById(R.id.textProgress);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return rootView;
    }

    /**
     * Called from the imgPlay click only when the local file exists; it hides the static preview
     * and the play button and shows the decoded GIF in their place.
     */
    public void BindData() {
        Preview.setVisibility(View.GONE);
        imgPlay.setVisibility(View.GONE);
        try {
            // The frame id is stored as text; for example, "3" selects arrayList.get(3) and the
            // file LyricsVideosStatus/GIF/<that name> under the storage root.
            int pos = Integer.parseInt(appPrefs.getFrameId());
            File imgFile = new File(Environment.getExternalStorageDirectory() + "/LyricsVideosStatus/GIF/" + arrayList.get(pos));
            // If the file cannot be decoded, the IOException is caught below after the preview and
            // the play button have already been hidden.
            GifDrawable gifFromPath = new GifDrawable(imgFile);
            gib.setImageDrawable(gifFromPath);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Binds the views, loads the theme list and the preview, wires the click listeners, starts the
     * banner and sets the share row from whether the file exists.
     */
    private void findControls(View rootView) {
        FL_Donload = (FrameLayout) rootView.findViewById(R.id.FL_Donload);
        FL_Exit = (FrameLayout) rootView.findViewById(R.id.FL_Exit);
        adViewContainer =rootView.findViewById(R.id.adViewContainer);
        this.LLMainShare = (LinearLayout) rootView.findViewById(R.id.LLMainShare);
        this.LL_Share1 = (LinearLayout) rootView.findViewById(R.id.LL_Share1);
        // Created before the frame id is read below, since getFrameId comes from it.
        appPrefs = new belise(getActivity());
        mContext = getActivity();
        gib = (GifImageView) rootView.findViewById(R.id.gifimageview);
        imgPlay = (ImageView) rootView.findViewById(R.id.imgPlay);
        Preview = (ImageView) rootView.findViewById(R.id.Preview);

        // Rebuilt on every view creation, so the index refers to the database contents as they
        // stand at that moment.
        arrayList = new ArrayList<>();
        databaseAdapter = new Doriane(getActivity());
        arrayList.addAll(databaseAdapter.getAllGIFThemeData());

        // Throws if the id is not numeric or lies outside the list; onCreateView's catch then
        // leaves the remaining bindings undone.
        int pos = Integer.parseInt(appPrefs.getFrameId());

        // The URL is the download base + Yvette.GIF + the trimmed name with spaces replaced; for
        // example, the name "a b.gif" gives base + GIF + "a%20b.gif".
        Picasso.with(mContext)
                .load(appPrefs.getDownloadURL() + Yvette.GIF + arrayList.get(pos).trim().replaceAll(" ", "%20"))
                .into(Preview);
        // All four listeners point at this fragment, and onClick tells them apart by view id.
        LLMainShare.setOnClickListener(this);
        imgPlay.setOnClickListener(this);
        FL_Donload.setOnClickListener(this);
        FL_Exit.setOnClickListener(this);


        // The banner is built in code and added to adViewContainer only in onAdLoaded, so the
        // container stays empty if no ad loads.
        adView = new AdView(getActivity());
        adView.setAdSize(AdSize.SMART_BANNER);
        adView.setAdUnitId(Yvette.AM_BANNER_ON_HOME);

        // addTestDevice asks the ads library to serve test ads on the device with that id.
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice(Yvette.TestDeviceID)
                .build();
        adView.loadAd(adRequest);
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                try {
                    // removeAllViews detaches the banner before it is added again, since adding a
                    // view that already has a parent throws IllegalStateException.
                    adViewContainer.removeAllViews();
                    adViewContainer.addView(adView);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // A GIF downloaded in an earlier session makes the main share row show at once.
        File imgFile = new File(Environment.getExternalStorageDirectory() + "/LyricsVideosStatus/GIF/" + arrayList.get(pos));
        if (imgFile.exists()) {
            LL_Share1.setVisibility(View.GONE);
            LLMainShare.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Play: shows the local GIF if it exists; otherwise it slides the dialog in and
            // downloads through dialog().
            case R.id.imgPlay:
                int pos = Integer.parseInt(appPrefs.getFrameId());
                File imgFile = new File(Environment.getExternalStorageDirectory() + "/LyricsVideosStatus/GIF/" + arrayList.get(pos));
                if (imgFile.exists()) {
                    BindData();
                } else {

                    flyinDialog(LL_Dialog);
                    dialog();
                }
                break;
            // Download: only shows a toast when the file is already there; otherwise it follows
            // the same dialog-and-download path as play.
            case R.id.FL_Donload:
                int position = Integer.parseInt(appPrefs.getFrameId());
                File file = new File(Environment.getExternalStorageDirectory() + "/LyricsVideosStatus/GIF/" + arrayList.get(position));
                if (file.exists()) {
                    Toast.makeText(getActivity(), "File All Ready Downloaded", Toast.LENGTH_LONG).show();
                } else {

                    flyinDialog(LL_Dialog);
                    dialog();
                }
                break;
            // When the file exists, it shares at once; otherwise it slides the dialog in, swaps
            // the rows and hands off to dialogShare, which downloads and then shares.
            case R.id.FL_Exit:
                int posi = Integer.parseInt(appPrefs.getFrameId());
                try {
                    File file1 = new File(Environment.getExternalStorageDirectory() + "/LyricsVideosStatus/GIF/" + arrayList.get(posi));
                    if (file1.exists()) {
                        // The spinner is shown and then dismissed below before the chooser starts,
                        // so it covers only the building of the intent.
                        showProgress();
                        Uri bmpUri = Uri.fromFile(file1);
                        if (bmpUri != null) {
                            Intent shareIntent = new Intent();
                            shareIntent.setAction(Intent.ACTION_SEND);
                            shareIntent.putExtra(Intent.EXTRA_STREAM, bmpUri);
                            // The wildcard type offers every app that accepts ACTION_SEND;
                            // EXTRA_STREAM carries the file URI and EXTRA_TEXT carries the store
                            // link built from the package name.
                            shareIntent.setType("*/*");
                            shareIntent.putExtra(Intent.EXTRA_TEXT, "Download App From here : https://play.google.com/store/apps/details?id="
                                    + getActivity().getPackageName());
                            dia.dismiss();
                            startActivity(Intent.createChooser(shareIntent, "Share Image"));

                        } else {
                            Toast.makeText(getActivity(), "Share Fail", Toast.LENGTH_LONG).show();
                            dia.dismiss();
                        }
                    } else {

                        flyinDialog(LL_Dialog);
                        // The rows are swapped before the download has even started.
                        LLMainShare.setVisibility(View.VISIBLE);
                        LL_Share1.setVisibility(View.GONE);
                        dialogShare();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;

            // Acts only when the file exists; dialogShare then waits 2000 ms, its task finds the
            // file present and skips the copy, and onPostExecute goes straight to sharing, without
            // LL_Dialog ever being slid in on this path.
            case R.id.LLMainShare:
                int poSition = Integer.parseInt(appPrefs.getFrameId());
                try {
                    File file1 = new File(Environment.getExternalStorageDirectory() + "/LyricsVideosStatus/GIF/" + arrayList.get(poSition));
                    if (file1.exists()) {
                        dialogShare();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }


    /**
     * Static, so it relies on mContext being set by findControls; each call replaces dia with a
     * new dialog.
     */
    public static void showProgress() {
        dia = new ProgressDialog(mContext);
        dia.setMessage("Loading ...");
        dia.setIndeterminate(false);
        // The user can close it neither with back nor by touching outside; only dismiss() closes
        // it.
        dia.setCancelable(false);
        dia.setCanceledOnTouchOutside(false);
        dia.show();
    }

    /**
     * Requests a native ad for template_Container and, independently, starts DownloadPipFrame 2000
     * ms later; the download does not wait for the ad.
     */
    public void dialog() {
        nativeAd = new NativeAd(getActivity(), Yvette.BG_Native_KEY);
        nativeAd.setAdListener(new com.facebook.ads.AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                // On error, it falls back to a com.google.android.gms.ads native express ad of 360
                // by 320 dp in the same container.
                Log.e("FB NativeAddStatus", "ERROR");
                Log.e("AM NativeAddStatus", "START");

                // Built on the view's context, which stays set when the user has left the screen.
                NativeExpressAdView nativeAdView_backup = new NativeExpressAdView(TitleText.getContext());
                nativeAdView_backup.setLayoutParams(
                        new RelativeLayout.LayoutParams(
                                RelativeLayout.LayoutParams.MATCH_PARENT,
                                RelativeLayout.LayoutParams.WRAP_CONTENT
                        )
                );
                nativeAdView_backup.setAdSize(new AdSize(360, 320));//360 dp 320 dp
                nativeAdView_backup.setAdUnitId(Yvette.AM_NATIVE_BIG_HOME);
                AdRequest adRequest = new AdRequest.Builder()
                        .addTestDevice(Yvette.TestDeviceID)
                        .build();
                nativeAdView_backup.loadAd(adRequest);
                nativeAdView_backup.setAdListener(new AdListener() {
                    @Override
                    public void onAdLoaded() {
                        super.onAdLoaded();
                        try {
                            // The container becomes visible only once the fallback ad has loaded.
                            template_Container.setVisibility(View.VISIBLE);
                            template_Container.removeAllViews();
                            template_Container.addView(nativeAdView_backup);
                            Log.e("AM NativeAddStatus", "Loded");
                        } catch (Exception e2) {
                        }
                    }
                });
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Only the callback for this placement key renders.
                if (ad.getPlacementId().equals(Yvette.BG_Native_KEY)) {
                    try {
                        // Builds a 300 dp tall template view from the static nativeAd field.
                        View adView = NativeAdView.render(getActivity(), nativeAd, NativeAdView.Type.HEIGHT_300);
                        Log.e("FB Native Ad", "Loaded");
                        template_Container.setVisibility(View.VISIBLE);
                        template_Container.removeAllViews();
                        template_Container.addView(adView);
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


        nativeAd.loadAd();

        // Handler() binds to the looper of the calling thread, the main thread here, so the task
        // is created and executed on it 2000 ms after the dialog slides in. The animation is
        // loaded through the view's context, which stays set when the user has left the screen.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Animation myFadeInAnimation = AnimationUtils.loadAnimation(TitleText.getContext(), R.anim.blinking_animation);
                TitleText.startAnimation(myFadeInAnimation);
                // The index is read again when the task starts, so a frame id changed during the
                // delay selects the new entry.
                int pos = Integer.parseInt(appPrefs.getFrameId());
                // Only the remote name gets %20; the local name stays raw, so "a b.gif" is fetched
                // as "a%20b.gif" and saved as "a b.gif".
                String filesname = arrayList.get(pos).replaceAll(" ", "%20");
                DownloadPipFrame downloadFile = new DownloadPipFrame(appPrefs.getDownloadURL() + Yvette.GIF + filesname
                        , arrayList.get(pos), "/LyricsVideosStatus/GIF/");
                downloadFile.execute();
                // The rows swap as soon as the task starts, not when it finishes.
                LLMainShare.setVisibility(View.VISIBLE);
                LL_Share1.setVisibility(View.GONE);
            }
        }, 2000);
    }

    /**
     * Copies one remote file into storage root + CategoryName + filename; all inputs come from the
     * constructor, and execute() is called with no arguments.
     */
    public class DownloadPipFrame extends AsyncTask<String, String, String> {
        String MainURL;
        String filename;
        String CategoryName;

        /**
         * The category is passed with slashes at both ends, as in "/LyricsVideosStatus/GIF/"; File
         * collapses the doubled separators, so the target becomes
         * <root>/LyricsVideosStatus/GIF/<name>.
         */
        public DownloadPipFrame(String url, String _filename, String _CategoryName) {
            MainURL = url;
            filename = _filename;
            CategoryName = _CategoryName;
        }

        @Override
        protected String doInBackground(String... strs) {
            try {
                // Without a connection, nothing is copied, but the URL is still returned and
                // onPostExecute still slides the dialog out.
                if (cd.isConnectingToInternet()) {
                    File targetFile = new File(path + "/" + CategoryName + "/" + filename);
                    // A file that is already present is never fetched again.
                    if (!targetFile.exists()) {

                        Log.e("Favicon ", "Downloaded ... ");
                        dataArray = new byte[1024];
                        url = new URL(MainURL);
                        urlconnection = url.openConnection();
                        urlconnection.connect();
                        // The length comes from this first connection; the bytes are read from a
                        // second one that url.openStream opens.
                        FileSize = urlconnection.getContentLength();
                        inputstream = new BufferedInputStream(url.openStream());
                        // isDirFoundUser creates the directory and an empty file and returns its
                        // path; FileOutputStream then writes over it from the start.
                        outputstream = new FileOutputStream(isDirFoundUser(CategoryName, filename));
                        int count;
                        // Each read fills up to 1024 bytes and returns -1 at the end of the
                        // stream.
                        while ((count = inputstream.read(dataArray)) != -1) {
                            totalSize += count;
                            // Runs on the worker thread, so the view update happens later in
                            // onProgressUpdate on the UI thread. Worked number: 512 of 2048 bytes
                            // gives (512 * 100) / 2048 = 25. totalSize is a long, so the product
                            // cannot overflow int. No percentage is shown when the content length
                            // is unknown (-1) or 0.
                            if (FileSize > 0) {
                                publishProgress("" + (int) ((totalSize * 100) / FileSize));
                            }
                            // Only count bytes are written, because the last read can fill part of
                            // the buffer; a 2500-byte file arrives as 1024, 1024 and 452.
                            outputstream.write(dataArray, 0, count);
                        }

                        outputstream.flush();
                        // The output is closed before the input, so the file holds every byte once
                        // the loop ends normally.
                        outputstream.close();
                        inputstream.close();
                        // totalSize is reset after a full copy, as after a failed one, so the
                        // next download starts counting from zero.
                        totalSize = 0;
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
                // A copy cut off midway is closed and removed, so it is neither reported, shared
                // nor kept as the whole GIF, and the next copy counts from 0.
                totalSize = 0;
                try {
                    inputstream.close();
                    outputstream.close();
                } catch (Exception ignored) {
                }
                new File(path + "/" + CategoryName + "/" + filename).delete();
            }
            return MainURL;
        }

        @Override
        protected void onProgressUpdate(String... values) {
            super.onProgressUpdate(values);
            // Runs on the UI thread; the percentage travels as text and is parsed back here.
            progress = Integer.parseInt(values[0]);
            progressBar2.setProgress(progress);
            textProgress.setText(progress + " %");
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            try {


                // Built from Environment instead of the path field, but it names the same file.
                File file = new File(Environment.getExternalStorageDirectory() + "/" + CategoryName + "/" + filename);
                // The toast also appears when the file existed before the task and no copy took
                // place.
                if (file.exists()) {
                    Toast.makeText(getActivity(), "File Downloaded", Toast.LENGTH_LONG).show();

                }
                // The dialog slides out in every case, whether or not anything was copied.
                SingleflyOut(LL_Dialog);


            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Follows the same ad flow as dialog(), checks the placement on error, and starts
     * DownloadShareFrame after 2000 ms; unlike dialog(), it neither swaps the share rows nor makes
     * the container visible.
     */
    public void dialogShare() {
        nativeAd = new NativeAd(getActivity(), Yvette.BG_Native_KEY);
        Log.e("Native Ad", "Loading Start");
        nativeAd.setAdListener(new com.facebook.ads.AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                if (ad.getPlacementId().equals(Yvette.BG_Native_KEY)) {
                    Log.e("Native Ad", "Error");
                    try {
                        // Kept in the nativeAdView field so that the load listener below can add
                        // it to the container.
                        nativeAdView = new NativeExpressAdView(getActivity());
                        nativeAdView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                                LinearLayout.LayoutParams.WRAP_CONTENT));
                        nativeAdView.setAdSize(new AdSize(360, 320));//360 dp 320 dp
                        nativeAdView.setAdUnitId(Yvette.AM_NATIVE_BIG_HOME);
                        AdRequest adRequest = new AdRequest.Builder()
                                .addTestDevice(Yvette.TestDeviceID)
                                .build();
                        nativeAdView.loadAd(adRequest);
                        nativeAdView.setAdListener(new AdListener() {

                            @Override
                            public void onAdFailedToLoad(int i) {
                                super.onAdFailedToLoad(i);
                                Log.e("NativeAddStatus", "Failed");
                            }

                            @Override
                            public void onAdLoaded() {
                                super.onAdLoaded();
                                try {
                                    // Unlike the dialog() fallback, this does not change the
                                    // container's visibility.
                                    template_Container.removeAllViews();
                                    template_Container.addView(nativeAdView);
                                    Log.e("NativeAddStatus", "Loded");
                                } catch (Exception e2) {
                                }
                            }
                        });
                    } catch (Exception e2) {

                    }
                }
            }

            @Override
            public void onAdLoaded(Ad ad) {
                if (ad.getPlacementId().equals(Yvette.BG_Native_KEY)) {
                    try {
                        // Renders the static nativeAd, which this method has just replaced.
                        View adView = NativeAdView.render(getActivity(), nativeAd, NativeAdView.Type.HEIGHT_300);
                        Log.e("Native Ad", "Loaded");
                        template_Container.removeAllViews();
                        template_Container.addView(adView);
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
        //request for ads
        nativeAd.loadAd();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Animation myFadeInAnimation = AnimationUtils.loadAnimation(TitleText.getContext(), R.anim.blinking_animation);
                TitleText.startAnimation(myFadeInAnimation);
                // The index is read when the delay ends, as in dialog().
                int pos = Integer.parseInt(appPrefs.getFrameId());
                String filesname = arrayList.get(pos).replaceAll(" ", "%20");
                DownloadShareFrame downloadShareFrame = new DownloadShareFrame(appPrefs.getDownloadURL() + Yvette.GIF + filesname
                        , arrayList.get(pos), "/LyricsVideosStatus/GIF/");
                downloadShareFrame.execute();
            }
        }, 2000);
    }

    /**
     * Copies the file the same way as DownloadPipFrame, but its onPostExecute opens the share
     * chooser instead of showing a toast.
     */
    public class DownloadShareFrame extends AsyncTask<String, String, String> {
        String MainURL;
        String filename;
        String CategoryName;

        public DownloadShareFrame(String url, String _filename, String _CategoryName) {
            MainURL = url;
            filename = _filename;
            CategoryName = _CategoryName;
        }

        @Override
        protected String doInBackground(String... strs) {
            try {
                // Same connectivity and existence checks as DownloadPipFrame; an existing file
                // leads straight to sharing.
                if (cd.isConnectingToInternet()) {
                    File targetFile = new File(path + "/" + CategoryName + "/" + filename);
                    if (!targetFile.exists()) {
                        Log.e("Favicon ", "Downloaded ... ");
                        dataArray = new byte[1024];
                        url = new URL(MainURL);
                        urlconnection = url.openConnection();
                        urlconnection.connect();
                        FileSize = urlconnection.getContentLength();
                        inputstream = new BufferedInputStream(url.openStream());
                        // Creates the directory and file, then writes over the file from the
                        // start.
                        outputstream = new FileOutputStream(isDirFoundUser(CategoryName, filename));
                        int count;
                        while ((count = inputstream.read(dataArray)) != -1) {
                            totalSize += count;
                            // Same percentage rule as in DownloadPipFrame: 1536 of 2048 bytes
                            // gives 75, and none without a content length.
                            if (FileSize > 0) {
                                publishProgress("" + (int) ((totalSize * 100) / FileSize));
                            }
                            // Writes only the bytes read in this pass, as in DownloadPipFrame.
                            outputstream.write(dataArray, 0, count);
                        }

                        outputstream.flush();
                        outputstream.close();
                        inputstream.close();
                        // Reset so that the next copy's percentages start from 0.
                        totalSize = 0;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                // A copy cut off midway is closed and removed, so it is neither reported, shared
                // nor kept as the whole GIF, and the next copy counts from 0.
                totalSize = 0;
                try {
                    inputstream.close();
                    outputstream.close();
                } catch (Exception ignored) {
                }
                new File(path + "/" + CategoryName + "/" + filename).delete();
            }
            return MainURL;
        }

        @Override
        protected void onProgressUpdate(String... values) {
            super.onProgressUpdate(values);
            // Runs on the UI thread and drives the same bar and label as DownloadPipFrame.
            progress = Integer.parseInt(values[0]);

            progressBar2.setProgress(progress);
            textProgress.setText(progress + " %");
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            try {

                // The dialog starts sliding out before the chooser opens.
                SingleflyOut(LL_Dialog);
                // Uses the frame id again rather than the filename field; the two name the same
                // file as long as the id has not changed.
                int pos = Integer.parseInt(appPrefs.getFrameId());
                try {
                    File file1 = new File(Environment.getExternalStorageDirectory() + "/LyricsVideosStatus/GIF/" + arrayList.get(pos));
                    // If the copy failed and the file was deleted, nothing is shared and no
                    // message appears.
                    if (file1.exists()) {
                        showProgress();

                        Uri bmpUri = Uri.fromFile(file1);
                        if (bmpUri != null) {
                            Intent shareIntent = new Intent();
                            shareIntent.setAction(Intent.ACTION_SEND);
                            shareIntent.putExtra(Intent.EXTRA_STREAM, bmpUri);
                            shareIntent.setType("*/*");
                            shareIntent.putExtra(Intent.EXTRA_TEXT, "Download App From here : https://play.google.com/store/apps/details?id="
                                    + getActivity().getPackageName());
                            dia.dismiss();
                            // Same share intent as the FL_Exit click: a file URI, a wildcard type
                            // and the store link text.
                            startActivity(Intent.createChooser(shareIntent, "Share Image"));
                        } else {
                            Toast.makeText(getActivity(), "Share Fail", Toast.LENGTH_LONG).show();
                            dia.dismiss();
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Makes sure storage root + CategoryName exists, creates an empty file there and returns its
     * path for the output stream.
     */
    public String isDirFoundUser(String CategoryName, String filename) {
        // This local path hides the field of the same name but holds the same root.
        String path = Environment.getExternalStorageDirectory().toString();
        File direct = new File(path + "/" + CategoryName);
        if (!direct.exists()) {
            File wallpaperDirectory = new File(path + "/" + CategoryName + "/");
            // mkdirs also creates any missing parent directories, such as LyricsVideosStatus
            // before GIF.
            wallpaperDirectory.mkdirs();
        }
        File file = new File(direct, filename);
        try {
            // createNewFile returns false without error when the file already exists; an
            // IOException is printed, and the path is returned anyway.
            file.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Names the same file as the one created above; for the category
        // "/LyricsVideosStatus/GIF/" and "x.gif", it is <root>/LyricsVideosStatus/GIF/x.gif.
        File imgFile = new File(Environment.getExternalStorageDirectory() + "/" + CategoryName + "/" + filename);
        return imgFile.getPath();
    }

    /**
     * Plays the right_out slide and hides the view only when it ends, so the view stays visible
     * while it slides.
     */
    public void SingleflyOut(final View view) {
        final Animation myAnim = AnimationUtils.loadAnimation(getActivity(), R.anim.right_out);
        view.startAnimation(myAnim);
        myAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Removing the listener and clearing the animation leaves the view idle before it
                // is set to GONE.
                myAnim.setAnimationListener(null);
                view.clearAnimation();
                view.setVisibility(View.GONE);
            }
        });
    }

    /**
     * The view is made visible before the slide starts, so the animation is drawn; it stays
     * visible afterwards until SingleflyOut hides it.
     */
    private void flyinDialog(View anyView) {

        anyView.setVisibility(View.VISIBLE);
        final Animation myAnim = AnimationUtils.loadAnimation(getActivity(), R.anim.right_in_qualitydialog);
        anyView.startAnimation(myAnim);
        myAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                myAnim.setAnimationListener(null);
                // Clears the finished animation but leaves the view visible.
                anyView.clearAnimation();
            }
        });
    }

}
