/*
 * Lists work records for review in a paged RecyclerView with pull-to-refresh and load-more.
 * pageIndex is shared state: a refresh, or an OK return from the detail screen, sets it to 1, and
 * each successful fetch adds the page and moves it forward. initView must run before processLogic
 * and initListener, which use the views it finds; initListener starts the first refresh. Tapping
 * an item child opens WorkReviewDetailsActivity for that record.
 */
package com.dorvivia.glzhyh.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.bingoogolapple.refreshlayout.BGAMoocStyleRefreshViewHolder;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.dorvivia.glzhyh.R;
import com.dorvivia.glzhyh.adapter.WorkReviewListAdapter;
import com.dorvivia.glzhyh.entity.resp.WorkContentDicResponse;
import com.dorvivia.glzhyh.utils.ToastUtil;
import com.dorvivia.glzhyh.utils.picture.NetUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 工作审核
 */
public class WorkReviewActivity extends BaseActivity implements BGARefreshLayout.BGARefreshLayoutDelegate {

    private BGARefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private List<WorkContentDicResponse.Data.DataBean> mData = new ArrayList<>();
    private WorkReviewListAdapter mAdapter;
    /**
     * Next page to request. It starts at 1 and advances only after a successful fetch, so a failed
     * load-more asks for the same page again.
     */
    private int pageIndex = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_work_review);
        initView();
        processLogic();
        initListener();
    }

    private void initView() {
        TextView textView = (TextView) findViewById(R.id.header_white_title);
        textView.setText("工作审核");
        ImageView ivBack = (ImageView) findViewById(R.id.back_img);
        ivBack.setVisibility(View.VISIBLE);
        ivBack.setOnClickListener(v -> finish());
        refreshLayout = (BGARefreshLayout) findViewById(R.id.refreshLayout);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
    }

    protected void processLogic() {
        // 设置下拉刷新和上拉加载更多的风格     参数1：应用程序上下文，参数2：是否具有上拉加载更多功能
        BGAMoocStyleRefreshViewHolder moocStyleRefreshViewHolder = new BGAMoocStyleRefreshViewHolder(this, true);
        moocStyleRefreshViewHolder.setUltimateColor(R.color.custom_imoocstyle);// 下拉刷新距离拉伸到最大时的背景颜色
        moocStyleRefreshViewHolder.setOriginalImage(R.mipmap.bga_refresh_moooc);
        moocStyleRefreshViewHolder.setLoadMoreBackgroundColorRes(R.color.line_color);// 设置上拉加载更多控件的背景颜色
        moocStyleRefreshViewHolder.setSpringDistanceScale(0.2f);// 设置下拉刷新回弹时的高度阻尼系数
        refreshLayout.setRefreshViewHolder(moocStyleRefreshViewHolder);
    }

    private void initListener() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new WorkReviewListAdapter(mData);
        recyclerView.setAdapter(mAdapter);

        refreshLayout.setDelegate(this);
        // setDelegate comes first so that the refresh started here reaches
        // onBGARefreshLayoutBeginRefreshing, which loads page 1.
        refreshLayout.beginRefreshing();

        mAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            WorkContentDicResponse.Data.DataBean bean = (WorkContentDicResponse.Data.DataBean) adapter.getItem(position);
            // When imagesList is empty, diseasePicture is copied into it on the list's own bean
            // before it is sent. For example, an empty imagesList and "a.jpg" in diseasePicture
            // sends "a.jpg" as imagesList.
            String imagesList = bean.getImagesList();
            if (TextUtils.isEmpty(imagesList)) {
                imagesList = bean.getDiseasePicture();
            }
            bean.setImagesList(imagesList);
            Intent intent = new Intent(WorkReviewActivity.this, WorkReviewDetailsActivity.class);
            intent.putExtra("bean", bean);
            startActivityForResult(intent, 111);
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == RESULT_OK) {
            if (requestCode == 111) {
                // Resetting to 1 makes getList clear mData and reload from the first page.
                pageIndex = 1;
                getList();
            }
        }
    }


    @Override
    protected boolean isFillBar() {
        return true;
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        pageIndex = 1;
        getList();
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        getList();
        // Returning true lets the layout show its loading-more state until endLoadingMore is
        // called.
        return true;
    }

    /**
     * Both the refresh and the load-more states are ended on success and on failure, whichever one
     * started the call. Page 1 replaces mData and later pages are appended. For example, after
     * pages 1 and 2 pageIndex is 3; a pull sets it to 1, and the success clears the list, adds
     * page 1 and sets it to 2.
     */
    private void getList() {
        NetUtils.getWorkRecordList(pageIndex, new NetUtils.GetWorkRecordListCallBack() {
            @Override
            public void getWorkRecordListSuccess(List<WorkContentDicResponse.Data.DataBean> list) {
                refreshLayout.endRefreshing();
                refreshLayout.endLoadingMore();
                if (pageIndex == 1) {
                    mData.clear();
                }
                mData.addAll(list);
                pageIndex++;
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void getWorkRecordListFail(String fail_msg) {
                refreshLayout.endRefreshing();
                refreshLayout.endLoadingMore();
                ToastUtil.showToast(fail_msg);
            }
        });
    }
}
