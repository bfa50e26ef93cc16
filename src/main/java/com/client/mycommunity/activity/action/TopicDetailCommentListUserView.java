/*
 * Feeds the comment list of one topic page by page. getQueryParameter builds the request for the
 * current page, and onUpdateView appends each returned page to the adapter and updates the scroll
 * listener's loading and finished flags, which control whether scrolling asks for more.
 */
package com.client.mycommunity.activity.action;

import com.client.mycommunity.activity.adapter.CommentAdapter;
import com.client.mycommunity.activity.adapter.base.recyclerview.LoadableScrollListener;
import com.client.mycommunity.activity.core.account.AccountManager;
import com.client.mycommunity.activity.core.account.User;
import com.client.mycommunity.activity.core.action.Parameter;
import com.client.mycommunity.activity.core.action.UserView;
import com.client.mycommunity.activity.core.model.bean.CommentItem;
import com.client.mycommunity.activity.core.model.bean.Result;
import com.client.mycommunity.activity.core.model.parameter.TopicDetailCommentListParameter;
import com.client.mycommunity.activity.core.utils.Pager;

import java.util.List;

public class TopicDetailCommentListUserView implements UserView<Result<List<CommentItem>>>{

    /**
     * Page size sent with every request, and also the threshold for deciding that the last page
     * has arrived.
     */
    private static final int DEFAULT_SIZE = 10;
    private CommentAdapter adapter;
    private LoadableScrollListener loadableScrollListener;
    /**
     * Starts at page 1, and getQueryParameter reads its current page each time it builds a
     * request.
     */
    private Pager pager = new Pager(1);
    private String id;


    public TopicDetailCommentListUserView(String id, CommentAdapter adapter,
                                          LoadableScrollListener loadableScrollListener) {
        this.id = id;
        this.adapter = adapter;
        this.loadableScrollListener = loadableScrollListener;
    }


    @Override
    public Parameter getQueryParameter() {
        User user = AccountManager.get().getUser();
        String username = user.getUsername();
        String token = user.getToken();
        TopicDetailCommentListParameter topicDetailCommentListParameter = new TopicDetailCommentListParameter(id,
                username, token, pager.getPage(), DEFAULT_SIZE);

        return topicDetailCommentListParameter;
    }

    @Override
    public void onUpdateView(Parameter parameter, Result<List<CommentItem>> data) {
        System.out.println(data.getMessage());
        adapter.addData(data.getData());
        loadableScrollListener.setLoad(false);
        // A short page means the server has no more comments: for example, 7 items against a size
        // of 10 marks the listener as fully loaded, while exactly 10 leaves more pages possible.
        if (data.getData().size() < DEFAULT_SIZE) {
            loadableScrollListener.setLoaded(true);
        }
    }

    @Override
    public void onErrorView(CharSequence e) {
        System.out.println(e);
        // A failed page must not keep the next scroll from requesting one.
        loadableScrollListener.setLoad(false);
    }
}
