/*
 * Binds forum topics to RecyclerView rows, showing the title, the creation time, the HTML content
 * and the author's name and avatar. BaseDataAdapter holds the items and the RecyclerView. Each
 * TopicViewHolder receives that RecyclerView and the adapter's ListenerInfo when it is created.
 * One constructor takes a listener and the other does not. Rows without an author get a
 * placeholder name and the default face instead of a network load.
 */
package com.client.mycommunity.activity.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.client.mycommunity.activity.R;
import com.client.mycommunity.activity.adapter.base.BaseDataViewHolder;
import com.client.mycommunity.activity.core.model.bean.MessageAuthor;
import com.client.mycommunity.activity.core.model.bean.TopicItem;
import com.client.mycommunity.activity.ui.activity.base.BaseDataAdapter;
import com.client.mycommunity.activity.ui.activity.base.ListenerInfo;

public class TopicListAdapter extends BaseDataAdapter<TopicItem, TopicListAdapter.TopicViewHolder> {

    public TopicListAdapter(@NonNull RecyclerView recyclerView, ListenerInfo<TopicItem> listener) {
        super(recyclerView, listener);
    }

    public TopicListAdapter(@NonNull RecyclerView recyclerView) {
        super(recyclerView);
    }

    @Override
    public TopicViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_topic, parent, false);
        // Each new holder is given the adapter's RecyclerView and its current listener info, which
        // its BaseDataViewHolder constructor takes in.
        return new TopicViewHolder(view, recyclerView, getListenerInfo());
    }

    @Override
    public void onBindViewHolder(TopicViewHolder holder, int position) {
        TopicItem topicItem = getItem(position);
        MessageAuthor author = topicItem.getAuthor();

        holder.getTitleTxt().setText(topicItem.getTitle());
        holder.getCreateTimtTxt().setText(topicItem.getCreateTime());
        // The content is stored as HTML and converted into styled text here, so markup tags are
        // rendered rather than shown literally.
        holder.getContentTxt().setText(Html.fromHtml(topicItem.getContent()));
        // The avatar loads only when an author is present. Without one, the default face replaces
        // whatever a recycled row last showed or was still loading.
        if (author == null) {
            holder.getFromTxt().setText(R.string.item_topic_unknown);
            Glide.clear(holder.getAvatatImg());
            holder.getAvatatImg().setImageResource(R.drawable.ic_face);
        } else {
            // The nickname is written on every bind, so a recycled row never keeps the previous
            // author's name.
            holder.getFromTxt().setText(author.getNickname());

            // The default face covers three cases: while the image loads, when the avatar value is
            // null, and when loading fails. centerCrop scales the image to fill the view and trims
            // the overflow.
            Glide.with(holder.itemView.getContext())
                    .load(author.getAvatar())
                    .centerCrop()
                    .placeholder(R.drawable.ic_face)
                    .fallback(R.drawable.ic_face)
                    .crossFade()
                    .error(R.drawable.ic_face)
                    .dontAnimate()
                    .into(holder.getAvatatImg());
        }
    }

    /**
     * The class is static, so holders keep no reference to the adapter; everything they need
     * arrives through the constructor.
     */
    public static class TopicViewHolder extends BaseDataViewHolder<TopicItem> {
        private TextView titleTxt;
        private TextView createTimtTxt;
        private TextView fromTxt;
        private TextView contentTxt;
        private ImageView avatatImg;

        public TopicViewHolder(View itemView, RecyclerView recyclerView, ListenerInfo<TopicItem> listener) {
            super(itemView, recyclerView, listener);

            // Views are looked up once here, and the getters only return these cached references.
            titleTxt = (TextView) itemView.findViewById(R.id.item_topic_title);
            createTimtTxt = (TextView) itemView.findViewById(R.id.item_topic_create_time);
            fromTxt = (TextView) itemView.findViewById(R.id.item_topic_from);
            contentTxt = (TextView) itemView.findViewById(R.id.item_topic_content_txt);
            avatatImg = (ImageView) itemView.findViewById(R.id.item_topic_avatar);
        }

        public TextView getTitleTxt() {
            return titleTxt;
        }

        public TextView getCreateTimtTxt() {
            return createTimtTxt;
        }

        public TextView getFromTxt() {
            return fromTxt;
        }

        public TextView getContentTxt() {
            return contentTxt;
        }

        public ImageView getAvatatImg() {
            return avatatImg;
        }
    }
}
