/*
 * Tests SelfShop_Goods_Comment_Activity: picking a gallery picture that the gallery has no row
 * for, and posting one comment per order item. EmptyGallery is a content provider that returns an
 * empty cursor, registered under the test's own authority. The posting test sends an order of six
 * items through the intent, types into the first and the last row, scrolls in between, and checks
 * the comments array that is posted.
 */
package com.zennoria.yzjapplication.self_show.show_activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.ListView;

import com.google.gson.Gson;
import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.ServerRule;
import com.zennoria.yzjapplication.bean.Shop_Order_Bean;
import com.zennoria.yzjapplication.bean.UserConfig;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The order comment screen: its picked pictures and the texts it posts. */
@RunWith(RobolectricTestRunner.class)
public class SelfShop_Goods_Comment_ActivityTest {

    @Rule
    public ServerRule server = new ServerRule();

    /** A gallery that answers every query with no rows. */
    public static class EmptyGallery extends ContentProvider {
        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // The cursor has the Images DATA column but no rows, so a lookup of the picture's path
            // finds nothing.
            return new MatrixCursor(new String[] {MediaStore.Images.Media.DATA});
        }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    @Test
    public void aPickedPictureTheGalleryHasNoRowForOpensNoCropper() {
        // Registering the provider under gallery.test lets the content URI below resolve to
        // EmptyGallery.
        Robolectric.setupContentProvider(EmptyGallery.class, "gallery.test");
        SelfShop_Goods_Comment_Activity screen = Robolectric.buildActivity(SelfShop_Goods_Comment_Activity.class).setup().get();

        // 3 is the gallery request code
        screen.onActivityResult(3, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://gallery.test/images/7")));

        // No activity was started, so no cropper opened for a picture with no path.
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void eachItemsTextIsPostedForThatItemAfterTheListWasScrolled() throws Exception {
        UserConfig.instance().token = "tok";
        UserConfig.instance().uid = "42";
        // Posting needs the token and uid set above, plus a stub for the comment endpoint.
        server.answer("mallshopping/addcomment", "{\"code\":200,\"msg\":\"ok\"}");
        StringBuilder detail = new StringBuilder();
        // Six items, g0 to g5 titled Item 0 to Item 5, with a comma before every item except the
        // first.
        for (int i = 0; i < 6; i++) {
            detail.append(i == 0 ? "" : ",").append("{\"goods_id\":\"g").append(i).append("\",\"goods_title\":\"Item ").append(i).append("\"}");
        }
        Shop_Order_Bean.DataBeanX.DataBean order = new Gson().fromJson(
                "{\"order_sn\":\"S1\",\"detail\":[" + detail + "]}", Shop_Order_Bean.DataBeanX.DataBean.class);
        // The order reaches the screen as the dataBean extra, which sets up one list row per item.
        SelfShop_Goods_Comment_Activity screen = Robolectric.buildActivity(SelfShop_Goods_Comment_Activity.class,
                new Intent().putExtra("dataBean", order)).setup().get();
        ListView list = screen.findViewById(R.id.listview);

        ((EditText) list.getChildAt(0).findViewById(R.id.edit_msg)).setText("first is fine");
        // Selecting row 5 scrolls the list, so the row views on screen change, and idling the main
        // looper lets that layout happen.
        list.setSelection(5);
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) list.getChildAt(5 - list.getFirstVisiblePosition()).findViewById(R.id.edit_msg)).setText("last is late");
        screen.findViewById(R.id.tx_post).performClick();

        // The comments field is a JSON object whose data array holds one entry per item, in item
        // order.
        JSONArray sent = new JSONObject(server.awaitHit("/mallshopping/addcomment", 1).form.get("comments")).getJSONArray("data");
        assertEquals("first is fine", sent.getJSONObject(0).optString("comment"));
        // Item 1 was never typed into and must post an empty comment.
        assertEquals("", sent.getJSONObject(1).optString("comment"));
        // The text typed after scrolling must stay with item 5, and row 0's text with item 0.
        assertEquals("last is late", sent.getJSONObject(5).optString("comment"));
    }
}
