/*
 * Checks the share flow of the third material tab when the share-link request fails. The test
 * forces rs_status to "1" and stubs a list with one post plus an error answer for the link. It
 * then opens the share control on the first row and expects no dialog left showing. The field
 * keeps the value found before the test so the @After method can put it back, since the UserConfig
 * instance is shared across tests.
 */
package com.zennoria.yzjapplication.fragment;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.app.Dialog;
import android.widget.ListView;

import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.ServerRule;
import com.zennoria.yzjapplication.Views;
import com.zennoria.yzjapplication.bean.UserConfig;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Sharing a material post whose share link cannot be had closes the share dialog. */
@RunWith(RobolectricTestRunner.class)
public class Material_tag3Test {

    @Rule
    public ServerRule server = new ServerRule();

    private String rsStatus;

    @After
    public void restoreAuthorization() {
        UserConfig.instance().rs_status = rsStatus;
    }

    @Test
    public void aRefusedShareLinkClosesTheShareDialog() throws Exception {
        rsStatus = UserConfig.instance().rs_status;
        UserConfig.instance().rs_status = "1";
        // The picture url is built from the stub's base, so the image request also goes to the
        // stub server.
        server.answer("material/index", "{\"code\":200,\"data\":{\"data\":[{\"id\":\"9\",\"content\":\"Tea\",\"share_num\":\"3\","
                + "\"imgs\":[\"" + server.base() + "p.png\"]}]}}");
        // Code 500 stands for the refused link, and the dialog must close on this answer.
        server.answer("material/appurl", "{\"code\":500,\"msg\":\"busy\"}");
        Material_tag3 posts = new Material_tag3();
        Views.host(posts);
        posts.setUserVisibleHint(true);
        server.awaitHit("/material/index", 1);

        ListView list = posts.getView().findViewById(R.id.goods_listView);
        // getView with a null convert view builds a fresh row, and its share control is clicked
        // without laying out the list.
        list.getAdapter().getView(0, null, list).findViewById(R.id.lin_fx).performClick();

        assertNotNull(server.awaitHit("/material/appurl", 1));
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Passes when no dialog was ever shown or when the latest one is no longer showing.
        assertFalse("the share dialog stays up", dialog != null && dialog.isShowing());
    }
}
