/*
 * Shows a paged, pull-to-refresh list of safety area layout records requested with audit status 6,
 * grouped under floating headers keyed by the first seven characters of each record's events start
 * time. A refresh comes from a pull, from onResume, or from the first time the page becomes
 * visible; it resets pageIndex to 1 and calls getData, while load-more calls getData with the
 * current page. The Retrofit callback accumulates records in list, then paixu rebuilds mData, the
 * adapter's backing list, and the header decoration from it. Tapping an item opens the
 * processed-details screen with that record.
 */
package com.dorvivia.glzhyh.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.bingoogolapple.refreshlayout.BGAMoocStyleRefreshViewHolder;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dorvivia.glzhyh.R;
import com.dorvivia.glzhyh.UpoApplication;
import com.dorvivia.glzhyh.activity.SafetyAreaLayoutProcessedDetailsActivity;
import com.dorvivia.glzhyh.adapter.SafetyAreaLayoutAdapter;
import com.dorvivia.glzhyh.engine.Engine;
import com.dorvivia.glzhyh.entity.resp.SafetyAreaLayoutResponse;
import com.dorvivia.glzhyh.utils.Constant;
import com.dorvivia.glzhyh.utils.FloatingItemDecoration;
import com.dorvivia.glzhyh.utils.JsonUtil;
import com.dorvivia.glzhyh.utils.SharedUtil;
import com.luck.picture.lib.tools.ToastManage;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Acts as its own refresh delegate and item-child click listener, both wired up in initData.
 */
@SuppressWarnings("ALL")
public class SafetyAreaLayoutAlreadyAuditedFragment extends Fragment implements BGARefreshLayout.BGARefreshLayoutDelegate, BaseQuickAdapter.OnItemChildClickListener {
    private Engine engine;
    private View view;
    private FloatingItemDecoration floatingItemDecoration;
    /**
     * Backing list handed to the adapter; paixu clears and refills this same instance, so
     * notifyDataSetChanged is enough to show new content.
     */
    private List<SafetyAreaLayoutResponse.AQBSBean> mData = new ArrayList<>();
    private BGARefreshLayout refreshLayout;
    private RecyclerView recyclerView;

    private SafetyAreaLayoutAdapter mAdapter;

    /**
     * Group key to the records sharing it, rebuilt by paixu after each response.
     */
    private Map<String, List<SafetyAreaLayoutResponse.AQBSBean>> datas = new HashMap<>();
    /**
     * All records loaded so far across pages, in arrival order; cleared only when a page-1
     * response arrives.
     */
    private List<SafetyAreaLayoutResponse.AQBSBean> list = new ArrayList<>();
    /**
     * Adapter position of the first record of each group mapped to that group's key, consumed by
     * the header decoration.
     */
    private Map<Integer, String> keys = new HashMap<>();

    /**
     * Set by the lazy load and never cleared in this class, so the visibility-triggered refresh
     * happens at most once per fragment instance.
     */
    private boolean isLoading = false;

    /**
     * Next page to request; reset to 1 on refresh and advanced only after a result-code-2000
     * response with a non-null list.
     */
    private int pageIndex = 1;

    /**
     * Latest visibility hint; lazyLoad consumes it by setting it back to false.
     */
    private boolean isUIVisible;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Only a change to visible attempts a load; hiding just records the flag.
        if (isVisibleToUser) {
            isUIVisible = true;
            lazyLoad();
        } else {
            isUIVisible = false;
        }
    }

    /**
     * 执行懒加载
     */
    private void lazyLoad() {
        // Skips if a lazy load already ran, the page is hidden, or the view is not created yet;
        // in that last case onResume refreshes once the view exists.
        if (isLoading || !isUIVisible || refreshLayout == null) {
            return;
        }

        // Starting the layout's refresh leads to onBGARefreshLayoutBeginRefreshing, so getData
        // runs for page 1.
        refreshLayout.beginRefreshing();
        isLoading = true;
        isUIVisible = false;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with a null parent, so the root's layout params are not resolved against a
        // container.
        view = LayoutInflater.from(getContext()).inflate(R.layout.fragment_safety_area_layout_already_audited, null);
        // initView must come first because processLogic and initData use the views it looks up.
        initView();
        processLogic();
        initData();
        return view;
    }

    private void initView() {
        refreshLayout = view.findViewById(R.id.refreshLayout);
        recyclerView = view.findViewById(R.id.recyclerView);
    }

    private void initData() {
        // Must be set before any refresh, since getData calls the engine directly.
        engine = UpoApplication.getInstance().getEngine();

        refreshLayout.setDelegate(this);

        // The adapter wraps mData itself, which paixu refills in place.
        mAdapter = new SafetyAreaLayoutAdapter(mData);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemChildClickListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Null before onCreateView; once the view exists, each resume starts a refresh from page
        // 1, including returning from the details screen.
        if (refreshLayout != null) {
            refreshLayout.beginRefreshing();
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        Intent intent = new Intent(getActivity(), SafetyAreaLayoutProcessedDetailsActivity.class);
        // position indexes the adapter's data, which is mData in the grouped order built by paixu,
        // so it matches the row the user tapped.
        SafetyAreaLayoutResponse.AQBSBean data = (SafetyAreaLayoutResponse.AQBSBean) mAdapter.getData().get(position);
        Bundle bundle = new Bundle();
        // The record is passed as a Serializable extra under the key obj.
        bundle.putSerializable("obj", data);
        intent.putExtras(bundle);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        // Page 1 makes the response handler clear list first, so a refresh replaces rather than
        // appends.
        pageIndex = 1;
        getData();
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // Requests the page left by the last successful response; returning true keeps the
        // load-more state until the callback calls endLoadingMore.
        getData();
        return true;
    }

    private void getData() {
        // pageIndex goes as an int while pageSize and searchType go as strings; unlike the
        // to-be-audited list, this body also carries auditStatus 6.
        Map<String, Object> map = new HashMap<>();
        map.put("pageIndex", pageIndex);
        map.put("pageSize", "10");
        map.put("auditStatus", 6);
        map.put("searchType", "1");
        Call<SafetyAreaLayoutResponse> aqbs;
        // Constant.tab_selected picks the endpoint: 0 uses getSafetyListHigh, any other value
        // getOrdinarySafetyList, with the same body.
        if (Constant.tab_selected == 0) {
            aqbs = engine.getSafetyListHigh(JsonUtil.getBody2(map));
        } else {
            SharedUtil.getAccperUser();
            aqbs = engine.getOrdinarySafetyList(JsonUtil.getBody2(map));
        }
        aqbs.enqueue(new Callback<SafetyAreaLayoutResponse>() {
            @Override
            public void onResponse(Call<SafetyAreaLayoutResponse> call, Response<SafetyAreaLayoutResponse> response) {
                // Both indicators are stopped first, whatever the outcome, so the layout can take
                // the next pull or load-more.
                refreshLayout.endRefreshing();
                refreshLayout.endLoadingMore();
                if (response.isSuccessful() && response.body() != null) {
                    if (response.body().getResultCode() == 2000) {
                        SafetyAreaLayoutResponse.Data data = response.body().getData();
                        if (data != null && data.getList() != null) {
                            if (pageIndex == 1) {
                                list.clear();
                            }
                            List<SafetyAreaLayoutResponse.AQBSBean> listBeans = data.getList();
                            for (int i = 0; i < listBeans.size(); i++) {
                                SafetyAreaLayoutResponse.AQBSBean aqbsBean = listBeans.get(i);
                                String substring = "";
                                try {
                                    // A null or shorter-than-seven-character start time throws
                                    // here and leaves the key empty; empty sorts first ascending,
                                    // so after the reverse in paixu those records form the last
                                    // group.
                                    substring = aqbsBean.getEventsStartTime().substring(0, 7);
                                } catch (Exception e) {

                                }
                                aqbsBean.setCompare(substring);
                                list.add(aqbsBean);
                            }
                            // Fewer than 10 records marks the end of the data; pageIndex still
                            // advances.
                            if (listBeans.size() < 10) {
                                refreshLayout.endLoadingMore();
                            }
                            // Example: after a full first page pageIndex becomes 2, so the next
                            // load-more asks for page 2.
                            pageIndex++;
                        }
                    } else {
                        if (pageIndex == 1) {
                            list.clear();
                        }
                        ToastManage.s(getContext(), TextUtils.isEmpty(response.body().getResultMsg()) ? "暂无数据" : response.body().getResultMsg());
                    }
                }

                // Also runs when the HTTP call failed or the body was null, redrawing from the
                // unchanged list.
                paixu();

                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(Call<SafetyAreaLayoutResponse> call, Throwable t) {
                refreshLayout.endRefreshing();
                refreshLayout.endLoadingMore();
                // On a transport failure list and mData stay as they were, since paixu is not
                // called.
                ToastManage.s(getContext(), TextUtils.isEmpty(t.getMessage()) ? "连接失败" : t.getMessage());
            }
        });
    }

    /**
     * Rebuilds display order from list: keys descending, records within a key in arrival order.
     * Example: keys B, B, A, B, A give group B (3) then A (2), a 5-item mData and header positions
     * {0:B, 3:A}.
     */
    private void paixu() {
        mData.clear();
        datas.clear();
        keys.clear();
        List<String> l = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            String dating = list.get(i).getCompare();
            // The contains check keeps keys unique, so datas.size() below equals l.size().
            if (!l.contains(dating)) {
                l.add(dating);
            }
        }
        //按时间升序排序后反转,即由晚到早
        Collections.sort(l);
        Collections.reverse(l);

        for (int i = 0; i < l.size(); i++) {
            List<SafetyAreaLayoutResponse.AQBSBean> listBeans = new ArrayList<>();
            for (int j = 0; j < list.size(); j++) {
                if (l.get(i).equals(list.get(j).getCompare())) {
                    listBeans.add(list.get(j));
                }
            }
            datas.put(l.get(i), listBeans);
        }
        for (int a = 0; a < datas.size(); a++) {
            // Before a group is appended, mData.size() is its first record's position, where the
            // decoration draws that key's header.
            keys.put(mData.size(), l.get(a));
            for (int i = 0; i < datas.get(l.get(a)).size(); i++) {
                mData.add(datas.get(l.get(a)).get(i));
            }
        }
        // The previous decoration is removed first so headers are not drawn again for each earlier
        // response.
        recyclerView.removeItemDecoration(floatingItemDecoration);
        floatingItemDecoration = new FloatingItemDecoration(UpoApplication.getInstance());
        // Header height is 50dp in pixels, for example 100 px at a density of 2.0.
        floatingItemDecoration.setmTitleHeight((int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 50, UpoApplication.getInstance().getResources()
                        .getDisplayMetrics()));
        floatingItemDecoration.setKeys(keys);
        recyclerView.addItemDecoration(floatingItemDecoration);
    }

    private void processLogic() {
        // 通过代码方式设置刷新和加载更多的样式
        BGAMoocStyleRefreshViewHolder moocStyleRefreshViewHolder = new BGAMoocStyleRefreshViewHolder(UpoApplication.getInstance(), true);
        moocStyleRefreshViewHolder.setUltimateColor(R.color.custom_imoocstyle);
        moocStyleRefreshViewHolder.setOriginalImage(R.mipmap.bga_refresh_moooc);
        moocStyleRefreshViewHolder.setLoadMoreBackgroundColorRes(R.color.line_color);
        moocStyleRefreshViewHolder.setSpringDistanceScale(0.2f);
        refreshLayout.setRefreshViewHolder(moocStyleRefreshViewHolder);
    }

}
