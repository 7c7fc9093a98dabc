/*
 * Checks that the merchant detail screen sends the right coupon claim when its claim button is
 * tapped. The screen is opened with a merchant bean that carries one coupon. Gson builds that bean
 * from JSON with the same field names the merchant list uses, and the bean goes into the launch
 * intent under "sj_Bean".
 */
package com.zennoria.yzjapplication.activity;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;

import com.google.gson.Gson;
import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.ServerRule;
import com.zennoria.yzjapplication.bean.SJ_List_Bean;
import com.zennoria.yzjapplication.server.StubServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A merchant's detail page. */
@RunWith(RobolectricTestRunner.class)
public class SJ_Detail_ActivityTest {

    @Rule
    public ServerRule server = new ServerRule();

    @Test
    public void claimAsksTheServerForTheMerchantsCoupon() throws Exception {
        server.answer("trader/cpreceive", "{\"code\":200,\"msg\":\"ok\"}");
        // The coupon list sits under the key "conpon". Its qid, q7, is what the claim request must
        // carry as its "id" form field, and the bean's phone must go out as "phone".
        SJ_List_Bean.DataBean shop = new Gson().fromJson("{\"phone\":\"13800000000\",\"name\":\"Corner Shop\","
                + "\"conpon\":[{\"qid\":\"q7\",\"title\":\"满30减10\",\"qdiscount\":\"30\",\"qprice\":\"10\"}]}",
                SJ_List_Bean.DataBean.class);
        Activity detail = Robolectric.buildActivity(SJ_Detail_Activity.class,
                new Intent().putExtra("sj_Bean", shop)).setup().get();
        detail.findViewById(R.id.coupon_get).performClick();

        StubServer.Hit hit = server.awaitHit("/trader/cpreceive", 1);
        assertEquals("q7", hit.form.get("id"));
        assertEquals("13800000000", hit.form.get("phone"));
    }
}
