/*
 * Lets the user pick disease records from a paged list and returns them to the calling screen. The
 * intent's "come" value chooses the query filters, a "type" equal to isSingle switches to
 * single-pick mode, and a "beans" bundle supplies earlier choices in diseaseList. getDiseaseList
 * fetches a page through NetUtils, marks records whose rowCode matches an earlier choice, and
 * appends them to mData, which backs the inner adapter. In single mode a tap returns that record
 * at once under "bean". Otherwise taps toggle ticks and save returns the ticked list in a
 * "beanList" bundle; both paths use RESULT_OK.
 */
package com.dorvivia.glzhyh.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.bingoogolapple.refreshlayout.BGAMoocStyleRefreshViewHolder;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorvivia.glzhyh.R;
import com.dorvivia.glzhyh.entity.resp.DiseaseRecord;
import com.dorvivia.glzhyh.entity.resp.RouteCode;
import com.dorvivia.glzhyh.utils.ToastUtil;
import com.dorvivia.glzhyh.utils.picture.NetUtils;
import com.dorvivia.glzhyh.utils.picture.TransformUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SelectedDiseaseListActivity extends BaseActivity implements BGARefreshLayout.BGARefreshLayoutDelegate {


    private RecyclerView recyclerView;
    private BGARefreshLayout refreshLayout;
    private SelectedDiseaseListAdapter mAdapter;
    /**
     * Loaded records in server order, held by the adapter as its data list.
     */
    private List<DiseaseRecord> mData = new ArrayList<>();
    private TextView save;
    /**
     * Next page to request. A pull-down resets it to 1, and it rises after every successful page.
     */
    private int pageIndex = 1;
    private String type;

    /**
     * Values expected in the "come" extra; each one selects a filter set in getDiseaseList.
     */
    public static final String repair_record_create = "RepairRecordCreateActivity";
    public static final String acceptance_check_apply_create = "AcceptanceCheckApplyCreateActivity";
    public static final String operation_minor_report_create = "OperationMinorReportCreateActivity";
    public static final String rectify_notify_create = "RectifyNotifyCreateActivity";
    public static final String safety_area_layout_create = "SafetyAreaLayoutCreateActivity";
    private String come;

    /**
     * Earlier choices passed in by the caller. They are used only to re-mark loaded records and to
     * fill the save result, and are never changed here.
     */
    private ArrayList<DiseaseRecord> diseaseList;
    private String custodyUnit;
    private RouteCode routeCodeBean;
    /**
     * When the "type" extra equals this value, the screen works in single-pick mode.
     */
    public static final String isSingle = "YES";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_selected_disease_list);
        // Intent extras are read first because initView hides save by type, and getDiseaseList
        // builds its filters from come, custodyUnit and routeCodeBean.
        getData();
        initView();
        processLogic();
        // The first page is requested directly here, before initListener registers the refresh
        // delegate.
        getDiseaseList();
        initListener();
    }

    private void getData() {
        Intent intent = getIntent();
        Bundle bundle = intent.getBundleExtra("beans");
        if (bundle != null) {
            diseaseList = (ArrayList<DiseaseRecord>) bundle.getSerializable("list");
        }
        if (diseaseList == null) {
            diseaseList = new ArrayList<>();
        }
        type = intent.getStringExtra("type");
        come = intent.getStringExtra("come");
        custodyUnit = intent.getStringExtra("custodyUnit");
        routeCodeBean = (RouteCode) intent.getSerializableExtra("routeCodeBean");
    }

    private void initListener() {
        showLoadingDialog();
        refreshLayout.setDelegate(this);
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The adapter registers clicks only on ll_layout, so every child click lands here.
                DiseaseRecord diseaseRecord = (DiseaseRecord) adapter.getItem(position);
                // Single mode returns the tapped record immediately, without touching its tick.
                if (!TextUtils.isEmpty(type) && isSingle.equals(type)) {
                    Intent intent = new Intent();
                    intent.putExtra("bean", diseaseRecord);
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                } else {
                    if (diseaseRecord != null) {
                        // Any non-empty value other than "0" is treated as ticked and cleared,
                        // while an empty value or "0" becomes "1". Save collects only "1".
                        if (!TextUtils.isEmpty(diseaseRecord.getIsSelected()) && !diseaseRecord.getIsSelected().equals("0")) {
                            diseaseRecord.setIsSelected("0");
                        } else {
                            diseaseRecord.setIsSelected("1");
                        }
                    }
                    mData.set(position, diseaseRecord);
                    mAdapter.notifyDataSetChanged();
                }
            }

        });

        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ArrayList<DiseaseRecord> list = new ArrayList<>();
                for (int i = 0; i < mData.size(); i++) {
                    DiseaseRecord diseaseRecord = mData.get(i);
                    if (!TextUtils.isEmpty(diseaseRecord.getIsSelected()) && diseaseRecord.getIsSelected().equals("1")) {
                        list.add(diseaseRecord);
                    }
                }
                // Earlier choices not among the loaded rows are kept. A loaded one is represented
                // by its row alone, so unticking it drops it. Matching needs a non-empty rowCode
                // on the loaded row.
                for (int j = 0; j < diseaseList.size(); j++) {
                    DiseaseRecord previous = diseaseList.get(j);
                    boolean loaded = false;
                    for (int i = 0; i < mData.size(); i++) {
                        String rowCode = mData.get(i).getRowCode();
                        if (!TextUtils.isEmpty(rowCode) && rowCode.equals(previous.getRowCode())) {
                            loaded = true;
                            break;
                        }
                    }
                    if (!loaded) {
                        list.add(previous);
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

    private void getDiseaseList() {
        Map<String, Object> map = new HashMap<>();

        // Three origins filter on routeCode with auditStatus 6. Acceptance-check uses isApply and
        // auditStatus 6 without a route. The minor-report origin sends routeCode and custodyUnit
        // with no auditStatus. Any other or missing origin asks only for auditStatus 2.
        if (!TextUtils.isEmpty(come)) {
            if (come.equals(safety_area_layout_create)) {
                map.put("isSafety", 0);
                // Every branch that reads routeCodeBean needs the caller to pass "routeCodeBean",
                // since getRouteCode is called on it directly.
                map.put("routeCode", getContent(routeCodeBean.getRouteCode()));
                map.put("auditStatus", 6);
            } else if (come.equals(repair_record_create)) {
                map.put("isMaintain", 0);//isMaintain ： 是否维修查询损坏 0:未维修
                map.put("auditStatus", 6);
                map.put("routeCode", getContent(routeCodeBean.getRouteCode()));
            } else if (come.equals(acceptance_check_apply_create)) {
                map.put("isApply", 0);
                map.put("auditStatus", 6);
            } else if (come.equals(rectify_notify_create)) {
                map.put("isMaintain", 1);//isMaintain ： 是否维修查询损坏 1:已维修
                map.put("auditStatus", 6);
                map.put("routeCode", getContent(routeCodeBean.getRouteCode()));
            } else if (come.equals(operation_minor_report_create)) {
                map.put("isMinorReport", 0);//isMinorReport 小修报告：损坏是否小修  0:未小修
                map.put("routeCode", getContent(routeCodeBean.getRouteCode()));
                map.put("custodyUnit", getContent(custodyUnit));
            } else {
                map.put("auditStatus", 2);
            }
        } else {
            map.put("auditStatus", 2);
        }
        // Paging keys are added for every origin. The page size of 10 also serves as the last-page
        // test below.
        map.put("pageIndex", pageIndex);
        map.put("pageSize", 10);

        NetUtils.getDiseaseList(map, new NetUtils.GetDiseaseListCallBack() {
            @Override
            public void getDiseaseListSuccess(List<DiseaseRecord> jiLuList) {
                dismissLoadingDialog();
                refreshLayout.endRefreshing();
                refreshLayout.endLoadingMore();
                // Page 1 replaces mData; later pages are appended after the ticks are restored.
                if (pageIndex == 1) {
                    mData.clear();
                }
                for (int i = 0; i < jiLuList.size(); i++) {
                    DiseaseRecord diseaseRecord = jiLuList.get(i);
                    // A record whose non-empty rowCode equals an earlier choice's comes in ticked,
                    // so earlier picks show as selected on every reload.
                    for (int j = 0; j < diseaseList.size(); j++) {
                        String rowCode = diseaseList.get(j).getRowCode();
                        if (!TextUtils.isEmpty(diseaseRecord.getRowCode()) && !TextUtils.isEmpty(rowCode) && diseaseRecord.getRowCode().equals(rowCode)) {
                            diseaseRecord.setIsSelected("1");
                            jiLuList.set(i, diseaseRecord);
                        }
                    }
                }
                // A page shorter than 10 is treated as the last one.
                if (jiLuList.size() < 10) {
                    refreshLayout.endLoadingMore();
                }
                pageIndex++;
                mData.addAll(jiLuList);
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void getDiseaseListFail(String err_msg) {
                // On failure mData and pageIndex stay as they were and the error text is shown.
                dismissLoadingDialog();
                refreshLayout.endRefreshing();
                refreshLayout.endLoadingMore();
                ToastUtil.showToast(err_msg);
            }
        });
    }

    private void initView() {
        TextView tv = (TextView) findViewById(R.id.header_white_title);
        tv.setText(getResources().getString(R.string.select_disease));
        ImageView back = (ImageView) findViewById(R.id.back_img);
        back.setVisibility(View.VISIBLE);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        refreshLayout = (BGARefreshLayout) findViewById(R.id.refreshLayout);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        save = findViewById(R.id.save);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new SelectedDiseaseListAdapter(mData);
        recyclerView.setAdapter(mAdapter);
        // Single mode hides save, since a tap already returns the result.
        if (!TextUtils.isEmpty(type) && isSingle.equals(type)) {
            save.setVisibility(View.GONE);
        } else {
            save.setVisibility(View.VISIBLE);
        }
    }


    @Override
    protected boolean isFillBar() {
        return true;
    }


    protected void processLogic() {
        BGAMoocStyleRefreshViewHolder moocStyleRefreshViewHolder = new BGAMoocStyleRefreshViewHolder(this, true);
        moocStyleRefreshViewHolder.setUltimateColor(R.color.custom_imoocstyle);
        moocStyleRefreshViewHolder.setOriginalImage(R.mipmap.bga_refresh_moooc);
        moocStyleRefreshViewHolder.setLoadMoreBackgroundColorRes(R.color.custom_imoocstyle);
        moocStyleRefreshViewHolder.setSpringDistanceScale(0.2f);
        refreshLayout.setRefreshViewHolder(moocStyleRefreshViewHolder);
    }


    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        // Pull-down restarts at page 1; mData is cleared only when that page arrives.
        pageIndex = 1;
        getDiseaseList();
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // Requests the current pageIndex. Returning true keeps the layout loading until the
        // callback ends it.
        getDiseaseList();
        return true;
    }

    //适配器
    public class SelectedDiseaseListAdapter extends BaseQuickAdapter<DiseaseRecord, BaseViewHolder> {

        /**
         * Binds each record to item_selected_disease_list. As an inner class it reads the
         * activity's type to decide whether the tick is visible.
         */
        public SelectedDiseaseListAdapter(@Nullable List<DiseaseRecord> data) {
            super(R.layout.item_selected_disease_list, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, DiseaseRecord item) {

            // Missing stake values fall back to empty strings before TransformUtils.getZhuanHuan
            // formats them.
            String middle = "";
            if (TextUtils.isEmpty(item.getDiseaseLocation())) {
            } else {
                middle = item.getDiseaseLocation();
            }
            String start = "";
            if (TextUtils.isEmpty(item.getStartStake())) {
            } else {
                start=item.getStartStake();
            }

            String end = "";
            if (TextUtils.isEmpty(item.getEndStake())) {
            } else {
                end=item.getEndStake();
            }

            String workContent = item.getFacilityType();
            boolean ishow=true;
            // For facility types "桥涵" and "隧道" the centre-stake row is hidden; all other types
            // show it.
            if(getContent(workContent).equals("桥涵")||getContent(workContent).equals("隧道")){
                ishow=false;
            }

            Log.i("显示几个桩号",start+"-------"+end+"--------"+middle);

            // The tick icon follows isSelected equal to "1" and is hidden in single mode. Only
            // ll_layout is registered for child clicks, which feeds the activity's click listener.
            helper.setText(R.id.tv_disease_name, "病害名称:" + getContent(item.getDiseaseName()))
                    .setText(R.id.tv_disease_lane, "车道:" + getContent(item.getLane()))
                    .setImageResource(R.id.iv_selected, getContent(item.getIsSelected()).equals("1") ? R.mipmap.icon_selected : R.mipmap.icon_unselected)
                    .setVisible(R.id.iv_selected, TextUtils.isEmpty(type) || !isSingle.equals(type))
                    .setText(R.id.tv_start, "起始桩号：" + TransformUtils.getZhuanHuan(start))
                    .setText(R.id.tv_end, "终点桩号：" + TransformUtils.getZhuanHuan(end))
                    .setText(R.id.tv_middle, "中心桩号：" +TransformUtils.getZhuanHuan(middle)).setGone(R.id.tv_middle,!ishow)
                    .addOnClickListener(R.id.ll_layout);
        }

    }

}
