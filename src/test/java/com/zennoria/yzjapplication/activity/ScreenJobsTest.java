/*
 * Collects screen flows run against the stub server, with the same logged-in user set before each
 * test. They cover taps on goods rows in two recycler adapters, a keyword search and its result
 * grid, and comments typed per order row. They also cover a merchant application, repeated
 * merchant info saves, the path from the mine fragment into the merchant back office, and the
 * merchant poster screen. Several tests measure and lay out the window at a fixed size, because
 * their checks depend on real view heights or on child rows existing.
 */
package com.zennoria.yzjapplication.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ListView;

import com.google.gson.Gson;
import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.ServerRule;
import com.zennoria.yzjapplication.Views;
import com.zennoria.yzjapplication.bean.Material_Bean;
import com.zennoria.yzjapplication.bean.Shop_Order_Bean;
import com.zennoria.yzjapplication.bean.Show_Goods_Bean;
import com.zennoria.yzjapplication.bean.UserConfig;
import com.zennoria.yzjapplication.fragment.New_Mime_DL_Fragment;
import com.zennoria.yzjapplication.fragment.Search_OneFrag;
import com.zennoria.yzjapplication.material.Material_GoodsDetailActivity;
import com.zennoria.yzjapplication.material.Material_RecycleAdapter;
import com.zennoria.yzjapplication.net_http.Api;
import com.zennoria.yzjapplication.self_show.show_activity.SelfShop_Goods_Comment_Activity;
import com.zennoria.yzjapplication.self_show.show_activity.SelfShow_GoodsDetailActivity;
import com.zennoria.yzjapplication.self_show.show_adapter.Show_RecycleAdapter;
import com.zennoria.yzjapplication.server.StubServer;

import java.util.Collections;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Jobs that stopped on their screens' layouts: a tapped row, a search's goods, typed comments and addresses, the back office. */
@RunWith(RobolectricTestRunner.class)
public class ScreenJobsTest {

    @Rule
    public ServerRule server = new ServerRule();
    /**
     * One Gson is shared by the tests to build beans from JSON literals.
     */
    private final Gson gson = new Gson();

    /**
     * Runs before every test. The token, uid and phone live on the shared UserConfig singleton, so
     * each test starts as the same user; the phone is later sent as login_name by the merchant
     * application.
     */
    @Before
    public void loggedIn() {
        UserConfig.instance().token = "tok";
        UserConfig.instance().uid = "42";
        UserConfig.instance().phone = "13800000000";
    }

    /**
     * Builds one row for position 0 outside any RecyclerView, with a bare FrameLayout as parent,
     * then binds and taps it and returns its view. The adapter must already hold at least one
     * item.
     */
    private static View tapRow(RecyclerView.Adapter<RecyclerView.ViewHolder> adapter, Activity host) {
        RecyclerView.ViewHolder row = adapter.onCreateViewHolder(new FrameLayout(host), 0);
        adapter.onBindViewHolder(row, 0);
        row.itemView.performClick();
        return row.itemView;
    }

    /**
     * The raw casts below let both adapters pass through tapRow whatever their holder type; the
     * unchecked warning is suppressed for that reason.
     */
    @SuppressWarnings("unchecked")
    @Test
    public void tappingAGoodsRowOpensThatGoods() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Show_RecycleAdapter shop = new Show_RecycleAdapter(host);
        shop.setGridDataList(Collections.singletonList(gson.fromJson("{\"goods_title\":\"Tea\"}", Show_Goods_Bean.DataBean.class)));
        tapRow((RecyclerView.Adapter) shop, host);
        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals(SelfShow_GoodsDetailActivity.class.getName(), next.getComponent().getClassName());
        // The tapped shop row passes its whole bean as the goods extra, so the title comes back
        // through the intent.
        assertEquals("Tea", ((Show_Goods_Bean.DataBean) next.getSerializableExtra("goods")).getGoods_title());

        Material_RecycleAdapter material = new Material_RecycleAdapter(host);
        material.setGridDataList(Collections.singletonList(gson.fromJson("{\"goods_id\":\"7\"}", Material_Bean.DataBean.class)));
        tapRow((RecyclerView.Adapter) material, host);
        next = shadowOf(host).getNextStartedActivity();
        assertEquals(Material_GoodsDetailActivity.class.getName(), next.getComponent().getClassName());
        // A material row passes only its goods id, as a string extra.
        assertEquals("7", next.getStringExtra("goods_id"));
    }

    @Test
    public void keywordSearchShowsItsGoodsInAListThatHasRoom() throws Exception {
        server.answer("goods/allsearch", "{\"code\":200,\"data\":[{\"title\":\"Red pen\",\"price\":\"3\"},{\"title\":\"Blue pen\",\"price\":\"4\"}]}");
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        ((EditText) search.findViewById(R.id.edit_search)).setText("pen");
        search.findViewById(R.id.tx_search).performClick();
        StubServer.Hit hit = server.awaitHit("/goods/allsearch", 1);
        assertEquals("pen", hit.form.get("keyword"));

        // The goods fragment is found by its type among the activity's fragments; if there were
        // several, the last match would win.
        Search_OneFrag goods = null;
        for (Fragment f : search.getSupportFragmentManager().getFragments()) {
            if (f instanceof Search_OneFrag) {
                goods = (Search_OneFrag) f;
            }
        }
        GridView grid = goods.getView().findViewById(R.id.gridview);
        // The grid has a height only after a layout pass, so the window is measured and laid out
        // at 720 by 1280 before the height is read.
        View decor = search.getWindow().getDecorView();
        decor.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 720, 1280);
        // lin_all_app being gone and the grid having a positive height together show that the
        // goods grid has room on screen.
        assertEquals(View.GONE, goods.getView().findViewById(R.id.lin_all_app).getVisibility());
        assertEquals(2, grid.getAdapter().getCount());
        assertTrue("goods list has no height", grid.getHeight() > 0);
    }

    @Test
    public void aNewKeywordWithNoGoodsClearsThePreviousKeywordsGoods() throws Exception {
        server.answer("goods/allsearch", "{\"code\":200,\"data\":[{\"title\":\"Red pen\",\"price\":\"3\"},{\"title\":\"Blue pen\",\"price\":\"4\"}]}");
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        ((EditText) search.findViewById(R.id.edit_search)).setText("pen");
        search.findViewById(R.id.tx_search).performClick();
        server.awaitHit("/goods/allsearch", 1);
        Search_OneFrag goods = null;
        for (Fragment f : search.getSupportFragmentManager().getFragments()) {
            if (f instanceof Search_OneFrag) {
                goods = (Search_OneFrag) f;
            }
        }
        GridView grid = goods.getView().findViewById(R.id.gridview);
        assertEquals(2, grid.getAdapter().getCount());

        // The empty answer replaces the earlier one for the same path, so the second search gets
        // no goods.
        server.answer("goods/allsearch", "{\"code\":200,\"data\":[]}");
        ((EditText) search.findViewById(R.id.edit_search)).setText("kettle");
        // Counting the earlier requests makes the wait target the request this click sends,
        // however many came before.
        int before = server.count("/goods/allsearch");
        search.findViewById(R.id.tx_search).performClick();
        assertEquals("kettle", server.awaitHit("/goods/allsearch", before + 1).form.get("keyword"));
        // The grid is the one found before the second search, so a count of 0 shows the pen rows
        // were cleared and not left in place.
        assertEquals(0, grid.getAdapter().getCount());
    }

    @Test
    public void eachCommentedGoodsIsSentWithTheTextTypedInItsRow() throws Exception {
        server.answer("mallshopping/addcomment", "{\"code\":200,\"msg\":\"ok\"}");
        Shop_Order_Bean.DataBeanX.DataBean order = gson.fromJson("{\"order_sn\":\"SN9\",\"detail\":["
                + "{\"goods_id\":\"1\",\"goods_title\":\"Tea\"},{\"goods_id\":\"2\",\"goods_title\":\"Cup\"}]}",
                Shop_Order_Bean.DataBeanX.DataBean.class);
        Activity screen = Robolectric.buildActivity(SelfShop_Goods_Comment_Activity.class,
                new Intent().putExtra("dataBean", order)).setup().get();
        ListView rows = screen.findViewById(R.id.listview);
        View decor = screen.getWindow().getDecorView();
        // A 4000-pixel height leaves room for both comment rows, so getChildAt(0) and
        // getChildAt(1) exist; a ListView creates children only for rows that fit.
        decor.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 720, 4000);
        ((EditText) rows.getChildAt(0).findViewById(R.id.edit_msg)).setText("Fresh tea");
        ((EditText) rows.getChildAt(1).findViewById(R.id.edit_msg)).setText("Nice cup");

        screen.findViewById(R.id.tx_post).performClick();
        StubServer.Hit hit = server.awaitHit("/mallshopping/addcomment", 1);
        assertEquals("SN9", hit.form.get("order_sn"));
        assertTrue(hit.form.get("comments"), hit.form.get("comments").contains("\"comment\":\"Fresh tea\""));
        // Both texts must appear, which shows each comment is read from its own row and not one
        // row's text sent for both goods.
        assertTrue(hit.form.get("comments"), hit.form.get("comments").contains("\"comment\":\"Nice cup\""));
    }

    @Test
    public void aNewMerchantsApplicationIsSentWithTheTypedDetailAddress() throws Exception {
        server.answer("trader/apply", "{\"code\":200,\"msg\":\"ok\"}");
        Activity join = Robolectric.buildActivity(SJ_JoinActivity.class).setup().get();
        ((EditText) join.findViewById(R.id.edit_sj_nick_name)).setText("Tea House");
        ((EditText) join.findViewById(R.id.edit_sj_per_name)).setText("Li Lei");
        ((EditText) join.findViewById(R.id.edit_sj_per_code)).setText("110101199001010011");
        ((EditText) join.findViewById(R.id.edit_sj_per_regis)).setText("LIC-1");
        ((EditText) join.findViewById(R.id.edit_city)).setText("Beijing-Beijing-Dongcheng");
        ((EditText) join.findViewById(R.id.tx_locat_msg)).setText("Room 2");

        join.findViewById(R.id.tx_Post_allMsg).performClick();
        StubServer.Hit hit = server.awaitHit("/trader/apply", 1);
        assertNotNull("application not sent", hit);
        assertEquals("13800000000", hit.form.get("login_name"));
        assertEquals("Tea House", hit.form.get("nickname"));
        // The address is the city followed by the detail in brackets, so Beijing-Beijing-Dongcheng
        // and Room 2 give Beijing-Beijing-Dongcheng(Room 2).
        assertEquals("Beijing-Beijing-Dongcheng(Room 2)", hit.form.get("address"));
        // After the apply request is sent, the screen goes on to the card application screen.
        assertEquals(SJ_Apply_Card_Activity.class.getName(), shadowOf(join).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void merchantInfoSavedTwiceKeepsItsAddressAsLoaded() throws Exception {
        // The loaded address already holds the detail in brackets.
        server.answer("trader/info", "{\"code\":200,\"data\":{\"name\":\"Tea House\",\"addr\":\"Main St(Room 2)\"}}");
        server.answer("trader/edit", "{\"code\":200,\"data\":\"ok\"}");
        Activity info = Robolectric.buildActivity(SJ_Info_Activity.class).setup().get();
        server.awaitHit("/trader/info", 1);

        info.findViewById(R.id.tx_Post_allMsg).performClick();
        assertEquals("Main St(Room 2)", server.awaitHit("/trader/edit", 1).form.get("address"));
        info.findViewById(R.id.tx_Post_allMsg).performClick();
        // Both saves send the same string, which shows the bracketed part is not added again on
        // each save.
        assertEquals("Main St(Room 2)", server.awaitHit("/trader/edit", 2).form.get("address"));
    }

    @Test
    public void mineOpensTheMerchantBackOfficeWhoseFirstEntryIsTheMerchantInfo() {
        // user_type and Api.faceSet are shared statics changed for this test alone; the finally
        // block restores faceSet and clears user_type even when an assertion fails.
        UserConfig.instance().user_type = "1";
        String faceSet = Api.faceSet;
        Api.faceSet = "";
        try {
            openBackOffice();
        } finally {
            Api.faceSet = faceSet;
            UserConfig.instance().user_type = "";
        }
    }

    private void openBackOffice() {
        New_Mime_DL_Fragment mine = new New_Mime_DL_Fragment();
        // The fragment is attached to a host activity so that its view exists before it is tapped.
        FragmentActivity host = Views.host(mine);

        mine.getView().findViewById(R.id.img_glmsg).performClick();
        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals(SJ_MsgActivity.class.getName(), next.getComponent().getClassName());

        Activity office = Robolectric.buildActivity(SJ_MsgActivity.class, next).setup().get();
        GridView menu = office.findViewById(R.id.gridView_sj);
        View first = menu.getAdapter().getView(0, null, menu);
        // The returned view is not used; the call is there to look up the label in the first cell.
        Views.text(first, "商家信息");
        // performItemClick at position 0 runs the grid's item listener as a tap on the first cell
        // would.
        menu.performItemClick(first, 0, 0);
        assertEquals(SJ_Info_Activity.class.getName(), shadowOf(office).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aMerchantsPosterSavesItsQrCodeAndSystemPostersShowInTheirPager() throws Exception {
        // Both image URLs point at the stub server's own base.
        server.answer("user/sysinfo", "{\"code\":200,\"data\":{\"trader_post_ad\":[\"" + server.base() + "p1.png\"]}}");
        server.answer("trader/materialindex", "{\"code\":200,\"data\":{\"image\":\"" + server.base() + "mine.png\","
                + "\"qrcode\":\"" + server.base() + "invite/42\",\"is_sys\":\"0\"}}");
        Activity poster = Robolectric.buildActivity(Sj_PostreM_Activity.class).setup().get();
        server.awaitHit("/trader/materialindex", 1);
        View saved = poster.findViewById(R.id.rel_img);
        View code = poster.findViewById(R.id.img_code);
        // Walks up from the QR code through its parents until it reaches rel_img or runs out of
        // View parents, so ending on rel_img means the code sits inside the area that is saved.
        while (code != saved && code.getParent() instanceof View) {
            code = (View) code.getParent();
        }
        // saved.isShown() also checks that the personal poster is visible before the switch.
        assertTrue("保存海报 saves rel_img without the QR code", code == saved && saved.isShown());

        // Switching to the system posters must hide rel_img and show the pager.
        poster.findViewById(R.id.sys_pic).performClick();
        // The layout pass gives the pager a real height before it is checked.
        View decor = poster.getWindow().getDecorView();
        decor.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 720, 1280);
        View pager = poster.findViewById(R.id.ad_viewpage);
        assertEquals(View.GONE, saved.getVisibility());
        assertTrue("system posters not shown", pager.isShown() && pager.getHeight() > 0);
    }
}
