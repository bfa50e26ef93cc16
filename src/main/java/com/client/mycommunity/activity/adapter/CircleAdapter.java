/*
 * Shows neighbourhood circle posts in a RecyclerView, each row with author, time, text, like
 * count, comment count and an image grid. onBindViewHolder fills a row and stores in view tags
 * what the shared click listeners need: the post id for opening the detail screen, the Circle for
 * sharing, and the position for liking. The like listener changes the item at once, sends a
 * thumbUp call through CircleApi, and reverses the change if the call fails or returns a
 * non-success response. Taps in the image grid open ImagePreviewActivity on the tapped image with
 * the post's full image list.
 */
package com.client.mycommunity.activity.adapter;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.onekeyshare.OnekeyShare;

import com.bumptech.glide.Glide;
import com.client.mycommunity.activity.R;
import com.client.mycommunity.activity.adapter.base.BaseDataViewHolder;
import com.client.mycommunity.activity.core.account.AccountManager;
import com.client.mycommunity.activity.core.account.User;
import com.client.mycommunity.activity.core.model.api.CircleApi;
import com.client.mycommunity.activity.core.model.bean.Circle;
import com.client.mycommunity.activity.core.model.bean.Result;
import com.client.mycommunity.activity.core.model.http.HttpEngine;
import com.client.mycommunity.activity.ui.activity.CircleDetailActivity;
import com.client.mycommunity.activity.ui.activity.ImagePreviewActivity;
import com.client.mycommunity.activity.ui.activity.base.BaseDataAdapter;
import com.client.mycommunity.activity.ui.activity.base.ListenerInfo;

import java.util.ArrayList;

import retrofit.Call;
import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

/**
 * One instance of each listener serves all rows; the tag set during binding tells which row was
 * clicked.
 */
public class CircleAdapter extends BaseDataAdapter<Circle, CircleAdapter.Holder> implements AdapterView.OnItemClickListener {

    /**
     * 开始主题详细mainListener
     */
    View.OnClickListener startDetailListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The tag is the post id String set on the comment and main views in onBindViewHolder.
            Intent intent = new Intent(getRecyclerView().getContext(), CircleDetailActivity.class);
            intent.putExtra("id", (String) v.getTag());
            getRecyclerView().getContext().startActivity(intent);
        }
    };

    /**
     * 分享功能mainListener
     */
    View.OnClickListener shareListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The tag holds the whole Circle, set on the share view during binding.
            Circle circle = (Circle) v.getTag();
            OnekeyShare share = new OnekeyShare();
            String title = "分享自" + circle.getNicename() + "的邻友圈";
            String content = circle.getContent();
            share.setTitle(title);
            share.setText(content);
            share.show(v.getContext().getApplicationContext());
        }
    };

    /**
     * 点赞mainListener
     */
    private View.OnClickListener likeListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The tag is the adapter position set during binding; the item is read at that
            // position when the click happens.
            final int position = (Integer) v.getTag();
            // 邻友圈点赞
            User user = AccountManager.get().getUser();
            final Circle circle = getItem(position);
            // Built before the local change, so the request carries only the post id and not the
            // new like state.
            Call<Result<Void>> call = api.thumbUp(user.getAccountId(), user.getToken(), circle.getId());
            // 先直接设置成反值，当服务器请求回来后再还原值
            circle.setIs_like_by_owner(!circle.is_like_by_owner());
            // The count follows the new flag: not liked with 10 likes becomes liked with 11; the
            // reverse case goes down to 9.
            circle.setLike(circle.getLike() + (circle.is_like_by_owner() ? 1 : -1));
            // Refreshes the row so the new count and thumb drawable show before the server
            // replies.
            notifyItemChanged(position);
            call.enqueue(new Callback<Result<Void>>() {
                @Override
                public void onResponse(Response<Result<Void>> response, Retrofit retrofit) {
                    // Only an HTTP-level non-success reverts here; a successful response leaves
                    // the local change in place.
                    if (!response.isSuccess()) {
                        Toast.makeText(getRecyclerView().getContext(), "点赞失败." + response.message(), Toast.LENGTH_SHORT).show();
                        // Flips the flag back, then the count moves one step the other way: liked
                        // with 11 returns to not liked with 10.
                        circle.setIs_like_by_owner(!circle.is_like_by_owner() ? true : false);
                        circle.setLike(circle.getLike() + (circle.is_like_by_owner() ? 1 : -1));
                        notifyItemChanged(position);
                    }
                }

                @Override
                public void onFailure(Throwable t) {
                    Toast.makeText(getRecyclerView().getContext(), "点赞失败." + t.getMessage(), Toast.LENGTH_SHORT).show();
                    // The same rollback as for a non-success response, run when the request itself
                    // fails.
                    circle.setIs_like_by_owner(!circle.is_like_by_owner());
                    circle.setLike(circle.getLike() + (circle.is_like_by_owner() ? 1 : -1));
                    notifyItemChanged(position);
                }
            });
        }
    };
    /**
     * Declared after the listeners but read only inside onClick, by which time construction has
     * finished.
     */
    private CircleApi api = HttpEngine.create(CircleApi.class);

    public CircleAdapter(@NonNull RecyclerView recyclerView) {
        super(recyclerView);
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_circle, parent, false);
        // recyclerView and listenerInfo are fields inherited from BaseDataAdapter, so each holder
        // gets the adapter's own list and listener setup.
        return new Holder(view, recyclerView, listenerInfo);
    }

    @Override
    public void onBindViewHolder(Holder holder, final int position) {
        final Circle circle = getItem(position);
        // This one view shows both the like count and the thumb drawable.
        TextView ownLiked = holder.getLike();
        // bind data
        holder.getComment().setText(Integer.toString(circle.getComment_nums()));
        holder.getContent().setText(circle.getContent());
        holder.getCreatedTime().setText(circle.getCreatetime());
        holder.getUserName().setText(circle.getNicename());
        Glide.with(getRecyclerView().getContext()).load(circle.getAvatar()).into(holder.getAvatar());

        /* ownLiked & circle.is_like_by_user */
        ownLiked.setText(Integer.toString(circle.getLike()));
        if (circle.is_like_by_owner()) {
            // setCompoundDrawables draws nothing unless bounds are set, so the intrinsic size is
            // applied first; red marks a post the current user liked, and black is used otherwise.
            Drawable drawable = getRecyclerView().getContext().getResources().getDrawable(R.drawable.thumb_red);
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            ownLiked.setCompoundDrawables(drawable, null, null, null);
        } else {
            Drawable drawable = getRecyclerView().getContext().getResources().getDrawable(R.drawable.thumb_black);
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            ownLiked.setCompoundDrawables(drawable, null, null, null);
        }
        // The tag is reset on every bind because recycled holders change position; likeListener
        // reads it back as an Integer.
        ownLiked.setOnClickListener(likeListener);
        ownLiked.setTag(position);

        /* bind imgs */
        GridView imgs = holder.getImgs();
        // A new ShowGridImageAdapter is made on each bind from this post's URLs.
        imgs.setAdapter(new ShowGridImageAdapter(getRecyclerView().getContext(), circle.getUrls()));

        /* detail & share listeners */
        holder.getComment().setTag(circle.getId());
        holder.getMain().setTag(circle.getId());
        holder.getShareView().setTag(circle);
        holder.getComment().setOnClickListener(startDetailListener);
        holder.getMain().setOnClickListener(startDetailListener);
        holder.getShareView().setOnClickListener(shareListener);

        // The adapter itself handles grid taps; onItemClick reads the URLs back from the grid's
        // own adapter.
        imgs.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // 启动imgView
        Intent intent = new Intent(getRecyclerView().getContext(), ImagePreviewActivity.class);
        // The cast to ArrayList lets the list go into the Intent as a Serializable extra; current
        // is the tapped cell index and canDelete is passed as false.
        intent.putExtra("images", (ArrayList) ((ShowGridImageAdapter) parent.getAdapter()).getData());
        intent.putExtra("current", position);
        intent.putExtra("canDelete", false);
        getRecyclerView().getContext().startActivity(intent);
    }

    /**
     * 根据id获取点赞/取消点赞的position
     *
     * @param circleId
     * @return position in data.-1 while can't find.
     */
    public int getPositionById(String circleId) {
        // Linear scan from index 0 that returns the first item whose id equals circleId, or -1
        // when none does; each item's id must be non-null, since equals is called on it.
        int count = getItemCount();
        for (int i = 0; i < count; i++) {
            Circle item = getItem(i);
            if (item.getId().equals(circleId)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Holds the row views found once per inflated item_circle layout; onBindViewHolder reads them
     * only through the getters.
     */
    class Holder extends BaseDataViewHolder<Circle> {

        private ImageView avatar;
        private TextView userName;
        private TextView content;
        private TextView like;
        private TextView createdTime;
        private GridView imgs;
        /* use main to paly onclick action to arrive detail activity. */
        private View main;
        private TextView comment;
        private View shareView;

        public Holder(View itemView, RecyclerView recyclerView, ListenerInfo listenerInfo) {
            super(itemView, recyclerView, listenerInfo);
            this.main = itemView.findViewById(R.id.item_circle_main);
            this.userName = (TextView) itemView.findViewById(R.id.item_circle_userName);
            this.createdTime = (TextView) itemView.findViewById(R.id.item_circle_time);
            this.content = (TextView) itemView.findViewById(R.id.item_circle_content);
            this.like = (TextView) itemView.findViewById(R.id.item_circle_thumb);
            this.imgs = (GridView) itemView.findViewById(R.id.item_circle_imgs);
            this.avatar = (ImageView) itemView.findViewById(R.id.item_circle_avatar);
            this.comment = (TextView) itemView.findViewById(R.id.item_circle_comment);
            this.shareView = itemView.findViewById(R.id.item_circle_share);
        }

        public ImageView getAvatar() {
            return avatar;
        }

        public void setAvatar(ImageView avatar) {
            this.avatar = avatar;
        }

        public TextView getUserName() {
            return userName;
        }

        public void setUserName(TextView userName) {
            this.userName = userName;
        }

        public TextView getContent() {
            return content;
        }

        public void setContent(TextView content) {
            this.content = content;
        }

        public TextView getCreatedTime() {
            return createdTime;
        }

        public void setCreatedTime(TextView createdTime) {
            this.createdTime = createdTime;
        }



        public TextView getLike() {
            return like;
        }

        public void setLike(TextView like) {
            this.like = like;
        }

        public GridView getImgs() {
            return imgs;
        }

        public void setImgs(GridView imgs) {
            this.imgs = imgs;
        }

        public View getMain() {
            return main;
        }

        public void setMain(View main) {
            this.main = main;
        }

        public TextView getComment() {
            return comment;
        }

        public void setComment(TextView comment) {
            this.comment = comment;
        }

        public View getShareView() {
            return shareView;
        }
    }
}
