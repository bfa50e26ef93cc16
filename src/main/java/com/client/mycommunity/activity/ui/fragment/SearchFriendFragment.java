/*
 * Lets the user search other members by nickname and send a friend request to one of them. The
 * keyboard's search action clears the list and starts an asynchronous search whose results fill
 * the shared adapter. Tapping a row opens a confirmation dialog, and confirming runs the
 * add-friend call. The adapter, API client and search load dialog are created once in onCreate and
 * outlive the view, while the bound views exist only from onCreateView on. Each network callback
 * first checks that the fragment still has an activity before touching the screen.
 */
package com.client.mycommunity.activity.ui.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.client.mycommunity.activity.R;
import com.client.mycommunity.activity.adapter.SearchFriendAdapter;
import com.client.mycommunity.activity.core.account.AccountManager;
import com.client.mycommunity.activity.core.account.Friend;
import com.client.mycommunity.activity.core.model.api.AccountApi;
import com.client.mycommunity.activity.core.model.bean.Result;
import com.client.mycommunity.activity.core.model.http.HttpEngine;
import com.client.mycommunity.activity.core.utils.ResultCodeUtil;
import com.client.mycommunity.activity.core.utils.ToastUtil;
import com.client.mycommunity.activity.dialog.LoadDialog;
import com.client.mycommunity.activity.util.ToolbarCompat;

import java.util.List;

import retrofit.Call;
import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

public class SearchFriendFragment extends Fragment implements TextView.OnEditorActionListener, RecyclerView.OnChildAttachStateChangeListener {
    /**
     * Searches start from this page, and page is only ever reset to it; with PAGE_COUNT each
     * request asks the server for 100 entries.
     */
    private static final int DEFAULT_PAGE = 0;
    private static final int PAGE_COUNT = 100;
    /**
     * These four fields are filled by the view injector in onCreateView and are null before that.
     */
    @InjectView(R.id.recycle_view)
    RecyclerView recyclerView;
    @InjectView(R.id.toolbar)
    Toolbar toolbar;
    @InjectView(R.id.fragment_search_friend_edit)
    EditText editText;
    @InjectView(R.id.fragment_search_friend_empty)
    View emptyView;
    /**
     * Created in onCreate so it is not tied to one view; onCreateView attaches it to each new
     * RecyclerView.
     */
    private SearchFriendAdapter adapter;
    private int page = DEFAULT_PAGE;
    private AccountApi accountApi;
    /**
     * One dialog instance is reused for every search: it is shown when a call is queued and closed
     * by that call's callbacks.
     */
    private LoadDialog loadDialog;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        adapter = new SearchFriendAdapter(getActivity());
        accountApi = HttpEngine.create(AccountApi.class);
        // Without this the fragment gets no onOptionsItemSelected calls, so the toolbar's home
        // button would not close the screen.
        setHasOptionsMenu(true);
        loadDialog = new LoadDialog();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_search_friend, container, false);
        // Fills the annotated fields; every line below uses them, so this must come first.
        ButterKnife.inject(this, view);
        ToolbarCompat.setToolBar(getActivity(), toolbar);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);
        // Row click listeners are set as rows attach, in onChildViewAttachedToWindow.
        recyclerView.addOnChildAttachStateChangeListener(this);
        editText.setOnEditorActionListener(this);
        return view;
    }

    @Override
    public void onDestroyView() {
        // Undoes the registration made in onCreateView before the view is torn down.
        recyclerView.removeOnChildAttachStateChangeListener(this);
        super.onDestroyView();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home item closes the hosting activity and counts as handled; any other item goes to
        // the default handling, whose answer is returned.
        boolean handle = true;
        switch (item.getItemId()) {
            case android.R.id.home:
                getActivity().finish();
                break;
            default:
                handle = super.onOptionsItemSelected(item);
                break;
        }
        return handle;
    }

    /**
     * Runs an async search. On success the list is replaced; a failed result code, a non-200
     * response or a network failure shows the empty view. The load dialog is dismissed on every
     * path, unless the fragment was detached meanwhile and the answer is dropped; it may close
     * while the screen is in the background, after its state was saved.
     */
    public void onSearch(String nickName, int page) {

        // The nickname, page and page size are sent as given; the request only starts when it is
        // enqueued.
        Call<Result<List<Friend>>> resultCall = accountApi.searchFriends(nickName, page, PAGE_COUNT);
        resultCall.enqueue(new Callback<Result<List<Friend>>>() {
            @Override
            public void onResponse(Response<Result<List<Friend>>> response, Retrofit retrofit) {
                // Without an activity the screen is gone, so the answer is ignored and nothing is
                // shown.
                if (getActivity() == null) {
                    return;
                }
                // Success needs both HTTP 200 and no error body. The app's code inside the body
                // then decides between showing the list and showing the server's message over the
                // empty view.
                if (response.code() == 200 && response.errorBody() == null) {
                    Result<List<Friend>> result = response.body();
                    if (ResultCodeUtil.parseStateCode(result.getCode())) {
                        // The list is replaced, not appended: clear, add the new entries, then
                        // redraw.
                        adapter.clear();
                        adapter.addAll(result.getData());
                        adapter.notifyDataSetChanged();
                        emptyView.setVisibility(View.GONE);
                    } else {
                        emptyView.setVisibility(View.VISIBLE);
                        ToastUtil.showShort(getActivity(), result.getMessage());
                    }
                } else {
                    ToastUtil.showShort(getActivity(), getText(R.string.commodity_error_response));
                    emptyView.setVisibility(View.VISIBLE);
                }
                loadDialog.dismissAllowingStateLoss();
            }

            @Override
            public void onFailure(Throwable t) {
                if (getActivity() == null) {
                    return;
                }
                ToastUtil.showShort(getActivity(), getText(R.string.commodity_error_response));
                emptyView.setVisibility(View.VISIBLE);
                loadDialog.dismissAllowingStateLoss();
            }
        });
        loadDialog.show(getFragmentManager(), null);


    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Returns true only when a search was started, so other actions and empty text keep the
        // editor's default handling. Example: pressing search with "ann" typed resets page to 0,
        // empties the list and searches for "ann"; the same key on an empty field returns false
        // and does nothing.
        boolean handle = false;
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            if (v.getText().length() > 0) {
                // A new query restarts at the first page, and the old results disappear before the
                // answer arrives.
                page = DEFAULT_PAGE;
                adapter.clear();
                adapter.notifyDataSetChanged();
                onSearch(v.getText().toString(), page);
                handle = true;
            }
        }
        return handle;
    }

    @Override
    public void onChildViewAttachedToWindow(final View view) {
        // The position is read when the row is tapped, not when it attaches, so a recycled row
        // opens the friend it currently shows.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RecyclerView.ViewHolder viewHolder = recyclerView.getChildViewHolder(view);
                Friend friend = adapter.getItem(viewHolder.getAdapterPosition());
                showFriendDialog(friend);
            }
        });
    }

    @Override
    public void onChildViewDetachedFromWindow(View view) {
    }

    public void showFriendDialog(final Friend friend) {
        // Confirmation dialog that names the friend; OK sends the request and Cancel just closes
        // it.
        new AlertDialog.Builder(getActivity())
                .setTitle(R.string.search_friend_add_title)
                .setMessage(String.format(getText(R.string.search_friend_add_message).toString(), friend.getNickname()))
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ToastUtil.showShort(getActivity(), "申请");
                        // Asks the server to add the chosen friend for the signed-in user's
                        // username; the middle argument is passed as null.
                        Call<Result<Integer>> resultCall =  accountApi.addFriend(friend.getFriendId(), null, AccountManager.get().getUser().getUsername());
                        // The confirmation dialog is handed over and stays open until the call
                        // finishes.
                        onCallAddFriend(dialog, resultCall);
                    }
                })
                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .show();
    }

    /**
     * Runs the add-friend call behind its own load dialog. When the call ends, with success or
     * failure, both that dialog and the confirmation dialog are closed, unless the fragment was
     * detached meanwhile.
     */
    public void onCallAddFriend(final DialogInterface dialog, Call<Result<Integer>> resultCall) {
        // Each request gets a new dialog separate from the search dialog field, so closing one
        // does not affect the other.
        final LoadDialog loadDialog = new LoadDialog();
        loadDialog.show(getFragmentManager(), null);
        resultCall.enqueue(new Callback<Result<Integer>>() {
            @Override
            public void onResponse(Response<Result<Integer>> response, Retrofit retrofit) {
                if (getActivity() == null) {
                    return;
                }
                // On HTTP 200 the server's message is shown whatever the result code; any other
                // status shows the generic error text.
                if (response.code() == 200 && response.errorBody() == null) {
                    ToastUtil.showShort(getActivity(), response.body().getMessage());
                } else {
                    ToastUtil.showShort(getActivity(), getText(R.string.commodity_error_response));
                }
                loadDialog.dismissAllowingStateLoss();
                dialog.dismiss();
            }

            @Override
            public void onFailure(Throwable t) {
                if (getActivity() == null) {
                    return;
                }
                ToastUtil.showShort(getActivity(), getText(R.string.commodity_error_response));
                loadDialog.dismissAllowingStateLoss();
                dialog.dismiss();
            }
        });
    }
}
