/*
 * Checks three screens that need the shared UserConfig token, set before each test. The first
 * loads a saved sys/index answer into the main page and checks that the chosen tab's custom label
 * is red and the others black, before and after selecting tab 1. The second hosts Super_SearchFrag
 * in a plain FragmentActivity and checks that a history keyword starts Super_SearchActivity with
 * that keyword. The third opens the goods share page, switches to its picture page and checks that
 * the poster maker is started with the goods and pictures. Background loads are awaited with
 * ServerRule.settleUntil.
 */
package com.zennoria.yzjapplication.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.widget.GridView;
import android.widget.TextView;

import com.zennoria.yzjapplication.ServerRule;
import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.bean.CommodyList;
import com.zennoria.yzjapplication.bean.UserConfig;
import com.zennoria.yzjapplication.fragment.Super_SearchFrag;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The main page's tab bar, the super search history keywords, the goods share picture page. */
@RunWith(RobolectricTestRunner.class)
public class TabsAndGridsTest {

    @Rule
    public ServerRule server = new ServerRule();

    @Before
    public void start() throws Exception {
        UserConfig.instance().token = "tok";
    }

    /**
     * Reads the label colour from the tab's custom view, so it needs tabs whose custom views are
     * already set.
     */
    private static int textColor(TabLayout.Tab tab) {
        return ((TextView) tab.getCustomView().findViewById(R.id.tabtext)).getCurrentTextColor();
    }

    @Test
    public void mainPageTabBarMarksTheChosenTabRed() throws Exception {
        // The answer is read from a saved JSON file relative to the test's working folder and
        // decoded as UTF-8.
        server.answer("sys/index", new String(Files.readAllBytes(new File("stubs/server/data/sys/index.json").toPath()), "UTF-8"));
        Main_Page_Activity main = Robolectric.buildActivity(Main_Page_Activity.class).setup().get();
        TabLayout tabs = main.findViewById(R.id.tl_tabs);
        // Tabs come from the loaded answer, so the test settles until at least two exist and tab 1
        // has its custom view.
        ServerRule.settleUntil(() -> tabs.getTabCount() > 1 && tabs.getTabAt(1).getCustomView() != null);
        int red = main.getResources().getColor(R.color.red3);
        int black = main.getResources().getColor(R.color.black);
        assertEquals(red, textColor(tabs.getTabAt(0)));
        assertEquals(black, textColor(tabs.getTabAt(1)));
        // The custom label must show the same text as the tab itself.
        assertEquals(tabs.getTabAt(1).getText().toString(),
                ((TextView) tabs.getTabAt(1).getCustomView().findViewById(R.id.tabtext)).getText().toString());

        // Selecting tab 1 must move the pager and swap the colours, with no idle in between.
        tabs.getTabAt(1).select();
        assertEquals(1, ((ViewPager) main.findViewById(R.id.vp_viewpage)).getCurrentItem());
        assertEquals(red, textColor(tabs.getTabAt(1)));
        assertEquals(black, textColor(tabs.getTabAt(0)));
    }

    @Test
    public void superSearchTabHistoryKeywordOpensItsSearch() throws Exception {
        server.answer("dtk/history", "{\"code\":200,\"data\":[{\"keyword\":\"shoes\"},{\"keyword\":\"tea\"}]}");
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Super_SearchFrag tab = new Super_SearchFrag();
        // commitNow attaches the fragment at once, so getView is non-null on the next line.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        GridView history = tab.getView().findViewById(R.id.gridview_app);
        // History keywords load in the background; the grid gets its adapter only when they
        // arrive.
        ServerRule.settleUntil(() -> history.getAdapter() != null);
        assertEquals(2, history.getAdapter().getCount());
        // Builds a fresh view for row 1 to read its text, which is "tea", the second keyword.
        TextView second = history.getAdapter().getView(1, null, history).findViewById(R.id.tx_name);
        assertEquals("tea", second.getText().toString());

        // Clicks position 1, which is expected to start Super_SearchActivity with "tea" as
        // search_code.
        history.performItemClick(second, 1, 1);
        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals(Super_SearchActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("tea", next.getStringExtra("search_code"));
    }

    @Test
    public void sharePicturePageMakesThePosterOfThatGoods() {
        // The goods bean goes into the intent as a Serializable, so the started activity's copy is
        // checked by its id, not by identity.
        CommodyList.DataBean goods = new CommodyList.DataBean();
        goods.setGoodsID("5");
        goods.setTitle("T");
        ArrayList<String> pics = new ArrayList<>();
        pics.add("http://127.0.0.1:1/p1.jpg");
        GoodsShareActivity share = Robolectric.buildActivity(GoodsShareActivity.class,
                new Intent().putExtra("goodsBean", goods).putStringArrayListExtra("imgList", pics)).setup().get();
        share.findViewById(R.id.sel_img).performClick();
        // Idles so the pager has moved to page 1 after the sel_img click.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        ViewPager pager = share.findViewById(R.id.viewPage);
        assertEquals(1, pager.getCurrentItem());

        // The fragment at index 1 of the manager's list is taken to be the picture page, the
        // second page of the pager.
        android.view.View picPage = share.getSupportFragmentManager().getFragments().get(1).getView();
        picPage.findViewById(R.id.text_share).performClick();
        Intent next = shadowOf(share).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(Share_MakePic.class.getName(), next.getComponent().getClassName());
        // The picture list and the goods id must be passed on unchanged to Share_MakePic.
        assertEquals(pics, next.getStringArrayListExtra("imgList"));
        assertEquals("5", ((CommodyList.DataBean) next.getSerializableExtra("goodsBean")).getGoodsID());
    }
}
