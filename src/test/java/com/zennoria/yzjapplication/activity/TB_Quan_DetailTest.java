/*
 * Opens the coupon detail for one category and answers its list with a single card that has a
 * price but no original price. It then taps the add button once and reads the amount to pay.
 */
package com.zennoria.yzjapplication.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.widget.TextView;

import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.ServerRule;
import com.zennoria.yzjapplication.bean.TB_QuanBean;
import com.zennoria.yzjapplication.bean.UserConfig;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Buying a coupon: the amount to pay follows the chosen count. */
@RunWith(RobolectricTestRunner.class)
public class TB_Quan_DetailTest {

    @Rule
    public ServerRule server = new ServerRule();

    @Test
    public void aCouponWithoutAnOriginalPriceStillPaysItsPriceTimesTheCount() throws Exception {
        UserConfig.instance().token = "tok";
        UserConfig.instance().uid = "42";
        // The answer carries Price, a buy limit of 5 and a sell status, but no original price,
        // which is the case this test covers.
        server.answer("chengquan/list", "{\"code\":200,\"data\":[{\"GoodsID\":\"g1\",\"GoodName\":\"Card\","
                + "\"Price\":\"9.9\",\"GoodBuyMaxNum\":\"5\",\"SellStatus\":\"1\"}]}");
        TB_QuanBean.DataBean.HotBean cate = new TB_QuanBean.DataBean.HotBean();
        cate.setId("7");
        TB_Quan_Detail screen = Robolectric.buildActivity(TB_Quan_Detail.class,
                new Intent().putExtra("goodsBean", cate)).setup().get();
        assertNotNull(server.awaitHit("/chengquan/list", 1));

        screen.findViewById(R.id.img_add).performClick();

        TextView pay = screen.findViewById(R.id.tx_pay_price);
        // 9.9 times the count of 2 reached after the tap gives 19.8, shown with two decimals as
        // 19.80 after the yuan prefix.
        assertEquals(screen.getString(R.string.yuan_) + "19.80", pay.getText().toString());
    }
}
