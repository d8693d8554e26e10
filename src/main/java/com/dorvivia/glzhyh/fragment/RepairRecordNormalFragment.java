/*
 * Shows a paged list of repair records, requested with auditStatus 5, grouped under floating
 * headers in a pull-to-refresh RecyclerView. Unlike RepairRecordInFragment, it starts a refresh as
 * soon as the view is set up and again in every onResume, instead of waiting for a visible hint. A
 * refresh resets pageIndex to 1 and calls getData; loading more calls getData for the next page.
 * Each successful response is regrouped by paixu into mData and keys. Tapping an item child opens
 * RepairRecordUpdateAfterActivity with that item.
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

import com.dorvivia.glzhyh.R;
import com.dorvivia.glzhyh.UpoApplication;
import com.dorvivia.glzhyh.activity.RepairRecordUpdateAfterActivity;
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

public class RepairRecordNormalFragment extends Fragment implements BGARefreshLayout.BGARefreshLayoutDelegate {
    private View view;
    private BGARefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private RepairRecordAdapter mAdapter;
    private FloatingItemDecoration floatingItemDecoration;
    private Engine engine;
    /**
     * The adapter's own backing list, filled in place by paixu.
     */
    private List<RefreshModel> mData = new ArrayList<>();
    private Map<String, List<RefreshModel>> datas = new HashMap<>();
    /**
     * All loaded items across pages, in arrival order. Only a page-1 response clears it.
     */
    private List<RefreshModel> list = new ArrayList<>();
    /**
     * Maps the first row position of each group to its key, for the header decoration.
     */
    private Map<Integer, String> keys = new HashMap<>();
    private int pageIndex = 1;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = LayoutInflater.from(getContext()).inflate(R.layout.fragment_repair_record_normal, null);
        EventManager.register(this);
        initView();
        processLogic();
        // Runs after initView and processLogic because it needs refreshLayout and starts a refresh
        // that calls back into the delegate.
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
        // Starts the first load right away, since this fragment has no visibility check.
        refreshLayout.beginRefreshing();
        mAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            Intent intent = new Intent(getContext(), RepairRecordUpdateAfterActivity.class);
            RefreshModel bean = (RefreshModel) adapter.getItem(position);
            intent.putExtra("bean", bean);
            // Along with the item, sends a fixed string under the key "come".
            intent.putExtra("come", "weixiujiluzhong");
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
        // Guarded because refreshLayout stays null until onCreateView has run. Refreshing here
        // reloads page 1 each time the fragment resumes, for example after the launched activity
        // closes.
        if (refreshLayout != null) {
            refreshLayout.beginRefreshing();
        }
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        pageIndex = 1;
        getData();
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        getData();
        // true keeps the layout in its loading-more state until the callback ends it.
        return true;
    }

    //保修记录中
    public void getData() {
        Map<String, Object> map = new HashMap<>();
        // Fixed for this request, so a refresh during the call cannot change which page the
        // callback thinks it loaded.
        final int requestPage = pageIndex;
        map.put("pageIndex", requestPage);
        map.put("pageSize", 10);
        map.put("auditStatus", 5);
        Call<RepairRecordBean> wxjl = null;
        // Chooses the endpoint from shared static state: 0 selects getMaintainList and any other
        // value selects getMaintainListOrdinary.
        if (Constant.tab_selected == 0) {
            wxjl = engine.getMaintainList(JsonUtil.getBody2(map));
        } else {
            SharedUtil.getAccperUser();
            wxjl = engine.getMaintainListOrdinary(JsonUtil.getBody2(map));
        }
        wxjl.enqueue(new Callback<RepairRecordBean>() {
            @Override
            public void onResponse(Call<RepairRecordBean> call, Response<RepairRecordBean> response) {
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
                                // The key is the first seven characters of getDating. Null or
                                // short values end in the empty catch and keep the key empty.
                                substring = listBean.getDating().substring(0, 7);
                            } catch (Exception e) {

                            }
                            listBean.setCompare(substring);
                            model.setBean(listBean);
                            list.add(model);
                        }
                        // Fewer than 10 items means the server has no further page.
                        if (listBeanList.size() < 10) {
                            refreshLayout.endLoadingMore();
                        }
                        // Only a 2000 response moves to the next page, so any other outcome
                        // repeats the same page.
                        pageIndex = requestPage + 1;
                    } else {
                        // A 2100 on page 1 empties the list with a toast. Any other code keeps the
                        // loaded items.
                        if (requestPage == 1 && response.body() != null && response.body().getResultCode() == 2100) {
                            Toast.makeText(UpoApplication.getInstance(), "暂无数据", Toast.LENGTH_SHORT).show();
                            list.clear();
                        }
                    }
                    // Runs for every successful HTTP response, including codes that changed
                    // nothing.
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

    /**
     * Groups list into mData by descending compare key and keeps arrival order within a group.
     * Example: keys A, B, A give mData = [item2, item1, item3] and keys = {0: B, 1: A}.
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
        // One datas entry exists per distinct key, so l.get(i) walks the groups in descending
        // order.
        for (int i = 0; i < datas.size(); i++) {
            //每个key的首次出现位置
            keys.put(mData.size(), l.get(i));
            for (int j = 0; j < datas.get(l.get(i)).size(); j++) {
                mData.add(datas.get(l.get(i)).get(j));
            }
        }
        // The previous decoration is replaced rather than added to, so only one set of headers is
        // drawn.
        recyclerView.removeItemDecoration(floatingItemDecoration);
        floatingItemDecoration = new FloatingItemDecoration(UpoApplication.getInstance());
        // 50 dp converted to pixels using the current display metrics.
        floatingItemDecoration.setmTitleHeight((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, (float) 50, UpoApplication.getInstance().getResources().getDisplayMetrics()));
        floatingItemDecoration.setKeys(keys);
        recyclerView.addItemDecoration(floatingItemDecoration);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(PostEvent event) {
        int what = event.what;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register in onCreateView.
        EventManager.unregister(this);
    }

}
