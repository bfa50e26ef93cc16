/*
 * Shows comments in a RecyclerView, each row giving the author's nickname and avatar, the comment
 * text and its creation time. Rows are inflated from item_comment and their views cached in
 * CommentViewHolder. The RecyclerView and ListenerInfo given to the adapter pass on to each holder
 * through BaseDataViewHolder.
 */
package com.client.mycommunity.activity.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.client.mycommunity.activity.R;
import com.client.mycommunity.activity.adapter.base.BaseDataViewHolder;
import com.client.mycommunity.activity.core.model.bean.CommentItem;
import com.client.mycommunity.activity.core.model.bean.MessageAuthor;
import com.client.mycommunity.activity.ui.activity.base.BaseDataAdapter;
import com.client.mycommunity.activity.ui.activity.base.ListenerInfo;

/**
 * 评论列表adapter.
 */
public class CommentAdapter extends BaseDataAdapter<CommentItem, CommentAdapter.CommentViewHolder> {

    /**
     * The ListenerInfo given here is handed to every holder created later; the one-argument
     * constructor leaves it to BaseDataAdapter.
     */
    public CommentAdapter(@NonNull RecyclerView recyclerView, ListenerInfo<CommentItem> info) {
        super(recyclerView, info);
    }

    public CommentAdapter(@NonNull RecyclerView recyclerView) {
        super(recyclerView);
    }

    @Override
    public CommentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_comment, parent, false);
        // getRecyclerView and getListenerInfo return what the constructor stored in the base
        // adapter, so all holders share them.
        return new CommentViewHolder(view, getRecyclerView(), getListenerInfo());
    }

    @Override
    public void onBindViewHolder(CommentViewHolder holder, int position) {

        CommentItem commentItem = getItem(position);
        // The author supplies nickname and avatar while the item supplies content and time, so
        // each item must carry a non-null author.
        MessageAuthor author = commentItem.getAuthor();

        holder.getNicknameTxt().setText(author.getNickname());
        holder.getContentTxt().setText(commentItem.getContent());
        holder.getCreateTimeTxt().setText(commentItem.getCreateTime());
        // Glide is keyed to the row's own context; ic_face shows until the avatar loads, and
        // dontAnimate avoids a fade on recycled rows.
        Glide.with(holder.itemView.getContext()).load(author.getAvatar())
                .placeholder(R.drawable.ic_face).dontAnimate().into(holder.getAvatarImg());
    }

    /**
     * Looks up the four row views once, in its constructor.
     */
    class CommentViewHolder extends BaseDataViewHolder<CommentItem> {

        private TextView contentTxt;
        private TextView nicknameTxt;
        private TextView createTimeTxt;
        private ImageView avatarImg;

        public CommentViewHolder(View itemView, RecyclerView recyclerView, ListenerInfo<CommentItem> info) {
            super(itemView, recyclerView, info);

            contentTxt = (TextView) itemView.findViewById(R.id.item_comment_content_txt);
            nicknameTxt = (TextView) itemView.findViewById(R.id.item_comment_nickname_txt);
            createTimeTxt = (TextView) itemView.findViewById(R.id.item_comment_create_time_txt);
            avatarImg = (ImageView) itemView.findViewById(R.id.item_comment_head_img);
        }

        public TextView getContentTxt() {
            return contentTxt;
        }

        public TextView getNicknameTxt() {
            return nicknameTxt;
        }

        public TextView getCreateTimeTxt() {
            return createTimeTxt;
        }

        public ImageView getAvatarImg() {
            return avatarImg;
        }
    }
}
