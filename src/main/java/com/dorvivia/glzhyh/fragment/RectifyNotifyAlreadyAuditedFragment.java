/*
 * Shows a paged list of rectification notices requested with audit status "8", grouped under
 * floating headers by the first seven characters of each item's createTime. onCreateView wires the
 * views, the refresh header and the adapter, and the refresh layout then drives getData through
 * its delegate callbacks: pull-to-refresh restarts at page 1, and load-more requests the current
 * pageIndex. Each usable response is added to the accumulated list field, which paixu regroups
 * into mData and into the keys map that the FloatingItemDecoration reads for header positions.
 * Tapping an item child opens a common activity with a fixed set of label/value rows taken from
 * that notice.
 */
package com.dorvivia.glzhyh.fragment;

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
import com.dorvivia.glzhyh.adapter.RectifyNotifyAdapter;
import com.dorvivia.glzhyh.engine.Engine;
import com.dorvivia.glzhyh.entity.resp.RectifyNotifyResponse;
import com.dorvivia.glzhyh.utils.Constant;
import com.dorvivia.glzhyh.utils.DataUtils;
import com.dorvivia.glzhyh.utils.FloatingItemDecoration;
import com.dorvivia.glzhyh.utils.IntentUtil;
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

public class RectifyNotifyAlreadyAuditedFragment extends Fragment implements BGARefreshLayout.BGARefreshLayoutDelegate {
    private View view;
    private BGARefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private RectifyNotifyAdapter mAdapter;
    /**
     * Rows the adapter shows, in grouped order; passed to the adapter once at construction and
     * refilled in place by paixu before notifyDataSetChanged.
     */
    private List<RectifyNotifyResponse.ZGTZBean> mData =new ArrayList<>();
    private FloatingItemDecoration floatingItemDecoration;
    /**
     * Group key to that group's items; rebuilt from scratch on every paixu call.
     */
    private Map<String, List<RectifyNotifyResponse.ZGTZBean>> datas = new HashMap<>();
    /**
     * Every item received since the last page-1 load, in arrival order; paixu groups from this
     * list, not from mData.
     */
    private List<RectifyNotifyResponse.ZGTZBean> list = new ArrayList<>();
    /**
     * Row index in mData where each group starts, mapped to that group's key, for the decoration's
     * header placement.
     */
    private Map<Integer, String> keys = new HashMap<Integer, String>();
    /**
     * Page to request next; reset to 1 on pull-to-refresh and advanced only after a response with
     * result code 2000, so a failed or different response retries the same page.
     */
    private int pageIndex = 1;
    private Engine engine;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with a null parent, so layout params that a container would supply are not
        // applied to the root view.
        view = LayoutInflater.from(getContext()).inflate(R.layout.fragment_rectify_notify_to_be_audited, null);
        // Order matters: initView finds the views that processLogic and setListener use, and
        // setListener sets the delegate before its beginRefreshing starts the first load.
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
        mAdapter = new RectifyNotifyAdapter(mData, "2");
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(mAdapter);
        // Triggers onBGARefreshLayoutBeginRefreshing, which loads page 1; onResume calls this
        // again each time the fragment resumes.
        refreshLayout.beginRefreshing();
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // position indexes the adapter data, which is the grouped mData, not the raw list
                // field.
                RectifyNotifyResponse.ZGTZBean zgtzBean = mAdapter.getData().get(position);
                // Local list that shadows the field of the same name; it holds the label/value
                // rows for the detail screen in display order.
                List<Map<String, String>> list = new ArrayList<Map<String, String>>();
                list.add(DataUtils.putData("维修记录单号",zgtzBean.getRecNoticeNumber()));
                list.add(DataUtils.putData("检查时间",zgtzBean.getCheckTime()));
                list.add(DataUtils.putData("检查事由",zgtzBean.getCheckReason()));
                list.add(DataUtils.putData("存在问题",zgtzBean.getExistProblem()));
                list.add(DataUtils.putData("整改要求",zgtzBean.getRectficationRequest()));
                list.add(DataUtils.putData("监管签字",zgtzBean.getResidentSignature()));
                IntentUtil.toCommonActivity("整改通知单", "22222211", zgtzBean.getRecNoticeNumber(), zgtzBean.getMainRecordNumber(), list );
            }
        });

    }

    private void processLogic() {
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
        // refreshLayout stays null until onCreateView has run, so the reload is skipped in that
        // case.
        if(null != refreshLayout)
        {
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

        // Loads whatever page pageIndex points to, without resetting it.
        getData();
        return true;
    }

    public void getData(){
        Map<String, Object> map = new HashMap<>();
        // pageIndex is sent as a number but pageSize as the string "10"; the size check in
        // onResponse relies on that page size of ten.
        map.put("flowNumber", SharedUtil.getLZBH());
        map.put("auditStatus", "8");
        map.put("pageIndex", pageIndex);
        map.put("pageSize", "10");
        Call<RectifyNotifyResponse> zgtzd;
        // Constant.tab_selected chooses between two list endpoints; both get the same request
        // body.
        if (Constant.tab_selected == 0){
            zgtzd = engine.getRectifyList(JsonUtil.getBody2(map));
        }else {
            SharedUtil.getAccperUser();
             zgtzd = engine.getOrdinaryRectifyList(JsonUtil.getBody2(map));
        }
        zgtzd.enqueue(new Callback<RectifyNotifyResponse>() {
            @Override
            public void onResponse(Call<RectifyNotifyResponse> call, Response<RectifyNotifyResponse> response) {
                // Both spinners stop before any check, so they end even when the body cannot be
                // used.
                refreshLayout.endRefreshing();
                refreshLayout.endLoadingMore();
                if (response.isSuccessful()){
                    if (response.body() != null && response.body().getResultCode() == 2000){
                        // A page-1 response replaces earlier items; later pages append to them.
                        if (pageIndex==1){
                            list.clear();
                        }
                        List<RectifyNotifyResponse.ZGTZBean> listBeanList = response.body().getData().getList();
                        for (int i=0;i<listBeanList.size();i++){
                            RectifyNotifyResponse.ZGTZBean zgtzBean = listBeanList.get(i);
                            String compare = "";
                            // If createTime is null or shorter than seven characters, the
                            // exception is swallowed and the item keeps an empty key, which groups
                            // it with other such items.
                            try {
                                compare = zgtzBean.getCreateTime().substring(0,7);
                            } catch (Exception e) {
                            }
                            zgtzBean.setCompare(compare);
                            list.add(zgtzBean);
                        }
                        // Fewer than ten items means this was the last page.
                        if (listBeanList.size()<10){
                            refreshLayout.endLoadingMore();
                        }
                        pageIndex++;
                    }else if (pageIndex==1 && response.body() != null && response.body().getResultCode() == 2100){
                        ToastUtil.showToast("暂无数据");
                        list.clear();
                    }
                    // Runs for every successful HTTP response, whatever the result code, so the
                    // view is always regrouped from the current list.
                    paixu();
                    mAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(Call<RectifyNotifyResponse> call, Throwable t) {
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
        // Collects the distinct keys in first-seen order.
        for (int i=0;i<list.size();i++){
            String dating = list.get(i).getCompare();
            if (!l.contains(dating)){
                l.add(dating);
            }
        }

        // 排序
        Collections.sort(l);
        // With the sort above, this orders keys in descending string order; an empty key sorts
        // last.
        Collections.reverse(l);
        // 获取每个月数据
        for (int i=0;i<l.size();i++){
            List<RectifyNotifyResponse.ZGTZBean> listBeans = new ArrayList<>();
            // Each group keeps the arrival order the items have in list.
            for (int j=0;j<list.size();j++){
                if (l.get(i).equals(list.get(j).getCompare())){
                    listBeans.add(list.get(j));
                }
            }
            datas.put(l.get(i),listBeans);
        }

        // 赋值map key的index数据
        for (int i = 0;i<datas.size();i++){
            // The start row is recorded before the group's items are added. Example: group B with
            // 3 items and group A with 2 give keys {0: B, 3: A} and 5 rows in mData. datas.size()
            // equals l.size() because the keys in l are distinct.
            keys.put(mData.size(),l.get(i));
            for (int j=0;j<datas.get(l.get(i)).size();j++){
                mData.add(datas.get(l.get(i)).get(j));
            }
        }

        // The previous decoration is removed first so headers are not drawn twice; on the first
        // call the field is still null.
        recyclerView.removeItemDecoration(floatingItemDecoration);

        floatingItemDecoration = new FloatingItemDecoration(UpoApplication.getInstance(), 0xFF0000FF, 1f,1f);
        floatingItemDecoration = new FloatingItemDecoration(UpoApplication.getInstance());
        // Header height is 50dp, converted to pixels for the current screen density.
        floatingItemDecoration.setmTitleHeight((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50,
                UpoApplication.getInstance().getResources().getDisplayMetrics()));
        floatingItemDecoration.setKeys(keys);
        recyclerView.addItemDecoration(floatingItemDecoration);
    }

}
