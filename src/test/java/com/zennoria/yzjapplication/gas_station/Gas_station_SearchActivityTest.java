/*
 * Tests the dropdown of place suggestions in Gas_station_SearchActivity by calling its onSuccess
 * callback directly with places built by Charge_station_SearchActivityTest, instead of going
 * through a real search. One test types a query, picks a suggestion, types a new query, and checks
 * that the dropdown shows only the new results. The other test closes the screen before an answer
 * arrives and checks that no popup appears.
 */
package com.zennoria.yzjapplication.gas_station;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;
import android.widget.ListView;

import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.ServerRule;
import com.zennoria.yzjapplication.Views;
import com.zennoria.yzjapplication.activity.Charge_station_SearchActivityTest;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The gas station search: the dropdown lists the places found for the text typed last. */
@RunWith(RobolectricTestRunner.class)
public class Gas_station_SearchActivityTest {

    @Rule
    public ServerRule stub = new ServerRule();

    @Test
    public void aNewQueryAfterAPickListsOnlyItsOwnPlaces() throws Exception {
        Gas_station_SearchActivity search = Robolectric.buildActivity(Gas_station_SearchActivity.class).setup().get();
        EditText field = search.findViewById(R.id.edit_search);
        field.setText("station");
        // Code 0 and two places stand in for the answer to the typed "station" query.
        search.onSuccess(0, Charge_station_SearchActivityTest.places("Station A", "Station B"));
        // The dropdown is the ListView list_locat inside the latest popup window, and picking row
        // 0 is the pick that precedes the new query.
        Views.pick((ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                .getContentView().findViewById(R.id.list_locat), 0);

        field.setText("airport");
        // The new query's answer has a single place, so the dropdown must not keep the two earlier
        // places.
        search.onSuccess(0, Charge_station_SearchActivityTest.places("Airport"));

        ListView dropdown = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                .getContentView().findViewById(R.id.list_locat);
        // One row: "Airport" only, not three.
        assertEquals(1, dropdown.getAdapter().getCount());
    }

    @Test
    public void anAnswerAfterBackShowsNoDropdown() throws Exception {
        // The controller is kept so that the screen can be driven through pause, stop and destroy
        // after the back click.
        ActivityController<Gas_station_SearchActivity> screen = Robolectric.buildActivity(Gas_station_SearchActivity.class).setup();
        ((EditText) screen.get().findViewById(R.id.edit_search)).setText("station");
        screen.get().findViewById(R.id.img_back).performClick();
        screen.pause().stop().destroy();

        // The answer arrives only after the screen has been destroyed.
        screen.get().onSuccess(0, Charge_station_SearchActivityTest.places("Station A"));

        // No popup window was ever shown, not even an empty one.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());
    }
}
