/*
 * Checks two loading widgets on a bare activity: which of LoadFrameLayout's loader, error and
 * content views shows as its loading and error flags change, and the size MaterialLoadView takes
 * when measured without limits.
 */
package com.client.mycommunity.activity.widget;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.client.mycommunity.activity.Screen;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The loading frame and the loading view. */
@RunWith(RobolectricTestRunner.class)
public class LoadViewsTest {

    /**
     * Runs the main looper before reading visibility, since the frame's changes may be posted
     * rather than applied at once.
     */
    private static int shown(View view) {
        shadowOf(Looper.getMainLooper()).idle();
        return view.getVisibility();
    }

    @After
    public void tearDown() {
        Screen.endAll();
    }

    @Test
    public void theLoadingFrameShowsItsContentItsErrorOrItsLoaderInTurn() {
        Activity activity = Screen.build(Activity.class).setup().get();
        LoadFrameLayout frame = new LoadFrameLayout(activity);
        TextView content = new TextView(activity);
        content.setText("内容");
        frame.addView(content);
        activity.setContentView(frame);
        // The frame adds its own loader and error views as children 0 and 1, ahead of the content
        // added above.
        View loader = frame.getChildAt(0);
        View error = frame.getChildAt(1);

        // Each step flips one flag: the content must hide whenever the error or the loader shows,
        // and come back when that flag is cleared.
        frame.setLoading(false);
        assertEquals(View.VISIBLE, shown(content));
        frame.setError(true);
        assertEquals(View.GONE, shown(content));
        assertEquals(View.VISIBLE, error.getVisibility());
        frame.setError(false);
        assertEquals(View.VISIBLE, shown(content));
        assertEquals(View.GONE, error.getVisibility());
        frame.setLoading(true);
        assertEquals(View.GONE, shown(content));
        assertEquals(View.VISIBLE, loader.getVisibility());
    }

    @Test
    public void theLoadingViewMeasuredWithoutBoundsIsFortyDpSquare() {
        Activity activity = Screen.build(Activity.class).setup().get();
        MaterialLoadView view = new MaterialLoadView(activity);
        // Size 0 with UNSPECIFIED gives the view no bound, so it falls back to its own default
        // size.
        view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        // Forty dp in pixels, truncated: at density 1.0 this is 40 px, and at 1.5 it would be 60.
        int size = (int) (activity.getResources().getDisplayMetrics().density * 40);
        assertEquals(size, view.getMeasuredWidth());
        assertEquals(size, view.getMeasuredHeight());
    }
}
