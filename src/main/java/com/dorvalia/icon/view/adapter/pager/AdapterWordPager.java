/*
 * Serves a fixed list of fragments by position. The list is kept by reference, so getCount follows
 * any later change to it.
 */
package com.dorvalia.icon.view.adapter.pager;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pages over the given fragments, in list order.
 */
public class AdapterWordPager extends FragmentPagerAdapter {

    private List<Fragment> list;

    public AdapterWordPager(FragmentManager fm, List<Fragment> list) {
        // Only the fragment on screen is moved to resumed; the others stay started.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.list = list;
    }

    @Override
    public Fragment getItem(int position) {
        return list.get(position);
    }

    @Override
    public int getCount() {
        return list.size();
    }
}
