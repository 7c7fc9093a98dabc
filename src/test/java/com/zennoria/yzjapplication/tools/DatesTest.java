/*
 * Pins the default time zone to UTC and checks two date paths. One is the coupon time that
 * Collect_Detail_Activity shows for quan_time. The other is Finance_DetailActivity's start and end
 * pickers, whose days go into a second search request. couponTimeShownFor builds the bean from
 * JSON and reads the label. confirmPicker taps the OK text that find locates in the latest dialog.
 */
package com.zennoria.yzjapplication.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.ServerRule;
import com.zennoria.yzjapplication.activity.Collect_Detail_Activity;
import com.zennoria.yzjapplication.activity.Finance_DetailActivity;
import com.zennoria.yzjapplication.bean.CollectBean;
import com.zennoria.yzjapplication.bean.UserConfig;
import com.zennoria.yzjapplication.server.StubServer;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.TimeZone;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Dates on screens: a coupon's server timestamp shown as a date, and a date range picked and sent with a search. */
@RunWith(RobolectricTestRunner.class)
public class DatesTest {

    @Rule
    public ServerRule server = new ServerRule();

    /**
     * Holds the zone in force before each test so end can restore it; TimeZone.setDefault is
     * process-wide.
     */
    private TimeZone zone;

    @Before
    public void start() {
        zone = TimeZone.getDefault();
        // UTC makes the formatted epoch value the same on any machine.
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
        UserConfig.instance().token = "tok";
    }

    @After
    public void end() {
        TimeZone.setDefault(zone);
    }

    private String couponTimeShownFor(String quanTime) {
        CollectBean.DataBean goods = new Gson().fromJson("{\"ctype\":\"1\",\"goods_title\":\"Cup\",\"price\":\"9.9\","
                + "\"goods_coupon_price\":\"5\",\"coupon_price\":\"4\",\"sale\":\"7\",\"quan_time\":\"" + quanTime + "\"}",
                CollectBean.DataBean.class);
        // The bean is handed over as the goodsBean extra, the same key the screen is opened with.
        Collect_Detail_Activity screen = Robolectric.buildActivity(Collect_Detail_Activity.class,
                new Intent().putExtra("goodsBean", goods)).setup().get();
        return ((TextView) screen.findViewById(R.id.tx_quan_tima)).getText().toString();
    }

    @Test
    public void aCouponsServerTimestampShowsAsItsDate() {
        // A digits-only quan_time is read as epoch seconds and shown as yyyy-MM-dd HH:mm:ss in
        // UTC, after the label prefix.
        assertEquals("领券时间：2023-11-14 22:13:20", couponTimeShownFor("1700000000"));
        // a time the server already wrote out is shown as it came
        assertEquals("领券时间：2024-01-01", couponTimeShownFor("2024-01-01"));
    }

    private void confirmPicker() {
        Dialog picker = ShadowDialog.getLatestDialog();
        // OK is found by its visible text anywhere in the dialog's window, not by an id.
        View ok = find(picker.getWindow().getDecorView(), "确定");
        assertNotNull(ok);
        ok.performClick();
    }

    /**
     * Depth-first and pre-order: the first TextView whose text equals the given text wins, and
     * null means the tree has none.
     */
    private static View find(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = find(((ViewGroup) v).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void aPickedDateRangeIsSentAsDaysWithTheSearch() throws Exception {
        server.answer("call/comorder", "{\"code\":200,\"data\":[]}");
        Finance_DetailActivity screen = Robolectric.buildActivity(Finance_DetailActivity.class).setup().get();
        assertNotNull(server.awaitHit("/call/comorder", 1));

        // Both pickers are confirmed without moving their wheels, so each keeps the day it opens
        // on.
        screen.findViewById(R.id.tx_data_start).performClick();
        confirmPicker();  // the picker opens on its earliest day: ten years back
        screen.findViewById(R.id.tx_data_end).performClick();
        confirmPicker();  // the end picker starts at the chosen start
        screen.findViewById(R.id.tx_search).performClick();

        Calendar tenYearsBack = Calendar.getInstance();
        tenYearsBack.add(Calendar.YEAR, -10);
        // The expected day is derived the same way as the screen's: today minus ten years in the
        // default zone, now UTC, formatted yyyy-MM-dd.
        String day = new SimpleDateFormat("yyyy-MM-dd").format(tenYearsBack.getTime());
        assertEquals(day, ((TextView) screen.findViewById(R.id.tx_data_start)).getText().toString());
        StubServer.Hit search = server.awaitHit("/call/comorder", 2);
        assertNotNull(search);
        assertEquals(day, search.form.get("start_time"));
        // Start and end are the same day because the end picker opened on the chosen start.
        assertEquals(day, search.form.get("end_time"));
    }

    @Test
    public void theEndDateWaitsForAStartDate() {
        Finance_DetailActivity screen = Robolectric.buildActivity(Finance_DetailActivity.class).setup().get();
        // With no start day chosen, tapping end shows the sel_time toast.
        screen.findViewById(R.id.tx_data_end).performClick();
        assertEquals(screen.getString(R.string.sel_time), ShadowToast.getTextOfLatestToast());
    }
}
