/*
 * Lists inspection records handed over whole in the "beanList" extra; nothing is fetched from a
 * server. Pull-to-refresh and load-more wait about one second, then only end the animation or show
 * a no-data toast. Tapping a record copies its picture field into the images list when that list
 * is empty, then opens DiseaseRecordDetailsActivity with the same "come" value. onCreate runs
 * initData before initView, because the title depends on come, and processLogic before
 * initListener, because the refresh holder must be set before beginRefreshing.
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
import com.dorvivia.glzhyh.adapter.DiseaseRecordListAdapter;
import com.dorvivia.glzhyh.entity.resp.PatrolInspection;
import com.dorvivia.glzhyh.utils.ThreadUtil;
import com.dorvivia.glzhyh.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 病害记录列表页面
 */
public class DiseaseRecordListActivity extends BaseActivity implements BGARefreshLayout.BGARefreshLayoutDelegate {

    private RecyclerView recyclerView;
    private BGARefreshLayout refreshLayout;
    private List<PatrolInspection> beanList = new ArrayList<>();
    private DiseaseRecordListAdapter mAdapter;
    private String come = "";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_disease_record_list);
        initData();
        initView();
        processLogic();
        initListener();
    }

    private void initView() {

        TextView tv = (TextView) findViewById(R.id.header_white_title);
        // Null or empty come gives 问题记录, "work" gives the work_record string, and "disease" gives
        // 病害记录; any other value leaves the layout's title unchanged.
        if (TextUtils.isEmpty(come)) {
            tv.setText("问题记录");
        } else if (come.equals("work")) {
            tv.setText(getResources().getString(R.string.work_record));
        } else if (come.equals("disease")) {
            tv.setText("病害记录");
        }

        ImageView ivBack = (ImageView) findViewById(R.id.back_img);
        ivBack.setVisibility(View.VISIBLE);
        ivBack.setOnClickListener(v -> finish());

        refreshLayout = (BGARefreshLayout) findViewById(R.id.refreshLayout);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
    }

    private void initData() {
        Intent intent = getIntent();
        // The list arrives as one Serializable and may be null; initListener replaces null with an
        // empty list.
        beanList = (List<PatrolInspection>) intent.getExtras().getSerializable("beanList");
        come = intent.getStringExtra("come");
    }

    protected void processLogic() {
        // 设置下拉刷新和上拉加载更多的风格
        BGAMoocStyleRefreshViewHolder moocStyleRefreshViewHolder = new BGAMoocStyleRefreshViewHolder(this, true);
        // 设置下拉刷新控件的颜色
        moocStyleRefreshViewHolder.setUltimateColor(R.color.custom_imoocstyle);
        // 设置自定义头部图片, 会覆盖颜色
        moocStyleRefreshViewHolder.setOriginalImage(R.mipmap.bga_refresh_moooc);
        // 设置上拉加载更多页面背景颜色
        moocStyleRefreshViewHolder.setLoadMoreBackgroundColorRes(R.color.line_color);
        // 设置按住视图下拉的拉伸比例, 呈现给用户的下拉距离为：headerView_height+pullDistance*(1-pullRatio)
        moocStyleRefreshViewHolder.setSpringDistanceScale(0.2f);
        refreshLayout.setRefreshViewHolder(moocStyleRefreshViewHolder);
    }

    private void initListener() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Ensures the adapter and the refresh callback's emptiness check always have a list to
        // work with.
        if (beanList == null) {
            beanList = new ArrayList<>();
        }
        mAdapter = new DiseaseRecordListAdapter(beanList, TextUtils.isEmpty(come) ? "" : come);
        recyclerView.setAdapter(mAdapter);

        refreshLayout.setDelegate(this);
        // Starts the refresh animation at once, so an empty list shows the no-data toast about a
        // second after opening.
        refreshLayout.beginRefreshing();

        mAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            PatrolInspection bean = (PatrolInspection) adapter.getItem(position);
            String imagesList = bean.getImagesList();
            // Records without an images list fall back to the disease picture field. Writing it
            // back onto the bean lets the details page parse either source through getImagesList.
            if (TextUtils.isEmpty(imagesList)) {
                imagesList = bean.getDiseasePicture();
            }
            bean.setImagesList(imagesList);
            Intent intent = new Intent(this, DiseaseRecordDetailsActivity.class);
            intent.putExtra("bean", bean);
            intent.putExtra("come", getContent(come));
            startActivity(intent);
        });
    }

    @Override
    protected boolean isFillBar() {
        return true;
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(final BGARefreshLayout refreshLayout) {

        // Nothing is reloaded; after the 1000 ms delay passed to ThreadUtil.runInUIThread, the
        // animation stops and an empty list is reported by toast.
        ThreadUtil.runInUIThread(new Runnable() {
            @Override
            public void run() {
                refreshLayout.endRefreshing();
                if (beanList == null || beanList.size() == 0) {
                    ToastUtil.showToast(getResources().getString(R.string.not_data_now));
                }
            }
        }, 1000L);

    }


    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        ThreadUtil.runInUIThread(() -> {
            ToastUtil.showToast(getResources().getString(R.string.not_data_now));
            refreshLayout.endLoadingMore();
        }, 1000L);
        // Returning false tells BGARefreshLayout not to start loading more, since all records came
        // from the intent; the delayed task only shows the toast.
        return false;
    }


}
