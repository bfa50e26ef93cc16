package com.client.mycommunity.activity.dialog;

import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;

/**
 * List dialog.
 */
public class ListDialog extends DialogFragment {

    /**
     * This extends the platform DialogFragment, so it must be shown through the platform
     * FragmentManager, not the support one.
     */
    private String[] mItems;
    private DialogInterface.OnClickListener mListener;

    public ListDialog setDataWithListener(String[] data, DialogInterface.OnClickListener listener) {
        this.mItems = data;
        this.mListener = listener;
        return this;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A dialog recreated with its screen has neither items nor listener, so it closes rather
        // than show an empty list whose choice nobody hears.
        if (savedInstanceState != null) {
            setShowsDialog(false);
            dismiss();
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // setDataWithListener must run before showing; both values come only from fields.
        AlertDialog dialog = new AlertDialog.Builder(getActivity()).setItems(mItems, mListener).create();
        return dialog;
    }
}
