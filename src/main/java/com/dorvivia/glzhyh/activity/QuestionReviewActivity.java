/*
 * Pages through problems from NetUtils.getExistProblemList with pull-to-refresh and load-more,
 * keeping them in mData, the list the adapter holds. pageIndex is the next page to request: a
 * refresh and a returned review both reset it to 1, and each successful page moves it on. Tapping
 * a row child fills in imagesList and starts the details screen with request code 111; a RESULT_OK
 * reply triggers the reload.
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
import com.dorvivia.glzhyh.adapter.QuestionReviewListAdapter;
import com.dorvivia.glzhyh.entity.resp.WorkContentDicResponse;
import com.dorvivia.glzhyh.utils.ToastUtil;
import com.dorvivia.glzhyh.utils.picture.NetUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 问题审核: the problems waiting for review (auditStatus 2) of the user's units, paged like
 * WorkReviewActivity. A row opens QuestionReviewDetailsActivity, which passes or rejects it.
 */
public class QuestionReviewActivity extends BaseActivity implements BGARefreshLayout.BGARefreshLayoutDelegate {

    private BGARefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private List<WorkContentDicResponse.Data.DataBean> mData = new ArrayList<>();
    private QuestionReviewListAdapter mAdapter;
    private int pageIndex = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_question_review);
        initView();
        processLogic();
        initListener();
    }

    private void initView() {
        TextView textView = (TextView) findViewById(R.id.header_white_title);
        textView.setText(getResources().getString(R.string.question_review));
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
        mAdapter = new QuestionReviewListAdapter(mData);
        recyclerView.setAdapter(mAdapter);

        refreshLayout.setDelegate(this);
        // Starts the first load, which fetches page 1 through onBGARefreshLayoutBeginRefreshing.
        refreshLayout.beginRefreshing();

        // Set on child clicks, so it fires for the views the adapter registers rather than for the
        // row as a whole.
        mAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            WorkContentDicResponse.Data.DataBean bean = (WorkContentDicResponse.Data.DataBean) adapter.getItem(position);
            // The details screen reads its pictures from imagesList, as the list row does.
            String imagesList = bean.getImagesList();
            // Falls back to diseasePicture when imagesList is null or empty.
            if (TextUtils.isEmpty(imagesList)) {
                imagesList = bean.getDiseasePicture();
            }
            // This changes the list's own bean before it is put in the intent, so the row keeps
            // the filled-in value.
            bean.setImagesList(imagesList);
            Intent intent = new Intent(QuestionReviewActivity.this, QuestionReviewDetailsActivity.class);
            intent.putExtra("bean", bean);
            // 111 matches this request to its reply in onActivityResult.
            startActivityForResult(intent, 111);
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == 111) {
            // A reviewed problem leaves the list: reload from page 1.
            pageIndex = 1;
            // Calls getList directly, so the refresh header is not shown while the list reloads.
            getList();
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
        // pageIndex already points at the next page.
        getList();
        return true;
    }

    private void getList() {
        NetUtils.getExistProblemList(pageIndex, new NetUtils.GetExistProblemListCallBack() {
            @Override
            public void getExistProblemListSuccess(List<WorkContentDicResponse.Data.DataBean> list) {
                refreshLayout.endRefreshing();
                refreshLayout.endLoadingMore();
                // Page 1 replaces the rows and later pages append; an empty later page adds
                // nothing but still moves pageIndex on.
                if (pageIndex == 1) {
                    mData.clear();
                }
                mData.addAll(list);
                pageIndex++;
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void getExistProblemListFail(String fail_msg) {
                // pageIndex stays as it is, so the next load-more repeats the failed page.
                refreshLayout.endRefreshing();
                refreshLayout.endLoadingMore();
                ToastUtil.showToast(fail_msg);
            }
        });
    }
}
