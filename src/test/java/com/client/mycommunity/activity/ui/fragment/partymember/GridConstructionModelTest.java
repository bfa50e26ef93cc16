/*
 * Checks that the neighbourhood-group list, once loaded from the backend, is saved and handed back
 * from cache on the next load, before any main-looper work runs. Grids records the list it
 * receives; the first load waits for the network answer, while the second must fill its callback
 * during the call itself.
 */
package com.client.mycommunity.activity.ui.fragment.partymember;

import android.content.Context;

import com.client.mycommunity.activity.Backend;
import com.client.mycommunity.activity.core.model.Callback;
import com.client.mycommunity.activity.core.model.bean.GridItem;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

@RunWith(RobolectricTestRunner.class)
public class GridConstructionModelTest {

    @Before
    public void setUp() throws Exception {
        Backend.start();
        Backend.login("13800000001", "123456");
    }

    /**
     * Keeps only the last list delivered; errors are ignored, so a failed load leaves items null.
     */
    static class Grids implements Callback<List<GridItem>> {
        List<GridItem> items;

        @Override
        public void onCall(List<GridItem> data) {
            items = data;
        }

        @Override
        public void onError(CharSequence error) {
        }

        @Override
        public void ononCompleted() {
        }
    }

    @Test
    public void secondLoadComesFromTheCacheTheFirstSaved() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        final Grids network = new Grids();
        new GridConstructionModel().getNeighborhoodGroup(context, network);
        Backend.await(() -> network.items != null);

        // The network answers only through the main looper, which is not run here.
        Grids cached = new Grids();
        new GridConstructionModel().getNeighborhoodGroup(context, cached);
        assertNotNull(cached.items);
        assertEquals(network.items.size(), cached.items.size());
        // The fourth entry must be building 4号楼, so the cache holds at least four groups in their
        // saved order.
        assertEquals("4号楼", cached.items.get(3).getBuilding());
    }
}
