/*
 * Checks the prices the shop order pay screen asks for. A shop with one cart line of 2 Tea at 25
 * and one coupon is built from JSON and opened with money 50. The test picks the coupon in its
 * popup and confirms. It then changes the head count in the panel opened from cover_num and checks
 * that the third price request still lists coupon q7 in its product field.
 */
package com.zennoria.yzjapplication.activity;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.google.gson.Gson;
import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.ServerRule;
import com.zennoria.yzjapplication.Views;
import com.zennoria.yzjapplication.bean.SJ_List_Bean;
import com.zennoria.yzjapplication.server.StubServer;

import java.util.ArrayList;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A shop order's pay screen: the prices it asks for. */
@RunWith(RobolectricTestRunner.class)
public class SJ_Godos_PayActivityTest {

    @Rule
    public ServerRule server = new ServerRule();

    @Test
    public void aConfirmedCouponStaysInThePriceWhenTheHeadCountChanges() throws Exception {
        // Every price request gets the same amount back, so only what each request sends is
        // checked.
        server.answer("trader/buy", "{\"code\":200,\"data\":{\"amount\":\"40\"}}");
        SJ_List_Bean.DataBean shop = new Gson().fromJson("{\"phone\":\"13800000000\",\"order\":\"1\",\"stype\":\"1\","
                + "\"name\":\"Corner Shop\",\"addr\":\"Main St\",\"good\":[{\"gid\":\"g1\",\"payType\":\"1\"}],"
                + "\"good_car\":[{\"gid\":\"g1\",\"num\":2,\"gtitle\":\"Tea\",\"gprice\":\"25\"}],"
                + "\"conpon\":[{\"qid\":\"q7\",\"title\":\"满30减10\",\"qdiscount\":\"30\"}]}", SJ_List_Bean.DataBean.class);
        Activity pay = Robolectric.buildActivity(SJ_Godos_PayActivity.class,
                new Intent().putExtra("sj_bean", shop).putExtra("money", 50.0)).setup().get();
        // The first price request is made as the screen opens; the coupon confirm makes the
        // second, and the head count confirm makes the third.
        server.awaitHit("/trader/buy", 1);

        pay.findViewById(R.id.rel_youhui).performClick();
        // The coupon list is shown in a popup window, so it is reached through the application's
        // latest popup and not through the activity's views.
        View coupons = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        Views.pick((ListView) coupons.findViewById(R.id.listview), 0);
        coupons.findViewById(R.id.tx_sel_ok).performClick();
        server.awaitHit("/trader/buy", 2);

        pay.findViewById(R.id.cover_num).performClick();
        ViewGroup content = pay.findViewById(android.R.id.content);
        // The head count panel is added as the last child of the content view, so it is taken from
        // there.
        View panel = content.getChildAt(content.getChildCount() - 1);
        // Selects row 2 of the first list found anywhere inside the panel.
        Views.pick(Views.all(panel, ListView.class, new ArrayList<ListView>()).get(0), 2);
        Views.text(panel, "确定").performClick();
        StubServer.Hit price = server.awaitHit("/trader/buy", 3);
        // The product string is passed as the failure message, so the sent value is shown if q7 is
        // missing.
        assertTrue(price.form.get("product"), price.form.get("product").contains("\"qid\":\"q7\""));
    }
}
