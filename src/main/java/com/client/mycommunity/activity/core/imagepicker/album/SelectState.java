/*
 * Callback for selection changes, reporting one item's new state by position and whether any
 * selection exists.
 */
package com.client.mycommunity.activity.core.imagepicker.album;

/**图片选择状态回调*/
public interface SelectState {

    void changeSelected(int pos, boolean isSelected);

    void hasExistSelected(boolean hasSelected);
}
