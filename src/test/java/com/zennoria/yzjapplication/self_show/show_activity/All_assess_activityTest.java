/*
 * Opens the comment screen for goods G7 against a comment answer that carries a count for each
 * filter. It checks that the all and picture tags show their counts and start with different
 * fills. Tapping the picture tag must swap the two fills and send a second request with that
 * filter's order value and the same goods id.
 */
package com.zennoria.yzjapplication.self_show.show_activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.widget.TextView;

import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.ServerRule;
import com.zennoria.yzjapplication.server.StubServer;

import java.util.List;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A goods' comments: the filter tags carry the server's counts, and the tapped one looks selected. */
@RunWith(RobolectricTestRunner.class)
public class All_assess_activityTest {

    @Rule
    public ServerRule stub = new ServerRule();

    @Before
    public void startServer() throws Exception {
        // Set in @Before so the request the screen sends on create is answered; the list is empty
        // because only the tag counts matter here.
        stub.answer("mallshop/comment", ("{\"code\":200,\"msg\":\"ok\",\"data\":{\"total_num\":\"12\",\"nest_num\":\"3\","
                + "\"pic_num\":\"4\",\"nice_num\":\"10\",\"bad_num\":\"2\",\"list\":[]}}"));
    }

    /** The fill colour that a tag's background shows in its current state. */
    private static int look(TextView tag) {
        // getCurrent returns the state-list child for the tag's present state, so a selected tag
        // and a plain one differ by fill colour. The cast holds only while that child is a
        // GradientDrawable.
        return ((GradientDrawable) tag.getBackground().getCurrent()).getColor().getDefaultColor();
    }

    @Test
    public void tappingAFilterSelectsItsTagAndAsksForThatFilter() throws Exception {
        Intent intent = new Intent().putExtra("goodd_id", "G7");
        Activity screen = Robolectric.buildActivity(All_assess_activity.class, intent).setup().get();
        stub.awaitHit("/mallshop/comment", 1);
        TextView all = screen.findViewById(R.id.tx_tag_1);
        TextView pic = screen.findViewById(R.id.tx_tag_3);
        assertEquals("全部(12)", all.getText().toString());
        assertEquals("有图(4)", pic.getText().toString());
        int selectedLook = look(all);
        int plainLook = look(pic);
        // Keeps the swap checks meaningful: if both fills matched, they would pass with no change
        // in selection.
        assertNotEquals(selectedLook, plainLook);

        pic.performClick();
        // Waits for the second comment request, the one the tap sends.
        stub.awaitHit("/mallshop/comment", 2);

        assertEquals(selectedLook, look(pic));
        assertEquals(plainLook, look(all));
        List<StubServer.Hit> hits = stub.server.hits();
        // The last hit is the tap's request, and the picture filter must send order 3.
        assertEquals("3", hits.get(hits.size() - 1).form.get("order"));
        assertEquals("G7", hits.get(hits.size() - 1).form.get("goods_id"));
    }
}
