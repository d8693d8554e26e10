/*
 * Lists the sub-records of one local patrol record, passed in as the "bean" extra, and keeps only
 * those whose type matches the "come" extra, so the same screen serves both problem rows and work
 * rows. onCreate builds the views and adapter first, then fills beanList through getData, then
 * wires the row clicks. Pull-to-refresh runs getData again against the same in-memory record.
 * Tapping a row opens the details screen, and deleting removes the entry from both the shown list
 * and the record. Event 200609 from an edit screen swaps the edited entry, matched by id, into
 * both lists.
 */
package com.dorvivia.glzhyh.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.bingoogolapple.refreshlayout.BGAMoocStyleRefreshViewHolder;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorvivia.glzhyh.R;
import com.dorvivia.glzhyh.entity.req.LocalPatrolRecordBean;
import com.dorvivia.glzhyh.event.EventManager;
import com.dorvivia.glzhyh.event.PostEvent;
import com.dorvivia.glzhyh.utils.picture.TransformUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PatrolLocalRecordDiseaseListActivity extends BaseActivity implements BGARefreshLayout.BGARefreshLayoutDelegate {

    private RecyclerView recyclerView;
    private BGARefreshLayout refreshLayout;
    private Handler handler = new Handler();
    /**
     * Whole record from the intent. Its sublists remain the master list, which deletions and edits
     * also update; beanList is only the filtered view of it.
     */
    private LocalPatrolRecordBean bean;
    private List<LocalPatrolRecordBean.SublistsBean> beanList;
    PatrolLocalRecordDiseaseListAdapter mAdapter;
    /**
     * Holds come_from_work or come_from_disease, and decides both the filter in getData and the
     * screen title.
     */
    private String come;
    public static final String come_from_work = "0";
    public static final String come_from_disease = "1";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_patrol_local_record_disease_list);
        // Registered here and unregistered in onDestroy, so the 200609 handler runs only while
        // this screen exists.
        EventManager.register(this);
        Intent intent = getIntent();
        bean = (LocalPatrolRecordBean) intent.getSerializableExtra("bean");
        come = intent.getStringExtra("come");

        // initView must run first because it creates beanList and mAdapter, which getData and
        // initListener both use.
        initView();
        getData();
        initListener();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventManager.unregister(this);
    }

    private void initListener() {
        mAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            // position indexes beanList, which is the adapter's data, and not the record's full
            // sublists.
            LocalPatrolRecordBean.SublistsBean sublistsBean = (LocalPatrolRecordBean.SublistsBean) adapter.getItem(position);
            if (view.getId() == R.id.ll_layout) {
                //查看
                Intent intent;
                if (getContent(sublistsBean.getType()).equals("1")) {
                    intent = new Intent(this, PatrolLocalRecordDiseaseDetailsUpdateActivity.class);
                    intent.putExtra("come", come);
                } else {
                    intent = new Intent(this, PatrolLocalRecordDiseaseDetailsUpdateActivity.class);
                    intent.putExtra("come", come);
                }
                // The selected sub-record is sent as a serializable extra together with the come
                // value.
                intent.putExtra("bean", sublistsBean);
                startActivity(intent);
            } else if (view.getId() == R.id.delete) {
                //删除
                beanList.remove(position);
                // The record's own list is searched by object rather than by position, because an
                // index into the filtered beanList does not line up with it.
                bean.getSublists().remove(sublistsBean);
                adapter.notifyDataSetChanged();
                // Event 200608 carries the removed sub-record so that a subscriber can delete it
                // from the stored record; this screen updates its own view and the bean it lists from.
                EventManager.post(200608, sublistsBean);
            }
        });
    }

    @Override
    protected boolean isFillBar() {
        return true;
    }

    /**
     * Rebuilds beanList from scratch out of the record's sublists, so repeated refreshes never
     * duplicate rows. For example, with come "1" and types "", "1" and "0", the first two rows are
     * kept; with come "0", only the third is.
     */
    private void getData() {
        beanList.clear();
        if (bean != null) {
            List<LocalPatrolRecordBean.SublistsBean> sublists = bean.getSublists();
            if (sublists != null) {
                for (int i = 0; i < sublists.size(); i++) {
                    LocalPatrolRecordBean.SublistsBean sublistsBean = sublists.get(i);
                    // A sub-record with an empty type is a problem row, as the adapter treats it.
                    String type = TextUtils.isEmpty(sublistsBean.getType()) ? come_from_disease : sublistsBean.getType();
                    if (type.equals(come)) {
                        beanList.add(sublistsBean);
                    }
                }
            }
        }
        mAdapter.notifyDataSetChanged();

        // The refresh indicators close after a fixed two-second delay, even though the list above
        // is already filled by then.
        handler.postDelayed(() -> {
            refreshLayout.endRefreshing();
            refreshLayout.endLoadingMore();
        }, 2000);
    }

    private void initView() {
        TextView tv = findViewById(R.id.header_white_title);
        // come "1" gets the problem-record title; any other value gets the work list string.
        tv.setText(come.equals(come_from_disease) ? "问题记录" : getString(R.string.work_list));
        ImageView iv_back = findViewById(R.id.back_img);
        iv_back.setVisibility(View.VISIBLE);
        iv_back.setOnClickListener(v -> {
            finish();
        });
        ImageView right_img = findViewById(R.id.right_img);
        right_img.setVisibility(View.GONE);

        refreshLayout = findViewById(R.id.refreshLayout);
        recyclerView = findViewById(R.id.recyclerView);

        // 为BGARefreshLayout 设置刷新样式
        processLogic();

        // The adapter is given this list, and getData and the handlers later change it in place
        // and only notify the adapter.
        beanList = new ArrayList();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new PatrolLocalRecordDiseaseListAdapter(beanList);
        recyclerView.setAdapter(mAdapter);
        // Setting the delegate before beginRefreshing lets the refresh started here reach this
        // activity's callback.
        refreshLayout.setDelegate(this);
        refreshLayout.beginRefreshing();
    }

    /**
     * Styles the refresh header. It needs refreshLayout already looked up, so it runs after the
     * findViewById calls.
     */
    protected void processLogic() {

        BGAMoocStyleRefreshViewHolder moocStyleRefreshViewHolder = new BGAMoocStyleRefreshViewHolder(this, true);
        moocStyleRefreshViewHolder.setUltimateColor(R.color.custom_imoocstyle);
        moocStyleRefreshViewHolder.setOriginalImage(R.mipmap.bga_refresh_moooc);
        moocStyleRefreshViewHolder.setLoadMoreBackgroundColorRes(R.color.line_color);
        moocStyleRefreshViewHolder.setSpringDistanceScale(0.2f);
        refreshLayout.setRefreshViewHolder(moocStyleRefreshViewHolder);
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        getData();
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // Returning false leaves load-more unused, because the whole list is built from the local
        // record.
        return false;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(PostEvent event) {
        switch (event.what) {
            //编辑
            case 200609:
                // This local shadows the field, so the record itself is reached as this.bean
                // below.
                LocalPatrolRecordBean.SublistsBean bean = (LocalPatrolRecordBean.SublistsBean) event.object;
                for (int i = 0; i < beanList.size(); i++) {
                    // Matching by id lets an edited object that arrives as a separate instance
                    // replace the listed entry.
                    if (bean.getId().equals(beanList.get(i).getId())) {
                        List<LocalPatrolRecordBean.SublistsBean> sublists = this.bean.getSublists();
                        // indexOf finds the old entry in the record's list. When it is absent, k
                        // is -1 and only the shown list is updated.
                        int k = sublists.indexOf(beanList.get(i));
                        if (k >= 0) sublists.set(k, bean);
                        beanList.set(i, bean);
                    }
                }
                mAdapter.notifyDataSetChanged();
        }
    }


    /**
     * Binds each sub-record to one row. The delete button and the row layout are registered as
     * child clicks, so the handler set in initListener receives them.
     */
    public class PatrolLocalRecordDiseaseListAdapter extends BaseQuickAdapter<LocalPatrolRecordBean.SublistsBean, BaseViewHolder> {

        public PatrolLocalRecordDiseaseListAdapter(@Nullable List<LocalPatrolRecordBean.SublistsBean> data) {
            super(R.layout.item_patrol_local_record_disease_list, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, LocalPatrolRecordBean.SublistsBean item) {
            // These texts are defaults. The type check below overwrites the project and problem
            // lines, and hides the location line.
            helper.addOnClickListener(R.id.delete)
                    .addOnClickListener(R.id.ll_layout)
                    .setText(R.id.tv_task_content, "项目名称: " + getContent(item.getDiseaseType()))
                    .setText(R.id.tv_disease_name, "存在问题: " + getContent(item.getDiseaseName()))
                    .setText(R.id.tv_lane, "车道: " + getContent(item.getLane()))
                    .setText(R.id.tv_disease_location, "病害位置: " + getContent(TransformUtils.getZhuanHuan(item.getDiseaseLocation())))
                    .setText(R.id.tv_metering, "数量: " + getContent(item.getMeasure()) + getContent(item.getMeasureUnit()))
                    .setText(R.id.tv_remark, "处置措施: " + getContent(item.getAdviseDisposeScheme()));

            TextView disease_name = helper.getView(R.id.tv_disease_name);
            TextView tv_metering = helper.getView(R.id.tv_metering);
            TextView tv_task_content = helper.getView(R.id.tv_task_content);
            TextView tv_lane = helper.getView(R.id.tv_lane);
            TextView tv_disease_location = helper.getView(R.id.tv_disease_location);
            // An empty type counts as a problem row, the same rule getData uses. Any other type is
            // a work row whose second line is labelled as work content instead; both branches set
            // the same visibility.
            if (TextUtils.isEmpty(item.getType()) || item.getType().equals("1")) {//病害

                disease_name.setVisibility(View.VISIBLE);
                tv_metering.setVisibility(View.VISIBLE);
                tv_task_content.setVisibility(View.VISIBLE);
                tv_lane.setVisibility(View.VISIBLE);
                tv_disease_location.setVisibility(View.GONE);

                tv_task_content.setText("项目名称: " + getContent(item.getFacilityType()));
                disease_name.setText("存在问题: " + getContent(item.getDiseaseName()));
            } else {//工作量
                disease_name.setVisibility(View.VISIBLE);
                tv_metering.setVisibility(View.VISIBLE);
                tv_task_content.setVisibility(View.VISIBLE);
                tv_lane.setVisibility(View.VISIBLE);
                tv_disease_location.setVisibility(View.GONE);

                tv_task_content.setText("项目名称: " + getContent(item.getFacilityType()));
                disease_name.setText("工作内容: " + getContent(item.getDiseaseName()));

            }
            // This text goes onto a view that both branches above hide.
            tv_disease_location.setText("病害类型: " + getContent(item.getDiseaseType()));


        }
    }

}
