/*
 * Asks for one line of text in an alert dialog. It reports the text to an onEditListener only when
 * OK is pressed with non-empty input. Each constructor ends in init, which builds the editor and
 * both buttons.
 */
package com.client.mycommunity.activity.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.AppCompatEditText;
import android.view.ViewGroup;

public class SingleEditDialog extends AlertDialog {
    /**
     * setMargins takes pixels, so this is 20 px, not 20 dp.
     */
    private static final int MARGIN_SIZE = 20;

    private onEditListener editListener;

    public SingleEditDialog(Context context, @NonNull onEditListener listener) {
        super(context);

        init(context, listener);
    }

    protected SingleEditDialog(Context context, int themeResId, @NonNull onEditListener listener) {
        super(context, themeResId);

        init(context, listener);
    }

    protected SingleEditDialog(Context context, boolean cancelable, OnCancelListener cancelListener, @NonNull onEditListener listener) {
        super(context, cancelable, cancelListener);

        init(context, listener);
    }

    protected void init(Context context, @NonNull onEditListener listener) {
        this.editListener = listener;

        // Final so both button listeners below can read it.
        final AppCompatEditText editText = new AppCompatEditText(context);
        editText.setSingleLine();
        ViewGroup.MarginLayoutParams layoutParams = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(MARGIN_SIZE, MARGIN_SIZE, MARGIN_SIZE, MARGIN_SIZE);
        editText.setLayoutParams(layoutParams);

        setView(editText);

        setButton(DialogInterface.BUTTON_NEGATIVE, context.getText(android.R.string.cancel), new OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Cancel closes without calling the listener.
                dismiss();
            }
        });

        setButton(DialogInterface.BUTTON_POSITIVE, context.getText(android.R.string.ok), new OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Empty input closes the dialog silently. The listener receives the editor's
                // Editable itself, not a String copy.
                if (editText.getText().length() > 0) {
                    editListener.onResult(editText.getText());
                }
                dismiss();
            }
        });
    }

    public static interface onEditListener {
        void onResult(CharSequence text);
    }

}
