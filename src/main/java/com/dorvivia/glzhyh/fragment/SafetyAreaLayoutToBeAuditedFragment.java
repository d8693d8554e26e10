/*
 * Shows a paged, pull-to-refresh list of safety area layout records requested without an audit
 * status filter, grouped under floating headers keyed by the first seven characters of each
 * record's create time. A refresh resets pageIndex to 1 and calls getData, and load-more calls
 * getData for the next page. The Retrofit callback accumulates records in list, then paixu
 * rebuilds mData and the header decoration in display order. A refresh starts as soon as the view
 * is built and again on each resume. The fragment stays registered with EventManager from
 * onCreateView to onDestroy, and tapping an item opens the detail screen with that record.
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
import com.dorvivia.glzhyh.activity.SafetyAreaLayoutDetailActivity;
import com.dorvivia.glzhyh.adapter.SafetyAreaLayoutAdapter;
import com.dorvivia.glzhyh.engine.Engine;
import com.dorvivia.glzhyh.entity.resp.SafetyAreaLayoutResponse;
import com.dorvivia.glzhyh.event.EventManager;
import com.dorvivia.glzhyh.event.PostEvent;
import com.dorvivia.glzhyh.utils.Constant;
import com.dorvivia.glzhyh.utils.FloatingItemDecoration;
import com.dorvivia.glzhyh.utils.JsonUtil;
import com.dorvivia.glzhyh.utils.SharedUtil;
import com.dorvivia.glzhyh.utils.ToastUtil;
import com.luck.picture.lib.tools.ToastManage;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Acts as its own refresh delegate and item-child click listener, both wired up in initData.
 */
@SuppressWarnings("ALL")
public class SafetyAreaLayoutToBeAuditedFragment extends Fragment implements BGARefreshLayout.BGARefreshLayoutDelegate, BaseQuickAdapter.OnItemChildClickListener {
    private Engine engine;
    private View view;
    private FloatingItemDecoration floatingItemDecoration;
    /**
     * Backing list handed to the adapter; paixu clears and refills this same instance before each
     * notifyDataSetChanged.
     */
    private List<SafetyAreaLayoutResponse.AQBSBean> mData = new ArrayList<>();
    private BGARefreshLayout refreshLayout;
    private RecyclerView recyclerView;

    private SafetyAreaLayoutAdapter mAdapter;

    /**
     * Group key to its records, rebuilt by paixu after each response.
     */
    private Map<String, List<SafetyAreaLayoutResponse.AQBSBean>> datas = new HashMap<>();
    /**
     * All records loaded so far across pages, in arrival order; cleared only on a page-1 response.
     */
    private List<SafetyAreaLayoutResponse.AQBSBean> list = new ArrayList<>();
    /**
     * Adapter position of each group's first record mapped to that group's key, for the header
     * decoration.
     */
    private Map<Integer, String> keys = new HashMap<>();
    /**
     * Next page to request; reset to 1 on refresh and advanced only after a result-code-2000
     * response with a non-null list.
     */
    private int pageIndex = 1;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with a null parent, so the root's layout params are not resolved against a
        // container.
        view = LayoutInflater.from(getContext()).inflate(R.layout.fragment_safety_area_layout_to_be_audited, null);
        // Paired with the unregister call in onDestroy.
        EventManager.register(this);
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
        // Must be set before the refresh at the end of initData, since getData calls the engine.
        engine = UpoApplication.getInstance().getEngine();

        refreshLayout.setDelegate(this);

        // The adapter wraps mData itself, which paixu refills in place.
        mAdapter = new SafetyAreaLayoutAdapter(mData);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemChildClickListener(this);
        // Runs after the delegate and adapter are set, so the first load reaches getData and has
        // an adapter to notify.
        refreshLayout.beginRefreshing();
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        Intent intent = new Intent(getActivity(), SafetyAreaLayoutDetailActivity.class);
        // position indexes the adapter's data, mData in paixu's grouped order, so it matches the
        // tapped row.
        SafetyAreaLayoutResponse.AQBSBean data = (SafetyAreaLayoutResponse.AQBSBean) mAdapter.getData().get(position);
        // Passed under the key bean; this is the same Serializable type the processed list sends
        // as a Serializable extra.
        intent.putExtra("bean", data);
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
        // Returning true keeps the load-more state until the callback calls endLoadingMore.
        getData();
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Null before onCreateView; afterwards each resume, such as returning from the detail
        // screen, starts a refresh from page 1.
        if (refreshLayout != null) {
            refreshLayout.beginRefreshing();
        }
    }

    private void getData() {
        Map<String, Object> map = new HashMap<>();
        // pageIndex goes as an int while pageSize and searchType go as strings; no auditStatus is
        // sent here.
        map.put("pageIndex", pageIndex);
        map.put("pageSize", "10");
        map.put("searchType", "1");
        Call<SafetyAreaLayoutResponse> aqbs;
        // Constant.tab_selected picks the endpoint: 0 uses getSafetyListHigh, any other value
        // getOrdinarySafetyList.
        if (Constant.tab_selected == 0) {
            aqbs = engine.getSafetyListHigh(JsonUtil.getBody2(map));
        } else {
            SharedUtil.getAccperUser();
            aqbs = engine.getOrdinarySafetyList(JsonUtil.getBody2(map));
        }
        aqbs.enqueue(new Callback<SafetyAreaLayoutResponse>() {
            @Override
            public void onResponse(Call<SafetyAreaLayoutResponse> call, Response<SafetyAreaLayoutResponse> response) {
                // Both indicators stop first, whatever the outcome, so the layout can take the
                // next gesture.
                refreshLayout.endRefreshing();
                refreshLayout.endLoadingMore();
                if (response.isSuccessful() && response.body() != null) {
                    // Only result code 2000 with non-null data and list adds records; other codes
                    // clear a page-1 list and toast the server message or a fallback.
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
                                    // A null or shorter-than-seven-character create time throws
                                    // here and leaves the key empty; after paixu's reverse,
                                    // empty-key records form the last group.
                                    substring = aqbsBean.getCreateTime().substring(0, 7);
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
                            // Example: after a full first page pageIndex is 2, so the next
                            // load-more requests page 2.
                            pageIndex++;
                        }
                    } else {
                        if (pageIndex == 1) {
                            list.clear();
                        }
                        ToastUtil.showToast(TextUtils.isEmpty(response.body().getResultMsg()) ? "暂无数据" : response.body().getResultMsg());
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
                // The application context is used for this toast; list and mData stay unchanged
                // because paixu is not called.
                ToastManage.s(UpoApplication.getInstance(), TextUtils.isEmpty(t.getMessage()) ? "连接失败" : t.getMessage());
            }
        });
    }

    /**
     * Rebuilds display order from list: keys descending, records within a key in arrival order.
     * Example: keys B, A, B give group B (2) then A (1) and header positions {0:B, 2:A}.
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
            // Before a group is appended, mData.size() is its first record's position, where that
            // key's header is drawn.
            keys.put(mData.size(), l.get(a));
            for (int i = 0; i < datas.get(l.get(a)).size(); i++) {
                mData.add(datas.get(l.get(a)).get(i));
            }
        }
        // The old decoration is removed first so headers do not pile up across responses.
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

    /**
     * Receives PostEvent on the main thread while registered; it reads what and acts on nothing
     * else.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(PostEvent event) {
        int what = event.what;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Ends the registration made in onCreateView.
        EventManager.unregister(this);
    }

}
