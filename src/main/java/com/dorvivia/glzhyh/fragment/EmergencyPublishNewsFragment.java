/*
 * Shows a paged, pull-to-refresh list of emergency news items grouped under headers, with the
 * highest label first, and opens a details screen for the tapped item. A refresh resets pageIndex
 * to 1, and load-more requests the current pageIndex. Each successful page is appended to list,
 * then paixu regroups the whole of list into mData by the first seven characters of publishTime.
 * paixu also rebuilds a FloatingItemDecoration whose keys map the first adapter position of each
 * group to that group's label. Refreshing starts in setListener and again in every onResume.
 */
package com.dorvivia.glzhyh.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.bingoogolapple.refreshlayout.BGAMoocStyleRefreshViewHolder;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorvivia.glzhyh.R;
import com.dorvivia.glzhyh.UpoApplication;
import com.dorvivia.glzhyh.activity.EmergencyPublishNewsDetailsActivity;
import com.dorvivia.glzhyh.entity.resp.EmergencyPublishNewsResponse;
import com.dorvivia.glzhyh.utils.FloatingItemDecoration;
import com.dorvivia.glzhyh.utils.picture.NetUtils;
import com.luck.picture.lib.tools.ToastManage;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 应急信息
 */
public class EmergencyPublishNewsFragment extends Fragment implements BGARefreshLayout.BGARefreshLayoutDelegate {
    private View view;

    private BGARefreshLayout refreshLayout;
    private RecyclerView recyclerView;

    private FloatingItemDecoration floatingItemDecoration;

    private EmergencyPublishNewsAdapter mAdapter;
    /**
     * mData is the adapter's backing list and is rebuilt completely by paixu. The field list holds
     * the raw pages in the order they arrived.
     */
    private List<EmergencyPublishNewsResponse.DataBean.ListBean> mData = new ArrayList<>();

    /**
     * datas maps each label to its items. keys maps the adapter position of each group's first
     * item to the group's label, for the header decoration.
     */
    private Map<String, List<EmergencyPublishNewsResponse.DataBean.ListBean>> datas = new HashMap<>();
    private List<EmergencyPublishNewsResponse.DataBean.ListBean> list = new ArrayList<>();
    private Map<Integer, String> keys = new HashMap<>();

    /**
     * The next page to request. It is set to 1 on refresh and advanced only after a successful
     * page.
     */
    private int pageIndex = 1;


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = LayoutInflater.from(getContext()).inflate(R.layout.fragment_emergency_publish_news, null);
        initView();
        // processLogic uses refreshLayout, so it must run after initView has looked it up.
        processLogic();
        setListener();
        return view;
    }

    private void initView() {
        refreshLayout = (BGARefreshLayout) view.findViewById(R.id.refreshLayout);
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);

    }

    private void setListener() {
        refreshLayout.setDelegate(this);

        // The adapter wraps mData, so paixu's in-place rebuild followed by notifyDataSetChanged
        // updates the list. The adapter is attached before beginRefreshing so the first response
        // has an adapter to notify.
        mAdapter = new EmergencyPublishNewsAdapter(mData);

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(mAdapter);

        // Starting the refresh calls onBGARefreshLayoutBeginRefreshing, which loads page 1.
        refreshLayout.beginRefreshing();

        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                EmergencyPublishNewsResponse.DataBean.ListBean bean = (EmergencyPublishNewsResponse.DataBean.ListBean) adapter.getItem(position);
                Intent intent = new Intent(UpoApplication.getInstance(), EmergencyPublishNewsDetailsActivity.class);
                // Passing the bean as an extra only compiles if the bean type is Serializable or
                // Parcelable. The details screen reads it under the key "bean".
                intent.putExtra("bean", bean);
                startActivity(intent);
            }
        });
    }

    private void processLogic() {
        BGAMoocStyleRefreshViewHolder moocStyleRefreshViewHolder = new BGAMoocStyleRefreshViewHolder(UpoApplication.getInstance(), true);
        moocStyleRefreshViewHolder.setUltimateColor(R.color.custom_imoocstyle);
        moocStyleRefreshViewHolder.setOriginalImage(R.mipmap.bga_refresh_moooc);
        moocStyleRefreshViewHolder.setLoadMoreBackgroundColorRes(R.color.line_color);
        moocStyleRefreshViewHolder.setSpringDistanceScale(0.2f);
        refreshLayout.setRefreshViewHolder(moocStyleRefreshViewHolder);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (refreshLayout != null)
            refreshLayout.beginRefreshing();
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        // Resetting to 1 makes the next successful response report index 1, which clears the old
        // items so the refresh replaces them.
        pageIndex = 1;
        getData();
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        getData();
        // Returning true tells BGARefreshLayout that a load-more is now in progress. It is ended
        // in either callback.
        return true;
    }

    public void getData() {
        Map<String, Object> map = new HashMap<>();
        map.put("pageIndex", pageIndex);
        // The page size is 10, and the short-page check in the success callback relies on this
        // same value.
        map.put("pageSize", 10);
        NetUtils.getYingJiFanKuiXinWenList(map, new NetUtils.GetYingJiFanKuiXinWenListCallBack() {
            @Override
            public void getYingJiFanKuiXinWenListSuccess(int index, List<EmergencyPublishNewsResponse.DataBean.ListBean> data) {
                // Both refreshing and loading-more are ended, so whichever gesture started the
                // request stops its indicator.
                refreshLayout.endRefreshing();
                refreshLayout.endLoadingMore();
                // Earlier pages are dropped only for index 1, so later pages are appended after
                // the items already held.
                if (index == 1) {
                    list.clear();
                }
                for (int i = 0; i < data.size(); i++) {
                    EmergencyPublishNewsResponse.DataBean.ListBean listBean = data.get(i);
                    String substring = "";
                    try {
                        // The label is the first seven characters of publishTime. A null time, or
                        // one shorter than seven characters, throws here and leaves the label as
                        // "". That empty label sorts lowest and so becomes the last group.
                        substring = listBean.getPublishTime().substring(0, 7);
                    } catch (Exception e) {
                    }
                    listBean.setCompare(substring);
                    list.add(listBean);
                }
                // A page with fewer than 10 items is treated as the end of the data.
                if (data.size() < 10) {
                    refreshLayout.endLoadingMore();
                }
                // pageIndex advances only on success, so a failed load-more requests the same page
                // again.
                pageIndex++;
                paixu();
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void getYingJiFanKuiXinWenListFail(int index, String msg_fail) {
                refreshLayout.endRefreshing();
                refreshLayout.endLoadingMore();
                if (index == 1) {
                    list.clear();
                }
                ToastManage.s(UpoApplication.getInstance(), msg_fail);
            }
        });
    }

    /**
     * Regroups every held item by label. For example, with labels A < B and list [A1, B1, A2], l
     * becomes [B, A], mData becomes [B1, A1, A2] and keys becomes {0: B, 1: A}. Within a group the
     * items keep their arrival order.
     */
    private void paixu() {
        mData.clear();
        datas.clear();
        keys.clear();
        List<String> l = new ArrayList<String>();
        for (int i = 0; i < list.size(); i++) {
            String dating = list.get(i).getCompare();
            if (!l.contains(dating)) {
                l.add(dating);
            }
        }
        Collections.sort(l);
        // Sorting ascending and then reversing gives descending string order, so the highest label
        // comes first.
        Collections.reverse(l);
        for (int i = 0; i < l.size(); i++) {
            List<EmergencyPublishNewsResponse.DataBean.ListBean> listBeans = new ArrayList<>();
            for (int j = 0; j < list.size(); j++) {
                if (l.get(i).equals(list.get(j).getCompare())) {
                    listBeans.add(list.get(j));
                }
            }
            datas.put(l.get(i), listBeans);
        }

        // The labels in l are distinct, so datas.size() equals l.size() and index i walks l in its
        // sorted order.
        for (int i = 0; i < datas.size(); i++) {
            // mData.size() before this group's items are added is the adapter position of the
            // group's first item, which is where its header goes.
            keys.put(mData.size(), l.get(i));
            for (int j = 0; j < datas.get(l.get(i)).size(); j++) {
                mData.add(datas.get(l.get(i)).get(j));
            }
        }

        // The previous decoration is removed before the new one is added, otherwise every call
        // would stack another set of headers.
        recyclerView.removeItemDecoration(floatingItemDecoration);
        floatingItemDecoration = new FloatingItemDecoration(UpoApplication.getInstance());
        // Converts 50dp to pixels using the display density and truncates the result to an int.
        floatingItemDecoration.setmTitleHeight((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50, UpoApplication.getInstance().getResources().getDisplayMetrics()));
        floatingItemDecoration.setKeys(keys);
        recyclerView.addItemDecoration(floatingItemDecoration);
    }

    /**
     * Binds each row's title, creation time and creator. It registers ll_layout as a child-click
     * target so the fragment's item child click listener fires when it is tapped.
     */
    public class EmergencyPublishNewsAdapter extends BaseQuickAdapter<EmergencyPublishNewsResponse.DataBean.ListBean, BaseViewHolder> {

        public EmergencyPublishNewsAdapter(@Nullable List<EmergencyPublishNewsResponse.DataBean.ListBean> data) {
            super(R.layout.item_emergency_publish_news, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, EmergencyPublishNewsResponse.DataBean.ListBean item) {
            helper.setText(R.id.tv_name, "标题：" + getContent(item.getTitle()))
                    .setText(R.id.tv_time, getContent(item.getCreateTime()))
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
}
