/*
 * Lists rectification notices requested with audit status "2" in pages of ten and shows them
 * grouped by the first seven characters of createTime, newest key first, under floating headers.
 * After onCreateView sets up the refresh header and the adapter, the refresh layout's delegate
 * callbacks call getData, which picks one of two endpoints based on Constant.tab_selected. Results
 * build up in the list field, and paixu flattens them into mData with a keys map of group start
 * rows for the FloatingItemDecoration. Tapping an item child starts RectifyNotifyDetailsActivity
 * with the tapped notice.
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
import com.dorvivia.glzhyh.activity.RectifyNotifyDetailsActivity;
import com.dorvivia.glzhyh.adapter.RectifyNotifyAdapter;
import com.dorvivia.glzhyh.engine.Engine;
import com.dorvivia.glzhyh.entity.resp.RectifyNotifyResponse;
import com.dorvivia.glzhyh.utils.Constant;
import com.dorvivia.glzhyh.utils.FloatingItemDecoration;
import com.dorvivia.glzhyh.utils.JsonUtil;
import com.dorvivia.glzhyh.utils.SharedUtil;
import com.dorvivia.glzhyh.utils.ToastUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RectifyNotifyToBeAuditedFragment extends Fragment implements BGARefreshLayout.BGARefreshLayoutDelegate {
    private View view;
    private BGARefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private RectifyNotifyAdapter mAdapter;
    /**
     * Grouped rows the adapter displays; paixu clears and refills this same list instance before
     * each notifyDataSetChanged.
     */
    private List<RectifyNotifyResponse.ZGTZBean> mData =new ArrayList<>();
    private FloatingItemDecoration floatingItemDecoration;
    /**
     * Per-key item lists, rebuilt on every paixu call.
     */
    private Map<String, List<RectifyNotifyResponse.ZGTZBean>> datas = new HashMap<>();
    /**
     * All items received since the last page-1 load, in arrival order.
     */
    private List<RectifyNotifyResponse.ZGTZBean> list = new ArrayList<>();
    /**
     * Start row of each group in mData mapped to its key, which the decoration uses to place
     * headers.
     */
    private Map<Integer, String> keys = new HashMap<Integer, String>();
    /**
     * Next page to fetch; set to 1 on pull-to-refresh and incremented only when a response returns
     * result code 2000.
     */
    private int pageIndex = 1;
    private Engine engine;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = LayoutInflater.from(getContext()).inflate(R.layout.fragment_rectify_notify_to_be_audited, null);
        // initView has to run first because processLogic and setListener use the views it finds.
        initView();
        processLogic();
        setListener();
        return view;
    }
    private void initView() {
        refreshLayout = view.findViewById(R.id.refreshLayout);
        recyclerView = view.findViewById(R.id.recyclerView);
        engine = UpoApplication.getInstance().getEngine();
    }


    private void setListener() {
        refreshLayout.setDelegate(this);
        mAdapter = new RectifyNotifyAdapter(mData, "1");
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(mAdapter);
        // Needs the delegate set above, because this call starts the first page-1 load through
        // onBGARefreshLayoutBeginRefreshing.
        refreshLayout.beginRefreshing();
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // position refers to the grouped mData, which is also what the adapter holds.
                RectifyNotifyResponse.ZGTZBean zgtzBean = mAdapter.getData().get(position);

                Intent intent = new Intent(getContext(), RectifyNotifyDetailsActivity.class);
                // putExtra needs ZGTZBean to be Serializable or Parcelable, since the whole bean
                // is passed to the details activity.
                intent.putExtra("bean", zgtzBean);
                intent.putExtra("type", "222222");
                startActivity(intent);
            }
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
        // Guards the case where onCreateView has not yet set refreshLayout; otherwise every resume
        // reloads page 1.
        if(null != refreshLayout)
        {
            refreshLayout.beginRefreshing();
        }
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        // The reset happens before getData so that the request asks for page 1 and the response
        // replaces the list.
        pageIndex = 1;
        getData();
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {

        // Load-more reuses getData with the page number left by the last result-code-2000
        // response.
        getData();
        return true;
    }

    public void getData(){
        Map<String, Object> map = new HashMap<>();
        // The body sends pageIndex as a number and pageSize as the string "10"; the last-page
        // check below assumes that size.
        map.put("flowNumber", SharedUtil.getLZBH());
        map.put("auditStatus", "2");
        map.put("pageIndex", pageIndex);
        map.put("pageSize", "10");
        Call<RectifyNotifyResponse> zgtzd;
        // Both branches send an identical request body; only the endpoint differs.
        if (Constant.tab_selected == 0){
            zgtzd = engine.getRectifyList(JsonUtil.getBody2(map));
        }else {
            SharedUtil.getAccperUser();

            zgtzd = engine.getOrdinaryRectifyList(JsonUtil.getBody2(map));
        }
        zgtzd.enqueue(new Callback<RectifyNotifyResponse>() {
            @Override
            public void onResponse(Call<RectifyNotifyResponse> call, Response<RectifyNotifyResponse> response) {
                // Ending both spinners first means they stop whatever the response contains.
                refreshLayout.endRefreshing();
                refreshLayout.endLoadingMore();
                if (response.isSuccessful()){
                    if (response.body() != null && response.body().getResultCode() == 2000){
                        // Clearing only on page 1 lets load-more pages append.
                        if (pageIndex==1){
                            list.clear();
                        }
                        List<RectifyNotifyResponse.ZGTZBean> listBeanList = response.body().getData().getList();
                        for (int i=0;i<listBeanList.size();i++){
                            RectifyNotifyResponse.ZGTZBean zgtzBean = listBeanList.get(i);
                            String compare = "";
                            try {
                                // A null or short createTime throws here; the exception is
                                // swallowed and the item gets an empty key.
                                compare = zgtzBean.getCreateTime().substring(0,7);
                            } catch (Exception e) {
                            }
                            zgtzBean.setCompare(compare);
                            list.add(zgtzBean);
                        }
                        // A short page is taken as the end of the data.
                        if (listBeanList.size()<10){
                            refreshLayout.endLoadingMore();
                        }
                        pageIndex++;
                    }else if (pageIndex==1 && response.body() != null && response.body().getResultCode() == 2100){
                        // The toast goes through ToastUtil, so it does not depend on the
                        // fragment still being attached.
                        ToastUtil.showToast("暂无数据");
                        // Only a page-1 response with result code 2100 empties the list; result
                        // code 2100 on a later page keeps the loaded items.
                        list.clear();
                    }
                    // Regrouping runs after any successful HTTP response, so mData and keys always
                    // match the list field.
                    paixu();
                    mAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(Call<RectifyNotifyResponse> call, Throwable t) {
                // The spinners are stopped on failure too.
                refreshLayout.endRefreshing();
                refreshLayout.endLoadingMore();
                ToastUtil.showToast("服务器异常");
            }
        });
    }
    private void paixu() {
        mData.clear();
        datas .clear();
        keys.clear();
        // 把数据按时间分类
        List<String> l = new ArrayList<>();
        // Gathers each distinct key once, keeping first-seen order until the sort.
        for (int i=0;i<list.size();i++){
            String dating = list.get(i).getCompare();
            if (!l.contains(dating)){
                l.add(dating);
            }
        }

        // 排序
        Collections.sort(l);
        // After the ascending sort, this puts keys in descending string order, so empty keys end
        // up in the last group.
        Collections.reverse(l);
        // 获取每个月数据
        for (int i=0;i<l.size();i++){
            List<RectifyNotifyResponse.ZGTZBean> listBeans = new ArrayList<>();
            for (int j=0;j<list.size();j++){
                // Scans the whole list for each key, so items inside a group keep their arrival
                // order.
                if (l.get(i).equals(list.get(j).getCompare())){
                    listBeans.add(list.get(j));
                }
            }
            datas.put(l.get(i),listBeans);
        }

        // 赋值map key的index数据
        for (int i = 0;i<datas.size();i++){
            // Each key is stored at the mData size before its items are added. Example: keys C (2
            // items) and B (4 items) give {0: C, 2: B}, with 6 rows.
            keys.put(mData.size(),l.get(i));
            for (int j=0;j<datas.get(l.get(i)).size();j++){
                mData.add(datas.get(l.get(i)).get(j));
            }
        }

        // Drops the old decoration before adding the new one, so only one set of headers is drawn.
        recyclerView.removeItemDecoration(floatingItemDecoration);
        floatingItemDecoration = new FloatingItemDecoration(UpoApplication.getInstance());
        // 50dp converted to pixels gives a header height that matches the device density.
        floatingItemDecoration.setmTitleHeight((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50,
                UpoApplication.getInstance().getResources().getDisplayMetrics()));
        floatingItemDecoration.setKeys(keys);
        recyclerView.addItemDecoration(floatingItemDecoration);
    }
}
