/*
 * Covers list screens against the server rule; each test builds one screen and checks what it
 * shows or which screen a tap starts. The recommended-trader tests serve index/trader with two
 * traders or a 401 reply. The call-history test builds its rows in memory without the server, and
 * the log test inspects the form fields of the requests sent. The exchange test checks that the
 * shop tabs put Api.userShopCateFirst before the served categories, and the goods-manager test
 * checks its three tabs. Setup before each test writes a login and two Api flags into static
 * state.
 */
package com.zennoria.yzjapplication.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.zennoria.yzjapplication.ServerRule;
import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.adapter.CallHistoryAdapter;
import com.zennoria.yzjapplication.bean.CallsLogbean;
import com.zennoria.yzjapplication.bean.ContactBean;
import com.zennoria.yzjapplication.bean.UserConfig;
import com.zennoria.yzjapplication.custom.LoadListView;
import com.zennoria.yzjapplication.exchange.ExChange_New_Activity;
import com.zennoria.yzjapplication.fragment.InShop_AllFragment;
import com.zennoria.yzjapplication.net_http.Api;
import com.zennoria.yzjapplication.server.StubServer;

import java.util.LinkedList;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Lists on the screens that were missing: recommended traders, call history, logs, shop tabs. */
@RunWith(RobolectricTestRunner.class)
public class ListScreensTest {

    @Rule
    public ServerRule server = new ServerRule();

    @Before
    public void start() throws Exception {
        // UserConfig.instance() is shared across tests, so each test starts from the same token
        // and uid even after the expired-login test has emptied the token.
        UserConfig.instance().token = "tok";
        UserConfig.instance().uid = "42";
        // These Api fields are static and outlive a single test, so they are reset here rather
        // than left to whatever ran before.
        Api.friend_open = false;
        Api.traderstore = "1";
    }

    /**
     * Two traders whose phone and order are checked again on the intent opened by tapping the
     * second row.
     */
    private static final String TRADERS = "{\"code\":200,\"data\":{\"hot_trader\":["
            + "{\"phone\":\"13900000001\",\"order\":\"1\",\"name\":\"A shop\"},"
            + "{\"phone\":\"13900000002\",\"order\":\"2\",\"name\":\"B shop\"}]}}";

    @Test
    public void recommendedTradersListFromServerAndTapOpensThatTrader() throws Exception {
        server.answer("index/trader", TRADERS);
        TJ_Trader_List_Activity list = Robolectric.buildActivity(TJ_Trader_List_Activity.class).setup().get();
        assertNotNull(server.awaitHit("/index/trader", 1));
        LoadListView view = list.findViewById(R.id.load_listview);
        // Waits until the adapter holds more than its header and footer rows, meaning the served
        // rows have been added.
        ServerRule.settleUntil(() -> view.getAdapter().getCount() > view.getHeaderViewsCount() + view.getFooterViewsCount());

        // Positions on a list with headers count the headers first, so the second trader sits at
        // first + 1; with one header that is position 2.
        int first = view.getHeaderViewsCount();
        assertEquals(2, view.getAdapter().getCount() - first - view.getFooterViewsCount());
        View row = view.getAdapter().getView(first + 1, null, view);
        view.performItemClick(row, first + 1, first + 1);
        Intent next = shadowOf(list).getNextStartedActivity();
        assertEquals(SJ_Detail_New_Activity.class.getName(), next.getComponent().getClassName());
        assertEquals("13900000002", next.getStringExtra("sj_phone"));
        assertEquals("2", next.getStringExtra("sj_order"));
    }

    @Test
    public void recommendedTradersWithExpiredLoginGoesToLogin() throws Exception {
        // A 401 code is expected to be treated as an expired login, starting Login_new and
        // emptying the stored token.
        server.answer("index/trader", "{\"code\":401,\"msg\":\"expired\"}");
        TJ_Trader_List_Activity list = Robolectric.buildActivity(TJ_Trader_List_Activity.class).setup().get();
        assertNotNull(server.awaitHit("/index/trader", 1));
        // Login is started only after the reply is handled, so the test waits with peek, which
        // leaves the intent in place for the get on the next line.
        ServerRule.settleUntil(() -> shadowOf(list).peekNextStartedActivity() != null);
        assertEquals(Login_new.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());
        assertEquals("", UserConfig.instance().token);
    }

    @Test
    public void callHistoryRowOpensThatContactsCallsAndTapCallsBack() {
        ContactBean contact = new ContactBean();
        contact.contactName = "Li";
        contact.contactNumber = "13700000000";
        CallsLogbean call1 = new CallsLogbean();
        call1.date = "2024-01-02";
        call1.time = "10:00";
        call1.duraction = "1分";
        CallsLogbean call2 = new CallsLogbean();
        // call2 sets no time; the test expects its line to be the date, three spaces, then the
        // duration.
        call2.date = "2024-01-01";
        call2.duraction = "2分";
        contact.list.add(call1);
        contact.list.add(call2);
        LinkedList<ContactBean> rows = new LinkedList<>();
        rows.add(contact);

        // Only created, not set up: the host serves as the adapter's context and records the
        // activity the row's tap starts.
        Main_Page_Activity host = Robolectric.buildActivity(Main_Page_Activity.class).get();
        View row = new CallHistoryAdapter(host, rows).getView(0, null, new FrameLayout(host));
        row.findViewById(R.id.history_info).performClick();
        Intent next = shadowOf(host).getNextStartedActivity();

        HistoryDetailActivity detail = Robolectric.buildActivity(HistoryDetailActivity.class, next).setup().get();
        // The header is expected to join name and number with two spaces.
        assertEquals("Li  13700000000", ((TextView) detail.findViewById(R.id.contact_name)).getText().toString());
        ListView calls = detail.findViewById(R.id.contact_phone);
        assertEquals(2, calls.getAdapter().getCount());
        TextView line = calls.getAdapter().getView(1, null, calls).findViewById(R.id.tx_txt);
        assertEquals("2024-01-01   2分", line.getText().toString());

        // Tapping the first call is expected to dial back with the contact's number, since the
        // call rows carry no number of their own.
        calls.performItemClick(calls.getAdapter().getView(0, null, calls), 0, 0);
        Intent dial = shadowOf(detail).getNextStartedActivity();
        assertEquals(OutCallActivity.class.getName(), dial.getComponent().getClassName());
        assertEquals("13700000000", dial.getStringExtra("phone"));
    }

    @Test
    public void phoneBillLogTabAsksForHfRecords() throws Exception {
        server.answer("chengquan/ordersearch", "{\"code\":200,\"data\":[]}");
        Robolectric.buildActivity(Log_List_Activity.class).setup();
        assertNotNull(server.awaitHit("/chengquan/ordersearch", 1));
        boolean askedHf = false;
        for (StubServer.Hit hit : server.server.hits()) {
            // Requests are matched by their ctype form field rather than the path, so any request
            // carrying ctype hf passes.
            askedHf |= "hf".equals(hit.form.get("ctype"));
        }
        assertTrue(askedHf);
    }

    @Test
    public void shopTabOfExchangeShowsAllFirstThenServerCategories() throws Exception {
        server.answer("category/all", "{\"code\":200,\"data\":[{\"cid\":\"5\",\"name\":\"Food\"},{\"cid\":\"6\",\"name\":\"Home\"}]}");
        // Set before the activity is built so the tabs can pick it up; three tabs are expected,
        // All plus the two served categories.
        Api.userShopCateFirst = "All";
        // The index extra of 1 is expected to show the shop page, whose fragment is then looked up
        // among the support fragments.
        ExChange_New_Activity exchange = Robolectric.buildActivity(ExChange_New_Activity.class,
                new Intent().putExtra("index", 1)).setup().get();
        InShop_AllFragment shop = null;
        for (Fragment f : exchange.getSupportFragmentManager().getFragments()) {
            // The last matching fragment is the one kept.
            if (f instanceof InShop_AllFragment) {
                shop = (InShop_AllFragment) f;
            }
        }
        TabLayout tabs = shop.getView().findViewById(R.id.tabs_lay);
        // settleUntil gives up silently after about 5 s, so the assertion that follows is what
        // reports a timeout.
        ServerRule.settleUntil(() -> tabs.getTabCount() == 3);
        assertEquals(3, tabs.getTabCount());
        assertEquals("All", tabs.getTabAt(0).getText().toString());
        assertEquals("Food", tabs.getTabAt(1).getText().toString());
    }

    @Test
    public void shopGoodsManagerFromTraderMenuHasItsThreeTabs() {
        // No answer is registered for this screen, and its tabs are checked straight after setup
        // without any wait.
        INShop_GoodsManager_Activity manager = Robolectric.buildActivity(INShop_GoodsManager_Activity.class).setup().get();
        TabLayout tabs = manager.findViewById(R.id.tabs_lay);
        assertEquals(3, tabs.getTabCount());
        assertEquals(manager.getString(R.string.inshop_all_screens), tabs.getTabAt(0).getText().toString());
        assertEquals(manager.getString(R.string.inshop_order_screens), tabs.getTabAt(2).getText().toString());
    }
}
