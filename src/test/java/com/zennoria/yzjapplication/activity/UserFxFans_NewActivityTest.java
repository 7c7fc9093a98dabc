/*
 * Covers the fans screen. Every test starts from one answer that lists two fans. Each test opens
 * the screen and waits for its first fans request before looking at views, so the list adapter has
 * been filled by then.
 */
package com.zennoria.yzjapplication.activity;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.EditText;
import android.widget.ListView;

import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.ServerRule;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The fans list screen with the summary counts above it. */
@RunWith(RobolectricTestRunner.class)
public class UserFxFans_NewActivityTest {

    @Rule
    public ServerRule stub = new ServerRule();

    @Before
    public void answerFans() throws Exception {
        // The same answer serves both the first load and the later search request, so the search
        // test only checks what is sent.
        stub.answer("account/fans", "{\"code\":200,\"msg\":\"ok\",\"data\":{\"dir_count\":2,\"indir_count\":0,"
                + "\"list\":[{\"mobile\":\"13812345678\",\"level_id\":1,\"level_name\":\"VIP\"},"
                + "{\"mobile\":\"13900001111\",\"level_id\":2,\"level_name\":\"SVIP\"}]}}");
    }

    @Test
    public void theFansOfTheAnswerAreListed() throws Exception {
        Activity fans = Robolectric.buildActivity(UserFxFans_NewActivity.class).setup().get();
        stub.awaitHit("/account/fans", 1);

        ListView list = fans.findViewById(R.id.my_listview);
        // Two entries in the answer's list give an adapter count of 2.
        assertEquals(2, list.getAdapter().getCount());
    }

    @Test
    public void searchingSendsTheTypedMobile() throws Exception {
        Activity fans = Robolectric.buildActivity(UserFxFans_NewActivity.class).setup().get();
        stub.awaitHit("/account/fans", 1);

        ((EditText) fans.findViewById(R.id.edit_str)).setText("13812345678");
        fans.findViewById(R.id.search).performClick();

        // Hit count 2 is the search request, because the first hit is the screen's own load. Its
        // mobile field must carry the typed text.
        assertEquals("13812345678", stub.awaitHit("/account/fans", 2).form.get("mobile"));
    }
}
