/*
 * Lists monthly work plan items fetched page by page through NetUtils.getPlanSubList, with
 * pull-to-refresh and load-more from BGARefreshLayout. pageIndex is shared state: a refresh resets
 * it to 1, each successful load moves it on by one, and getList sends whatever value it holds.
 * mData is the list the adapter was built with, so it is changed in place and the adapter is then
 * notified.
 */
package com.dorvivia.glzhyh.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.bingoogolapple.refreshlayout.BGAMoocStyleRefreshViewHolder;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.dorvivia.glzhyh.R;
import com.dorvivia.glzhyh.adapter.MonthlyWorkReportListAdapter;
import com.dorvivia.glzhyh.entity.resp.WorkContentDicResponse;
import com.dorvivia.glzhyh.utils.ToastUtil;
import com.dorvivia.glzhyh.utils.picture.NetUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 月作业计划: the paged list of monthly work plan items of the selected road type.
 */
public class MonthlyWorkReportListActivity extends BaseActivity implements BGARefreshLayout.BGARefreshLayoutDelegate {

    /**
     * pageIndex is the next page to fetch, starting at 1.
     */
    private BGARefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private List<WorkContentDicResponse.Data.DataBean> mData = new ArrayList<>();
    private MonthlyWorkReportListAdapter mAdapter;
    private int pageIndex = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_monthly_work_report_list);
        initView();
        // The refresh view holder is set here, before initListener starts the first refresh.
        processLogic();
        initListener();
    }

    private void initView() {
        TextView textView = (TextView) findViewById(R.id.header_white_title);
        textView.setText(getString(R.string.monthly_work_report));
        ImageView ivBack = (ImageView) findViewById(R.id.back_img);
        ivBack.setVisibility(View.VISIBLE);
        ivBack.setOnClickListener(v -> finish());
        refreshLayout = (BGARefreshLayout) findViewById(R.id.refreshLayout);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
    }

    protected void processLogic() {
        // The true argument turns on load-more for this holder.
        BGAMoocStyleRefreshViewHolder moocStyleRefreshViewHolder = new BGAMoocStyleRefreshViewHolder(this, true);
        moocStyleRefreshViewHolder.setUltimateColor(R.color.custom_imoocstyle);
        moocStyleRefreshViewHolder.setOriginalImage(R.mipmap.bga_refresh_moooc);
        moocStyleRefreshViewHolder.setLoadMoreBackgroundColorRes(R.color.line_color);
        moocStyleRefreshViewHolder.setSpringDistanceScale(0.2f);
        refreshLayout.setRefreshViewHolder(moocStyleRefreshViewHolder);
    }

    private void initListener() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new MonthlyWorkReportListAdapter(mData);
        recyclerView.setAdapter(mAdapter);

        refreshLayout.setDelegate(this);
        // Starts the first load at once, which fetches page 1.
        refreshLayout.beginRefreshing();
    }

    @Override
    protected boolean isFillBar() {
        return true;
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        // Resetting before the call makes the success branch clear the old rows.
        pageIndex = 1;
        getList();
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // Uses the current pageIndex, which already points one past the last loaded page.
        getList();
        // Returning true tells the layout a load is under way, so it shows the load-more view
        // until endLoadingMore runs.
        return true;
    }

    private void getList() {
        NetUtils.getPlanSubList(pageIndex, new NetUtils.GetPlanSubListCallBack() {
            @Override
            public void getPlanSubListSuccess(List<WorkContentDicResponse.Data.DataBean> list) {
                // Both end calls run on every reply, because the same getList serves refresh and
                // load-more and only one of them is active at a time.
                refreshLayout.endRefreshing();
                refreshLayout.endLoadingMore();
                // Page 1 replaces the list and later pages append to it.
                if (pageIndex == 1) {
                    mData.clear();
                }
                mData.addAll(list);
                // Moves on even for an empty page, so a further load-more asks for the page after
                // it.
                pageIndex++;
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void getPlanSubListFail(String message) {
                // pageIndex is left as it is on failure, so the next load-more retries the same
                // page.
                refreshLayout.endRefreshing();
                refreshLayout.endLoadingMore();
                ToastUtil.showToast(message);
            }
        });
    }
}
