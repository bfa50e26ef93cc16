/*
 * Shows the pension layout and closes itself when the toolbar home button is pressed; every other
 * menu item goes to the superclass.
 */
package com.client.mycommunity.activity.ui.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;

import com.client.mycommunity.activity.R;

public class PensionActivity extends AppCompatActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pension);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result;
        switch (item.getItemId()) {
            // Finishing returns to whichever activity started this one rather than navigating to a
            // declared parent.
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
}
