/*
 * Loads a paged list of maintenance records with audit status 2 through the shared Engine, groups
 * them by the first seven characters of each record's dating value, and shows them in a
 * RecyclerView with one floating header per group. A pull-down refresh, onResume, or a PostEvent
 * with code 190914004 restarts from page one, and pulling up fetches the next page. Each response
 * adds to list, then paixu rebuilds mData, which the adapter shares, and the header positions in
 * keys before the adapter is notified. pageIndex moves forward only after a result code of 2000.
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
import com.dorvivia.glzhyh.utils.FloatingItemDecoration;
import com.dorvivia.glzhyh.utils.JsonUtil;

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

public class EmergencyPublishWarningFragment extends Fragment implements BGARefreshLayout.BGARefreshLayoutDelegate {
    private View view;
    private Engine engine;
    private BGARefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private RepairRecordAdapter mAdapter;

    private FloatingItemDecoration floatingItemDecoration;
    /**
     * Flattened, grouped rows shown on screen; the adapter holds this same instance, so paixu
     * clears and refills it instead of replacing it.
     */
    private List<RefreshModel> mData = new ArrayList<>();
    private Map<String, List<RefreshModel>> datas = new HashMap<>();
    /**
     * Every record loaded so far across pages; cleared only when a page-one result comes back.
     */
    private List<RefreshModel> list = new ArrayList<>();
    /**
     * Adapter position of each group's first row mapped to that group's key, handed to
     * FloatingItemDecoration to place headers.
     */
    private Map<Integer, String> keys = new HashMap<>();
    private int pageIndex = 1;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = LayoutInflater.from(getContext()).inflate(R.layout.fragment_emergency_publish_warning, null);
        EventManager.register(this);
        // Order matters: initView finds refreshLayout and the engine before processLogic sets the
        // header on it, and setListener runs last because its beginRefreshing starts a request
        // that needs both engine and mAdapter.
        initView();
        processLogic();
        setListener();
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

        // Starts the first load at once through onBGARefreshLayoutBeginRefreshing, which resets to
        // page one.
        refreshLayout.beginRefreshing();
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(getContext(), RepairRecordUpdateIn2Activity.class);
                // Sends the tapped row's model and a fixed "come" tag to the update screen.
                RefreshModel bean = (RefreshModel) adapter.getItem(position);
                intent.putExtra("bean", bean);
                intent.putExtra("come", "weixiujiluzhong");
                startActivity(intent);
            }
        });
    }

    private void processLogic() {
        // 下拉刷新的ViewHolder就是用作下拉刷新的头部和上拉加载更多的底部
        BGAMoocStyleRefreshViewHolder moocStyleRefreshViewHolder = new BGAMoocStyleRefreshViewHolder(UpoApplication.getInstance(), true);
        moocStyleRefreshViewHolder.setUltimateColor(R.color.custom_imoocstyle);
        moocStyleRefreshViewHolder.setOriginalImage(R.mipmap.bga_refresh_moooc);
        moocStyleRefreshViewHolder.setLoadMoreBackgroundColorRes(R.color.custom_imoocstyle);
        moocStyleRefreshViewHolder.setSpringDistanceScale(0.2f);
        refreshLayout.setRefreshViewHolder(moocStyleRefreshViewHolder);
    }

    @Override
    public void onResume() {
        super.onResume();
        // refreshLayout is null until onCreateView has run; after that, each return to this screen
        // reloads from page one.
        if (refreshLayout != null)
            refreshLayout.beginRefreshing();
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        pageIndex = 1;
        getData();
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        getData();
        // Returning true lets the layout show its loading-more footer until the callback calls
        // endLoadingMore.
        return true;
    }

    public void getData() {
        Map<String, Object> map = new HashMap<>();
        // Captured so the callback acts on the page it asked for, even if a refresh resets
        // pageIndex while this request is in flight.
        final int requestPage = pageIndex;
        map.put("pageIndex", requestPage);
        map.put("pageSize", 10);
        map.put("auditStatus", 2);
        engine.getMaintainList(JsonUtil.getBody2(map)).enqueue(new Callback<RepairRecordBean>() {
            @Override
            public void onResponse(Call<RepairRecordBean> call, Response<RepairRecordBean> response) {
                // Both indicators stop on every response, before the body is checked.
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
                                // The group key is the first seven characters, so "abcdefghij"
                                // gives "abcdefg"; a null value or one shorter than seven
                                // characters throws and leaves the key empty, and such records
                                // form their own group.
                                substring = listBean.getDating().substring(0, 7);
                            } catch (Exception e) {

                            }
                            listBean.setCompare(substring);
                            model.setBean(listBean);
                            list.add(model);
                        }
                        // A page with fewer than the 10 requested rows is taken as the end of the
                        // data.
                        if (listBeanList.size() < 10) {
                            refreshLayout.endLoadingMore();
                        }
                        // Example: when page 3 comes back, the next load-more asks for page 4.
                        pageIndex = requestPage + 1;

                    } else if (requestPage == 1 && response.body() != null && response.body().getResultCode() == 2100) {
                        Toast.makeText(UpoApplication.getInstance(), "暂无数据", Toast.LENGTH_SHORT).show();
                        list.clear();
                    }

                    // Runs for every successful HTTP response, so the rows are regrouped even when
                    // the result code matched neither branch.
                    paixu();
                    mAdapter.notifyDataSetChanged();

                }
            }

            @Override
            public void onFailure(Call<RepairRecordBean> call, Throwable t) {
                // pageIndex is left unchanged, so the next load-more asks for the same page again.
                refreshLayout.endRefreshing();
                refreshLayout.endLoadingMore();
            }
        });

    }

    //对数据进行分组
    private void paixu() {
        // Rebuilds all derived state from list: distinct keys are sorted ascending, then reversed,
        // so groups appear in descending string order, and rows keep their load order within a
        // group. Example: keys B, A, B give groups [B, A], rows [B1, B2, A1] and keys {0: B, 2:
        // A}.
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
        //按时间排序
        Collections.sort(l);
        //由大到小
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
        // datas has one entry per distinct key, so its size equals l.size() and l.get(i) walks the
        // groups in display order.
        for (int i = 0; i < datas.size(); i++) {
            // Recorded before the group's rows are added, so the value is the index of its first
            // row.
            keys.put(mData.size(), l.get(i));
            for (int j = 0; j < datas.get(l.get(i)).size(); j++) {
                mData.add(datas.get(l.get(i)).get(j));
            }
        }
        // The old decoration is taken off before a new one is added, so headers from the previous
        // grouping are not drawn as well.
        recyclerView.removeItemDecoration(floatingItemDecoration);
        floatingItemDecoration = new FloatingItemDecoration(UpoApplication.getInstance());
        // Header height is 50 dp converted to pixels for the current screen density.
        floatingItemDecoration.setmTitleHeight((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50, UpoApplication.getInstance().getResources().getDisplayMetrics()));
        floatingItemDecoration.setKeys(keys);
        recyclerView.addItemDecoration(floatingItemDecoration);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(PostEvent event) {
        switch (event.what) {
            case 190914004:
                // Reloads from page one without going through the pull-down header.
                pageIndex = 1;
                getData();
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreateView.
        EventManager.unregister(this);
    }
}
