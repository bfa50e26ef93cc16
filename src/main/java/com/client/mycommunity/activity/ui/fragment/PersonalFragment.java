/*
 * Shows the signed-in user's profile and lets the user change avatar, nickname, sex, birthday and
 * signature, or log out. Each edit starts from onClick, which opens a dialog or picker, and the
 * chosen value is shown at once and then sent to the server: text fields and sex go through
 * updateUserInfo, and the avatar through UpdateHeadTask. Both send the request off the main thread
 * and handle the reply on it. On success they copy the returned values into the User from
 * AccountManager and rebind it. The view fields exist only between onCreateView and onDestroyView,
 * and accountApi is created in onCreate before any edit can start.
 */
package com.client.mycommunity.activity.ui.fragment;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.client.mycommunity.activity.R;
import com.client.mycommunity.activity.core.account.AccountFields;
import com.client.mycommunity.activity.core.account.AccountManager;
import com.client.mycommunity.activity.core.account.User;
import com.client.mycommunity.activity.core.imagepicker.ImagePicker;
import com.client.mycommunity.activity.core.model.api.AccountApi;
import com.client.mycommunity.activity.core.model.bean.Result;
import com.client.mycommunity.activity.core.model.http.HttpEngine;
import com.client.mycommunity.activity.core.utils.FileUtil;
import com.client.mycommunity.activity.core.utils.ResultCodeUtil;
import com.client.mycommunity.activity.core.utils.ToastUtil;
import com.client.mycommunity.activity.dialog.IconRadioDialog;
import com.client.mycommunity.activity.dialog.LoadDialog;
import com.client.mycommunity.activity.dialog.SingleEditDialog;
import com.client.mycommunity.activity.util.Base64Util;
import com.client.mycommunity.activity.util.TaskResultException;
import com.client.mycommunity.activity.util.ToolbarCompat;

import java.io.File;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import retrofit.Response;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class PersonalFragment extends Fragment {

    /**
     * These view fields are filled by ButterKnife.inject in onCreateView and set back to null in
     * onDestroyView, so they are usable only while the view exists.
     */
    @InjectView(R.id.personal_nickname_txt)
    TextView nicknameTxt;
    @InjectView(R.id.personal_sex_value)
    TextView tvSex;
    @InjectView(R.id.personal_head_img)
    ImageView headImg;
    @InjectView(R.id.personal_birthday_txt)
    TextView birthdayTxt;
    @InjectView(R.id.personal_signature_txt)
    TextView signatureTxt;
    @InjectView(R.id.toolbar)
    Toolbar toolbar;

    /**
     * Created with Glide.with(this), so image loads follow this fragment's lifecycle.
     */
    private RequestManager requestManager;
    /**
     * Holds the dialog from the latest updateUserInfo call; a newer call replaces it, and the
     * subscriber dismisses whichever one is current.
     */
    private LoadDialog loadDialog;

    /**
     * Shared by updateUserInfo and UpdateHeadTask; both call it off the main thread.
     */
    private AccountApi accountApi;
    //修改缓存
    private Map<String, String> modifyCache = new HashMap<>();
    private static final String MODIFY_HEAD = "";
    private static final String MODIFY_SEX = "";

    /**
     * Only the most recent upload is kept, so onDestroyView can cancel just that one.
     */
    private UpdateHeadTask headTask;
    /** The file the camera writes the avatar photo to. */
    private String cameraPath;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this the fragment would not receive onOptionsItemSelected, and the toolbar's
        // home button would not close the activity.
        setHasOptionsMenu(true);
        requestManager = Glide.with(this);

        accountApi = HttpEngine.create(AccountApi.class);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_personal, container, false);
        // Must run before setToolBar, because toolbar is null until the injection fills it.
        ButterKnife.inject(this, view);
        ToolbarCompat.setToolBar(getActivity(), toolbar);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // Fills the views as soon as they exist, from the account data already held by
        // AccountManager.
        onBindUser();
    }

    /**
     * Does nothing when no user is signed in, leaving the layout's default texts. It is public so
     * the views can be refreshed again later.
     */
    public void onBindUser() {
        User user = AccountManager.get().getUser();
        if (user != null) {
            //显示昵称
            nicknameTxt.setText(user.getNickname());
            //显示头像
            requestManager.load(user.getAvatarUrl()).into(headImg);
            tvSex.setText(user.getSexStringRes());
            //显示生日
            birthdayTxt.setText(user.getBirthday());
            //显示个性签名
            signatureTxt.setText(user.getMotto());
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handle = true;
        switch (item.getItemId()) {
            // The home (up) button closes the whole host activity rather than popping this
            // fragment.
            case android.R.id.home: {
                getActivity().finish();
                break;
            }
            default:
                handle = super.onOptionsItemSelected(item);
        }
        return handle;
    }


    /**
     * The same result is offered both to the album handler and to the camera handler; ImagePicker
     * decides which of them reports.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        ImagePicker.getInstance().getResult(requestCode, resultCode, data, new ImagePicker.PickResult() {
            @Override
            public void onPickResult(ArrayList<String> paths) {
                // An empty or null pick is ignored; when several paths come back, only the first
                // one becomes the avatar.
                if (paths != null && paths.size() > 0) {
                    Glide.with(getActivity()).load(paths.get(0)).into(headImg);
                    modifyCache.put(MODIFY_HEAD, paths.get(0));
                    updateHead(paths.get(0));
                }
            }


            @Override
            public void onError(Exception e) {

            }
        });
        // The photo is read from cameraPath, which selectHead set before the camera opened.
        ImagePicker.getInstance().getCamreaResult(requestCode, resultCode, new ImagePicker.CameraResult() {
            @Override
            public void onCameraResult() {
                Glide.with(getActivity()).load(cameraPath).into(headImg);
                updateHead(cameraPath);
            }
        });
    }

    /**
     * Every clickable row is routed here by id; the sex and birthday rows delegate to helpers,
     * while the text rows open a SingleEditDialog inline.
     */
    @OnClick({R.id.personal_head_item, R.id.personal_nickname_item, R.id.personal_sex_item, R.id.personal_birthday_item,
            R.id.personal_signature_item, R.id.personal_btn_logout})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.personal_head_item:
                selectHead();
                break;
            case R.id.personal_nickname_item:
                SingleEditDialog singleDialog = new SingleEditDialog(getActivity(), new SingleEditDialog.onEditListener() {
                    @Override
                    public void onResult(CharSequence result) {
                        //提交服务端更新
                        updateUserInfo(result.toString(), 0, null, null);
                        // The new text is shown before the server answers and is not rolled back
                        // if the update fails. Passing sex 0 and null for the other fields leaves
                        // them unchanged on the server.
                        nicknameTxt.setText(result);
                    }
                });
                singleDialog.setTitle(R.string.personal_nickname);
                singleDialog.show();
                break;
            case R.id.personal_sex_item:
                selectSex();
                break;
            case R.id.personal_birthday_item:
                selectBirthday();
                break;
            case R.id.personal_signature_item:
                SingleEditDialog signatureDialog = new SingleEditDialog(getActivity(), new SingleEditDialog.onEditListener() {
                    @Override
                    public void onResult(CharSequence result) {
                        //提交服务端更新
                        updateUserInfo(null, 0, null, result.toString());
                        signatureTxt.setText(result);
                    }
                });
                signatureDialog.setTitle(R.string.personal_signature);
                signatureDialog.show();
                break;
            // Logout is delegated to AccountManager; this fragment changes no view for it.
            case R.id.personal_btn_logout:
                //注销
                AccountManager.get().logout();
                break;
        }
    }

    /**
     * Opens a date picker preset to the stored birthday, or to today when that value does not
     * parse as yyyy-MM-dd.
     */
    private void selectBirthday() {
        User user = AccountManager.get().getUser();
        String birthday = user.getBirthday();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        Calendar calendar;
        try {
            // The format only accepts values like "1990-03-05"; any other text falls through to
            // the catch block.
            Date date = simpleDateFormat.parse(birthday);
            calendar = Calendar.getInstance();
            calendar.setTime(date);
        } catch (ParseException e) {
            e.printStackTrace();
            Date date = new Date();
            calendar = Calendar.getInstance();
            calendar.setTime(date);
        }

        // Calendar.MONTH is zero-based, which is the month index DatePickerDialog expects, so no
        // adjustment is needed here.
        DatePickerDialog datePickerDialog = new DatePickerDialog(getActivity(),
                new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        // For example, a picked 5 March 1990 arrives as (1990, 2, 5) and becomes
                        // "1990-03-05".
                        String birthday = generateBirthday(year, monthOfYear, dayOfMonth);
                        birthdayTxt.setText(birthday);
                        updateUserInfo(null, 0, birthday, null);
                    }
                }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DATE));
        datePickerDialog.show();
    }

    /**
     * The option ids 0 and 1 chosen here are the cases handled in onSelected below.
     */
    private void selectHead() {
        IconRadioDialog iconRadioDialog = new IconRadioDialog(getActivity(), new IconRadioDialog.IconRadio(0, "拍照", R.mipmap.icon_camera),
                new IconRadioDialog.IconRadio(1, "相册", R.mipmap.icon_album));
        iconRadioDialog.setTitle("头像选择");
        iconRadioDialog.show();
        iconRadioDialog.setOnSelectListener(new IconRadioDialog.OnSelectListener() {
            @Override
            public void onSelected(Dialog dialog, IconRadioDialog.IconRadio selected) {
                dialog.dismiss();
                switch (selected.getId()) {
                    // A fresh timestamped file name is picked before each camera launch, so a new
                    // photo never overwrites an older one.
                    case 0: {
                        //相机
                        cameraPath = new File(FileUtil.getFileDir(getActivity()), System.currentTimeMillis() + ".jpg").getPath();
                        ImagePicker.getInstance().openCamera(PersonalFragment.this, new File(cameraPath));
                        break;
                    }
                    case 1: {
                        //相册
                        ImagePicker.getInstance().openAlbum(PersonalFragment.this);
                        break;
                    }
                }
            }
        });
    }

    /**
     * Ids 1, 2 and 3 are the sex codes sent to the server; the icon resource 0 means no icon.
     */
    private void selectSex() {
        IconRadioDialog iconRadioDialog = new IconRadioDialog(getActivity(),
                new IconRadioDialog.IconRadio(1, "男", 0),
                new IconRadioDialog.IconRadio(2, "女", 0),
                new IconRadioDialog.IconRadio(3, "保密", 0));
        iconRadioDialog.setTitle("性别选择");
        iconRadioDialog.show();
        iconRadioDialog.setOnSelectListener(new IconRadioDialog.OnSelectListener() {
            @Override
            public void onSelected(Dialog dialog, IconRadioDialog.IconRadio selected) {
                dialog.dismiss();
                // The label is updated before the server call and is not reverted on failure.
                tvSex.setText(selected.getName());
                int sex;
                // Ids 1 and 2 pass through unchanged and anything else becomes 3, so sex is never
                // 0 here; 0 would mean "no change" to updateUserInfo.
                switch (selected.getId()) {
                    case 1:
                        sex = 1;
                        break;
                    case 2:
                        sex = 2;
                        break;
                    default:
                        sex = 3;
                        break;
                }
                updateUserInfo(null, sex, null, null);
            }
        });
    }

    /**
     * Every call creates a new task, because an AsyncTask can run only once; the field keeps the
     * latest one for cancellation.
     */
    private void updateHead(String headPath) {
        headTask = new UpdateHeadTask(getFragmentManager());
        headTask.execute(headPath);
    }


    /**
     * Null strings and sex 0 mean "leave unchanged". The blocking call runs on an io thread, and
     * the reply is delivered on the main thread. Success requires HTTP 200, no error body and a
     * code that ResultCodeUtil.parseStateCode accepts; otherwise the server's message, or "error",
     * is shown in a toast.
     */
    private void updateUserInfo(final String nickname, final int sex, final String birthday, final String motto) {
        loadDialog = new LoadDialog();
        // Shown on the main thread before the request starts, and dismissed in onCompleted or
        // onError.
        loadDialog.show(getFragmentManager(), null);
        Observable.create(new Observable.OnSubscribe<AccountFields>() {
            @Override
            public void call(Subscriber<? super AccountFields> subscriber) {
                try {
                    User user = AccountManager.get().getUser();
                    // Sex is sent as text, for example 2 becomes "2", while 0 becomes null so that
                    // the field is omitted.
                    retrofit.Call<Result<AccountFields>> call = accountApi.updateInfo(user.getUsername(), nickname,
                            sex == 0 ? null : String.valueOf(sex), birthday, motto);
                    Response<Result<AccountFields>> result = call.execute();
                    // A non-200 status or an error body gives the generic "error" message, not the
                    // server's one.
                    if (result.code() == 200 && result.errorBody() == null) {
                        Result<AccountFields> body = result.body();
                        if (ResultCodeUtil.parseStateCode(body.getCode())) {
                            subscriber.onNext(body.getData());
                        } else {
                            subscriber.onError(new TaskResultException(body.getMessage()));
                        }
                    } else {
                        subscriber.onError(new TaskResultException("error"));
                    }
                    // onCompleted is also reached after the onError calls above.
                    subscriber.onCompleted();
                } catch (IOException e) {
                    e.printStackTrace();
                    subscriber.onError(new TaskResultException("error"));
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<AccountFields>() {
                    @Override
                    public void onCompleted() {
                        if (loadDialog != null) {
                            loadDialog.dismiss();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtil.showShort(getActivity(), e.getMessage());
                        if (loadDialog != null) {
                            loadDialog.dismiss();
                        }
                    }

                    @Override
                    public void onNext(AccountFields fields) {
                        // Only non-empty fields from the reply are copied, so fields the server
                        // leaves blank keep their local values.
                        User user = AccountManager.get().getUser();
                        if (!TextUtils.isEmpty(fields.getBirthday())) {
                            user.setBirthday(fields.getBirthday());
                        }
                        if (!TextUtils.isEmpty(fields.getNickname())) {
                            user.setNickname(fields.getNickname());
                        }
                        if (!TextUtils.isEmpty(fields.getSex())) {
                            user.setSex(Integer.parseInt(fields.getSex()));
                        }
                        if (!TextUtils.isEmpty(fields.getSignature())) {
                            user.setMotto(fields.getSignature());
                        }
                        // Rebinding hands the changed User back to AccountManager.
                        AccountManager.get().bindUser(user);
                    }
                });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the view fields; any later callback that touches them runs after this point.
        ButterKnife.reset(this);
        // Cancelling with true may interrupt the upload; the task's onCancelled then dismisses its
        // own dialog.
        if (headTask != null) {
            headTask.cancel(true);
        }
    }

    /**
     * monthOfYear is zero-based, so one is added, and one-digit months and days get a leading
     * zero. For example, (2001, 10, 7) becomes "2001-11-07".
     */
    private String generateBirthday(int year, int monthOfYear, int dayOfMonth) {
        StringBuilder sb = new StringBuilder();
        sb.append(year).append("-");
        if (monthOfYear + 1 < 10) {
            sb.append("0");
        }
        sb.append(monthOfYear + 1).append("-");
        if (dayOfMonth < 10) {
            sb.append("0");
        }
        sb.append(dayOfMonth);
        return sb.toString();
    }

    /**
     * An inner class, so it can use accountApi and getActivity() of the enclosing fragment. It
     * uploads the avatar in doInBackground, then checks the reply in onPostExecute.
     */
    public class UpdateHeadTask extends AsyncTask<String, String, Response<Result<String>>> {
        private LoadDialog loadDialog;
        private FragmentManager fragmentManager;
        /**
         * The picture is scaled to 150 by 150 before it is Base64-encoded, which keeps the request
         * small.
         */
        private static final int IMAGE_SIZE = 150;
        private retrofit.Call<Result<String>> call;

        public UpdateHeadTask(FragmentManager fragmentManager) {
            this.fragmentManager = fragmentManager;
        }

        @Override
        protected void onPreExecute() {
            // Runs on the main thread before doInBackground, so the dialog is visible for the
            // whole upload.
            loadDialog = new LoadDialog();
            loadDialog.show(fragmentManager, null);
        }

        @Override
        protected void onPostExecute(final Response<Result<String>> result) {
            // The response is already complete here; the Observable only routes the checks and
            // their outcome to the main thread.
            Observable.create(new Observable.OnSubscribe<String>() {
                @Override
                public void call(Subscriber<? super String> subscriber) {
                    // A null response means doInBackground caught an exception while executing the
                    // call.
                    if (result == null) {
                        subscriber.onError(new TaskResultException("error"));
                        return;
                    }
                    if (result.code() == 200 && result.errorBody() == null) {
                        Result<String> body = result.body();
                        if (ResultCodeUtil.parseStateCode(body.getCode())) {
                            // The data of a successful reply is used as the new avatar value in
                            // onNext below.
                            subscriber.onNext(body.getData());
                            subscriber.onCompleted();
                        } else {
                            subscriber.onError(new TaskResultException(body.getMessage()));
                        }
                    } else {
                        subscriber.onError(new TaskResultException("error"));
                    }
                }
            }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<String>() {
                        @Override
                        public void onCompleted() {
                            if (loadDialog != null) {
                                loadDialog.dismiss();
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            ToastUtil.showShort(getActivity(), e.getMessage());
                            if (loadDialog != null) {
                                loadDialog.dismiss();
                            }
                        }

                        @Override
                        public void onNext(String s) {
                            User user = AccountManager.get().getUser();
                            user.setAvatar(s);
                            AccountManager.get().bindUser(user);
                        }
                    });

        }

        @Override
        protected void onCancelled(Response<Result<String>> resultResponse) {
            super.onCancelled(resultResponse);
            loadDialog.dismiss();
        }

        @Override
        protected Response<Result<String>> doInBackground(String... params) {
            // Stays null if execute throws, which onPostExecute reports as the generic "error".
            Response<Result<String>> result = null;
            String path = params[0];
            long accountId = AccountManager.get().getUser().getAccountId();
            // params[0] is the local image path from the album or the camera.
            String filesString = Base64Util.bitmapToBase64(path, IMAGE_SIZE, IMAGE_SIZE);
            call = accountApi.updateAvatar(String.valueOf(accountId), filesString);
            try {
                result = call.execute();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return result;
        }
    }

}
