/*
 * Tests that TM_Fragment, opened on the "juhua" market, sends the market in every goods request:
 * the first load, a later page, and a pull to refresh. The open method serves the stored
 * tblist.json answer for goods/tblist, hosts the fragment, and waits for the two requests its
 * first load sends. Requests are told apart by their "each" page size, and the last helper picks
 * the most recent one of a size. A further test opens the tab with a cached ad answer that lacks
 * the market's banners.
 */
package com.zennoria.yzjapplication.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;

import com.zennoria.yzjapplication.AppStart;
import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.ServerRule;
import com.zennoria.yzjapplication.Views;
import com.zennoria.yzjapplication.custom.EndlessRecyclerOnScrollListener;
import com.zennoria.yzjapplication.server.StubServer;
import com.zennoria.yzjapplication.tools.SPUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.List;

/** A market tab of the main page (TM_Fragment opened with "juhua", the server's "jhs"): its goods requests. */
@RunWith(RobolectricTestRunner.class)
public class TM_FragmentTest {

    @Rule
    public ServerRule server = new ServerRule();

    private TM_Fragment open() throws Exception {
        // The stubbed answer is read from the stub server's data files as UTF-8, so the grid and
        // the strip get real goods.
        server.answer("goods/tblist", new String(Files.readAllBytes(new File("stubs/server/data/goods/tblist.json").toPath()), "UTF-8"));
        TM_Fragment fragment = new TM_Fragment();
        Bundle args = new Bundle();
        args.putString("Market_code", "juhua");
        fragment.setArguments(args);
        Views.host(fragment);
        // The first load sends two goods/tblist requests, one for the grid and one for the
        // hot-goods strip, and both must arrive before the fragment is returned.
        assertNotNull(server.awaitHit("/goods/tblist", 2));
        return fragment;
    }

    /** The last goods request with this page size: 16 for the grid, 12 for the hot-goods strip. */
    private StubServer.Hit last(String each) {
        StubServer.Hit last = null;
        // Hits are scanned in the order they arrived and the last match wins, so a missing request
        // yields null and the assertions then fail with a NullPointerException.
        for (StubServer.Hit hit : server.server.hits()) {
            if (hit.path.equals("/goods/tblist") && each.equals(hit.form.get("each"))) {
                last = hit;
            }
        }
        return last;
    }

    @Test
    public void theHotGoodsAskForTheMarket() throws Exception {
        open();
        assertEquals("jhs", last("12").form.get("special"));
    }

    @Test
    public void aLaterPageAsksForTheMarket() throws Exception {
        TM_Fragment fragment = open();
        RecyclerView grid = fragment.getView().findViewById(R.id.recycleview);
        Field field = RecyclerView.class.getDeclaredField("mScrollListeners");
        field.setAccessible(true);
        // onLoadMore is called directly on the endless scroll listener, found by reflection in
        // RecyclerView's private list, so no real scrolling is needed.
        for (RecyclerView.OnScrollListener listener : (List<RecyclerView.OnScrollListener>) field.get(grid)) {
            if (listener instanceof EndlessRecyclerOnScrollListener) {
                ((EndlessRecyclerOnScrollListener) listener).onLoadMore();
            }
        }
        // The load-more request is the third goods/tblist hit, after the two from the first load.
        assertNotNull(server.awaitHit("/goods/tblist", 3));
        assertEquals("2", last("16").form.get("page"));
        assertEquals("jhs", last("16").form.get("special"));
        // A page of the market grid carries the market in "special" and sends no "type".
        assertNull(last("16").form.get("type"));
    }

    @Test
    public void pullToRefreshAsksForTheMarket() throws Exception {
        TM_Fragment fragment = open();
        fragment.onRefresh();
        // The refresh's request is the fourth goods/tblist hit, awaited after
        // AppStart.settle(1500).
        AppStart.settle(1500);
        assertNotNull(server.awaitHit("/goods/tblist", 4));
        assertEquals("jhs", last("16").form.get("special"));
        assertNull(last("16").form.get("type"));
    }

    @Test
    public void aCachedAdAnswerWithoutTheMarketsBannersOpensTheTab() throws Exception {
        // The stored ad answer is written under MAIN_LOGO before the fragment opens, so the tab
        // starts from that cached answer.
        SPUtils.put(RuntimeEnvironment.getApplication(), "MAIN_LOGO",
                new String(Files.readAllBytes(new File("stubs/server/data/adv/index.json").toPath()), "UTF-8"));
        assertNotNull(open().getView());
    }
}
