/*
 * Shows a paged, pull-to-refresh list of repair records, grouped under floating headers keyed by
 * the first seven characters of each record's date. getData sends the page request, and each
 * returned bean is wrapped in a RefreshModel and added to list, which a page-1 response replaces
 * and later pages extend. paixu regroups list into mData, which the adapter was built over, and
 * gives the header decoration the start position of each group. A refresh starts as soon as the
 * views are set up and again on every resume. Tapping an item child opens the record details
 * screen.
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
import com.dorvivia.glzhyh.activity.RepairRecordDeatilsActivity;
import com.dorvivia.glzhyh.adapter.RepairRecordAdapter;
import com.dorvivia.glzhyh.engine.Engine;
import com.dorvivia.glzhyh.entity.RefreshModel;
import com.dorvivia.glzhyh.entity.resp.RepairRecordBean;
import com.dorvivia.glzhyh.utils.Constant;
import com.dorvivia.glzhyh.utils.FloatingItemDecoration;
import com.dorvivia.glzhyh.utils.JsonUtil;
import com.dorvivia.glzhyh.utils.SharedUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RepairRecordBeforeFragment extends Fragment implements BGARefreshLayout.BGARefreshLayoutDelegate {

    private BGARefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private FloatingItemDecoration floatingItemDecoration;

    /**
     * Grouped rows in display order, rebuilt by paixu and drawn through mAdapter.
     */
    private List<RefreshModel> mData = new ArrayList<>();
    private RepairRecordAdapter mAdapter;
    private Map<String, List<RefreshModel>> datas = new HashMap<>();
    /**
     * Every model received since the last page-1 response, in arrival order.
     */
    private List<RefreshModel> list = new ArrayList<>();
    /**
     * Adapter position of each group's first row, mapped to its key.
     */
    private Map<Integer, String> keys = new HashMap<>();
    private View view;
    private Engine engine;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // initView must run first: it finds the views and takes engine, and processLogic and
        // setListener rely on both.
        view = LayoutInflater.from(getContext()).inflate(R.layout.fragment_rectify_notify_to_be_audited, null);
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
        // Starts the first load only after the delegate and adapter are in place, so the response
        // has a delegate and an adapter to use.
        refreshLayout.beginRefreshing();
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(getContext(), RepairRecordDeatilsActivity.class);
                // position indexes mData, so this is the model as shown in grouped order.
                RefreshModel bean = (RefreshModel) adapter.getItem(position);
                intent.putExtra("bean", bean);
                intent.putExtra("come", "weixiujiluqian");
                startActivity(intent);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        if (refreshLayout != null) {
            refreshLayout.beginRefreshing();
        }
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
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        // Pull-to-refresh restarts at page 1, so the response replaces list.
        pageIndex = 1;
        getData();
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        getData();
        return true;
    }

    private int pageIndex = 1;

    public void getData() {
        Map<String, Object> map = new HashMap<>();
        // The page is captured when the request is made, so the response is handled against the
        // page it asked for even if pageIndex changes meanwhile. For example, a refresh resets it
        // to 1 while page 3 is still loading.
        final int requestPage = pageIndex;
        map.put("pageIndex", requestPage);
        // Body holds the page number, a page size of 10 and audit status 2; Constant.tab_selected
        // 0 picks getMaintainList, any other value picks getMaintainListOrdinary.
        map.put("pageSize", 10);
        map.put("auditStatus", 2);
        Call<RepairRecordBean> wxjl = null;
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
                    // Only result code 2000 adds rows, and a page-1 response clears list first.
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
                                // A null or shorter date throws; the exception is ignored and the
                                // record keeps an empty key, which groups last.
                                substring = listBean.getDating().substring(0, 7);
                            } catch (Exception e) {

                            }

                            listBean.setCompare(substring);
                            model.setBean(listBean);
                            list.add(model);

                        }
                        if (listBeanList.size() < 10) {
                            refreshLayout.endLoadingMore();
                        }
                        // The next page follows the one this response answered, not whatever
                        // pageIndex holds now.
                        pageIndex = requestPage + 1;
                    } else if (requestPage == 1 && (response.body() != null && response.body().getResultCode() == 2100)) {
                        Toast.makeText(UpoApplication.getInstance(), "暂无数据", Toast.LENGTH_SHORT).show();
                        list.clear();
                    }
                    // Regrouping and redrawing happen only for HTTP-successful responses;
                    // onFailure only stops the indicators and leaves the display unchanged.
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
     * Collects distinct keys, sorts them in descending string order, gathers each key's models in
     * list order, then records each group's first position. For example, one model under the
     * larger key and two under the smaller give rows larger, smaller, smaller and keys {0: larger,
     * 1: smaller}.
     */
    private void paixu() {
        mData.clear();
        datas.clear();
        keys.clear();
        List<String> l = new ArrayList<>();
        //先把所有的月份存入list
        for (int i = 0; i < list.size(); i++) {
            String dating = list.get(i).getBean().getCompare();
            if (!l.contains(dating)) {
                l.add(dating);
            }
        }
        Collections.sort(l);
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
        // Walks l by index so groups follow the sorted order, not the HashMap's order;
        // datas.size() equals l.size().
        for (int i = 0; i < datas.size(); i++) {
            keys.put(mData.size(), l.get(i));
            for (int j = 0; j < datas.get(l.get(i)).size(); j++) {
                mData.add(datas.get(l.get(i)).get(j));
            }
        }

        // The decoration is replaced with one that holds the fresh keys, so earlier headers are
        // not drawn as well; the header height is 50 dp converted to pixels.
        recyclerView.removeItemDecoration(floatingItemDecoration);
        floatingItemDecoration = new FloatingItemDecoration(UpoApplication.getInstance());
        floatingItemDecoration.setmTitleHeight((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50, UpoApplication.getInstance().getResources().getDisplayMetrics()));
        floatingItemDecoration.setKeys(keys);
        recyclerView.addItemDecoration(floatingItemDecoration);
    }


}
