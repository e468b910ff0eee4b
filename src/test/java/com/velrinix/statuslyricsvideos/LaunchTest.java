package com.velrinix.statuslyricsvideos;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.Button;

import com.velrinix.statuslyricsvideos.AriaGenaelle.Mariette;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {
    @Test
    public void launcherShowsTheAgreementWithContinueDisabled() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof Asta);
        Mariette activity = Robolectric.buildActivity(Mariette.class).setup().get();
        Button next = activity.findViewById(R.id.btncondition);
        assertFalse(next.isEnabled());
    }
}
