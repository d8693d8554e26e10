/*
 * Builds the message tab: a pager of three list fragments under a tab strip, with one title per
 * page. The list fragments are created with the first view only and reused after that. The adapter
 * works through the child fragment manager, so the pages belong to this fragment.
 */
package com.dorvivia.glzhyh.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorvivia.glzhyh.R;
import com.dorvivia.glzhyh.adapter.ViewPagerFragmentAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息: the warning messages and the time-limit reminders, one page each.
 */
public class MessageFragment extends BaseFragment {

    /** The list pages, made once: the pager finds them again when the tab's view is built anew. */
    private final List<Fragment> fragments = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_message, container, false);
        ((TextView) view.findViewById(R.id.header_white_title)).setText("消息");
        // A rebuilt view reuses the existing pages instead of adding three more each time.
        if (fragments.isEmpty()) {
            fragments.add(new YJInnerListViewFragment());
            fragments.add(new QXYJListViewFragment());
            fragments.add(new XSTXListViewFragment());
        }
        // Titles match the fragments by index, so both must keep the same order and length.
        String[] titles = {"预警消息", "气象预警", "限时提醒"};
        ViewPager viewPager = (ViewPager) view.findViewById(R.id.viewPager);
        viewPager.setAdapter(new ViewPagerFragmentAdapter(getChildFragmentManager(), fragments, titles));
        ((TabLayout) view.findViewById(R.id.tabLayout)).setupWithViewPager(viewPager);
        return view;
    }
}
