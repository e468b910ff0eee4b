/*
 * Robolectric tests that go through Flow from a new user's first run to home, then into Nella's
 * GIF grid and the GIF page. They compare the files saved under the GIF folder with the served
 * copies in stubs/server, and they check the toasts, the share chooser and the visible panels.
 * gifPage creates and binds a grid cell directly, so a tap works before the grid has been laid
 * out. The last test visits the ad slots on home and on the player, where no ad arrives, and
 * checks what is shown instead.
 */
package com.velrinix.statuslyricsvideos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.velrinix.statuslyricsvideos.AriaGenaelle.Nella;
import com.velrinix.statuslyricsvideos.AriaGenaelle.gloria;
import com.velrinix.statuslyricsvideos.christella.Liesse;
import com.velrinix.statuslyricsvideos.christella.jean.Belyssia;
import com.velrinix.statuslyricsvideos.christella.jean.sarahbrid;
import com.velrinix.statuslyricsvideos.santiana.belise;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import pl.droidsonroids.gif.GifDrawable;

/** The GIF grid, the GIF page's play, download and share, and the ad slots. */
@RunWith(RobolectricTestRunner.class)
public class GifsAndAdsTest {

    /**
     * The path where the GIF page is expected to save a downloaded GIF of that name.
     */
    private static File local(String name) {
        return new File(Environment.getExternalStorageDirectory(), "LyricsVideosStatus/GIF/" + name);
    }

    /**
     * The fragment currently in MainContainer, used to tell the grid from the GIF page after taps
     * and Back.
     */
    private static Fragment shown(Nella screen) {
        return screen.getSupportFragmentManager().findFragmentById(R.id.MainContainer);
    }

    /** From home: the GIF tile, then a tap on the GIF at position. */
    private static Nella gifPage(int position) throws Exception {
        Flow.home().findViewById(R.id.menu_TopWallpaper).performClick();
        Nella screen = Flow.open(Nella.class, Flow.started(Nella.class));
        RecyclerView grid = screen.findViewById(R.id.RecyclerMoreApp);
        // Binding position 1 wires the tap for the second GIF, "Bouncing Ball.gif", without
        // waiting for layout.
        RecyclerView.ViewHolder cell = grid.getAdapter().createViewHolder(grid, 0);
        grid.getAdapter().bindViewHolder(cell, position);
        cell.itemView.findViewById(R.id.OurStoreImage).performClick();
        // Idling runs the posted fragment transaction, so the GIF page is in place when the screen
        // is returned.
        Flow.idle();
        return screen;
    }

    private static void afterTheDialogsDelay(String toast) {
        // Moves the main clock 2 s ahead, then waits for a toast with exactly this text; any other
        // text keeps the wait going until Flow's 20 s limit.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        Flow.idleUntil(toast, () -> toast.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void gifGridListsTheStoredGifsAndATapOpensThatGifWithBackToTheGrid() throws Exception {
        Flow.home().findViewById(R.id.menu_TopWallpaper).performClick();
        Nella screen = Flow.open(Nella.class, Flow.started(Nella.class));
        RecyclerView grid = screen.findViewById(R.id.RecyclerMoreApp);
        // The stored list holds two GIFs. The adapter is checked at once, but the cells exist only
        // after layout, hence the wait.
        assertEquals(2, grid.getAdapter().getItemCount());
        Flow.idleUntil("the grid's cells", () -> grid.getChildCount() == 2);
        assertEquals("Spinning Star", ((TextView) grid.getChildAt(0).findViewById(R.id.imgDownload)).getText().toString());

        // Tapping the second cell must store frame id "1" and show Belyssia; Back then pops it off
        // the back stack.
        grid.getChildAt(1).findViewById(R.id.OurStoreImage).performClick();
        Flow.idle();
        assertEquals("1", new belise(screen).getFrameId());
        assertTrue(shown(screen) instanceof Belyssia);
        screen.onBackPressed();
        Flow.idle();
        assertTrue(shown(screen) instanceof sarahbrid);
    }

    @Test
    public void playDownloadsTheGifFirstThenShowsTheLocalCopy() throws Exception {
        Nella screen = gifPage(1);
        // On the first play there is no local copy, so the download dialog is shown. A mismatch
        // result of -1 means the saved file equals the served one byte for byte.
        screen.findViewById(R.id.imgPlay).performClick();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.LL_Dialog).getVisibility());
        afterTheDialogsDelay("File Downloaded");
        assertEquals(-1, Files.mismatch(new File("stubs/server/GIF/Bouncing Ball.gif").toPath(), local("Bouncing Ball.gif").toPath()));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.LLMainShare).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.LL_Share1).getVisibility());

        // The second play finds the local copy, hides the preview and shows the file as an
        // animated GifDrawable.
        screen.findViewById(R.id.imgPlay).performClick();
        assertEquals(View.GONE, screen.findViewById(R.id.Preview).getVisibility());
        assertTrue(((ImageView) screen.findViewById(R.id.gifimageview)).getDrawable() instanceof GifDrawable);

        // With the copy present, download only reports it with a toast, and FL_Exit shares that
        // file's URI through a chooser.
        screen.findViewById(R.id.FL_Donload).performClick();
        assertEquals("File All Ready Downloaded", ShadowToast.getTextOfLatestToast());
        screen.findViewById(R.id.FL_Exit).performClick();
        assertEquals(Uri.fromFile(local("Bouncing Ball.gif")), Flow.sharedFile());
    }

    @Test
    public void shareWithoutTheFileDownloadsItThenShares() throws Exception {
        // Sharing the first GIF with no local copy must first save it whole, with the same length
        // as the served file, and then share it.
        Nella screen = gifPage(0);
        screen.findViewById(R.id.FL_Exit).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        assertEquals(Uri.fromFile(local("Spinning Star.gif")), Flow.sharedFile());
        assertEquals(new File("stubs/server/GIF/Spinning Star.gif").length(), local("Spinning Star.gif").length());
    }

    @Test
    public void aCutOffGifDownloadKeepsNoFileAndLeavingBeforeItStartsStillSavesIt() throws Exception {
        Nella screen = gifPage(1);
        belise prefs = new belise(screen);
        // The URL is switched after the page has opened, so only the download hits the cut
        // connection. Overriding the executor runs the background task at once on the calling
        // thread, so the outcome is known before the checks.
        prefs.setDownloadURL(new CutOffServer().url());
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        screen.findViewById(R.id.FL_Donload).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        // A broken transfer must leave no partial file and no success toast.
        assertFalse(local("Bouncing Ball.gif").exists());
        assertNotEquals("File Downloaded", ShadowToast.getTextOfLatestToast());

        // Back on the content server's port, the second download is started and the page is left
        // before the clock moves. Once 2 s pass, the file must still be saved complete.
        prefs.setDownloadURL("http://localhost:18523/");
        screen.findViewById(R.id.FL_Donload).performClick();
        Flow.idle();
        screen.onBackPressed();
        Flow.idle();
        assertTrue(shown(screen) instanceof sarahbrid);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        assertEquals(-1, Files.mismatch(new File("stubs/server/GIF/Bouncing Ball.gif").toPath(), local("Bouncing Ball.gif").toPath()));
    }

    @Test
    public void everyAdSlotAsksTheStandInsAndFallsBackWhenNoAdComes() throws Exception {
        // On home, the native slot must log Error, the banner container must stay empty, the
        // template container must keep exactly one child and imgAdd must be visible.
        gloria home = Flow.home();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertTrue(ShadowLog.getLogsForTag("Native Ad").stream().anyMatch(log -> "Error".equals(log.msg)));
        assertEquals(0, ((ViewGroup) home.findViewById(R.id.adViewContainer)).getChildCount());
        ViewGroup template = home.findViewById(R.id.template_Container);
        assertEquals(1, template.getChildCount());
        assertEquals(View.VISIBLE, home.findViewById(R.id.imgAdd).getVisibility());

        // The pip id is set before Liesse is built. Its download tap must log START for the native
        // ad, while both of the player's ad containers stay empty.
        new belise(home).setPipId("Sunrise Song.mp4");
        Liesse player = Robolectric.buildActivity(Liesse.class).setup().get();
        player.findViewById(R.id.videoDownload).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertTrue(ShadowLog.getLogsForTag("AM NativeAddStatus").stream().anyMatch(log -> "START".equals(log.msg)));
        assertEquals(0, ((ViewGroup) player.findViewById(R.id.template_Container)).getChildCount());
        assertEquals(0, ((ViewGroup) player.findViewById(R.id.adViewContainer)).getChildCount());
    }
}
