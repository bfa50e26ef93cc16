/*
 * Tests the address book screen. It covers searching users by community and nickname, opening a
 * one-to-one chat from a result, picking several results to start a group chat, the friend list,
 * and a search made before the community list has loaded. search waits for the community spinner's
 * adapter, selects a position, types the nickname and submits. It then waits until the expected
 * name appears in the result list. row climbs from that text to the clickable item view. Each test
 * logs in first, since the results, the friend list and the group's first member depend on the
 * account.
 */
package com.client.mycommunity.activity.ui.activity;

import static com.client.mycommunity.activity.Screen.withText;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.Spinner;

import com.client.mycommunity.activity.Backend;
import com.client.mycommunity.activity.R;
import com.client.mycommunity.activity.Screen;
import com.client.mycommunity.activity.adapter.CommunityUserAdapter;
import com.client.mycommunity.activity.core.model.http.HttpEngine;
import com.client.mycommunity.activity.widget.CustomEditText;
import com.client.mycommunity.activity.widget.CustomSpinner;
import com.easemob.chat.EMGroupManager;
import com.squareup.okhttp.Interceptor;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.Arrays;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AddressBookActivityTest {

    @Before
    public void setUp() throws Exception {
        Backend.start();
    }

    @After
    public void tearDown() {
        Screen.endAll();
    }


    /** The search result row showing the name: the item view two levels up from it. */
    static View row(AddressBookActivity book, String name) {
        // The two getParent calls assume the text sits two levels below the row's item view; a
        // change to the result item layout must update this.
        return (View) withText(book.findViewById(R.id.recycle_view), name).getParent().getParent();
    }

    /** Searches the nickname in the community at the spinner position, once the communities are in. */
    private static AddressBookActivity search(AddressBookActivity book, String nickname, int community,
            String expected) throws Exception {
        Spinner communities = ((CustomSpinner) book.findViewById(R.id.customSpinner)).getSpinner();
        // A selection made before the adapter exists would be lost, so the helper waits for it
        // first.
        Backend.await(() -> communities.getAdapter() != null);
        communities.setSelection(community);
        ((CustomEditText) book.findViewById(R.id.customEditText)).getEditText().setText(nickname);
        book.findViewById(R.id.search_commit).performClick();
        // The search answers asynchronously; waiting for the expected text avoids reading a stale
        // or empty list.
        Backend.await(() -> withText(book.findViewById(R.id.recycle_view), expected) != null);
        return book;
    }

    private static AddressBookActivity open() {
        return Screen.build(AddressBookActivity.class).setup().get();
    }

    @Test
    public void searchesByCommunityAndNicknameAndATapOpensTheChat() throws Exception {
        Backend.login("13800000001", "123456");
        // Position 2 is the third spinner entry, as the entry list asserted below shows; an empty
        // nickname returns every user of that community.
        AddressBookActivity book = search(open(), "", 2, "陈静");
        Spinner communities = ((CustomSpinner) book.findViewById(R.id.customSpinner)).getSpinner();
        assertEquals(Arrays.asList("全小区", "阳光花园", "翠湖苑", "锦绣家园"), Arrays.asList(communities.getItemAtPosition(0),
                communities.getItemAtPosition(1), communities.getItemAtPosition(2), communities.getItemAtPosition(3)));
        View results = book.findViewById(R.id.recycle_view);
        // The results include the address line with community and unit; the name asserted absent
        // is not in this community and is found by the later search over all communities.
        for (String shown : Arrays.asList("李娜", "陈静", "翠湖苑 1栋3单元601", "赵磊", "孙丽")) {
            assertNotNull(shown, withText(results, shown));
        }
        assertNull(withText(results, "王芳"));

        // Position 0 is the first entry, covering every community, and this search replaces the
        // earlier results.
        search(book, "王", 0, "王芳");
        assertNull(withText(book.findViewById(R.id.recycle_view), "陈静"));
        row(book, "王芳").performClick();
        Intent chat = shadowOf(book).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        // The chat is addressed by the user's account number as the jid, and the display name is
        // passed along.
        assertEquals("13900000140", chat.getStringExtra(ChatActivity.ARG_JID));
        assertEquals("王芳", chat.getStringExtra(ChatActivity.ARG_NAME));
    }

    @Test
    public void pickedUsersStartAGroupChat() throws Exception {
        Backend.login("13800000001", "123456");
        AddressBookActivity book = search(open(), "", 3, "吴敏");
        // The result list leaves the action bar, and with it menu_search, to the screen's toolbar.
        assertTrue(book.getSupportActionBar().isShowing());
        Toolbar toolbar = (Toolbar) book.findViewById(R.id.toolbar);
        MenuItem start = toolbar.getMenu().findItem(R.id.menu_search);
        // The first press of menu_search enters pick mode, and the item's title then counts the
        // picked rows, starting at 0.
        toolbar.getMenu().performIdentifierAction(R.id.menu_search, 0);
        assertEquals("开始群聊(0)", start.getTitle().toString());
        // Idling lets the adapter rebind the rows as checkable before the taps.
        shadowOf(Looper.getMainLooper()).idle();
        row(book, "吴敏").performClick();
        row(book, "郑涛").performClick();
        // Each tap in pick mode adds one user, and the title follows: two taps give 2.
        assertEquals("开始群聊(2)", start.getTitle().toString());

        toolbar.getMenu().performIdentifierAction(R.id.menu_search, 0);
        // The second press starts the group chat with the picked users; group creation is
        // asynchronous, hence the wait.
        Backend.await(() -> shadowOf(book).peekNextStartedActivity() != null);
        Intent chat = shadowOf(book).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        // The group name lists the logged-in user and then the picked users in tap order, joined
        // by commas; the members list the same accounts in the same order.
        assertEquals("张伟,吴敏,郑涛的讨论组", chat.getStringExtra(ChatActivity.ARG_NAME));
        assertTrue(chat.getBooleanExtra("arg_group", false));
        assertEquals(Arrays.asList("13800000001", "13900000146", "13900000147"),
                EMGroupManager.getInstance().getGroup(chat.getStringExtra(ChatActivity.ARG_JID)).getMembers());
        // The address book finishes itself once it hands off to the chat.
        assertTrue(book.isFinishing());
    }

    @Test
    public void aRowAnswersALongPressAndGetsItsTapBackWhenPickingEnds() throws Exception {
        Backend.login("13800000001", "123456");
        AddressBookActivity book = search(open(), "", 3, "吴敏");
        // performLongClick returns true only when the long press is handled, here by showing a
        // toast.
        assertTrue(row(book, "吴敏").performLongClick());
        assertEquals("has been long clicked", ShadowToast.getTextOfLatestToast());

        ((Toolbar) book.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.menu_search, 0);
        ((CommunityUserAdapter) ((RecyclerView) book.findViewById(R.id.recycle_view)).getAdapter()).checkable(false);
        // menu_search entered pick mode and checkable(false) ends it; after idling, the row's tap
        // opens a one-to-one chat again instead of picking.
        shadowOf(Looper.getMainLooper()).idle();
        row(book, "吴敏").performClick();
        assertEquals("13900000146", shadowOf(book).getNextStartedActivity().getStringExtra(ChatActivity.ARG_JID));
    }

    @Test
    public void theFriendListShowsTheUsersFriends() throws Exception {
        Backend.login("13900000140", "123456");
        AddressBookActivity book = open();
        // The friend list is a separate view, filled after login without any search.
        Backend.await(() -> withText(book.findViewById(R.id.address_book_friend_list), "刘洋") != null);
    }

    @Test
    public void aSearchBeforeTheCommunitiesArriveSearchesAllOfThem() throws Exception {
        Backend.login("13800000001", "123456");
        CountDownLatch answer = new CountDownLatch(1);
        // Only the community-list request waits, for up to 10 seconds, until the latch opens;
        // every other request waits 0 seconds and passes straight on.
        Interceptor slowCommunities = chain -> {
            try {
                answer.await(chain.request().urlString().contains("getAllSubCommunity") ? 10 : 0, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                // Interceptor.intercept may only throw IOException, so the interrupt is wrapped in
                // one.
                throw new IOException(e);
            }
            return chain.proceed(chain.request());
        };
        HttpEngine.get().client().interceptors().add(slowCommunities);
        try {
            AddressBookActivity book = open();
            ((CustomEditText) book.findViewById(R.id.customEditText)).getEditText().setText("王");
            book.findViewById(R.id.search_commit).performClick();
            // The result arrives while the community list is still held back, which shows that a
            // search with no community chosen covers all of them.
            Backend.await(() -> withText(book.findViewById(R.id.recycle_view), "王芳") != null);
        } finally {
            // The interceptor is removed from the shared client before the latch is released, so
            // the held request finishes and later requests are not intercepted, even if the wait
            // failed.
            HttpEngine.get().client().interceptors().remove(slowCommunities);
            answer.countDown();
        }
    }
}
