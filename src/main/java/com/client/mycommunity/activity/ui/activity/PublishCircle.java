/*
 * Lets the current AccountManager user write a text post with optional pictures and emoji, then
 * upload it as a multipart request. onCreate injects the views, then init wires up the character
 * counter, the photo grid, a soft-keyboard watcher, a local broadcast receiver and the emoji
 * fragment. The keyboard watcher and the two toggle methods use isKeyboardOpened and the
 * fragment's added and hidden state to keep the emoji panel and the keyboard from showing
 * together. Picked or captured images go into mPhotoAdapter, whose list sendCircle shrinks and
 * uploads. On success, a local broadcast announces the new post and the screen closes.
 */
package com.client.mycommunity.activity.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.client.mycommunity.activity.R;
import com.client.mycommunity.activity.adapter.AddAdapterForCircles;
import com.client.mycommunity.activity.core.account.AccountManager;
import com.client.mycommunity.activity.core.account.User;
import com.client.mycommunity.activity.core.imagepicker.ImagePicker;
import com.client.mycommunity.activity.core.model.api.CircleApi;
import com.client.mycommunity.activity.core.model.bean.Result;
import com.client.mycommunity.activity.core.model.http.HttpEngine;
import com.client.mycommunity.activity.core.model.http.StringRequestBody;
import com.client.mycommunity.activity.core.utils.ImageUtils;
import com.client.mycommunity.activity.core.utils.ToastUtil;
import com.client.mycommunity.activity.dialog.LoadDialog;
import com.client.mycommunity.activity.ui.fragment.CircleListFragment;
import com.client.mycommunity.activity.util.SoftKeyboardStateHelper;
import com.rockerhieu.emojicon.EmojiconEditText;
import com.rockerhieu.emojicon.EmojiconGridFragment;
import com.rockerhieu.emojicon.EmojiconsFragment;
import com.rockerhieu.emojicon.emoji.Emojicon;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.RequestBody;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit.Call;
import retrofit.Response;
import retrofit.Retrofit;

public class PublishCircle extends AppCompatActivity
        implements EmojiconsFragment.OnEmojiconBackspaceClickedListener, EmojiconGridFragment.OnEmojiconClickedListener, AdapterView.OnItemClickListener {

    /**
     * The receiver created in init listens for this action. A sender must also set the "type"
     * extra to TYPE_REMOVE_IMAGE and put the new image list under "images".
     */
    public static final String ACTION_PUBLIC_CIRCLE = "action_public_circle";
    public static final String TYPE_REMOVE_IMAGE = "type_remove_image";

    private static final String FRAGMENT_TAG_EMOJI = "fragment_tag_emoji";
    @InjectView(R.id.toolbar)
    Toolbar mToolbar;
    @InjectView(R.id.character_limit)
    TextView mCharacterLimit;
    @InjectView(R.id.content)
    EmojiconEditText mContent;
    @InjectView(R.id.photos)
    GridView mPhotos;
    @InjectView(R.id.expression)
    ImageButton mExpression;
    private LoadDialog dialog;
    private InputMethodManager imm;
    private EmojiconsFragment emojiconsFragment;
    /**
     * Starts true, so onDestroy hides the keyboard unless the helper has already reported it
     * closed.
     */
    private boolean isKeyboardOpened = true;
    private LocalBroadcastManager mLocalBroadcastManager;
    private PublishCircleBroadcast mReceiver;
    private SoftKeyboardStateHelper softKeyboardState;
    private AddAdapterForCircles mPhotoAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_publish_circle);
        // Must run after setContentView so the @InjectView fields find their views, because
        // setSupportActionBar and init use them next.
        ButterKnife.inject(this);
        setSupportActionBar(mToolbar);
        init();
    }

    private void init() {
        imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        mLocalBroadcastManager = LocalBroadcastManager.getInstance(this);
        mReceiver = new PublishCircleBroadcast();
        // Stays registered for the activity's whole life and is removed in onDestroy.
        mLocalBroadcastManager.registerReceiver(mReceiver, new IntentFilter(ACTION_PUBLIC_CIRCLE));
        mPhotos.setAdapter(mPhotoAdapter = new AddAdapterForCircles(this));
        mContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Shows the current length against 255; for example, 12 characters give "12/255".
                mCharacterLimit.setText(Integer.toString(s.length()) + "/255");
            }
        });

        mPhotos.setOnItemClickListener(this);

        softKeyboardState = new SoftKeyboardStateHelper(getWindow().getDecorView());
        softKeyboardState.addSoftKeyboardStateListener(new SoftKeyboardStateHelper.SoftKeyboardStateListener() {
            @Override
            public void onSoftKeyboardOpened(int keyboardHeightInPx) {
                isKeyboardOpened = true;
                mExpression.setVisibility(View.VISIBLE);
                // If the keyboard opens while the emoji panel is visible, the panel is hidden. A
                // fragment that was never added reports isHidden as false, so
                // toggleEmoticon(false) runs and commits an empty transaction.
                if (!emojiconsFragment.isHidden()) {
                    toggleEmoticon(false);
                }
            }

            @Override
            public void onSoftKeyboardClosed() {
                isKeyboardOpened = false;
                mExpression.setVisibility(View.GONE);
            }
        });
        //emoji 表情
        emojiconsFragment = EmojiconsFragment.newInstance(false);

        // One dialog is reused for every send. It is shown in sendCircle and dismissed in both
        // network callbacks.
        dialog = new LoadDialog();
    }

    private void sendCircle() {
        // Only completely empty text is refused. Text made only of spaces passes, because
        // TextUtils.isEmpty checks the length alone.
        if (TextUtils.isEmpty(mContent.getText().toString())) {
            Toast.makeText(PublishCircle.this, "发送的信息不能为空", Toast.LENGTH_SHORT).show();
        } else {
            dialog.show(getSupportFragmentManager(), LoadDialog.TAG);

            // The user is read from AccountManager at send time. Their name and token travel as
            // separate parts alongside the content.
            User user = AccountManager.get().getUser();
            CircleApi api = HttpEngine.create(CircleApi.class);

            Map<String, RequestBody> request = new HashMap<>();
            List<String> images = mPhotoAdapter.getImages();
            for (int i = 0; i < images.size(); i++) {
                // Each picked image is shrunk to a new temp file before upload. A failed thumbnail
                // is logged and its image left out, rather than sent as an empty part.
                File file = ImageUtils.createTempFile();

                try {
                    ImageUtils.createImageThumbnail(this, images.get(i), file.getPath(), 400, 80);
                } catch (IOException e) {
                    e.printStackTrace();
                    continue;
                }
                RequestBody body = RequestBody.create(MediaType.parse("image/*"), file);
                // The key closes the part's name and appends a filename. For i = 0 and a temp file
                // x.jpg, the part is named image0 with filename x.jpg. Indexes come from the loop,
                // so a skipped image leaves a gap, as in image0 followed by image2.
                request.put("image" + Integer.toString(i) + "\"; filename=\"" + file.getName(), body);
            }
            StringRequestBody userName = StringRequestBody.create(user.getUsername());
            StringRequestBody token = StringRequestBody.create(user.getToken());
            StringRequestBody content = StringRequestBody.create(mContent.getText().toString());
            // The call runs asynchronously. Its callbacks run later, and each one dismisses the
            // load dialog first.
            Call<Result<Void>> call = api.publishCircle(userName, token, content, request);
            call.enqueue(new retrofit.Callback<Result<Void>>() {
                @Override
                public void onResponse(Response<Result<Void>> response, Retrofit retrofit) {
                    dialog.dismiss();
                    // Success here is the HTTP status that Retrofit reports. Any other status only
                    // shows a toast and leaves the screen open.
                    if (response.isSuccess()) {
                        LocalBroadcastManager lbm = LocalBroadcastManager.getInstance(PublishCircle.this);
                        Intent intent = new Intent(CircleListFragment.ACTION_UPDATE);
                        intent.putExtra("type", CircleListFragment.EXTRA_TYPE_INSERT);
                        // Uses CircleListFragment's ACTION_UPDATE and EXTRA_TYPE_INSERT constants
                        // to announce that a post was added, then closes this screen.
                        lbm.sendBroadcast(intent);
                        finish();
                    } else {
                        Toast.makeText(PublishCircle.this, "未知异常", Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFailure(Throwable t) {
                    dialog.dismiss();
                    Toast.makeText(PublishCircle.this, "网络异常", Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.publish_circle, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The up arrow closes the screen without sending, and the publish item starts sendCircle.
        // Every item is reported as handled.
        switch (id) {
            case android.R.id.home:
                finish();
                break;
            case R.id.menu_publish_circle:
                sendCircle();
                break;
        }
        return true;
    }

    @Override
    protected void onActivityResult(final int requestCode, int resultCode, Intent data) {
        // The gallery handler and the camera handler both get the same request and result codes,
        // and ImagePicker decides which callbacks fire. Gallery paths are appended one by one,
        // while a camera result passes null to addImage.
        ImagePicker.getInstance().getResult(requestCode, resultCode, data, new ImagePicker.PickResult() {
            @Override
            public void onPickResult(ArrayList<String> paths) {
                for (String path : paths) {
                    mPhotoAdapter.addImage(path);
                }
            }

            @Override
            public void onError(Exception e) {
                ToastUtil.showLong(PublishCircle.this, "error");
            }
        });
        ImagePicker.getInstance().getCamreaResult(requestCode, resultCode, new ImagePicker.CameraResult() {
            @Override
            public void onCameraResult() {
                mPhotoAdapter.addImage(null);
            }
        });
        super.onActivityResult(requestCode, resultCode, data);
    }

    @OnClick(R.id.expression)
    public void toggleExpresion() {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.setCustomAnimations(R.anim.transition_fade_in_up, R.anim.transition_fade_out_down, R.anim.transition_fade_in_up, R.anim.transition_fade_out_down);
        // The keyboard is hidden on every path, and only the hide path shows it again for
        // mContent.
        imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
        // Three states: never added, so add it; added but hidden, so show it; visible, so hide it.
        if (!emojiconsFragment.isAdded()) {
            transaction.add(R.id.activity_chat_emoji_layout, emojiconsFragment, FRAGMENT_TAG_EMOJI);
        } else if (emojiconsFragment.isHidden()) {
            transaction.show(emojiconsFragment);
        } else {
            transaction.hide(emojiconsFragment);
            imm.showSoftInput(mContent, 0);
        }
        transaction.commit();
    }

    /**
     * Unlike toggleExpresion, the caller chooses the state here. A request to hide a fragment that
     * was never added matches no branch, so an empty transaction is committed.
     */
    public void toggleEmoticon(boolean visibility) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.setCustomAnimations(R.anim.transition_fade_in_up, R.anim.transition_fade_out_down, R.anim.transition_fade_in_up, R.anim.transition_fade_out_down);

        if (visibility && !emojiconsFragment.isAdded()) {// 添加
            transaction.add(R.id.activity_chat_emoji_layout, emojiconsFragment, FRAGMENT_TAG_EMOJI);
        } else if (visibility && emojiconsFragment.isAdded()) {// 显示
            transaction.show(emojiconsFragment);
        } else if (!visibility && emojiconsFragment.isAdded()) {//隐藏
            transaction.hide(emojiconsFragment);
        }
        transaction.commit();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // While the panel is visible, any key, not only Back, hides it and is consumed. Otherwise
        // the key goes to the default handling.
        if (!emojiconsFragment.isHidden() && emojiconsFragment.isAdded()) {
            toggleEmoticon(false);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onEmojiconBackspaceClicked(View v) {
        // The emoji panel calls these two methods through the listener interfaces this activity
        // implements, and both edit mContent.
        EmojiconsFragment.backspace(mContent);
    }

    @Override
    public void onEmojiconClicked(Emojicon emojicon) {
        EmojiconsFragment.input(mContent, emojicon);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Hides the keyboard if it was last seen open, then removes the receiver registered in
        // init.
        if (isKeyboardOpened)
            imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
        mLocalBroadcastManager.unregisterReceiver(mReceiver);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(this, ImagePreviewActivity.class);
        // The cast requires getImages to return an ArrayList. The preview index is one less than
        // the grid position, so grid cell 1 opens image 0.
        intent.putStringArrayListExtra("images", (ArrayList<String>) mPhotoAdapter.getImages());
        intent.putExtra("current", position - 1);
        startActivity(intent);
    }

    /**
     * As an inner class, it reaches mPhotoAdapter directly. It acts only on ACTION_PUBLIC_CIRCLE
     * with type TYPE_REMOVE_IMAGE, and replaces the photo list with the one the broadcast carries.
     */
    class PublishCircleBroadcast extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(ACTION_PUBLIC_CIRCLE)
                    && intent.getStringExtra("type").equals(TYPE_REMOVE_IMAGE)) {
                List<String> list = intent.getStringArrayListExtra("images");
                mPhotoAdapter.setData(list);
            }
        }
    }
}
