/*
 * Shows one discussion item's detail, its comment list and a reply bar, for either of two content
 * kinds chosen by a launch flag. On creation the activity binds three presenter fragments: one for
 * the detail, one for the comment list and one for sending a comment. The flag picks Topic or
 * Bouleuterion models for all three. A successful detail load reveals the hidden content and
 * requests the first comment page, and later pages load as the list scrolls. Tapping the message
 * box opens a separate reply screen; its result is copied back and, when flagged, sent at once.
 */
package com.client.mycommunity.activity.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.client.mycommunity.activity.R;
import com.client.mycommunity.activity.action.BouleuterionDetailCommentListModel;
import com.client.mycommunity.activity.action.BouleuterionDetailModel;
import com.client.mycommunity.activity.action.BouleuterionDetailSendCommentModel;
import com.client.mycommunity.activity.action.TopicDetailCommentListModel;
import com.client.mycommunity.activity.action.TopicDetailCommentListUserView;
import com.client.mycommunity.activity.action.TopicDetailModel;
import com.client.mycommunity.activity.action.TopicDetailSendCommentModel;
import com.client.mycommunity.activity.action.TopicDetailSendCommentUserView;
import com.client.mycommunity.activity.adapter.CommentAdapter;
import com.client.mycommunity.activity.adapter.base.recyclerview.LoadableScrollListener;
import com.client.mycommunity.activity.core.action.Model;
import com.client.mycommunity.activity.core.action.Parameter;
import com.client.mycommunity.activity.core.action.PresenterFragment;
import com.client.mycommunity.activity.core.action.UserView;
import com.client.mycommunity.activity.core.model.bean.CommentItem;
import com.client.mycommunity.activity.core.model.bean.Result;
import com.client.mycommunity.activity.core.model.bean.TopicDetail;
import com.client.mycommunity.activity.core.model.parameter.TopicDetailParameter;
import com.client.mycommunity.activity.core.utils.ResultCodeUtil;
import com.client.mycommunity.activity.core.utils.ToastUtil;
import com.client.mycommunity.activity.ui.activity.base.ContentLoadActivity;
import com.client.mycommunity.activity.ui.activity.base.ReplyCommentActivity;

import java.util.List;

public class BouleuterionDetailActivity extends ContentLoadActivity implements UserView<Result<TopicDetail>> {

    /**
     * Intent extra keys are read back in onCreateViewBefore and onCreateViewAfter; the three tags
     * below let bindPresenter find each retained presenter fragment after a restore.
     */
    private static final String EXTRA_ID = "id";
    private static final String EXTRA_TOPIC = "topic";
    private static final String TAG_PRESENTER_TOPIC_DETAIL = "tag_presenter_topic_detail";
    private static final String TAG_PRESENTER_TOPIC_COMMENT_LISET = "tag_presenter_topic_comment_list";
    private static final String TAG_PRESENTER_TOPIC_SEND_COMMENT = "tag_presenter_topic_send_comment";
    @InjectView(R.id.activity_topic_detail_recycler_view)
    RecyclerView recyclerView;
    @InjectView(R.id.activity_topic_from_content_txt)
    TextView contentTxt;
    @InjectView(R.id.activity_topic_from_time_txt)
    TextView createTimeTxt;
    @InjectView(R.id.control_reply_comment_send_btn)
    TextView sendBtn;
    @InjectView(R.id.control_reply_comment_send_content_edit)
    EditText sendContentEdit;
    private String id;
    private PresenterFragment<Result<TopicDetail>> presenterFragment;
    private PresenterFragment<Result<CommentItem>> sendCommentPresenter;
    private PresenterFragment<Result<List<CommentItem>>> commentListPresenter;
    private CommentAdapter adapter;
    /**
     * Request code 10 is used for the reply screen; onActivityResult ignores results that carry
     * any other code.
     */
    private static final int REQUEST_CODE = 0xa;

    /**
     * Opens the Bouleuterion variant: EXTRA_TOPIC is left unset, so the flag read later defaults
     * to false.
     */
    public static void start(Context context, String id) {
        Intent intent = new Intent(context, BouleuterionDetailActivity.class);
        intent.putExtra(EXTRA_ID, id);
        context.startActivity(intent);
    }

    /**
     * Opens an online-exchange topic: the same screen on the Topic paths instead of the Chamber ones.
     */
    public static void startTopic(Context context, String id) {
        Intent intent = new Intent(context, BouleuterionDetailActivity.class);
        intent.putExtra(EXTRA_ID, id);
        intent.putExtra(EXTRA_TOPIC, true);
        context.startActivity(intent);
    }

    @Override
    public void onCreateViewBefore(@Nullable Bundle savedInstanceState) {
        super.onCreateViewBefore(savedInstanceState);
        // The id is read before the views are built so that it is already set when
        // onCreateViewAfter hands it to the comment user views and getQueryParameter wraps it.
        id = getIntent().getStringExtra(EXTRA_ID);
    }

    /**
     * Returns the presenter fragment stored under tag. When there is saved state it reuses the
     * fragment the manager restored; otherwise it adds a new fragment with no view. The model and
     * user view are set on every call, including on reuse, so the fragment always reports to this
     * instance's views rather than to those passed on an earlier bind.
     */
    public <T> PresenterFragment<T> bindPresenter(FragmentManager fm, Bundle savedInstanceState, String tag, Model<T> model, UserView<T> userView) {
        PresenterFragment<T> fragment = null;
        if (savedInstanceState != null) {
            fragment = (PresenterFragment) fm.findFragmentByTag(tag);
        }
        if (fragment == null) {
            fragment = new PresenterFragment<T>();
            getSupportFragmentManager().beginTransaction().add(fragment, tag).commit();
        }
        fragment.setModel(model);
        fragment.setUserView(userView);
        return fragment;
    }

    @Override
    public void onCreateViewAfter(@Nullable Bundle savedInstanceState) {
        super.onCreateViewAfter(savedInstanceState);
        ButterKnife.inject(this);
        // The adapter and the scroll listener must exist before the presenters are bound, because
        // the comment user views below are constructed with them.
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new CommentAdapter(recyclerView, null);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(loadableScrollListener);
        // The content stays hidden until onUpdateView receives a successful detail result.
        getContentView().setVisibility(View.GONE);
        // The flag is false when the activity was opened with start and true with startTopic; this
        // one flag picks the model for all three presenters.
        boolean topic = getIntent().getBooleanExtra(EXTRA_TOPIC, false);
        presenterFragment = bindPresenter(getSupportFragmentManager(), savedInstanceState,
                TAG_PRESENTER_TOPIC_DETAIL, topic ? new TopicDetailModel() : new BouleuterionDetailModel(), this);
        sendCommentPresenter = bindPresenter(getSupportFragmentManager(), savedInstanceState,
                TAG_PRESENTER_TOPIC_SEND_COMMENT, topic ? new TopicDetailSendCommentModel() : new BouleuterionDetailSendCommentModel(),
                new TopicDetailSendCommentUserView(id, sendContentEdit, adapter));
        commentListPresenter = bindPresenter(getSupportFragmentManager(), savedInstanceState,
                TAG_PRESENTER_TOPIC_COMMENT_LISET, topic ? new TopicDetailCommentListModel() : new BouleuterionDetailCommentListModel(),
                new TopicDetailCommentListUserView(id, adapter, loadableScrollListener));
        // With touch focus disabled, a tap on the box does not open the keyboard here; it reaches
        // onClick, which passes the text to the reply screen.
        sendContentEdit.setFocusableInTouchMode(false);
    }


    @Override
    public View onCreateView(ViewGroup parent) {
        return getLayoutInflater().inflate(R.layout.activity_topic_detail, parent, false);
    }

    @Override
    public void onLoadContent() {
        presenterFragment.loadData();
    }

    @Override
    public Parameter getQueryParameter() {
        // The same parameter type, holding only the id, serves both the Topic and the Bouleuterion
        // variant.
        return new TopicDetailParameter(id);
    }

    @Override
    public void onUpdateView(Parameter parameter, Result<TopicDetail> result) {
        // Only a code accepted by parseStateCode fills the views. Any other result leaves the
        // content hidden and shows the server message as a toast.
        if (ResultCodeUtil.parseStateCode(result.getCode())) {
            TopicDetail detail = result.getData();
            String title = detail.getTitle();
            String createTime = detail.getCreateTime();
            String content = detail.getContent();
            setTitle(title);
            createTimeTxt.setText(createTime);
            contentTxt.setText(Html.fromHtml(content));
            hideProgressBar();
            getContentView().setVisibility(View.VISIBLE);
            // The first comment page is requested only here, after the detail has loaded.
            commentListPresenter.loadData();
        } else {
            ToastUtil.showShort(this, result.getMessage());
        }
    }

    @Override
    public void onErrorView(CharSequence message) {
        ToastUtil.showShort(this, message);
    }

    /**
     * This field is initialised when the instance is constructed, so it already exists when
     * onCreateViewAfter registers it and passes it to the comment list user view; each onLoad asks
     * the comment presenter for more.
     */
    private LoadableScrollListener loadableScrollListener = new LoadableScrollListener() {
        @Override
        public void onLoad() {
            commentListPresenter.loadData();
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return from the reply screen is handled. Its text replaces the box's
        // contents, and the send flag decides whether the text is posted right away or left for
        // the send button.
        if (requestCode == REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            String extraMsg = data.getStringExtra("extra_message");
            boolean extraSendState = data.getBooleanExtra("extra_send_state", false);
            sendContentEdit.setText(extraMsg);
            if (extraSendState) {
                sendComment();
            }
        }
    }

    @OnClick({R.id.control_reply_comment_send_btn, R.id.control_reply_comment_send_content_edit})
    public void onClick(View view) {
        // Both views are bound to this handler: the box opens the reply screen pre-filled with its
        // current text, and the button sends directly.
        switch (view.getId()) {
            case R.id.control_reply_comment_send_content_edit: {
                String message = sendContentEdit.getText().toString();
                Intent intent = new Intent(this, ReplyCommentActivity.class);
                intent.putExtra("extra_message", message);
                startActivityForResult(intent, REQUEST_CODE);
                break;
            }
            case R.id.control_reply_comment_send_btn: {
                sendComment();
                break;
            }
        }
    }

    public void sendComment() {
        // The send request is started before the box is cleared; the send user view was built with
        // this same edit box and the adapter.
        sendCommentPresenter.loadData();
        sendContentEdit.setText("");
    }


}
