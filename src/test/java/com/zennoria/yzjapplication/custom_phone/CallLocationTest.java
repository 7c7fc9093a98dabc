/*
 * Builds the caller-area database, then looks up a known mobile number followed by a five-digit
 * one that matches nothing. The second lookup must return the unknown-area text, not the area
 * found for the number before it.
 */
package com.zennoria.yzjapplication.custom_phone;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.zennoria.yzjapplication.db.CallerLocDbOpenHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The caller's area that the call log shows beside each number. */
@RunWith(RobolectricTestRunner.class)
public class CallLocationTest {

    @Test
    public void unknownNumberAfterAKnownOneShowsUnknownArea() {
        Context app = RuntimeEnvironment.getApplication();
        new CallerLocDbOpenHelper(app).createDataBase();
        CallLocation location = new CallLocation(app);

        assertEquals("北京", location.getLocation("13800138000"));
        assertEquals("未知地区", location.getLocation("12345"));
    }
}
