/*
 * Links the toolbar to the hosting activity's navigation drawer once the view is built, but only
 * when that activity implements DrawerLayoutCallback.
 */
package com.client.mycommunity.activity.ui.fragment.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.view.View;

public class ToolbarListFragment extends BaseToolbarListFragment {

    DrawerLayout drawerLayout;

    @Override
    public void onCreateViewed(View view, @Nullable Bundle savedInstanceState) {
        relationNavigationView();
    }

    public void relationNavigationView(){
        if(getActivity() instanceof  DrawerLayoutCallback){
            DrawerLayoutCallback callback = (DrawerLayoutCallback) getActivity();
            drawerLayout = callback.getDrawerLayout();
            // Zero description resources are passed. syncState then sets the toolbar's drawer
            // indicator to match the drawer's open state, and setDrawerListener replaces any
            // listener already on the drawer.
            final ActionBarDrawerToggle actionBarDrawerToggle = new ActionBarDrawerToggle(getActivity(), drawerLayout, getToolbar(), 0, 0);
            drawerLayout.setDrawerListener(actionBarDrawerToggle);
            actionBarDrawerToggle.syncState();
        }
    }
}
