/*
 * Shows the current user's incoming friend applications as a refreshable list and answers them. It
 * fills the hooks of BaseListFragment: getAdapter supplies the row adapter and getCall builds the
 * request for one page of up to PAGE_COUNT messages. Tapping a message opens a dialog whose two
 * buttons share one listener. That listener sends the answer through the same AccountApi used for
 * paging and reports the server's reply in a toast.
 */
package com.client.mycommunity.activity.ui.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.view.View;

import com.client.mycommunity.activity.R;
import com.client.mycommunity.activity.adapter.ApplicationMessageAdapter;
import com.client.mycommunity.activity.core.account.AccountManager;
import com.client.mycommunity.activity.core.account.User;
import com.client.mycommunity.activity.core.model.api.AccountApi;
import com.client.mycommunity.activity.core.model.bean.ApplicationMessage;
import com.client.mycommunity.activity.core.model.bean.Result;
import com.client.mycommunity.activity.core.model.http.HttpEngine;
import com.client.mycommunity.activity.core.utils.ResponseUtil;
import com.client.mycommunity.activity.core.utils.ToastUtil;
import com.client.mycommunity.activity.ui.fragment.business.BaseListFragment;

import java.util.List;

import retrofit.Call;

/**
 * 新的朋友消息列表碎片
 */
public class ApplicationMessageFragment extends BaseListFragment<ApplicationMessage, ApplicationMessageAdapter> {
    /**
     * Page size sent with every page request; the page number itself comes from the base class.
     */
    private static final int PAGE_COUNT = 40;

    private AccountApi accountApi;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // One API instance per fragment, created in onCreate and shared by the page requests and
        // the dialog's answers.
        accountApi = HttpEngine.create(AccountApi.class);
    }

    @Override
    public void onViewCreated(View v, Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);
        // Tints the pull-to-refresh indicator with the app's primary color.
        getRefreshLayout().setColorSchemeColors(getResources().getColor(R.color.colorPrimary));
    }

    @Override
    public ApplicationMessageAdapter getAdapter() {
        return new ApplicationMessageAdapter(getActivity());
    }

    @Override
    public Call<Result<List<ApplicationMessage>>> getCall(int page) {
        // Applications are requested for the username of the currently logged-in user.
        User user = AccountManager.get().getUser();
        return accountApi.getApplications(user.getUsername(), page, PAGE_COUNT);
    }

    @Override
    public void onItemClick(final ApplicationMessage applicationMessage) {
        // A single listener serves both dialog buttons; the which argument tells them apart.
        DialogInterface.OnClickListener onClickListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(final DialogInterface dialog, int which) {
                User user = AccountManager.get().getUser();
                Call<Result<List<Integer>>> applicationCall = null;
                switch (which) {
                    // Both buttons call the same endpoint with the current user and the applicant
                    // from the message: OK sends 1 and Cancel sends 2.
                    case DialogInterface.BUTTON_POSITIVE:
                        applicationCall = accountApi.agreeFriendApplication(user.getUsername(), applicationMessage.getFrom(), 1);
                        break;
                    case DialogInterface.BUTTON_NEGATIVE:
                        applicationCall = accountApi.agreeFriendApplication(user.getUsername(), applicationMessage.getFrom(), 2);
                        break;
                }
                // Any other button value leaves the call null, so no request is sent.
                if (applicationCall != null) {
                    // Both outcomes show a toast and dismiss the dialog. A reply shows the
                    // server's message text, while a failure shows the generic error string.
                    ResponseUtil.enqueue(applicationCall, new ResponseUtil.ResponseCallback<List<Integer>>() {
                        @Override
                        public void onFailure(Throwable t) {
                            ToastUtil.showShort(getActivity(), getText(R.string.error_response));
                            dialog.dismiss();
                        }

                        @Override
                        public void onResult(String code, String message, List<Integer> result) {
                            ToastUtil.showShort(getActivity(), message);
                            dialog.dismiss();
                        }
                    });
                }
            }
        };

        new AlertDialog.Builder(getActivity())
                .setMessage(R.string.message_add_friend)
                .setPositiveButton(android.R.string.ok, onClickListener)
                .setNegativeButton(android.R.string.cancel, onClickListener).show();

    }
}
