/*
 * Robolectric cases for core helpers that call no server: the result-code parser, the
 * SharedPreferences proxy built by Shared.create, the file-backed JsonCache, ProportionImageView
 * sizing and the album picker's selection limit. Each case builds its own objects from the
 * application context. The two cases that need an activity build it through Screen, so tearDown
 * ends it.
 */
package com.client.mycommunity.activity.core;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;

import com.client.mycommunity.activity.Screen;
import com.client.mycommunity.activity.core.account.UserShared;
import com.client.mycommunity.activity.core.cache.JsonCache;
import com.client.mycommunity.activity.core.imagepicker.ProportionImageView;
import com.client.mycommunity.activity.core.imagepicker.album.AlbumAdapter;
import com.client.mycommunity.activity.core.imagepicker.album.AlbumImage;
import com.client.mycommunity.activity.core.shared.Shared;
import com.client.mycommunity.activity.core.shared.annotation.SharedConfig;
import com.client.mycommunity.activity.core.shared.annotation.SharedGet;
import com.client.mycommunity.activity.core.utils.ResultCodeUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CoreRulesTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @After
    public void tearDown() {
        Screen.endAll();
    }

    @Test
    public void resultCodeSucceedsOnlyOnStateDigitOne() {
        // 1001000 passes and 1000000 fails, so the digit at index 3 decides success. A
        // three-character code and null both give false rather than throwing.
        assertTrue(ResultCodeUtil.parseStateCode("1001000"));
        assertFalse(ResultCodeUtil.parseStateCode("1000000"));
        assertFalse(ResultCodeUtil.parseStateCode("100"));
        assertFalse(ResultCodeUtil.parseStateCode(null));
        // A code too short to split yields the defaults 000, 0 and 000. For a full code, the third
        // part is its last three digits, so 1001302 gives 302.
        assertArrayEquals(new String[]{"000", "0", "000"}, ResultCodeUtil.parseCode("12"));
        assertEquals("302", ResultCodeUtil.parseCode("1001302")[2]);
    }

    @Test
    public void sharedProxyStoresUnderItsKeysWithDefaults() {
        UserShared shared = Shared.create(context, UserShared.class);
        // Getters on a fresh proxy return their declared defaults: false, -1 and an empty name.
        assertFalse(shared.getLoginState());
        assertEquals(-1, shared.getId());
        assertEquals("", shared.getUsername());

        shared.setLoginState(true);
        shared.setId(42);
        shared.setUsernme("13800000001");

        // A second proxy reads what the first wrote, so values live in the preferences file rather
        // than in the proxy. The raw read shows that setUsernme writes under KEY_USERNAME in the
        // file named UserShared.NAME.
        UserShared again = Shared.create(context, UserShared.class);
        assertTrue(again.getLoginState());
        assertEquals(42, again.getId());
        assertEquals("13800000001", context.getSharedPreferences(UserShared.NAME, Context.MODE_PRIVATE)
                .getString(UserShared.KEY_USERNAME, null));
    }

    /**
     * A getter that takes an argument is malformed, and Shared.create must reject it with
     * IllegalArgumentException. It must do the same for Runnable, which carries no SharedConfig.
     */
    @SharedConfig(name = "bad", mode = Context.MODE_PRIVATE)
    interface GetWithParameter {
        @SharedGet("key")
        String get(String wrong);
    }

    @Test
    public void sharedProxyRejectsMalformedInterfaces() {
        try {
            Shared.create(context, GetWithParameter.class);
            fail();
        } catch (IllegalArgumentException expected) {
        }
        try {
            Shared.create(context, Runnable.class);
            fail();
        } catch (IllegalArgumentException expected) {
        }
    }

    @Test
    public void jsonCacheExpiresAfterItsLifetime() {
        JsonCache cache = new JsonCache(context, "test", "grid", 1, TimeUnit.HOURS);
        // An empty cache counts as invalid, and get returns an empty string.
        assertTrue(cache.isInvalid());
        assertEquals("", cache.get());

        cache.save("[{\"id\":\"1\"}]");
        assertFalse(cache.isInvalid());
        // A second cache with the same directory and key, built without a lifetime, reads the
        // saved text, so the contents persist in a file.
        assertEquals("[{\"id\":\"1\"}]", new JsonCache(context, "test", "grid").get());

        // The cache file sits at cacheDir/test/cache_grid. Backdating it two hours against a
        // one-hour lifetime makes isInvalid true, so the cache's age is taken from the file's
        // modification time.
        File file = new File(new File(context.getCacheDir(), "test"), "cache_grid");
        assertTrue(file.setLastModified(System.currentTimeMillis() - TimeUnit.HOURS.toMillis(2)));
        assertTrue(cache.isInvalid());
    }

    @Test
    public void proportionImageTakesItsHeightFromItsWidthInAWrappingParent() {
        Activity activity = Screen.build(Activity.class).setup().get();
        FrameLayout parent = new FrameLayout(activity);
        ProportionImageView image = new ProportionImageView(activity);
        // The image matches a parent that wraps its content, while its own height wraps. It
        // therefore has to derive its height from its measured width, which the asserts check
        // through the layout params.
        parent.addView(image, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        activity.setContentView(parent, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // A bounded run: a layout that keeps asking for another one never lets the looper idle.
        for (int i = 0; i < 100 && !shadowOf(Looper.getMainLooper()).isIdle(); i++) {
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
        assertTrue(image.getMeasuredWidth() > 0);
        assertEquals(image.getMeasuredWidth(), image.getLayoutParams().height);
    }

    @Test
    public void imagesChosenBeforeCountTowardsThePickerLimit() {
        Activity activity = Screen.build(Activity.class).setup().get();
        AlbumImage first = new AlbumImage(), second = new AlbumImage(), third = new AlbumImage();
        // The adapter allows 2 picks, and two images are already selected. Checking the box tagged
        // with position 2, the third image, must be refused, so the box ends unchecked.
        AlbumAdapter adapter = new AlbumAdapter(activity, 2);
        adapter.setSelectedList(new ArrayList<>(Arrays.asList(first, second)));
        adapter.setAlbumImages(Arrays.asList(first, second, third));
        CheckBox box = new CheckBox(activity);
        box.setTag(2);
        box.setOnCheckedChangeListener(adapter);
        box.setChecked(true);
        assertFalse(box.isChecked());
    }
}
