/*
 * Launches the app headless under Robolectric from a command-line main and walks it from the
 * welcome screen to the main page. It prints each visited screen's view tree and saves the main
 * page as a PNG. main runs the nested Launch test through JUnitCore and turns its outcome into the
 * exit status.
 */
package com.zennoria.yzjapplication;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app under Robolectric from a plain main(): Robolectric only exists as a JUnit
 * runner, so main() hands one run to JUnitCore. Not a *Test class, so Surefire ignores it.
 * Run with: mvn -q test-compile exec:exec
 */
public class RunApp {

    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(Launch.class);
        for (Failure f : result.getFailures()) {
            System.err.println(f.getTrace());
        }
        // The exit status is 0 only when the run succeeded, so a calling script can tell a failed
        // start from a good one; each failure's trace is printed first.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    /**
     * NATIVE graphics mode draws real pixels, so the saved picture shows the rendered page instead
     * of an empty bitmap.
     */
    @RunWith(RobolectricTestRunner.class)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public static class Launch {
        @Test
        public void launch() throws Exception {
            AppStart start = new AppStart();
            try {
                Activity main = start.toMainPage();
                for (Activity screen : start.screens) {
                    System.out.println("== " + screen.getClass().getSimpleName());
                    AppStart.dump(screen.getWindow().getDecorView(), "");
                }
                View decor = main.getWindow().getDecorView();
                // The bitmap takes the decor view's laid-out size; a zero width or height would
                // make createBitmap throw.
                Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
                decor.draw(new Canvas(bitmap));
                File png = new File("target/main_page.png");
                try (OutputStream out = new FileOutputStream(png)) {
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                }
                System.out.println("saved " + png.getAbsolutePath());
            } finally {
                // The server is stopped even when the walk or the save fails, so its port is free
                // for the next run.
                start.stop();
            }
        }
    }
}
