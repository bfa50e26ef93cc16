package com.client.mycommunity.activity.ui.activity.base;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;

import com.client.mycommunity.activity.R;

/**
 * Full-screen reply editor. It gets the draft in EXTRA_MESSAGE and always returns RESULT_OK with
 * the edited text; EXTRA_SEND_STATE is true only when the send action closed it.
 */
public class ReplyCommentActivity extends AppCompatActivity {

    public static final String EXTRA_MESSAGE = "extra_message";
    public static final String EXTRA_SEND_STATE = "extra_send_state";

    private EditText contentEdit;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reply_comment);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle(R.string.reply_comment_activity_title);
        contentEdit = (EditText) findViewById(R.id.reply_comment_content_edit);
        // Only the first creation copies the draft; after recreation the edit keeps its own state.
        if (savedInstanceState == null) {
            String message = getIntent().getStringExtra(EXTRA_MESSAGE);
            if (message != null) {
                contentEdit.setText(message);
                contentEdit.setSelection(message.length());
            }
        }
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
                finishWithResult(false);
                return true;
            case R.id.menu_send:
                finishWithResult(true);
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onBackPressed() {
        finishWithResult(false);
    }

    private void finishWithResult(boolean send) {
        Intent data = new Intent();
        data.putExtra(EXTRA_MESSAGE, contentEdit.getText().toString());
        data.putExtra(EXTRA_SEND_STATE, send);
        setResult(RESULT_OK, data);
        finish();
    }
}
