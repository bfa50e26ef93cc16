/*
 * Screen for creating a bouleuterion entry from a title and a content field, built on FormActivity
 * typed to TopicItem. Pressing send shows a progress dialog and calls the inherited submit. The
 * overrides here supply the pieces: getQueryParameter packs the signed-in user's username and
 * token with the typed text into a TopicCreateParameter, and getDataCall turns a parameter with
 * that id into the createBouleuterion request. Each result path, whether success, failure or
 * error, dismisses the dialog: success shows a toast and closes the screen, while failure and
 * error show the message in an alert and leave the form open for another try.
 */
package com.client.mycommunity.activity.ui.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.client.mycommunity.activity.R;
import com.client.mycommunity.activity.core.account.AccountManager;
import com.client.mycommunity.activity.core.account.User;
import com.client.mycommunity.activity.core.action.Parameter;
import com.client.mycommunity.activity.core.model.api.PartyBuildingApi;
import com.client.mycommunity.activity.core.model.bean.Result;
import com.client.mycommunity.activity.core.model.bean.TopicItem;
import com.client.mycommunity.activity.core.model.http.HttpEngine;
import com.client.mycommunity.activity.core.model.parameter.TopicCreateParameter;
import com.client.mycommunity.activity.core.utils.ToastUtil;
import com.client.mycommunity.activity.dialog.LoadDialog;
import com.client.mycommunity.activity.ui.activity.base.FormActivity;

import retrofit.Call;

public class BouleuterionCreateActivity extends FormActivity<TopicItem> {

    /**
     * Created once in onCreate and used by getDataCall for each submission.
     */
    private PartyBuildingApi partyBuildingApi;
    private LoadDialog loadDialog;

    @InjectView(R.id.toolbar)
    Toolbar toolbar;
    @InjectView(R.id.activity_topic_create_content)
    EditText contentEdit;
    @InjectView(R.id.activity_topic_create_title)
    EditText titleEdit;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // After recreation the progress dialog restored under LoadDialog.TAG, which closes itself,
        // is reused; a new one is made when none is found.
        if(savedInstanceState == null){
            loadDialog = new LoadDialog();
        }else{
            loadDialog = (LoadDialog) getSupportFragmentManager().findFragmentByTag(LoadDialog.TAG);
        }
        // This also covers a recreation where no dialog was saved under the tag.
        if(loadDialog == null){
            loadDialog =new LoadDialog();
        }
        setTitle(R.string.create_bouleuterion);
        // Created before the layout is set, so it exists before any send can happen.
        partyBuildingApi = HttpEngine.create(PartyBuildingApi.class);
        setContentView(R.layout.activity_bouleuterion_create);
        // Must follow setContentView so the annotated views can be found in the inflated layout.
        ButterKnife.inject(this);
        setSupportActionBar(toolbar);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.send,menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = true;
        switch (item.getItemId()){
            case android.R.id.home:
                finish();
                break;
            case R.id.menu_send:
                // The dialog is shown before submit so it covers the whole request, and every
                // result callback dismisses it.
                loadDialog.show(getSupportFragmentManager(),LoadDialog.TAG);
                //发送话题
                submit();
                break;
            default:
                result = super.onOptionsItemSelected(item);
        }
        return result;
    }

    @Override
    public Call<Result<TopicItem>> getDataCall(Parameter parameter) {
        // Any parameter whose id is not TopicCreateParameter.ID gets a null call; only creation is
        // handled here.
        Call<Result<TopicItem>> call = null;
        if(parameter.getId() == TopicCreateParameter.ID){
            // The cast comes after the id check, so only a parameter claiming the creation id
            // reaches it.
            TopicCreateParameter createParameter = (TopicCreateParameter)parameter;

            String username = createParameter.getUsername();
            String token = createParameter.getToken();
            String title = createParameter.getTitle();
            String content = createParameter.getContent();
            call = partyBuildingApi.createBouleuterion(username,token,title,content);
        }
        return call;
    }

    @Override
    public Parameter getQueryParameter() {
        // Credentials come from the currently signed-in user; title and content are sent exactly
        // as typed, untrimmed and possibly empty.
        User user = AccountManager.get().getUser();
        String username = user.getUsername();
        String token = user.getToken();
        String title = titleEdit.getText().toString();
        String content = contentEdit.getText().toString();
        return new TopicCreateParameter(username,token,title,content);
    }

    @Override
    public void onSuccessResult(Parameter parameter,Result<TopicItem> result, String status, String message, TopicItem data) {
        // The order is dismiss, confirm, then close, so the dialog is gone before the activity
        // finishes.
        loadDialog.dismiss();
        ToastUtil.showShort(this,getText(R.string.bouleuterion_create_message_success));
        finish();
    }

    @Override
    public void onFailureResult(Parameter parameter, Result<TopicItem> result, String status, String message, TopicItem data) {
        // The server's message is shown and the form stays open with its text for another try.
        loadDialog.dismiss();
        new AlertDialog.Builder(this)
                .setMessage(message).show();
    }

    @Override
    public void onErrorView(CharSequence charSequence) {
        // Same handling as a failure, but with the error text the base class passes in.
        loadDialog.dismiss();
        new AlertDialog.Builder(this).setMessage(charSequence).show();
    }
}
