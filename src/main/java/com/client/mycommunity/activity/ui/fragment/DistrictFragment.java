/*
 * Hosts three business tabs in a pager, with a shared search field and a floating action button.
 * The tab fragments and the pager adapter are created once in onCreate, but the tab UI is built
 * later by firstLoading. firstLoading inflates a view stub, binds the views and hooks up the
 * pager, tabs, search box and page listener. It must run after onCreateView, which supplies the
 * stub and resets the inited flag for each new view. Page changes decide whether the floating
 * button shows, and a search action refreshes tab fragments.
 */
package com.client.mycommunity.activity.ui.fragment;

import android.content.Context;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.util.Pair;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.client.mycommunity.activity.R;
import com.client.mycommunity.activity.ui.fragment.business.CommodityFragment;
import com.client.mycommunity.activity.ui.fragment.business.FloatingActionHandler;
import com.client.mycommunity.activity.ui.fragment.business.HousekeepingFragment;
import com.client.mycommunity.activity.ui.fragment.business.RecruitmentFragment;

import java.util.ArrayList;
import java.util.List;

// 我的小区
public class DistrictFragment extends Fragment implements TextView.OnEditorActionListener, ViewPager.OnPageChangeListener {
    @InjectView(R.id.loading)
    TextView loadingText;

    @InjectView(R.id.district_tab_layout)
    TabLayout tabLayout;
    @InjectView(R.id.district_view_pager)
    ViewPager viewPager;
    @InjectView(R.id.district_search)
    EditText editText;
    @InjectView(R.id.float_action_button)
    FloatingActionButton floatView;

    /**
     * Held directly, so the search action can call refresh on them without going through the
     * pager.
     */
    private CommodityFragment commodityFragment;
    private RecruitmentFragment recruitmentFragment;
    private HousekeepingFragment housekeepingFragment;

    ViewStub stub;

    /**
     * Guards firstLoading, so each view's stub is inflated at most once.
     */
    private boolean inited = false;

    private FragmentPagerAdapterImpl adapter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        adapter = new FragmentPagerAdapterImpl(getFragmentManager());
        // Insertion order fixes the page positions that onEditorAction switches on: 0 is
        // merchants, 1 is recruitment and 2 is housekeeping. Each tab is given the search field's
        // id.
        adapter.add(new Pair<CharSequence, Fragment>("周边商户", commodityFragment = CommodityFragment.newInstance(R.id.district_search)))
                .add(new Pair<CharSequence, Fragment>("招聘", recruitmentFragment = RecruitmentFragment.newInstance(R.id.district_search)))
                .add(new Pair<CharSequence, Fragment>("家政服务", housekeepingFragment = HousekeepingFragment.newInstance(R.id.district_search)));
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_district, container, false);
        stub = (ViewStub) view.findViewById(R.id.stub);
        // A new view has a new stub, so the next firstLoading sets it up again.
        inited = false;
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After reset, the bound fields stay null until firstLoading injects them again for the
        // next view.
        ButterKnife.reset(this);
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only the search action refreshes a tab, but the keyboard is hidden and the action is
        // consumed for every action id.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            switch (viewPager.getCurrentItem()) {
                case 0:// 周边商户
                    commodityFragment.refresh();
                case 1:// 招聘
                    recruitmentFragment.refresh();
                case 2:// 家政服务
                    housekeepingFragment.refresh();
                    break;
            }
        }
        InputMethodManager inputManager =
                (InputMethodManager) getActivity().
                        getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
        return true;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        Fragment fragment = adapter.getItem(position);
        // The selected tab's fragment first receives the button to configure, then decides whether
        // it is shown. Pages that are not handlers always hide it.
        if (fragment instanceof FloatingActionHandler) {
            FloatingActionHandler floatingActionHandler = (FloatingActionHandler) fragment;
            floatingActionHandler.onWrapFloatingActionButton(floatView);
            if (floatingActionHandler.onDisplayable())
                floatView.show();
            else floatView.hide();
        } else floatView.hide();
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Deferred setup that builds the tab content on the first call for each view. Later calls do
     * nothing.
     */
    public void firstLoading() {
        if (!inited) {
            inited = true;

            // A ViewStub can be inflated only once, which the inited guard ensures for each view.
            // The bound views exist only after this step, so injection must follow it.
            stub.inflate();
            ButterKnife.inject(this, getView());
            loadingText.setVisibility(View.GONE);
            viewPager.setAdapter(adapter);
            // With three pages, a limit of 3 keeps every tab alive once it is created, so
            // switching tabs never destroys one.
            viewPager.setOffscreenPageLimit(3);
            tabLayout.setupWithViewPager(viewPager);

            // The eight radii are the x and y values for each of the four corners, all 4 pixels,
            // giving a lightly rounded grey search background.
            RoundRectShape shape = new RoundRectShape(new float[]{4, 4, 4, 4, 4, 4, 4, 4}, null, null);
            ShapeDrawable drawable = new ShapeDrawable(shape);
            drawable.getPaint().setColor(getResources().getColor(R.color.grey_100));

            editText.setBackgroundDrawable(drawable);
            editText.setOnEditorActionListener(this);

            viewPager.addOnPageChangeListener(this);
            // The page listener is not called for the page already showing, so the button state
            // for that page is set here by hand.
            onPageSelected(viewPager.getCurrentItem());
        }
    }

    class FragmentPagerAdapterImpl extends FragmentPagerAdapter {
        private List<Pair<CharSequence, Fragment>> pairList = new ArrayList<>();

        public FragmentPagerAdapterImpl(FragmentManager fm) {
            super(fm);
        }

        /**
         * Returns the adapter, so add calls can be chained.
         */
        public FragmentPagerAdapterImpl add(Pair<CharSequence, Fragment> fragmentPair) {
            pairList.add(fragmentPair);
            return this;
        }

        @Override
        public int getCount() {
            return pairList.size();
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the instance stored by add each time, not a new fragment.
            return pairList.get(position).second;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return pairList.get(position).first;
        }
    }

}
