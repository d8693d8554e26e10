/*
 * Lists acceptance sheets page by page, grouped by the month they were created, with the newest
 * month first and a floating header for each month. Each onResume starts a refresh, which resets
 * pageIndex to 1, and load-more asks for the next page. getData fetches the page through NetUtils,
 * tags each bean with the year-month prefix of its createTime and appends it to list. paixu then
 * rebuilds mData, the adapter's backing list, and keys, the map of header positions used by
 * FloatingItemDecoration. Tapping a row's rl_info opens the details screen with that bean.
 */
package com.dorvivia.glzhyh.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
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
import com.dorvivia.glzhyh.entity.resp.TaskAcceptanceSheetResponse;
import com.dorvivia.glzhyh.utils.FloatingItemDecoration;
import com.dorvivia.glzhyh.utils.picture.NetUtils;
import com.luck.picture.lib.tools.ToastManage;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TaskAcceptanceSheetListActivity extends BaseActivity implements BGARefreshLayout.BGARefreshLayoutDelegate{

    private BGARefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private TaskAcceptanceSheetListAdapter mAdapter;

    /**
     * This is the adapter's own list; paixu clears and refills it in place, so the adapter keeps
     * the same reference and notifyDataSetChanged is enough.
     */
    private List<TaskAcceptanceSheetResponse.ZYYSBean> mData = new ArrayList<>();
    /**
     * Keyed by each bean's compare string and rebuilt from scratch on every paixu.
     */
    private Map<String, List<TaskAcceptanceSheetResponse.ZYYSBean>> datas = new HashMap<>();//按月份分组的数据
    /**
     * Holds every bean loaded so far across pages, in arrival order, and is cleared only when a
     * page 1 result arrives.
     */
    private List<TaskAcceptanceSheetResponse.ZYYSBean> list = new ArrayList<>();
    /**
     * Maps the adapter position where each month group starts to that month's label.
     */
    private Map<Integer, String> keys = new HashMap<>();
    private FloatingItemDecoration floatingItemDecoration;

    /**
     * The next page to request: it is reset to 1 on refresh and incremented only after a
     * successful load.
     */
    private int pageIndex = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_task_acceptance_sheet_list);
        initView();
        processLogic();
        initListener();
    }

    private void initView(){
        refreshLayout = findViewById(R.id.refreshLayout);
        recyclerView = findViewById(R.id.recyclerView);

        TextView titleTv = findViewById(R.id.header_white_title);
        titleTv.setText(getResources().getString(R.string.task_acceptance_sheet_detail));
        ImageView backIv = findViewById(R.id.back_img);
        backIv.setVisibility(View.VISIBLE);
        backIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    protected void processLogic() {
        // 设置下拉刷新和上拉加载更多的风格   参数1：应用程序上下文，参数2：是否具有上拉加载更多功能
        BGAMoocStyleRefreshViewHolder moocStyleRefreshViewHolder = new BGAMoocStyleRefreshViewHolder(this, true);
        // 设置下拉刷新和上拉加载更多的风格
        moocStyleRefreshViewHolder.setUltimateColor(R.color.custom_imoocstyle);
        moocStyleRefreshViewHolder.setOriginalImage(R.mipmap.bga_refresh_moooc);
        moocStyleRefreshViewHolder.setLoadMoreBackgroundColorRes(R.color.custom_imoocstyle);
        moocStyleRefreshViewHolder.setSpringDistanceScale(0.2f);
        refreshLayout.setRefreshViewHolder(moocStyleRefreshViewHolder);
    }

    private void initListener(){
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new TaskAcceptanceSheetListAdapter(mData);
        recyclerView.setAdapter(mAdapter);
        refreshLayout.setDelegate(this);
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick( BaseQuickAdapter adapter, View view, int position) {
                // The position indexes mAdapter.getData(), which is mData in grouped order, not
                // the arrival order in list.
                TaskAcceptanceSheetResponse.ZYYSBean bean = mAdapter.getData().get(position);
                Intent intent = new Intent(TaskAcceptanceSheetListActivity.this, TaskAcceptanceSheetDetailsActivity.class);
                intent.putExtra("bean", bean);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The list reloads from page 1 each time the screen comes back to the foreground, for
        // example after the details screen closes.
        refreshLayout.beginRefreshing();
    }

    @Override
    protected boolean isFillBar() {
        return true;
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        pageIndex = 1;
        getData();
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        getData();
        return true;
    }

    private void getData(){
        NetUtils.getZuoYeYanList(pageIndex, new NetUtils.GetZuoYeYanListCallBack() {
            @Override
            public void getListSuccess(int pageIndex, List<TaskAcceptanceSheetResponse.ZYYSBean> zyysBeans) {
                refreshLayout.endRefreshing();
                refreshLayout.endLoadingMore();
                // This pageIndex is the callback's parameter, which shadows the field; a page 1
                // result replaces all accumulated rows instead of appending to them.
                if (pageIndex == 1) {
                    list.clear();
                }
                for (int i = 0; i < zyysBeans.size(); i++) {
                    TaskAcceptanceSheetResponse.ZYYSBean yhxcBean = zyysBeans.get(i);
                    String substring = "";
                    try{
                        // Takes the first seven characters, the year and month for a value shaped
                        // like yyyy-MM-dd; a null or shorter createTime throws, and that row is
                        // grouped under an empty key.
                        substring = yhxcBean.getCreateTime().substring(0, 7);
                    } catch (Exception ignored) {}
                    yhxcBean.setCompare(substring);
                    list.add(yhxcBean);
                }
                if (zyysBeans.size()<10){
                    refreshLayout.endLoadingMore();
                }
                // The qualified name is needed to reach the field, because the callback parameter
                // has the same name.
                TaskAcceptanceSheetListActivity.this.pageIndex++;

                paixu();
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void getListFail(int pageIndex, String error) {
                refreshLayout.endRefreshing();
                refreshLayout.endLoadingMore();
                if (pageIndex == 1) {
                    list.clear();
                }
                // The field pageIndex is not advanced here, so the next load-more asks for the
                // same page again.
                ToastManage.s(TaskAcceptanceSheetListActivity.this, error);
            }
        });
    }

    /**
     * Collects the distinct month keys and sorts them ascending, then reverses them; zero-padded
     * year-month strings sort in time order, so the latest month ends up first.
     */
    private void paixu() {
        mData.clear();
        datas.clear();
        keys.clear();
        List<String> l = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            String dating = list.get(i).getCompare();
            if (!l.contains(dating)) {
                l.add(dating);
            }
        }
        Collections.sort(l);// 升序

        Collections.reverse(l);

        for (int i = 0; i < l.size(); i++) {
            List<TaskAcceptanceSheetResponse.ZYYSBean> listBeans = new ArrayList<>();
            // Scans the whole list once per month, which keeps the arrival order of rows within
            // each month.
            for (int j = 0; j < list.size(); j++) {
                if (l.get(i).equals(list.get(j).getCompare())) {
                    listBeans.add(list.get(j));
                }
            }
            datas.put(l.get(i), listBeans);
        }
        // Flattens the groups in month order, recording each group's start, so groups of 3 and 2
        // rows give keys {0: first month, 3: second month} and 5 rows in mData.
        for (int i = 0; i < this.datas.size(); i++) {
            keys.put(mData.size(), l.get(i));
            for (int j = 0; j < this.datas.get(l.get(i)).size(); j++) {
                mData.add(this.datas.get(l.get(i)).get(j));
            }
        }
        // Removing the old decoration before adding a new one keeps a single set of headers after
        // each reload.
        recyclerView.removeItemDecoration(floatingItemDecoration);
        floatingItemDecoration = new FloatingItemDecoration(UpoApplication.getInstance());
        // Header height is 50dp converted to pixels, which is 100px on a display with density 2.0.
        floatingItemDecoration.setmTitleHeight((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50, getResources().getDisplayMetrics()));

        floatingItemDecoration.setKeys(keys);
        recyclerView.addItemDecoration(floatingItemDecoration);
    }

    /**
     * Binds each row to its sheet code, creation time and creator, and registers rl_info so that
     * taps reach the item-child listener set in initListener.
     */
    public class TaskAcceptanceSheetListAdapter extends BaseQuickAdapter<TaskAcceptanceSheetResponse.ZYYSBean, BaseViewHolder> {
        public TaskAcceptanceSheetListAdapter(@NonNull List<TaskAcceptanceSheetResponse.ZYYSBean> data) {
            super(R.layout.item_task_acceptance_sheet_list, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, TaskAcceptanceSheetResponse.ZYYSBean item) {
            helper
                    .setText(R.id.iconName, "单号：" + item.getMaintAcceptCode())
                    .setText(R.id.tv_type, "检查时间：" + item.getCreateTime())
                    .setText(R.id.tv_type2, "发  布  者：" + item.getCreateName())
                    .addOnClickListener(R.id.rl_info);
        }
    }
}
