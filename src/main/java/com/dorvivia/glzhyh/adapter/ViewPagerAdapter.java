/*
 * A FragmentPagerAdapter that hands out the caller's fragments as they are. The ids taken from
 * object identity and the POSITION_NONE answer work together: after notifyDataSetChanged every
 * page is dropped and asked for again. The fragment manager then finds each fragment by its own
 * id, whatever position it now has.
 */
package com.dorvivia.glzhyh.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pager over a list of fragments that the caller owns. The caller may change the list and call
 * notifyDataSetChanged (FunctionFragment does, after the privileges arrive), so every page is
 * rebuilt and each fragment keeps its own id whatever position it moves to.
 */
public class ViewPagerAdapter extends FragmentPagerAdapter {

    private List<Fragment> fragments;

    public ViewPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        // A null list means no pages; getItem and getItemId assume the list exists.
        return fragments == null ? 0 : fragments.size();
    }

    @Override
    public long getItemId(int position) {
        // The fragment manager finds a page by this id, so it follows the fragment, not the position.
        return System.identityHashCode(fragments.get(position));
    }

    @Override
    public int getItemPosition(Object object) {
        // Every page is reported as gone, so a notify after the list changes makes the pager
        // rebuild all pages, not keep stale ones.
        return POSITION_NONE;
    }
}
