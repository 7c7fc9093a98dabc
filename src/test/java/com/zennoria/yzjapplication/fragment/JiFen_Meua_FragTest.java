/*
 * Hosts the points shop fragment and waits for its first load. It then taps the second price tag
 * and checks the price range sent with the reload. The first answer has an empty goods list, which
 * is enough because only the request is checked.
 */
package com.zennoria.yzjapplication.fragment;

import static org.junit.Assert.assertEquals;

import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.ServerRule;
import com.zennoria.yzjapplication.Views;
import com.zennoria.yzjapplication.server.StubServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The points shop page: a price tag reloads the goods within that price range. */
@RunWith(RobolectricTestRunner.class)
public class JiFen_Meua_FragTest {

    @Rule
    public ServerRule server = new ServerRule();

    @Test
    public void aPriceTagSendsItsBounds() throws Exception {
        server.answer("discover/scoreshop", "{\"code\":200,\"data\":{\"data\":[]}}");
        JiFen_Meua_Frag tab = new JiFen_Meua_Frag();
        Views.host(tab);
        server.awaitHit("/discover/scoreshop", 1);

        tab.getView().findViewById(R.id.txt_tag_2).performClick();
        // Hit 2 is the reload caused by the tag tap.
        StubServer.Hit hit = server.awaitHit("/discover/scoreshop", 2);

        // The second tag's range runs from 0 to 100, sent as start_price and end_price.
        assertEquals("0", hit.form.get("start_price"));
        assertEquals("100", hit.form.get("end_price"));
    }
}
