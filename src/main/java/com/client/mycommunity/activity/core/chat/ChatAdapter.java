/*
 * Renders a list of chat messages in a RecyclerView, choosing each row's layout from the message's
 * direction and body type packed into one view-type int. getItemViewType encodes that pair and
 * onCreateViewHolder inflates the matching layout. onBindViewHolder then fills the nickname,
 * avatar and text or image body through the onBind helpers. Images load through the shared Glide
 * RequestManager, and for a sent image a status callback on the message hides the progress
 * indicator once sending ends. The list passed in is kept by reference, so its owner must notify
 * the adapter after changing it.
 */
package com.client.mycommunity.activity.core.chat;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.annotation.IdRes;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.RequestManager;
import com.client.mycommunity.activity.core.R;
import com.client.mycommunity.activity.core.account.AccountManager;
import com.client.mycommunity.activity.core.account.User;
import com.easemob.EMCallBack;
import com.easemob.chat.EMMessage;
import com.easemob.chat.ImageMessageBody;
import com.easemob.chat.TextMessageBody;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.List;

public class ChatAdapter extends RecyclerView.Adapter<ChatAdapter.ChatViewHolder> {

    /**
     * Tint applied to each bubble background; the onBind helpers skip tinting when this is
     * transparent.
     */
    private static final int COLOR_ITEM = Color.WHITE;

    /**
     * Direction occupies bit 3 of the view type: SEND is 0 and RECEIVE is 8, so a direction
     * ordinal of 1 shifted left by MODE_DIRECT_SHIFT lands on RECEIVE.
     */
    private static final int SEND = 0;
    private static final int RECEIVE = 8;

    /**
     * Type codes fill the low bits, and onCreateViewHolder compares view types against them, so
     * each must equal the ordinal of the message type with the same name.
     */
    private static final int TXT = 0;
    private static final int IMAGE = 1;
    private static final int VIDEO = 2;
    private static final int LOCATION = 3;
    private static final int VOICE = 4;
    private static final int FILE = 5;
    private static final int CMD = 6;

    /**
     * Selects only the direction bit; all other bits carry the type ordinal, so type ordinals must
     * stay below 8 or their bit 3 would be lost.
     */
    private static final int FLAG_DIRECT_MASK = RECEIVE;
    private static final int MODE_DIRECT_SHIFT = 3;

    /**
     * Prefix for the image's transition name; onBindImg appends an underscore and the adapter
     * position.
     */
    public final static String TRANSITION_NAME_PHOTO = "transition_name_photo";

    /**
     * The owner's list, read on every bind and count; the adapter itself never adds or removes
     * rows.
     */
    private List<ChatMessage> dataset;
    private RequestManager requestManager;
    private ChatInfoCache chatInfoCache;
    /**
     * One listener for image clicks and for long clicks on text and images; a holder bound while
     * it is null gets no handlers from this adapter.
     */
    private onItemClickAndLongClickListener onClickListener;
    /**
     * When true, every row shows the sender's nickname taken from the message attributes.
     */
    private boolean isGroup;
    private User user;

    public ChatAdapter(List<ChatMessage> dataset, RequestManager requestManager, boolean isGroup) {
        this.chatInfoCache = new ChatInfoCache();
        this.dataset = dataset;
        this.requestManager = requestManager;
        this.isGroup = isGroup;
        this.user = AccountManager.get().getUser();
    }

    /**
     * Returns the row at pos, so pos must lie within the current list or List.get throws.
     */
    public ChatMessage getDataset(int pos){
        return dataset.get(pos);
    }

    /**
     * Since & binds tighter than |, this is ((direct << 3) & 8) | (type & ~8). Example: direction
     * ordinal 1 and type ordinal 1 give 8 | 1 = 9, which equals RECEIVE | IMAGE.
     */
    private int makeType(EMMessage.Direct direct, EMMessage.Type type) {
        return (direct.ordinal() << MODE_DIRECT_SHIFT) & FLAG_DIRECT_MASK | type.ordinal() & ~FLAG_DIRECT_MASK;
    }

    /**
     * Reverses the direction part of makeType: 9 & 8 = 8, and 8 shifted right by 3 gives index 1
     * of Direct.values().
     */
    private EMMessage.Direct getDirect(int flag) {
        int ordinal = flag & FLAG_DIRECT_MASK;
        EMMessage.Direct[] directs = EMMessage.Direct.values();
        return directs[ordinal >> MODE_DIRECT_SHIFT];
    }

    /**
     * Clears the direction bit and uses what remains as an index into Type.values(); a flag of 9
     * gives index 1.
     */
    private EMMessage.Type getType(int flag) {
        int ordinal = flag & ~FLAG_DIRECT_MASK;
        EMMessage.Type[] types = EMMessage.Type.values();
        return types[ordinal];
    }

    /**
     * The view type carries both direction and body type, so RecyclerView reuses a holder only for
     * a message of the same kind.
     */
    @Override
    public int getItemViewType(int position) {
        ChatMessage message = dataset.get(position);
        EMMessage emMessage = message.getMessage();
        EMMessage.Direct direct = emMessage.direct;
        EMMessage.Type type = emMessage.getType();
        return makeType(direct, type);
    }

    /**
     * Only text and image messages, sent or received, have a layout of their own. Any other type
     * gets the text layout of its direction, with nothing bound into its bubble.
     */
    @Override
    public ChatViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = null;
        switch (viewType) {
            case SEND | TXT:
                inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_send_txt_chat, parent, false);
                break;
            case SEND | IMAGE:
                inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_send_img_chat, parent, false);
                break;
            case RECEIVE | TXT:
                inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_receive_txt_chat, parent, false);
                break;
             case RECEIVE | IMAGE:
                inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_receive_img_chat, parent, false);
                break;
            default:
                inflate = LayoutInflater.from(parent.getContext()).inflate(getDirect(viewType) == EMMessage.Direct.SEND
                        ? R.layout.item_send_txt_chat : R.layout.item_receive_txt_chat, parent, false);
                break;
        }

        // The holder keeps the view type it was created for.
        ChatViewHolder chatViewHolder = new ChatViewHolder(inflate, viewType);
        return chatViewHolder;
    }

    /**
     * Binds the nickname, avatar, body and listeners in that order.
     */
    @Override
    public void onBindViewHolder(final ChatViewHolder holder, final int position) {
        ChatMessage chatMessage = dataset.get(position);
        EMMessage message = chatMessage.getMessage();
        // In a group the nickname comes from the sender attribute, empty when it is absent.
        // Otherwise the view is hidden and cleared so a recycled holder shows no stale name.
        if (isGroup) {
            holder.getNicknameTxt().setVisibility(View.VISIBLE);
            String nickname = ChatHelper.getNicknameFromMessageAttrs(message);
            holder.getNicknameTxt().setText(nickname);
        } else {
            holder.getNicknameTxt().setVisibility(View.GONE);
            holder.getNicknameTxt().setText(null);
        }
        // The avatar loads for every row, whatever its body type.
        onBindHead(holder, position, chatMessage);
        // Only TXT and IMAGE bodies are bound; for other types the views stay as the layout or an
        // earlier bind left them.
        switch (message.getType()) {
            case TXT:
                TextMessageBody textMessageBody = (TextMessageBody) message.getBody();
                onBindTxt(holder, position, textMessageBody);
                break;
            case IMAGE:
                ImageMessageBody messageBody = (ImageMessageBody) message.getBody();
                onBindImg(holder, position, message, messageBody);
                break;
        }

        // The handlers capture the position given at bind time, so a click reads whichever row was
        // at that index when the holder was bound.
        if (onClickListener != null) {
            // The null check covers layouts with no image view, where findViewById returned null.
            if(holder.getMessageImg()!= null){
                holder.getMessageImg().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onClickListener.onImageClick(dataset.get(position),holder);
                    }
                });
                holder.getMessageImg().setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        onClickListener.onLongClick(dataset.get(position),holder);
                        // Returning true consumes the long press, so no ordinary click follows it.
                        return true;
                    }
                });
            }
        }

        if (onClickListener != null) {
            // Text views get only a long-click handler; a plain tap on text does nothing here.
            if(holder.getMessageTxt()!= null){
                holder.getMessageTxt().setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        onClickListener.onLongClick(dataset.get(position),holder);
                        return true;
                    }
                });
            }
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return dataset == null ? 0 : dataset.size();
    }

    /**
     * Replaces any earlier listener; holders already bound keep the handlers set during their bind
     * until they are bound again.
     */
    public void setImageClickListner(onItemClickAndLongClickListener imageClickListner){
        onClickListener = imageClickListner;
    }

    /**
     * Both callbacks receive the row and its holder, so the receiver can reach that row's views.
     */
    public interface onItemClickAndLongClickListener{
        void onImageClick(ChatMessage chatMessage,ChatViewHolder chatHolder);
        void onLongClick(ChatMessage chatMessage,ChatViewHolder chatHolder);
    }

    /**
     * Looks up every known child by id once; any view that is absent from the inflated layout
     * stays null.
     */
    public class ChatViewHolder extends RecyclerView.ViewHolder {

        private int viewType;
        private TextView nicknameTxt;
        private TextView messageTxt;
        private ImageView messageImg;
        private  ImageView messageHead;
        private AVLoadingIndicatorView messageIndicator;

        /**
         * Every layout must contain the head view because it is dereferenced at once; the
         * placeholder head image shows until the avatar load in onBindHead replaces it.
         */
        public ChatViewHolder(View itemView, int viewType) {
            super(itemView);
            this.viewType = viewType;
            this.messageTxt = findView(R.id.item_chat_txt_message);
            this.messageImg = findView(R.id.item_chat_img_message);
            this.messageIndicator = findView(R.id.item_chat_indicator);
            this.messageHead = findView(R.id.item_chat_img_head);
            this.nicknameTxt = findView(R.id.item_chat_txt_nickname);
            this.messageHead.setImageResource(R.drawable.head);
        }

        /**
         * Unchecked cast: the assignment target decides T, and a mismatched view type throws
         * ClassCastException at that assignment.
         */
        public <T extends View> T findView(@IdRes int id) {
            return (T) (itemView.findViewById(id));
        }

        public AVLoadingIndicatorView getMessageIndicator() {
            return messageIndicator;
        }


        public TextView getMessageTxt() {
            return messageTxt;
        }

        public ImageView getMessageImg(){
            return messageImg;
        }

        public ImageView getMessageHead(){
            return messageHead;
        }
        public TextView getNicknameTxt() {
            return nicknameTxt;
        }
    }

    /**
     * Sets the body text, tints the bubble drawable the layout supplied and assigns it back as the
     * background.
     */
    private void onBindTxt(final ChatViewHolder holder, final int position, TextMessageBody textMessageBody) {
        holder.getMessageTxt().setText(textMessageBody.getMessage());
        if (COLOR_ITEM != Color.TRANSPARENT) {
            Drawable background = holder.getMessageTxt().getBackground();
            DrawableCompat.setTint(background, COLOR_ITEM);
            holder.getMessageTxt().setBackgroundDrawable(background);
        }
    }

    /**
     * Gives the image view a per-position transition name, e.g. transition_name_photo_3 at
     * position 3.
     */
    private void onBindImg(final ChatViewHolder holder, final int position, EMMessage emMessage, final ImageMessageBody imageMessageBody) {
        ViewCompat.setTransitionName(holder.getMessageImg(), TRANSITION_NAME_PHOTO + "_" + holder.getAdapterPosition());
        if (COLOR_ITEM != Color.TRANSPARENT) {
            Drawable background = holder.getMessageImg().getBackground();
            DrawableCompat.setTint(background, COLOR_ITEM);
            holder.getMessageImg().setBackgroundDrawable(background);
        }
        // A sent image is shown from its local file and watched for send status; a received one is
        // loaded from disk or from the network.
        if (EMMessage.Direct.SEND.equals(emMessage.direct)) {
            requestManager.load(imageMessageBody.getLocalUrl()).into(holder.getMessageImg());

            // This callback replaces any earlier one on the message and closes over this holder.
            emMessage.setMessageStatusCallback(new EMCallBack() {
                @Override
                public void onSuccess() {
                    // post runs the visibility change on the UI thread, where views may be
                    // touched, whatever thread reports the status.
                    holder.getMessageIndicator().post(new Runnable() {
                        @Override
                        public void run() {
                            holder.getMessageIndicator().setVisibility(View.GONE);
                        }
                    });
                }

                @Override
                public void onError(int i, String s) {
                    holder.getMessageIndicator().post(new Runnable() {
                        @Override
                        public void run() {
                            holder.getMessageIndicator().setVisibility(View.GONE);
                        }
                    });
                }

                // Progress is ignored; the indicator only switches between shown and hidden.
                @Override
                public void onProgress(int i, String s) {

                }
            });

            // A message already finished at bind time gets no further status events. Its indicator
            // is hidden now and the callback dropped. CREATE and INPROGRESS keep it shown, also on
            // a recycled holder whose indicator an earlier message hid.
            holder.getMessageIndicator().setVisibility(View.VISIBLE);
            switch (emMessage.status) {
                case CREATE:
                    break;
                case SUCCESS:
                case FAIL:
                    holder.getMessageIndicator().setVisibility(View.GONE);
                    emMessage.setMessageStatusCallback(null);
                    break;
                case INPROGRESS:
                    break;
            }
        } else {
            String path = null;
            boolean downloaded = imageMessageBody.downloaded;
            // Once the image is downloaded the local file is used, otherwise the remote URL.
            path = downloaded ? imageMessageBody.getLocalUrl() : imageMessageBody.getRemoteUrl();
            String thumbnailUrl = imageMessageBody.getThumbnailUrl();
            if (holder.getMessageImg() != null) {
                requestManager.load(path).into(holder.getMessageImg());
            }
        }
    }

    /**
     * The avatar comes from the attribute that ChatHelper.setMessageFromAttrs writes; a missing
     * attribute yields an empty string, which is passed to Glide as is.
     */
    private void onBindHead(ChatViewHolder holder, int position, ChatMessage chatMessage){
        EMMessage emMessage = chatMessage
                .getMessage();
        requestManager.load(ChatHelper.getAvatarFromMessageAttrs(emMessage)).into(holder.getMessageHead());
    }
}
