/*
 * Shows a bare spinning progress bar as an untitled dialog that the user cannot dismiss. The
 * caller that shows it must also dismiss it.
 */
package com.client.mycommunity.activity.dialog;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

public class LoadDialog extends DialogFragment {

    /**
     * The fully qualified class name.
     */
    public static final String TAG = LoadDialog.class.getName();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, 0);
        // Back and outside taps do not close it, so it stays up until code calls dismiss.
        setCancelable(false);
        // One recreated with its screen waits on a request of the screen that is gone, whose
        // answer would never close it, so it closes at once.
        if (savedInstanceState != null) {
            dismiss();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The bar alone is the whole content view, with 30 dp of padding on each side.
        ProgressBar bar = new ProgressBar(getActivity());
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        bar.setLayoutParams(lp);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                30, getResources().getDisplayMetrics());
        bar.setPadding(padding, padding, padding, padding);
        return bar;
    }

}
