/*
 * Shows a list of Friend entries, each row with a Glide-loaded avatar and the nickname, taken from
 * the list handed to the DataAdapter base.
 */
package com.client.mycommunity.activity.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.client.mycommunity.activity.R;
import com.client.mycommunity.activity.adapter.base.DataAdapter;
import com.client.mycommunity.activity.core.account.Friend;

import java.util.List;

public class AddressBookAdapter extends DataAdapter<AddressBookAdapter.ViewHolderImpl, Friend> {

    /**
     * Created once from the constructor's context and reused for every row's avatar load.
     */
    private RequestManager requestManager;

    public AddressBookAdapter(Context context, List<Friend> data) {
        super(data);
        requestManager = Glide.with(context);
    }

    @Override
    public ViewHolderImpl onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_address_book, parent, false);
        return new ViewHolderImpl(view);
    }

    @Override
    public void onBindViewHolder(ViewHolderImpl itemView, int position) {
        Friend friend = getItem(position);
        // The head drawable shows until the avatar loads; dontAnimate skips Glide's fade, so
        // recycled rows swap images without a transition.
        requestManager.load(friend.getAvatar())
                .placeholder(R.drawable.head)
                .dontAnimate()
                .into(itemView.imgHead);

        itemView.txtName.setText(friend.getNickname());
    }

    /**
     * Caches the two row views, found once per inflated item_address_book layout, so binding does
     * no lookups.
     */
    class ViewHolderImpl extends RecyclerView.ViewHolder {

        public TextView txtName;
        public ImageView imgHead;

        public ViewHolderImpl(View itemView) {
            super(itemView);
            imgHead = (ImageView) itemView.findViewById(R.id.item_img_head);
            txtName = (TextView) itemView.findViewById(R.id.item_txt_name);
        }
    }
}
