/*
 * A small screen for trying emoji input. Pressing the button copies the text from an
 * EmojiconEditText to an EmojiconTextView, and the emoji panel is attached when the activity is
 * created. The panel calls back into this activity to insert or delete emoji in the edit box.
 */
package com.client.mycommunity.activity.ui.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;

import com.client.mycommunity.activity.R;
import com.rockerhieu.emojicon.EmojiconEditText;
import com.rockerhieu.emojicon.EmojiconGridFragment;
import com.rockerhieu.emojicon.EmojiconTextView;
import com.rockerhieu.emojicon.EmojiconsFragment;
import com.rockerhieu.emojicon.emoji.Emojicon;

public class TestActivity extends AppCompatActivity
    implements EmojiconsFragment.OnEmojiconBackspaceClickedListener, EmojiconGridFragment.OnEmojiconClickedListener {

    EmojiconEditText et;// emoji输入框
    EmojiconTextView tv;
    Button bt;
    private EmojiconsFragment emojiconsFragment;
    String FRAGMENT_TAG_EMOJI="fragment_emoji";

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.test);
        et=(EmojiconEditText)findViewById(R.id.edittext1);
        tv=(EmojiconTextView)findViewById(R.id.textView1);
        bt=(Button)findViewById(R.id.button);
        bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Prints the raw text to standard output, then shows the same text in the view,
                // which renders any emoji it holds.
                System.out.println(et.getText().toString());
                tv.setText(et.getText().toString());
            }
        });

        //emoji 表情
        emojiconsFragment = EmojiconsFragment.newInstance(false);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.setCustomAnimations(R.anim.transition_fade_in_up,R.anim.transition_fade_out_down,R.anim.transition_fade_in_up,R.anim.transition_fade_out_down);
        // The fragment was created just above and has not been added yet, so only the add branch
        // runs here.
        if(!emojiconsFragment.isAdded()){
            transaction.add(R.id.activity_chat_emoji_layout,emojiconsFragment,FRAGMENT_TAG_EMOJI);
        }else if(emojiconsFragment.isHidden()){
            transaction.show(emojiconsFragment);
        }else{
            transaction.hide(emojiconsFragment);
        }
        transaction.commit();
    }

    @Override
    public void onEmojiconBackspaceClicked(View v) {
        // Both emoji callbacks edit et, the only emoji input on this screen.
        EmojiconsFragment.backspace(et);
    }

    @Override
    public void onEmojiconClicked(Emojicon emojicon) {
        EmojiconsFragment.input(et, emojicon);
    }
}
