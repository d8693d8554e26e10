/*
 * Shows patrol records page by page, grouped into month-like sections with floating headers. Every
 * onResume starts a refresh that resets pageIndex to 1, and load-more requests reuse the current
 * pageIndex. getData appends each successful page to list and tags every record with the first
 * seven characters of its createTime. paixu then rebuilds mData in place, grouped by that tag in
 * descending order, and rebuilds keys, which maps the starting adapter position of each group to
 * its header text for FloatingItemDecoration. Tapping a row opens the details screen with that
 * record, and the add icon opens the create screen.
 */
package com.dorvivia.glzhyh.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.bingoogolapple.refreshlayout.BGAMoocStyleRefreshViewHolder;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dorvivia.glzhyh.R;
import com.dorvivia.glzhyh.UpoApplication;
import com.dorvivia.glzhyh.adapter.PatrolRecordListAdapter;
import com.dorvivia.glzhyh.entity.resp.PatrolBean;
import com.dorvivia.glzhyh.utils.FloatingItemDecoration;
import com.dorvivia.glzhyh.utils.picture.NetUtils;
import com.luck.picture.lib.tools.ToastManage;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 巡查记录列表
 */

public class PatrolRecordListActivity extends BaseActivity implements BGARefreshLayout.BGARefreshLayoutDelegate {
    private BGARefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    /**
     * The adapter keeps this exact reference, so paixu clears and refills it rather than replacing
     * it.
     */
    private List<PatrolBean> mData=new ArrayList<>();
    private PatrolRecordListAdapter mAdapter;
    /**
     * Group tag to records in that group; rebuilt from scratch on every paixu call.
     */
    private Map<String, List<PatrolBean>> datas=new HashMap<>();
    /**
     * Every record loaded so far across all pages, in arrival order; cleared only when page 1
     * returns.
     */
    private List<PatrolBean> list=new ArrayList<>();
    /**
     * Maps the adapter position of each group's first row to that group's header text.
     */
    private Map<Integer,String> keys=new HashMap<>();
    /**
     * The next page to request; reset to 1 on refresh and advanced only after a successful load.
     */
    private int pageIndex=1;
    private FloatingItemDecoration floatingItemDecoration;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_patrol_record_list);
        initView();
        processLogic();
        initListener();
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Refreshing on every resume reloads from page 1 after returning from the create or
        // details screens.
        refreshLayout.beginRefreshing();
    }


    private void initView(){
        refreshLayout= (BGARefreshLayout) findViewById(R.id.refreshLayout);
        recyclerView= (RecyclerView) findViewById(R.id.recyclerView);
        TextView tv = (TextView) findViewById(R.id.header_white_title);
        tv.setText(getResources().getString(R.string.patrol_record_list));
        ImageView ivBack= (ImageView) findViewById(R.id.back_img);
        ivBack.setVisibility(View.VISIBLE);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ImageView right_img = (ImageView) findViewById(R.id.right_img);
        right_img.setVisibility(View.VISIBLE);
        // The final visibility depends on showButton for the create permission string, which
        // overrides the VISIBLE set just above.
        if(showButton(getResources().getString(R.string.patrol_record_create))){
            right_img.setVisibility(View.VISIBLE);
        }else {
            right_img.setVisibility(View.GONE);
        }
        right_img.setImageResource(R.mipmap.icon_hadd);
        right_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(PatrolRecordListActivity.this,PatrolRecordCreateActivity.class));
            }
        });

    }

    protected void processLogic() {
        BGAMoocStyleRefreshViewHolder moocStyleRefreshViewHolder = new BGAMoocStyleRefreshViewHolder(this, true);
        moocStyleRefreshViewHolder.setUltimateColor(R.color.custom_imoocstyle);
        moocStyleRefreshViewHolder.setOriginalImage(R.mipmap.bga_refresh_moooc);
        moocStyleRefreshViewHolder.setLoadMoreBackgroundColorRes(R.color.line_color);
        moocStyleRefreshViewHolder.setSpringDistanceScale(0.2f);
        refreshLayout.setRefreshViewHolder(moocStyleRefreshViewHolder);

    }


    private void initListener(){
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter=new PatrolRecordListAdapter(mData);
        recyclerView.setAdapter(mAdapter);
        refreshLayout.setDelegate(this);
        // This is a child-click listener, so it fires only for child views that the adapter
        // registers for clicks, not for whole rows.
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    Intent intent =new Intent(PatrolRecordListActivity.this,PatrolRecordDetailsActivity.class);
                // The position indexes mData after grouping, so the record matches the row the
                // user sees.
                PatrolBean bean= (PatrolBean) adapter.getItem(position);
                    intent.putExtra("bean",bean);
                    startActivity(intent);
            }
        });
    }



    @Override
    protected boolean isFillBar() {
        return true;
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        // Resetting to page 1 makes the success callback clear list, so a refresh replaces the
        // data instead of appending to it.
        pageIndex=1;
        getData();
    }
    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // Requests the current pageIndex, which has already moved past the last successfully
        // loaded page.
        getData();
        return true;
    }
    private void getData(){
        NetUtils.getXunChaJiLuList(pageIndex, new NetUtils.GetXunChaJiLuListCallBack() {
            @Override
            public void getListSuccess(int index, List<PatrolBean> data) {
                // Both indicators are stopped, because the same callback serves both refresh and
                // load-more.
                refreshLayout.endRefreshing();
                refreshLayout.endLoadingMore();
                if(index==1){
                    list.clear();
                }
                for(int i=0;i<data.size();i++){
                    PatrolBean patrolBean = data.get(i);
                    String substring="";
                    try {
                        // createTime is cut to its first seven characters. A null or shorter value
                        // throws, and the catch leaves the tag empty, so those records form their
                        // own group.
                        substring = patrolBean.getCreateTime().substring(0, 7);
                    }catch (Exception e){

                    }
                    patrolBean.setCompare(substring);
                    list.add(patrolBean);
                }

                // A page with fewer than 10 records is treated as the end of the data.
                if(data.size()<10){
                    refreshLayout.endLoadingMore();
                }
                // Advancing here, and not in the failure path, means a failed request is retried
                // with the same page number.
                pageIndex++;
                paixu();
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void getListFail(int index, String message) {
                refreshLayout.endRefreshing();
                refreshLayout.endLoadingMore();
                // A failed first page still clears the accumulated records.
                if(index==1){
                    list.clear();
                }
                ToastManage.s(PatrolRecordListActivity.this,message);
            }
        });
    }
    private void paixu(){
        //让记录按时间月份分类
        mData.clear();
        datas.clear();
        keys.clear();
        // Collects the distinct group tags in first-seen order before sorting.
        List<String> l=new ArrayList<>();
        for(int i=0;i<list.size();i++){
            String dating=list.get(i).getCompare();
            if(!l.contains(dating)){
                l.add(dating);
            }
        }
        // Sorting and then reversing gives descending string order, so zero-padded year-month tags
        // come newest first; an empty tag sorts last.
        Collections.sort(l);
        Collections.reverse(l);
        for(int i=0;i<l.size();i++){
            List<PatrolBean> listBeans=new ArrayList<>();
            for(int j=0;j<list.size();j++){
                if(l.get(i).equals(list.get(j).getCompare())){
                    listBeans.add(list.get(j));
                }
            }
            datas.put(l.get(i),listBeans);
        }
        // datas holds one entry per distinct tag, so its size equals l.size(), and the index walks
        // the tags in sorted order.
        for(int i=0;i<datas.size();i++){
            // The current mData size is where this group starts. For example, groups of three and
            // two records give keys {0: first tag, 3: second tag}.
            keys.put(mData.size(),l.get(i));
            for(int j=0;j<datas.get(l.get(i)).size();j++){
                mData.add(datas.get(l.get(i)).get(j));
            }
        }
        // The previous decoration is removed before the new one is added, so headers are not drawn
        // twice after each page.
        recyclerView.removeItemDecoration(floatingItemDecoration);
        floatingItemDecoration = new FloatingItemDecoration(UpoApplication.getInstance());
        // Converts a 50dp header height to pixels for the current screen density.
        floatingItemDecoration.setmTitleHeight((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50, UpoApplication.getInstance().getResources().getDisplayMetrics()));
        floatingItemDecoration.setKeys(keys);
        recyclerView.addItemDecoration(floatingItemDecoration);
    }
}
