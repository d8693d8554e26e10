/*
 * Shows a pull-to-refresh list of PatrolBean rows, where both the pull-down and the load-more
 * callbacks go to getData, and tapping a row's child view opens PatrolRecordDetailsActivity with
 * that bean. paixu holds the grouping logic. It regroups the beans in list by their compare key
 * into sections in descending key order, flattens them into mData (the list the adapter shows),
 * and registers each section's first position with a FloatingItemDecoration so a header is drawn
 * there.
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

public class OperationMinorReportAlreadyFragment extends Fragment implements BGARefreshLayout.BGARefreshLayoutDelegate {
    // 刷新控件
    private BGARefreshLayout refreshLayout;

    // 主界面展示数据
    private RecyclerView recyclerView;

    private PatrolRecordListAdapter mAdapter;

    private View view;

    /**
     * Backing list handed to the adapter; paixu clears and refills this same instance, so the
     * adapter never needs a new list reference.
     */
    private List<PatrolBean> mData = new ArrayList<>();
    /**
     * Maps each section key to its beans; rebuilt from scratch on every paixu call.
     */
    private Map<String, List<PatrolBean>> datas = new HashMap<>();
    /**
     * Source beans for paixu, each carrying the compare key it is grouped by.
     */
    private List<PatrolBean> list = new ArrayList<>();
    /**
     * Maps each section's first flattened position to its key; passed to the decoration as header
     * anchors.
     */
    private Map<Integer, String> keys = new HashMap<>();


    /**
     * Page number put into the request map; a pull-down refresh resets it to 1.
     */
    private int pageIndex = 1;
    /**
     * Kept so paixu can remove the previous decoration before adding a new one; otherwise headers
     * would be drawn once per decoration.
     */
    private FloatingItemDecoration floatingItemDecoration;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with a null parent, so layout_* attributes on the layout's root element are not
        // applied.
        view = LayoutInflater.from(getContext()).inflate(R.layout.fragment_already_operation_minor_report, null);

        // Order matters: initView assigns refreshLayout, which processLogic and initData both
        // dereference.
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

        // Fires for child views the adapter registers for clicks, not plain row taps; putExtra
        // only accepts the bean because PatrolBean is Serializable or Parcelable.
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

        // Starts a refresh every time the fragment returns to the foreground; the null check
        // guards against the view not having been built yet.
        if (refreshLayout != null) {
            refreshLayout.beginRefreshing();
        }
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        // A pull-down always restarts from the first page.
        pageIndex = 1;
        getData();
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // Load-more reuses the current pageIndex unchanged; returning true tells the layout that a
        // load is under way.
        getData();
        return true;
    }

    private void getData() {

        Map<String, Object> map = new HashMap<>();
        map.put("pageIndex", pageIndex);
        map.put("pageSize", "10");

    }


    /**
     * Worked example: compare keys [B, A, B] dedupe to [B, A], sort to [A, B] and reverse to [B,
     * A]; mData becomes [bean1, bean3, bean2] and keys becomes {0: B, 2: A}.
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

        // Sorting and then reversing gives descending string order, so the greatest key forms the
        // first section.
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
        // datas.size() equals dates.size() because each distinct key was put once; the position
        // stored is mData.size() before the section is appended, i.e. that section's first index.
        for (int i = 0; i < datas.size(); i++) {
            keys.put(mData.size(), dates.get(i));
            for (int j = 0; j < datas.get(dates.get(i)).size(); j++) {
                mData.add(datas.get(dates.get(i)).get(j));
            }

        }
        // A new decoration is built on each call because keys changed; the old one is removed
        // first so only one set of headers is drawn.
        recyclerView.removeItemDecoration(floatingItemDecoration);
        floatingItemDecoration = new FloatingItemDecoration(UpoApplication.getInstance());
        // Header height is 50 dp converted to pixels with the app's display density.
        floatingItemDecoration.setmTitleHeight((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50, UpoApplication.getInstance().getResources().getDisplayMetrics()));
        floatingItemDecoration.setKeys(keys);
        recyclerView.addItemDecoration(floatingItemDecoration);
    }


    private void processLogic() {
        // Styles the refresh header animation and attaches it to refreshLayout, so initView must
        // have run first.
        BGAMoocStyleRefreshViewHolder moocStyleRefreshViewHolder = new BGAMoocStyleRefreshViewHolder(UpoApplication.getInstance(), true);
        moocStyleRefreshViewHolder.setUltimateColor(R.color.custom_imoocstyle);
        moocStyleRefreshViewHolder.setOriginalImage(R.mipmap.bga_refresh_moooc);
        moocStyleRefreshViewHolder.setLoadMoreBackgroundColorRes(R.color.custom_imoocstyle);
        moocStyleRefreshViewHolder.setSpringDistanceScale(0.2f);
        refreshLayout.setRefreshViewHolder(moocStyleRefreshViewHolder);
    }
}
