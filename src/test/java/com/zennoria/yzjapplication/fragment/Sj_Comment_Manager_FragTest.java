/*
 * Exercises the comment list in Sj_Comment_Manager_Activity. One test follows a tap on a row's
 * reply control into SJ_RePlay_Activity, which is built from the intent the manager started, and
 * checks that the posted reply names the comment's id. The other checks that a row view reused
 * from a five-star comment shows only the stars of a one-star comment. Both wait for the second
 * request on the comment path before reading the list.
 */
package com.zennoria.yzjapplication.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.ServerRule;
import com.zennoria.yzjapplication.activity.SJ_RePlay_Activity;
import com.zennoria.yzjapplication.activity.Sj_Comment_Manager_Activity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A merchant's reply to a comment from the comment manager goes to that comment. */
@RunWith(RobolectricTestRunner.class)
public class Sj_Comment_Manager_FragTest {

    @Rule
    public ServerRule stub = new ServerRule();

    @Test
    public void aReplyIsSentWithTheCommentsId() throws Exception {
        stub.answer("trader/tradercomment", "{\"code\":200,\"data\":{\"data\":[{\"id\":\"57\",\"username\":\"Li\","
                + "\"comment\":\"Slow delivery\",\"is_replay\":\"0\",\"level\":\"3\",\"pic\":\"\"}]}}");
        stub.answer("trader/replycomment", "{\"code\":200,\"data\":\"ok\"}");
        FragmentActivity manager = Robolectric.buildActivity(Sj_Comment_Manager_Activity.class).setup().get();
        // The test expects the comment list to be requested twice during setup, so it waits for
        // the second request before reading rows.
        stub.awaitHit("/trader/tradercomment", 2);
        ListView list = manager.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.load_listview);
        list.getAdapter().getView(0, null, list).findViewById(R.id.lin_back).performClick();

        Intent next = shadowOf(manager).getNextStartedActivity();
        // The reply screen is built from the exact intent the tap started, so whatever the row put
        // into it reaches the post.
        SJ_RePlay_Activity reply = Robolectric.buildActivity(SJ_RePlay_Activity.class, next).setup().get();
        ((EditText) reply.findViewById(R.id.edit)).setText("Sorry, on its way");
        reply.findViewById(R.id.tx_post).performClick();

        // The comment's id 57 must arrive as the id form field.
        assertEquals("57", stub.awaitHit("/trader/replycomment", 1).form.get("id"));
    }

    @Test
    public void aOneStarCommentInARowThatShowedFiveStarsShowsOneStar() throws Exception {
        stub.answer("trader/tradercomment", "{\"code\":200,\"data\":{\"data\":["
                + "{\"id\":\"57\",\"username\":\"Li\",\"comment\":\"Great\",\"is_replay\":\"0\",\"level\":\"5\",\"pic\":\"\"},"
                + "{\"id\":\"58\",\"username\":\"Wu\",\"comment\":\"Broken\",\"is_replay\":\"0\",\"level\":\"1\",\"pic\":\"\"}]}}");
        FragmentActivity manager = Robolectric.buildActivity(Sj_Comment_Manager_Activity.class).setup().get();
        stub.awaitHit("/trader/tradercomment", 2);
        ListView list = manager.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.load_listview);
        // Row 0 is built fresh and then passed as the convert view for row 1, so the adapter must
        // reset the stars it set for level 5.
        View row = list.getAdapter().getView(0, null, list);
        row = list.getAdapter().getView(1, row, list);

        // Level 1 shows the first star and hides the second and the fifth.
        assertEquals(View.VISIBLE, row.findViewById(R.id.img_star_1).getVisibility());
        assertEquals(View.GONE, row.findViewById(R.id.img_star_2).getVisibility());
        assertEquals(View.GONE, row.findViewById(R.id.img_star_5).getVisibility());
    }
}
