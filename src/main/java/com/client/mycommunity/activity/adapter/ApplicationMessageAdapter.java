/*
 * Shows application messages in a list, each row giving the sender's nickname, the message content
 * and the sender's avatar. Rows are inflated once per view holder and filled on each bind from the
 * item at that position in the BaseListAdapter's data. Avatars load through one Glide
 * RequestManager tied to the Activity given at construction.
 */
package com.client.mycommunity.activity.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.client.mycommunity.activity.R;
import com.client.mycommunity.activity.core.model.bean.ApplicationMessage;
import com.client.mycommunity.activity.ui.fragment.base.BaseListAdapter;

public class ApplicationMessageAdapter extends BaseListAdapter<ApplicationMessageAdapter.ApplicationMessageViewHolder, ApplicationMessage> {
    private RequestManager requestManager;

    public ApplicationMessageAdapter(Activity activity) {
        // Binding Glide to the Activity makes its requests follow that Activity's lifecycle.
        requestManager = Glide.with(activity);
    }

    @Override
    public ApplicationMessageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_application_message, parent, false);
        return new ApplicationMessageViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ApplicationMessageViewHolder holder, int position) {
        ApplicationMessage applicationMessage = getItem(position);

        // Every field is set on each bind because holders are recycled and would otherwise keep
        // the previous message's text.
        holder.getFromTxt().setText(applicationMessage.getNickname());
        holder.getContentTxt().setText(applicationMessage.getContent());
        // ic_face shows until the avatar loads, and dontAnimate keeps recycled rows from fading
        // between images.
        requestManager
                .load(applicationMessage.getAvatar())
                .placeholder(R.drawable.ic_face)
                .dontAnimate()
                .into(holder.avatarImg);
    }

    /**
     * Holds the three row views, found once per inflated item_application_message layout.
     */
    class ApplicationMessageViewHolder extends RecyclerView.ViewHolder {

        private TextView contentTxt;
        private TextView fromTxt;
        private ImageView avatarImg;

        public ApplicationMessageViewHolder(View itemView) {
            super(itemView);

            contentTxt = (TextView) itemView.findViewById(R.id.item_application_message_content_txt);
            fromTxt = (TextView) itemView.findViewById(R.id.item_application_message_from_txt);
            avatarImg = (ImageView) itemView.findViewById(R.id.item_application_message_avatar_img);
        }

        public TextView getContentTxt() {
            return contentTxt;
        }

        public TextView getFromTxt() {
            return fromTxt;
        }

        public ImageView getAvatarImg() {
            return avatarImg;
        }
    }
}
