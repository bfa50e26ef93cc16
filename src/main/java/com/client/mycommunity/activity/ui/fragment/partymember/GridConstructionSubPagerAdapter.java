/*
 * Pages a ViewPager through grid items, one page per item, with each page titled by the item's
 * building. Every page is a FrameLayout holding a ListView driven by a DirectorAdapter and a
 * centred ProgressBar that is handed to that adapter. When a page is destroyed, its adapter is
 * cancelled before the page is removed.
 */
package com.client.mycommunity.activity.ui.fragment.partymember;

import android.support.v4.view.PagerAdapter;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.client.mycommunity.activity.adapter.DirectorAdapter;
import com.client.mycommunity.activity.core.model.bean.GridItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 工作部部长
 */
public class GridConstructionSubPagerAdapter extends PagerAdapter {

    private List<GridItem> gridItems = new ArrayList<>();

    public GridConstructionSubPagerAdapter(List<GridItem> gridItems) {
        // Copies the given items, so later changes to the caller's list do not reach this adapter.
        this.gridItems.addAll(gridItems);
    }

    @Override
    public int getCount() {
        return gridItems.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(final ViewGroup container, final int position) {
        FrameLayout listLayout = new FrameLayout(container.getContext());
        ProgressBar progressBar = new ProgressBar(container.getContext());
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Centres the progress bar both horizontally and vertically inside the frame.
        layoutParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL;
        progressBar.setLayoutParams(layoutParams);

        ListView listView = new ListView(container.getContext());
        // A null divider with zero height removes the lines between rows.
        listView.setDivider(null);
        listView.setDividerHeight(0);

        // Order matters: the progress bar is added last, so it draws above the list.
        listLayout.addView(listView);
        listLayout.addView(progressBar);

        // The adapter gets this page's item and the progress bar, and showing or hiding the bar is
        // left to the adapter.
        DirectorAdapter adapter = new DirectorAdapter(gridItems.get(position),progressBar);
        listView.setAdapter(adapter);
        container.addView(listLayout);
        return listLayout;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // the page is the FrameLayout built in instantiateItem; its first child is the list
        Object listObject = object instanceof FrameLayout ? ((FrameLayout) object).getChildAt(0) : object;
        // Only a ListView backed by a DirectorAdapter is cancelled; any other page is simply
        // removed.
        if (listObject instanceof ListView) {
            if (((ListView) listObject).getAdapter() instanceof DirectorAdapter) {
                DirectorAdapter adapter = ((DirectorAdapter) ((ListView) listObject).getAdapter());
                adapter.cancel();
            }
        }
        container.removeView(((View) object));
    }

    @Override
    public CharSequence getPageTitle(int position) {
        GridItem gridItem = gridItems.get(position);
        // Tab titles come from each item's building.
        return gridItem.getBuilding();
    }
}
