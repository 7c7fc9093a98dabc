/*
 * Opens Up_Level_GoodsDetailActivity with only the "Goods_id" extra and a canned usershop/detail
 * answer, so the screen must load the goods itself. One test taps tx_pay and expects
 * ExChange_Pay_Activity to start with a serialized goods bean whose id matches the loaded goods.
 * The other taps tx_detail_log and expects a usershop/record request for goods 7, page 1.
 */
package com.zennoria.yzjapplication.vip_module;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.ServerRule;
import com.zennoria.yzjapplication.activity.ExChange_Pay_Activity;
import com.zennoria.yzjapplication.bean.Exchange_Goods_Bean;
import com.zennoria.yzjapplication.bean.UserConfig;
import com.zennoria.yzjapplication.server.StubServer;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The upgrade goods detail, opened with only the goods id. */
@RunWith(RobolectricTestRunner.class)
public class Up_Level_GoodsDetailActivityTest {

    @Rule
    public ServerRule server = new ServerRule();

    private Up_Level_GoodsDetailActivity detail;

    @Before
    public void open() throws Exception {
        // Token and uid go into the shared UserConfig before the activity is built, since it sends
        // its request during setup.
        UserConfig.instance().token = "tok";
        UserConfig.instance().uid = "42";
        // The answer carries no pictures, status "1" and goods_id "7". The id is what the pay test
        // later finds in the bean.
        server.answer("usershop/detail", "{\"code\":200,\"data\":{\"goods_id\":\"7\",\"short_title\":\"Tea\","
                + "\"goods_pic\":[],\"status\":\"1\"}}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Up_Level_GoodsDetailActivity.class)
                .putExtra("Goods_id", "7");
        detail = Robolectric.buildActivity(Up_Level_GoodsDetailActivity.class, intent).setup().get();
        // Both tests start only after the detail request has been sent.
        assertNotNull(server.awaitHit("/usershop/detail", 1));
    }

    @Test
    public void exchangeHandsTheLoadedGoodsToThePayScreen() {
        detail.findViewById(R.id.tx_pay).performClick();

        Intent next = shadowOf(detail).getNextStartedActivity();
        assertEquals(ExChange_Pay_Activity.class.getName(), next.getComponent().getClassName());
        Exchange_Goods_Bean.DataBeanX.DataBean goods =
                (Exchange_Goods_Bean.DataBeanX.DataBean) next.getSerializableExtra("goodsBean");
        assertNotNull(goods);
        assertEquals("7", goods.getGoods_id());
    }

    @Test
    public void purchaseRecordsTabAsksForTheFirstPage() throws Exception {
        detail.findViewById(R.id.tx_detail_log).performClick();

        StubServer.Hit records = server.awaitHit("/usershop/record", 1);
        assertNotNull(records);
        assertEquals("7", records.form.get("goodsid"));
        // Paging starts at 1, sent as the string form field "page".
        assertEquals("1", records.form.get("page"));
    }
}
