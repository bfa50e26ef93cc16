/*
 * Checks the personal center against the test backend: opening it from the drawer, editing the
 * nickname, signature, sex and birthday, keeping a change across a fresh account init, uploading
 * an avatar from the album or the camera, and logging out. The helpers open the screen from the
 * main screen's drawer, register a new user through RegisterFragmentTest, search a view tree depth
 * first, tap a dialog option by its text, and fill and confirm the single edit dialog an item
 * opens. MediaScanner is a content provider that the camera test installs under
 * MediaStore.AUTHORITY. Each test that registers uses its own phone number.
 */
package com.client.mycommunity.activity.ui.fragment;

import android.app.Activity;
import android.app.Application;
import android.app.DatePickerDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.design.widget.NavigationView;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.client.mycommunity.activity.Backend;
import com.client.mycommunity.activity.R;
import com.client.mycommunity.activity.Screen;
import com.client.mycommunity.activity.core.account.AccountManager;
import com.client.mycommunity.activity.core.account.AccountManagerInit;
import com.client.mycommunity.activity.core.account.User;
import com.client.mycommunity.activity.core.imagepicker.album.AlbumActivity;
import com.client.mycommunity.activity.ui.activity.LoginActivity;
import com.client.mycommunity.activity.ui.activity.MainActivity;
import com.client.mycommunity.activity.ui.activity.PersonalActivity;
import com.easemob.chat.EMChatManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.function.Predicate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PersonalFragmentTest {
    /**
     * Holds the album test's picked file; JUnit deletes the folder after each test.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Before
    public void setUp() throws Exception {
        Backend.start();
    }

    @After
    public void tearDown() {
        Screen.endAll();
    }

    /**
     * The device's media scanner, which a camera intent's file address passes through when the app
     * targets SDK 23: the file keeps its address.
     */
    public static class MediaScanner extends ContentProvider {
        @Override
        public Bundle call(String method, String path, Bundle extras) {
            Bundle out = new Bundle();
            out.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(path)));
            return out;
        }

        /**
         * onCreate returns true so the provider counts as started; the other methods store nothing
         * and return null or 0.
         */
        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri uri, String[] columns, String where, String[] args, String order) { return null; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String where, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String where, String[] args) { return 0; }
    }

    /** Opens the personal center from the main screen's drawer. */
    private static PersonalActivity openFromDrawer(MainActivity main) {
        ((NavigationView) main.findViewById(R.id.main_navigation)).getMenu().performIdentifierAction(R.id.menu_personal, 0);
        Intent started = shadowOf(main).getNextStartedActivity();
        // PersonalActivity is built from the intent the main screen started.
        return Screen.build(PersonalActivity.class, started).setup().get();
    }

    /** Registers a new user through the register screen, which logs the user in. */
    private static void register(String phone) throws Exception {
        // Uses RegisterFragmentTest's fill and submit with a fixed name and the password pw, which
        // the later login with pw depends on.
        RegisterFragmentTest.submit(RegisterFragmentTest.fill("王芳", phone, "pw"));
    }

    /**
     * Searches depth first and in pre-order: the view itself first, then its children in index
     * order. It returns the first view the test accepts, or null when none does.
     */
    private static View find(View view, Predicate<View> test) {
        if (test.test(view)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), test);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Taps the option of the dialog just opened that shows the text. */
    private static void choose(String text) {
        // Looks for the option in the latest dialog's decor view; if no text matches, find returns
        // null and the click throws NullPointerException.
        find(ShadowDialog.getLatestDialog().getWindow().getDecorView(),
                v -> v instanceof TextView && text.equals(((TextView) v).getText().toString())).performClick();
    }

    /** Types into the single edit dialog that the item opens and confirms. */
    private static void edit(Activity personal, int item, String text) {
        personal.findViewById(item).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) find(dialog.getWindow().getDecorView(), v -> v instanceof EditText)).setText(text);
        // The positive button confirms the edit.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void showsTheLoggedInUser() throws Exception {
        Backend.login("13800000001", "123456");
        PersonalActivity personal = openFromDrawer(Screen.build(MainActivity.class).setup().get());
        // The seeded user's name, sex, birthday and signature appear on the screen.
        assertTrue(Screen.texts(personal).containsAll(Arrays.asList("张伟", "男", "1975-06-01", "为人民服务")));
    }

    @Test
    public void editsAreSentShownAndStoredOnTheUser() throws Exception {
        register("13900000130");
        // Registering logs the new user in, so the screen is built with no intent and shows that
        // user.
        PersonalActivity personal = Screen.build(PersonalActivity.class).setup().get();
        // The awaits below read this same object, so they pass only if the edits are written to
        // the logged-in user itself.
        User user = AccountManager.get().getUser();

        edit(personal, R.id.personal_nickname_item, "芳芳");
        Backend.await(() -> "芳芳".equals(user.getNickname()));
        edit(personal, R.id.personal_signature_item, "邻里和睦");
        Backend.await(() -> "邻里和睦".equals(user.getMotto()));
        personal.findViewById(R.id.personal_sex_item).performClick();
        choose("女");
        // The sex is checked through its string resource, R.string.sex_woman.
        Backend.await(() -> user.getSexStringRes() == R.string.sex_woman);
        personal.findViewById(R.id.personal_birthday_item).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months start at 0, so (1990, 0, 5) is 1990-01-05, the value awaited below.
        picker.updateDate(1990, 0, 5);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Backend.await(() -> "1990-01-05".equals(user.getBirthday()));

        assertTrue(Screen.texts(personal).containsAll(Arrays.asList("芳芳", "邻里和睦", "女", "1990-01-05")));
        // A fresh login returns the server's copy of the user, showing the edits were sent and not
        // only kept on the device.
        User again = Backend.login("13900000130", "pw");
        assertEquals("芳芳", again.getNickname());
        assertEquals("1990-01-05", again.getBirthday());
    }

    @Test
    public void aProfileChangeSurvivesANewStart() throws Exception {
        register("13900000131");
        PersonalActivity personal = Screen.build(PersonalActivity.class).setup().get();
        edit(personal, R.id.personal_nickname_item, "小芳");
        Backend.await(() -> "小芳".equals(AccountManager.get().getUser().getNickname()));

        // Runs the account init again, as a new start would; the new screen still showing the
        // nickname proves the change was stored.
        AccountManagerInit.init(RuntimeEnvironment.getApplication());
        PersonalActivity next = Screen.build(PersonalActivity.class).setup().get();
        assertTrue(Screen.texts(next).contains("小芳"));
    }

    @Test
    public void avatarFromTheAlbumOrTheCameraIsUploadedAndShown() throws Exception {
        register("13900000132");
        PersonalActivity personal = Screen.build(PersonalActivity.class).setup().get();
        personal.findViewById(R.id.personal_head_item).performClick();
        choose("相册");
        ShadowActivity.IntentForResult album = shadowOf(personal).getNextStartedActivityForResult();
        assertEquals(AlbumActivity.class.getName(), album.intent.getComponent().getClassName());
        // Screen.picture writes the picked picture into the temporary folder and returns its path
        // as a string, sent back in a one-item list.
        ArrayList<String> paths = new ArrayList<>(Arrays.asList(Screen.picture(folder.newFile("picked.png"))));
        shadowOf(personal).receiveResult(album.intent, Activity.RESULT_OK, new Intent().putExtra(AlbumActivity.RESULT_DATA, paths));
        // The avatar address stays empty until the upload has completed.
        Backend.await(() -> !AccountManager.get().getUser().getAvatar().isEmpty());
        String first = AccountManager.get().getUser().getAvatar();
        try (InputStream in = new URL(first).openStream()) {
            // The served avatar starts with FF D8, the JPEG start-of-image marker.
            assertEquals(0xFF, in.read());
            assertEquals(0xD8, in.read());
        }

        // The provider has to be registered before the camera option is chosen.
        Robolectric.setupContentProvider(MediaScanner.class, MediaStore.AUTHORITY);
        personal.findViewById(R.id.personal_head_item).performClick();
        choose("拍照");
        ShadowActivity.IntentForResult camera = shadowOf(personal).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        // Acts as the camera app would: it writes a picture to the path of EXTRA_OUTPUT and
        // returns RESULT_OK with no data, so the app must read its own output file.
        Uri output = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        Screen.picture(new File(output.getPath()));
        shadowOf(personal).receiveResult(camera.intent, Activity.RESULT_OK, null);
        // A new avatar address, different from the first, shows that the camera upload went
        // through.
        Backend.await(() -> !first.equals(AccountManager.get().getUser().getAvatar()));

        // A fresh screen loads the avatar; waiting for a GlideDrawable shows that Glide has put
        // the image in the view.
        ImageView shown = (ImageView) Screen.build(PersonalActivity.class).setup().get().findViewById(R.id.personal_head_img);
        Backend.await(() -> shown.getDrawable() instanceof GlideDrawable);
    }

    @Test
    public void logoutOpensTheLoginScreenWithTheLastPhone() throws Exception {
        Backend.login("13800000001", "123456");
        // Creates a conversation, so that clearing it on logout can be seen.
        EMChatManager.getInstance().getConversation("13800000002");
        MainActivity main = Screen.build(MainActivity.class).setup().get();
        PersonalActivity personal = openFromDrawer(main);

        personal.findViewById(R.id.personal_btn_logout).performClick();

        // Logout finishes both the main screen and the personal screen.
        assertTrue(main.isFinishing());
        assertTrue(personal.isFinishing());
        assertTrue(EMChatManager.getInstance().getAllConversations().isEmpty());
        Application app = RuntimeEnvironment.getApplication();
        // The login screen is started from the application with ACTION_LOGIN, and the package
        // manager resolves that action to LoginActivity.
        Intent login = shadowOf(app).getNextStartedActivity();
        assertEquals(AccountManager.ACTION_LOGIN, login.getAction());
        assertEquals(LoginActivity.class.getName(), app.getPackageManager().resolveActivity(login, 0).activityInfo.name);
        LoginActivity screen = Screen.build(LoginActivity.class, login).setup().get();
        // The phone box is filled with the phone of the user who just logged out, and no one is
        // logged in any more.
        assertEquals("13800000001", ((EditText) screen.findViewById(R.id.login_edit_phone)).getText().toString());
        assertFalse(AccountManager.get().isLogin());
    }
}
