package com.zennoria.yzjapplication;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zennoria.yzjapplication.activity.GuideActivity;
import com.zennoria.yzjapplication.activity.Main_Page_Activity;
import com.zennoria.yzjapplication.activity.WelcomeActivity;
import com.zennoria.yzjapplication.server.StubServer;

import java.net.URI;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * The host's part of a start: the server stand-in on the address that the app's setting names,
 * WelcomeActivity, and each activity that the app starts after it, up to Main_Page_Activity.
 */
public class AppStart {

    public final StubServer server;
    public final List<Activity> screens = new ArrayList<>();

    public AppStart() throws Exception {
        String base = RuntimeEnvironment.getApplication().getString(R.string.server_base_url);
        // Only the port of the configured address is used; the stub listens there.
        server = StubServer.start(URI.create(base).getPort());
    }

    /** Runs the main looper for ms of app time and as long in real time, letting the server's answers arrive meanwhile. */
    public static void settle(long ms) throws InterruptedException {
        // Steps of 50 ms: settle(2000) runs 40 rounds, two seconds of both real and looper time. A
        // value that is not a multiple of 50 rounds up, so 120 gives 150. Sleeping lets the
        // server's answers be posted before the looper runs.
        for (long t = 0; t < ms; t += 50) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        // Runs whatever the last step posted without moving the clock.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Starts WelcomeActivity and follows the started activities to Main_Page_Activity. */
    public Activity toMainPage() throws Exception {
        Activity current = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        screens.add(current);
        // The cap of six screens stops an endless chain; the last screen is returned even if it is
        // not the main page.
        while (!(current instanceof Main_Page_Activity) && screens.size() < 6) {
            settle(2000);
            if (current instanceof GuideActivity) {
                // GuideActivity only moves on after a tap on its window.
                current.getWindow().getDecorView().performClick();
            }
            Intent next = shadowOf(current).getNextStartedActivity();
            if (next == null) {
                throw new AssertionError(current.getClass().getSimpleName() + " started no activity");
            }
            // The started intent is rebuilt as given, so its extras reach the next screen. Earlier
            // screens stay in the list and are not destroyed.
            Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            current = Robolectric.buildActivity(type, next).setup().get();
            screens.add(current);
        }
        // Lets the main page's own requests answer before it is inspected.
        settle(2000);
        return current;
    }

    public void stop() {
        server.stop();
    }

    /** Prints a view tree, one view a line. */
    public static void dump(View v, String indent) {
        String text = v instanceof TextView ? " \"" + ((TextView) v).getText() + "\"" : "";
        System.out.println(indent + v.getClass().getName() + " " + v.getWidth() + "x" + v.getHeight() + text);
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                dump(g.getChildAt(i), indent + "  ");
            }
        }
    }
}
