/*
 * Checks that browsing history written through ListDataSaveUtil, under the "MySharedPre_His" store
 * and the "history" key, reads back as the same map of goods id to goods. It also checks that the
 * history screen's clear-all action posts to account/historydel and then empties both its list and
 * that stored history. Server answers go into the ServerRule before My_HistoryActivity is built,
 * because the screen asks for account/history during setup. A second test confirms that clearing
 * an empty history only shows a toast and sends no delete request.
 */
package com.zennoria.yzjapplication.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Context;
import android.widget.ListView;

import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.ServerRule;
import com.zennoria.yzjapplication.activity.My_HistoryActivity;
import com.zennoria.yzjapplication.server.StubServer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The browsing history that goods pages save with ListDataSaveUtil, and the history screen that clears it. */
@RunWith(RobolectricTestRunner.class)
public class ListDataSaveUtilTest {

    /**
     * A new ServerRule is made for each test. It serves canned answers by path and records each
     * request the app makes, and the assertions read those requests back by path and count.
     */
    @Rule
    public ServerRule server = new ServerRule();

    /** Saves one viewed goods the way the goods pages do: a map of goods id to the goods. */
    private static void saveViewedGoods(Context context) {
        // The entry has the shape {"g1": {"title": ...}}. A reader must take get(0) and then the
        // goods id to reach the title, as the first test does.
        Map<String, Object> goods = new HashMap<>();
        goods.put("title", "保温杯");
        Map<String, Object> entry = new HashMap<>();
        entry.put("g1", goods);
        List<Map<String, Object>> history = new ArrayList<>();
        history.add(entry);
        // The test reads through a separate ListDataSaveUtil instance, so it checks that the list
        // is kept under the store name and key rather than held by this object.
        new ListDataSaveUtil(context, "MySharedPre_His").setDataList("history", history);
    }

    @Test
    public void clearingAllHistoryAsksTheServerAndWipesTheSavedHistory() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        saveViewedGoods(app);
        // what a later goods page reads back
        Map<String, Object> read = new ListDataSaveUtil(app, "MySharedPre_His").getDataList("history").get(0);
        assertEquals("保温杯", ((Map<?, ?>) read.get("g1")).get("title"));

        // The history answer lists the same goods id in a single group, so the screen should end
        // with exactly one row.
        server.answer("account/history", "{\"code\":200,\"data\":{\"2024-05-01\":[{\"id\":\"g1\",\"ctype\":\"1\",\"title\":\"保温杯\"}]}}");
        server.answer("account/historydel", "{\"code\":200,\"msg\":\"已清空\"}");
        // setup() creates, starts and resumes the activity, which is when it requests
        // account/history.
        My_HistoryActivity screen = Robolectric.buildActivity(My_HistoryActivity.class).setup().get();
        ListView list = screen.findViewById(R.id.load_listview);
        // The list only fills once the answer has been handled, so the test waits for a non-empty
        // adapter before it counts rows.
        ServerRule.settleUntil(() -> list.getAdapter().getCount() > 0);
        assertEquals(1, list.getAdapter().getCount());

        screen.findViewById(R.id.tx_clean_all).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        // The click on tx_clean_all only opens a confirm dialog, so the OK button is looked up in
        // that dialog's window.
        confirm.getWindow().findViewById(R.id.dialog_ok).performClick();
        StubServer.Hit del = server.awaitHit("/account/historydel", 1);
        assertNotNull(del);
        // The clear-all request carries an empty "ids" field rather than a list of goods ids.
        assertEquals("", del.form.get("ids"));
        // The server's msg shown as a toast means the delete answer has been handled, so the list
        // and store checks that follow are not racing it.
        ServerRule.settleUntil(() -> "已清空".equals(ShadowToast.getTextOfLatestToast()));

        assertEquals("已清空", ShadowToast.getTextOfLatestToast());
        assertEquals(0, list.getAdapter().getCount());
        // The stored history must be empty as well as the visible list.
        assertTrue(new ListDataSaveUtil(app, "MySharedPre_His").getDataList("history").isEmpty());
    }

    @Test
    public void clearingAnEmptyHistoryOnlyTellsTheUser() throws Exception {
        // An empty data object leaves the screen with nothing to list.
        server.answer("account/history", "{\"code\":200,\"data\":{}}");
        My_HistoryActivity screen = Robolectric.buildActivity(My_HistoryActivity.class).setup().get();
        server.awaitHit("/account/history", 1);
        // The wait for the request only proves it went out, so AppStart.settle gives the empty
        // answer time to be handled before the click.
        com.zennoria.yzjapplication.AppStart.settle(300);

        screen.findViewById(R.id.tx_clean_all).performClick();

        assertEquals("暂无数据可清空，你可以先去留下足迹哦...", ShadowToast.getTextOfLatestToast());
        // No request to account/historydel shows that the screen stopped at the toast after seeing
        // its own empty list.
        assertEquals(0, server.count("/account/historydel"));
    }
}
