/*
 * Drives the gloria screen under Robolectric and checks its tiles, drawer menu, promoted-apps grid
 * and Back handling with the rating dialog. Each test reaches the screen through Flow. It either
 * opens the intent returned by Flow.firstRun, with or without Flow.loadPromotedApps first, or
 * takes Flow.home. Results are read from the application's started-activity queue, the fragment in
 * MainContainer and the latest dialog, and stored answers are read back through belise. Each read
 * of the started-activity queue removes one intent, so within a test the checks must follow the
 * order in which the screen starts things.
 */
package com.velrinix.statuslyricsvideos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import com.velrinix.statuslyricsvideos.AriaGenaelle.Nella;
import com.velrinix.statuslyricsvideos.AriaGenaelle.gloria;
import com.velrinix.statuslyricsvideos.christella.AIMABL;
import com.velrinix.statuslyricsvideos.christella.Angemerlene;
import com.velrinix.statuslyricsvideos.christella.ChadiaPapyonne;
import com.velrinix.statuslyricsvideos.christella.jean.sarahbrid;
import com.velrinix.statuslyricsvideos.christella.yasmina;
import com.velrinix.statuslyricsvideos.estella.Audrey.CheriaKella;
import com.velrinix.statuslyricsvideos.estella.Audrey.Lysenerree;
import com.velrinix.statuslyricsvideos.estella.GloriaCoeil;
import com.velrinix.statuslyricsvideos.santiana.belise;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Home, the drawer, leaving home and the promoted apps. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    /**
     * Prefix of a store details page; tests append a package id, e.g. STORE +
     * "com.example.textonphoto".
     */
    static final String STORE = "https://play.google.com/store/apps/details?id=";
    /**
     * The page expected from More Apps, and from Our Apps when no promoted apps are loaded.
     */
    static final String PUBLISHER = "https://play.google.com/store/apps/developer?id=Velrinix";

    /**
     * Pops the next activity intent the application started and checks it is a VIEW intent before
     * returning its data URI; each call consumes one intent, and it throws a NullPointerException
     * when nothing was started.
     */
    private static String nextPage() {
        Intent view = shadowOf(Flow.app()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        return view.getDataString();
    }

    /**
     * The fragment now in MainContainer, used to tell which drawer item's screen is shown.
     */
    private static Fragment shown(gloria home) {
        return home.getSupportFragmentManager().findFragmentById(R.id.MainContainer);
    }

    /**
     * Keeps list order, so equality checks against these names also check the order of the
     * promoted lists.
     */
    private static List<String> names(List<Lysenerree> apps) {
        List<String> names = new ArrayList<>();
        for (Lysenerree app : apps) {
            names.add(app.getAppName());
        }
        return names;
    }

    /**
     * Fires the drawer item as if it were tapped, then calls Flow.idle before the caller looks at
     * the result.
     */
    private static void select(gloria home, int item) {
        ((NavigationView) home.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(item, 0);
        Flow.idle();
    }

    /**
     * Presses Back with the drawer closed and returns the dialog that must be showing; it fails if
     * the latest dialog is hidden and throws if none was ever shown.
     */
    private static Dialog backToRatingDialog(gloria home) {
        home.onBackPressed();
        Dialog rating = ShadowDialog.getLatestDialog();
        assertTrue(rating.isShowing());
        return rating;
    }

    @Test
    public void homeTilesOpenTheirListsAndPromotedAppsShowAfterASecondAndAHalf() throws Exception {
        Intent toHome = Flow.firstRun();
        Flow.loadPromotedApps();
        gloria home = Flow.open(gloria.class, toHome);
        // Promoted apps are loaded before the screen opens, yet the outApp block is GONE until the
        // main looper has advanced 1500 ms.
        View promoted = home.findViewById(R.id.outApp);
        assertEquals(View.GONE, promoted.getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertEquals(View.VISIBLE, promoted.getVisibility());
        RecyclerView grid = home.findViewById(R.id.RecyclerMoreApp);
        assertEquals(2, grid.getAdapter().getItemCount());
        // The adapter already reports two items, but the child views may appear later, so the test
        // waits for them before reading the first cell's title.
        Flow.idleUntil("the promoted apps' cells", () -> grid.getChildCount() == 2);
        assertEquals("Photo Frames", ((TextView) grid.getChildAt(0).findViewById(R.id.text_horizontal_image)).getText().toString());
        Menu menu = ((NavigationView) home.findViewById(R.id.nav_view)).getMenu();
        // Drawer titles are the app name followed by " AD " with a trailing space, compared
        // exactly.
        assertEquals("Photo Frames AD ", menu.findItem(R.id.nav_MoreApp1).getTitle().toString());
        assertEquals("Text On Photo AD ", menu.findItem(R.id.nav_MoreApp2).getTitle().toString());

        // Parallel arrays: each tile click starts Nella, and the fragment it hosts must be the
        // list class at the same index, e.g. menu_TopWallpaper leads to sarahbrid.
        int[] tiles = {R.id.menu_Gradient, R.id.menu_TopWallpaper, R.id.menu_HDWallpaper};
        Class<?>[] lists = {ChadiaPapyonne.class, sarahbrid.class, AIMABL.class};
        for (int i = 0; i < tiles.length; i++) {
            home.findViewById(tiles[i]).performClick();
            // Takes the Nella intent just started and opens it, so each pass checks a fresh
            // screen.
            Nella screen = Flow.open(Nella.class, Flow.started(Nella.class));
            assertEquals(lists[i], screen.getSupportFragmentManager().findFragmentById(R.id.MainContainer).getClass());
        }
    }

    @Test
    public void promotedAppsAreSortedIntoTheFourListsAndTheEmptyListLeavesHomeAsItIs() throws Exception {
        Intent toHome = Flow.firstRun();
        // Opened without loading promoted apps: even after the delay the grid has no adapter, and
        // the first extra drawer item keeps the title "Promoted App 1".
        gloria withoutApps = Flow.open(gloria.class, toHome);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertNull(((RecyclerView) withoutApps.findViewById(R.id.RecyclerMoreApp)).getAdapter());
        assertEquals("Promoted App 1", gloria.nav_MoreApp1.getTitle().toString());

        // Loading after the screen exists fills the static CheriaKella lists. Photo Frames goes
        // into the with-banners list and the other two into the without-banners list. The common
        // list holds only Photo Frames and Text On Photo, and icons are previewed from the local
        // server.
        Flow.loadPromotedApps();
        assertEquals(Arrays.asList("Lyrics Video Status", "Photo Frames", "Text On Photo"), names(CheriaKella.allAppsArrayList));
        assertEquals(Arrays.asList("Photo Frames"), names(CheriaKella.withBannersArrayList));
        assertEquals(Arrays.asList("Lyrics Video Status", "Text On Photo"), names(CheriaKella.withoutBannersArrayList));
        assertEquals(Arrays.asList("Photo Frames", "Text On Photo"), names(CheriaKella.commonAllAppsArrayList));
        assertEquals("http://localhost:18523/apps/icons/", CheriaKella.PreviewURL);
    }

    @Test
    public void drawerItemsOpenTheirScreensAndStorePages() throws Exception {
        Intent toHome = Flow.firstRun();
        Flow.loadPromotedApps();
        gloria home = Flow.open(gloria.class, toHome);
        // Drawer items are fired one after another; each store item must start exactly one VIEW
        // intent, which nextPage consumes in order.
        select(home, R.id.nav_Privacy);
        assertTrue(shown(home) instanceof yasmina);
        select(home, R.id.nav_home);
        assertTrue(shown(home) instanceof Angemerlene);
        select(home, R.id.nav_MoreApp);
        assertEquals(PUBLISHER, nextPage());
        select(home, R.id.nav_RateUs);
        assertEquals(STORE + "com.velrinix.statuslyricsvideos", nextPage());
        select(home, R.id.nav_MoreApp1);
        assertEquals(STORE + "com.example.photoframes", nextPage());
        select(home, R.id.nav_MoreApp2);
        assertEquals(STORE + "com.example.textonphoto", nextPage());
        assertFalse(((DrawerLayout) home.findViewById(R.id.drawer_layout)).isDrawerOpen(GravityCompat.START));

        // With promoted apps loaded, Our Apps starts GloriaCoeil with the extra "OnClick" and
        // finishes home, unlike the case without apps in the next test.
        select(home, R.id.nav_OurApp);
        assertEquals("OnClick", Flow.started(GloriaCoeil.class).getStringExtra("Exit Dialog"));
        assertTrue(home.isFinishing());
    }

    @Test
    public void ourAppsWithoutPromotedAppsOpensThePublishersStorePage() throws Exception {
        // Without promoted apps, Our Apps opens the publisher page and home stays open.
        gloria home = Flow.home();
        select(home, R.id.nav_OurApp);
        assertEquals(PUBLISHER, nextPage());
        assertFalse(home.isFinishing());
    }

    @Test
    public void backClosesTheDrawerFirstThenAsksForARatingAndHighStarsOpenTheStore() throws Exception {
        gloria home = Flow.home();
        DrawerLayout drawer = home.findViewById(R.id.drawer_layout);
        // Opening without animation makes the drawer open at once, so the first Back only closes
        // it: no dialog is shown and the screen keeps running.
        drawer.openDrawer(GravityCompat.START, false);
        home.onBackPressed();
        assertNull(ShadowDialog.getLatestDialog());
        assertFalse(home.isFinishing());
        drawer.closeDrawer(GravityCompat.START, false); // where the closing slide ends

        // With the drawer closed, Back shows the rating dialog. Submitting without touching the
        // bar opens this app's store page, dismisses the dialog, keeps home open and stores
        // "false".
        Dialog rating = backToRatingDialog(home);
        rating.findViewById(R.id.btnsubmit).performClick();
        assertEquals(STORE + "com.velrinix.statuslyricsvideos", nextPage());
        assertFalse(rating.isShowing());
        assertFalse(home.isFinishing());
        assertEquals("false", new belise(home).getisRatingDialog());
    }

    @Test
    public void theStoredRatingAnswerDecidesTheNextBack() throws Exception {
        gloria home = Flow.home();
        // Cancel stores "true" and finishes the screen.
        backToRatingDialog(home).findViewById(R.id.btncancel).performClick();
        assertEquals("true", new belise(home).getisRatingDialog());
        assertTrue(home.isFinishing());

        // A new screen still asks even though "true" is stored; the btnnaver button stores "false"
        // and finishes.
        gloria askedAgain = Robolectric.buildActivity(gloria.class).setup().get();
        Dialog rating = backToRatingDialog(askedAgain);
        rating.findViewById(R.id.btnnaver).performClick();
        // Read through the first screen yet showing the second screen's answer, so the answer is
        // stored for the app rather than per screen.
        assertEquals("false", new belise(home).getisRatingDialog());
        assertTrue(askedAgain.isFinishing());

        // answered, and no promoted apps loaded: Back leaves at once
        gloria answered = Robolectric.buildActivity(gloria.class).setup().get();
        answered.onBackPressed();
        assertTrue(answered.isFinishing());
        // The latest dialog is still the one from askedAgain, so no new dialog appeared, and
        // neither a store page nor the exit screen was started.
        assertEquals(rating, ShadowDialog.getLatestDialog());
        assertNull(shadowOf(Flow.app()).getNextStartedActivity());

        new belise(home).setisRatingDialog("");
        gloria lowStars = Robolectric.buildActivity(gloria.class).setup().get();
        rating = backToRatingDialog(lowStars);
        ((RatingBar) rating.findViewById(R.id.ratingbar)).setRating(3);
        rating.findViewById(R.id.btnsubmit).performClick();
        assertEquals("Your Rating Submitted Successfully...", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(Flow.app()).getNextStartedActivity());
        assertFalse(lowStars.isFinishing());
    }

    @Test
    public void promotedAppsScreenOpensStorePagesAndBackFollowsHowItWasOpened() throws Exception {
        Intent toHome = Flow.firstRun();
        Flow.loadPromotedApps();
        gloria home = Flow.open(gloria.class, toHome);
        // With "false" stored and promoted apps loaded, Back finishes home and starts GloriaCoeil
        // with the extra "Exit".
        new belise(home).setisRatingDialog("false");
        home.onBackPressed();
        assertTrue(home.isFinishing());
        Intent exit = Flow.started(GloriaCoeil.class);
        assertEquals("Exit", exit.getStringExtra("Exit Dialog"));

        GloriaCoeil apps = Flow.open(GloriaCoeil.class, exit);
        RecyclerView grid = apps.findViewById(R.id.RecyclerMoreApp);
        // Waits for the two cells; tapping the second cell's image opens that app's store page.
        Flow.idleUntil("the promoted apps' cells", () -> grid.getChildCount() == 2);
        grid.getChildAt(1).findViewById(R.id.image).performClick();
        assertEquals(STORE + "com.example.textonphoto", nextPage());
        // Opened with "Exit", Back finishes and starts nothing.
        apps.onBackPressed();
        assertTrue(apps.isFinishing());
        assertNull(shadowOf(Flow.app()).getNextStartedActivity());

        // Opened with "OnClick", as from the drawer, Back finishes and starts gloria again.
        GloriaCoeil fromDrawer = Flow.open(GloriaCoeil.class, new Intent(Flow.app(), GloriaCoeil.class).putExtra("Exit Dialog", "OnClick"));
        fromDrawer.onBackPressed();
        assertTrue(fromDrawer.isFinishing());
        Flow.started(gloria.class);
    }
}
