/*
 * Pages a ViewPager through a list of GridGroup objects, building a new GridConstructionView for
 * each page and titling it with the group's name.
 */
package com.client.mycommunity.activity.ui.fragment.partymember;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.client.mycommunity.activity.core.model.bean.GridGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * 网格整建PagerAdapter
 */
public class GridConstructionPagerAdapter extends PagerAdapter {

    /**
     * The adapter keeps its own list, and setGridGroupList copies the caller's contents into it.
     */
    private List<GridGroup> gridGroups = new ArrayList<>();

    public void setGridGroupList(List<GridGroup> gridGroupList) {
        gridGroups.clear();
        gridGroups.addAll(gridGroupList);
        // Tells the ViewPager that the count and pages changed; the list must never change without
        // this call.
        notifyDataSetChanged();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // A page is built fresh each time it is instantiated, and nothing is reused between
        // destroy and create.
        View view = createView(container.getContext(), gridGroups.get(position));
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView(((View) object));
    }

    @Override
    public CharSequence getPageTitle(int position) {
        GridGroup gridGroup = gridGroups.get(position);
        return gridGroup.getName();
    }

    @Override
    public int getCount() {
        return gridGroups.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Each page object is the view itself, so identity decides the match.
        return view == object;
    }

    private View createView(Context context, GridGroup gridGroup) {
        GridConstructionView gridConstructionView = new GridConstructionView(context);
        gridConstructionView.setGridGroup(gridGroup);
        return gridConstructionView;
    }
}
