/*
 * Shows a paged, pull-to-refresh list of repair notices, grouped under floating headers keyed by
 * the first seven characters of each notice's emit time. A refresh resets pageIndex to 1, while
 * load-more asks for the current pageIndex; each response either replaces list (page 1) or adds to
 * it. paixu then regroups list into mData, which the adapter was built over, and fills keys with
 * the adapter position where each group starts for the header decoration. Loading starts on every
 * onResume, and once through lazyLoad when the tab becomes visible. Tapping an item child opens
 * the details screen with that bean.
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
import com.dorvivia.glzhyh.activity.RepairNotifyDetailsActivity;
import com.dorvivia.glzhyh.adapter.OperationMinorReportAdapter;
import com.dorvivia.glzhyh.engine.Engine;
import com.dorvivia.glzhyh.entity.resp.RepairNotifyBean;
import com.dorvivia.glzhyh.entity.resp.RepairNotifyList;
import com.dorvivia.glzhyh.entity.resp.RepairNotifyResponse;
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

public class RepairNotifyStatus4Fragment extends Fragment implements BGARefreshLayout.BGARefreshLayoutDelegate, BaseQuickAdapter.OnItemChildClickListener {

    private BGARefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private FloatingItemDecoration floatingItemDecoration;


    /**
     * Grouped rows in display order, rebuilt by paixu and drawn through mAdapter.
     */
    private List<RepairNotifyList> mData = new ArrayList<>();
    private OperationMinorReportAdapter mAdapter;
    private Map<String, List<RepairNotifyList>> datas = new HashMap<>();
    /**
     * Every bean received since the last page-1 response, in arrival order; paixu builds the
     * display from it.
     */
    private List<RepairNotifyList> list = new ArrayList<>();
    /**
     * Adapter position of each group's first row, mapped to that group's key, for the header
     * decoration.
     */
    private Map<Integer, String> keys = new HashMap<>();
    private View view;
    private Engine engine;
    /**
     * Set while the fragment is visible, and cleared again once lazyLoad has started a refresh.
     */
    private boolean isUIVisible;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {// UI对用户可见
            isUIVisible = true;
            lazyLoad();
        } else {
            isUIVisible = false;
        }
    }

    /**
     * setUserVisibleHint can arrive before onCreateView has found refreshLayout, so the null check
     * makes that call do nothing; once isLoading is set, later calls also do nothing.
     */
    private void lazyLoad() {
        if (!isLoading && isUIVisible && refreshLayout != null) {
            //执行数据加载操作
            refreshLayout.beginRefreshing();
            isLoading = true;
            isUIVisible = false;
        }

    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The order matters: initView finds the views, processLogic needs refreshLayout, and
        // initData attaches the delegate, adapter and engine before any refresh begins.
        view = LayoutInflater.from(getContext()).inflate(R.layout.fragment_repair_notify_status_4, null);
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
        engine = UpoApplication.getInstance().getEngine();
        refreshLayout.setDelegate(this);
        mAdapter = new OperationMinorReportAdapter(mData);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemChildClickListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes on every resume, so returning from the details screen reloads page 1 through
        // onBGARefreshLayoutBeginRefreshing.
        if (refreshLayout != null) {
            refreshLayout.beginRefreshing();
        }

    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // position indexes mData, so this is the bean as shown in grouped order.
        RepairNotifyList data = (RepairNotifyList) adapter.getItem(position);
        Intent intent = new Intent(getContext(), RepairNotifyDetailsActivity.class);
        intent.putExtra("auditStatus", "4");
        intent.putExtra("bean", data);
        startActivity(intent);
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        // Pull-to-refresh always restarts at page 1, which makes the response handler clear list
        // before adding.
        pageIndex = 1;
        getData();

    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        getData();

        return true;
    }

    private void getData() {
        // Body holds audit status 3, the page number and a page size of 10 sent as a string;
        // Constant.tab_selected 0 picks getMinorList, any other value picks
        // getOrdinaryMinorListNotify.
        Map<String, Object> map = new HashMap<>();
        map.put("auditStatus", 3);
        map.put("pageIndex", pageIndex);
        map.put("pageSize", "10");
        Call<RepairNotifyResponse> wxtz = null;
        if (Constant.tab_selected == 0) {
            wxtz = engine.getMinorList(JsonUtil.getBody2(map));
        } else {
            SharedUtil.getAccperUser();
            wxtz = engine.getOrdinaryMinorListNotify(JsonUtil.getBody2(map));
        }
        wxtz.enqueue(new Callback<RepairNotifyResponse>() {
            @Override
            public void onResponse(Call<RepairNotifyResponse> call, Response<RepairNotifyResponse> response) {
                refreshLayout.endRefreshing();
                refreshLayout.endLoadingMore();
                if (response.isSuccessful()) {
                    if (response.body() != null) {
                        // Only result code 2000 adds rows; any other code shows the server's
                        // message, or a fixed fallback text when it is empty, and on page 1
                        // empties list.
                        if (response.body().getResultCode() == 2000) {
                            RepairNotifyBean data = response.body().getData();
                            if (data != null && data.getList() != null) {
                                // pageIndex is read when the response arrives, so a page-1
                                // response replaces earlier beans and later pages append.
                                if (pageIndex == 1) {
                                    list.clear();
                                }
                                List<RepairNotifyList> listBeans = data.getList();
                                for (int i = 0; i < listBeans.size(); i++) {
                                    RepairNotifyList bean = listBeans.get(i);

                                    String substring = "";

                                    try {
                                        // A null or shorter emit time throws here; the exception
                                        // is ignored and the bean keeps an empty key, which forms
                                        // its own group and sorts last after the descending sort.
                                        substring = bean.getEmitTime().substring(0, 7);
                                    } catch (Exception e) {

                                    }
                                    bean.setCompare(substring);
                                    list.add(bean);
                                }
                                if (listBeans.size() < 10) {
                                    refreshLayout.endLoadingMore();
                                }
                                // Advances only after a successful page that has a list, so a
                                // failed request leaves the same page to be asked for next time.
                                pageIndex++;
                            }
                        } else {
                            if (pageIndex == 1) {
                                list.clear();
                            }

                            ToastManage.s(getContext(), TextUtils.isEmpty(response.body().getResultMsg()) ? "暂无数据" : response.body().getResultMsg());
                        }
                    }
                }
                // Runs for every response, even unsuccessful ones, so the screen matches list;
                // onFailure skips it and leaves the display as it was.
                paixu();
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(Call<RepairNotifyResponse> call, Throwable t) {
                refreshLayout.endRefreshing();
                refreshLayout.endLoadingMore();
                ToastManage.s(getContext(),TextUtils.isEmpty(t.getMessage())?"连接失败":t.getMessage());
            }
        });
    }

    private boolean isLoading = false;
    private int pageIndex = 1;

    /**
     * Collects each distinct key once, sorts the keys in descending string order, gathers each
     * key's beans in list order, then lays the groups out one after another. For example, three
     * beans under the larger key and two under the smaller give five rows and keys {0: larger, 3:
     * smaller}.
     */
    private void paixu() {
        mData.clear();
        datas.clear();
        keys.clear();
        List<String> l = new ArrayList<>();
        //先把所有的月份存入list
        for (int i = 0; i < list.size(); i++) {
            String dating = list.get(i).getCompare();
            if (!l.contains(dating)) {
                l.add(dating);
            }
        }
        Collections.sort(l);
        Collections.reverse(l);
        for (int i = 0; i < l.size(); i++) {
            List<RepairNotifyList> listBeans = new ArrayList<>();
            for (int j = 0; j < list.size(); j++) {
                if (l.get(i).equals(list.get(j).getCompare())) {
                    listBeans.add(list.get(j));
                }
            }
            datas.put(l.get(i), listBeans);
        }
        // Walks l by index so groups follow the sorted order, not the HashMap's order;
        // datas.size() equals l.size(), and mData.size() before a group is added is that group's
        // first position.
        for (int i = 0; i < datas.size(); i++) {
            keys.put(mData.size(), l.get(i));
            for (int j = 0; j < datas.get(l.get(i)).size(); j++) {
                mData.add(datas.get(l.get(i)).get(j));
            }
        }

        // The old decoration is removed before one with the fresh keys is added, so headers from
        // an earlier grouping are not also drawn.
        recyclerView.removeItemDecoration(floatingItemDecoration);
        floatingItemDecoration = new FloatingItemDecoration(UpoApplication.getInstance());
        // Header height is 50 dp converted to pixels for the screen density, for example 100
        // pixels at density 2.
        floatingItemDecoration.setmTitleHeight((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50, UpoApplication.getInstance().getResources().getDisplayMetrics()));
        floatingItemDecoration.setKeys(keys);
        recyclerView.addItemDecoration(floatingItemDecoration);
    }

    private void processLogic() {
        // Sets the look of pull-down and load-more; it needs refreshLayout, so initView must run
        // first.
        BGAMoocStyleRefreshViewHolder moocStyleRefreshViewHolder = new BGAMoocStyleRefreshViewHolder(UpoApplication.getInstance(), true);
        moocStyleRefreshViewHolder.setUltimateColor(R.color.custom_imoocstyle);
        moocStyleRefreshViewHolder.setOriginalImage(R.mipmap.bga_refresh_moooc);
        moocStyleRefreshViewHolder.setLoadMoreBackgroundColorRes(R.color.line_color);
        moocStyleRefreshViewHolder.setSpringDistanceScale(0.2f);
        refreshLayout.setRefreshViewHolder(moocStyleRefreshViewHolder);

    }

}
