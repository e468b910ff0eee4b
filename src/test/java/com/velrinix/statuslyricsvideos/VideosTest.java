/*
 * Exercises video browsing and playback. It covers the Nella list reached from the gradient tile,
 * the Liesse player opened on a name stored in belise, downloads into LyricsVideosStatus/Videos on
 * external storage, and sharing. Downloaded files are compared byte for byte or by length with the
 * copies under stubs/server/Videos. A video shows as downloaded when its local file exists.
 * CutOffServer supplies a download URL for the interrupted-download case.
 */
package com.velrinix.statuslyricsvideos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.VideoView;

import com.velrinix.statuslyricsvideos.AriaGenaelle.Nella;
import com.velrinix.statuslyricsvideos.AriaGenaelle.gloria;
import com.velrinix.statuslyricsvideos.christella.Larissa;
import com.velrinix.statuslyricsvideos.christella.Liesse;
import com.velrinix.statuslyricsvideos.santiana.belise;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

/** The videos list, the player with download and share, and the downloaded copy. */
@RunWith(RobolectricTestRunner.class)
public class VideosTest {
    /**
     * Expected download contents, resolved against the working directory of the test run.
     */
    static final File SERVER_VIDEOS = new File("stubs/server/Videos");

    /**
     * Where the app is expected to keep a downloaded video.
     */
    private static File local(String name) {
        return new File(Environment.getExternalStorageDirectory(), "LyricsVideosStatus/Videos/" + name);
    }

    /**
     * Opens home, taps the gradient tile and opens the Nella screen it started.
     */
    private static Nella videos() throws Exception {
        gloria home = Flow.home();
        home.findViewById(R.id.menu_Gradient).performClick();
        return Flow.open(Nella.class, Flow.started(Nella.class));
    }

    /** After the first run, the player opened on the stored video name, as a row tap leaves it. */
    private static Liesse player(String name) throws Exception {
        Flow.firstRun();
        new belise(Flow.app()).setPipId(name);
        // Built only after the name is stored, since the player is set up from it.
        return Robolectric.buildActivity(Liesse.class).setup().get();
    }

    /**
     * Creates and binds a holder by hand instead of reading laid-out children, so any position can
     * be checked whether or not it is on screen.
     */
    private static RecyclerView.ViewHolder row(RecyclerView list, int position) {
        RecyclerView.Adapter adapter = list.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder;
    }

    /**
     * The drawable's source resource id, which tells the download icon from the play icon.
     */
    private static int icon(RecyclerView.ViewHolder row) {
        return shadowOf(((ImageView) row.itemView.findViewById(R.id.imgDownload1)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void videoListShowsTitlesIconsAndAnAdSlotEveryFifthRowAndOpensThePlayer() throws Exception {
        Nella screen = videos();
        RecyclerView list = screen.findViewById(R.id.RecyclerLiveWallpaper);
        assertEquals(6, list.getAdapter().getItemCount());
        // Ad slots show at positions 0 and 5, every fifth row counted from the first; titles drop
        // the .mp4 extension.
        int[] adSlots = {View.VISIBLE, View.GONE, View.GONE, View.GONE, View.GONE, View.VISIBLE};
        String[] titles = {"Sunrise Song", "Rainy Night", "Old Friends", "City Lights", "Ocean Waves", "Last Dance"};
        for (int i = 0; i < 6; i++) {
            RecyclerView.ViewHolder row = row(list, i);
            assertEquals(titles[i], ((TextView) row.itemView.findViewById(R.id.imgDownload)).getText().toString());
            assertEquals(adSlots[i], row.itemView.findViewById(R.id.adViewContainer).getVisibility());
            assertEquals(R.drawable.download, icon(row));
        }
        Flow.idle();

        // Tapping row 1 stores its file name, Rainy Night.mp4, and starts Liesse.
        row(list, 1).itemView.findViewById(R.id.OurStoreImage).performClick();
        assertEquals("Rainy Night.mp4", new belise(screen).getPipId());
        Flow.started(Liesse.class);
    }

    @Test
    public void aDownloadedVideoShowsPlayAndOpensTheLocalCopy() throws Exception {
        Nella screen = videos();
        // Copying the server file into place before binding makes row 2 show the play icon.
        // Tapping it then shows Larissa with the local path instead of starting the player, and
        // Back empties the back stack.
        local("Old Friends.mp4").getParentFile().mkdirs();
        Files.copy(new File(SERVER_VIDEOS, "Old Friends.mp4").toPath(), local("Old Friends.mp4").toPath());
        RecyclerView.ViewHolder row = row(screen.findViewById(R.id.RecyclerLiveWallpaper), 2);
        assertEquals(R.drawable.play, icon(row));

        row.itemView.findViewById(R.id.OurStoreImage).performClick();
        Flow.idle();
        assertTrue(screen.getSupportFragmentManager().findFragmentById(R.id.MainContainer) instanceof Larissa);
        VideoView player = screen.findViewById(R.id.video_view);
        assertEquals(local("Old Friends.mp4").getPath(), shadowOf(player).getVideoPath());
        screen.onBackPressed();
        Flow.idle();
        assertEquals(0, screen.getSupportFragmentManager().getBackStackEntryCount());
    }

    @Test
    public void playerStreamsTheVideoAndDownloadSavesTheWholeFile() throws Exception {
        Liesse player = player("City Lights.mp4");
        // The stream URL joins the stored download URL, the Videos folder and the name with its
        // space encoded as %20.
        assertEquals("http://localhost:18523/Videos/City%20Lights.mp4", shadowOf((VideoView) player.findViewById(R.id.video_view)).getVideoURIString());

        player.findViewById(R.id.videoDownload).performClick();
        // The progress block shows at once. After 2000 ms and the success toast, the local file
        // matches the server copy byte for byte, progress is 100 and the download button is
        // hidden.
        assertEquals(View.VISIBLE, player.findViewById(R.id.LL_Dialog).getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        Flow.idleUntil("the download", () -> "File Downloaded".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(Files.mismatch(new File(SERVER_VIDEOS, "City Lights.mp4").toPath(), local("City Lights.mp4").toPath()) == -1);
        assertEquals(100, ((ProgressBar) player.findViewById(R.id.progressBar2)).getProgress());
        assertEquals(View.GONE, player.findViewById(R.id.videoDownload).getVisibility());

        // Sharing a downloaded video shares the local file's URI.
        player.findViewById(R.id.videoShare).performClick();
        assertEquals(Uri.fromFile(local("City Lights.mp4")), Flow.sharedFile());
    }

    @Test
    public void sharingAVideoNotYetDownloadedDownloadsItFirst() throws Exception {
        Liesse player = player("Ocean Waves.mp4");
        // Share on a video not yet downloaded downloads it first, leaving a file as long as the
        // server copy.
        player.findViewById(R.id.videoShare).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        assertEquals(Uri.fromFile(local("Ocean Waves.mp4")), Flow.sharedFile());
        assertEquals(new File(SERVER_VIDEOS, "Ocean Waves.mp4").length(), local("Ocean Waves.mp4").length());
    }

    @Test
    public void aCutOffDownloadOrShareKeepsNoFileAndTheNextTapDownloadsTheWholeVideo() throws Exception {
        Liesse player = player("Rainy Night.mp4");
        belise prefs = new belise(player);
        // Points downloads at the cut-off server and runs tasks inline; the interrupted download
        // leaves no file and no success toast, and the button stays visible.
        prefs.setDownloadURL(new CutOffServer().url());
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        player.findViewById(R.id.videoDownload).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        assertFalse(local("Rainy Night.mp4").exists());
        assertNotEquals("File Downloaded", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, player.findViewById(R.id.videoDownload).getVisibility());

        // Sharing fails the same way, leaving no file and starting nothing.
        player.findViewById(R.id.videoShare).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        assertFalse(local("Rainy Night.mp4").exists());
        assertNull(shadowOf(Flow.app()).getNextStartedActivity());

        // Restoring the local server's URL lets the next tap download the whole file.
        prefs.setDownloadURL("http://localhost:18523/");
        player.findViewById(R.id.videoDownload).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        assertEquals("File Downloaded", ShadowToast.getTextOfLatestToast());
        assertEquals(-1, Files.mismatch(new File(SERVER_VIDEOS, "Rainy Night.mp4").toPath(), local("Rainy Night.mp4").toPath()));
        assertEquals(100, ((ProgressBar) player.findViewById(R.id.progressBar2)).getProgress());
    }
}
