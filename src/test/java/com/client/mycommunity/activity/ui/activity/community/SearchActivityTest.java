/*
 * Searches for places starting from the map screen and checks the transit routes listed for the
 * chosen place. The first test sets two system properties to a position, builds MapActivity, taps
 * its search view and builds SearchActivity from the started intent; the start point of the chosen
 * route is then checked against that same position. After each click or search the main looper is
 * idled, so posted work has run before the assertions. tearDown ends all screens and clears both
 * properties.
 */
package com.client.mycommunity.activity.ui.activity.community;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.route.TransitRouteLine;
import com.client.mycommunity.activity.R;
import com.client.mycommunity.activity.Screen;
import com.client.mycommunity.activity.map.LineActivity;
import com.client.mycommunity.activity.map.MapActivity;
import com.client.mycommunity.activity.map.adapter.MixAdapter;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {

    @After
    public void tearDown() {
        Screen.endAll();
        // Cleared so that the fixed position cannot reach a later test.
        System.clearProperty("mycommunity.location.lat");
        System.clearProperty("mycommunity.location.lng");
    }

    @Test
    public void aChosenPlaceListsRoutesFromHereAndARouteOpensOnTheMap() {
        System.setProperty("mycommunity.location.lat", "30.190000");
        System.setProperty("mycommunity.location.lng", "120.205000");
        MapActivity map = Screen.build(MapActivity.class).setup().get();
        // Runs the tasks the map screen posted while it was being set up.
        shadowOf(Looper.getMainLooper()).idle();
        map.findViewById(R.id.search_view).performClick();
        // The search view starts SearchActivity; building it from this intent keeps whatever
        // extras the map screen put in.
        Intent started = shadowOf(map).getNextStartedActivity();

        SearchActivity search = Screen.build(SearchActivity.class, started).setup().get();
        RecyclerView list = (RecyclerView) search.findViewById(R.id.recycler_view);
        ((EditText) search.findViewById(R.id.search_edit)).setText("西湖");
        search.findViewById(R.id.search_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        List<String> texts = Screen.texts(search);
        // The message is the full list of texts, so a failure shows what was on screen.
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("我的位置", "西湖", "西湖文化广场")));
        assertFalse(texts.contains("杭州东站"));

        // Tapping the third row chooses a place; after idling, the list shows routes to it in
        // place of the places.
        list.getChildAt(2).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        TextView title = (TextView) list.getChildAt(0).findViewById(R.id.title_view);
        TextView content = (TextView) list.getChildAt(0).findViewById(R.id.content_view);
        // Row 0 must be a direct line, a number followed by 路, whose description ends on arrival;
        // row 1 must be a transfer, two such lines joined by ->.
        assertTrue(title.getText().toString().matches("\\d+路"));
        assertTrue(content.getText().toString(), content.getText().toString().endsWith("到达终点"));
        assertTrue(((TextView) list.getChildAt(1).findViewById(R.id.title_view)).getText().toString().matches("\\d+路->\\d+路"));

        // Tapping a route starts LineActivity with the route as a parcelable under extra_line.
        list.getChildAt(0).performClick();
        Intent line = shadowOf(search).getNextStartedActivity();
        assertEquals(LineActivity.class.getName(), line.getComponent().getClassName());
        TransitRouteLine route = line.getParcelableExtra("extra_line");
        List<TransitRouteLine.TransitStep> steps = route.getAllStep();
        LatLng start = steps.get(0).getWayPoints().get(0);
        List<LatLng> last = steps.get(steps.size() - 1).getWayPoints();
        // The route starts at the position set through the properties and ends at 30.281, 120.17;
        // doubles are compared with a tolerance of 1e-9.
        assertEquals(30.19, start.latitude, 1e-9);
        assertEquals(120.205, start.longitude, 1e-9);
        assertEquals(30.281, last.get(last.size() - 1).latitude, 1e-9);
        assertEquals(120.17, last.get(last.size() - 1).longitude, 1e-9);
        // LineActivity built from this intent must not finish itself, so it accepts the parcelled
        // route.
        assertFalse(Screen.build(LineActivity.class, line).setup().get().isFinishing());
    }

    @Test
    public void aPlaceTappedWhileItIsBeingRemovedIsIgnored() {
        // Here no position is set and there is no starting intent; only the place list is used.
        SearchActivity search = Screen.build(SearchActivity.class).setup().get();
        RecyclerView list = (RecyclerView) search.findViewById(R.id.recycler_view);
        ((EditText) search.findViewById(R.id.search_edit)).setText("西湖");
        search.findViewById(R.id.search_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // The row's view is kept before its item is removed, so the tap that follows reaches a row
        // whose item is no longer in the adapter.
        View place = list.getChildAt(1);
        ((MixAdapter) list.getAdapter()).removeItem(1);
        place.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The place list is still shown, so the tap on the removed row did not switch the screen
        // to routes.
        assertTrue(Screen.texts(search).contains("西湖文化广场"));
    }
}
