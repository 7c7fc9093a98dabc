/*
 * Drives Charge_station_SearchActivity by feeding place results straight to its onSuccess and
 * reading the dropdown from the latest popup window. The first test checks that a second query
 * shows only its own results after a pick from the first. The second checks that an answer
 * arriving after back and a full teardown opens no popup.
 */
package com.zennoria.yzjapplication.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;
import android.widget.ListView;

import com.tencent.lbssearch.object.Location;
import com.tencent.lbssearch.object.result.SuggestionResultObject;
import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.ServerRule;
import com.zennoria.yzjapplication.Views;

import java.util.ArrayList;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The charging station search: the dropdown lists the places found for the text typed last. */
@RunWith(RobolectricTestRunner.class)
public class Charge_station_SearchActivityTest {

    @Rule
    public ServerRule stub = new ServerRule();

    /** The place search service's answer: one place per title. */
    public static SuggestionResultObject places(String... titles) {
        SuggestionResultObject answer = new SuggestionResultObject();
        answer.data = new ArrayList<>();
        for (String title : titles) {
            SuggestionResultObject.SuggestionData place = new SuggestionResultObject.SuggestionData();
            place.title = title;
            place.address = title + " Road 1";
            place.location = new Location(30f, 120f);
            answer.data.add(place);
        }
        return answer;
    }

    @Test
    public void aNewQueryAfterAPickListsOnlyItsOwnPlaces() throws Exception {
        Charge_station_SearchActivity search = Robolectric.buildActivity(Charge_station_SearchActivity.class).setup().get();
        EditText field = search.findViewById(R.id.edit_search);
        field.setText("park");
        // The answer goes straight to onSuccess with status 0, with no search request in between.
        search.onSuccess(0, places("Park A", "Park B"));
        // Picks row 0 of the first dropdown, so the second query starts after a selection.
        Views.pick((ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                .getContentView().findViewById(R.id.list_locat), 0);

        field.setText("museum");
        search.onSuccess(0, places("Museum"));

        ListView dropdown = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                .getContentView().findViewById(R.id.list_locat);
        // If the earlier two places were kept, the count would be 3 instead of 1.
        assertEquals(1, dropdown.getAdapter().getCount());
    }

    @Test
    public void anAnswerAfterBackShowsNoDropdown() throws Exception {
        ActivityController<Charge_station_SearchActivity> screen = Robolectric.buildActivity(Charge_station_SearchActivity.class).setup();
        ((EditText) screen.get().findViewById(R.id.edit_search)).setText("park");
        screen.get().findViewById(R.id.img_back).performClick();
        // The activity is destroyed before the answer arrives, so onSuccess runs on a finished
        // screen.
        screen.pause().stop().destroy();

        screen.get().onSuccess(0, places("Park A"));

        // No popup was shown earlier in this test, so a null latest popup means the late answer
        // created none.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());
    }
}
