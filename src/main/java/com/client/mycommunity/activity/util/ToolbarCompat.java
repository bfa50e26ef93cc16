/*
 * Installs a Toolbar as the activity's support action bar; an activity that is not an
 * AppCompatActivity is rejected with IllegalArgumentException, because only that class has
 * setSupportActionBar.
 */
package com.client.mycommunity.activity.util;

import android.app.Activity;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;

/**
 * 用于使activity能够兼容toolbar
 */
public class ToolbarCompat {

    public static void setToolBar(Activity activity, Toolbar tb){
        if (!(activity instanceof AppCompatActivity)) {
            throw new IllegalArgumentException("activity must is AppCompatActivity");
        }
        ((AppCompatActivity) activity).setSupportActionBar(tb);
    }
}
