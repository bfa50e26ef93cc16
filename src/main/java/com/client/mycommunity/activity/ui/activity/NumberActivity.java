/*
 * A WebActivity screen for the phone-number service page. startNumberActivity builds its launch
 * intent with the page address, and this class adds a title, an empty options menu, and closing on
 * both the toolbar home button and the back key.
 */
package com.client.mycommunity.activity.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;

import com.client.mycommunity.activity.R;
import com.client.mycommunity.activity.core.GlobalConfig;

public class NumberActivity extends WebActivity {
    public static void startNumberActivity(Context context) {
        Intent intent = new Intent(context, NumberActivity.class);
        // The page address is the configured base URL followed by the service path, passed to
        // WebActivity under the extra key url.
        intent.putExtra("url", GlobalConfig.BaseUrl + "/appView/telNumberService");
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.number_name);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returns true without inflating anything or calling the superclass, so the menu has no
        // items.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result;
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                result = true;
                break;
            default:
                result =  super.onOptionsItemSelected(item);
                break;
        }
        return result;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            result = true;
        } else result = super.onKeyDown(keyCode, event);
        return result;
    }
}
