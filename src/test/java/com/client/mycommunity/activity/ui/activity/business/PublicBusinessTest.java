/*
 * Publishes offers through the forms of the main screen's district tab against the test backend,
 * then checks that they come back in the lists. setUp starts the backend, logs in, builds
 * MainActivity and moves its pager to position 3. openForm selects an inner page, taps the
 * floating button and returns the intent the main screen started; each test builds the form from
 * that intent. send fills the fields, sends, waits for the form to close and searches until the
 * new texts appear. The housekeeping test also attaches a picked image and compares the server's
 * copy of it byte for byte.
 */
package com.client.mycommunity.activity.ui.activity.business;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.client.mycommunity.activity.Backend;
import com.client.mycommunity.activity.R;
import com.client.mycommunity.activity.Screen;
import com.client.mycommunity.activity.core.imagepicker.album.AlbumActivity;
import com.client.mycommunity.activity.ui.activity.MainActivity;
import com.client.mycommunity.activity.ui.activity.WebActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okio.Okio;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PublicBusinessTest {

    /**
     * Shared by the helpers; set up in setUp, so every test begins on the district tab of this
     * screen.
     */
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        // The backend has to run before login, and login comes before the main screen is built, so
        // the screen starts with the user already logged in.
        Backend.start();
        Backend.login("13800000002", "123456");
        main = Screen.build(MainActivity.class).setup().get();
        ((ViewPager) main.findViewById(R.id.main_content_view_pager)).setCurrentItem(3);
    }

    @After
    public void tearDown() {
        Screen.endAll();
    }

    /** Opens the form from the floating button of the page at position. */
    private Intent openForm(int position) {
        ((ViewPager) main.findViewById(R.id.district_view_pager)).setCurrentItem(position);
        // The floating button starts the form for the selected inner page; the started intent is
        // read from the shadow and not launched, so each test builds the form itself.
        main.findViewById(R.id.float_action_button).performClick();
        return shadowOf(main).getNextStartedActivity();
    }

    /** Fills the form, sends it and comes back to the lists, refreshing them with an empty search. */
    private void send(Activity form, String title) throws Exception {
        ((EditText) form.findViewById(R.id.public_business_title_edit)).setText(title);
        ((EditText) form.findViewById(R.id.public_business_excerpt_edit)).setText(title + "，待遇从优");
        ((EditText) form.findViewById(R.id.public_business_number_edit)).setText("2");
        ((EditText) form.findViewById(R.id.public_business_contact_edit)).setText("13800000002");
        ((EditText) form.findViewById(R.id.public_business_content_edit)).setText("详情请电话联系。");
        // Sending goes through the form's menu item, the same path as the toolbar button.
        shadowOf(form).clickMenuItem(R.id.menu_send);
        // Waits for the form to finish itself; the toast assertion after it depends on the send
        // having completed.
        Backend.await(form::isFinishing);
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
        ((EditText) main.findViewById(R.id.district_search)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // An empty search refreshes the lists, and their results arrive asynchronously, so the
        // title and the excerpt are polled for.
        Backend.await(() -> Screen.texts(main).containsAll(Arrays.asList(title, title + "，待遇从优")));
    }

    /**
     * Reads the whole body at the address into memory, fetched directly over URL and not through
     * the app.
     */
    private static byte[] get(String url) throws Exception {
        return Okio.buffer(Okio.source(new URL(url).openStream())).readByteArray();
    }

    @Test
    public void aPublishedJobAppearsInTheJobList() throws Exception {
        // Inner page 1 opens the recruitment form.
        Intent intent = openForm(1);
        assertEquals(PublicRecruitmentActivity.class.getName(), intent.getComponent().getClassName());
        PublicRecruitmentActivity form = Screen.build(PublicRecruitmentActivity.class, intent).setup().get();
        send(form, "超市理货员");
    }

    @Test
    public void aPublishedHousekeepingOfferAppearsWithItsPickedImage() throws Exception {
        // Inner page 2 opens the housekeeping form.
        Intent intent = openForm(2);
        assertEquals(PublicHousekeepingActivity.class.getName(), intent.getComponent().getClassName());
        PublicHousekeepingActivity form = Screen.build(PublicHousekeepingActivity.class, intent).setup().get();

        // Tapping the image field asks AlbumActivity for a pick, started for a result.
        form.findViewById(R.id.public_business_image).performClick();
        Intent pick = shadowOf(form).getNextStartedActivityForResult().intent;
        assertEquals(AlbumActivity.class.getName(), pick.getComponent().getClassName());
        // Screen.picture returns the path of a picture file at the given place; the bytes of that
        // file are compared with the server's image at the end.
        File image = new File(Screen.picture(new File(form.getCacheDir(), "picked.png")));
        // Answers as AlbumActivity would: RESULT_OK and a list holding the one path under
        // RESULT_DATA.
        shadowOf(form).receiveResult(pick, Activity.RESULT_OK, new Intent()
                .putExtra(AlbumActivity.RESULT_DATA, new ArrayList<>(Collections.singletonList(image.getPath()))));
        send(form, "老人陪护");

        ViewPager pager = (ViewPager) main.findViewById(R.id.district_view_pager);
        // getItem(2) of the district pager is the housekeeping page; its recycle_view holds the
        // offers.
        RecyclerView list = (RecyclerView) ((FragmentPagerAdapter) pager.getAdapter()).getItem(2).getView().findViewById(R.id.recycle_view);
        // The first row is expected to be the offer just sent; the heading check below confirms
        // which page it opens.
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        // The row's page address is fetched directly and decoded as UTF-8.
        String page = new String(get(shadowOf(main).getNextStartedActivity().getStringExtra(WebActivity.EXTRA_URL)), "UTF-8");
        // Takes the src of the first img tag on the page.
        Matcher img = Pattern.compile("<img src=\"([^\"]+)\"").matcher(page);
        assertTrue(page.contains("<h1>老人陪护</h1>") && img.find());
        // The image the server serves has to equal the picked file exactly.
        assertArrayEquals(Files.readAllBytes(image.toPath()), get(img.group(1)));
    }
}
