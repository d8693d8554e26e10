/*
 * Lists acceptance-check applications, fetched ten per page through NetUtils.getYanShouShenQing
 * and shown grouped under floating month-style headers. A pull-down refresh or an OK result from
 * the create or detail screen resets pageIndex to 1 and reloads, and a pull-up appends the next
 * page. Each success appends to the raw list, and paixu then rebuilds the adapter's backing list
 * and the header positions from it. The "type" intent extra sets the title, adds an audit-status
 * filter for notifications, and is forwarded to the adapter and the detail screen.
 */
package com.dorvivia.glzhyh.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.bingoogolapple.refreshlayout.BGAMoocStyleRefreshViewHolder;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.dorvivia.glzhyh.R;
import com.dorvivia.glzhyh.UpoApplication;
import com.dorvivia.glzhyh.adapter.AcceptanceCheckApplyListAdapter;
import com.dorvivia.glzhyh.entity.resp.AcceptanceCheckApplyListBean;
import com.dorvivia.glzhyh.utils.Constant;
import com.dorvivia.glzhyh.utils.FloatingItemDecoration;
import com.dorvivia.glzhyh.utils.picture.NetUtils;
import com.luck.picture.lib.tools.ToastManage;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AcceptanceCheckApplyListActivity extends BaseActivity implements BGARefreshLayout.BGARefreshLayoutDelegate {

    /**
     * Adapter built once in initListener over mData, so paixu must refill mData in place rather
     * than replace it.
     */
    private AcceptanceCheckApplyListAdapter mAdapter;
    private RecyclerView recyclerView;
    private BGARefreshLayout refreshLayout;
    /**
     * Rows in display order, newest group first; this is the list the adapter reads.
     */
    private List<AcceptanceCheckApplyListBean.DataBean.ListBean> mData = new ArrayList<>();
    /**
     * Group key (first seven characters of createTime) to its items, rebuilt by each paixu call.
     */
    private Map<String, List<AcceptanceCheckApplyListBean.DataBean.ListBean>> datas = new HashMap<>();
    /**
     * Every item fetched since the last first-page load, in arrival order, before grouping.
     */
    private List<AcceptanceCheckApplyListBean.DataBean.ListBean> list = new ArrayList<>();
    /**
     * Adapter position of each group's first row mapped to that group's key, for the header
     * decoration.
     */
    private Map<Integer, String> keys = new HashMap<>();
    private FloatingItemDecoration floatingItemDecoration;
    private String type;
    /**
     * Next page to request; reset to 1 on refresh and advanced only after a successful load.
     */
    private int pageIndex = 1;

    @Override
    protected boolean isFillBar() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_acceptance_check_apply_list);
        initView();
        processLogic();
        initListener();
    }

    private void initView() {
        refreshLayout = findViewById(R.id.refreshLayout);
        recyclerView = findViewById(R.id.recyclerView);
        TextView tv = (TextView) findViewById(R.id.header_white_title);
        ImageView ivBack = (ImageView) findViewById(R.id.back_img);
        ivBack.setVisibility(View.VISIBLE);
        ivBack.setOnClickListener(v -> finish());
        ImageView right_img = (ImageView) findViewById(R.id.right_img);
        right_img.setImageResource(R.mipmap.icon_aadd);
        // type selects the title and the add-button default; it may be null when the extra is
        // absent.
        type = getIntent().getStringExtra("type");
        if (Constant.acceptance_check_notify.equals(type)) {//验收通知
            tv.setText(getText(R.string.acceptancenotice));
            right_img.setVisibility(View.GONE);
        } else if (Constant.acceptance_check_apply_record.equals(type)) {//验收申请
            tv.setText(getText(R.string.acceptance_accept_list));
            right_img.setVisibility(View.VISIBLE);
        }
        // The privilege check runs after the type branch, so it alone decides whether the add
        // button shows.
        if (showButton("验收申请新增")) {
            right_img.setVisibility(View.VISIBLE);
        } else {
            right_img.setVisibility(View.GONE);
        }
        right_img.setOnClickListener((v) -> {
            // Request code 101 is shared with the detail screen, so an OK result from either one
            // reloads the list.
            startActivityForResult(new Intent(this, AcceptanceCheckApplyCreateActivity.class), 101);
        });
    }

    protected void processLogic() {
        // 设置下拉刷新和上啦加载更多的风格     参数1：应用程序上下文，参数2：是否具有上拉加载更多功能
        BGAMoocStyleRefreshViewHolder moocStyleRefreshViewHolder = new BGAMoocStyleRefreshViewHolder(this, true);
        moocStyleRefreshViewHolder.setUltimateColor(R.color.custom_imoocstyle);
        // 设置下拉刷新的原始图片
        moocStyleRefreshViewHolder.setOriginalImage(R.mipmap.bga_refresh_moooc);
        // 可选，设置加载更多背景色资源 id
        moocStyleRefreshViewHolder.setLoadMoreBackgroundColorRes(R.color.custom_imoocstyle);
        // 可选，设置回弹显示距离比例
        moocStyleRefreshViewHolder.setSpringDistanceScale(0.2f);
        refreshLayout.setRefreshViewHolder(moocStyleRefreshViewHolder);
    }

    private void initListener() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new AcceptanceCheckApplyListAdapter(mData, type);
        recyclerView.setAdapter(mAdapter);
        // 设置下拉刷新和上拉加载更多的回调
        refreshLayout.setDelegate(this);
        // The delegate is set first so this programmatic refresh reaches
        // onBGARefreshLayoutBeginRefreshing and loads page 1.
        refreshLayout.beginRefreshing();
        mAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            Intent intent = new Intent(AcceptanceCheckApplyListActivity.this, AcceptanceCheckApplyDetailActivity.class);
            // The bean is taken from the adapter at the clicked position, which follows mData's
            // grouped order, not the raw list order.
            intent.putExtra("bean", (AcceptanceCheckApplyListBean.DataBean.ListBean) adapter.getItem(position));
            intent.putExtra("type", type);
            startActivityForResult(intent, 101);
        });
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        pageIndex = 1;
        getData();
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // 加载更多
        getData();
        return true;
    }

    private void getData() {
        Map<String, Object> map = new HashMap<>();
        map.put("pageIndex", pageIndex);
        map.put("pageSize", 10);
        // Notification mode adds auditStatus 2 to the query; the other modes send only the paging
        // fields.
        if (!TextUtils.isEmpty(type) && Constant.acceptance_check_notify.equals(type)) {
            map.put("auditStatus", 2);
        }
        NetUtils.getYanShouShenQing(pageIndex, map, new NetUtils.GetYanShouShenQingCallBack() {
            @Override
            public void getListSuccess(int pageIndex, List<AcceptanceCheckApplyListBean.DataBean.ListBean> listBeans) {
                refreshLayout.endRefreshing();
                refreshLayout.endLoadingMore();
                // The callback's pageIndex is the page that was requested, so a first-page reply
                // discards everything accumulated earlier.
                if (pageIndex == 1) {
                    list.clear();
                }
                for (int i = 0; i < listBeans.size(); i++) {
                    AcceptanceCheckApplyListBean.DataBean.ListBean bean = listBeans.get(i);
                    String date = "";
                    try {
                        // A null or shorter-than-seven-character createTime leaves the key as "",
                        // which groups those items together and sorts them last.
                        date = bean.getCreateTime().substring(0, 7);
                    } catch (Exception e) {
                    }
                    bean.setCompare(date);
                    list.add(bean);
                }
                if (listBeans.size() < 10) {
                    refreshLayout.endLoadingMore();
                }
                // Advanced only here, so a failed page is requested again on the next load-more.
                AcceptanceCheckApplyListActivity.this.pageIndex++;
                paixu();
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void getListFail(int pageIndex, String failMessage) {
                refreshLayout.endRefreshing();
                refreshLayout.endLoadingMore();
                // A failed later page keeps what is already shown; only a failed first page
                // empties the list.
                if (pageIndex == 1) {
                    list.clear();
                    paixu();
                    mAdapter.notifyDataSetChanged();
                }
                ToastManage.s(AcceptanceCheckApplyListActivity.this, failMessage);
            }
        });

    }

    /**
     * Builds the grouped view from list in three passes: it collects distinct keys, sorts them
     * descending, buckets the items per key, then flattens the buckets into mData and records each
     * bucket's start. For example, three items under key B and two under key A, with B greater
     * than A, give mData as B,B,B,A,A and keys {0:B, 3:A}.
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
        // Ascending sort then reverse gives descending string order, so the greatest key comes
        // first.
        Collections.sort(l);
        Collections.reverse(l);
        for (int i = 0; i < l.size(); i++) {
            List<AcceptanceCheckApplyListBean.DataBean.ListBean> list2 = new ArrayList<>();
            for (int j = 0; j < list.size(); j++) {
                if (l.get(i).equals(list.get(j).getCompare())) {
                    list2.add(list.get(j));
                }
            }
            datas.put(l.get(i), list2);
        }
        // datas has one entry per distinct key, so this walks l in its sorted order; the HashMap's
        // own iteration order is never used.
        for (int i = 0; i < datas.size(); i++) {
            keys.put(mData.size(), l.get(i));
            for (int j = 0; j < datas.get(l.get(i)).size(); j++) {
                mData.add(datas.get(l.get(i)).get(j));
            }
        }
        // The previous decoration is removed before a new one is added, so headers are not drawn
        // twice after each reload.
        recyclerView.removeItemDecoration(floatingItemDecoration);
        floatingItemDecoration = new FloatingItemDecoration(UpoApplication.getInstance());
        // Header height is 50dp converted to pixels for the current screen density.
        floatingItemDecoration.setmTitleHeight((int) TypedValue
                .applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50, UpoApplication.getInstance().getResources().getDisplayMetrics()));
        floatingItemDecoration.setKeys(keys);
        recyclerView.addItemDecoration(floatingItemDecoration);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any non-OK result, such as the user backing out, leaves the list untouched.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 101:
                    pageIndex = 1;
                    getData();
                    break;
            }
        }
    }
}
