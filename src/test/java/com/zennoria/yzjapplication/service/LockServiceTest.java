/*
 * Creates and starts LockService, then sends screen-on and screen-off broadcasts through the
 * application. Only screen-off may start LockScreenActivity, and its intent must have
 * FLAG_ACTIVITY_NEW_TASK set. Once the service is destroyed, a further screen-off must start
 * nothing.
 */
package com.zennoria.yzjapplication.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.zennoria.yzjapplication.activity.LockScreenActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

/** The lock service that the main page starts: the lock screen comes up when the screen goes off. */
@RunWith(RobolectricTestRunner.class)
public class LockServiceTest {

    @Test
    public void turningTheScreenOffOpensTheLockScreenUntilTheServiceStops() {
        Application app = RuntimeEnvironment.getApplication();
        // startCommand(0, 1) passes no flags and start id 1.
        ServiceController<LockService> service = Robolectric.buildService(LockService.class).create().startCommand(0, 1);

        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        // Idling the main looper delivers the queued broadcasts before the started activities are
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent lock = shadowOf(app).getNextStartedActivity();
        assertNotNull(lock);
        assertEquals(LockScreenActivity.class.getName(), lock.getComponent().getClassName());
        // Masking checks only the NEW_TASK bit, whatever other flags come with it; a start from a
        // non-activity context needs that bit.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, lock.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK);
        // Reading again after the lock intent shows that the screen-on broadcast queued no second
        // start.
        assertNull(shadowOf(app).getNextStartedActivity());  // screen on opened nothing

        // After destroy, the next screen-off must start nothing.
        service.destroy();
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
