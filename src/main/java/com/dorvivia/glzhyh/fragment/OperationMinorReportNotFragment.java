/*
 * Pull-to-refresh list of PatrolBean rows, built on its own layout. Pull-down and load-more both
 * go through getData, and a child-view tap on a row opens PatrolRecordDetailsActivity with that
 * bean. paixu groups list by compare key into descending sections and flattens them into mData,
 * the adapter's list. It then replaces the FloatingItemDecoration so a header appears at each
 * section's first position.
 */
package com.dorvivia.glzhyh.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.bingoogolapple.refreshlayout.BGAMoocStyleRefreshViewHolder;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dorvivia.glzhyh.R;
import com.dorvivia.glzhyh.UpoApplication;
import com.dorvivia.glzhyh.activity.PatrolRecordDetailsActivity;
import com.dorvivia.glzhyh.adapter.PatrolRecordListAdapter;
import com.dorvivia.glzhyh.entity.resp.PatrolBean;
import com.dorvivia.glzhyh.utils.FloatingItemDecoration;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OperationMinorReportNotFragment extends Fragment implements BGARefreshLayout.BGARefreshLayoutDelegate {

    // 刷新控件
    private BGARefreshLayout refreshLayout;

    // 主界面展示数据
    private RecyclerView recyclerView;

    private PatrolRecordListAdapter mAdapter;

    private View view;
    /**
     * The adapter wraps this exact list; paixu refills it in place rather than replacing it.
     */
    private List<PatrolBean> mData = new ArrayList<>();
    /**
     * Section key to the beans in that section, rebuilt whenever paixu runs.
     */
    private Map<String, List<PatrolBean>> datas = new HashMap<>();
    /**
     * Input to paixu; each bean's getCompare value decides its section.
     */
    private List<PatrolBean> list = new ArrayList<>();
    /**
     * Start index of each section in mData mapped to the section key, used by the decoration to
     * place headers.
     */
    private Map<Integer, String> keys = new HashMap<>();


    /**
     * Sent as pageIndex in the request map; reset to 1 by a pull-down refresh.
     */
    private int pageIndex = 1;
    /**
     * Held so the previous decoration can be removed before a new one is added.
     */
    private FloatingItemDecoration floatingItemDecoration;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // No parent is passed, so the root element's layout_* attributes are dropped.
        view = LayoutInflater.from(getContext()).inflate(R.layout.fragment_not_operation_minor_report, null);

        // initView must run first because the next two calls use refreshLayout.
        initView();
        processLogic();
        initData();
        return view;
    }

    private void initView() {
        refreshLayout = (BGARefreshLayout) view.findViewById(R.id.refreshLayout);
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
    }

    private void initData() {
        refreshLayout.setDelegate(this);

        mAdapter = new PatrolRecordListAdapter(mData);

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(mAdapter);

        // 开始刷新
        refreshLayout.beginRefreshing();
        // Only child views registered by the adapter trigger this; the clicked bean travels to the
        // detail screen as the "bean" extra.
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(UpoApplication.getInstance(), PatrolRecordDetailsActivity.class);
                PatrolBean bean = (PatrolBean) adapter.getItem(position);
                intent.putExtra("bean", bean);
                startActivity(intent);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();

        // Re-runs the refresh on every resume; the check avoids a crash if onCreateView has not
        // assigned the view yet.
        if (refreshLayout != null) {
            refreshLayout.beginRefreshing();
        }
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        // Pulling down always starts again at page 1.
        pageIndex = 1;
        getData();
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // pageIndex is left as is here; returning true keeps the layout in its loading-more state.
        getData();
        return true;
    }

    private void getData() {

        Map<String, Object> map = new HashMap<>();
        map.put("pageIndex", pageIndex);
        map.put("pageSize", "10");

    }

    /**
     * Example: keys [B, A, B] become sections [B, A], so mData is [bean1, bean3, bean2] and keys
     * is {0: B, 2: A}.
     */
    private void paixu() {
        mData.clear();
        datas.clear();
        keys.clear();
        List<String> dates = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            String dating = list.get(i).getCompare();
            if (!dates.contains(dating)) {
                dates.add(dating);
            }

        }

        // Ascending sort followed by reverse gives descending order of keys.
        Collections.sort(dates);
        Collections.reverse(dates);

        for (int i = 0; i < dates.size(); i++) {
            List<PatrolBean> listBeans = new ArrayList<>();
            for (int j = 0; j < list.size(); j++) {
                if (dates.get(i).equals(list.get(j).getCompare())) {
                    listBeans.add(list.get(j));
                }
            }
            datas.put(dates.get(i), listBeans);

        }
        // Looping to datas.size() is safe because it matches dates.size(); each header position is
        // recorded before that section's beans are appended.
        for (int i = 0; i < datas.size(); i++) {
            keys.put(mData.size(), dates.get(i));
            for (int j = 0; j < datas.get(dates.get(i)).size(); j++) {
                mData.add(datas.get(dates.get(i)).get(j));
            }

        }
        // The old decoration goes first so that only the new keys produce headers.
        recyclerView.removeItemDecoration(floatingItemDecoration);
        floatingItemDecoration = new FloatingItemDecoration(UpoApplication.getInstance());
        // 50 dp turned into pixels for the header height.
        floatingItemDecoration.setmTitleHeight((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50, UpoApplication.getInstance().getResources().getDisplayMetrics()));
        floatingItemDecoration.setKeys(keys);
        recyclerView.addItemDecoration(floatingItemDecoration);
    }


    /**
     * Sets up the refresh animation colours and image and installs it on refreshLayout.
     */
    private void processLogic() {
        BGAMoocStyleRefreshViewHolder moocStyleRefreshViewHolder = new BGAMoocStyleRefreshViewHolder(UpoApplication.getInstance(), true);
        moocStyleRefreshViewHolder.setUltimateColor(R.color.custom_imoocstyle);
        moocStyleRefreshViewHolder.setOriginalImage(R.mipmap.bga_refresh_moooc);
        moocStyleRefreshViewHolder.setLoadMoreBackgroundColorRes(R.color.custom_imoocstyle);
        moocStyleRefreshViewHolder.setSpringDistanceScale(0.2f);
        refreshLayout.setRefreshViewHolder(moocStyleRefreshViewHolder);
    }
}
