/*
 * Hosts the home fragment while goods/tblist has no answer, then taps a sort tab so a second goods
 * request also fails. It then runs a pull to refresh, which must stop spinning.
 */
package com.zennoria.yzjapplication.fragment;

import static org.junit.Assert.assertFalse;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import com.zennoria.yzjapplication.AppStart;
import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.ServerRule;
import com.zennoria.yzjapplication.Views;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The goods home page: pulling to refresh after a sort whose goods did not load. */
@RunWith(RobolectricTestRunner.class)
public class Home_FragmentTest {

    @Rule
    public ServerRule server = new ServerRule();

    @Test
    public void pullAfterAFailedSortStopsSpinning() throws Exception {
        // goods/tblist has no answer, so every goods request fails.
        Home_Fragment fragment = new Home_Fragment();
        Views.host(fragment);
        View page = fragment.getView();
        server.awaitHit("/goods/tblist", 1);

        page.findViewById(R.id.tx_pople1).performClick();
        // The second tblist hit is the request made for the sort just tapped.
        server.awaitHit("/goods/tblist", 2);

        SwipeRefreshLayout swipe = page.findViewById(R.id.swipeLayout);
        // The spinner is turned on by hand because onRefresh is called directly, not through a
        // pull gesture. After two seconds it must be off again.
        swipe.setRefreshing(true);
        fragment.onRefresh();
        AppStart.settle(2000);
        assertFalse(swipe.isRefreshing());
    }
}
