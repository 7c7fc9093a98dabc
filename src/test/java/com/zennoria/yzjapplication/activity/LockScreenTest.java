package com.zennoria.yzjapplication.activity;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.zennoria.yzjapplication.ServerRule;

import java.io.File;
import java.io.IOException;
import java.time.Duration;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/**
 * The lock screen that the app shows when it comes back after a minute away with the lock picture saved.
 * The callback's package is instrumented so that its clock is the host's, which idleFor moves on.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.zennoria.yzjapplication.interface_callback")
public class LockScreenTest {

    @Rule
    public ServerRule server = new ServerRule();

    /** The app's own fixed path of the downloaded lock picture. */
    private final File logo = new File("/storage/emulated/0/Android/data/"
            + RuntimeEnvironment.getApplication().getPackageName() + "/files/LockLogo.jpg");

    /**
     * Sends the screen to the background for the given time, saves the lock picture (just now, as other
     * runs of the app on this machine delete it) and brings the screen back; true if the lock screen was started.
     */
    private boolean awayAndBack(ActivityController<?> screen, Duration away) throws IOException {
        // Pausing then stopping is the way into the background; restart and resume below is the
        // way back, and the lock check runs on that return.
        screen.pause().stop();
        // Moves the shared clock by the time away, so 30 s stays under the one-minute limit and 61
        // s goes past it.
        shadowOf(Looper.getMainLooper()).idleFor(away);
        // The picture's folders may not exist on a fresh run, so they are made first;
        // createNewFile leaves an existing file as it is.
        logo.getParentFile().mkdirs();
        logo.createNewFile();
        screen.restart().resume();
        boolean locked = false;
        // Drains every activity started since the last call, so a lock screen from one pass cannot
        // be counted in the next.
        for (Intent next; (next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            locked |= next.getComponent().getClassName().equals(LockScreenActivity.class.getName());
        }
        return locked;
    }

    @Test
    public void lockScreenShowsAfterAMinuteAway() throws Exception {
        try {
            ActivityController<WelcomeActivity> welcome = Robolectric.buildActivity(WelcomeActivity.class).setup();
            // The same controller is used for both passes; 30 s away must not lock, 61 s must.
            assertFalse(awayAndBack(welcome, Duration.ofSeconds(30)));
            assertTrue(awayAndBack(welcome, Duration.ofSeconds(61)));
        } finally {
            // Deletes the picture and then each parent folder up to the root; File.delete fails on
            // a folder that is not empty, so only folders left empty go.
            for (File f = logo; !f.getPath().equals("/"); f = f.getParentFile()) {
                f.delete();
            }
        }
    }
}
