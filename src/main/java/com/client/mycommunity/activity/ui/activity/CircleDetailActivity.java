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
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.client.mycommunity.activity.R;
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

import java.util.List;

import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

/**
 * One circle post (extra "id"): loads its detail, comment and like counts, sends a comment and
 * deletes the post. Changes are reported to CircleListFragment by local broadcast.
 */
public class CircleDetailActivity extends AppCompatActivity implements View.OnClickListener {

    public static final String EXTRA_ID = "id";
    private static final int MENU_DELETE = 1;
    /**
     * Comments and likes are counted from one large first page.
     */
    private static final int COUNT_PAGE_SIZE = 100;

    private CircleApi circleApi = HttpEngine.create(CircleApi.class);
    private String id;
    private User user;
    private TextView summaryTxt;
    private EditText commentEdit;
    private int commentCount = -1;
    private int likeCount = -1;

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
        summaryTxt = (TextView) findViewById(R.id.circle_detail_summary_txt);
        commentEdit = (EditText) findViewById(R.id.circle_detail_comment_edit);
        findViewById(R.id.circle_detail_send_btn).setOnClickListener(this);
        loadDetail();
        loadComments();
        loadLikes();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        menu.add(Menu.NONE, MENU_DELETE, Menu.NONE, R.string.circle_detail_activity_delete);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
            case MENU_DELETE:
                new AlertDialog.Builder(this)
                        .setMessage(R.string.circle_detail_activity_delete_confirm)
                        .setNegativeButton(android.R.string.cancel, null)
                        .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                deleteCircle();
                            }
                        }).show();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onClick(View v) {
        String content = commentEdit.getText().toString();
        if (TextUtils.isEmpty(content.trim())) {
            ToastUtil.showShort(this, getText(R.string.circle_detail_activity_empty_comment));
        } else {
            sendComment(content);
        }
    }

    private void loadDetail() {
        circleApi.getCircleDetail(user.getPhone(), user.getToken(), id).enqueue(new ResultCallback<CircleDetail>() {
            @Override
            void onSuccess(CircleDetail data) {
            }
        });
    }

    private void loadComments() {
        circleApi.getComments(user.getPhone(), user.getToken(), id, 1, COUNT_PAGE_SIZE)
                .enqueue(new ResultCallback<List<CircleComment>>() {
                    @Override
                    void onSuccess(List<CircleComment> data) {
                        commentCount = data == null ? 0 : data.size();
                        updateSummary();
                    }
                });
    }

    private void loadLikes() {
        circleApi.getLikes(user.getPhone(), user.getToken(), id, 1, COUNT_PAGE_SIZE)
                .enqueue(new ResultCallback<List<CircleLikeUser>>() {
                    @Override
                    void onSuccess(List<CircleLikeUser> data) {
                        likeCount = data == null ? 0 : data.size();
                        updateSummary();
                    }
                });
    }

    private void updateSummary() {
        // A count not loaded yet is shown as 0.
        summaryTxt.setText(getString(R.string.circle_detail_activity_summary,
                Math.max(commentCount, 0), Math.max(likeCount, 0)));
    }

    private void sendComment(String content) {
        // to_uid is empty: the comment answers the post, not another user.
        circleApi.sendComment(user.getAccountId(), user.getToken(), id, "", content)
                .enqueue(new ResultCallback<Void>() {
                    @Override
                    void onSuccess(Void data) {
                        commentEdit.setText("");
                        ToastUtil.showShort(CircleDetailActivity.this, getText(R.string.circle_detail_activity_comment_sent));
                        // The list adds the offset to the post's comment count.
                        Intent intent = new Intent(CircleListFragment.ACTION_UPDATE);
                        intent.putExtra("type", CircleListFragment.EXTRA_TYPE_CHANED);
                        intent.putExtra("id", id);
                        intent.putExtra("offset", 1);
                        LocalBroadcastManager.getInstance(CircleDetailActivity.this).sendBroadcast(intent);
                        loadComments();
                    }
                });
    }

    private void deleteCircle() {
        circleApi.deleteCircle(String.valueOf(user.getAccountId()), user.getToken(), id)
                .enqueue(new ResultCallback<Void>() {
                    @Override
                    void onSuccess(Void data) {
                        Intent intent = new Intent(CircleListFragment.ACTION_UPDATE);
                        intent.putExtra("type", CircleListFragment.EXTRA_TYPE_DELETE);
                        intent.putExtra("id", id);
                        LocalBroadcastManager.getInstance(CircleDetailActivity.this).sendBroadcast(intent);
                        finish();
                    }
                });
    }

    /**
     * Calls onSuccess for a success code; otherwise shows the server message or a generic error.
     */
    abstract class ResultCallback<T> implements Callback<Result<T>> {
        abstract void onSuccess(T data);

        @Override
        public void onResponse(Response<Result<T>> response, Retrofit retrofit) {
            Result<T> result = response.body();
            if (result == null) {
                ToastUtil.showShort(CircleDetailActivity.this, getText(R.string.error_response));
            } else if (ResultCodeUtil.parseStateCode(result.getCode())) {
                onSuccess(result.getData());
            } else if (!TextUtils.isEmpty(result.getMessage())) {
                ToastUtil.showShort(CircleDetailActivity.this, result.getMessage());
            }
        }

        @Override
        public void onFailure(Throwable t) {
            ToastUtil.showShort(CircleDetailActivity.this, getText(R.string.error_response));
        }
    }
}
