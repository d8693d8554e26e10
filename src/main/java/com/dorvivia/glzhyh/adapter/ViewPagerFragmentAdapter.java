/*
 * Adds page titles to the identity-keyed fragment pager, in the same order as the fragments.
 */
package com.dorvivia.glzhyh.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import java.util.List;

/**
 * The fragment pager with a title for each page; TabLayout.setupWithViewPager reads the titles
 * in page order.
 */
public class ViewPagerFragmentAdapter extends ViewPagerAdapter {

    private String[] titles;

    public ViewPagerFragmentAdapter(FragmentManager fm, List<Fragment> fragments, String[] titles) {
        super(fm, fragments);
        this.titles = titles;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // The titles array must have an entry for every fragment; a shorter array throws
        // ArrayIndexOutOfBoundsException for the later pages.
        return titles[position];
    }
}
