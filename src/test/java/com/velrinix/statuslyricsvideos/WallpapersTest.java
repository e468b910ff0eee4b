/*
 * Drives the wallpaper section under Robolectric, from the home menu through the two-column grid
 * into the pager, and checks what the UI does on download, set-as-wallpaper, share and title
 * rules. Grid cells are built by creating and binding view holders by hand, and the visible pager
 * page is found by matching a child's left edge to the scroll offset. DownloadManager's part is
 * played by copying the file to the requested destination and sending the completion broadcast.
 * The remote URLs point at localhost port 18523, and the sample images are read from
 * stubs/server/Wallpaper.
 */
package com.velrinix.statuslyricsvideos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.velrinix.statuslyricsvideos.AriaGenaelle.Nella;
import com.velrinix.statuslyricsvideos.Ella.Doriane;
import com.velrinix.statuslyricsvideos.christella.AIMABL;
import com.velrinix.statuslyricsvideos.christella.Anitha;
import com.velrinix.statuslyricsvideos.santiana.belise;

import com.squareup.picasso.Picasso;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

/** The wallpaper grid and the pager with download, set as wallpaper and share. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // ImageView.setImageURI decodes the local copy: the legacy mode can't

public class WallpapersTest {

    /**
     * Where the app keeps a wallpaper's downloaded copy; the download test checks that the
     * request's destination ends with this same path.
     */
    private static File local(String name) {
        return new File(Environment.getExternalStorageDirectory(), "LyricsVideosStatus/Wallpaper/" + name);
    }

    /**
     * Taps the HD wallpaper entry on the home screen, then, through Flow, returns the Nella
     * activity that tap started.
     */
    private static Nella wallpapers() throws Exception {
        Flow.home().findViewById(R.id.menu_HDWallpaper).performClick();
        return Flow.open(Nella.class, Flow.started(Nella.class));
    }

    /**
     * The fragment now in MainContainer: the tests expect AIMABL for the grid and Anitha for the
     * pager.
     */
    private static Fragment shown(Nella screen) {
        return screen.getSupportFragmentManager().findFragmentById(R.id.MainContainer);
    }

    /**
     * Binds a fresh view-type-0 holder, so a cell can be read at any position without the grid
     * having laid out or scrolled to it.
     */
    private static RecyclerView.ViewHolder cell(RecyclerView grid, int position) {
        RecyclerView.ViewHolder holder = grid.getAdapter().createViewHolder(grid, 0);
        grid.getAdapter().bindViewHolder(holder, position);
        return holder;
    }

    /** Taps a grid cell and returns the pager it opens. */
    private static ViewPager open(Nella screen, int position) {
        cell(screen.findViewById(R.id.RecyclerMoreApp), position).itemView.findViewById(R.id.OurStoreImage).performClick();
        Flow.idle();
        assertTrue(shown(screen) instanceof Anitha);
        return screen.findViewById(R.id.viewPager);
    }

    /** The page the pager shows, once laid out. */
    private static View page(ViewPager pager) {
        // A one-element array lets the polling lambda hand its result back.
        View[] shown = new View[1];
        Flow.idleUntil("page " + pager.getCurrentItem(), () -> {
            for (int i = 0; i < pager.getChildCount(); i++) {
                // Until layout the width is 0 and every child sits at left 0, so the first child
                // would match wrongly. With no page margin, item 2 of a 1080-wide pager sits at
                // left 2160 when scrollX is 2160.
                if (pager.getWidth() > 0 && pager.getChildAt(i).getLeft() == pager.getScrollX()) {
                    shown[0] = pager.getChildAt(i);
                }
            }
            return shown[0] != null;
        });
        return shown[0];
    }

    /** The request that the pager's download enqueued. */
    private static DownloadManager.Request enqueued(DownloadManager downloads) {
        // Scans ids upward from 0 and stops only at the first id holding a request, so call it
        // only after a download was enqueued.
        long id = 0;
        while (shadowOf(downloads).getRequest(id) == null) {
            id++;
        }
        return shadowOf(downloads).getRequest(id);
    }

    private static void completed(DownloadManager.Request request, int status) {
        // The status set here is what the app reads when it queries the download. The broadcast
        // carries no download id extra, and idle() runs the main looper so the receiver finishes
        // before the caller asserts.
        shadowOf(request).setStatus(status);
        Flow.app().sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        Flow.idle();
    }

    private static String label(ViewPager pager) {
        return ((TextView) page(pager).findViewById(R.id.txtDownload)).getText().toString();
    }

    @Test
    public void gridShowsTwoColumnsOfNamesAndATapOpensThatWallpaperWithBackToTheGrid() throws Exception {
        Nella screen = wallpapers();
        RecyclerView grid = screen.findViewById(R.id.RecyclerMoreApp);
        assertEquals(2, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        assertEquals(3, grid.getAdapter().getItemCount());
        assertEquals("Green Field", ((TextView) cell(grid, 1).itemView.findViewById(R.id.imgDownload)).getText().toString());

        // Opening position 2 must also record "2" as the frame id that belise reads, and put the
        // pager on item 2.
        ViewPager pager = open(screen, 2);
        assertEquals("2", new belise(screen).getFrameId());
        assertEquals(2, pager.getCurrentItem());
        assertEquals("Download", label(pager));
        screen.onBackPressed();
        Flow.idle();
        assertTrue(shown(screen) instanceof AIMABL);
    }

    @Test
    public void downloadThroughDownloadManagerThenSetAsWallpaper() throws Exception {
        Nella screen = wallpapers();
        ViewPager pager = open(screen, 1);
        page(pager).findViewById(R.id.FL_Donload).performClick();

        DownloadManager downloads = (DownloadManager) Flow.app().getSystemService(Context.DOWNLOAD_SERVICE);
        assertEquals(1, shadowOf(downloads).getRequestCount());
        DownloadManager.Request request = enqueued(downloads);
        // The space in the name is %20 in the URL, while the destination path checked next keeps a
        // literal space.
        assertEquals(Uri.parse("http://localhost:18523/Wallpaper/Green%20Field.png"), shadowOf(request).getUri());
        // Request has no getter for its destination, hence the reflective read of mDestinationUri.
        assertTrue(((Uri) ReflectionHelpers.getField(request, "mDestinationUri")).getPath().endsWith("/LyricsVideosStatus/Wallpaper/Green Field.png"));

        // what DownloadManager does: the file lands where asked, then the completion broadcast
        Files.copy(new File("stubs/server/Wallpaper/Green Field.png").toPath(), local("Green Field.png").toPath());
        completed(request, DownloadManager.STATUS_SUCCESSFUL);
        // Looked up again after completion, so the asserts read the pager the screen shows now.
        pager = screen.findViewById(R.id.viewPager);
        assertEquals(1, pager.getCurrentItem());
        assertEquals("Set As", label(pager));
        assertEquals(View.VISIBLE, page(pager).findViewById(R.id.LLMainShare).getVisibility());
        assertEquals(View.GONE, page(pager).findViewById(R.id.LL_Share1).getVisibility());

        // After the download the same button acts as "Set As", so this tap must set the system
        // wallpaper.
        page(pager).findViewById(R.id.FL_Donload).performClick();
        assertEquals("Wallpaper Changed", ShadowToast.getTextOfLatestToast());
        assertNotNull(shadowOf(WallpaperManager.getInstance(Flow.app())).getBitmap(WallpaperManager.FLAG_SYSTEM));
    }

    @Test
    public void aFailedDownloadClosesTheDialogAndTheNextTapTriesAgain() throws Exception {
        Nella screen = wallpapers();
        ViewPager pager = open(screen, 1);
        page(pager).findViewById(R.id.FL_Donload).performClick();
        DownloadManager downloads = (DownloadManager) Flow.app().getSystemService(Context.DOWNLOAD_SERVICE);
        // On failure the dialog must close and the completion receiver be unregistered. A second
        // tap must then enqueue a new request, making the count 2.
        completed(enqueued(downloads), DownloadManager.STATUS_FAILED);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(shadowOf(Flow.app()).getReceiversForIntent(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE)).isEmpty());
        page(pager).findViewById(R.id.FL_Donload).performClick();
        assertEquals(2, shadowOf(downloads).getRequestCount());
    }

    @Test
    public void aCellReusedForAStoredWallpaperKeepsItsLocalImage() throws Exception {
        RecyclerView grid = wallpapers().findViewById(R.id.RecyclerMoreApp);
        local("Blue Sky.png").getParentFile().mkdirs();
        Files.copy(new File("stubs/server/Wallpaper/Blue Sky.png").toPath(), local("Blue Sky.png").toPath());
        // Drops Green Field from Picasso's memory cache, so binding position 1 starts a real
        // network load that is still running when the cell is rebound.
        Picasso.with(Flow.app()).invalidate("http://localhost:18523/Wallpaper/Green%20Field.png");
        RecyclerView.ViewHolder cell = cell(grid, 1);
        // Rebinding the same holder to position 0, whose Blue Sky copy is stored locally, must
        // keep the local image. The late Green Field load must not replace it.
        grid.getAdapter().bindViewHolder(cell, 0);
        ImageView image = cell.itemView.findViewById(R.id.OurStoreImage);
        Drawable stored = image.getDrawable();
        // 30 rounds of 50 ms, about 1.5 s of both looper and real time, let Picasso's background
        // load finish and post its result to the main thread.
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
        }
        assertSame(stored, image.getDrawable());
    }

    @Test
    public void shareFetchesTheImageAndFailsWhenItCannotBeWritten() throws Exception {
        Nella screen = wallpapers();
        ViewPager pager = open(screen, 0);
        page(pager).findViewById(R.id.FL_Exit).performClick();
        Uri shared = Flow.sharedFile();
        assertTrue(new File(shared.getPath()).length() > 0);

        File folder = new File(Environment.getExternalStorageDirectory(), "LyricsVideosStatus");
        // Files.delete refuses a non-empty folder, so the shared file goes first. A one-byte file
        // then takes the folder's name, so the next share cannot write there and must toast "Share
        // Fail".
        Files.delete(new File(shared.getPath()).toPath());
        Files.delete(folder.toPath());
        Files.write(folder.toPath(), new byte[]{1});
        page(pager).findViewById(R.id.FL_Exit).performClick();
        Flow.idleUntil("Share Fail", () -> "Share Fail".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void aNameShorterThanItsExtensionKeepsNoTitle() throws Exception {
        Nella screen = wallpapers();
        // Mode 0 is MODE_PRIVATE; this opens the database under the name the app itself uses.
        SQLiteDatabase db = Flow.app().openOrCreateDatabase(Doriane.DATABASE_NAME, 0, null);
        db.execSQL("INSERT INTO WallpaperMaster(Images) VALUES (?)", new Object[]{"a.b"});
        db.close();
        ((AIMABL) shown(screen)).BindHDWallpaperData();
        RecyclerView grid = screen.findViewById(R.id.RecyclerMoreApp);
        assertEquals("", ((TextView) cell(grid, 3).itemView.findViewById(R.id.imgDownload)).getText().toString());
        assertEquals("Red Sunset", ((TextView) cell(grid, 2).itemView.findViewById(R.id.imgDownload)).getText().toString());
    }
}
