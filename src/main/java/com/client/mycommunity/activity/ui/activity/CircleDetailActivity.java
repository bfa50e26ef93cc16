/*
 * Loads one circle post through CircleApi using the signed-in user's phone and token. The post and
 * its likers fill a list header, and the comments fill the list body. onCreate starts three
 * requests together, and each one fills only its own views when it succeeds. The delete menu item
 * appears only once the post's details have arrived and show the user as the author. Comment
 * counts are updated both here and in the circle list. Every response goes through ResultCallback,
 * which runs the success path only for a success code.
 */
package com.client.mycommunity.activity.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.client.mycommunity.activity.R;
import com.client.mycommunity.activity.adapter.ShowGridImageAdapter;
import com.client.mycommunity.activity.core.account.AccountManager;
import com.client.mycommunity.activity.core.account.User;
import com.client.mycommunity.activity.core.model.api.CircleApi;
import com.client.mycommunity.activity.core.model.bean.CircleComment;
import com.client.mycommunity.activity.core.model.bean.CircleDetail;
import com.client.mycommunity.activity.core.model.bean.CircleLikeUser;
import com.client.mycommunity.activity.core.model.bean.Result;
import com.client.mycommunity.activity.core.model.http.HttpEngine;
import com.client.mycommunity.activity.core.utils.ResultCodeUtil;
import com.client.mycommunity.activity.core.utils.ToastUtil;
import com.client.mycommunity.activity.ui.fragment.CircleListFragment;

import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

/**
 * One circle post (extra "id"): the post, who liked it and its comments, newest first and a page at
 * a time. The user can comment, delete own comments and delete the post if it is their own. Changes
 * are reported to CircleListFragment by local broadcast.
 */
public class CircleDetailActivity extends AppCompatActivity implements View.OnClickListener {

    public static final String EXTRA_ID = "id";
    /**
     * Menu item id for deleting the post; onCreateOptionsMenu adds it only for the author.
     */
    private static final int MENU_DELETE = 1;
    /**
     * A page that comes back with exactly this many comments is taken to mean more may follow.
     */
    private static final int COMMENT_PAGE_SIZE = 20;
    /**
     * Likers are shown from one large first page.
     */
    private static final int LIKER_PAGE_SIZE = 100;

    private CircleApi circleApi = HttpEngine.create(CircleApi.class);
    private String id;
    private User user;
    private View header;
    private TextView moreTxt;
    private EditText commentEdit;
    private CommentAdapter commentAdapter = new CommentAdapter();
    private List<CircleComment> comments = new ArrayList<>();
    /**
     * Page requested when "more" is tapped. Every successful load sets it to the page after the
     * one loaded, so reloading page 1 sets it back to 2.
     */
    private int nextCommentPage = 1;
    /**
     * Null until loadDetail succeeds. The options menu and the summary read it, and
     * commentCountChanged skips the local count while it is null.
     */
    private CircleDetail detail;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        id = getIntent().getStringExtra(EXTRA_ID);
        user = AccountManager.get().getUser();
        setContentView(R.layout.activity_circle_detail);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle(R.string.circle_detail_activity_title);

        ListView list = (ListView) findViewById(R.id.circle_detail_list);
        header = getLayoutInflater().inflate(R.layout.head_circle_detail, list, false);
        moreTxt = new TextView(this);
        moreTxt.setText(R.string.circle_detail_activity_more_comments);
        moreTxt.setGravity(Gravity.CENTER);
        moreTxt.setPadding(0, 32, 0, 32);
        moreTxt.setVisibility(View.GONE);
        moreTxt.setOnClickListener(this);
        // Header and footer are added before setAdapter, which ListView requires before API 19.
        // Both are passed as not selectable, so taps on them are not list item clicks; moreTxt
        // handles its own click.
        list.addHeaderView(header, null, false);
        list.addFooterView(moreTxt, null, false);
        list.setAdapter(commentAdapter);

        commentEdit = (EditText) findViewById(R.id.circle_detail_comment_edit);
        findViewById(R.id.circle_detail_send_btn).setOnClickListener(this);
        // The three requests run independently and may answer in any order, which is why each
        // callback touches only its own views.
        loadDetail();
        loadComments(1);
        loadLikes();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Only the author of the post may delete it.
        if (detail != null && TextUtils.equals(detail.getUid(), String.valueOf(user.getAccountId()))) {
            menu.add(Menu.NONE, MENU_DELETE, Menu.NONE, R.string.circle_detail_activity_delete);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
            case MENU_DELETE:
                confirm(R.string.circle_detail_activity_delete_confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        deleteCircle();
                    }
                });
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onClick(View v) {
        // Only moreTxt and the send button use this listener, so any other view is treated as the
        // send button.
        if (v == moreTxt) {
            loadComments(nextCommentPage);
            return;
        }
        String content = commentEdit.getText().toString();
        // Whitespace-only text is rejected, but the text that is sent is the untrimmed input.
        if (TextUtils.isEmpty(content.trim())) {
            ToastUtil.showShort(this, getText(R.string.circle_detail_activity_empty_comment));
        } else {
            sendComment(content);
        }
    }

    private void confirm(int message, DialogInterface.OnClickListener onOk) {
        new AlertDialog.Builder(this)
                .setMessage(message)
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(android.R.string.ok, onOk)
                .show();
    }

    private void loadDetail() {
        circleApi.getCircleDetail(user.getPhone(), user.getToken(), id).enqueue(new ResultCallback<CircleDetail>() {
            @Override
            void onSuccess(CircleDetail data) {
                detail = data;
                ((TextView) header.findViewById(R.id.circle_detail_name_txt)).setText(data.getNicename());
                ((TextView) header.findViewById(R.id.circle_detail_time_txt)).setText(data.getCreatetime());
                ((TextView) header.findViewById(R.id.circle_detail_content_txt)).setText(data.getContent());
                ((GridView) header.findViewById(R.id.circle_detail_imgs)).setAdapter(
                        new ShowGridImageAdapter(CircleDetailActivity.this, data.getUrls()));
                updateSummary();
                // Rebuilds the menu now that detail is known, so the author sees the delete item.
                invalidateOptionsMenu();
            }
        });
    }

    /**
     * Page 1 replaces the loaded comments, a later page adds to them. "More" shows while the last
     * page came back full.
     */
    private void loadComments(final int page) {
        circleApi.getComments(user.getPhone(), user.getToken(), id, page, COMMENT_PAGE_SIZE)
                .enqueue(new ResultCallback<List<CircleComment>>() {
                    @Override
                    void onSuccess(List<CircleComment> data) {
                        // A reload of page 1, for example after sending a comment, drops the old
                        // rows first so they are not listed twice.
                        if (page == 1) {
                            comments.clear();
                        }
                        if (data != null) {
                            comments.addAll(data);
                        }
                        nextCommentPage = page + 1;
                        // Example: page 1 returning 20 comments shows "more" and sets the next
                        // page to 2; page 2 returning 7 hides it again. A null list counts as an
                        // empty page.
                        moreTxt.setVisibility(data != null && data.size() == COMMENT_PAGE_SIZE ? View.VISIBLE : View.GONE);
                        commentAdapter.notifyDataSetChanged();
                    }
                });
    }

    private void loadLikes() {
        circleApi.getLikes(user.getPhone(), user.getToken(), id, 1, LIKER_PAGE_SIZE)
                .enqueue(new ResultCallback<List<CircleLikeUser>>() {
                    @Override
                    void onSuccess(List<CircleLikeUser> data) {
                        // With no likers the likes text keeps the visibility it has in the layout.
                        if (data == null || data.isEmpty()) {
                            return;
                        }
                        StringBuilder names = new StringBuilder();
                        for (CircleLikeUser liker : data) {
                            // Names are joined with the ideographic comma, so likers A and B give
                            // "A、B", which the string resource then wraps.
                            names.append(names.length() > 0 ? "、" : "").append(liker.getNicename());
                        }
                        TextView likesTxt = (TextView) header.findViewById(R.id.circle_detail_likes_txt);
                        likesTxt.setText(getString(R.string.circle_detail_activity_likers, names));
                        likesTxt.setVisibility(View.VISIBLE);
                    }
                });
    }

    /**
     * Needs a non-null detail; both callers make sure of that.
     */
    private void updateSummary() {
        ((TextView) header.findViewById(R.id.circle_detail_summary_txt)).setText(getString(
                R.string.circle_detail_activity_summary, detail.getComment_nums(), detail.getLike()));
    }

    /**
     * Tells the list to add offset to this post's comment count.
     */
    private void commentCountChanged(int offset) {
        // Without detail the local summary cannot change, but the list is still told about the
        // change.
        if (detail != null) {
            detail.setComment_nums(detail.getComment_nums() + offset);
            updateSummary();
        }
        // CircleListFragment reads the type, id and offset extras to adjust this post's comment
        // count.
        Intent intent = new Intent(CircleListFragment.ACTION_UPDATE);
        intent.putExtra("type", CircleListFragment.EXTRA_TYPE_CHANED);
        intent.putExtra("id", id);
        intent.putExtra("offset", offset);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    /**
     * Sends using the numeric account id, while the reads use the phone. On success it clears the
     * input, raises the count by one, and then reloads page 1.
     */
    private void sendComment(String content) {
        // to_uid is empty: the comment answers the post, not another user.
        circleApi.sendComment(user.getAccountId(), user.getToken(), id, "", content)
                .enqueue(new ResultCallback<Void>() {
                    @Override
                    void onSuccess(Void data) {
                        commentEdit.setText("");
                        ToastUtil.showShort(CircleDetailActivity.this, getText(R.string.circle_detail_activity_comment_sent));
                        commentCountChanged(1);
                        // The newest comment comes first, on page 1.
                        loadComments(1);
                    }
                });
    }

    private void deleteComment(final CircleComment comment) {
        circleApi.deleteComment(user.getAccountId(), user.getToken(), comment.getId())
                .enqueue(new ResultCallback<Void>() {
                    @Override
                    void onSuccess(Void data) {
                        // Removes the object this row was bound to, then lowers the count by one.
                        comments.remove(comment);
                        commentAdapter.notifyDataSetChanged();
                        commentCountChanged(-1);
                    }
                });
    }

    private void deleteCircle() {
        circleApi.deleteCircle(String.valueOf(user.getAccountId()), user.getToken(), id)
                .enqueue(new ResultCallback<Void>() {
                    @Override
                    void onSuccess(Void data) {
                        // The delete broadcast lets the circle list drop this post, and the
                        // activity then closes.
                        Intent intent = new Intent(CircleListFragment.ACTION_UPDATE);
                        intent.putExtra("type", CircleListFragment.EXTRA_TYPE_DELETE);
                        intent.putExtra("id", id);
                        LocalBroadcastManager.getInstance(CircleDetailActivity.this).sendBroadcast(intent);
                        finish();
                    }
                });
    }

    /**
     * Comment rows: name, content and time, with a delete link on the user's own comments.
     */
    class CommentAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return comments.size();
        }

        @Override
        public CircleComment getItem(int position) {
            return comments.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The server comment id serves as the item id.
            return getItem(position).getId();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = convertView != null ? convertView
                    : getLayoutInflater().inflate(R.layout.item_circle_detail_comment, parent, false);
            final CircleComment comment = getItem(position);
            ((TextView) view.findViewById(R.id.item_circle_detail_comment_name_txt)).setText(comment.getNicename());
            ((TextView) view.findViewById(R.id.item_circle_detail_comment_content_txt)).setText(comment.getContent());
            ((TextView) view.findViewById(R.id.item_circle_detail_comment_time_txt)).setText(comment.getCreatetime());
            View delete = view.findViewById(R.id.item_circle_detail_comment_delete_txt);
            // The delete link shows only when the comment's uid matches the account id as text.
            delete.setVisibility(TextUtils.equals(comment.getUid(), String.valueOf(user.getAccountId())) ? View.VISIBLE : View.GONE);
            // The listener is set on every bind because a recycled row view would otherwise keep
            // the listener of the comment it showed before.
            delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    confirm(R.string.circle_detail_activity_delete_comment_confirm, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            deleteComment(comment);
                        }
                    });
                }
            });
            return view;
        }
    }

    /**
     * Calls onSuccess for a success code; otherwise shows the server message or a generic error.
     */
    abstract class ResultCallback<T> implements Callback<Result<T>> {
        abstract void onSuccess(T data);

        @Override
        public void onResponse(Response<Result<T>> response, Retrofit retrofit) {
            Result<T> result = response.body();
            // A response with no parsed body shows the generic error toast.
            if (result == null) {
                ToastUtil.showShort(CircleDetailActivity.this, getText(R.string.error_response));
            } else if (ResultCodeUtil.parseStateCode(result.getCode())) {
                // The data passed to onSuccess can be null even for a success code.
                onSuccess(result.getData());
            } else if (!TextUtils.isEmpty(result.getMessage())) {
                ToastUtil.showShort(CircleDetailActivity.this, result.getMessage());
            }
        }

        @Override
        public void onFailure(Throwable t) {
            // Covers network or conversion failures, which have no Result to read.
            ToastUtil.showShort(CircleDetailActivity.this, getText(R.string.error_response));
        }
    }
}
