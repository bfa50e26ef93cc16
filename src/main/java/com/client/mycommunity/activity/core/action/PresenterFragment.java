/*
 * Runs a load for a view. The UserView supplies a Parameter, the Model turns it into a Retrofit
 * call, and ParameterCallback reports the outcome back to that view. Both setUserView and setModel
 * must be called before either loadData. A status of 200 passes the body and the same parameter to
 * onUpdateView. Any other status, or a transport failure, sends the error_response text to
 * onErrorView.
 */
package com.client.mycommunity.activity.core.action;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.client.mycommunity.activity.core.R;

import retrofit.Call;
import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

public class PresenterFragment<T> extends Fragment {
    private UserView<T> userView;
    private Model<T> model;

    public PresenterFragment() {
    }

    public void setUserView(UserView<T> userView) {
        this.userView = userView;
    }

    public void setModel(Model<T> model) {
        this.model = model;
    }

    /**
     * Asks the view for its query and uses the hosting activity as the context for resolving error
     * text.
     */
    public void loadData() {
        Parameter parameter = userView.getQueryParameter();
        Call<T> dataCall = model.getDataCall(parameter);
        dataCall.enqueue(new ParameterCallback<>(getActivity(), parameter, userView, model));
    }

    /**
     * Takes both the context and the parameter from the caller instead of the view, so a query
     * other than getQueryParameter can be run.
     */
    public void loadData(Context context, Parameter parameter) {
        Call<T> dataCall = model.getDataCall(parameter);
        dataCall.enqueue(new ParameterCallback<>(context, parameter, userView, model));
    }

    static class ParameterCallback<T> implements Callback<T> {
        private Context context;
        private Parameter parameter;
        private UserView<T> userView;
        private Model<T> model;

        public ParameterCallback(Context context, Parameter parameter, UserView<T> userView, Model<T> model) {
            this.context = context;
            this.parameter = parameter;
            this.userView = userView;
            this.model = model;
        }

        @Override
        public void onResponse(Response<T> response, Retrofit retrofit) {
            // Only status 200 counts as success, and the body is passed on as returned, without a
            // null check.
            if (response.code() == 200) {
                T body = response.body();
                userView.onUpdateView(parameter, body);
            } else {
                userView.onErrorView(context.getResources().getText(R.string.error_response));
            }
        }

        @Override
        public void onFailure(Throwable t) {
            System.out.println(t.toString());
            userView.onErrorView(context.getResources().getText(R.string.error_response));
        }
    }
}
