package com.client.mycommunity.activity.action;

import android.widget.EditText;

import com.client.mycommunity.activity.adapter.CommentAdapter;
import com.client.mycommunity.activity.core.account.AccountManager;
import com.client.mycommunity.activity.core.account.User;
import com.client.mycommunity.activity.core.action.Parameter;
import com.client.mycommunity.activity.core.action.UserView;
import com.client.mycommunity.activity.core.model.bean.CommentItem;
import com.client.mycommunity.activity.core.model.bean.MessageAuthor;
import com.client.mycommunity.activity.core.model.bean.Result;
import com.client.mycommunity.activity.core.model.parameter.TopicDetailSendCommentParameter;
import com.client.mycommunity.activity.core.utils.ResultCodeUtil;
import com.client.mycommunity.activity.core.utils.ToastUtil;

/**
 * Sends a comment typed in an EditText and shows the outcome. The parameter is built from the
 * logged-in account and the current text. On a success code the returned comment gets the local
 * user as its author and is added to the adapter, and the server message is toasted whether or not
 * it succeeded.
 */
public class TopicDetailSendCommentUserView  implements UserView<Result<CommentItem>>{


    private CommentAdapter adapter;

    private EditText editText;

    private String id;

    public TopicDetailSendCommentUserView(String id, EditText view, CommentAdapter adapter) {
        this.adapter = adapter;
        this.editText = view;
        this.id = id;
    }


    @Override
    public Parameter getQueryParameter() {
        User user = AccountManager.get().getUser();
        String username = user.getUsername();
        String token = user.getToken();
        // The text is read when the query is built, so it is whatever the box holds at send time,
        // empty text included.
        String content = editText.getText().toString();
        String topicId = id;
        TopicDetailSendCommentParameter parameter = new TopicDetailSendCommentParameter(username, token, topicId,
                content);
        return parameter;
    }

    @Override
    public void onUpdateView(Parameter parameter, Result<CommentItem> data) {
        // ResultCodeUtil decides success from the code. On failure nothing is added, but the
        // message is still shown below.
        if (ResultCodeUtil.parseStateCode(data.getCode())) {
            CommentItem item = data.getData();
            if (item != null) {
                // The author is filled in from the local account, so the new row shows the current
                // user's id (as a string), avatar, nickname and user name.
                MessageAuthor mesage = new MessageAuthor();
                User user = AccountManager.get().getUser();
                mesage.setId(String.valueOf(user.getId()));
                mesage.setAvatar(user.getAvatar());
                mesage.setNickname(user.getNickname());
                mesage.setUsername(user.getUsername());
                item.setAuthor(mesage);
            }
            adapter.addData(data.getData());
        }
        // Runs for success and failure alike, using the context of the EditText.
        ToastUtil.showShort(editText.getContext(), data.getMessage());
    }

    @Override
    public void onErrorView(CharSequence e) {
        // Shows the error text from the request as a short toast.
        ToastUtil.showShort(editText.getContext(), e);
    }
}
