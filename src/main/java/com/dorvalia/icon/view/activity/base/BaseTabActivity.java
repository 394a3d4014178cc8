/*
 * Switches fragment-backed tabs inside one content container, and can remove every fragment at
 * once. Each tab is a CustomerFrameLayout that carries its fragment class and, once created, its
 * fragment. changeTabs detaches the old tab's fragment, attaches or creates the new one, and
 * returns the new tab. The caller keeps that returned tab as the current tab to pass to the next
 * call.
 */
package com.dorvalia.icon.view.activity.base;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.dorvalia.common.weight.CustomerFrameLayout;

import java.util.List;

public abstract class BaseTabActivity<T extends CustomerFrameLayout> extends BaseActivity {

    /***
     * 切换标签
     */
    protected T changeTabs(T currentTab, T newTab, int contentId) {
        // Re-selecting the current tab returns at once, without starting a transaction.
        if (currentTab == newTab) {
            return newTab;
        }
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        if (currentTab != null) {
            // Detach keeps the fragment in the manager but tears down its view, so a later attach
            // restores it instead of building a new one.
            fragmentTransaction.detach(currentTab.getmFragment());
            currentTab.setSelected(false);
        }
        if (newTab != null) {
            if (newTab.getmFragment() == null) {
                // The fragment is created lazily on first selection and tagged with its class
                // name.
                Fragment fragment = Fragment.instantiate(getContext(), newTab.getmClass().getName(), null);
                newTab.setmFragment(fragment);
                fragmentTransaction.add(contentId, fragment, newTab.getmClass().getName());
            } else {
                fragmentTransaction.attach(newTab.getmFragment());
            }
            newTab.setSelected(true);
        }
        // commitAllowingStateLoss lets a switch run after the activity has saved its state without
        // throwing, but such a change is not kept in that saved state.
        fragmentTransaction.commitAllowingStateLoss();
        return newTab;
    }

    protected abstract Context getContext();

    /**
     * 移除所有已添加的Fragment
     */
    protected void clearTabs() {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fm.beginTransaction();
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        if (fragments != null && fragments.size() > 0) {
            for (Fragment f : fragments) {
                fragmentTransaction.remove(f);
            }
            // commitNow applies the removals before returning, so code that runs next sees an
            // empty manager. With no fragments, nothing is committed.
            fragmentTransaction.commitNow();
        }
    }
}
