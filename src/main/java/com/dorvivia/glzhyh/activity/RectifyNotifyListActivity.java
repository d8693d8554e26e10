/*
 * Lists rectification notices page by page and groups them under sticky month headers. onResume
 * starts a refresh, which resets pageIndex to 1 and calls getData, while load-more calls getData
 * with the current page. Each successful page is added to list, which is cleared first for page 1.
 * sortItems then rebuilds mData, the adapter's own list, newest month first, and replaces the
 * FloatingItemDecoration with one keyed by the first position of each group. Tapping an item opens
 * RectifyNotifyDetailsActivity in review mode, and the header's add icon opens
 * RectifyNotifyCreateActivity.
 */
package com.dorvivia.glzhyh.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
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
import com.dorvivia.glzhyh.entity.resp.RectifyNotifyResponse;
import com.dorvivia.glzhyh.utils.FloatingItemDecoration;
import com.dorvivia.glzhyh.utils.picture.NetUtils;
import com.luck.picture.lib.tools.ToastManage;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 整改通知单
 */
public class RectifyNotifyListActivity extends BaseActivity implements BGARefreshLayout.BGARefreshLayoutDelegate {

    private RecyclerView recyclerView;
    private BGARefreshLayout refreshLayout;
    private RectifyNotifyListAdapter mAdapter;
    /**
     * This is the same list instance handed to the adapter, so sortItems refills it in place and
     * notifyDataSetChanged shows the result.
     */
    private List<RectifyNotifyResponse.ZGTZBean> mData = new ArrayList<>();
    /**
     * Month label to its notices, rebuilt on every sort.
     */
    private Map<String, List<RectifyNotifyResponse.ZGTZBean>> datas = new HashMap<>();
    /**
     * Every notice loaded since the last page-1 load, in arrival order. It is the only input to
     * sortItems.
     */
    private List<RectifyNotifyResponse.ZGTZBean> list = new ArrayList<>();
    /**
     * Adapter position of each group's first item, mapped to the month label drawn as its sticky
     * header.
     */
    private Map<Integer, String> keys = new HashMap<>();
    /**
     * Next page to request. A refresh sets it to 1, and each successful page adds 1.
     */
    private int pageIndex = 1;
    private FloatingItemDecoration floatingItemDecoration;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rectify_notify_list);
        initView();
        processLogic();
        initListener();

    }


    private void initView() {
        refreshLayout = (BGARefreshLayout) findViewById(R.id.refreshLayout);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);

        TextView tv = (TextView) findViewById(R.id.header_white_title);
        tv.setText(getResources().getString(R.string.rectify_notify_create));
        ImageView ivBack = (ImageView) findViewById(R.id.back_img);
        ivBack.setVisibility(View.VISIBLE);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ImageView right_img = (ImageView) findViewById(R.id.right_img);
        right_img.setVisibility(View.VISIBLE);
        right_img.setImageResource(R.mipmap.icon_aadd);
        right_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(RectifyNotifyListActivity.this, RectifyNotifyCreateActivity.class));
            }
        });


    }

    @Override
    protected boolean isFillBar() {
        return true;
    }

    protected void processLogic() {
        // 设置下拉刷新和上拉加载更多的风格     参数1：应用程序上下文，参数2：是否具有上拉加载更多功能
        BGAMoocStyleRefreshViewHolder moocStyleRefreshViewHolder = new BGAMoocStyleRefreshViewHolder(this, true);
        moocStyleRefreshViewHolder.setUltimateColor(R.color.custom_imoocstyle);
        moocStyleRefreshViewHolder.setOriginalImage(R.mipmap.bga_refresh_moooc);
        moocStyleRefreshViewHolder.setLoadMoreBackgroundColorRes(R.color.custom_imoocstyle);
        moocStyleRefreshViewHolder.setSpringDistanceScale(0.2f);
        refreshLayout.setRefreshViewHolder(moocStyleRefreshViewHolder);
    }


    private void initListener() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new RectifyNotifyListAdapter(mData);
        recyclerView.setAdapter(mAdapter);
        refreshLayout.setDelegate(this);
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // position indexes the adapter data, which is mData, so it refers to the sorted,
                // grouped order and not to list.
                RectifyNotifyResponse.ZGTZBean data = mAdapter.getData().get(position);
                Intent intent = new Intent(RectifyNotifyListActivity.this, RectifyNotifyDetailsActivity.class);
                intent.putExtra("bean",data);
                //审核
                intent.putExtra("type","333333");
                startActivity(intent);
            }
        });
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Refreshing on every resume reloads from page 1, so changes made in the details or create
        // screen appear on return. The refresh reaches getData through the delegate callback.
        refreshLayout.beginRefreshing();
    }


    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {

        pageIndex = 1;
        getData();

    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // Returning true keeps the load-more indicator showing until getData ends it.
        getData();
        return true;
    }

    public class RectifyNotifyListAdapter extends BaseQuickAdapter<RectifyNotifyResponse.ZGTZBean, BaseViewHolder> {

        public RectifyNotifyListAdapter(@Nullable List<RectifyNotifyResponse.ZGTZBean> data) {
            super(R.layout.item_rectify_notify_list, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, RectifyNotifyResponse.ZGTZBean item) {
            // The status reads "待审核" for audit status "2" and "审核中" otherwise. Registering rl_info
            // here is what lets the item child click listener fire.
            helper.setText(R.id.iconName, "单号：" +item.getRecNoticeNumber())
                    .setText(R.id.tv_type, "检查时间：" + item.getCreateTime())
                    .setText(R.id.tv_type2, "发  布  者：" + item.getCreateUser())
                    .setImageResource(R.id.tv_item_normal_detail, R.drawable.icon_wsh)
                    .setText(R.id.tv_status, getContent(item.getAuditStatus()).equals("2") ? "待审核" : "审核中")
            .addOnClickListener(R.id.rl_info);
        }
    }

    private void getData() {
        NetUtils.getZhengGaiTongZhiDanList(pageIndex, new NetUtils.GetZhengGaiTongZhiDanListCallBack() {
            @Override
            public void getListSuccess(int index, List<RectifyNotifyResponse.ZGTZBean> data) {
                // Both indicators are ended here, whichever action started the request.
                refreshLayout.endRefreshing();
                refreshLayout.endLoadingMore();
                // index is the page that was requested, so page 1 replaces the accumulated notices
                // instead of adding to them.
                if (index == 1) {
                    list.clear();
                }
                for (int i = 0; i < data.size(); i++) {
                    RectifyNotifyResponse.ZGTZBean yhxcBean = data.get(i);
                    String substring = "";
                    try {
                        // The first seven characters of createTime give a yyyy-MM month key. A
                        // null or shorter time leaves "", which ends up after every month once
                        // sorted and reversed.
                        substring = yhxcBean.getCreateTime().substring(0, 7);
                    } catch (Exception e) {

                    }
                    yhxcBean.setCompare(substring);
                    list.add(yhxcBean);
                }
                // A page of fewer than ten items, for example 7, makes one more endLoadingMore
                // call. pageIndex still advances below.
                if (data.size() < 10) {
                    refreshLayout.endLoadingMore();
                }
                // The page number advances only on success, so a failed load-more asks for the
                // same page again.
                pageIndex++;
                sortItems();
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void getListFail(int index, String message) {
                refreshLayout.endRefreshing();
                refreshLayout.endLoadingMore();
                if (index == 1) {
                    list.clear();
                }
                mAdapter.notifyDataSetChanged();
                ToastManage.s(RectifyNotifyListActivity.this, message);
            }
        });

    }

    // 按月份（yyyy-MM）倒序分组，并记录每组起始位置作为吸顶标题
    private void sortItems() {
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
        // Sorting ascending and then reversing puts zero-padded yyyy-MM labels newest first.
        Collections.sort(l);
        Collections.reverse(l);
        for (int i = 0; i < l.size(); i++) {
            List<RectifyNotifyResponse.ZGTZBean> listBeans = new ArrayList<>();
            for (int j = 0; j < list.size(); j++) {
                if (l.get(i).equals(list.get(j).getCompare())) {
                    listBeans.add(list.get(j));
                }
            }
            datas.put(l.get(i), listBeans);
        }
        // Groups are laid out in the order of l. For example, three notices in the later month and
        // two in the earlier give mData positions 0-2 for the later month and 3-4 for the earlier,
        // with keys {0: later, 3: earlier}.
        for (int i = 0; i < datas.size(); i++) {
            keys.put(mData.size(), l.get(i));
            for (int j = 0; j < datas.get(l.get(i)).size(); j++) {
                mData.add(datas.get(l.get(i)).get(j));
            }
        }
        //先移除原本的吸顶
        recyclerView.removeItemDecoration(floatingItemDecoration);
        // The header height is 50dp converted to pixels for the current display, and keys set here
        // places each header.
        floatingItemDecoration = new FloatingItemDecoration(UpoApplication.getInstance());
        floatingItemDecoration.setmTitleHeight((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50,
                getResources().getDisplayMetrics()));
        floatingItemDecoration.setKeys(keys);
        recyclerView.addItemDecoration(floatingItemDecoration);

    }



}
