/*
 * Tests the web screens. The goods detail screen opens a seller shop page in WebViewActivity for a
 * result. A product link in that page fetches the product and closes the web screen with
 * RESULT_GOODS, and the detail screen then shows the product that came back. Further tests cover a
 * web screen started without a URL, the login agreement link, a share tap after the goods request
 * failed, and the banner after its screen is destroyed.
 */
package com.zennoria.yzjapplication.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.webkit.WebView;
import android.widget.TextView;

import com.zennoria.yzjapplication.AppStart;
import com.zennoria.yzjapplication.ServerRule;
import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.bean.CommodyList;
import com.zennoria.yzjapplication.bean.UserConfig;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;

import java.time.Duration;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

/** The web screens: the seller's shop page that hands a product back, and the joined web page. */
@RunWith(RobolectricTestRunner.class)
public class WebScreensTest {

    @Rule
    public ServerRule server = new ServerRule();

    /**
     * Builds a minimal goods bean with a fixed price of 9.9; only id and title vary between
     * callers.
     */
    private static CommodyList.DataBean goods(String id, String title) {
        CommodyList.DataBean bean = new CommodyList.DataBean();
        bean.setGoodsID(id);
        bean.setTitle(title);
        bean.setPrice("9.9");
        return bean;
    }

    @Test
    public void productLinkInSellerShopSwitchesGoodsDetailToThatProduct() throws Exception {
        // The shop URL sits on the test server's base. The product link below is made from it by
        // swapping the page name for item.htm?id=777.
        String shop = server.base() + "shop.htm";
        server.answer("goods/tbgoodsdetail", "{\"code\":200,\"data\":{\"SellerName\":\"S\",\"taoShopUrl\":\"" + shop + "\"}}");
        // This is the answer the product link's id fetches, and its title is what the detail
        // screen must show at the end.
        server.answer("goods/tbgood", "{\"code\":200,\"data\":{\"GoodsID\":\"777\",\"Title\":\"Second product\",\"Price\":\"5\"}}");
        Goods_DetailActivity detail = Robolectric.buildActivity(Goods_DetailActivity.class,
                new Intent().putExtra("goodsBean", goods("1", "First product"))).setup().get();
        assertNotNull(server.awaitHit("/goods/tbgoodsdetail", 1));

        detail.findViewById(R.id.tx_jind).performClick();
        ShadowActivity.IntentForResult opened = shadowOf(detail).getNextStartedActivityForResult();
        assertEquals(WebViewActivity.class.getName(), opened.intent.getComponent().getClassName());
        // The request code is 1; the result is later handed back to the detail screen together
        // with this same intent.
        assertEquals(1, opened.requestCode);

        WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class, opened.intent).setup().get();
        WebView webView = web.findViewById(R.id.webview);
        assertEquals(shop, shadowOf(webView).getLastLoadedUrl());
        // Calls the web view client directly with the product URL, as a tapped link would reach
        // it. The id 777 must then go out to the goods endpoint.
        shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, shop.replace("shop.htm", "item.htm?id=777"));
        assertEquals("777", server.awaitHit("/goods/tbgood", 1).form.get("id"));
        // The web screen finishes only once the goods answer has been handled, so the test waits
        // on isFinishing instead of checking at once.
        ServerRule.settleUntil(web::isFinishing);
        assertTrue(web.isFinishing());
        assertEquals(WebViewActivity.RESULT_GOODS, shadowOf(web).getResultCode());

        // The two activities were built separately, so the result is passed to the detail screen
        // by hand through its shadow.
        shadowOf(detail).receiveResult(opened.intent, shadowOf(web).getResultCode(), shadowOf(web).getResultIntent());
        TextView name = detail.findViewById(R.id.tx_goods_name);
        // The expected text keeps two leading spaces in front of the title, matching how the
        // detail screen fills the name.
        assertEquals("  Second product", name.getText().toString());
    }

    @Test
    public void shopPageWithoutUrlSaysInvalidAddress() {
        // An intent with no extras gives the screen nothing to load, and the test expects a toast
        // instead.
        Robolectric.buildActivity(WebViewActivity.class, new Intent()).setup();
        assertEquals("无效网址", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void agreementLinkOnLoginOpensJoinedWebScreenWithItsUrl() {
        Login_new login = Robolectric.buildActivity(Login_new.class).setup().get();
        login.findViewById(R.id.tx_roule).performClick();
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(NewWebActivity.class.getName(), next.getComponent().getClassName());

        NewWebActivity web = Robolectric.buildActivity(NewWebActivity.class, next).setup().get();
        WebView webView = web.findViewById(R.id.webview);
        assertEquals(web.getString(R.string.web_base_url) + "userprotocol", shadowOf(webView).getLastLoadedUrl());

        // a long press on a picture in the page
        shadowOf(webView).setHitTestResult(ShadowWebView.createHitTestResult(WebView.HitTestResult.IMAGE_TYPE, "https://example.com/a.png"));
        // Fires the long-press listener by hand with an image hit result; the only check is that
        // handling it leaves the screen open.
        shadowOf(webView).getOnLongClickListener().onLongClick(webView);
        assertFalse(web.isFinishing());
    }

    @Test
    public void shareTappedAfterTheGoodsFailedToComeAsksNothing() throws Exception {
        // No answer is set for the goods detail path, so that request yields no goods. Token and
        // rs_status are set on UserConfig before the screen opens.
        UserConfig.instance().token = "tok";
        UserConfig.instance().rs_status = "1";
        try {
            Goods_DetailActivity detail = Robolectric.buildActivity(Goods_DetailActivity.class,
                    new Intent().putExtra("GoodsId", "9").putExtra("Goods_price", "5").putExtra("commission", "1")).setup().get();
            assertNotNull(server.awaitHit("/goods/tbgoodsdetail", 1));

            detail.findViewById(R.id.tx_go_pay).performClick();
            AppStart.settle(300);
            // A count of zero after the pause means the tap sent no buy request.
            assertEquals(0, server.count("/coupon/buy"));
        } finally {
            // Reset in finally so that a failing assertion does not leave rs_status set for other
            // tests.
            UserConfig.instance().rs_status = "";
        }
    }

    @Test
    public void goodsDetailBannerStopsTurningOnceTheScreenIsClosed() throws Exception {
        // The answer carries two images, so the banner has more than one page it could turn to.
        server.answer("goods/tbgoodsdetail", "{\"code\":200,\"data\":{\"SellerName\":\"S\",\"Imgs\":[\"a.jpg\",\"b.jpg\"]}}");
        CommodyList.DataBean bean = goods("1", "First product");
        bean.setPic("main.jpg");
        ActivityController<Goods_DetailActivity> screen = Robolectric.buildActivity(Goods_DetailActivity.class,
                new Intent().putExtra("goodsBean", bean)).setup();
        assertNotNull(server.awaitHit("/goods/tbgoodsdetail", 1));
        ViewPager pager = screen.get().findViewById(R.id.my_ad_viewpage);
        int shown = pager.getCurrentItem();

        // Takes the screen through pause, stop and destroy before any time is advanced.
        screen.pause().stop().destroy();
        // Advances the main looper by thirteen seconds. Any banner callback still posted in that
        // span runs now and would move the current item.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(13));
        assertEquals(shown, pager.getCurrentItem());
    }
}
