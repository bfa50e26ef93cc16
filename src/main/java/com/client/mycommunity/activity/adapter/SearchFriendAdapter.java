/*
 * Lists friends returned by a search, showing each one's nickname and avatar in a RecyclerView
 * row. The constructor adds no items; rows reach getItem through BaseListAdapter. A Glide request
 * manager tied to the given activity loads the avatars. Each bind sets the name text and starts an
 * avatar load into the holder's cached ImageView.
 */
package com.client.mycommunity.activity.adapter;

import android.annotation.TargetApi;
import android.app.Activity;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.client.mycommunity.activity.R;
import com.client.mycommunity.activity.core.account.Friend;
import com.client.mycommunity.activity.ui.fragment.base.BaseListAdapter;

public class SearchFriendAdapter extends BaseListAdapter<SearchFriendAdapter.SearchFriendViewHolder, Friend> {
    public RequestManager requestManager;

    public SearchFriendAdapter(Activity activity) {
        requestManager = Glide.with(activity);
    }

    @Override
    public SearchFriendViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_search_friend, parent, false);
        SearchFriendViewHolder holder = new SearchFriendViewHolder(view);
        return holder;
    }

    @Override
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public void onBindViewHolder(SearchFriendViewHolder holder, int position) {
        Friend friend = getItem(position);
        // setElegantTextHeight exists only from Lollipop on, which is what the TargetApi
        // annotation on this method declares to lint.
        holder.getNameTxt().setElegantTextHeight(true);
        holder.getNameTxt().setText(friend.getNickname());
        // If the avatar cannot be loaded, the head drawable is shown. Loading into the same
        // ImageView replaces any request a recycled row still had running.
        requestManager.load(friend.getAvatar()).error(R.drawable.head).into(holder.getHeadImg());
    }

    class SearchFriendViewHolder extends RecyclerView.ViewHolder {
        ImageView headImg;
        TextView nameTxt;

        public SearchFriendViewHolder(View itemView) {
            super(itemView);

            headImg = (ImageView) itemView.findViewById(R.id.item_search_friend_head_img);
            nameTxt = (TextView) itemView.findViewById(R.id.item_search_friend_name_txt);
        }

        public ImageView getHeadImg() {
            return headImg;
        }

        public TextView getNameTxt() {
            return nameTxt;
        }
    }
}
