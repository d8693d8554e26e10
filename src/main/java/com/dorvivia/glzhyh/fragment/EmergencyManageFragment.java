/*
 * Builds a four-column grid of emergency entry tiles, one tile for each privilege the current user
 * holds, and opens the matching list or publish screen when a tile is clicked. onCreateView
 * connects an adapter to the shared lists field, registers this fragment with EventManager and
 * then fills the tiles. initView rebuilds the tiles from Constant.userPrivilegesMap every time it
 * runs. A PostEvent whose code is 19092700 repeats that rebuild on the main thread, and onDestroy
 * unregisters the fragment.
 */
package com.dorvivia.glzhyh.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dorvivia.glzhyh.R;
import com.dorvivia.glzhyh.activity.EarlyWarningFeedbackListActivity;
import com.dorvivia.glzhyh.activity.EmergencyFeedbackListActivity;
import com.dorvivia.glzhyh.activity.EmergencyPreliminaryReportListActivity;
import com.dorvivia.glzhyh.activity.EmergencyPublishActivity;
import com.dorvivia.glzhyh.adapter.DailyMaintenanceItemAdapter;
import com.dorvivia.glzhyh.bean.DailyMaintenanceBean;
import com.dorvivia.glzhyh.event.EventManager;
import com.dorvivia.glzhyh.event.PostEvent;
import com.dorvivia.glzhyh.utils.Constant;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 应急管理
 */
public class EmergencyManageFragment extends Fragment {

    private View view;
    private RecyclerView recyclerView;
    private DailyMaintenanceItemAdapter itemAdapter;
    /**
     * The adapter receives this same list instance, and initView clears and refills it in place
     * before calling notifyDataSetChanged, so no new adapter is needed.
     */
    private List<DailyMaintenanceBean> lists = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_emergency_manage, null);
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 4));

        // The adapter is created before initView runs, so the adapter null check inside initView
        // passes and the first fill is announced to the grid.
        itemAdapter = new DailyMaintenanceItemAdapter(lists);
        recyclerView.setAdapter(itemAdapter);
        // The registration lasts until onDestroy rather than onDestroyView, so events can arrive
        // while no view exists.
        EventManager.register(this);
        initView();
        initListener();
        return view;
    }

    /**
     * Returns true only when the key maps to Boolean.TRUE. The null check comes first because
     * unboxing a missing entry would throw.
     */
    public boolean showButton(String content) {
        return Constant.userPrivilegesMap.get(content) != null && Constant.userPrivilegesMap.get(content);
    }

    /**
     * The order of the checks fixes the tile order. For three tiles the privilege key differs from
     * the title, for example "预警信息" adds the tile titled "预警反馈". The click listener matches on
     * titles, not on keys.
     */
    private void initView() {
        lists.clear();
        if (showButton("应急初报")) {
            DailyMaintenanceBean bean = new DailyMaintenanceBean();
            bean.setIconImage(R.drawable.icon_ying_ji_chu_bao);
            bean.setNoRead(0);
            bean.setTitle("应急初报");
            bean.setShowTitle("应急初报");
            lists.add(bean);
        }
        if (showButton("预警信息")) {
            DailyMaintenanceBean bean = new DailyMaintenanceBean();
            bean.setIconImage(R.drawable.icon_yu_jing_deng_ji);
            bean.setNoRead(0);
            bean.setTitle("预警反馈");
            bean.setShowTitle("预警反馈");
            lists.add(bean);
        }
        if (showButton("应急响应")) {
            DailyMaintenanceBean bean = new DailyMaintenanceBean();
            bean.setIconImage(R.drawable.icon_ying_ji_fan_kui);
            bean.setNoRead(0);
            bean.setTitle("应急反馈");
            bean.setShowTitle("应急反馈");
            lists.add(bean);
        }
        if (showButton("应急信息")) {
            DailyMaintenanceBean bean = new DailyMaintenanceBean();
            bean.setIconImage(R.drawable.icon_ying_ji_fa_bu);
            bean.setNoRead(0);
            bean.setTitle("应急发布");
            bean.setShowTitle("应急发布");
            lists.add(bean);
        }
        if (itemAdapter != null)
            itemAdapter.notifyDataSetChanged();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventManager.unregister(this);
    }


    private void initListener() {
        itemAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Dispatch depends on the title string, so each title here must equal the one set
                // in initView exactly. A tile whose title matches none of the branches does
                // nothing.
                DailyMaintenanceBean bean = (DailyMaintenanceBean) adapter.getItem(position);
                if (bean.getTitle().equals("应急初报")) {
                    startActivity(new Intent(getActivity(), EmergencyPreliminaryReportListActivity.class));
                } else if (bean.getTitle().equals("预警反馈")) {
                    startActivity(new Intent(getActivity(), EarlyWarningFeedbackListActivity.class));
                } else if (bean.getTitle().equals("应急反馈")) {
                    startActivity(new Intent(getActivity(), EmergencyFeedbackListActivity.class));
                } else if (bean.getTitle().equals("应急发布")) {
                    startActivity(new Intent(getActivity(), EmergencyPublishActivity.class));
                }
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(PostEvent event) {//在主线程执行
        // Only event code 19092700 has an effect, and it rebuilds the tiles from the current
        // privilege map. Every other code is ignored.
        switch (event.what) {
            case 19092700:
                // This guard skips the rebuild when onCreateView has not yet created the adapter.
                if (itemAdapter != null) {
                    initView();
                }
                break;
            default:
                break;
        }
    }
}
