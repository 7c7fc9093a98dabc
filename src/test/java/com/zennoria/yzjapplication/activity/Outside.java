package com.zennoria.yzjapplication.activity;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.zennoria.yzjapplication.net_http.Api;
import com.zennoria.yzjapplication.server.StubServer;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/** The server stand-in on a free port with a test's own answers, and a few view look-ups. */
public class Outside {

    public final File dir;
    public final StubServer server;

    public Outside(File dir) throws IOException {
        this.dir = dir;
        server = StubServer.start(0, dir);
        Api.BIZ = base();
    }

    public String base() {
        return "http://127.0.0.1:" + server.port() + "/";
    }

    /** The server answers POST /module/action with json. */
    public Outside answer(String module, String action, String json) throws IOException {
        File file = new File(dir, module + "/" + action + ".json");
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), json.getBytes(StandardCharsets.UTF_8));
        return this;
    }

    public List<StubServer.Hit> hits(String path) {
        List<StubServer.Hit> found = new ArrayList<>();
        for (StubServer.Hit hit : server.hits()) {
            if (hit.path.equals(path)) {
                found.add(hit);
            }
        }
        return found;
    }

    /** Runs the main looper until the server has answered count requests for path (and a bit more). */
    public List<StubServer.Hit> await(String path, int count) throws InterruptedException {
        for (int i = 0; i < 300 && hits(path).size() < count; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        settle();
        return hits(path);
    }

    /** Lets answers in flight arrive on the main looper. */
    public static void settle() throws InterruptedException {
        for (int i = 0; i < 30; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    public void stop() {
        server.stop();
    }

    /** The first TextView under root showing exactly text. */
    public static TextView text(View root, String text) {
        TextView found = find(root, TextView.class, text);
        assertNotNull("no view showing " + text, found);
        return found;
    }

    public static <T extends View> T find(View root, Class<T> type, String text) {
        if (type.isInstance(root) && (text == null || text.equals(String.valueOf(((TextView) root).getText())))) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                T found = find(group.getChildAt(i), type, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** All views of a type under root, in layout order. */
    public static <T extends View> List<T> all(View root, Class<T> type, List<T> into) {
        if (type.isInstance(root)) {
            into.add(type.cast(root));
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                all(group.getChildAt(i), type, into);
            }
        }
        return into;
    }

    /** Taps row position of a picker wheel (a ListView), as a user's choice. */
    public static void pick(ListView wheel, int position) {
        wheel.measure(0, 0);
        wheel.layout(0, 0, 400, 1000);
        wheel.performItemClick(wheel.getAdapter().getView(position, null, wheel), position, position);
    }
}
