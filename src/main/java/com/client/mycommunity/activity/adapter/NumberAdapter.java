/*
 * Lists phone entries where each row shows a name and number, and a call icon dials that number.
 * CommonAdapter drives item creation; every row, whatever its type string, gets a
 * NumberAdapterItem.
 */
package com.client.mycommunity.activity.adapter;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.client.mycommunity.activity.R;
import com.client.mycommunity.activity.adapter.base.AdapterItem;
import com.client.mycommunity.activity.adapter.base.SimpleAdapterItem;
import com.client.mycommunity.activity.adapter.base.recyclerview.CommonAdapter;

public class NumberAdapter extends CommonAdapter {

    @Override
    public AdapterItem createItem(String type) {
        return new NumberAdapterItem();
    }

    class NumberAdapterItem extends SimpleAdapterItem<com.client.mycommunity.activity.core.model.bean.Number> {
        @InjectView(R.id.item_number_name)
        TextView name;
        @InjectView(R.id.item_number_number)
        TextView number;
        @InjectView(R.id.item_number_call)
        ImageView call;

        @Override
        public int getLayoutResId() {
            return R.layout.item_number;
        }

        @Override
        public void onFindView(View itemRoot) {
            // Fills the three fields and wires the call icon's click to onClick.
            ButterKnife.inject(this, itemRoot);
        }

        @Override
        public void onBindView(com.client.mycommunity.activity.core.model.bean.Number model, int position) {
            name.setText(model.getName());
            number.setText(model.getNumber());
            // The model is stored on the call icon so onClick reads whichever entry is bound now,
            // even after the row is reused.
            call.setTag(R.id.tag_item, model);
        }

        @OnClick(R.id.item_number_call)
        public void onClick(View v) {
            com.client.mycommunity.activity.core.model.bean.Number item = (com.client.mycommunity.activity.core.model.bean.Number) v.getTag(R.id.tag_item);
            // ACTION_CALL places the call directly and needs the CALL_PHONE permission; without it
            // startActivity throws a SecurityException.
            Intent intent = new Intent(Intent.ACTION_CALL);
            intent.setData(Uri.parse("tel:" + item.getNumber()));
            v.getContext().startActivity(intent);
        }
    }
}
