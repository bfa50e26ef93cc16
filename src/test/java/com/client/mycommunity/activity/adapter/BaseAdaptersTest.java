/*
 * Two Robolectric cases check the shared adapters. The first wraps a recycler adapter in a
 * HeaderAdapter and checks that rows given to the inner adapter after the first layout reach the
 * screen. The second updates a ListView-style CommonAdapter with the very list it was built with.
 * Activities are built through Screen.build, so tearDown can end them before the next case.
 */
package com.client.mycommunity.activity.adapter;

import android.app.Activity;
import android.os.Looper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.client.mycommunity.activity.Screen;
import com.client.mycommunity.activity.adapter.base.AdapterItem;
import com.client.mycommunity.activity.adapter.base.listview.AdapterModel;
import com.client.mycommunity.activity.adapter.base.listview.CommonAdapter;
import com.client.mycommunity.activity.adapter.base.recyclerview.HeaderAdapter;
import com.client.mycommunity.activity.core.model.bean.Number;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The shared list adapters that the screens build theirs on. */
@RunWith(RobolectricTestRunner.class)
public class BaseAdaptersTest {

    @After
    public void tearDown() {
        Screen.endAll();
    }

    @Test
    public void aListUnderAHeaderAdapterShowsTheRowsItsInnerAdapterIsGivenLater() {
        Activity activity = Screen.build(Activity.class).setup().get();
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        NumberAdapter numbers = new NumberAdapter();
        list.setAdapter(new HeaderAdapter<>(numbers));
        activity.setContentView(list);
        // The first layout pass runs while the inner adapter is still empty, so the later update
        // is what must make the row appear.
        shadowOf(Looper.getMainLooper()).idle();

        // The header wrapper has to pass the inner adapter's change on to the RecyclerView. Idling
        // again lets the new row be laid out before the texts are read.
        numbers.updateModels(AdapterModel.createModels(Arrays.asList(new Number("物业", "0571-86000001")), "number"));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(Screen.texts(activity).contains("物业"));
    }

    @Test
    public void aListViewAdapterUpdatedWithItsOwnListKeepsTheRows() {
        List<AdapterModel> models = AdapterModel.createModels(Arrays.asList("一", "二"), "text");
        // No row views are requested in this case, only getCount and getItem, so createItem can
        // return null.
        CommonAdapter adapter = new CommonAdapter(models, 1) {
            @Override
            public AdapterItem createItem(String type) {
                return null;
            }
        };
        // models is the same list the adapter holds, so updateModels receives its own list back.
        // The asserts expect all three rows, with the added one at index 2.
        models.add(AdapterModel.createModel("三", "text"));
        adapter.updateModels(models);
        assertEquals(3, adapter.getCount());
        assertEquals("三", adapter.getItem(2));
    }
}
