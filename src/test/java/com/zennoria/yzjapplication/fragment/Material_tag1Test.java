/*
 * Checks that the first material tab still answers its reload broadcast after its view was torn
 * down and rebuilt. The tab is hosted and made visible, which leads to one request. It is then
 * detached and reattached, and a broadcast with action "0" must lead to a second request on the
 * same path.
 */
package com.zennoria.yzjapplication.fragment;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;

import com.zennoria.yzjapplication.AppStart;
import com.zennoria.yzjapplication.ServerRule;
import com.zennoria.yzjapplication.Views;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The first material tab keeps loading further pages after its page was swiped away and back. */
@RunWith(RobolectricTestRunner.class)
public class Material_tag1Test {

    @Rule
    public ServerRule server = new ServerRule();

    @Test
    public void loadsTheNextPageAfterItsViewWasRebuilt() throws Exception {
        server.answer("material/index", "{\"code\":200,\"data\":{\"data\":[]}}");
        Material_tag1 tab = new Material_tag1();
        FragmentActivity host = Views.host(tab);
        tab.setUserVisibleHint(true);
        server.awaitHit("/material/index", 1);

        // A pager detaches a tab two pages away and attaches it again when the user comes back.
        host.getSupportFragmentManager().beginTransaction().detach(tab).commitNow();
        host.getSupportFragmentManager().beginTransaction().attach(tab).commitNow();

        host.sendBroadcast(new Intent("0"));
        AppStart.settle(100);
        server.awaitHit("/material/index", 2);
        // Exactly two requests in total: the first load and the one this broadcast triggers.
        assertEquals(2, server.count("/material/index"));
    }
}
