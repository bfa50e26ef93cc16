/*
 * Drives the settings screen's preference fragment under Robolectric. It covers the version
 * summary, the about entry, and the update check, which either offers a newer version in a dialog
 * or toasts that the app is newest, plus the download that follows. click looks up a preference by
 * its string-resource key and delivers the tree click the way a tap would, so every test works
 * through the fragment found in setUp. FinishedDownloads replaces DownloadManager.query in one
 * test, so a download reads as finished at a file the test wrote. This lets the completion
 * receiver run without a real download.
 */
package com.client.mycommunity.activity.setting;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.os.Looper;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import com.client.mycommunity.activity.Backend;
import com.client.mycommunity.activity.R;
import com.client.mycommunity.activity.Screen;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    private SettingsActivity activity;
    private PreferenceFragment fragment;

    @Before
    public void setUp() throws Exception {
        Backend.start();
        activity = Screen.build(SettingsActivity.class).setup().get();
        // The fragment lives in the R.id.fragment_layout container; setup() has already run the
        // lifecycle, so it is attached by now.
        fragment = (PreferenceFragment) activity.getFragmentManager().findFragmentById(R.id.fragment_layout);
    }

    @After
    public void tearDown() {
        Screen.endAll();
    }

    private void click(int key) {
        Preference preference = fragment.findPreference(activity.getString(key));
        // The root preference screen is passed as the tree, as the framework does for a real tap
        // on that preference.
        fragment.onPreferenceTreeClick(fragment.getPreferenceScreen(), preference);
    }

    @Test
    public void checkUpdateShowsTheVersionNameAndAboutOpens() {
        // The summary shows the installed version name, here 1.0.
        assertEquals("当前版本 1.0", fragment.findPreference(activity.getString(R.string.setting_key_check_update)).getSummary());
        click(R.string.setting_key_about);
        assertEquals(AboutActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void newerVersionOffersItsDownload() throws Exception {
        click(R.string.setting_key_check_update);
        // The update check answers asynchronously, so the test waits until a dialog exists instead
        // of idling once.
        Backend.await(() -> ShadowDialog.getLatestDialog() != null);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The dialog message carries the newer version's change notes.
        assertTrue(((TextView) dialog.findViewById(android.R.id.message)).getText().toString().contains("新增社区商圈"));

        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The positive button queues the download; idle runs any posted work before the
        // DownloadManager shadow is read.
        shadowOf(Looper.getMainLooper()).idle();
        DownloadManager manager = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
        ShadowDownloadManager downloads = shadowOf(manager);
        assertEquals(1, downloads.getRequestCount());
        // Exactly one request is queued, and its URI ends with the 1.1 apk path.
        assertTrue(shadowOf(downloads.getRequest(0)).getUri().toString().endsWith("/uploads/mycommunity-1.1.apk"));
    }

    @Test
    public void sameVersionIsTheNewest() throws Exception {
        // With the installed versionCode raised to 2, the check reports the app as newest: a toast
        // appears and no dialog.
        shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName()).versionCode = 2;
        click(R.string.setting_key_check_update);
        Backend.await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(activity.getString(R.string.update_newest), ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());
    }

    /** Reports every download as finished into the file the test writes. */
    @Implements(DownloadManager.class)
    public static class FinishedDownloads extends ShadowDownloadManager {
        /**
         * Static, because Robolectric creates the shadow instance itself; the test sets the path
         * before the download is queried.
         */
        static File file;

        @Implementation
        protected Cursor query(DownloadManager.Query query) {
            // Whatever query is passed, the cursor has one row whose COLUMN_LOCAL_FILENAME is the
            // test's file, so every download reads as complete at that path.
            MatrixCursor cursor = new MatrixCursor(new String[]{DownloadManager.COLUMN_LOCAL_FILENAME});
            cursor.addRow(new Object[]{file.getPath()});
            return cursor;
        }
    }

    @Test
    @Config(shadows = FinishedDownloads.class)
    public void downloadThatIsNotThisAppSignedAlikeIsNotInstalled() throws Exception {
        FinishedDownloads.file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "update.apk");
        try (FileOutputStream out = new FileOutputStream(FinishedDownloads.file)) {
            // The file holds plain bytes, not a package, so it cannot carry this app's signature.
            out.write("not this app".getBytes());
        }
        click(R.string.setting_key_check_update);
        Backend.await(() -> ShadowDialog.getLatestDialog() != null);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        Intent complete = new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 0L);
        // Starting the download must register a receiver for the completion broadcast.
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).hasReceiverForIntent(complete));
        activity.sendBroadcast(complete);
        shadowOf(Looper.getMainLooper()).idle();

        // After handling the broadcast, the receiver is gone, and no activity is started, so the
        // unsigned file is not offered for install.
        assertFalse(shadowOf(RuntimeEnvironment.getApplication()).hasReceiverForIntent(complete));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
