/*
 * Checks that the merchant info fragment asks for the merchant's exchange goods and shows them.
 * The merchant is built from JSON with Gson and passed as a SJ_List_Bean.DataBean under the
 * sj_bean argument. The fragment is hosted and the request is awaited; it must carry the
 * merchant's phone. After the window is laid out, the goods title must appear.
 */
package com.zennoria.yzjapplication.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.google.gson.Gson;
import com.zennoria.yzjapplication.ServerRule;
import com.zennoria.yzjapplication.Views;
import com.zennoria.yzjapplication.bean.SJ_List_Bean;
import com.zennoria.yzjapplication.server.StubServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A merchant's info page lists the merchant's exchange goods below its header. */
@RunWith(RobolectricTestRunner.class)
public class SJ_Frag_MsgTest {

    @Rule
    public ServerRule server = new ServerRule();

    @Test
    public void theMerchantsExchangeGoodsAreListedBelowItsInfo() throws Exception {
        server.answer("discover/scoreshop", "{\"code\":200,\"data\":{\"data\":[{\"short_title\":\"Tea set\",\"score\":\"90\"}]}}");
        Bundle args = new Bundle();
        // Only phone and des are set, and the phone is what the goods request must send.
        args.putSerializable("sj_bean", new Gson().fromJson("{\"phone\":\"13800000000\",\"des\":\"Tea house\"}", SJ_List_Bean.DataBean.class));
        SJ_Frag_Msg info = new SJ_Frag_Msg();
        info.setArguments(args);
        FragmentActivity host = Views.host(info);

        StubServer.Hit hit = server.awaitHit("/discover/scoreshop", 1);
        assertNotNull("the goods are never asked for", hit);
        assertEquals("13800000000", hit.form.get("phone"));
        View decor = host.getWindow().getDecorView();
        // Laying out the whole window at 720 by 4000 gives the list below the header room to build
        // its rows before the title is searched for.
        decor.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 720, 4000);
        Views.text(info.getView(), "Tea set");
    }
}
