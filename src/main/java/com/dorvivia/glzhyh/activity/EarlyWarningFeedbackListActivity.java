/*
 * Lists early-warning feedback records page by page, ten per request, under headers that group
 * records by the first seven characters of their create time, newest group first. Each successful
 * fetch adds to list, or replaces it for page 1. paixu then rebuilds mData, which is the same List
 * instance the adapter was built on, and the position-to-header map that FloatingItemDecoration
 * reads, before the adapter is notified. Pull-to-refresh and a RESULT_OK return for request 0x6f
 * both restart at page 1, while load-more asks for the current pageIndex. Tapping an item opens
 * the details screen with that record.
 */
package com.dorvivia.glzhyh.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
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
import com.dorvivia.glzhyh.entity.resp.EarlyWarningFeedbackResponse;
import com.dorvivia.glzhyh.utils.FloatingItemDecoration;
import com.dorvivia.glzhyh.utils.picture.NetUtils;
import com.luck.picture.lib.tools.ToastManage;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EarlyWarningFeedbackListActivity extends BaseActivity implements BGARefreshLayout.BGARefreshLayoutDelegate {
    private BGARefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private EarlyWarningFeedbackListAdapter mAdapter;
    /**
     * Backing list handed to the adapter in initListener; paixu only clears and refills it,
     * because a new instance would no longer be the one the adapter shows.
     */
    private List<EarlyWarningFeedbackResponse.DataBean.ListBean> mData = new ArrayList<>();
    private Map<String, List<EarlyWarningFeedbackResponse.DataBean.ListBean>> datas = new HashMap<>();
    /**
     * Every record fetched since the last page-1 load, in arrival order; paixu groups from here.
     */
    private List<EarlyWarningFeedbackResponse.DataBean.ListBean> list = new ArrayList<>();
    /**
     * Maps the adapter position of each group's first record to that group's key, so the
     * decoration knows where each header starts.
     */
    private Map<Integer, String> keys = new HashMap<>();
    private FloatingItemDecoration floatingItemDecoration;
    private String type;
    /**
     * Next page to request: reset to 1 on refresh and advanced after each successful fetch.
     */
    private int pageIndex = 1;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_early_warning_feedback_list);
        initView();
        processLogic();
        initListener();
    }

    @Override
    protected boolean isFillBar() {
        return true;
    }

    private void initView() {
        refreshLayout = (BGARefreshLayout) findViewById(R.id.refreshLayout);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        TextView tv = (TextView) findViewById(R.id.header_white_title);
        tv.setText(getResources().getString(R.string.early_warning_feedback));
        ImageView ivBack = (ImageView) findViewById(R.id.back_img);
        ivBack.setVisibility(View.VISIBLE);
        ImageView ivRight = (ImageView) findViewById(R.id.right_img);
        // The add button appears only when showButton accepts the create label string; it gets its
        // icon either way.
        if (showButton(getResources().getString(R.string.early_warning_feedback_create))) {
            ivRight.setVisibility(View.VISIBLE);
        } else {
            ivRight.setVisibility(View.GONE);
        }
        ivRight.setImageResource(R.mipmap.icon_hadd);

        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EarlyWarningFeedbackListActivity.this.finish();
            }
        });
        //新增
        ivRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(EarlyWarningFeedbackListActivity.this, EarlyWarningFeedbackCreateActivity.class);
                // Request code 0x6f is matched in onActivityResult to reload from page 1.
                startActivityForResult(intent, 0x6f);
            }
        });
    }

    protected void processLogic() {
        // 设置下拉刷新和上拉加载更多的风格     参数1：应用程序上下文，参数2：是否具有上拉加载更多功能
        BGAMoocStyleRefreshViewHolder moocStyleRefreshViewHolder = new BGAMoocStyleRefreshViewHolder(this, true);
        moocStyleRefreshViewHolder.setUltimateColor(R.color.custom_imoocstyle);
        moocStyleRefreshViewHolder.setOriginalImage(R.mipmap.bga_refresh_moooc);
        // 设置整个加载更多控件 的背景颜色资源id
        moocStyleRefreshViewHolder.setLoadMoreBackgroundColorRes(R.color.line_color);
        // 设置下拉有效距离和控件高度的比例
        moocStyleRefreshViewHolder.setSpringDistanceScale(0.2f);
        refreshLayout.setRefreshViewHolder(moocStyleRefreshViewHolder);
    }

    private void initListener() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new EarlyWarningFeedbackListAdapter(mData);
        recyclerView.setAdapter(mAdapter);
        // 为BGARefreshLayout 设置代理
        refreshLayout.setDelegate(EarlyWarningFeedbackListActivity.this);
        refreshLayout.beginRefreshing();

        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Clicks come from the ll_layout child registered in convert, and position indexes
                // the adapter data, which is mData after paixu.
                EarlyWarningFeedbackResponse.DataBean.ListBean bean = (EarlyWarningFeedbackResponse.DataBean.ListBean) adapter.getItem(position);
                Intent intent = new Intent(EarlyWarningFeedbackListActivity.this, EarlyWarningFeedbackDetailsActivity.class);
                // bean goes out as an Intent extra, so ListBean has to be Serializable or
                // Parcelable for this call to compile.
                intent.putExtra("bean", bean);
                startActivity(intent);
            }
        });
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        // Resetting here makes getData request page 1; the callbacks clear list when their index
        // is 1.
        pageIndex = 1;
        getData();
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // Load-more keeps pageIndex, which the last success already advanced; returning true
        // reports that a load has started.
        getData();
        return true;
    }

    public class EarlyWarningFeedbackListAdapter extends BaseQuickAdapter<EarlyWarningFeedbackResponse.DataBean.ListBean, BaseViewHolder> {
        public EarlyWarningFeedbackListAdapter(@Nullable List<EarlyWarningFeedbackResponse.DataBean.ListBean> data) {
            super(R.layout.item_early_warning_feed_back_list, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, EarlyWarningFeedbackResponse.DataBean.ListBean item) {
            // Each value passes through getContent first, so for the two flags only "0" gives 否
            // and anything else gives 是. For example, a null getIsHappen() becomes "", which is
            // not "0", so 是 is shown.
            helper.setText(R.id.tv_name, "预警类型：" + getContent(item.getWarningType()))
                    .setText(R.id.tv_early_warning_is_happened, getContent(item.getIsHappen()).equals("0") ? "否" : "是")
                    .setText(R.id.tv_is_exchange_emergency_thing, getContent(item.getIsEmergency()).equals("0") ? "否" : "是")
                    .setText(R.id.tv_time, "制单时间：" + getContent(item.getCreateTime()))
                    .addOnClickListener(R.id.ll_layout);


        }

        /**
         * Treats the literal text "null" like a missing value: both give "", and any other string
         * comes back unchanged.
         */
        private String getContent(String string) {
            return TextUtils.isEmpty(string) || "null".equals(string) ? "" : string;
        }
    }

    private void getData() {
        Map<String, Object> map = new HashMap<>();
        map.put("pageIndex", pageIndex);
        map.put("pageSize", 10);
        NetUtils.getYuJingFanKuiList(map, new NetUtils.GetYuJingFanKuiListCallBack() {
            @Override
            public void getYuJingFanKuiListSuccess(int index, List<EarlyWarningFeedbackResponse.DataBean.ListBean> data) {

                refreshLayout.endRefreshing();
                refreshLayout.endLoadingMore();
                // A page-1 answer replaces the accumulated records instead of adding to them.
                if (index == 1) {
                    list.clear();
                }
                for (int i = 0; i < data.size(); i++) {
                    EarlyWarningFeedbackResponse.DataBean.ListBean listBean = data.get(i);
                    String substring = "";
                    // A create time shaped yyyy-MM-dd... gives the key yyyy-MM. A null or shorter
                    // create time throws, the exception is swallowed and the key stays "", which
                    // groups such records together.
                    try {
                        substring = listBean.getCreateTime().substring(0, 7);
                    } catch (Exception e) {
                    }
                    listBean.setCompare(substring);
                    list.add(listBean);
                }
                if (data.size() < 10) {
                    refreshLayout.endLoadingMore();
                }
                // Advances after every success, page 1 included, so after a refresh the next
                // load-more asks for page 2.
                pageIndex++;
                paixu();
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void getYuJingFanKuiListFail(int index, String msg_fail) {
                refreshLayout.endRefreshing();
                refreshLayout.endLoadingMore();
                // Only list is cleared here. mData and the visible rows stay until a later success
                // runs paixu, and pageIndex is not advanced, so a retry asks for the same page.
                if (index == 1) {
                    list.clear();
                }
                ToastManage.s(EarlyWarningFeedbackListActivity.this, msg_fail);
            }
        });
    }

    //实现数据整理，展示
    private void paixu() {
        // All display state is rebuilt from list on every call, so nothing from an earlier
        // grouping is kept.
        mData.clear();
        datas.clear();
        keys.clear();
        List<String> l = new ArrayList<>();
        //获取所有时间分类
        for (int i = 0; i < list.size(); i++) {
            String dating = list.get(i).getCompare();
            if (!l.contains(dating)) {
                l.add(dating);
            }
        }
        //降序排列
        Collections.sort(l);
        Collections.reverse(l);
        //重新归类
        for (int i = 0; i < l.size(); i++) {
            List<EarlyWarningFeedbackResponse.DataBean.ListBean> listBeans = new ArrayList<>();
            // Records keep their arrival order within each group.
            for (int j = 0; j < list.size(); j++) {
                if (l.get(i).equals(list.get(j).getCompare())) {
                    listBeans.add(list.get(j));
                }
            }
            datas.put(l.get(i), listBeans);
        }

        //重新整理Recycle
        for (int i = 0; i < datas.size(); i++) {
            // The key is stored at mData.size() before the group's records are appended, which is
            // the group's first position. For example, groups of 3 and 2 records give {0: first
            // key, 3: second key}.
            keys.put(mData.size(), l.get(i));

            for (int j = 0; j < datas.get(l.get(i)).size(); j++) {
                mData.add(datas.get(l.get(i)).get(j));
            }
        }
        // The earlier decoration, if one was added, is removed so that two decorations never draw
        // headers at once.
        recyclerView.removeItemDecoration(floatingItemDecoration);
        floatingItemDecoration = new FloatingItemDecoration(UpoApplication.getInstance());
        // The header height is 50dp, converted to pixels for the current display.
        floatingItemDecoration.setmTitleHeight((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50, UpoApplication.getInstance().getResources().getDisplayMetrics()));
        floatingItemDecoration.setKeys(keys);
        recyclerView.addItemDecoration(floatingItemDecoration);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            // Only request 0x6f with RESULT_OK reloads; it calls getData directly from page 1
            // without beginRefreshing.
            if (requestCode == 0x6f) {
                pageIndex = 1;
                getData();
            }

        }
    }
}
