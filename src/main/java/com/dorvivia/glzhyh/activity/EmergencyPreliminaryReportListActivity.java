/*
 * Shows a paginated list of emergency preliminary reports, fetched ten per page and grouped under
 * floating headers by the first seven characters of each report's creation time. A pull-down
 * refresh restarts at page one, and a pull-up fetches the next page. Each successful response is
 * appended to the raw list; the whole list is then regrouped into the adapter's backing list, and
 * the header positions are rebuilt. Tapping a row opens the details screen for that report. The
 * top-right button appears only when showButton allows the create action; it opens the create
 * screen, and page one is reloaded when that screen returns RESULT_OK.
 */
package com.dorvivia.glzhyh.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.bingoogolapple.refreshlayout.BGAMoocStyleRefreshViewHolder;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorvivia.glzhyh.R;
import com.dorvivia.glzhyh.UpoApplication;
import com.dorvivia.glzhyh.entity.resp.EmergencyPreliminaryReportResponse;
import com.dorvivia.glzhyh.utils.FloatingItemDecoration;
import com.dorvivia.glzhyh.utils.picture.NetUtils;
import com.dorvivia.glzhyh.utils.picture.TransformUtils;
import com.luck.picture.lib.tools.ToastManage;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EmergencyPreliminaryReportListActivity extends BaseActivity implements BGARefreshLayout.BGARefreshLayoutDelegate  {
    private BGARefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private EmergencyPreliminaryReportListAdapter mAdapter;
    /**
     * Backing list handed to the adapter. paixu clears and refills this same instance, so the
     * adapter keeps reading it, and its order is the grouped display order.
     */
    private List<EmergencyPreliminaryReportResponse.DataBean.ListBean> mData = new ArrayList<>();
    private FloatingItemDecoration floatingItemDecoration;
    /**
     * Reports grouped by their compare key, rebuilt from list on every paixu call.
     */
    private Map<String,List<EmergencyPreliminaryReportResponse.DataBean.ListBean>> datas = new HashMap<>();
    /**
     * Every report received since the last page-one load, in arrival order. It is cleared only
     * when a callback reports index 1.
     */
    private List<EmergencyPreliminaryReportResponse.DataBean.ListBean> list = new ArrayList<>();
    /**
     * Maps the adapter position of each group's first row to that group's key; it is passed to the
     * floating header decoration.
     */
    private Map<Integer,String> keys = new HashMap<>();
    /**
     * Next page to request. It is reset to 1 on refresh or after a create, and advanced only after
     * a successful response.
     */
    private int pageIndex = 1;
    private String type;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_emergency_preliminary_report_list);
        // initView must run first, because processLogic and initListener use the refreshLayout and
        // recyclerView it looks up.
        initView();
        processLogic();
        initListener();
    }
    private void initView() {
        refreshLayout = findViewById(R.id.refreshLayout);
        recyclerView = findViewById(R.id.recyclerView);
        TextView tv = (TextView) findViewById(R.id.header_white_title);
        tv.setText(getResources().getString(R.string.emergency_preliminary_report));
        ImageView ivBack = findViewById(R.id.back_img);
        ivBack.setVisibility(View.VISIBLE);
        ImageView ivRight = findViewById(R.id.right_img);
        // The add button is visible only when showButton approves the create-report label.
        if (showButton(getResources().getString(R.string.emergency_preliminary_report_create))) {
            ivRight.setVisibility(View.VISIBLE);
        } else {
            ivRight.setVisibility(View.GONE);
        }
        ivRight.setImageResource(R.mipmap.icon_hadd);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ivRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(EmergencyPreliminaryReportListActivity.this, EmergencyPreliminaryReportCreateActivity.class);
                // Request code 111 is matched in onActivityResult to reload the list after a
                // report is created.
                startActivityForResult(intent, 111);
            }
        });
    }

    protected void processLogic() {
        // 设置下拉刷新和上拉加载更多的风格
        BGAMoocStyleRefreshViewHolder moocStyleRefreshViewHolder = new BGAMoocStyleRefreshViewHolder(this, true);
        moocStyleRefreshViewHolder.setUltimateColor(R.color.custom_imoocstyle);
        moocStyleRefreshViewHolder.setOriginalImage(R.mipmap.bga_refresh_moooc);
        moocStyleRefreshViewHolder.setLoadMoreBackgroundColorRes(R.color.line_color);
        moocStyleRefreshViewHolder.setSpringDistanceScale(0.2f);
        refreshLayout.setRefreshViewHolder(moocStyleRefreshViewHolder);
    }

    private void initListener() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new EmergencyPreliminaryReportListAdapter(mData);
        recyclerView.setAdapter(mAdapter);
        refreshLayout.setDelegate(this);
        // Starting a refresh here triggers onBGARefreshLayoutBeginRefreshing, which loads page one
        // as the screen opens.
        refreshLayout.beginRefreshing();

        // Fires for the ll_layout child registered in convert. The position indexes mData, so the
        // item comes from the grouped display order, not arrival order.
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                EmergencyPreliminaryReportResponse.DataBean.ListBean listBean = (EmergencyPreliminaryReportResponse.DataBean.ListBean) adapter.getItem(position);
                Intent intent = new Intent(EmergencyPreliminaryReportListActivity.this, EmergencyPreliminaryReportDetailsActivity.class);
                intent.putExtra("bean",listBean);
                startActivity(intent);
            }
        });
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        // A refresh always restarts from page one; the success callback with index 1 then drops
        // the earlier pages.
        pageIndex  = 1;
        getData();
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // Requests the page in pageIndex without resetting it. Since pageIndex only advances on
        // success, a failed load-more asks for the same page next time.
        getData();
        return true;
    }
    @Override
    protected boolean isFillBar() {
        return true;
    }

    public class EmergencyPreliminaryReportListAdapter extends BaseQuickAdapter<EmergencyPreliminaryReportResponse.DataBean.ListBean,BaseViewHolder> {
        public EmergencyPreliminaryReportListAdapter(@Nullable List<EmergencyPreliminaryReportResponse.DataBean.ListBean> data) {
            super(R.layout.item_emergency_preliminary_report_list, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, EmergencyPreliminaryReportResponse.DataBean.ListBean item) {
            // Each stake value goes through String.valueOf and then TransformUtils.getZhuanHuan.
            // Every displayed field is wrapped in getContent.
            helper.setText(R.id.tv_name,"应急事件名称："+getContent(item.getEmergencyReportName()))
                    .setText(R.id.tv_kaishizhuanghao,getContent(TransformUtils.getZhuanHuan(String.valueOf(item.getStartStake()))))
                    .setText(R.id.tv_jieshuzhuanghao,getContent(TransformUtils.getZhuanHuan(String.valueOf(item.getEndStake()))))
                    .setText(R.id.tv_time,"发现时间："+getContent(item.getCreateTime()))
                    .addOnClickListener(R.id.ll_layout);

            String code = item.getRouteCode();
            TextView imageView = helper.getView(R.id.h_head);
            // Picks the route badge by letter, testing G, S, X, Y and Z in that order, so the
            // first matching letter wins. For example, "G60" has length 3 and gets icon_gjgs, a
            // four-character G code gets icon_gd, and a two-character S code gets icon_sd_road. A
            // code containing none of these letters gets its text but no background call.
            if (code != null && !code.equals("")) {
                helper.setText(R.id.h_head, code);
                if (code.contains("G")) {
                    if (code.length() == 2 || code.length() == 3) {
                        imageView.setBackgroundResource(R.drawable.icon_gjgs);
                    } else {
                        imageView.setBackgroundResource(R.drawable.icon_gd);
                    }
                } else if (code.contains("S")) {
                    if (code.length() < 3) {
                        imageView.setBackgroundResource(R.drawable.icon_sd_road);
                    } else {
                        imageView.setBackgroundResource(R.drawable.icon_sngs);
                    }
                } else if (code.contains("X")) {
                    imageView.setBackgroundResource(R.drawable.icon_xiand);
                } else if (code.contains("Y")) {
                    imageView.setBackgroundResource(R.drawable.icon_xd);
                } else if (code.contains("Z")) {
                    imageView.setBackgroundResource(R.drawable.icon_zyd);
                }
            } else {
                // A null or empty route code shows "G60" with the icon_gd badge.
                helper.setText(R.id.h_head, "G60");
                imageView.setBackgroundResource(R.drawable.icon_gd);
            }
        }
    }

    private void getData() {
        Map<String, Object> map = new HashMap<>();
        map.put("pageIndex",pageIndex);
        // The page size of 10 matches the less-than-10 check in the success callback.
        map.put("pageSize",10);
        NetUtils.getYingJiChuBaoList(map, new NetUtils.GetYingJiChuBaoListCallBack() {
            @Override
            public void getYingJiChuBaoListSuccess(int index, List<EmergencyPreliminaryReportResponse.DataBean.ListBean> data) {
                refreshLayout.endRefreshing();
                refreshLayout.endLoadingMore();
                // A page-one response replaces everything accumulated so far, so a refresh does
                // not duplicate rows.
                if (index == 1) {
                    list.clear();
                }
                for (int i = 0; i < data.size(); i++) {
                    EmergencyPreliminaryReportResponse.DataBean.ListBean listBean = data.get(i);
                    String substring = "";
                    try{
                        // The first seven characters of the creation time become the grouping key.
                        // If the time is null or shorter, the exception is swallowed and the key
                        // stays the empty string, so all such reports share one group.
                        substring = listBean.getCreateTime().substring(0,7);
                    }catch (Exception e){

                    }

                    listBean.setCompare(substring);
                    list.add(listBean);
                }
                // Fewer than ten rows means this response was the last page.
                if (data.size() < 10) {
                    refreshLayout.endLoadingMore();
                }
                pageIndex++;
                // paixu must run before notifyDataSetChanged, because it rebuilds mData and the
                // header keys that the adapter and decoration read.
                paixu();
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void getYingJiChuBaoListFail(int index, String msg_fail) {
                refreshLayout.endRefreshing();
                refreshLayout.endLoadingMore();
                // A failed page-one load also empties list, but mData and the adapter are not
                // rebuilt here.
                if (index == 1) {
                    list.clear();
                }
                ToastManage.s(EmergencyPreliminaryReportListActivity.this,msg_fail);
            }
        });
    }

    private void paixu() {
        mData.clear();
        datas.clear();
        keys.clear();
        List<String> l = new ArrayList<>();
        // Collects each distinct compare key once, in first-seen order.
        for (int i = 0 ; i< list.size() ;i++){
            String dating = list.get(i).getCompare();
            if (!l.contains(dating)) {
                l.add(dating);
            }
        }
        // Sorting and then reversing puts the keys in descending string order, so the greatest key
        // comes first and the empty key comes last.
        Collections.sort(l);
        Collections.reverse(l);
        // Within each group, reports keep the order they have in list.
        for (int i = 0 ; i < l.size() ;i++){
            List<EmergencyPreliminaryReportResponse.DataBean.ListBean> listBeans = new ArrayList<>();
            for (int j = 0 ; j < list.size() ;j++){
                if (l.get(i).equals(list.get(j).getCompare())){
                    listBeans.add(list.get(j));
                }
            }
            datas.put(l.get(i),listBeans);
        }
        // Flattens the groups into mData and records where each group starts. With groups of 3 and
        // 2 reports, keys becomes {0: first key, 3: second key}. The loop runs to datas.size(),
        // which equals l.size() because every key in l is distinct.
        for (int i = 0 ; i< datas.size();i++){
            keys.put(mData.size(),l.get(i));
            for (int j = 0 ; j<datas.get(l.get(i)).size();j++){
                mData.add(datas.get(l.get(i)).get(j));
            }
        }

        // Removes the previous decoration before adding a new one, so repeated loads do not stack
        // header decorations.
        recyclerView.removeItemDecoration(floatingItemDecoration);
        floatingItemDecoration = new FloatingItemDecoration(UpoApplication.getInstance());
        // The header height is 50dp, converted to pixels with the application's display metrics.
        floatingItemDecoration.setmTitleHeight((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50.0f, UpoApplication.getInstance().getResources().getDisplayMetrics()));
        floatingItemDecoration.setKeys(keys);
        recyclerView.addItemDecoration(floatingItemDecoration);
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return from the create screen (request 111) reloads from page one.
        if (resultCode == RESULT_OK && requestCode == 111){
            pageIndex = 1;
            getData();
        }
    }
}
