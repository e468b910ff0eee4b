/*
 * Robolectric run that starts the content server if needed and builds Mariette through setup and
 * visible. It then walks the window's view tree, printing every visible view that has text, and
 * draws the decor view into a bitmap saved as target/screen-Mariette.png.
 */
package com.velrinix.statuslyricsvideos;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.velrinix.statuslyricsvideos.AriaGenaelle.Mariette;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/** The start command (start.sh): launches the app's launcher activity, prints its screen and saves a picture of it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {
    @Test
    public void start() throws Exception {
        ContentServer.ensureRunning();
        // visible() attaches the window, so the decor view gets a measured size for the bitmap;
        // with a width or height of zero, createBitmap would throw.
        Activity activity = Robolectric.buildActivity(Mariette.class).setup().visible().get();
        View screen = activity.getWindow().getDecorView();
        System.out.println("== " + activity.getClass().getSimpleName() + " shows:");
        print(screen);
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/screen-Mariette.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("== screenshot: target/screen-Mariette.png");
    }

    private static void print(View view) {
        // A hidden view also skips its whole subtree, because children are visited only after this
        // check.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            // Check boxes and switches are marked with their checked state, so an unchecked box
            // prints as "CheckBox [ ]: " followed by its text, plus " (disabled)" when it is
            // disabled.
            String state = view instanceof CompoundButton ? (((CompoundButton) view).isChecked() ? " [x]" : " [ ]") : "";
            System.out.println(view.getClass().getSimpleName() + state + ": " + ((TextView) view).getText() + (view.isEnabled() ? "" : " (disabled)"));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
