/*
 * Tests posting to the circle feed. One test opens the publish screen from the main menu, types
 * text, adds two photos through the album result and removes one in the image preview. It then
 * publishes and checks that the post heads the feed and that its one image URL serves JPEG data. A
 * temporary folder, cleared by its rule after each test, supplies the photo files. The other test
 * checks that sending with no text shows a message and keeps the screen open.
 */
package com.client.mycommunity.activity.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.client.mycommunity.activity.Backend;
import com.client.mycommunity.activity.R;
import com.client.mycommunity.activity.Screen;
import com.client.mycommunity.activity.core.imagepicker.album.AlbumActivity;
import com.client.mycommunity.activity.ui.fragment.CircleListFragment;
import com.client.mycommunity.activity.ui.fragment.CircleListFragmentTest;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PublishCircleTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Before
    public void setUp() throws Exception {
        Backend.start();
        Backend.login("13800000001", "123456");
    }

    @After
    public void tearDown() {
        Screen.endAll();
    }

    private String photo(String name) throws Exception {
        // Hands a new file from the temporary folder to Screen.picture and returns the string it
        // gives, which is used as one picked photo.
        return Screen.picture(folder.newFile(name));
    }

    @Test
    public void publishWithAPhotoShowsItAtTheTopOfTheFeed() throws Exception {
        MainActivity main = Screen.build(MainActivity.class).setup().get();
        final CircleListFragment feed = CircleListFragmentTest.openFeed(main);
        shadowOf(main).clickMenuItem(R.id.menu_circle);
        PublishCircle publish = Screen.build(PublishCircle.class, shadowOf(main).getNextStartedActivity()).setup().get();

        // The nanosecond suffix makes the text unique, so the feed row found by it belongs to this
        // run's post.
        final String text = "楼下的银杏叶黄了 " + System.nanoTime();
        ((EditText) publish.findViewById(R.id.content)).setText(text);
        // The counter shows the typed length over a limit of 255.
        assertEquals(text.length() + "/255", ((TextView) publish.findViewById(R.id.character_limit)).getText().toString());

        GridView photos = (GridView) publish.findViewById(R.id.photos);
        ((ViewGroup) photos.getAdapter().getView(0, null, photos)).getChildAt(0).performClick();
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "相册");
        ShadowActivity.IntentForResult album = shadowOf(publish).getNextStartedActivityForResult();
        assertEquals(AlbumActivity.class.getName(), album.intent.getComponent().getClassName());
        ArrayList<String> picked = new ArrayList<>();
        picked.add(photo("kept.png"));
        picked.add(photo("dropped.png"));
        // Feeds the two picks back as the album's result. The grid then counts 3 cells: the first
        // cell plus one per photo.
        shadowOf(publish).receiveResult(album.intent, Activity.RESULT_OK, new Intent().putExtra(AlbumActivity.RESULT_DATA, picked));
        assertEquals(3, photos.getAdapter().getCount());

        // Position 2 is the second photo, so the preview's title reads 2 of 2.
        photos.performItemClick(null, 2, 2);
        ImagePreviewActivity preview = Screen.build(ImagePreviewActivity.class, shadowOf(publish).getNextStartedActivity()).setup().get();
        assertEquals("2/2", preview.getTitle().toString());
        // The looper is idled so that the toolbar menu exists before its first item is read.
        shadowOf(Looper.getMainLooper()).idle();
        MenuItem delete = ((Toolbar) preview.findViewById(R.id.toolbar)).getMenu().getItem(0);
        assertEquals("删除", delete.getTitle().toString());
        shadowOf(preview).clickMenuItem(delete.getItemId());
        // Deleting in the preview drops the second photo. The grid falls to 2 cells, and the kept
        // photo stays at position 1.
        Backend.await(() -> photos.getAdapter().getCount() == 2);
        assertEquals(picked.get(0), photos.getAdapter().getItem(1));

        shadowOf(publish).clickMenuItem(R.id.menu_publish_circle);
        // Publishing finishes the screen, and the feed must then show the new row as its first
        // child.
        Backend.await(publish::isFinishing);
        Backend.await(() -> CircleListFragmentTest.row(feed, text) != null
                && CircleListFragmentTest.row(feed, text) == feed.getRecyclerView().getChildAt(0));

        ((GridView) CircleListFragmentTest.row(feed, text).findViewById(R.id.item_circle_imgs)).performItemClick(null, 0, 0);
        ArrayList<String> urls = shadowOf(main).getNextStartedActivity().getStringArrayListExtra("images");
        assertEquals(1, urls.size());
        // The served image must begin with the JPEG start-of-image marker bytes 0xFF and 0xD8.
        try (InputStream in = new URL(urls.get(0)).openStream()) {
            assertEquals(0xFF, in.read());
            assertEquals(0xD8, in.read());
        }
    }

    /**
     * Walks the view tree depth first and clicks each TextView whose text equals the given text.
     * The walk goes on after a match, so duplicate labels are all clicked.
     */
    private static void clickText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            view.performClick();
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                clickText(((ViewGroup) view).getChildAt(i), text);
            }
        }
    }

    @Test
    public void sendingWithoutTextShowsTheScreensMessage() {
        PublishCircle publish = Screen.build(PublishCircle.class).setup().get();
        // With nothing typed, the publish item shows the message and leaves the screen open.
        shadowOf(publish).clickMenuItem(R.id.menu_publish_circle);
        assertEquals("发送的信息不能为空", ShadowToast.getTextOfLatestToast());
        assertFalse(publish.isFinishing());
    }
}
