/*
 * Shows one vote's detail and lets the signed-in user submit an answer. The activity is opened
 * through start with a serializable VoteItem extra, and two headless PresenterFragments carry its
 * two requests. The first loads the VoteData for the item's id, with this activity as both model
 * and view. The second submits the answer through the inner VoteModel and VoteUserView. Loaded
 * options become radio buttons tagged with their 1-based index, and checking one enables the
 * submit button. A vote is built from the loaded voteData's id, the current user's account id and
 * the checked button's tag, so the detail must load before a submit.
 */
package com.client.mycommunity.activity.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.client.mycommunity.activity.R;
import com.client.mycommunity.activity.core.account.AccountManager;
import com.client.mycommunity.activity.core.account.User;
import com.client.mycommunity.activity.core.action.Model;
import com.client.mycommunity.activity.core.action.Parameter;
import com.client.mycommunity.activity.core.action.PresenterFragment;
import com.client.mycommunity.activity.core.action.UserView;
import com.client.mycommunity.activity.core.model.api.PressApi;
import com.client.mycommunity.activity.core.model.bean.Result;
import com.client.mycommunity.activity.core.model.bean.VoteData;
import com.client.mycommunity.activity.core.model.bean.VoteItem;
import com.client.mycommunity.activity.core.model.http.HttpEngine;
import com.client.mycommunity.activity.core.model.parameter.VoteDetailParameter;
import com.client.mycommunity.activity.core.model.parameter.VoteParameter;
import com.client.mycommunity.activity.core.utils.ResultCodeUtil;
import com.client.mycommunity.activity.core.utils.ToastUtil;
import com.client.mycommunity.activity.ui.activity.base.ContentLoadActivity;

import java.util.List;
import java.util.Map;

import retrofit.Call;

public class VoteDetailActivity extends ContentLoadActivity implements UserView<Result<VoteData>>, Model<Result<VoteData>>, View.OnClickListener, RadioGroup.OnCheckedChangeListener {

    /**
     * Key under which start stores the VoteItem and onCreateViewBefore reads it back.
     */
    private static final String EXTRA_VOTE_ITEM = "extra_vote_item";
    private RadioGroup radioGroup;
    private Button submitBtn;

    /**
     * Detail request; this activity is both its model and its user view.
     */
    private PresenterFragment<Result<VoteData>> voteDataPresenterFragment;
    /**
     * Answer request, served by the inner VoteModel and VoteUserView.
     */
    private PresenterFragment<Result> votePresenterFragment;
    private PressApi pressApi = HttpEngine.create(PressApi.class);
    /**
     * Set only by a successful detail load; VoteUserView reads its id when building a vote.
     */
    private VoteData voteData;

    private TextView titleTxt;
    private TextView contentTxt;

    private VoteItem voteItem;

    public static void start(Context context, VoteItem voteItem) {
        Intent intent = new Intent(context, VoteDetailActivity.class);
        intent.putExtra(EXTRA_VOTE_ITEM, voteItem);
        context.startActivity(intent);
    }

    @Override
    public void onCreateViewBefore(@Nullable Bundle savedInstanceState) {
        // The fragments are created only on first creation. Their tags must match the
        // findFragmentByTag lookups below.
        if (savedInstanceState == null) {
            voteDataPresenterFragment = new PresenterFragment<>();
            votePresenterFragment = new PresenterFragment<>();
            getSupportFragmentManager().beginTransaction()
                    .add(voteDataPresenterFragment, VoteData.class.getName())
                    .add(votePresenterFragment, "vote")
                    .commit();
        } else {
            // On recreation both fragments are recovered by the tags they were added under.
            voteDataPresenterFragment = (PresenterFragment<Result<VoteData>>) getSupportFragmentManager()
                    .findFragmentByTag(VoteData.class.getName());
            votePresenterFragment = (PresenterFragment<Result>) getSupportFragmentManager().findFragmentByTag("vote");
        }
        // A recovered fragment keeps no model or view, so both are wired on every creation.
        voteDataPresenterFragment.setModel(this);
        voteDataPresenterFragment.setUserView(this);

        votePresenterFragment.setModel(voteModel = new VoteModel());
        votePresenterFragment.setUserView(voteUserView = new VoteUserView());

        // Read on every creation, including recreation, because the launching intent is kept with
        // the activity.
        voteItem = (VoteItem) getIntent().getSerializableExtra(EXTRA_VOTE_ITEM);
        setTitle(voteItem.getTitle());
    }

    @Override
    public View onCreateView(ViewGroup contentLayout) {
        View detailView = getLayoutInflater().inflate(R.layout.activity_vote_detail, contentLayout, false);
        radioGroup = (RadioGroup) detailView.findViewById(R.id.activity_vote_detail_radio_group);
        submitBtn = (Button) detailView.findViewById(R.id.activity_vote_submit_btn);

        titleTxt = (TextView) detailView.findViewById(R.id.activity_vote_detail_title);
        contentTxt = (TextView) detailView.findViewById(R.id.activity_vote_detail_content);
        submitBtn.setOnClickListener(this);
        radioGroup.setOnCheckedChangeListener(this);
        return detailView;
    }

    @Override
    public void onCreateViewAfter(@Nullable Bundle savedInstanceState) {
        // Content stays hidden until the detail answer arrives, and submit stays disabled until an
        // option is checked.
        getContentView().setVisibility(View.GONE);
        submitBtn.setEnabled(false);
    }

    @Override
    public void onLoadContent() {
        // Starts the detail request on the fragment wired to this activity as model and view.
        voteDataPresenterFragment.loadData();
    }

    @Override
    public Parameter getQueryParameter() {
        // The item id is sent as a string; getDataCall reads it back under the "vote_id" key.
        return new VoteDetailParameter(String.valueOf(voteItem.getId()));
    }

    @Override
    public void onUpdateView(Parameter parameter, Result<VoteData> result) {
        // On a failing code only the message is toasted and no options are added, yet the content
        // is still shown and the progress bar hidden below.
        if (ResultCodeUtil.parseStateCode(result.getCode())) {
            voteData = result.getData();
            titleTxt.setText(voteData.getTitle());
            contentTxt.setText(voteData.getDescription());
            List<String> options = voteData.getOptions();
            for (int i = 0; i < options.size(); i++) {
                String option = options.get(i);
                RadioButton radioButton = new RadioButton(this);
                // The tag is the 1-based option index: the first option gets 1 and the third gets
                // 3. VoteUserView sends this tag as the answer.
                radioButton.setTag(i + 1);
                radioButton.setText(option);
                radioGroup.addView(radioButton);
            }
        } else {
            ToastUtil.showShort(this, result.getMessage());
        }
        getContentView().setVisibility(View.VISIBLE);
        hideProgressBar();
    }

    @Override
    public void onErrorView(CharSequence error) {
        // Only the progress bar is hidden here, so after a failed load the content stays GONE.
        hideProgressBar();
    }

    @Override
    public Call<Result<VoteData>> getDataCall(Parameter parameter) {
        Call<Result<VoteData>> call = null;
        // Only a VoteDetailParameter yields a call; any other parameter id returns null.
        if (parameter.getId() == VoteDetailParameter.ID) {
            Map<String, Object> parameterMap = ((VoteDetailParameter) parameter).getParams();
            String voteId = parameterMap.get("vote_id").toString();
            call = pressApi.getVoteDetail(voteId);
        }
        return call;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.activity_vote_submit_btn:
                onSubmit();
                break;
        }
    }

    public void onSubmit() {
        // Submitting runs the answer request, whose parameter comes from
        // VoteUserView.getQueryParameter.
        votePresenterFragment.loadData();
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Any check enables the button, and nothing disables it again, so a submit always follows
        // a checked option.
        submitBtn.setEnabled(true);
    }

    private VoteModel voteModel;
    private VoteUserView voteUserView;

    class VoteModel implements Model<Result> {
        @Override
        public Call<Result> getDataCall(Parameter parameter) {
            Call<Result> call = null;
            // Only a VoteParameter yields a call. Its vote id, user id and answer are read by
            // these keys and passed on as strings.
            if (parameter.getId() == VoteParameter.ID) {
                VoteParameter voteParameter = (VoteParameter) parameter;
                Map<String, Object> parames = voteParameter.getParams();
                call = pressApi.vote(parames.get("vote_id").toString(),
                        parames.get("user_id").toString(),
                        parames.get("anwser").toString());
            }
            return call;
        }
    }

    class VoteUserView implements UserView<Result> {
        @Override
        public Parameter getQueryParameter() {
            // The checked button is looked up by its id, and its tag holds the 1-based option
            // index set in onUpdateView.
            int checkedId = radioGroup.getCheckedRadioButtonId();
            User user = AccountManager.get().getUser();
            int anwser = (int) findViewById(checkedId).getTag();
            // The account id is narrowed to int before it goes into the parameter.
            return new VoteParameter(voteData.getId(), (int) user.getAccountId(), anwser);
        }

        @Override
        public void onUpdateView(Parameter parameter, Result result) {
            // The server message is toasted whatever the result code is.
            ToastUtil.showShort(VoteDetailActivity.this, result.getMessage());
        }

        @Override
        public void onErrorView(CharSequence error) {
            ToastUtil.showShort(VoteDetailActivity.this, error);
        }

    }
}
