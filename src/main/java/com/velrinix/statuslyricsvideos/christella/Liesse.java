/*
 * Plays a remote video with GiraffePlayer and lets the user save it to external storage or share
 * it. onCreate builds the stream URL from appPrefs.getDownloadURL(), Yvette.Videos and the pip id
 * with spaces turned into %20, then starts playback and a banner ad. Download and share pause the
 * player, slide in the LL_Dialog panel and load a native ad. Two seconds later they run
 * DownloadPipFrame or DownloadShareFrame, which copy the video to LyricsVideosStatus/Videos/<pip
 * id> and show progress in the panel. Both tasks share the static stream, buffer and byte-count
 * fields, and lifecycle, back and configuration events go to the player.
 */
package com.velrinix.statuslyricsvideos.christella;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.text.format.Formatter;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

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

import tcking.github.com.giraffeplayer.GiraffePlayer;

/**
 * Registered as the click listener of both the download and share icons; onClick dispatches on the
 * clicked view's id.
 */
public class Liesse extends AppCompatActivity implements View.OnClickListener {

    /**
     * Root of external storage, read once when the activity is constructed; both tasks join it
     * with the category folder and file name to test whether the video is already saved.
     */
    String path = Environment.getExternalStorageDirectory().toString();
    ImageView videoDownload, videoShare;
    belise appPrefs;
    /**
     * Last percentage published by a running task, 0 to 100, shown in progressBar2 and
     * textProgress.
     */
    int progress = 0;
    /**
     * The static stream, buffer, URL and size fields are shared by DownloadPipFrame and
     * DownloadShareFrame, so each task overwrites what the previous one left there, and the catch
     * blocks close whichever streams these fields hold at that moment.
     */
    private static OutputStream outputstream;
    private static byte data[];
    private static URL url;
    private static InputStream inputstream;
    /**
     * Content length reported by the connection; it is -1 when the server sends none, and then no
     * progress is published.
     */
    private static int FileSize = 0;
    private static URLConnection urlconnection;
    private AmieSantiana connectionDetector;
    RelativeLayout LL_Dialog;
    ProgressBar progressBar2;
    TextView textProgress;
    TextView TitleText;
    GiraffePlayer player;
    FrameLayout template_Container;
   /**
    * Static progress dialog created by showProgress() and dismissed just before the share chooser
    * opens; both share paths go through it.
    */
   static ProgressDialog dia;

    /**
     * Bytes copied so far in the current download. It is a long so that totalSize * 100 cannot
     * overflow: as an int, the product would pass 2,147,483,647 once a file went beyond about
     * 21,474,836 bytes.
     */
    private static long totalSize = 0;

    RelativeLayout RL_BannerAd;
    /**
     * Static so the listener bodies in dialog() and dialogShare() render the same instance they
     * loaded; each call to either method replaces it.
     */
    static NativeAd nativeAd;
    AdView adView;

    NativeExpressAdView nativeAdView;

    @Override
    protected void onPause() {
        super.onPause();
        // The player is null only if onCreate has not yet reached loadVideoFromURL(), so the check
        // keeps an early pause from failing.
        if (player != null) {
            player.onPause();
        }
    }

    /**
     * Creates the player bound to this activity and attaches its callbacks; onCreate must call it
     * before player.play, because player stays null until here. Completion does nothing, and every
     * playback error shows the same short toast whatever its codes.
     */
    private void loadVideoFromURL() {
        player=new GiraffePlayer(this);
        player.onComplete(new Runnable() {
            @Override
            public void run() {

            }
        }).onInfo(new GiraffePlayer.OnInfoListener() {
            @Override
            public void onInfo(int what, int extra) {
                // what is the player's info code; any code other than the two handled below is
                // ignored.
                switch (what) {
                    // network speed update: extra is bytes per second
                    case 703:
                        ((TextView)findViewById(R.id.tv_speed)).setText(Formatter.formatFileSize(getApplicationContext(), extra)+"/s");
                        break;
                    // video rendering started
                    case MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START:
                        // Once the first frame renders the speed label is hidden, and nothing in
                        // this activity shows it again.
                        findViewById(R.id.tv_speed).setVisibility(View.GONE);
                        break;
                }
            }
        }).onError(new GiraffePlayer.OnErrorListener() {
            @Override
            public void onError(int what, int extra) {
                Toast.makeText(getApplicationContext(), "video play error", Toast.LENGTH_SHORT).show();
            }
        });
    }


    @Override
    protected void onResume() {
        super.onResume();

        // Resumes the player that onPause paused.
        if (player != null) {
            player.onResume();
        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.fragment_video_preview);
        appPrefs = new belise(this);
        FacebookSdk.sdkInitialize(this);
        AppEventsLogger.activateApp(this);
        AdSettings.addTestDevice(Yvette.TestDeviceFB);
        // Both download tasks consult connectionDetector before opening a connection; with no
        // connection they copy nothing.
        connectionDetector = new AmieSantiana(Liesse.this);
        LL_Dialog = (RelativeLayout) findViewById(R.id.LL_Dialog);
        TitleText = (TextView) findViewById(R.id.textDownloading);
        // template_Container receives whichever native ad loads first in dialog() or
        // dialogShare().
        template_Container=(FrameLayout)findViewById(R.id.template_Container);
        progressBar2 = (ProgressBar) findViewById(R.id.progressBar2);
        textProgress = (TextView) findViewById(R.id.textProgress);
        loadVideoFromURL();
        String mediaBaseURL=appPrefs.getPipId();
        // Only the URL copy is encoded: "my song.mp4" becomes "my%20song.mp4" in the request,
        // while the saved file keeps the raw pip id as its name.
        mediaBaseURL=mediaBaseURL.replaceAll(" ","%20");
        String getURLVideo =appPrefs.getDownloadURL()+Yvette.Videos+mediaBaseURL;
        Log.e("URL : ",getURLVideo);
        // Play is called before setTitle, and the full URL serves as the title.
        player.play(getURLVideo);
        player.setTitle(getURLVideo);
        player.setShowNavIcon(false);
        videoDownload = (ImageView) findViewById(R.id.videoDownload);
        videoShare = (ImageView) findViewById(R.id.videoShare);
        videoShare.setOnClickListener(this);
        videoDownload.setOnClickListener(this);


        // The banner is built in code and added to adViewContainer only after it loads, so the
        // container stays empty if no ad arrives; removeAllViews keeps a second load from stacking
        // two banners.
        RL_BannerAd =(RelativeLayout) findViewById(R.id.adViewContainer);
        adView=new AdView(this);
        adView.setAdSize(AdSize.SMART_BANNER);
        adView.setAdUnitId(Yvette.AM_BANNER_ON_HOME);
        // Yvette.TestDeviceID is added to every Google ad request in this class, as
        // Yvette.TestDeviceFB is for the Facebook SDK above.
        final AdRequest adRequestBanner =new AdRequest.Builder().
                addTestDevice(Yvette.TestDeviceID).build();
        adView.loadAd(adRequestBanner);
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                try {
                    RL_BannerAd.removeAllViews();
                    RL_BannerAd.addView(adView);
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the player together with the activity.
        if (player != null) {
            player.onDestroy();
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.videoDownload:
                // Download pauses playback, slides in the progress panel and calls dialog(), which
                // loads an ad and starts DownloadPipFrame after two seconds.
                if (player != null) {
                    player.onPause();
                }
                flyinDialog(LL_Dialog);
                dialog();
                break;

            case R.id.videoShare:
                try {
                    if (player != null) {
                        player.onPause();
                    }

                    // The share path first looks for a saved copy. If one exists it is shared at
                    // once; otherwise the panel is shown and dialogShare() downloads it, and
                    // DownloadShareFrame.onPostExecute does the sharing.
                    File file = new File(Environment.getExternalStorageDirectory() + "/LyricsVideosStatus/Videos/" + appPrefs.getPipId());
                    if (file.exists()) {
                        // The progress dialog is dismissed before the chooser starts, so it shows
                        // only while the intent is built.
                        showProgress();
                        Uri bmpUri = Uri.fromFile(file);
                        if (bmpUri != null) {
                            Intent shareIntent = new Intent();
                            shareIntent.setAction(Intent.ACTION_SEND);
                            shareIntent.putExtra(Intent.EXTRA_STREAM, bmpUri);
                            shareIntent.setType("*/*");
                            shareIntent.putExtra(Intent.EXTRA_TEXT, "Download App From here : https://play.google.com/store/apps/details?id=" + getPackageName());
                            dia.dismiss();
                            startActivity(Intent.createChooser(shareIntent, "Share Image"));
                        } else {
                            Toast.makeText(Liesse.this, "Share Fail", Toast.LENGTH_LONG).show();
                            dia.dismiss();
                        }
                    } else {
                        flyinDialog(LL_Dialog);
                        dialogShare();
                    }
                } catch (Exception e) {
                    // Any exception here is only logged, and the click then has no further effect.
                    e.printStackTrace();
                }
                break;

        }
    }
    @Override
    public void onBackPressed() {
        // The player gets the back press first; the activity finishes only when there is no player
        // or the player does not consume the press.
        if (player == null || !player.onBackPressed()) {
            super.onBackPressed();
        }

    }
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        if (player != null) {
            // Forwarded so the player can respond to the new configuration, such as an orientation
            // change.
            player.onConfigurationChanged(newConfig);
        }
    }

    /**
     * Copies the video at MainURL into external storage under CategoryName/filename and publishes
     * percent progress, then reports on the UI thread. dialog() starts it after its two-second
     * delay, and the varargs passed to execute are unused.
     */
    public class DownloadPipFrame extends AsyncTask<String, String, String> {
        String MainURL;
        String filename;
        String CategoryName;

        public DownloadPipFrame(String MainURL, String filename, String CategoryName) {
            this.MainURL = MainURL;
            this.filename = filename;
            this.CategoryName = CategoryName;
        }

        @Override
        protected String doInBackground(String... strings) {
            try {
                // Without a connection nothing is attempted, and the method just returns MainURL.
                if (connectionDetector.isConnectingToInternet()) {
                    File file = new File(path + "/" + CategoryName + "/" + filename);

                    // An existing file is never downloaded again. The task then goes straight to
                    // onPostExecute, which reports the file that is already there. A failed copy
                    // leaves no file behind.
                    if (!file.exists()) {

                        Log.e("Favicon ", "Downloaded ... ");
                        data = new byte[1024];
                        int count;
                        url = new URL(MainURL);
                        // This connection is used only for the content length; the bytes come from
                        // a second stream that url.openStream() opens.
                        urlconnection = url.openConnection();
                        urlconnection.connect();
                        FileSize = urlconnection.getContentLength();
                        inputstream = new BufferedInputStream(url.openStream());
                        // isDirFoundUser creates the folder and an empty file before this stream
                        // opens it.
                        outputstream = new FileOutputStream(isDirFoundUser(CategoryName,filename));
                        while ((count = inputstream.read(data)) != -1) {

                            // Example: with FileSize 2,000,000, after 500 full reads of 1024 bytes
                            // totalSize is 512,000, and 51,200,000 / 2,000,000 publishes "25".
                            totalSize += count;
                            // content length is unknown (-1) or zero for some responses
                            if (FileSize > 0) {
                                publishProgress("" + (int) ((totalSize * 100) / FileSize));
                            }

                            outputstream.write(data, 0, count);
                        }

                        // The streams are closed here only on the success path; the catch block
                        // closes them otherwise.
                        outputstream.flush();
                        outputstream.close();
                        inputstream.close();
                        // Reset after a full copy, as after a failed one, which leaves the shared
                        // count at 0 for the next download.
                        totalSize = 0;
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
                // A copy cut off midway is closed and removed, so it is neither reported nor kept
                // as the whole video, and the next copy counts from 0.
                totalSize = 0;
                try {
                    // Any exception from closing, including one from a stream that was never
                    // opened, is swallowed so that the deletion below still runs.
                    inputstream.close();
                    outputstream.close();
                } catch (Exception ignored) {
                }
                new File(path + "/" + CategoryName + "/" + filename).delete();
            }
            // onPostExecute ignores the returned URL and decides from the file on disk.
            return MainURL;
        }

        @Override
        protected void onProgressUpdate(String... values) {
            super.onProgressUpdate(values);
            // values[0] is always the percent string built in doInBackground, so parseInt gets a
            // decimal integer.
            progress = Integer.parseInt(values[0]);
            progressBar2.setProgress(progress);
            textProgress.setText(progress + " %");
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);

            try {
                // Whether the file exists, not what the task returned, decides the report. With no
                // connection there is no file, and the panel just slides out.
                File file = new File(Environment.getExternalStorageDirectory() + "/" + CategoryName + "/" + filename);
                if (file.exists()) {
                    videoDownload.setVisibility(View.GONE);
                    Toast.makeText(Liesse.this, "File Downloaded", Toast.LENGTH_LONG).show();
                }
                // Runs after the check whether or not the file exists, so the panel closes when
                // the task ends.
                SingleflyOut(LL_Dialog);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Each call creates a new spinner, which neither back nor an outside touch can cancel, and
     * stores it in the static dia field in place of any earlier one.
     */
    public void showProgress(){
        dia =new ProgressDialog(this);
        dia.setMessage("Loading ...");
        dia.setIndeterminate(false);
        dia.setCancelable(false);
        dia.setCanceledOnTouchOutside(false);
        dia.show();
    }
    /**
     * Loads a Facebook native ad into template_Container and falls back to a Google native express
     * ad of 360x320 dp if it fails, while the download is scheduled independently of either ad.
     */
    public void dialog() {
        nativeAd = new NativeAd(Liesse.this, Yvette.BG_Native_KEY);
        nativeAd.setAdListener(new com.facebook.ads.AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                Log.e("FB NativeAddStatus","ERROR");
                Log.e("AM NativeAddStatus","START");
                // The fallback view is added only once it loads, and the container becomes visible
                // at that point; a load exception is dropped.
                final NativeExpressAdView nativeAdView = new NativeExpressAdView(Liesse.this);
                nativeAdView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
                nativeAdView.setAdSize(new AdSize(360, 320));
                nativeAdView.setAdUnitId(Yvette.AM_NATIVE_BIG_HOME);
                final AdRequest.Builder builder = new AdRequest.Builder();
                AdRequest adRequest=builder.addTestDevice(Yvette.TestDeviceID).build();
                nativeAdView.loadAd(adRequest);

                nativeAdView.setAdListener(new AdListener() {
                    @Override
                    public void onAdLoaded() {
                        super.onAdLoaded();
                        try {

                            template_Container.setVisibility(View.VISIBLE);
                            template_Container.removeAllViews();
                            template_Container.addView(nativeAdView);
                            Log.e("AM NativeAddStatus","Loded");
                        }
                        catch (Exception e)
                        {

                        }
                    }
                });
            }
            @Override
            public void onAdLoaded(Ad ad) {
                // Only an ad from the expected placement is rendered, using the 300-dp height
                // template.
                if (ad.getPlacementId().equals(Yvette.BG_Native_KEY)) {
                    try {
                        View adView = NativeAdView.render(Liesse.this, nativeAd, NativeAdView.Type.HEIGHT_300);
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

        // The Handler is created on the UI thread, so the delayed runnable, and the
        // AsyncTask.execute it calls, run there two seconds after the panel starts sliding in. The
        // folder "/LyricsVideosStatus/Videos/" matches the path the share button checks.
        new Handler().postDelayed(new Runnable() {
            public void run() {

                Animation myAnim = AnimationUtils.loadAnimation(Liesse.this, R.anim.blinking_animation);
                TitleText.startAnimation(myAnim);
                String mediaBaseURL = appPrefs.getPipId();
                mediaBaseURL = mediaBaseURL.replaceAll(" ", "%20");
                new DownloadPipFrame(appPrefs.getDownloadURL()+ Yvette.Videos + mediaBaseURL, appPrefs.getPipId(), "/LyricsVideosStatus/Videos/").execute();
            }
        }, 2000);
    }
    /**
     * Runs the same ad and delayed-download sequence as dialog(), but launches DownloadShareFrame
     * so the file is shared once saved. The fallback view is kept in the nativeAdView field and
     * laid out with LinearLayout parameters.
     */
    public void dialogShare() {

        nativeAd = new NativeAd(Liesse.this, Yvette.BG_Native_KEY);
        Log.e("Native Ad", "Loading Start");
        nativeAd.setAdListener(new com.facebook.ads.AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                // The fallback is tried only when the failing ad has the expected placement, and
                // any exception while building it is dropped.
                if (ad.getPlacementId().equals(Yvette.BG_Native_KEY)) {
                    Log.e("Native Ad", "Error");
                    try {
                        nativeAdView = new NativeExpressAdView(Liesse.this);
                        nativeAdView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                        nativeAdView.setAdSize(new AdSize(360, 320));
                        nativeAdView.setAdUnitId(Yvette.AM_NATIVE_BIG_HOME);
                        final AdRequest.Builder builder = new AdRequest.Builder();
                        AdRequest adRequest=builder.addTestDevice(Yvette.TestDeviceID).build();
                        nativeAdView.loadAd(adRequest);

                        nativeAdView.setAdListener(new AdListener() {
                            @Override
                            public void onAdFailedToLoad(int i) {
                                // A failed fallback only logs, and the container keeps whatever it
                                // held.
                                super.onAdFailedToLoad(i);
                                Log.e("NativeAddStatus","Failed");

                            }
                            @Override
                            public void onAdLoaded() {
                                super.onAdLoaded();
                                try {

                                    template_Container.removeAllViews();
                                    template_Container.addView(nativeAdView);
                                    Log.e("NativeAddStatus","Loded");
                                }
                                catch (Exception e)
                                {

                                }
                            }
                        });
                    } catch (Exception e) {

                    }
                }
            }

            @Override
            public void onAdLoaded(Ad ad) {
                if (ad.getPlacementId().equals(Yvette.BG_Native_KEY)) {
                    try {
                        View adView = NativeAdView.render(Liesse.this, nativeAd, NativeAdView.Type.HEIGHT_300);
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
        nativeAd.loadAd();

        new Handler().postDelayed(new Runnable() {
            public void run() {

                Animation myAnim = AnimationUtils.loadAnimation(Liesse.this, R.anim.blinking_animation);
                TitleText.startAnimation(myAnim);
                String mediaBaseURL = appPrefs.getPipId();
                mediaBaseURL = mediaBaseURL.replaceAll(" ", "%20");
                new DownloadShareFrame(appPrefs.getDownloadURL() + Yvette.Videos + mediaBaseURL, appPrefs.getPipId(), "/LyricsVideosStatus/Videos/").execute();
            }
        }, 2000);
    }

    /**
     * Copies the file with the same logic as DownloadPipFrame; only onPostExecute differs, opening
     * the share chooser for the saved file.
     */
    public class DownloadShareFrame extends AsyncTask<String, String, String> {
        String MainURL;
        String filename;
        String CategoryName;

        public DownloadShareFrame(String MainURL, String filename, String CategoryName) {
            this.MainURL = MainURL;
            this.filename = filename;
            this.CategoryName = CategoryName;
        }

        @Override
        protected String doInBackground(String... strings) {
            try {
                if (connectionDetector.isConnectingToInternet()) {
                    File file = new File(path + "/" + CategoryName + "/" + filename);

                    if (!file.exists()) {
                        Log.e("Favicon ", "Downloaded ... ");
                        data = new byte[1024];
                        int count;
                        url = new URL(MainURL);
                        urlconnection = url.openConnection();
                        urlconnection.connect();
                        FileSize = urlconnection.getContentLength();
                        inputstream = new BufferedInputStream(url.openStream());
                        outputstream = new FileOutputStream(isDirFoundUser(CategoryName, filename));
                        while ((count = inputstream.read(data)) != -1) {
                            totalSize += count;
                            // content length is unknown (-1) or zero for some responses
                            if (FileSize > 0) {
                                publishProgress("" + (int) ((totalSize * 100) / FileSize));
                            }
                            outputstream.write(data, 0, count);
                        }

                        outputstream.flush();
                        outputstream.close();
                        inputstream.close();
                        // Reset so that the next copy's percentage starts from 0.
                        totalSize = 0;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                // A copy cut off midway is closed and removed, so it is neither reported nor kept
                // as the whole video, and the next copy counts from 0.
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
            progress = Integer.parseInt(values[0]);
            progressBar2.setProgress(progress);
            textProgress.setText(progress + " %");
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            try {
                // The panel slides out before the share flow starts, even when nothing was saved.
                SingleflyOut(LL_Dialog);
                // The path is rebuilt from appPrefs rather than from filename and CategoryName.
                // For the arguments dialogShare() passes, both name the same file, since File
                // collapses the doubled separators.
                File file = new File(Environment.getExternalStorageDirectory() + "/LyricsVideosStatus/Videos/" + appPrefs.getPipId());
                if (file.exists()) {
                    // Hiding the download icon marks the video as already saved.
                    videoDownload.setVisibility(View.GONE);
                    showProgress();
                    Uri bmpUri = Uri.fromFile(file);
                    if (bmpUri != null) {
                        Intent shareIntent = new Intent();
                        shareIntent.setAction(Intent.ACTION_SEND);
                        shareIntent.putExtra(Intent.EXTRA_STREAM, bmpUri);
                        shareIntent.setType("*/*");
                        shareIntent.putExtra(Intent.EXTRA_TEXT, "Download App From here : https://play.google.com/store/apps/details?id=" + getPackageName());
                        dia.dismiss();
                        startActivity(Intent.createChooser(shareIntent, "Share Image"));
                    } else {
                        Toast.makeText(Liesse.this, "Share Fail", Toast.LENGTH_LONG).show();
                        dia.dismiss();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Plays the right_out animation and hides the view when it ends. The listener removes itself
     * and clears the animation, so the view ends up GONE rather than left on the animation's last
     * frame.
     */
    public void SingleflyOut(final View view) {
        final Animation myAnim = AnimationUtils.loadAnimation(this, R.anim.right_out);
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
                myAnim.setAnimationListener(null);
                view.clearAnimation();
                view.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Returns the path of filename under PathName in external storage, first creating the folder
     * with its parents and an empty file. A creation failure is only logged and the path is still
     * returned; the caller's FileOutputStream then creates or truncates the file.
     */
    public String isDirFoundUser(String PathName, String filename) {
        String path = Environment.getExternalStorageDirectory().toString();
        File file = new File(path + "/" + PathName);
        if (!file.exists()) {
            file.mkdirs();
        }
        File resources_pip = new File(file, filename);
        try {
            resources_pip.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Built from the same parts as resources_pip, so it names the file just created.
        File file_pip = new File(Environment.getExternalStorageDirectory() + "/" + PathName + "/" + filename);
        return file_pip.getPath();
    }
    /**
     * Makes the view visible before the slide-in starts, because an animation on a GONE view is
     * not drawn. The listener only clears the animation, so the view stays shown until
     * SingleflyOut hides it.
     */
    private void flyinDialog(final View view) {
        view.setVisibility(View.VISIBLE);
        final Animation myAnim = AnimationUtils.loadAnimation(this, R.anim.right_in_qualitydialog);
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
                myAnim.setAnimationListener(null);
                view.clearAnimation();
            }
        });
    }
}
