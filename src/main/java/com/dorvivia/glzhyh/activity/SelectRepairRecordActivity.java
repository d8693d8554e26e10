/*
 * Lets the user tick repair records from a paged server list and returns the ticks to the calling
 * screen. Earlier choices arrive in the "beans" bundle and are kept in refreshModels. Every page
 * loaded re-marks them. Each pull-down, load-more or resume calls getData, which appends mapped
 * records to list. paixu then regroups list by the first seven characters of each record's dating
 * into mData, the adapter's backing list, and records in keys where each group starts for the item
 * decoration. Save returns the ticked records in a "beanList" bundle with RESULT_OK.
 */
package com.dorvivia.glzhyh.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.bingoogolapple.refreshlayout.BGAMoocStyleRefreshViewHolder;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dorvivia.glzhyh.R;
import com.dorvivia.glzhyh.UpoApplication;
import com.dorvivia.glzhyh.adapter.SelectRepairRecordAdapter;
import com.dorvivia.glzhyh.engine.Engine;
import com.dorvivia.glzhyh.entity.RefreshModel;
import com.dorvivia.glzhyh.entity.resp.RepairRecordBean;
import com.dorvivia.glzhyh.utils.Constant;
import com.dorvivia.glzhyh.utils.FloatingItemDecoration;
import com.dorvivia.glzhyh.utils.JsonUtil;
import com.dorvivia.glzhyh.utils.SharedUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;

public class SelectRepairRecordActivity extends BaseActivity implements BGARefreshLayout.BGARefreshLayoutDelegate {
    private Engine engine;
    private SelectRepairRecordAdapter mAdapter;
    private RecyclerView recyclerView;
    private BGARefreshLayout refreshLayout;
    /**
     * Flattened, grouped display list. The adapter is built on this same instance, so paixu
     * refills it in place and a notifyDataSetChanged call is enough to redraw.
     */
    private List<RefreshModel> mData = new ArrayList<>();
    /**
     * Maps each group key (a compare value) to the records carrying it. Rebuilt by every paixu
     * call.
     */
    private Map<String, List<RefreshModel>> datas = new HashMap<>();
    /**
     * Records already chosen by the caller, then kept in step with the ticks made here. Never null
     * after onCreate, so the matching loop in getData can run on it.
     */
    private ArrayList<RefreshModel> refreshModels;
    /**
     * Every record fetched since the last page-1 response, in server order. paixu reads it and
     * never changes it.
     */
    private List<RefreshModel> list = new ArrayList<>();
    /**
     * Maps the index in mData where each group starts to that group's key. It is handed to the
     * item decoration.
     */
    private Map<Integer, String> keys = new HashMap<>();
    /**
     * Next page to request. A pull-down resets it to 1, and it rises only after a response with
     * result code 2000.
     */
    private int pageIndex = 1;
    /**
     * Kept so paixu can detach the previous decoration before attaching a new one.
     */
    private FloatingItemDecoration floatingItemDecoration;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_selecte_repair_record);
        Intent intent = getIntent();
        Bundle bundle = intent.getBundleExtra("beans");
        if (bundle != null) {
            refreshModels = (ArrayList<RefreshModel>) bundle.getSerializable("list");
        }
        if (refreshModels == null) {
            refreshModels = new ArrayList<>();
        }
        // initView must run first, because processLogic and setListener both use refreshLayout and
        // recyclerView found there.
        initView();
        processLogic();
        setListener();
    }

    private void initView() {
        TextView tv = (TextView) findViewById(R.id.header_white_title);
        tv.setText("选择维修记录");
        ImageView back = (ImageView) findViewById(R.id.back_img);
        back.setVisibility(View.VISIBLE);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        refreshLayout = findViewById(R.id.refreshLayout);
        recyclerView = findViewById(R.id.recyclerView);
        engine = UpoApplication.getInstance().getEngine();
    }

    private void setListener() {
        // The delegate is set before beginRefreshing so the first refresh reaches
        // onBGARefreshLayoutBeginRefreshing and loads page 1.
        refreshLayout.setDelegate(this);
        mAdapter = new SelectRepairRecordAdapter(mData);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(mAdapter);
        refreshLayout.beginRefreshing();
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                RefreshModel bean = (RefreshModel) adapter.getItem(position);
                // ll_details opens the record's detail screen. Any other child click toggles the
                // tick.
                if (view.getId() == R.id.ll_details) {
                    Intent intent = new Intent(SelectRepairRecordActivity.this, RepairRecordUpdateIn2Activity.class);
                    intent.putExtra("bean", bean);
                    startActivity(intent);
                } else {
                    // Only "1" counts as ticked. An empty, null or any other value becomes "1" on
                    // click.
                    if (!TextUtils.isEmpty(bean.getBean().getIsSelected()) && bean.getBean().getIsSelected().equals("1")) {
                        bean.getBean().setIsSelected("0");
                    } else {
                        bean.getBean().setIsSelected("1");
                    }
                    // The next refresh rebuilds every item from the server and keeps only ticks
                    // that match refreshModels, so refreshModels follows each tick made here.
                    String rowCode = bean.getBean().getRowCode();
                    // Removal runs backwards so indexes stay valid while every duplicate with the
                    // same rowCode is dropped. An empty rowCode skips both the removal and the
                    // add.
                    for (int j = refreshModels.size() - 1; j >= 0 && !TextUtils.isEmpty(rowCode); j--) {
                        if (rowCode.equals(refreshModels.get(j).getBean().getRowCode())) {
                            refreshModels.remove(j);
                        }
                    }
                    if (!TextUtils.isEmpty(rowCode) && "1".equals(bean.getBean().getIsSelected())) {
                        refreshModels.add(bean);
                    }
                    mData.set(position, bean);
                    mAdapter.notifyDataSetChanged();
                }
            }
        });
        findViewById(R.id.save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Items flagged "1" are returned in display order, followed by earlier choices not
                // yet loaded. If nothing is ticked, an
                // empty list is still sent with RESULT_OK.
                ArrayList<RefreshModel> list = new ArrayList<>();
                for (int i = 0; i < mData.size(); i++) {
                    RefreshModel refreshModel = mData.get(i);
                    if (!TextUtils.isEmpty(refreshModel.getBean().getIsSelected()) && refreshModel.getBean().getIsSelected().equals("1")) {
                        list.add(refreshModel);
                    }
                }
                // Earlier choices are matched to loaded items by rowCode. One with an empty
                // rowCode never matches and is always appended. One already loaded is handled by
                // the first loop alone, so unticking a loaded record drops it from the result.
                for (int j = 0; j < refreshModels.size(); j++) {
                    RefreshModel chosen = refreshModels.get(j);
                    String rowCode = chosen.getBean().getRowCode();
                    boolean loaded = false;
                    for (int i = 0; i < mData.size(); i++) {
                        if (!TextUtils.isEmpty(rowCode) && rowCode.equals(mData.get(i).getBean().getRowCode())) {
                            loaded = true;
                            break;
                        }
                    }
                    if (!loaded) {
                        list.add(chosen);
                    }
                }
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putSerializable("list", list);
                intent.putExtra("beanList", bundle);
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every return to this screen, including after the detail screen opened from
        // ll_details, so the list reloads from page 1. On first start this follows the refresh
        // already begun in setListener.
        if (refreshLayout != null) {
            refreshLayout.beginRefreshing();
        }
    }

    @Override
    protected boolean isFillBar() {
        return true;
    }

    private void processLogic() {
        // Pull-down and load-more styling, set here before setListener begins the first refresh.
        BGAMoocStyleRefreshViewHolder moocStyleRefreshViewHolder = new BGAMoocStyleRefreshViewHolder(UpoApplication.getInstance(), true);
        moocStyleRefreshViewHolder.setUltimateColor(R.color.custom_imoocstyle);
        moocStyleRefreshViewHolder.setOriginalImage(R.mipmap.bga_refresh_moooc);
        moocStyleRefreshViewHolder.setLoadMoreBackgroundColorRes(R.color.line_color);
        moocStyleRefreshViewHolder.setSpringDistanceScale(0.2f);
        refreshLayout.setRefreshViewHolder(moocStyleRefreshViewHolder);
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        // A pull-down always restarts at page 1. The old records stay in list until the response
        // arrives and clears it.
        pageIndex = 1;
        getData();
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // Load-more asks for pageIndex as left by the last success. Returning true keeps the
        // layout in its loading-more state until getData ends it.
        getData();
        return true;
    }

    /**
     * 获取数据
     */
    public void getData() {
        // Request body holds the page number, a fixed page size of 10 and auditStatus 6,
        // serialized by JsonUtil.getBody2.
        Map<String, Object> map = new HashMap<>();
        map.put("pageIndex", pageIndex);
        map.put("pageSize", 10);
        map.put("auditStatus", 6);
        Call<RepairRecordBean> wxjl;
        // Constant.tab_selected picks between the two list endpoints, and both take the same body.
        if (Constant.tab_selected == 0) {
            wxjl = engine.getMaintainList(JsonUtil.getBody2(map));
        } else {
            SharedUtil.getAccperUser();
            wxjl = engine.getMaintainListOrdinary(JsonUtil.getBody2(map));
        }
        wxjl.enqueue(new retrofit2.Callback<RepairRecordBean>() {
            @Override
            public void onResponse(Call<RepairRecordBean> call, Response<RepairRecordBean> response) {
                // Both spinners stop first, whatever the response holds, so an unsuccessful or
                // empty reply never leaves the layout loading.
                refreshLayout.endRefreshing();
                refreshLayout.endLoadingMore();
                if (response.isSuccessful()) {
                    if (response.body() != null && response.body().getResultCode() == 2000) {
                        // Page 1 replaces the accumulated records; later pages append to them.
                        if (pageIndex == 1) {
                            list.clear();
                        }
                        List<RepairRecordBean.DataBean.ListBean> listBeans = response.body().getData().getList();
                        for (int i = 0; i < listBeans.size(); i++) {
                            RefreshModel refreshModel = new RefreshModel();
                            RepairRecordBean.DataBean.ListBean listBean = listBeans.get(i);
                            // Any earlier choice with the same non-empty rowCode marks this fresh
                            // server record as ticked, which is how ticks survive a reload.
                            for (int j = 0; j < refreshModels.size(); j++) {
                                String rowCode = refreshModels.get(j).getBean().getRowCode();
                                if (!TextUtils.isEmpty(listBean.getRowCode()) && !TextUtils.isEmpty(rowCode) && listBean.getRowCode().equals(rowCode)) {
                                    listBean.setIsSelected("1");
                                }
                            }
                            String compare = "";
                            // compare is the first seven characters of dating. A null or shorter
                            // dating throws and leaves compare empty. Such records then form one
                            // group under the empty key, which sorts last after the reverse in
                            // paixu.
                            try {
                                compare = listBean.getDating().substring(0, 7);
                            } catch (Exception e) {
                            }
                            listBean.setCompare(compare);
                            refreshModel.setBean(listBean);
                            list.add(refreshModel);
                        }
                        // Fewer records than the page size of 10 means there is no further page;
                        // pageIndex still advances.
                        if (listBeans.size() < 10) {
                            refreshLayout.endLoadingMore();
                        }
                        pageIndex++;
                    } else if (pageIndex == 1 && response.body() != null && response.body().getResultCode() == 2100) {
                        Toast.makeText(SelectRepairRecordActivity.this, "暂无数据", Toast.LENGTH_SHORT).show();
                        list.clear();
                    }
                    // paixu runs for every successful HTTP response, even one with an unrecognized
                    // result code. A network failure leaves mData untouched.
                    paixu();
                    mAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(Call<RepairRecordBean> call, Throwable t) {
                refreshLayout.endRefreshing();
                refreshLayout.endLoadingMore();
            }
        });
    }

    /**
     * Rebuilds mData from list, grouped by compare in descending key order, keeping server order
     * inside each group. Example: list [A1, B1, A2] with key B above key A gives l = [B, A], mData
     * = [B1, A1, A2] and keys {0: B, 1: A}.
     */
    private void paixu() {
        mData.clear();
        datas.clear();
        keys.clear();
        // Collects distinct keys in first-seen order, then sorts them ascending and reverses them
        // to descending.
        List<String> l = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            String dating = list.get(i).getBean().getCompare();
            if (!l.contains(dating)) {
                l.add(dating);
            }
        }
        Collections.sort(l);
        Collections.reverse(l);
        for (int i = 0; i < l.size(); i++) {
            List<RefreshModel> listBeans = new ArrayList<>();
            for (int j = 0; j < list.size(); j++) {
                if (l.get(i).equals(list.get(j).getBean().getCompare())) {
                    listBeans.add(list.get(j));
                }
            }
            datas.put(l.get(i), listBeans);
        }

        // datas has one entry per key in l, so walking l by index visits the groups in descending
        // order. Each key is stored under the size of mData before its group is added, which is
        // the group's first row.
        for (int i = 0; i < datas.size(); i++) {
            keys.put(mData.size(), l.get(i));
            for (int j = 0; j < datas.get(l.get(i)).size(); j++) {
                mData.add(datas.get(l.get(i)).get(j));
            }
        }
        // The previous decoration is removed before the new one is added, so decorations do not
        // pile up across refreshes.
        recyclerView.removeItemDecoration(floatingItemDecoration);
        floatingItemDecoration = new FloatingItemDecoration(UpoApplication.getInstance());
        // Header height is 50dp converted to pixels for the current screen density.
        floatingItemDecoration.setmTitleHeight((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50, UpoApplication.getInstance().getResources().getDisplayMetrics()));
        floatingItemDecoration.setKeys(keys);
        recyclerView.addItemDecoration(floatingItemDecoration);
    }
}
