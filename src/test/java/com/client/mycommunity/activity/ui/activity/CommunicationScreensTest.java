/*
 * Tests the 在线交流 tab of the main screen for a user who is logged in beforehand. communicationTab
 * builds MainActivity, selects the third bottom tab and runs pending main-thread work so the page
 * is shown. One test follows a complaint with photos through the album result to what
 * CommunicationRoutes stored. Others check that a second account sees fewer entries, open a topic
 * and comment on it, and rebuild the page's view. The backend is started before each test, and
 * Screen.endAll runs after it.
 */
package com.client.mycommunity.activity.ui.activity;

import static com.client.mycommunity.activity.Screen.withText;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.client.mycommunity.activity.Backend;
import com.client.mycommunity.activity.R;
import com.client.mycommunity.activity.Screen;
import com.client.mycommunity.activity.core.imagepicker.album.AlbumActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import backend.CommunicationRoutes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CommunicationScreensTest {

    @Before
    public void setUp() throws Exception {
        Backend.start();
    }

    @After
    public void tearDown() {
        Screen.endAll();
    }

    /** Main screen with its third tab (在线交流) selected. */
    private static MainActivity communicationTab() {
        MainActivity main = Screen.build(MainActivity.class).setup().get();
        ((TabLayout) main.findViewById(R.id.main_bottom_tab)).getTabAt(2).select();
        // Tab selection leaves work on the main looper; idling runs it before the page is read.
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }



    @Test
    public void tenementComplaintIsSentWithItsPickedPhotos() throws Exception {
        Backend.login("13800000001", "123456");
        MainActivity main = communicationTab();
        // The tap only starts ComplaintActivity; the test builds it from the started intent.
        main.findViewById(R.id.fragment_conversation_tenement).performClick();
        ComplaintActivity complaint = Screen.build(ComplaintActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        assertEquals("物业投诉", complaint.getTitle().toString());
        ((EditText) complaint.findViewById(R.id.complaint_content_edit)).setText("电梯经常停运");

        GridView photos = (GridView) complaint.findViewById(R.id.complaint_photos);
        // Runs pending layout so the grid has children; the first child's inner view opens the
        // photo source chooser.
        shadowOf(Looper.getMainLooper()).idle();
        ((ViewGroup) photos.getChildAt(0)).getChildAt(0).performClick();
        Dialog chooser = ShadowDialog.getLatestDialog();
        // Picking the album in the chooser starts AlbumActivity for a result.
        withText(chooser.getWindow().getDecorView(), "相册").performClick();
        Intent album = shadowOf(complaint).getNextStartedActivity();
        assertEquals(AlbumActivity.class.getName(), album.getComponent().getClassName());
        // The album's answer is built by hand: two picture entries for files in the cache
        // directory, under RESULT_DATA.
        Intent picked = new Intent().putExtra(AlbumActivity.RESULT_DATA,
                new ArrayList<>(Arrays.asList(Screen.picture(new File(complaint.getCacheDir(), "stairs.png")), Screen.picture(new File(complaint.getCacheDir(), "lift.png")))));
        // Delivers that result as if the album had returned it.
        shadowOf(complaint).receiveResult(album, Activity.RESULT_OK, picked);
        // Two photos picked and three adapter items, so the grid holds one item besides the
        // photos.
        assertEquals(3, photos.getAdapter().getCount());

        shadowOf(complaint).clickMenuItem(R.id.menu_send);
        // Sending goes through the backend, so the test waits for the screen to finish.
        Backend.await(complaint::isFinishing);
        assertEquals("投诉已提交，我们会尽快处理", ShadowToast.getTextOfLatestToast());
        // The last complaint CommunicationRoutes recorded is the one sent here.
        JsonObject stored = CommunicationRoutes.complaints().get(CommunicationRoutes.complaints().size() - 1).getAsJsonObject();
        assertEquals("电梯经常停运", stored.get("content").getAsString());
        assertEquals("2", stored.get("complaint_belong").getAsString());
        // Images are stored by file name only; both names must be present, in any order.
        JsonArray images = stored.getAsJsonArray("images");
        assertEquals(2, images.size());
        assertTrue(images.contains(new JsonPrimitive("stairs.png")) && images.contains(new JsonPrimitive("lift.png")));
    }

    @Test
    public void cid8HidesTheTenementAndOwnersCommitteeEntries() throws Exception {
        // A second account, whose tab lists only the community and topic entries.
        Backend.login("13800000002", "123456");
        MainActivity main = communicationTab();
        assertTrue(Screen.texts(main).containsAll(Arrays.asList("社区投诉建议", "话题议事")));
        assertFalse(Screen.texts(main).contains("物业投诉建议"));
        assertFalse(Screen.texts(main).contains("业委会投诉建议"));
    }

    @Test
    public void topicOpensWithItsCommentsAndTakesANewComment() throws Exception {
        Backend.login("13800000001", "123456");
        MainActivity main = communicationTab();
        main.findViewById(R.id.fragment_conversation_topic).performClick();
        TopicListActivity list = Screen.build(TopicListActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        RecyclerView topics = (RecyclerView) list.findViewById(R.id.recycle_view);
        // Waits for the three seeded topics.
        Backend.await(() -> topics.getAdapter().getItemCount() == 3);
        assertTrue(Screen.texts(list).containsAll(Arrays.asList("周末广场舞时间商议", "增设快递柜的建议", "李娜")));

        // Opens the second topic, at adapter position 1.
        topics.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent open = shadowOf(list).getNextStartedActivity();
        BouleuterionDetailActivity detail = Screen.build(BouleuterionDetailActivity.class, open).setup().get();
        // A seeded comment appearing marks the detail as loaded.
        Backend.await(() -> Screen.texts(detail).contains("赞成，3 号楼离门口太远了。"));
        assertEquals("增设快递柜的建议", detail.getTitle().toString());
        assertEquals("建议在 3 号楼旁边增设一组快递柜，方便老人取件。",
                ((TextView) detail.findViewById(R.id.activity_topic_from_content_txt)).getText().toString().trim());
        assertTrue(Screen.texts(detail).contains("张伟"));

        ((EditText) detail.findViewById(R.id.control_reply_comment_send_content_edit)).setText("放在物业门口也行");
        detail.findViewById(R.id.control_reply_comment_send_btn).performClick();
        Backend.await(() -> "评论成功".equals(ShadowToast.getTextOfLatestToast()));
        Backend.await(() -> Screen.texts(detail).contains("放在物业门口也行"));

        // A second detail built from the same intent loads the comment again, so it was stored by
        // the backend, not only added on screen.
        BouleuterionDetailActivity again = Screen.build(BouleuterionDetailActivity.class, open).setup().get();
        Backend.await(() -> Screen.texts(again).contains("放在物业门口也行"));
    }


    @Test
    public void theEntriesShowAgainWhenThePageViewIsMadeAnew() throws Exception {
        Backend.login("13800000001", "123456");
        MainActivity main = communicationTab();
        // The page fragment behind the third tab.
        Fragment page = ((FragmentPagerAdapter) ((ViewPager) main.findViewById(R.id.main_content_view_pager)).getAdapter()).getItem(2);
        // Detach then attach with commitNow destroys the page's view and creates a new one at
        // once, which is the case under test.
        main.getSupportFragmentManager().beginTransaction().detach(page).commitNow();
        main.getSupportFragmentManager().beginTransaction().attach(page).commitNow();
        ((TabLayout) main.findViewById(R.id.main_bottom_tab)).getTabAt(0).select();
        ((TabLayout) main.findViewById(R.id.main_bottom_tab)).getTabAt(2).select();
        // The new view must show the entries, not the loading indicator, after the tab is left and
        // selected again.
        assertEquals(View.GONE, page.getView().findViewById(R.id.loading).getVisibility());
        assertTrue(withText(page.getView(), "物业投诉建议").isShown());
    }
}
