/*
 * Shows a paged list of repair records, requested with auditStatus 6, in a pull-to-refresh
 * RecyclerView with floating group headers. A pull, or the first lazy load once the page is
 * visible, resets pageIndex to 1 and calls getData; loading more calls getData for the current
 * pageIndex. Each successful response adds converted items to list, and paixu then rebuilds mData
 * and the header positions in keys. mData is the list the adapter holds. Tapping an item child
 * opens RepairRecordUpdateIn2Activity with that item, and a bus event can force a reload from page
 * 1.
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
import android.widget.Toast;

import cn.bingoogolapple.refreshlayout.BGAMoocStyleRefreshViewHolder;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dorvivia.glzhyh.R;
import com.dorvivia.glzhyh.UpoApplication;
import com.dorvivia.glzhyh.activity.RepairRecordUpdateIn2Activity;
import com.dorvivia.glzhyh.adapter.RepairRecordAdapter;
import com.dorvivia.glzhyh.engine.Engine;
import com.dorvivia.glzhyh.entity.RefreshModel;
import com.dorvivia.glzhyh.entity.resp.RepairRecordBean;
import com.dorvivia.glzhyh.event.EventManager;
import com.dorvivia.glzhyh.event.PostEvent;
import com.dorvivia.glzhyh.utils.Constant;
import com.dorvivia.glzhyh.utils.FloatingItemDecoration;
import com.dorvivia.glzhyh.utils.JsonUtil;
import com.dorvivia.glzhyh.utils.SharedUtil;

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

public class RepairRecordInFragment extends Fragment implements BGARefreshLayout.BGARefreshLayoutDelegate, BaseQuickAdapter.OnItemChildClickListener {
    private View view;
    private FloatingItemDecoration floatingItemDecoration;
    private BGARefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private RepairRecordAdapter mAdapter;
    private Engine engine;
    /**
     * Grouped rows shown by the adapter. It is the same object passed to RepairRecordAdapter, so
     * it is cleared and refilled in place and never replaced.
     */
    private List<RefreshModel> mData = new ArrayList<>();
    /**
     * Items of list keyed by their seven-character compare key, rebuilt by paixu on every
     * response.
     */
    private Map<String, List<RefreshModel>> datas = new HashMap<>();
    /**
     * Every item loaded so far across pages, in arrival order. It is cleared only when page 1 is
     * loaded again.
     */
    private List<RefreshModel> list = new ArrayList<>();
    /**
     * Maps the adapter position of each group's first row to that group's key. The floating header
     * decoration reads it.
     */
    private Map<Integer, String> keys = new HashMap<>();
    /**
     * Next page to request. A refresh sets it to 1, and it advances only after a page arrives with
     * result code 2000.
     */
    private int pageIndex = 1;
    /**
     * Set by lazyLoad and never cleared in this class, so lazyLoad starts at most one refresh per
     * fragment instance.
     */
    private boolean isLoading = false;
    private boolean isUIVisible = false;

    /**
     * This can run before onCreateView, when refreshLayout is still null. lazyLoad then waits,
     * and onCreateView starts it once refreshLayout is set.
     */
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            isUIVisible = true;
            lazyLoad();
        } else
            isUIVisible = false;

    }

    /**
     * Starts a refresh only when no lazy load has run, the page is visible and the view exists.
     * Clearing isUIVisible means a later call without a new visible hint does nothing.
     */
    private void lazyLoad() {
        if (!isLoading && isUIVisible && refreshLayout != null) {
            refreshLayout.beginRefreshing();
            isLoading = true;
            isUIVisible = false;
        }

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with a null parent, so the container's layout params are not applied to the
        // root view.
        view = LayoutInflater.from(getContext()).inflate(R.layout.fragment_repair_record_in, null);
        EventManager.register(this);
        initView();
        processLogic();
        setListener();
        // Called last so that refreshLayout, its header and its delegate are all set before
        // beginRefreshing reaches onBGARefreshLayoutBeginRefreshing.
        lazyLoad();
        return view;
    }

    private void initView() {
        refreshLayout = (BGARefreshLayout) view.findViewById(R.id.refreshLayout);
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        engine = UpoApplication.getInstance().getEngine();
    }

    private void setListener() {
        refreshLayout.setDelegate(this);
        mAdapter = new RepairRecordAdapter(mData);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemChildClickListener(this);
        mAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            Intent intent = new Intent(getContext(), RepairRecordUpdateIn2Activity.class);
            // position indexes mData, so this is the item in that row after grouping.
            RefreshModel bean = (RefreshModel) adapter.getItem(position);
            intent.putExtra("bean", bean);
            startActivity(intent);
        });

    }

    private void processLogic() {
        BGAMoocStyleRefreshViewHolder moocStyleRefreshViewHolder = new BGAMoocStyleRefreshViewHolder(UpoApplication.getInstance(), true);
        moocStyleRefreshViewHolder.setUltimateColor(R.color.custom_imoocstyle);
        moocStyleRefreshViewHolder.setOriginalImage(R.mipmap.bga_refresh_moooc);
        moocStyleRefreshViewHolder.setLoadMoreBackgroundColorRes(R.color.line_color);
        moocStyleRefreshViewHolder.setSpringDistanceScale(0.2f);
        refreshLayout.setRefreshViewHolder(moocStyleRefreshViewHolder);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        // Page 1 makes the callback clear list before adding, which replaces the old rows instead
        // of appending to them.
        pageIndex = 1;
        getData();
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        getData();
        // Returning true tells the refresh layout that a load is running, so it shows its
        // loading-more state until endLoadingMore.
        return true;
    }

    //保修记录中
    public void getData() {
        Map<String, Object> map = new HashMap<>();
        // Captured so the callback works with the page it asked for, even if pageIndex is reset by
        // a refresh or event while the call is in flight.
        final int requestPage = pageIndex;
        map.put("pageIndex", requestPage);
        map.put("pageSize", 10);
        map.put("auditStatus", 6);
        Call<RepairRecordBean> wxjl = null;
        // Constant.tab_selected is shared static state. A value of 0 selects getMaintainList and
        // any other value selects getMaintainListOrdinary, and both get the same body.
        if (Constant.tab_selected == 0) {
            wxjl = engine.getMaintainList(JsonUtil.getBody2(map));
        } else {
            SharedUtil.getAccperUser();
            wxjl = engine.getMaintainListOrdinary(JsonUtil.getBody2(map));
        }
        wxjl.enqueue(new Callback<RepairRecordBean>() {
            @Override
            public void onResponse(Call<RepairRecordBean> call, Response<RepairRecordBean> response) {
                // Both indicators stop first, whatever the outcome of the response.
                refreshLayout.endRefreshing();
                refreshLayout.endLoadingMore();
                if (response.isSuccessful()) {
                    if (response.body() != null && response.body().getResultCode() == 2000) {
                        if (requestPage == 1) {
                            list.clear();
                        }
                        List<RepairRecordBean.DataBean.ListBean> listBeanList = response.body().getData().getList();
                        for (int i = 0; i < listBeanList.size(); i++) {
                            RefreshModel model = new RefreshModel();
                            RepairRecordBean.DataBean.ListBean listBean = listBeanList.get(i);
                            String substring = "";
                            try {
                                // The group key is the first seven characters of getDating. A null
                                // value, or one shorter than seven characters, throws; the
                                // exception is swallowed and the key stays empty.
                                substring = listBean.getDating().substring(0, 7);
                            } catch (Exception e) {

                            }
                            listBean.setCompare(substring);
                            model.setBean(listBean);
                            list.add(model);
                        }
                        // A page shorter than pageSize 10 counts as the last one.
                        if (listBeanList.size() < 10) {
                            refreshLayout.endLoadingMore();
                        }
                        // This is the only place the page advances, so a failed or non-2000
                        // response asks for the same page next time.
                        pageIndex = requestPage + 1;
                    } else {
                        // Only a first-page response with code 2100 empties the list and shows a
                        // toast. Other codes leave list unchanged, and it is redrawn as it was.
                        if (requestPage == 1 && response.body() != null && response.body().getResultCode() == 2100) {
                            Toast.makeText(UpoApplication.getInstance(), "暂无数据", Toast.LENGTH_SHORT).show();
                            list.clear();
                        }
                    }
                    // Runs for every successful HTTP response. An unsuccessful response only stops
                    // the indicators.
                    paixu();
                    mAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(Call<RepairRecordBean> call, Throwable t) {
                refreshLayout.endRefreshing();
                refreshLayout.endLoadingMore();
            }
        });
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
    }

    /**
     * Rebuilds mData grouped by compare key, with keys in descending string order and arrival
     * order kept inside each group. Example: items with keys A, B, A give l = [B, A], mData =
     * [item2, item1, item3] and keys = {0: B, 1: A}. An empty key sorts lowest, so its group comes
     * last.
     */
    private void paixu() {
        mData.clear();
        datas.clear();
        keys.clear();
        List<String> l = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            String dating = list.get(i).getBean().getCompare();
            if (!l.contains(dating)) {
                l.add(dating);
            }
        }
        //排序
        Collections.sort(l);
        //倒序
        Collections.reverse(l);

        for (int i = 0; i < l.size(); i++) {
            List<RefreshModel> listBeans = new ArrayList<>();
            for (int j = 0; j < list.size(); j++) {
                if (l.get(i).equals(list.get(j).getBean().getCompare())) {
                    listBeans.add(list.get(j));
                }
            }
            datas.put(l.get(i), listBeans);
        }
        // datas has one entry per distinct key, so its size equals l.size() and l supplies the
        // order.
        for (int i = 0; i < datas.size(); i++) {
            //每个key的首次出现位置
            keys.put(mData.size(), l.get(i));
            for (int j = 0; j < datas.get(l.get(i)).size(); j++) {
                mData.add(datas.get(l.get(i)).get(j));
            }
        }
        // The old decoration is removed before the new one is added, so headers are not drawn
        // twice as responses accumulate.
        recyclerView.removeItemDecoration(floatingItemDecoration);
        floatingItemDecoration = new FloatingItemDecoration(UpoApplication.getInstance());
        // The header height is 50 dp converted to pixels for the screen density.
        floatingItemDecoration.setmTitleHeight((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, (float) 50, UpoApplication.getInstance().getResources().getDisplayMetrics()));
        floatingItemDecoration.setKeys(keys);
        recyclerView.addItemDecoration(floatingItemDecoration);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(PostEvent event) {
        switch (event.what) {
            // Forces a reload from page 1. The adapter is notified right after mData is cleared
            // so that the list stays in step with it until the response arrives.
            case 190914003:
                pageIndex = 1;
                mData.clear();
                mAdapter.notifyDataSetChanged();
                getData();
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Undoes the register done in onCreateView.
        EventManager.unregister(this);
    }
}
