/*
 * Runs one chat conversation screen on the chat SDK, with text input, an emoji panel, image
 * sending from the album or camera, and a message list. ChatWindow owns the conversation and the
 * list adapter. This fragment sends each message through EMChatManager, adds it to the
 * conversation and notifies ChatWindow so it appears. The emoji panel is an EmojiconsFragment kept
 * in the activity's fragment manager under a tag so it can be found again after recreation. The
 * camera output path is saved in instance state because its result arrives later in
 * onActivityResult.
 */
package com.client.mycommunity.activity.ui.fragment;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.transition.Fade;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.client.mycommunity.activity.R;
import com.client.mycommunity.activity.core.chat.ChatAdapter;
import com.client.mycommunity.activity.core.chat.ChatHelper;
import com.client.mycommunity.activity.core.chat.ChatMessage;
import com.client.mycommunity.activity.core.chat.ChatWindow;
import com.client.mycommunity.activity.core.imagepicker.ImagePicker;
import com.client.mycommunity.activity.core.utils.FileUtil;
import com.client.mycommunity.activity.core.utils.ToastUtil;
import com.client.mycommunity.activity.dialog.IconRadioDialog;
import com.client.mycommunity.activity.util.TextAdapter;
import com.client.mycommunity.activity.util.ToolbarCompat;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.ImageMessageBody;
import com.rockerhieu.emojicon.EmojiconEditText;
import com.rockerhieu.emojicon.EmojiconGridFragment;
import com.rockerhieu.emojicon.EmojiconsFragment;
import com.rockerhieu.emojicon.emoji.Emojicon;

import java.io.File;
import java.util.ArrayList;

public class ChatFragment extends Fragment implements View.OnClickListener, EmojiconsFragment
        .OnEmojiconBackspaceClickedListener, EmojiconGridFragment.OnEmojiconClickedListener, RecyclerView
        .OnChildAttachStateChangeListener, View.OnLongClickListener, ChatAdapter.onItemClickAndLongClickListener {
    /**
     * Path of the file the camera was told to write. It is set by getPath(true) before launching
     * and read by getPath(false) when the result comes back.
     */
    private String cameraPath;
    private String jid;
    /**
     * Chooses between group and single-chat sending in the send methods.
     */
    private boolean isGroup;

    private static final String ARG_JID = "arg_jid";
    private static final String ARG_NAME = "arg_name";
    private static final String ARG_GROUP = "arg_group";
    /**
     * State key of cameraPath, which must outlive a recreation while the camera app is open.
     */
    private static final String STATE_CAMERA_PATH = "state_camera_path";

    /**
     * Two-argument form; always opens a single chat.
     */
    public static ChatFragment newInstance(String jid, String name) {
        return newInstance(jid, name, false);
    }

    /**
     * The chat id, title and group flag travel in the fragment arguments, which the framework
     * restores on recreation, so onCreate and onCreateView read them from there.
     */
    public static ChatFragment newInstance(String jid, String name, boolean isGroup) {
        ChatFragment fragment = new ChatFragment();
        Bundle args = new Bundle();
        args.putString(ARG_JID, jid);
        args.putString(ARG_NAME, name);
        args.putBoolean(ARG_GROUP, isGroup);
        fragment.setArguments(args);
        return fragment;
    }

    @InjectView(R.id.toolbar)
    Toolbar toolbar;
    @InjectView(R.id.activity_chat_message_box)
    RecyclerView messageRecyclerView;
    @InjectView(R.id.activity_chat_txt_content)
    EmojiconEditText txtEdit;
    @InjectView(R.id.activity_chat_btn_send)
    Button sendBtn;

    private ChatAdapter chatAdapter;

    private RequestManager requestManager;

    private ChatWindow chatWindow;

    private InputMethodManager imm;

    private EmojiconsFragment emojiconsFragment;

    /**
     * The same tag is used when the panel is added in the toggle methods and when onCreate looks
     * it up again; the two must match.
     */
    private final static String FRAGMENT_TAG_EMOJI = "fragment_tag_emoji";


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);

        // On a fresh start, a new panel is created but not added until the first toggle.
        if (savedInstanceState == null) {
            emojiconsFragment = new EmojiconsFragment();
        } else {
            // After recreation the panel may already be restored in the activity's fragment
            // manager, so that instance is reused instead of adding a second copy. It is null if
            // the panel had never been added.
            emojiconsFragment = (EmojiconsFragment) getActivity().getSupportFragmentManager().findFragmentByTag
                    (FRAGMENT_TAG_EMOJI);
            emojiconsFragment = emojiconsFragment == null ? new EmojiconsFragment() : emojiconsFragment;
            // Restores the pending camera path so a photo taken across recreation can still be
            // sent.
            cameraPath = savedInstanceState.getString(STATE_CAMERA_PATH);
        }
        jid = getArguments().getString(ARG_JID);
        isGroup = getArguments().getBoolean(ARG_GROUP);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle
            savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_chat, container, false);
        ButterKnife.inject(this, view);
        // Glide requests are tied to this fragment's lifecycle.
        requestManager = Glide.with(this);
        getActivity().setTitle(getArguments().getString(ARG_NAME));
        // ChatWindow is built before initView because initView puts its adapter on the message
        // list.
        chatWindow = new ChatWindow(messageRecyclerView, getArguments().getString(ARG_JID), requestManager, isGroup);

        chatAdapter = chatWindow.getAdapter();
        // Image taps in the list reach onImageClick.
        chatAdapter.setImageClickListner(this);
        initView();
        return view;
    }

    private void initView() {
        ToolbarCompat.setToolBar(getActivity(), toolbar);
        // Send starts disabled. The watcher re-evaluates it after every edit, so deleting the last
        // character disables it again.
        sendBtn.setEnabled(false);
        txtEdit.addTextChangedListener(new TextAdapter() {
            @Override
            public void afterTextChanged(Editable s) {
                sendBtn.setEnabled(!TextUtils.isEmpty(s.toString()));
            }
        });

        final LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        messageRecyclerView.setLayoutManager(layoutManager);


        RecyclerView.ItemAnimator itemAnimator = new DefaultItemAnimator();
        messageRecyclerView.setItemAnimator(itemAnimator);

        messageRecyclerView.setAdapter(chatAdapter);
        messageRecyclerView.addOnChildAttachStateChangeListener(this);

        // Touching the input forces the keyboard up and hides the emoji panel. Returning false
        // lets the field still handle the touch for focus and cursor.
        txtEdit.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                imm.showSoftInput(v, InputMethodManager.SHOW_FORCED);
                toggleEmoticon(false);
                return false;
            }
        });

        // Starts the list at its last position, the newest message.
        messageRecyclerView.scrollToPosition(layoutManager.getItemCount() - 1);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled = true;
        switch (item.getItemId()) {
            // The Up button closes the hosting activity.
            case android.R.id.home:
                getActivity().finish();
                break;
            default:
                handled = super.onOptionsItemSelected(item);
                break;
        }
        return handled;
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        // Passes low-memory events to Glide so it can trim its caches.
        requestManager.onLowMemory();
    }

    @OnClick({R.id.activity_chat_img_emoticon, R.id.activity_chat_img_pick, R.id.activity_chat_btn_send})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.activity_chat_btn_send:
                // The text is read before the field is cleared; clearing also disables send
                // through the watcher.
                String message = txtEdit.getText().toString();
                txtEdit.setText(null);
                sendTxtMessage(message);
                break;
            case R.id.activity_chat_img_pick:
                // The radio ids are matched in onSelected below: 0 opens the album and 1 opens the
                // camera.
                final IconRadioDialog.IconRadio iconRadio1 = new IconRadioDialog.IconRadio(0, "相册", R.mipmap
                        .icon_album);
                IconRadioDialog.IconRadio iconRadio2 = new IconRadioDialog.IconRadio(1, "拍照", R.mipmap
                        .icon_camera);
                IconRadioDialog dialog = new IconRadioDialog(getActivity(), iconRadio1, iconRadio2);
                dialog.show();
                dialog.setOnSelectListener(new IconRadioDialog.OnSelectListener() {
                    @Override
                    public void onSelected(Dialog dialog, IconRadioDialog.IconRadio iconRadio) {
                        switch (iconRadio.getId()) {
                            case 0:
                                ImagePicker.getInstance().openAlbum(ChatFragment.this);
                                break;
                            case 1:
                                // getPath(true) creates a fresh file name and remembers it, so the
                                // camera result can find the photo.
                                ImagePicker.getInstance().openCamera(ChatFragment.this, new File(getPath(true)));
                                break;
                        }
                        // The dialog closes after either choice.
                        dialog.dismiss();
                    }
                });
                break;
            case R.id.activity_chat_img_emoticon:
                toggleEmoticon();
                // Toggling the emoji panel also hides the keyboard, so the two are not shown at
                // once.
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                break;
            default:
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
    }

    /**
     * With reset true, builds a name from the current time in milliseconds inside FileUtil's
     * directory and stores it in cameraPath; 1000 ms gives dir/1000.jpg. With reset false, returns
     * the stored path, which is null if none was made.
     */
    public String getPath(boolean reset) {
        String path = null;
        if (reset) {
            cameraPath = null;
            File imgPath = FileUtil.getFileDir(getActivity());
            File file = new File(imgPath, String.valueOf(System.currentTimeMillis()) + ".jpg");
            path = file.getPath();
            cameraPath = path;
        } else {
            path = cameraPath;
        }
        return path;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the pending camera path, possibly null, for restore in onCreate.
        outState.putString(STATE_CAMERA_PATH, cameraPath);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result is offered to both the album and the camera handlers. Album results come as
        // a list of paths, and each path is sent as its own image message in list order.
        ImagePicker.getInstance().getResult(requestCode, resultCode, data, new ImagePicker.PickResult() {
            @Override
            public void onPickResult(ArrayList<String> imagePaths) {
                for (int i = 0; i < imagePaths.size(); i++) {
                    sendImageMessage(imagePaths.get(i));
                }
            }

            @Override
            public void onError(Exception e) {
                ToastUtil.showLong(getActivity(), "error");
            }
        });
        ImagePicker.getInstance().getCamreaResult(requestCode, resultCode, new ImagePicker.CameraResult() {
            @Override
            public void onCameraResult() {
                // The camera wrote to the file named by the earlier getPath(true), so that path is
                // read back without making a new one.
                String path = getPath(false);
                sendImageMessage(path);
            }
        });
    }

    /**
     * Not a Fragment callback, so it runs only when other code passes key events to it. Back hides
     * a visible emoji panel and returns true to consume the press; otherwise it returns false so
     * the caller handles the key.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled = false;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                if (!emojiconsFragment.isHidden() && emojiconsFragment.isAdded()) {
                    toggleEmoticon(false);
                    handled = true;
                }
                break;
        }
        return handled;
    }

    public void sendTxtMessage(String message) {
        // The recipient is the conversation's user name, and ChatHelper adds the sender attributes
        // before sending. A null callback means no delivery events come back here.
        EMMessage emMessage = EMMessage.createTxtSendMessage(message, chatWindow.getConversation().getUserName
                ());
        ChatHelper.setMessageFromAttrs(emMessage);
        if (isGroup) {
            EMChatManager.getInstance().sendGroupMessage(emMessage, null);
        } else {
            EMChatManager.getInstance().sendMessage(emMessage, null);
        }
        // The message goes into the local conversation and ChatWindow is notified, so it shows at
        // once.
        chatWindow.getConversation().addMessage(emMessage);
        chatWindow.notifySendMessage(emMessage);
    }

    public void sendImageMessage(String imgPath) {
        // Built from a local file path and sent the same way as text, by group or single chat
        // according to isGroup.
        EMMessage emMessage = EMMessage.createImageSendMessage(imgPath, false, chatWindow.getConversation()
                .getUserName());
        ChatHelper.setMessageFromAttrs(emMessage);
        if (isGroup) {
            EMChatManager.getInstance().sendGroupMessage(emMessage, null);
        } else {
            EMChatManager.getInstance().sendMessage(emMessage, null);
        }
        chatWindow.notifySendMessage(emMessage);
        chatWindow.getConversation().addMessage(emMessage);
        System.out.println(imgPath);
    }


    /**
     * Forces the panel state. Showing adds the panel on first use or shows it; hiding acts only if
     * it was added. Hiding a never-added panel commits an empty transaction.
     */
    public void toggleEmoticon(boolean isShow) {
        FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
        // The same fade animations are used for enter, exit and back-stack pops.
        fragmentTransaction.setCustomAnimations(R.anim.transition_fade_in_up, R.anim.transition_fade_out_down, R.anim
                .transition_fade_in_up, R.anim.transition_fade_out_down);
        if (isShow && !emojiconsFragment.isAdded()) {
            fragmentTransaction.add(R.id.activity_chat_emoji_layout, emojiconsFragment, FRAGMENT_TAG_EMOJI);
        } else if (isShow && emojiconsFragment.isAdded()) {
            fragmentTransaction.show(emojiconsFragment);
        } else if (!isShow && emojiconsFragment.isAdded()) {
            fragmentTransaction.hide(emojiconsFragment);
        }
        fragmentTransaction.commit();
    }

    /**
     * Flips the panel: the first call adds it, and each later call switches between shown and
     * hidden.
     */
    public void toggleEmoticon() {
        FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
        fragmentTransaction.setCustomAnimations(R.anim.transition_fade_in_up, R.anim.transition_fade_out_down,
                R.anim.transition_fade_in_up, R.anim.transition_fade_out_down);
        if (!emojiconsFragment.isAdded()) {
            fragmentTransaction.add(R.id.activity_chat_emoji_layout, emojiconsFragment, FRAGMENT_TAG_EMOJI);
        } else if (emojiconsFragment.isHidden()) {
            fragmentTransaction.show(emojiconsFragment);
        } else {
            fragmentTransaction.hide(emojiconsFragment);
        }
        fragmentTransaction.commit();
    }

    @Override
    public void onEmojiconClicked(Emojicon emojicon) {
        // Inserts the chosen emoji into txtEdit; the text watcher then updates the send button.
        EmojiconsFragment.input(txtEdit, emojicon);
    }

    @Override
    public void onEmojiconBackspaceClicked(View v) {
        // Deletes from txtEdit as the panel's backspace key.
        EmojiconsFragment.backspace(txtEdit);
    }

    /**
     * Long-click listeners are attached as each row enters the window. Rows without the image or
     * text message view are skipped by the null checks.
     */
    @Override
    public void onChildViewAttachedToWindow(View view) {
        View messageImg = view.findViewById(R.id.item_chat_img_message);
        if (messageImg != null) {
            messageImg.setOnLongClickListener(this);
        }
        View messageTxt = view.findViewById(R.id.item_chat_txt_message);
        if (messageTxt != null) {
            messageTxt.setOnLongClickListener(this);
        }
    }

    @Override
    public void onChildViewDetachedFromWindow(View view) {
        // On detach the long-click listeners are removed from whichever message views the row has.
        View messageImg = view.findViewById(R.id.item_chat_img_message);
        if (messageImg != null) {
            messageImg.setOnLongClickListener(null);
            messageImg.setOnClickListener(this);
        }
        View messageTxt = view.findViewById(R.id.item_chat_txt_message);
        if (messageTxt != null) {
            messageTxt.setOnLongClickListener(null);
        }
    }

    @Override
    public boolean onLongClick(View v) {
        // Only text messages are copied; long-pressing an image does nothing but is still
        // consumed, since true is always returned.
        switch (v.getId()) {
            case R.id.item_chat_txt_message:
                TextView textView = (TextView) v;
                String message = textView.getText().toString();
                ClipboardManager clipboardManager = (ClipboardManager) getActivity().getSystemService(Context
                        .CLIPBOARD_SERVICE);
                // The clip's label and text are both the message itself.
                ClipData clipData = ClipData.newPlainText(message, message);
                clipboardManager.setPrimaryClip(clipData);
                ToastUtil.showShort(getActivity(), getText(R.string.chat_hint_copy));
                break;
        }
        return true;
    }

    @Override
    public void onImageClick(ChatMessage chatMessage, ChatAdapter.ChatViewHolder holder) {
        // Opens the remote URL, or the local path when the remote URL is empty.
        ImageMessageBody messageBody = (ImageMessageBody) (chatMessage.getMessage().getBody());
        ImageFragment imageFragment = ImageFragment.newInstance(TextUtils.isEmpty(messageBody.getRemoteUrl()) ?
                messageBody.getLocalUrl() : messageBody.getRemoteUrl());
        // Fade transitions exist only from KitKat onward; older versions swap without them.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            setExitTransition(new Fade());
            imageFragment.setEnterTransition(new Fade());
        }
        FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
        // The tapped image is the shared element under transition_name_photo, and the image
        // fragment's view must carry the same name to animate.
        fragmentTransaction.addSharedElement(holder.getMessageImg(), "transition_name_photo");
        // Replaces the R.id.layout container and adds the change to the back stack, so Back
        // returns to the chat.
        fragmentTransaction.replace(R.id.layout, imageFragment).addToBackStack(null).commit();
    }

    /**
     * Long presses reported by the adapter do nothing here; copying is handled by
     * onLongClick(View).
     */
    @Override
    public void onLongClick(ChatMessage chatMessage, ChatAdapter.ChatViewHolder holder) {

    }
}
