/*
 * Round-trips QR codes. shownQr builds Shop_Qre_Activity with a "Goods_sn" extra and takes the
 * bitmap from img_qre. CaptureActivity reads codes either from frames given by its static
 * frameSource or, when started with "Is_Pic", from a picture returned after an ACTION_PICK. A shop
 * scan hands the text back to Sj_consume_List_Activity, which posts it as "coupon" to
 * trader/suretrader and toasts the answer. An album pick ends with result code 161 and
 * "qr_scan_result", a picture without a code ends with RESULT_CANCELED, and the last test checks
 * that down_img writes a non-empty file into DCIM.
 */
package com.zennoria.yzjapplication.zxing_sm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.widget.ImageView;

import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.ServerRule;
import com.zennoria.yzjapplication.activity.Shop_Qre_Activity;
import com.zennoria.yzjapplication.activity.Sj_consume_List_Activity;
import com.zennoria.yzjapplication.server.StubServer;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** A QR code that the app draws (EncodingHandler) and that CaptureActivity reads back for its callers. */
@RunWith(RobolectricTestRunner.class)
public class CaptureActivityTest {

    @Rule
    public ServerRule server = new ServerRule();

    @After
    public void noCamera() {
        // frameSource is static, so it is cleared after each test to keep one test's frames from
        // reaching the next.
        CaptureActivity.frameSource = null;
    }

    private static Bitmap shownQr(String goodsSn) {
        Intent show = new Intent().putExtra("Goods_sn", goodsSn);
        Shop_Qre_Activity qre = Robolectric.buildActivity(Shop_Qre_Activity.class, show).setup().get();
        ImageView img = qre.findViewById(R.id.img_qre);
        // The cast assumes the screen puts a BitmapDrawable into img_qre.
        return ((BitmapDrawable) img.getDrawable()).getBitmap();
    }

    @Test
    public void scanningAShownQrCodeRedeemsTheCouponAtTheShop() throws Exception {
        final Bitmap qr = shownQr("CP-20240501-77");
        server.answer("trader/suretrader", "{\"code\":200,\"data\":\"核销成功\"}");

        Sj_consume_List_Activity shop = Robolectric.buildActivity(Sj_consume_List_Activity.class).setup().get();
        shop.findViewById(R.id.img_qrew).performClick();
        // This intent is later passed back to receiveResult, so the shadow can match the result to
        // this request.
        Intent scan = shadowOf(shop).getNextStartedActivityForResult().intent;
        assertEquals(CaptureActivity.class.getName(), scan.getComponent().getClassName());

        // Every frame the activity asks for is this same bitmap.
        CaptureActivity.frameSource = () -> qr;  // the camera sees the shown code
        ActivityController<CaptureActivity> capture = Robolectric.buildActivity(CaptureActivity.class, scan).setup();
        // Idling the main looper runs the work posted there, so decoding and finishing are done
        // before the checks.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(capture.get().isFinishing());
        Intent result = shadowOf(capture.get()).getResultIntent();
        // Forwards the capture activity's result code and intent to the shop screen, whose result
        // handling then sends the coupon.
        shadowOf(shop).receiveResult(scan, shadowOf(capture.get()).getResultCode(), result);

        StubServer.Hit hit = server.awaitHit("/trader/suretrader", 1);
        assertNotNull(hit);
        assertEquals("CP-20240501-77", hit.form.get("coupon"));
        ServerRule.settleUntil(() -> "核销成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("核销成功", ShadowToast.getTextOfLatestToast());
    }

    private static ActivityController<CaptureActivity> pickFromAlbum(Uri picked) {
        Intent intent = new Intent().putExtra("Is_Pic", true);
        ActivityController<CaptureActivity> capture = Robolectric.buildActivity(CaptureActivity.class, intent).setup();
        Intent pick = shadowOf(capture.get()).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // The picked picture's Uri goes in the data field of a RESULT_OK intent, the way an album
        // picker answers.
        shadowOf(capture.get()).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picked));
        return capture;
    }

    private static Uri savePng(Bitmap bitmap, String name) throws Exception {
        // The file goes under the external storage directory, so the activity can open it through
        // a file Uri.
        File file = new File(Environment.getExternalStorageDirectory(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless and ignores the quality argument, so the decoder sees the exact
            // pixels.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return Uri.fromFile(file);
    }

    @Test
    public void aQrPickedFromTheAlbumIsReadAsTheCallersExpect() throws Exception {
        Uri picked = savePng(shownQr("https://127.0.0.1/invite?code=8A3F"), "qr.png");

        CaptureActivity capture = pickFromAlbum(picked).get();

        // 161 is the result code this test expects after a successful read.
        assertEquals(161, shadowOf(capture).getResultCode());
        assertEquals("https://127.0.0.1/invite?code=8A3F", shadowOf(capture).getResultIntent().getExtras().getString("qr_scan_result"));
        assertTrue(capture.isFinishing());
    }

    @Test
    public void aPictureWithoutAQrCodeCancelsTheScan() throws Exception {
        // A 200×200 bitmap erased to white holds no code to read.
        Bitmap blank = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        blank.eraseColor(Color.WHITE);

        CaptureActivity capture = pickFromAlbum(savePng(blank, "blank.png")).get();

        assertEquals(Activity.RESULT_CANCELED, shadowOf(capture).getResultCode());
        assertTrue(capture.isFinishing());
    }

    @Test
    public void savingTheShownQrWritesItToTheAlbum() throws Exception {
        Shop_Qre_Activity qre = Robolectric.buildActivity(Shop_Qre_Activity.class,
                new Intent().putExtra("Goods_sn", "G-9")).setup().get();

        qre.findViewById(R.id.down_img).performClick();

        // The saved picture is expected as "qre_down_.jpg" in the public DCIM directory, and a
        // length above zero shows bytes were written.
        File saved = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "qre_down_.jpg");
        assertTrue(saved.length() > 0);
        // The toast must match the down_pic string resource.
        assertEquals(qre.getString(R.string.down_pic), ShadowToast.getTextOfLatestToast());
    }
}
