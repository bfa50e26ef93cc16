/*
 * Feeds a ViewPager and builds the bottom TabLayout that mirrors it, both from the fragments
 * array. notifyItemInit starts the first load of the middle three pages on demand, using the
 * fragment reference kept current by instantiateItem.
 */
package com.client.mycommunity.activity.adapter;

import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.annotation.DrawableRes;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.client.mycommunity.activity.R;
import com.client.mycommunity.activity.ui.fragment.CircleListFragment;
import com.client.mycommunity.activity.ui.fragment.CommunityFragment;
import com.client.mycommunity.activity.ui.fragment.CommunityUserFragment;
import com.client.mycommunity.activity.ui.fragment.DistrictFragment;
import com.client.mycommunity.activity.ui.fragment.PublicServiceFragment;

/**
 * Pager for the bottom tabs. It has five fixed pages, each with a title and an icon, and array
 * order is both page order and tab order.
 */
public class MainFragmentAdapter extends FragmentPagerAdapter {
    /**
     * Each fragment is created once together with the adapter, and getItem always returns the same
     * instance for a position. instantiateItem replaces it with the page the fragment manager
     * restored after a recreation, so notifyItemInit reaches the page that is shown.
     */
    private FragmentBundle[] fragments = new FragmentBundle[]{
            new FragmentBundle(new CommunityFragment(), "社区服务", R.drawable.icon_community_service),
            new FragmentBundle(new PublicServiceFragment(), "公共服务", R.drawable.icon_public_service),
            new FragmentBundle(new CommunityUserFragment(), "在线交流", R.drawable.icon_communication),
            new FragmentBundle(new DistrictFragment(), "社区商圈", R.drawable.icon_district),
            new FragmentBundle(new CircleListFragment(), "邻友圈", R.drawable.icon_communication)
    };
    public MainFragmentAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        // Positions outside 0 to 4 throw ArrayIndexOutOfBoundsException.
        return fragments[position].fragment;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // super.instantiateItem returns the fragment the manager already holds under this pager
        // position and calls getItem only when there is none; storing its result keeps the array
        // in step.
        fragments[position].fragment = (Fragment) super.instantiateItem(container, position);
        return fragments[position].fragment;
    }

    @Override
    public int getCount() {
        return fragments.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return fragments[position].title;
    }

    public void setupTabView(TabLayout tablayout) {
        // Clearing first lets this run again without duplicating tabs; the first tab added becomes
        // the selected one.
        tablayout.removeAllTabs();
        int count = getCount();
        for (int i = 0; i < count; i++) {
            TabLayout.Tab tab = tablayout.newTab();
            // Inflated with a null parent, so any layout attributes on the root of tab_bottom are
            // ignored.
            View v = LayoutInflater.from(tablayout.getContext()).inflate(R.layout.tab_bottom, null);
            tab.setCustomView(v);
            TextView text = (TextView) v.findViewById(R.id.tab_text);
            ImageView icon = (ImageView) v.findViewById(R.id.tab_icon);
            text.setText(getPageTitle(i));
            // Wrapped so setTintList also works on older API levels; the tint from
            // selector_primary makes the icon colour follow the tab's state.
            Drawable drawable = DrawableCompat.wrap(icon.getContext().getResources().getDrawable(fragments[i].icon));
            ColorStateList csl;
            // From API 23 the color state list is resolved against the tab's theme; older versions
            // use the single-argument call.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                csl = tablayout.getResources().getColorStateList(R.color.selector_primary, tablayout.getContext().getTheme());
            } else {
                csl = tablayout.getResources().getColorStateList(R.color.selector_primary);
            }
            DrawableCompat.setTintList(drawable, csl);
            icon.setImageDrawable(drawable);
            tablayout.addTab(tab);
        }
    }
    /**
     * Only positions 1, 2 and 3 have a first load; 0 and 4 do nothing. Each cast assumes the array
     * order above, so moving a page breaks it with a ClassCastException. Example:
     * notifyItemInit(3) calls firstLoading on the DistrictFragment.
     */
    public void notifyItemInit(int position) {
        Fragment fragment = fragments[position].fragment;
        switch (position) {
            case 1:
                ((PublicServiceFragment)fragment).firstLoading();
                break;
            case 2:
                ((CommunityUserFragment)fragment).firstLoading();
                break;
            case 3:
                ((DistrictFragment)fragment).firstLoading();
                break;
        }
    }
    /**
     * Holds one page: its fragment, which instantiateItem may replace, plus the tab title and icon
     * resource.
     */
    class FragmentBundle{
        public Fragment fragment;
        public CharSequence title;
        @DrawableRes public int icon;
        public FragmentBundle(Fragment fragment,CharSequence title,@DrawableRes int icon){
            this.fragment = fragment;
            this.title = title;
            this.icon = icon;
        }
    }
}
