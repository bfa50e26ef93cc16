/*
 * Adapter row item that takes TextMessage models, supplying a layout resource id plus the
 * view-finding and binding callbacks its adapter calls.
 */
package com.client.mycommunity.activity.adapter.item;

import android.view.View;

import com.client.mycommunity.activity.adapter.base.SimpleAdapterItem;
import com.client.mycommunity.activity.core.communication.TextMessage;

public class OwnChatTextItem extends SimpleAdapterItem<TextMessage> {
    @Override
    public int getLayoutResId() {
        return 0;
    }

    @Override
    public void onBindView(TextMessage model, int position) {

    }

    @Override
    public void onFindView(View itemRoot) {

    }
}
