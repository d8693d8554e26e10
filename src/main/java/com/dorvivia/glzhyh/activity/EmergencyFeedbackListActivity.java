/*
 * Shows a paged list of emergency feedback records fetched through NetUtils, grouped under
 * floating headers. A pull to refresh resets pageIndex to 1 and calls getData; loading more calls
 * getData with the current pageIndex. Each successful load tags every record with the first seven
 * characters of its createTime and adds it to list, then paixu rebuilds mData, the adapter's list,
 * in descending key order and installs a new header decoration. The add button opens the create
 * screen with request code 111, and a successful result reloads page 1; tapping an item opens the
 * details screen with the record as the "bean" extra.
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
import com.dorvivia.glzhyh.entity.resp.EmergencyFeedbackResponse;
import com.dorvivia.glzhyh.utils.FloatingItemDecoration;
import com.dorvivia.glzhyh.utils.picture.NetUtils;
import com.luck.picture.lib.tools.ToastManage;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 应急事件预警反馈列表
 */

public class EmergencyFeedbackListActivity extends BaseActivity implements BGARefreshLayout.BGARefreshLayoutDelegate {
    private EmergencyFeedbackListAdapter mAdapter;
    /**
     * Owned by the adapter from initListener on, so paixu clears and refills this same list rather
     * than replacing it.
     */
    private List<EmergencyFeedbackResponse.DataBean.ListBean> mData = new ArrayList<>();
    private RecyclerView recyclerView;
    private BGARefreshLayout refreshLayout;
    private String type;
    private FloatingItemDecoration floatingItemDecoration;
    /**
     * Maps each group key to its records; rebuilt from scratch on every paixu call.
     */
    private Map<String, List<EmergencyFeedbackResponse.DataBean.ListBean>> datas = new HashMap<>();
    /**
     * All records loaded so far, in arrival order across pages; the source that paixu groups from.
     */
    private List<EmergencyFeedbackResponse.DataBean.ListBean> list = new ArrayList<>();
    /**
     * Adapter position of the first record in each group, mapped to that group's key, for
     * FloatingItemDecoration to draw headers.
     */
    private Map<Integer, String> keys = new HashMap<>();
    /**
     * Next page to request: reset to 1 on refresh and after a create, and incremented after each
     * successful load.
     */
    private int pageIndex = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_emergency_feedback_list);
        initView();
        processLogic();
        initListener();
    }

    private void initView() {
        refreshLayout = (BGARefreshLayout) findViewById(R.id.refreshLayout);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        TextView tv = (TextView) findViewById(R.id.header_white_title);
        tv.setText(getResources().getString(R.string.emergency_feedback));
        ImageView ivBack = (ImageView) findViewById(R.id.back_img);
        ivBack.setVisibility(View.VISIBLE);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ImageView ivRight = (ImageView) findViewById(R.id.right_img);
        // The add button is visible only when showButton returns true for the create label.
        if (showButton(getResources().getString(R.string.emergency_feedback_create))) {
            ivRight.setVisibility(View.VISIBLE);
        } else {
            ivRight.setVisibility(View.GONE);
        }
        ivRight.setImageResource(R.mipmap.icon_hadd);

        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        ivRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(EmergencyFeedbackListActivity.this, EmergencyFeedbackCreateActivity.class);
                // 111 is the request code that onActivityResult checks before reloading.
                startActivityForResult(intent, 111);
            }
        });
    }

    protected void processLogic() {
        BGAMoocStyleRefreshViewHolder moocStyleRefreshViewHolder = new BGAMoocStyleRefreshViewHolder(this, true);
        moocStyleRefreshViewHolder.setUltimateColor(R.color.custom_imoocstyle);
        moocStyleRefreshViewHolder.setOriginalImage(R.mipmap.bga_refresh_moooc);
        moocStyleRefreshViewHolder.setLoadMoreBackgroundColorRes(R.color.custom_imoocstyle);
        moocStyleRefreshViewHolder.setSpringDistanceScale(0.2f);
        refreshLayout.setRefreshViewHolder(moocStyleRefreshViewHolder);
    }


    private void initListener() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new EmergencyFeedbackListAdapter(mData);
        recyclerView.setAdapter(mAdapter);
        refreshLayout.setDelegate(this);
        // The delegate is set first, so starting the refresh goes through
        // onBGARefreshLayoutBeginRefreshing and loads page 1.
        refreshLayout.beginRefreshing();
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // position indexes mData, which is in grouped order rather than load order.
                EmergencyFeedbackResponse.DataBean.ListBean bean = (EmergencyFeedbackResponse.DataBean.ListBean) adapter.getItem(position);
                Intent intent = new Intent(EmergencyFeedbackListActivity.this, EmergencyFeedbackDetailsActivity.class);
                intent.putExtra("bean", bean);
                startActivity(intent);
            }
        });
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        pageIndex = 1;
        getData();
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // Returning true keeps the load-more state; the network callback ends it on success or
        // failure.
        getData();
        return true;
    }

    @Override
    protected boolean isFillBar() {
        return true;
    }


    private void getData() {
        Map<String, Object> map = new HashMap<>();
        map.put("pageIndex", pageIndex);
        // A page size of 10 is also the threshold for the short-page check below.
        map.put("pageSize", 10);
        NetUtils.getYingJiFanKuiList(map, new NetUtils.GetYingJiFanKuiListCallBack() {
            @Override
            public void getYingJiFanKuiListSuccess(int index, List<EmergencyFeedbackResponse.DataBean.ListBean> data) {
                // Both states are ended whichever gesture started the request.
                refreshLayout.endRefreshing();
                refreshLayout.endLoadingMore();
                // When the callback reports page 1, older records are dropped so that a refresh
                // replaces the list instead of appending to it.
                if (index == 1) {
                    list.clear();
                }
                for (int i = 0; i < data.size(); i++) {
                    EmergencyFeedbackResponse.DataBean.ListBean listBean = data.get(i);
                    String substring = "";
                    try {
                        // A null or shorter createTime throws here, and the record keeps the empty
                        // key; after the descending sort in paixu that group comes last.
                        substring = listBean.getCreateTime().substring(0, 7);
                    } catch (Exception e) {

                    }
                    listBean.setCompare(substring);
                    list.add(listBean);
                }
                // A page with fewer than 10 records is taken as the end of the data.
                if (data.size() < 10) {
                    refreshLayout.endLoadingMore();
                }
                pageIndex++;
                paixu();
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void getYingJiFanKuiListFail(int index, String msg_fail) {
                refreshLayout.endRefreshing();
                refreshLayout.endLoadingMore();
                // On failure pageIndex is not advanced, so the next attempt requests the same
                // page.
                if (index == 1) {
                    list.clear();
                }
                ToastManage.s(EmergencyFeedbackListActivity.this, msg_fail);
            }
        });
    }

    /**
     * Groups list by its compare key in descending order, flattens the groups into mData, and
     * records where each group starts.
     */
    private void paixu() {
        mData.clear();
        datas.clear();
        keys.clear();
        List<String> l = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            String dating = list.get(i).getCompare();
            // Collects distinct keys in first-seen order.
            if (!l.contains(dating)) {
                l.add(dating);
            }
        }
        // Sorting and then reversing gives descending string order, for example keys "B", "A", "C"
        // become "C", "B", "A".
        Collections.sort(l);
        Collections.reverse(l);
        for (int i = 0; i < l.size(); i++) {
            List<EmergencyFeedbackResponse.DataBean.ListBean> listBeans = new ArrayList<>();
            // Inside a group, records keep the order in which they were loaded.
            for (int j = 0; j < list.size(); j++) {
                if (l.get(i).equals(list.get(j).getCompare())) {
                    listBeans.add(list.get(j));
                }
            }
            datas.put(l.get(i), listBeans);
        }
        for (int i = 0; i < datas.size(); i++) {
            // mData.size() before appending is the group's first position; groups of sizes 3 and 2
            // give keys {0: first key, 3: second key}.
            keys.put(mData.size(), l.get(i));
            for (int j = 0; j < datas.get(l.get(i)).size(); j++) {
                mData.add(datas.get(l.get(i)).get(j));
            }
        }
        // The previous decoration is removed so that headers from earlier builds do not draw on
        // top of each other.
        recyclerView.removeItemDecoration(floatingItemDecoration);
        floatingItemDecoration = new FloatingItemDecoration(UpoApplication.getInstance());
        // Converts 50 dp to pixels, for example 100 px at a density of 2.
        floatingItemDecoration.setmTitleHeight((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50, UpoApplication.getInstance().getResources().getDisplayMetrics()));
        floatingItemDecoration.setKeys(keys);
        recyclerView.addItemDecoration(floatingItemDecoration);
    }

    public class EmergencyFeedbackListAdapter extends BaseQuickAdapter<EmergencyFeedbackResponse.DataBean.ListBean, BaseViewHolder> {
        public EmergencyFeedbackListAdapter(@Nullable List<EmergencyFeedbackResponse.DataBean.ListBean> data) {
            super(R.layout.item_emergency_feedback_list, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, EmergencyFeedbackResponse.DataBean.ListBean item) {
            // ll_layout is registered as a child click target, so tapping it reaches
            // onItemChildClick in the activity.
            helper.setText(R.id.tv_name, "预警类型：" + getContent(item.getResponseInfo()))
                    .setText(R.id.et_emergency_response_type, getContent(item.getResponseType()))
                    .setText(R.id.tv_user, getContent(item.getCreateUser()))
                    .addOnClickListener(R.id.ll_layout);
        }

        private String getContent(String string) {
            // Null, empty and the literal text "null" all display as an empty string.
            if (TextUtils.isEmpty(string) || "null".equals(string)) {
                return "";
            }
            return string;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // -1 is Activity.RESULT_OK, so a cancelled create does not reload.
        if (resultCode == -1 && requestCode == 111) {
            pageIndex = 1;
            getData();
        }
    }
}
