/*
 * Checks the main page's back key. A first press only shows the exit warning, and the armed state,
 * isExit, lapses after about two seconds. A real StubServer is started on a free port and Api.BIZ
 * points at it before the page is built, so the page's start-up requests have somewhere to go. The
 * server is stopped in a finally block whatever the test's outcome.
 */
package com.zennoria.yzjapplication.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.KeyEvent;

import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.activity.Main_Page_Activity;
import com.zennoria.yzjapplication.net_http.Api;
import com.zennoria.yzjapplication.server.StubServer;

import java.io.File;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * Main_Page_Activity's back key: the first press only warns, and BaseActivity's message 1010
 * disarms the exit after 2 s. (The second press in time ends the process with System.exit, which
 * a test cannot take.)
 */
@RunWith(RobolectricTestRunner.class)
public class DoubleBackExitTest {

    @Test
    public void backOnTheMainPageWarnsFirstAndTheWarningLapsesAfterTwoSeconds() throws Exception {
        // Port 0 lets the system pick any free port, which server.port() then reports.
        StubServer server = StubServer.start(0, new File("stubs/server/data"));
        try {
            // Api.BIZ is a static field, so the address stays set for anything that runs later in
            // the same process.
            Api.BIZ = "http://127.0.0.1:" + server.port() + "/";
            Main_Page_Activity main = Robolectric.buildActivity(Main_Page_Activity.class).setup().get();
            // Lets the page's start-up work finish before the back key is tested.
            shadowOf(Looper.getMainLooper()).idle();
            String warning = main.getString(R.string.exit_app);
            // Clears toasts raised during start-up, so only the back press's warning is seen.
            ShadowToast.reset();

            main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            assertEquals(warning, ShadowToast.getTextOfLatestToast());
            assertFalse(main.isFinishing());

            // At 1900 ms the exit is still armed.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1900));
            assertTrue(main.isExit);
            // 200 ms more makes 2100 ms, past the two-second lapse, so the flag is off again.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            assertFalse(main.isExit);

            ShadowToast.reset();
            assertNull(ShadowToast.getTextOfLatestToast());
            // Because the flag lapsed, this press warns again instead of taking the exit path.
            main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            assertEquals(warning, ShadowToast.getTextOfLatestToast());
            assertFalse(main.isFinishing());
        } finally {
            server.stop();
        }
    }
}
