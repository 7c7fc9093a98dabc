/*
 * Loads the experience screen against an answer with one daily task whose finish is the fraction
 * 2.5 of a required 10. It waits for the request and the list adapter, builds the first row, and
 * expects the progress text to show only the whole part, "(完成2/10)".
 */
package com.zennoria.yzjapplication.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.zennoria.yzjapplication.ServerRule;
import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.bean.UserConfig;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The experience screen lists the day's tasks with how far each is done. */
@RunWith(RobolectricTestRunner.class)
public class TaskProgressTest {

    @Rule
    public ServerRule server = new ServerRule();

    @Test
    public void taskProgressWithAFractionShowsTheWholePart() throws Exception {
        UserConfig.instance().token = "tok";
        // finish is a JSON number with a fraction, while require is a string; the row must handle
        // both.
        server.answer("signin/exp", "{\"code\":200,\"data\":{\"exp\":\"30\",\"level_exp\":\"100\","
                + "\"task_list\":{\"day\":[{\"title\":\"Share\",\"status\":0,\"id\":\"1\",\"order_num\":\"0\",\"look\":\"0\",\"invite_reg\":\"0\",\"share\":\"0\",\"exp\":\"5\","
                + "\"finish\":[{\"finish\":2.5,\"require\":\"10\"}]}]}}}");
        EXP_Activity screen = Robolectric.buildActivity(EXP_Activity.class).setup().get();
        // Checks the request was made before waiting on the adapter, which is set only once the
        // answer is parsed.
        assertNotNull(server.awaitHit("/signin/exp", 1));
        ListView list = screen.findViewById(R.id.listview);
        ServerRule.settleUntil(() -> list.getAdapter() != null);

        View row = list.getAdapter().getView(0, null, list);
        // 2.5 is shown as 2, the whole part, over the required 10.
        assertEquals("(完成2/10)", ((TextView) row.findViewById(R.id.task)).getText().toString());
    }
}
