package com.velrinix.statuslyricsvideos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;

import com.velrinix.statuslyricsvideos.AriaGenaelle.Mariette;
import com.velrinix.statuslyricsvideos.AriaGenaelle.gloria;
import com.velrinix.statuslyricsvideos.AriaGenaelle.guelda;
import com.velrinix.statuslyricsvideos.estella.Audrey.daphrose;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/** Walks the app as a user does: idles the main looper while the server answers and follows started screens. */
final class Flow {
    private Flow() {
    }

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Runs the main looper, 50 ms of its clock at a time, until done holds; fails after 20 s. */
    static void idleUntil(String what, BooleanSupplier done) {
        long deadline = System.currentTimeMillis() + 20000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > deadline) {
                throw new AssertionError("timed out waiting for " + what);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The next screen the app started, which must be an activity of the given class. */
    static Intent started(Class<? extends Activity> expected) {
        final Intent[] next = new Intent[1];
        idleUntil(expected.getSimpleName(), () -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        assertNotNull(next[0].getComponent());
        assertEquals(expected.getName(), next[0].getComponent().getClassName());
        return next[0];
    }

    /** The file that the next started screen, a share chooser, shares. */
    static Uri sharedFile() {
        Intent[] chooser = new Intent[1];
        idleUntil("the share chooser", () -> (chooser[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        assertEquals(Intent.ACTION_CHOOSER, chooser[0].getAction());
        return ((Intent) chooser[0].getParcelableExtra(Intent.EXTRA_INTENT)).getParcelableExtra(Intent.EXTRA_STREAM);
    }

    static <T extends Activity> T open(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    static void setOnline(boolean online) {
        ConnectivityManager connectivity = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(online ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
    }

    /** A new user's start: agreement, then the splash's first load; returns the intent that opens home. */
    static Intent firstRun() throws Exception {
        ContentServer.ensureRunning();
        Mariette agreement = Robolectric.buildActivity(Mariette.class).setup().get();
        agreement.findViewById(R.id.cbcondition).performClick();
        agreement.findViewById(R.id.btncondition).performClick();
        open(guelda.class, started(guelda.class));
        return started(gloria.class);
    }

    /** Runs the daphrose service that the splash started, until it has loaded the promoted apps and stopped. */
    static void loadPromotedApps() {
        Intent service;
        do {
            service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        } while (!daphrose.class.getName().equals(service.getComponent().getClassName()));
        daphrose promoted = Robolectric.buildService(daphrose.class, service).create().get();
        idleUntil("the promoted apps", () -> shadowOf(promoted).isStoppedBySelf());
    }

    /** First run, then home. */
    static gloria home() throws Exception {
        return open(gloria.class, firstRun());
    }
}
