/*
 * Shows wallpapers in a swipeable pager, one page per file name read from the Doriane database,
 * starting at a page index kept in preferences, with a Google banner underneath. Each page shows
 * the file from /LyricsVideosStatus/Wallpaper/ on external storage when Yvette.isFileFound reports
 * it, and otherwise uses Picasso to load the remote image from appPrefs.getDownloadURL() plus
 * Yvette.HDWallpaper plus the name. The page's download button either queues a DownloadManager
 * download into that folder or sets the saved file as wallpaper, and two share buttons fetch the
 * remote image on a worker thread and pass it to a chooser. One static ProgressDialog, dia, is
 * opened by showProgress and closed by whichever path ends the work; a finished download rebinds
 * the pager so it returns to the saved page.
 */
package com.velrinix.statuslyricsvideos.christella;

import android.app.DownloadManager;
import android.app.ProgressDialog;
import android.app.WallpaperManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.FacebookSdk;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.squareup.picasso.Picasso;
import com.velrinix.statuslyricsvideos.AriaGenaelle.gloria;
import com.velrinix.statuslyricsvideos.Ella.Doriane;
import com.velrinix.statuslyricsvideos.R;
import com.velrinix.statuslyricsvideos.santiana.Yvette;
import com.velrinix.statuslyricsvideos.santiana.belise;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;

public class Anitha extends Fragment implements View.OnClickListener {

    ViewPager viewPager;
    ImageAdapter adapter;
    ArrayList<String> arrayList;
    /**
     * Static so that the static showProgress can build its dialog on it; findControls sets it
     * before the first showProgress call.
     */
    static Context mContext;
    belise appPrefs;
    /**
     * Each showProgress call overwrites it with a new dialog, and every later dismiss call closes
     * only that newest one.
     */
    static ProgressDialog dia;
    Doriane databaseAdapter;
    AdView adView;
    RelativeLayout adViewContainer;
    ImageView imgButtonImage;

    public Anitha() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_imgae_pager, container, false);
        // A failure while finding views or binding data is printed, and the view is still
        // returned.
        try {
            findControls(rootView);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return rootView;
    }

    /**
     * mContext and appPrefs are assigned before BindData, which needs both: showProgress builds
     * its dialog on mContext, and the start page comes from appPrefs.
     */
    private void findControls(View rootView) {
        viewPager = (ViewPager) rootView.findViewById(R.id.viewPager);
        adViewContainer = (RelativeLayout) rootView.findViewById(R.id.adViewContainer);
        appPrefs = new belise(getActivity());
        mContext = getActivity();
        BindData();


        // The banner is attached only once it has loaded, and adViewContainer is cleared first so
        // the same view is not added a second time.
        adView = new AdView(getActivity());
        adView.setAdSize(AdSize.SMART_BANNER);
        adView.setAdUnitId(Yvette.AM_BANNER_ON_HOME);
        AdRequest adRequest = new AdRequest.Builder().addTestDevice(Yvette.TestDeviceID).build();
        adView.loadAd(adRequest);
        adView.setAdListener(new AdListener() {
            public void onAdLoaded() {
                super.onAdLoaded();
                try {
                    adViewContainer.removeAllViews();
                    adViewContainer.addView(adView);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * Makes a new list and adapter on every call, so a rebind after a download inflates the pages
     * afresh and each page checks for its local file again. A saved frame id of "4" opens the
     * fifth wallpaper, and ViewPager clamps an index past the end to the last page. A database
     * error or a non-numeric id lands in the catch, which still closes the dialog; with a
     * non-numeric id the adapter is already set, so the pager stays on page 0.
     */
    public void BindData() {

        showProgress();
        databaseAdapter = new Doriane(getActivity());
        arrayList = new ArrayList<String>();

        try {
            arrayList.addAll(databaseAdapter.getAllWallpapersThemeData());
            adapter = new ImageAdapter(arrayList, getActivity());
            viewPager.setAdapter(adapter);
            int pos = Integer.parseInt(appPrefs.getFrameId());
            viewPager.setCurrentItem(pos);
            dia.dismiss();
        } catch (Exception e) {
            dia.dismiss();
            e.printStackTrace();
        }

    }

    /**
     * The view fields hold the most recently instantiated page, and request and downloadvalue hold
     * the latest download, so handlers take per-page values from the clicked view or the captured
     * position instead.
     */
    public class ImageAdapter extends PagerAdapter {
        ArrayList<String> arrayList;
        ArrayList<Integer> stack;
        LayoutInflater layoutInflater;
        TextView txtDownload;
        Context mContext;
        belise appPrefs;
        ImageView imageView;
        FrameLayout FL_Donload, FL_Exit;
        DownloadManager.Request request;
        LinearLayout LLMainShare, LL_Share1;
        DownloadManager downloadManager;
        long downloadvalue;
        boolean currentDownloadingFlag = false;

        public ImageAdapter(ArrayList<String> arrayList, Context mContext) {
            this.arrayList = arrayList;
            this.mContext = mContext;
            appPrefs = new belise(mContext);
        }

        @Override
        public int getCount() {
            // The page count is the number of file names read from the database; an empty list
            // shows no pages.
            return arrayList.size();
        }

        /**
         * Inflates a page, picks a local or remote image, wires its three buttons, adds the page
         * to the container and returns the view itself as the page key. If setup throws, the
         * exception is printed and the partly wired page is still added.
         */
        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            layoutInflater = LayoutInflater.from(mContext);
            View itemView = layoutInflater.inflate(R.layout.view_pager_adapter, container, false);

            try {
                FL_Donload = (FrameLayout) itemView.findViewById(R.id.FL_Donload);
                txtDownload = (TextView) itemView.findViewById(R.id.txtDownload);

                FL_Exit = (FrameLayout) itemView.findViewById(R.id.FL_Exit);
                imageView = (ImageView) itemView.findViewById(R.id.ThemePreviewImage);
                LLMainShare = (LinearLayout) itemView.findViewById(R.id.LLMainShare);
                LL_Share1 = (LinearLayout) itemView.findViewById(R.id.LL_Share1);
                String FolderName = "/LyricsVideosStatus/Wallpaper/";
                String FileName = arrayList.get(position);
                // This is the default label; it becomes "Set As" just below when the file is
                // already on the device.
                txtDownload.setText("Download");


                // A local copy is displayed straight from external storage by file Uri, and its
                // page hides LL_Share1 and shows LLMainShare.
                if (Yvette.isFileFound(FolderName, FileName)) {

                    LL_Share1.setVisibility(View.GONE);
                    LLMainShare.setVisibility(View.VISIBLE);
                    txtDownload.setText("Set As");

                    String path = Environment.getExternalStorageDirectory().toString();
                    File file = new File(path + "/LyricsVideosStatus/Wallpaper/" + FileName);
                    Uri bmpUriFrame = Uri.fromFile(file);
                    imageView.setImageURI(bmpUriFrame);


                } else {

                    // Spaces become %20 for the URL and other characters pass unchanged, so "blue
                    // sky.jpg" is requested as ...blue%20sky.jpg.
                    Picasso.with(mContext).load(appPrefs.getDownloadURL() + Yvette.HDWallpaper + arrayList.get(position).replaceAll(" ", "%20")).into(imageView);

                }


                // Shown only for pages whose file is on the device, yet it shares the image
                // fetched from the remote URL.
                LLMainShare.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        try {
                            final URL url = new URL(appPrefs.getDownloadURL() + Yvette.HDWallpaper + arrayList.get(position).replaceAll(" ", "%20"));
                            // The image is read on a worker thread, as Android refuses network
                            // access on the main thread; the share itself goes on there.
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    try (InputStream stream = url.openConnection().getInputStream()) {
                                        // decodeStream returns null for data it cannot decode, and
                                        // that null is passed on to Yvette.getUriFromBitmap.
                                        final Bitmap bitmap = BitmapFactory.decodeStream(stream);
                                        viewPager.post(new Runnable() {
                                            @Override
                                            public void run() {
                                                Uri bmpUri = Yvette.getUriFromBitmap(bitmap);

                                                // A null Uri ends in a Share Fail toast. On both
                                                // paths the dialog is closed, and in the success
                                                // case that happens before the chooser opens.
                                                if (bmpUri != null) {
                                                    Intent shareIntent = new Intent();
                                                    shareIntent.setAction(Intent.ACTION_SEND);
                                                    shareIntent.putExtra(Intent.EXTRA_STREAM, bmpUri);
                                                    shareIntent.setType("*/*");
                                                    shareIntent.putExtra(Intent.EXTRA_TEXT, "Download App From here : https://play.google.com/store/apps/details?id=" + getActivity().getPackageName());
                                                    dia.dismiss();
                                                    startActivity(Intent.createChooser(shareIntent, "Share Image"));
                                                } else {
                                                    Toast.makeText(getActivity(), "Share Fail", Toast.LENGTH_LONG).show();
                                                    dia.dismiss();
                                                }
                                            }
                                        });
                                    } catch (IOException e) {
                                        // A failure to connect, read or close only closes the
                                        // dialog and prints the trace, with no message to the
                                        // user.
                                        dia.dismiss();
                                        e.printStackTrace();
                                    }
                                }
                            }).start();
                        } catch (MalformedURLException e) {
                            dia.dismiss();
                            e.printStackTrace();
                        }


                    }
                });

                FL_Donload.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {

                        try {
                            // The button label is the page state: "Download" saves the position
                            // and starts a download, any other label sets the local file as
                            // wallpaper. The label is set from isFileFound above and to "Set As"
                            // after a finished download. It is read from this page's button, as
                            // the txtDownload field holds the last instantiated page's.
                            if (((TextView) v.findViewById(R.id.txtDownload)).getText().toString().equals("Download")) {
                                showProgress();
                                // The position is saved before the download so that BindData, run
                                // when the download completes, reopens this page.
                                appPrefs.setFrameId("" + position);
                                currentDownloadingFlag = true;
                                Download(position);

                            } else {
                                // If the file has gone since the label was set, the click does
                                // nothing.
                                File file = new File(Environment.getExternalStorageDirectory() + "/LyricsVideosStatus/Wallpaper/" + arrayList.get(position));
                                if (file.exists()) {
                                    // The wallpaper manager is taken from the application context
                                    // that FacebookSdk reports, not from the activity.
                                    WallpaperManager myWallpaperManager = WallpaperManager.getInstance(FacebookSdk.getApplicationContext());

                                    try {
                                        Uri bmpUriFrame = Uri.fromFile(file);
                                        // The whole file is decoded at full size and passed to
                                        // setBitmap; a decode or set failure is only printed, so
                                        // no toast appears.
                                        Bitmap bitmap = MediaStore.Images.Media.getBitmap(getActivity().getContentResolver(), bmpUriFrame);
                                        myWallpaperManager.setBitmap(bitmap);
                                        Toast.makeText(getActivity(), "Wallpaper Changed", Toast.LENGTH_SHORT).show();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }


                                }

                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                });

                // Shares the remote image the same way as LLMainShare, but opens the progress
                // dialog first, which the paths below then close.
                FL_Exit.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        showProgress();
                        try {
                            final URL url = new URL(appPrefs.getDownloadURL() + Yvette.HDWallpaper + arrayList.get(position).replaceAll(" ", "%20"));
                            // The image is read on a worker thread, as Android refuses network
                            // access on the main thread; the share itself goes on there.
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    try (InputStream stream = url.openConnection().getInputStream()) {
                                        final Bitmap bitmap = BitmapFactory.decodeStream(stream);
                                        viewPager.post(new Runnable() {
                                            @Override
                                            public void run() {
                                                Uri bmpUri = Yvette.getUriFromBitmap(bitmap);
                                                if (bmpUri != null) {
                                                    Intent shareIntent = new Intent();
                                                    shareIntent.setAction(Intent.ACTION_SEND);
                                                    shareIntent.putExtra(Intent.EXTRA_STREAM, bmpUri);
                                                    shareIntent.setType("*/*");
                                                    shareIntent.putExtra(Intent.EXTRA_TEXT, "Download App From here : https://play.google.com/store/apps/details?id=" + getActivity().getPackageName());
                                                    dia.dismiss();
                                                    startActivity(Intent.createChooser(shareIntent, "Share Image"));
                                                } else {
                                                    Toast.makeText(getActivity(), "Share Fail", Toast.LENGTH_LONG).show();
                                                    dia.dismiss();
                                                }
                                            }
                                        });
                                    } catch (IOException e) {
                                        dia.dismiss();
                                        e.printStackTrace();
                                    }
                                }
                            }).start();
                        } catch (MalformedURLException e) {
                            dia.dismiss();
                            e.printStackTrace();
                        }


                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }

            container.addView(itemView);

            return itemView;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // A page is identified by its root view.
            return view == object;
        }

        /**
         * Removes the page's root view, which is the object that instantiateItem returned.
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {

            container.removeView((View) object);
        }


        /**
         * ACTION_DOWNLOAD_COMPLETE arrives for any finished download, so the receiver queries only
         * its own id, downloadvalue. It acts only when that entry has succeeded or failed, and any
         * other status leaves it registered.
         */
        private BroadcastReceiver BackgrounddownloadReceiver = new BroadcastReceiver() {

            @Override
            public void onReceive(Context context, Intent intent) {
                DownloadManager.Query q = new DownloadManager.Query();
                q.setFilterById(downloadvalue);
                Cursor cursor = downloadManager.query(q);
                if (cursor.moveToFirst()) {
                    int status = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS));
                    if (status == DownloadManager.STATUS_SUCCESSFUL) {
                        request.setDescription("Please Wait ...");
                        request.setDescription("Download Complete");

                        try {
                            // It is unregistered, and on success the data is rebound, which
                            // restores the saved page.
                            gloria.activity.unregisterReceiver(BackgrounddownloadReceiver);
                            currentDownloadingFlag = false;
                            adapter.notifyDataSetChanged();

                            dia.dismiss();
                            BindData();
                            txtDownload.setText("Set As");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else if (status == DownloadManager.STATUS_FAILED) {
                        request.setDescription("Download failed");
                        // A failed download ends like a finished one: the receiver goes and the
                        // dialog closes, leaving the page's Download button to try again.
                        gloria.activity.unregisterReceiver(BackgrounddownloadReceiver);
                        currentDownloadingFlag = false;
                        dia.dismiss();
                    }
                }
                // The cursor is closed on every path, including when the query returns no row.
                cursor.close();
            }
        };


        /**
         * Keeps the enqueued id in downloadvalue for the receiver and only then registers the
         * receiver on gloria.activity, the same activity it is later unregistered from. A second
         * download started before the first ends replaces request and downloadvalue.
         */
        private void Download(int position) {

            File direct = new File(Environment.getExternalStorageDirectory() + "/LyricsVideosStatus/Wallpaper/");

            if (!direct.exists()) {
                // mkdirs also creates any missing parent folders of the wallpaper folder.
                direct.mkdirs();
            }
            downloadManager = (DownloadManager) gloria.activity.getSystemService(Context.DOWNLOAD_SERVICE);
            // Spaces become %20 only in the URL; the destination file keeps the plain name, which
            // is the same path the Set As branch opens.
            Uri downloadUri = Uri.parse(appPrefs.getDownloadURL() + Yvette.HDWallpaper + arrayList.get(position).replaceAll(" ", "%20"));
            request = new DownloadManager.Request(downloadUri);
            // Wi-Fi or mobile data but not roaming, and the notification stays visible after
            // completion. The file goes into the folder made above: Android 10 and later refuse a
            // public directory that is not one of the standard ones.
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE).setAllowedOverRoaming(false).setTitle("Image Downloading").setDescription("Something useful. No, really.").setDestinationUri(Uri.fromFile(new File(direct, arrayList.get(position))));
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
            // enqueue returns the id that the receiver filters its query by.
            downloadvalue = downloadManager.enqueue(request);
            IntentFilter intentFilter = new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
            gloria.activity.registerReceiver(BackgrounddownloadReceiver, intentFilter);
        }


    }


    /**
     * Static and built on the static mContext so the adapter and callbacks can call it; it must
     * not run before findControls sets mContext. The dialog ignores back presses and outside
     * touches, so only a dismiss call closes it.
     */
    public static void showProgress() {
        dia = new ProgressDialog(mContext);
        dia.setMessage("Loading ...");
        dia.setIndeterminate(false);
        dia.setCancelable(false);
        dia.setCanceledOnTouchOutside(false);
        dia.show();
    }


    /**
     * Both branches do nothing; each page's buttons get their own listeners in instantiateItem.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.FL_Donload:
                break;

            default:
                break;

        }
    }


}
