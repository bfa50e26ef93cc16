/*
 * Supplies a ViewPager with four fixed tab pages, each a title paired with a fragment created once
 * in the constructor.
 */
package com.client.mycommunity.activity.adapter.page;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.util.Pair;

import com.client.mycommunity.activity.ui.fragment.pension.CommunityPensionFragment;
import com.client.mycommunity.activity.ui.fragment.pension.PensionKnowledgeFragment;
import com.client.mycommunity.activity.ui.fragment.pension.PensionServiceGuideFragment;
import com.client.mycommunity.activity.ui.fragment.pension.RetirementOrganizationFragment;

import java.util.ArrayList;
import java.util.List;

public class PensionGroupAdapter extends FragmentPagerAdapter {
    /**
     * getItem, getCount and getPageTitle all index this one list, so insertion order sets tab
     * order and keeps each title with its page. A position outside 0 to 3 makes get throw
     * IndexOutOfBoundsException.
     */
    private List<Pair<? extends CharSequence, ? extends Fragment>> fragmentGroup = new ArrayList<>();

    public PensionGroupAdapter(FragmentManager fm) {
        super(fm);
        // 养老服务指南, 养老机构信息, 社区养老, 养老知识
        fragmentGroup.add(Pair.create("养老服务指南", new PensionServiceGuideFragment()));
        fragmentGroup.add(Pair.create("养老机构信息", new RetirementOrganizationFragment()));
        fragmentGroup.add(Pair.create("社区养老", new CommunityPensionFragment()));
        fragmentGroup.add(Pair.create("养老知识", new PensionKnowledgeFragment()));
    }

    @Override
    public Fragment getItem(int position) {
        // Returns the same instance on each call, and FragmentPagerAdapter calls getItem only when
        // no fragment for that position is already attached.
        return fragmentGroup.get(position).second;
    }

    @Override
    public int getCount() {
        return fragmentGroup.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return fragmentGroup.get(position).first;
    }
}
