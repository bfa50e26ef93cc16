/*
 * Checks under Robolectric that a list dialog shown from a fragment does not come back after the
 * screen is recreated. The first part proves that both items reach the dialog's list. The second
 * part recreates the activity and expects no fragment under the "list" tag, rather than a restored
 * dialog with an empty list.
 */
package com.client.mycommunity.activity.dialog;

import android.app.Activity;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;

import com.client.mycommunity.activity.Screen;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ListDialogTest {

    @After
    public void tearDown() {
        // JUnit runs this after every test, passed or failed, so Screen.endAll is reached even
        // when an assertion throws.
        Screen.endAll();
    }

    @Test
    public void aListShownWhenTheScreenIsRecreatedClosesRatherThanShowNoItems() {
        ActivityController<AppCompatActivity> controller = Screen.build(AppCompatActivity.class).setup();
        new ListDialog().setDataWithListener(new String[]{"拍照", "相册"}, (dialog, which) -> { })
                .show(controller.get().getFragmentManager(), "list");
        // Idling the main looper runs the queued fragment transaction, so the dialog exists before
        // getLatestDialog is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().getCount());

        // recreate() destroys and rebuilds the activity, and the looper is idled again so that any
        // restored fragment would be attached before findFragmentByTag looks for it.
        Activity recreated = controller.recreate().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(recreated.getFragmentManager().findFragmentByTag("list"));
    }
}
