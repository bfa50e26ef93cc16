package com.client.mycommunity.activity.ui.fragment.partymember;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

/**
 * One tab per party-member category; each page lists the members of that category.
 */
public class PartyMenmberPageAdapter extends FragmentPagerAdapter {

    /**
     * Ids are the server's live status codes, as in GridDirector.getTypeName.
     */
    private static final PartyMemberListFragment.Type[] TYPES = {
            new PartyMemberListFragment.Type(1, "在职党员"),
            new PartyMemberListFragment.Type(2, "常住党员"),
            new PartyMemberListFragment.Type(4, "在册党员"),
            new PartyMemberListFragment.Type(5, "居民骨干")
    };

    public PartyMenmberPageAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        return PartyMemberListFragment.newInstance(TYPES[position]);
    }

    @Override
    public int getCount() {
        return TYPES.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return TYPES[position].getTitle();
    }
}
