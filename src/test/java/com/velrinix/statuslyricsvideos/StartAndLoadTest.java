/*
 * Checks the startup path under Robolectric: the tables the application creates, the Mariette
 * agreement screen, and the guelda splash's first load of server lists into Doriane. It also
 * covers later launches that start micka, and the version notice on gloria. A @Before hook calls
 * ContentServer.ensureRunning. Results are read from the started-activity and started-service
 * queues, the latest dialog, Doriane's tables and belise's stored values. Some tests route
 * AsyncTask work through ShadowPausedAsyncTask, either collecting tasks to run one at a time or
 * running them inline, so the order of loading steps can be controlled.
 */
package com.velrinix.statuslyricsvideos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.widget.Button;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.velrinix.statuslyricsvideos.AriaGenaelle.Mariette;
import com.velrinix.statuslyricsvideos.AriaGenaelle.gloria;
import com.velrinix.statuslyricsvideos.AriaGenaelle.guelda;
import com.velrinix.statuslyricsvideos.Ella.Doriane;
import com.velrinix.statuslyricsvideos.cathie.micka;
import com.velrinix.statuslyricsvideos.christella.yasmina;
import com.velrinix.statuslyricsvideos.estella.Audrey.daphrose;
import com.velrinix.statuslyricsvideos.santiana.belise;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The agreement, the splash's first load, later launches, the update notice, the database. */
@RunWith(RobolectricTestRunner.class)
public class StartAndLoadTest {
    /**
     * Video names in the order the first load is expected to store them; tests compare whole
     * lists, so order counts.
     */
    static final List<String> VIDEOS = Arrays.asList("Sunrise Song.mp4", "Rainy Night.mp4", "Old Friends.mp4",
            "City Lights.mp4", "Ocean Waves.mp4", "Last Dance.mp4");

    @Before
    public void server() throws Exception {
        // Runs before every test, since any of them may reach the local server.
        ContentServer.ensureRunning();
    }

    /**
     * Returns the latest dialog only when it is a showing SweetAlertDialog, else null, so callers
     * can poll for it or assert that none is up.
     */
    private static SweetAlertDialog latestAlert() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog instanceof SweetAlertDialog && dialog.isShowing() ? (SweetAlertDialog) dialog : null;
    }

    /**
     * Clicks a dialog button by id, then idles so the click's follow-up work runs before the next
     * assertion.
     */
    private static void tap(Dialog dialog, int buttonId) {
        dialog.findViewById(buttonId).performClick();
        Flow.idle();
    }

    @Test
    public void applicationCreatesTheThreeTables() {
        // The application must be an Asta. Its database is opened by Doriane's name and its tables
        // are listed from sqlite_master. containsAll tolerates the extra tables Android adds, such
        // as android_metadata.
        assertTrue(Flow.app() instanceof Asta);
        SQLiteDatabase db = Flow.app().openOrCreateDatabase(Doriane.DATABASE_NAME, 0, null);
        Cursor tables = db.rawQuery("SELECT name FROM sqlite_master WHERE type = ? ORDER BY name", new String[]{"table"});
        List<String> names = new ArrayList<>();
        while (tables.moveToNext()) {
            names.add(tables.getString(0));
        }
        tables.close();
        db.close();
        assertTrue(names.containsAll(Arrays.asList("GIFImagesMaster", "VideoMaster", "WallpaperMaster")));
    }

    @Test
    public void agreementGatesTheSplashAndLaterLaunchesSkipIt() {
        Mariette agreement = Robolectric.buildActivity(Mariette.class).setup().get();
        // The next button starts disabled; tapping the condition text shows yasmina in
        // MainContainer, and Back removes it without finishing the agreement screen.
        Button next = agreement.findViewById(R.id.btncondition);
        assertFalse(next.isEnabled());

        agreement.findViewById(R.id.tvcondition).performClick();
        Flow.idle();
        assertTrue(agreement.getSupportFragmentManager().findFragmentById(R.id.MainContainer) instanceof yasmina);
        agreement.onBackPressed();
        Flow.idle();
        assertNull(agreement.getSupportFragmentManager().findFragmentById(R.id.MainContainer));
        assertFalse(agreement.isFinishing());

        // Ticking the checkbox enables next; tapping next stores "true" as the agreement, finishes
        // and starts guelda.
        agreement.findViewById(R.id.cbcondition).performClick();
        assertTrue(next.isEnabled());
        next.performClick();
        assertEquals("true", new belise(agreement).getAgrement());
        assertTrue(agreement.isFinishing());
        Flow.started(guelda.class);

        // With the agreement stored, a new Mariette finishes during setup and goes straight to
        // guelda.
        Mariette later = Robolectric.buildActivity(Mariette.class).setup().get();
        assertTrue(later.isFinishing());
        Flow.started(guelda.class);
    }

    @Test
    public void firstRunStoresTheServersListsInOrderThenOpensHome() throws Exception {
        Flow.firstRun();
        // After the first run the three tables hold the server lists in server order, the previous
        // version is "1" and the download URL is the local server's root.
        Doriane db = new Doriane(Flow.app());
        assertEquals(VIDEOS, new ArrayList<>(db.getAllOurStoreThemeData()));
        assertEquals(Arrays.asList("Blue Sky.png", "Green Field.png", "Red Sunset.png"), new ArrayList<>(db.getAllWallpapersThemeData()));
        assertEquals(Arrays.asList("Spinning Star.gif", "Bouncing Ball.gif"), new ArrayList<>(db.getAllGIFThemeData()));
        belise prefs = new belise(Flow.app());
        assertEquals("1", prefs.getPrevVersion());
        assertEquals("http://localhost:18523/", prefs.getDownloadURL());
        // The first load starts daphrose and nothing else, since micka is started on later
        // launches.
        Intent service = shadowOf(Flow.app()).getNextStartedService();
        assertEquals(daphrose.class.getName(), service.getComponent().getClassName());
        assertNull("micka runs on later launches only", shadowOf(Flow.app()).getNextStartedService());
    }

    @Test
    public void offlineSplashAsksAgainUntilConnectedThenLoads() {
        // Offline, the splash shows the network alert; confirming while still offline replaces it
        // with a new alert instance with the same title.
        Flow.setOnline(false);
        Robolectric.buildActivity(guelda.class).setup();
        SweetAlertDialog alert = latestAlert();
        assertEquals("Network / Internet Problem !", alert.getTitleText());

        tap(alert, cn.pedant.SweetAlert.R.id.confirm_button);
        SweetAlertDialog again = latestAlert();
        assertNotSame(alert, again);
        assertEquals("Network / Internet Problem !", again.getTitleText());

        // Once online, confirming loads the lists and opens gloria, leaving six videos stored.
        Flow.setOnline(true);
        tap(again, cn.pedant.SweetAlert.R.id.confirm_button);
        Flow.started(gloria.class);
        assertEquals(6, new Doriane(Flow.app()).getNoOfRecord("VideoMaster"));
    }

    /**
     * Runs the oldest collected background task, changes the stored list file name, then waits
     * until the network alert is up; it throws if no task was collected.
     */
    private static void retryDialogFor(String listFile, List<Runnable> tasks, guelda splash) {
        tasks.remove(0).run();
        new belise(splash).setFileName(listFile);
        Flow.idleUntil("the retry dialog", () -> latestAlert() != null && "Network / Internet Problem !".equals(latestAlert().getTitleText()));
    }

    @Test
    public void aServerErrorOrAListFileWithoutTheListsShowsTheRetryDialog() {
        List<Runnable> tasks = new ArrayList<>();
        // Background tasks are collected instead of run, so the test decides when each one runs.
        ShadowPausedAsyncTask.overrideExecutor(tasks::add);
        guelda splash = Robolectric.buildActivity(guelda.class).setup().get();
        // A missing list file brings the alert; confirming shows the Loading dialog, and a file
        // that lacks the lists brings the alert again and hides Loading.
        retryDialogFor("missing.json", tasks, splash);
        tap(latestAlert(), cn.pedant.SweetAlert.R.id.confirm_button);
        Dialog loading = ShadowDialog.getLatestDialog();
        assertEquals("Loading", ((SweetAlertDialog) loading).getTitleText());
        retryDialogFor("apps/moreapps.json", tasks, splash);
        assertFalse(loading.isShowing());
    }

    @Test
    public void anItemWithoutItsNameStoresNoneOfItsListAndTheLoadStillOpensHome() throws Exception {
        Flow.setOnline(false);
        guelda splash = Robolectric.buildActivity(guelda.class).setup().get();
        // The decode task is run directly with three items, the middle one without a Video key.
        // None of the three is stored and the wallpaper table stays empty, yet gloria still opens.
        splash.new DecodeAppSettingData(new JSONArray("[{\"Video\":\"a.mp4\"},{\"Name\":\"b.mp4\"},{\"Video\":\"c.mp4\"}]"), "Videos").execute();
        Flow.started(gloria.class);
        Doriane db = new Doriane(Flow.app());
        assertEquals(0, db.getNoOfRecord("VideoMaster"));
        assertEquals(0, db.getNoOfRecord("WallpaperMaster"));
    }

    @Test
    public void aFirstRunAgainReplacesTheStoredListInsteadOfAddingToIt() throws Exception {
        Flow.setOnline(false);
        guelda splash = Robolectric.buildActivity(guelda.class).setup().get();
        for (int run = 0; run < 2; run++) {
            // Running the same one-image load twice must leave a single row, so each run replaces
            // the table rather than appending to it.
            splash.new DecodeAppSettingData(new JSONArray("[{\"Image\":\"a.png\"}]"), "Images").execute();
            Flow.started(gloria.class);
        }
        assertEquals(Arrays.asList("a.png"), new ArrayList<>(new Doriane(Flow.app()).getAllWallpapersThemeData()));
    }

    @Test
    public void laterLaunchRunsMickaAndOpensHomeAfterHalfASecond() throws Exception {
        Flow.firstRun();
        // Clears the first run's service starts so only this launch's are checked; deleting one
        // video row makes the stored count differ from the server's.
        shadowOf(Flow.app()).clearStartedServices();
        SQLiteDatabase db = Flow.app().openOrCreateDatabase(Doriane.DATABASE_NAME, 0, null);
        db.delete("VideoMaster", "VIDDS = ?", new String[]{"Last Dance.mp4"});
        db.close();

        Robolectric.buildActivity(guelda.class).setup();
        // A later launch starts daphrose, then micka.
        assertEquals(daphrose.class.getName(), shadowOf(Flow.app()).getNextStartedService().getComponent().getClassName());
        Intent service = shadowOf(Flow.app()).getNextStartedService();
        assertEquals(micka.class.getName(), service.getComponent().getClassName());
        // Creating micka with its started intent begins its work; home is not started at 400 ms
        // but is by 500 ms.
        ServiceController<micka> controller = Robolectric.buildService(micka.class, service).create();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        assertNull(shadowOf(Flow.app()).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(gloria.class.getName(), shadowOf(Flow.app()).getNextStartedActivity().getComponent().getClassName());

        // micka stops itself when done, after which the deleted row is back in server order and
        // the current version is stored as "1".
        Flow.idleUntil("micka to stop", () -> shadowOf(controller.get()).isStoppedBySelf());
        assertEquals(VIDEOS, new ArrayList<>(new Doriane(Flow.app()).getAllOurStoreThemeData()));
        assertEquals("1", new belise(Flow.app()).getCurrentVersion());
    }

    @Test
    public void mickaReimportsOnlyTablesWhoseRowCountDiffers() throws Exception {
        Flow.firstRun();
        SQLiteDatabase db = Flow.app().openOrCreateDatabase(Doriane.DATABASE_NAME, 0, null);
        // Renaming a wallpaper keeps that table's count at three, while the extra GIF makes its
        // count differ. Only the GIF table is reloaded, so Old.png survives and Extra.gif is gone.
        db.execSQL("UPDATE WallpaperMaster SET Images = ? WHERE Images = ?", new Object[]{"Old.png", "Blue Sky.png"});
        db.execSQL("INSERT INTO GIFImagesMaster(Images) VALUES (?)", new Object[]{"Extra.gif"});
        db.close();

        ServiceController<micka> controller = Robolectric.buildService(micka.class).create();
        Flow.idleUntil("micka to stop", () -> shadowOf(controller.get()).isStoppedBySelf());
        Doriane stored = new Doriane(Flow.app());
        assertEquals(Arrays.asList("Old.png", "Green Field.png", "Red Sunset.png"), new ArrayList<>(stored.getAllWallpapersThemeData()));
        assertEquals(Arrays.asList("Spinning Star.gif", "Bouncing Ball.gif"), new ArrayList<>(stored.getAllGIFThemeData()));
    }

    @Test
    public void aMickaItemWithoutItsNameKeepsThatTablesRows() throws Exception {
        Flow.firstRun();
        ServiceController<micka> controller = Robolectric.buildService(micka.class).create();
        Flow.idleUntil("micka to stop", () -> shadowOf(controller.get()).isStoppedBySelf());
        // After micka's own run has finished, tasks run inline; an item without Video leaves the
        // stored videos as they were and the wallpaper table untouched.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        controller.get().new DecodeLatestData(new JSONArray("[{\"Video\":\"a.mp4\"},{\"Name\":\"b.mp4\"}]"), "Videos").execute();
        Flow.idle();
        assertEquals(VIDEOS, new ArrayList<>(new Doriane(Flow.app()).getAllOurStoreThemeData()));
        assertEquals(3, new Doriane(Flow.app()).getNoOfRecord("WallpaperMaster"));
    }

    @Test
    public void aNewerServerVersionOffersTheUpgradeOnHome() {
        // A stored current version above the previous one shows the update notice when gloria is
        // created; confirming finishes and opens this app's store page.
        belise prefs = new belise(Flow.app());
        prefs.setPrevVersion("1");
        prefs.setCurrentVersion("2");
        gloria home = Robolectric.buildActivity(gloria.class).setup().get();
        SweetAlertDialog notice = latestAlert();
        assertEquals("New Version Available !", notice.getTitleText());
        tap(notice, cn.pedant.SweetAlert.R.id.confirm_button);
        assertTrue(home.isFinishing());
        Intent store = shadowOf(Flow.app()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.velrinix.statuslyricsvideos", store.getDataString());
    }

    @Test
    public void updateNoticeExitOnlyFinishesAndEqualVersionsShowNone() {
        // Equal versions show no alert; on the notice, cancel finishes the screen and starts
        // nothing.
        belise prefs = new belise(Flow.app());
        prefs.setPrevVersion("2");
        prefs.setCurrentVersion("2");
        Robolectric.buildActivity(gloria.class).setup();
        assertNull(latestAlert());

        prefs.setPrevVersion("1");
        gloria home = Robolectric.buildActivity(gloria.class).setup().get();
        tap(latestAlert(), cn.pedant.SweetAlert.R.id.cancel_button);
        assertTrue(home.isFinishing());
        assertNull(shadowOf(Flow.app()).getNextStartedActivity());
    }
}
