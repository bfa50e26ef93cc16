/*
 * Checks the press list screen end to end against the test backend. The main screen's entrances
 * start it with a title, and it loads further pages of 20 as the list is dragged past its end. A
 * tapped row opens the web screen. dragToEnd simulates the finger that triggers each next-page
 * load. Another test calls the presenter twice for the same page, and a last test draws the list
 * into a bitmap to check where the loading band is painted.
 */
package com.client.mycommunity.activity.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;

import com.client.mycommunity.activity.Backend;
import com.client.mycommunity.activity.R;
import com.client.mycommunity.activity.Screen;
import com.client.mycommunity.activity.core.GlobalConfig;
import com.client.mycommunity.activity.core.model.Callback;
import com.client.mycommunity.activity.core.model.bean.Press;
import com.client.mycommunity.activity.core.presenter.PressPresenter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PressListTest {

    @Before
    public void setUp() throws Exception {
        Backend.start();
        Backend.login("13800000001", "123456");
    }

    @After
    public void tearDown() {
        Screen.endAll();
    }

    /** A finger drags the list up, well past its end. */
    private static void dragToEnd(RecyclerView list) {
        // The drag starts 10 pixels above the bottom edge and moves up 100 pixels every 100 ms for
        // 40 steps, 4000 pixels in all. The up event comes 100 ms after the last move, so the list
        // can still be flinging when the drag ends.
        long time = SystemClock.uptimeMillis();
        float x = list.getWidth() / 2f;
        float y = list.getHeight() - 10;
        list.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 40; i++) {
            list.dispatchTouchEvent(MotionEvent.obtain(time, time + i * 100, MotionEvent.ACTION_MOVE, x, y - i * 100, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(time, time + 4100, MotionEvent.ACTION_UP, x, y - 4000, 0));
    }

    @Test
    public void entrancesOpenTheirPressListsWhichLoadEveryNextPageAndOpenTheTappedItem() throws Exception {
        MainActivity main = Screen.build(MainActivity.class).setup().get();
        main.findViewById(R.id.fragment_type_guide).performClick();
        // For the guide entrance only the title extra is checked; the news entrance's intent is
        // the one the screen is built from.
        assertEquals("党员指南", shadowOf(main).getNextStartedActivity().getStringExtra("extra_title"));
        main.findViewById(R.id.fragment_type_news).performClick();
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(PressActivity.class.getName(), opened.getComponent().getClassName());

        PressActivity press = Screen.build(PressActivity.class, opened).setup().get();
        final RecyclerView list = (RecyclerView) press.findViewById(R.id.recycle_view);
        // The first page holds 20 rows.
        Backend.await(() -> list.getAdapter().getItemCount() == 20);
        assertTrue(Screen.texts(press).contains("党建新闻"));
        assertTrue(Screen.texts(press).contains("党建新闻第1期"));

        // Each drag past the end asks for the next page: first 20 more rows, then the last 2, for
        // 42 in all.
        dragToEnd(list);
        Backend.await(() -> list.getAdapter().getItemCount() == 40);
        dragToEnd(list);
        Backend.await(() -> list.getAdapter().getItemCount() == 42);
        // The last page's rows sit below the fling's end unless the fling was still moving when
        // they arrived: the reader scrolls down to them.
        list.scrollToPosition(41);
        // Row texts count up by issue, so the 42nd text is present only once its row has been laid
        // out.
        Backend.await(() -> Screen.texts(press).contains("党建新闻第42期"));

        // Tapping the last row, at position 41, passes the row's own id 58 into the URL, not its
        // position.
        list.findViewHolderForAdapterPosition(41).itemView.performClick();
        Intent web = shadowOf(press).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(GlobalConfig.PRESS_URL + "?id=58", web.getStringExtra(WebActivity.EXTRA_URL));
    }

    @Test
    public void pressReleasesReadBackFromTheCacheAreStillPresses() throws Exception {
        // Each answer the callback receives is appended, so the list's size counts the answers
        // received.
        final List<List<Press>> answers = new ArrayList<>();
        Callback<List<Press>> callback = new Callback<List<Press>>() {
            @Override public void onCall(List<Press> data) { answers.add(data); }
            @Override public void onError(CharSequence error) { }
            @Override public void ononCompleted() { }
        };
        PressPresenter presenter = new PressPresenter(RuntimeEnvironment.getApplication());
        // The second request for page 1 is sent only after the first answer is in, so it does not
        // race the first.
        presenter.getPressRelease(1, callback);
        Backend.await(() -> answers.size() == 1);
        presenter.getPressRelease(1, callback);
        Backend.await(() -> answers.size() == 2);
        // Only the first titles are compared. If the second answer held objects of another type,
        // the cast at getTitle would throw.
        assertEquals(answers.get(0).get(0).getTitle(), answers.get(1).get(0).getTitle());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theLoadingBandCoversOnlyTheListsBottom() throws Exception {
        PressActivity press = Screen.build(PressActivity.class,
                new Intent().putExtra("extra_title", "党建新闻")).setup().get();
        final RecyclerView list = (RecyclerView) press.findViewById(R.id.recycle_view);
        Backend.await(() -> list.getAdapter().getItemCount() == 20);
        Bitmap bitmap = Bitmap.createBitmap(list.getWidth(), list.getHeight(), Bitmap.Config.ARGB_8888);
        list.draw(new Canvas(bitmap));
        // At two pixels in from the right edge, the middle row must not be black while the last
        // pixel row must be, which places the band at the bottom only.
        int x = list.getWidth() - 2;
        assertNotEquals(Color.BLACK, bitmap.getPixel(x, list.getHeight() / 2));
        assertEquals(Color.BLACK, bitmap.getPixel(x, list.getHeight() - 1));
    }
}
