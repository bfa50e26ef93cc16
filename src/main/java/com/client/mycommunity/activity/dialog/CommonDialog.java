/*
 * Shows a yes/no alert whose message comes from the fragment arguments under the key "message".
 * Its positive and negative buttons call the listeners given to setListener, which must be set
 * before the dialog is created.
 */
package com.client.mycommunity.activity.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;

/**
 * Common dialog.
 */
public class CommonDialog extends DialogFragment {

    private DialogInterface.OnClickListener mPosiListener;
    private DialogInterface.OnClickListener mNaviListener;

    public CommonDialog() {
    }

    /**
     * Returns this so it can be chained after the constructor. A null listener leaves that button
     * only closing the dialog.
     */
    public CommonDialog setListener(DialogInterface.OnClickListener posi, DialogInterface.OnClickListener navi) {
        this.mPosiListener = posi;
        this.mNaviListener = navi;
        return this;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // A missing "message" argument gives an empty message rather than null.
        String message = getArguments().getString("message", "");
        AlertDialog dialog = new AlertDialog.Builder(getActivity()).setMessage(message)
                .setPositiveButton("确定", mPosiListener)
                .setNegativeButton("取消", mNaviListener)
                .create();
        return dialog;
    }

}
