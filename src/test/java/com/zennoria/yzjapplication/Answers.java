package com.zennoria.yzjapplication;

import static org.junit.Assert.assertNotNull;

import com.zennoria.yzjapplication.net_http.Api;
import com.zennoria.yzjapplication.server.StubServer;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

import org.junit.rules.ExternalResource;
import org.junit.rules.TemporaryFolder;

/**
 * A rule: a server stand-in on a free port for each test, answering from its own temporary folder
 * (answer() writes module/action.json there), with Api.BIZ pointing at it.
 */
public class Answers extends ExternalResource {

    private final TemporaryFolder folder = new TemporaryFolder();
    public File dir;
    public StubServer server;

    @Override
    protected void before() throws Throwable {
        folder.create();
        dir = folder.getRoot();
        server = StubServer.start(0, dir);
        Api.BIZ = "http://127.0.0.1:" + server.port() + "/";
    }

    @Override
    protected void after() {
        server.stop();
        folder.delete();
    }

    public Answers answer(String module, String action, String json) throws IOException {
        File file = new File(dir, module + "/" + action + ".json");
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), json.getBytes(StandardCharsets.UTF_8));
        return this;
    }

    /** The last request to /module/action, waiting (with the main looper running) until it came. */
    public StubServer.Hit hit(String path) throws InterruptedException {
        StubServer.Hit found = null;
        for (int i = 0; i < 40 && found == null; i++) {
            AppStart.settle(100);
            for (StubServer.Hit hit : server.hits()) {
                if (hit.path.equals(path)) {
                    found = hit;
                }
            }
        }
        assertNotNull("no request to " + path, found);
        AppStart.settle(200);
        return found;
    }

    /** Runs the main looper until the condition holds (the app has handled an answer), at most 10 s. */
    public static void until(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            AppStart.settle(100);
        }
    }

}
