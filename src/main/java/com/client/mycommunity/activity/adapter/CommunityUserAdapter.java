/*
 * Binds community user items into RecyclerView rows showing nickname, address, an avatar loaded
 * with Glide, and a checkbox for picking members. The picked state lives on each item's checked
 * flag, not in the adapter. getGroupSelect rebuilds the selection by scanning all items, and the
 * group listener receives that list after every toggle. Turning checkable mode on swaps the item
 * click listener in the shared ListenerInfo for one that clicks the row's checkbox, and keeps the
 * former listener to put back when the mode is turned off.
 */
package com.client.mycommunity.activity.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.client.mycommunity.activity.R;
import com.client.mycommunity.activity.adapter.base.BaseDataViewHolder;
import com.client.mycommunity.activity.core.model.bean.CommunityUserItem;
import com.client.mycommunity.activity.ui.activity.AddressBookActivity;
import com.client.mycommunity.activity.ui.activity.base.BaseDataAdapter;
import com.client.mycommunity.activity.ui.activity.base.ListenerInfo;

import java.util.ArrayList;
import java.util.List;

public class CommunityUserAdapter extends BaseDataAdapter<CommunityUserItem, CommunityUserAdapter.CommunityUserViewHolder> {
    private List<String> groupSelect;
    private AddressBookActivity.OnGroupChatChangedListener listener;

    class CommunityUserViewHolder extends BaseDataViewHolder<CommunityUserItem> {
        private TextView nicknameTxt;
        private ImageView avatarImg;
        private TextView addressTxt;
        private CheckBox checkBox;

        public CommunityUserViewHolder(View itemView, RecyclerView recyclerView, ListenerInfo<CommunityUserItem> listenerInfo) {
            super(itemView, recyclerView, listenerInfo);
            nicknameTxt = (TextView) itemView.findViewById(R.id.item_txt_name);
            avatarImg = (ImageView) itemView.findViewById(R.id.item_img_head);
            addressTxt = (TextView) itemView.findViewById(R.id.item_txt_address);
            checkBox = (CheckBox) itemView.findViewById(R.id.checkBox);
        }

        public TextView getAddressTxt() {
            return addressTxt;
        }

        public TextView getNicknameTxt() {
            return nicknameTxt;
        }

        public ImageView getAvatarImg() {
            return avatarImg;
        }

        public CheckBox getCheckBox() {
            return checkBox;
        }
    }

    public CommunityUserAdapter(@NonNull RecyclerView recyclerView) {
        super(recyclerView);
        groupSelect = new ArrayList<>();
    }

    public CommunityUserAdapter(@NonNull RecyclerView recyclerView, ListenerInfo<CommunityUserItem> listenerInfo) {
        super(recyclerView, listenerInfo);
        groupSelect = new ArrayList<>();
    }

    @Override
    public CommunityUserViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_address_book, parent, false);
        // Each holder is handed the adapter's ListenerInfo, the same object whose item click
        // listener checkable(boolean) swaps.
        return new CommunityUserViewHolder(view, getRecyclerView(), getListenerInfo());
    }

    @Override
    public void onBindViewHolder(CommunityUserViewHolder holder, int position) {
        final CommunityUserItem communityUserItem = getItem(position);

        holder.getNicknameTxt().setText(communityUserItem.getNickname());

        holder.getAddressTxt().setText(communityUserItem.getAddress());

        Glide.with(holder.itemView.getContext())
                .load(communityUserItem.getAvatar()).placeholder(R.drawable.ic_face).dontAnimate()
                .into(holder.getAvatarImg());

        if (checkable) {
            holder.getCheckBox().setVisibility(View.VISIBLE);
            CheckBox checkBox = holder.getCheckBox();
            // Recycled holders carry the previous item's check state, so the box is reset from the
            // bound item on every bind.
            checkBox.setChecked(communityUserItem.isChecked());
            // The listener is replaced on each bind so it captures the item now shown in this row
            // rather than one bound earlier.
            checkBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The click has already toggled the CheckBox itself; flipping the item's flag
                    // keeps the stored selection in step with what is shown, and the listener then
                    // gets a freshly scanned list of all checked items.
                    communityUserItem.setChecked(!communityUserItem.isChecked());
                    if (listener != null) {
                        listener.onChanged(getGroupSelect());
                    }
                }
            });
        } else {
            // GONE rather than INVISIBLE, so the hidden box takes no room in the row.
            holder.getCheckBox().setVisibility(View.GONE);
        }
    }

    /**
     * Off by default; read by onBindViewHolder on every bind and changed only through
     * checkable(boolean).
     */
    private boolean checkable;
    /**
     * The item click listener that was in place before checkable mode was turned on, restored when
     * it is turned off.
     */
    private ListenerInfo.OnItemClickListener<CommunityUserItem> itemClickListener;

    /**
     * When this is turned on, a row click is forwarded to that row's checkbox, so tapping the row
     * or the box toggles the same way; turning it off gives the rows their earlier click back. All
     * rows are rebound so the box visibility follows the flag.
     */
    public void checkable(boolean checkable) {
        // Saving only on the off-to-on change matters: otherwise calling checkable(true) twice
        // would save the checkbox forwarder itself and lose the row's real click listener.
        if (checkable && !this.checkable) {
            itemClickListener = getListenerInfo().getmOnItemClickListener();
        } else if (!checkable && this.checkable) {
            getListenerInfo().setmOnItemClickListener(itemClickListener);
        }
        this.checkable = checkable;
        if (this.checkable) {
            ListenerInfo<CommunityUserItem> listenerInfo = getListenerInfo();
            listenerInfo.setmOnItemClickListener(new ListenerInfo.OnItemClickListener<CommunityUserItem>() {
                @Override
                public void onItemClick(View view, RecyclerView parent, int position, CommunityUserItem item) {
                    CheckBox checkBox = (CheckBox) view.findViewById(R.id.checkBox);
                    checkBox.performClick();
                }
            });
        }
        notifyDataSetChanged();
    }

    public List<CommunityUserItem> getGroupSelect() {
        int size = getItemCount();
        // Capacity is the full item count, the most the selection can hold. With four items where
        // the second and fourth are checked, the result is those two in adapter order; with none
        // checked it is empty.
        List<CommunityUserItem> groupSelect = new ArrayList<>(size);
        for (int i = 0; i < size; i++) {
            CommunityUserItem item = getItem(i);
            if (item.isChecked()) {
                groupSelect.add(item);
            }
        }
        return groupSelect;
    }

    public boolean isCheckable() {
        return checkable;
    }

    public void setGroupCheckChangedListener(AddressBookActivity.OnGroupChatChangedListener listener) {
        this.listener = listener;
    }
}
