/*
 * Switches which fragment is visible in a container by hiding the current one and showing or
 * adding the requested one, tagging each by its class's simple name. Every switch records in a map
 * which tag is shown and which was hidden. onSaveInstanceState stores that map in the Bundle, and
 * onRestoreInstanceState reads it back and re-applies show or hide to each restored tagged
 * fragment, so fragments hidden before recreation are not drawn over one another. getSavedFragment
 * looks a restored fragment up by that same tag.
 */
package com.client.mycommunity.activity.util;

import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

/**
 * 文件名：   FragmentStatusManager
 * 描    述：用于显示、隐藏Fragment，并且处理Fragment重影问题
 */
public class FragmentStatusManager {

    /**
     * Fragment 展示状态的key
     */
    private static final String KEY_STATE_NAME = "fragment_status_manager_value";

    /**
     * fragment 展示情况
     */
    private HashMap<String,Boolean> status = new HashMap<>();

    /**
     * 显示（或添加）一个fragment，并且把fragment加入退出堆栈
     * 注意: container布局里面最好不要包含其他控件，只用于显示Fragment，防止Fragment
     * 添加退出堆栈后，按Back Key 返回后，其他View也一同不显示
     */
    public void showFragmentAndaddToBackStack(@IdRes int container, FragmentManager fragmentManager,@NonNull Fragment fragment){
        showFragment(container, fragmentManager, fragment, true);
    }

    /**
     * 显示（或添加）一个fragment
     * 注意: container布局里面最好不要包含其他控件，只用于显示Fragment，防止Fragment
     * 添加退出堆栈后，按Back Key 返回后，其他View也一同不显示
     */
    public void showFragment(@IdRes int container, FragmentManager fragmentManager,@NonNull Fragment fragment, boolean isAddToBackStack){
        Fragment currentFragment = fragmentManager.findFragmentById(container);// 当前显示的Fragment

        boolean isAdd = false;
        // The fragment counts as already added only when the instance found under its class-name
        // tag is this very object; a different instance of the same class leaves isAdd false and
        // is added under the same tag.
        Fragment tagFragment = fragmentManager.findFragmentByTag(fragment.getClass().getSimpleName());
        if (tagFragment != null) {
            if (fragment == tagFragment) {
                isAdd = true;
            }
        } else {
            isAdd = false;
        }

        // An empty container has nothing to hide, so the fragment is added directly; this path
        // commits allowing state loss, unlike the switch path below.
        if (currentFragment == null) {// 还没有添加到Fragment容器container中
            FragmentTransaction transaction = fragmentManager.beginTransaction();// 开启事务
            transaction.add(container, fragment, fragment.getClass().getSimpleName());
            if (isAddToBackStack) {
                transaction.addToBackStack(fragment.getClass().getSimpleName()).commitAllowingStateLoss();
            } else {
                transaction.commitAllowingStateLoss();
            }
        } else {// 已经添加后容器container中
            FragmentTransaction transaction = fragmentManager.beginTransaction();// 开启事务
            transaction.hide(currentFragment);
            if (isAdd) {
                transaction.show(fragment);
            } else {
                transaction.add(container, fragment, fragment.getClass().getSimpleName());
            }
            if (isAddToBackStack) {
                transaction.addToBackStack(fragment.getClass().getSimpleName());
            }
            transaction.commit();
        }

        // The map is updated after the commit call, keyed by the hidden fragment's own tag and by
        // the shown fragment's class-name tag.
        if (currentFragment != null) {
            status.put(currentFragment.getTag(), false);
        }
        status.put(fragment.getClass().getSimpleName(), true);
    }

    public void onSaveInstanceState(Bundle outState){
        outState.putSerializable(KEY_STATE_NAME, status);
    }

    @SuppressWarnings("unchecked")
    public void onRestoreInstanceState(FragmentManager fragmentManager, @NonNull Bundle savedInstanceState){
        Serializable object = savedInstanceState.getSerializable(KEY_STATE_NAME);
        if (object != null && object instanceof HashMap) {
            status = (HashMap<String, Boolean>) object;
            List<Fragment> fragments = fragmentManager.getFragments();
            int count = fragments == null ? 0 : fragments.size();
            Fragment fragment;
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            // The transaction is committed only when the manager has fragments to adjust.
            if (count > 0) {
                for (int i = 0; i < count; i++) {
                    fragment = fragments.get(i);
                    if (!TextUtils.isEmpty(fragment.getTag())) {
                        // A tag with no entry or a false entry is hidden, so only fragments
                        // recorded as shown become visible again.
                        Boolean isShow = status.get(fragment.getTag());
                        if (isShow != null && isShow) {
                            fragmentTransaction.show(fragment);
                        } else {
                            fragmentTransaction.hide(fragment);
                        }
                    }
                }
                fragmentTransaction.commit();
            }
        }
    }

    public static <T extends Fragment> T getSavedFragment(FragmentManager fragmentManager, String simpleName){
        Fragment fragment = fragmentManager.findFragmentByTag(simpleName);
        // The cast is unchecked, so asking for the wrong type surfaces as a ClassCastException
        // where the result is assigned.
        return fragment == null ? null : (T)fragment;
    }
}
