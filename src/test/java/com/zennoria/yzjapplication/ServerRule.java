package com.zennoria.yzjapplication;

import com.zennoria.yzjapplication.net_http.Api;
import com.zennoria.yzjapplication.server.StubServer;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.rules.ExternalResource;
import org.junit.rules.TemporaryFolder;

/**
 * The server stand-in on a free port, answering from a test's own folder; Api.BIZ points at it.
 */
public class ServerRule extends ExternalResource {

    /**
     * The folder is created in before() and deleted in after(), so each test starts with no
     * answers on disk.
     */
    private final TemporaryFolder folder = new TemporaryFolder();
    public StubServer server;

    @Override
    protected void before() throws Throwable {
        folder.create();
        // Port 0 lets the system pick a free port; base() reads the chosen port back from the
        // server.
        server = StubServer.start(0, folder.getRoot());
        // Api.BIZ is set only after the server runs, so every app request goes here; after() does
        // not reset it.
        Api.BIZ = base();
    }

    /** The server's address, as Api.BIZ names it. */
    public String base() {
        return "http://127.0.0.1:" + server.port() + "/";
    }

    @Override
    protected void after() {
        server.stop();
        folder.delete();
    }

    /** Makes POST /module/action answer json. */
    public void answer(String moduleAction, String json) throws Exception {
        // For example, "user/register" becomes user/register.json under the folder, and mkdirs
        // creates the user directory first.
        File file = new File(folder.getRoot(), moduleAction + ".json");
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), json.getBytes(StandardCharsets.UTF_8));
    }

    /**
     * The last hit on path once there are count of them (its answer has then reached the app), or null
     * after 5 s.
     */
    public StubServer.Hit awaitHit(String path, int count) throws InterruptedException {
        settleUntil(() -> count(path) >= count);
        int seen = 0;
        StubServer.Hit last = null;
        for (StubServer.Hit hit : server.hits()) {
            if (hit.path.equals(path)) {
                seen++;
                last = hit;
            }
        }
        if (seen < count) {
            return null;
        }
        // A counted hit only proves the request arrived; the extra 500 ms lets its answer be
        // handled on the looper.
        AppStart.settle(500);
        return last;
    }

    /** Runs the main looper until done is true (answers from the server arrive meanwhile), at most 5 s. */
    public static void settleUntil(java.util.function.BooleanSupplier done) throws InterruptedException {
        // 100 rounds of 50 ms give the 5 s limit; on timeout it returns silently, so callers
        // assert afterwards.
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            AppStart.settle(50);
        }
    }

    /**
     * Counts requests so far whose path equals path exactly, leading slash included.
     */
    public int count(String path) {
        int seen = 0;
        for (StubServer.Hit hit : server.hits()) {
            if (hit.path.equals(path)) {
                seen++;
            }
        }
        return seen;
    }
}
