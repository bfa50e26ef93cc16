package com.client.mycommunity.activity.ui.activity.business;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;

import com.client.mycommunity.activity.R;
import com.client.mycommunity.activity.core.account.AccountManager;
import com.client.mycommunity.activity.core.account.User;
import com.client.mycommunity.activity.core.action.Parameter;
import com.client.mycommunity.activity.core.model.api.BusinessZoneApi;
import com.client.mycommunity.activity.core.model.bean.Result;
import com.client.mycommunity.activity.core.model.http.HttpEngine;
import com.client.mycommunity.activity.core.model.parameter.PublicRecruitmentParameter;
import com.client.mycommunity.activity.core.utils.ToastUtil;
import com.client.mycommunity.activity.dialog.LoadDialog;
import com.client.mycommunity.activity.ui.activity.base.FormActivity;

import retrofit.Call;

/**
 * Form that publishes a recruitment post (Store/create). PublicHousekeepingActivity is the same form
 * with a picture.
 */
public class PublicRecruitmentActivity extends FormActivity<Void> {

    protected BusinessZoneApi businessZoneApi;
    private LoadDialog loadDialog;
    protected EditText titleEdit;
    protected EditText excerptEdit;
    protected EditText educationEdit;
    protected EditText numberEdit;
    protected EditText contactEdit;
    protected EditText contentEdit;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        businessZoneApi = HttpEngine.create(BusinessZoneApi.class);
        loadDialog = (LoadDialog) getSupportFragmentManager().findFragmentByTag(LoadDialog.TAG);
        if (loadDialog == null) {
            loadDialog = new LoadDialog();
        }
        setContentView(R.layout.activity_public_business);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle(R.string.public_recruitment_activity_title);
        titleEdit = (EditText) findViewById(R.id.public_business_title_edit);
        excerptEdit = (EditText) findViewById(R.id.public_business_excerpt_edit);
        educationEdit = (EditText) findViewById(R.id.public_business_education_edit);
        numberEdit = (EditText) findViewById(R.id.public_business_number_edit);
        contactEdit = (EditText) findViewById(R.id.public_business_contact_edit);
        contentEdit = (EditText) findViewById(R.id.public_business_content_edit);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.send, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
            case R.id.menu_send:
                if (TextUtils.isEmpty(titleEdit.getText())) {
                    ToastUtil.showShort(this, getText(R.string.public_business_empty_title));
                } else {
                    loadDialog.show(getSupportFragmentManager(), LoadDialog.TAG);
                    submit();
                }
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public Parameter getQueryParameter() {
        User user = AccountManager.get().getUser();
        return new PublicRecruitmentParameter(user.getUsername(), user.getToken(),
                titleEdit.getText().toString(), contentEdit.getText().toString(),
                excerptEdit.getText().toString(), educationEdit.getText().toString(),
                parseNumber(numberEdit.getText().toString()), contactEdit.getText().toString());
    }

    /**
     * Empty or invalid input counts as 0.
     */
    static int parseNumber(String text) {
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    @Override
    public Call<Result<Void>> getDataCall(Parameter parameter) {
        Call<Result<Void>> call = null;
        if (parameter.getId() == PublicRecruitmentParameter.ID) {
            PublicRecruitmentParameter p = (PublicRecruitmentParameter) parameter;
            call = businessZoneApi.createRecruitment(p.getUsername(), p.getToken(), p.getTitle(), p.getContent(),
                    p.getExcerpt(), p.getEducation(), p.getNumberOfPeople(), p.getContact());
        }
        return call;
    }

    @Override
    public void onSuccessResult(Parameter parameter, Result<Void> result, String status, String message, Void data) {
        loadDialog.dismiss();
        ToastUtil.showShort(this, getText(R.string.public_business_success));
        finish();
    }

    @Override
    public void onFailureResult(Parameter parameter, Result<Void> result, String status, String message, Void data) {
        loadDialog.dismiss();
        new AlertDialog.Builder(this).setMessage(message).show();
    }

    @Override
    public void onErrorView(CharSequence error) {
        loadDialog.dismiss();
        new AlertDialog.Builder(this).setMessage(error).show();
    }
}
