/*
 * Shows conversations as rows with a name, an icon and the last message, and passes row clicks to
 * the adapter's item click listener together with the clicked conversation. Names not available
 * locally arrive later. A group conversation fetches its group on a background thread, stores it,
 * then posts the name to the row's view. A single conversation loads through loadConversation and
 * fills in its name and avatar in the callback. Because holders are recycled while loads are in
 * flight, shows checks the holder still displays that conversation before a late result is
 * applied.
 */
package com.client.mycommunity.activity.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.RequestManager;
import com.client.mycommunity.activity.R;
import com.client.mycommunity.activity.adapter.base.DataAdapter;
import com.client.mycommunity.activity.core.model.bean.Conversation;
import com.easemob.chat.EMGroup;
import com.easemob.chat.EMGroupManager;
import com.easemob.exceptions.EaseMobException;

import java.util.List;

public class ConversationAdapter extends DataAdapter<ConversationAdapter.CommunicationViewHolder,Conversation> {

    private static final int CLOSE_SIZE = 2;

    /**
     * Glide request manager supplied by the caller; every avatar load in this adapter goes through
     * it.
     */
    private RequestManager requestManager;

    public ConversationAdapter(RequestManager requestManager, List<Conversation> data) {
        super(data);
        this.requestManager = requestManager;
    }

    @Override
    public CommunicationViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_communication, parent, false);
        CommunicationViewHolder viewHolder = new CommunicationViewHolder(view);
        // The listener is read once, when the holder is created; holders made earlier keep the
        // listener they were given.
        viewHolder.setOnItemClickListener(getOnItemClickListener());
        return viewHolder;
    }


    public class CommunicationViewHolder extends RecyclerView.ViewHolder {

        private onItemClickListener<CommunicationViewHolder, Conversation> onItemClickListener;

        private TextView tvName;
        private ImageView imgIcon;
        private TextView tvMessage;

        public CommunicationViewHolder(View itemView) {
            super(itemView);
            tvName = (TextView) itemView.findViewById(R.id.item_communication_txt_name);
            tvMessage = (TextView) itemView.findViewById(R.id.item_communication_txt_message);
            imgIcon = (ImageView) itemView.findViewById(R.id.item_communication_img_head);
        }

        public void setOnItemClickListener(final onItemClickListener<CommunicationViewHolder, Conversation> onItemClickListener) {
            this.onItemClickListener = onItemClickListener;
            if (onItemClickListener != null) {
                // The ripple is added only when the layout set no background, so an existing
                // background is kept while clickable rows still get touch feedback.
                if (itemView.getBackground() == null) {
                    itemView.setBackgroundResource(R.drawable.clickable_ripple);
                }
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int position = getAdapterPosition();
                        // A row being removed, or not laid out since a refresh, has no conversation.
                        if (position == RecyclerView.NO_POSITION) return;
                        onItemClickListener.onItemClick(CommunicationViewHolder.this, getItem(position), position);
                    }
                });
            }
        }

        public TextView getTvName() {
            return tvName;
        }

        public ImageView getImgIcon() {
            return imgIcon;
        }

        public TextView getTvMessage() {
            return tvMessage;
        }
    }

    @Override
    public void onBindViewHolder(final CommunicationViewHolder holder, int position) {
        final Conversation conversation = getItem(position);

        if (conversation.isGroup()) {
            // Group rows always get the fixed group icon; only their name depends on loading.
            holder.getImgIcon().setImageResource(R.drawable.comment);
            if (!conversation.isExistLocal()) {
                // The fetch runs on a new thread so binding returns at once. A thread is started
                // on every bind of a group that is not local, so scrolling the same row back into
                // view can start another fetch.
                new Thread() {
                    @Override
                    public void run() {
                        try {
                            EMGroup group = EMGroupManager.getInstance().getGroupFromServer(conversation.getConversation().getUserName());
                            EMGroupManager.getInstance().createOrUpdateLocalGroup(group);
                            conversation.setData(group);
                        } catch (EaseMobException e) {
                            e.printStackTrace();
                        }

                        // This is posted even when the fetch failed, so the row then shows
                        // whatever nickname the conversation already yields; a row rebound
                        // meanwhile to another conversation keeps its own name.
                        holder.getTvName().post(new Runnable() {
                            @Override
                            public void run() {
                                if (shows(holder, conversation))
                                    holder.getTvName().setText(conversation.getNickname());
                            }
                        });
                    }
                }.start();

            } else {
                // A group already known locally is named at once, with no fetch.
                holder.getTvName().setText(conversation.getNickname());
            }
        } else {
            if (conversation.isExistLocal()) {
                // Local single conversations get name and avatar straight away, with the
                // placeholder face shown until Glide finishes and no fade animation.
                holder.getTvName().setText(conversation.getNickname());
                requestManager.load(conversation.getAvatar()).placeholder(R.drawable.ic_face).dontAnimate().into(holder.getImgIcon());
            } else {
                conversation.loadConversation(new Conversation.onConversationLoadCallback() {
                    @Override
                    public void onLoaded(Conversation conversation) {
                        // The callback's conversation is compared with the holder's current item;
                        // if the row now shows another conversation, the late name and avatar are
                        // dropped.
                        if (!shows(holder, conversation)) return;
                        holder.getTvName().setText(conversation.getNickname());
                        requestManager.load(conversation.getAvatar()).placeholder(R.drawable.ic_face).dontAnimate().into(holder.getImgIcon());
                    }
                });
            }
        }

        // The last message is set synchronously in every branch, so it is correct even while the
        // name is still loading.
        holder.getTvMessage().setText(conversation.getLastMessage());
    }

    /** Whether the holder is still bound to the conversation, for a name that arrives late. */
    private boolean shows(CommunicationViewHolder holder, Conversation conversation) {
        // Compares by identity, not equals. A holder bound to conversation A at position 3 and
        // then recycled to B at position 7 gives getItem(7) == B, not A, so the result is false. A
        // holder with no adapter position also gives false.
        int position = holder.getAdapterPosition();
        return position != RecyclerView.NO_POSITION && getItem(position) == conversation;
    }
}
