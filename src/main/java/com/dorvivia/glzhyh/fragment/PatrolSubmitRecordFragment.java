/*
 * Shows patrol records fetched page by page, grouped under floating section headers keyed by the
 * first seven characters of each record's creation time. A pull-down refresh goes back to page 1,
 * and load-more asks for the next page. Each successful page is added to list, and paixu then
 * rebuilds mData, the adapter's backing list, with the groups in descending key order. paixu also
 * records where each group starts, for the header decoration. The page is reloaded on every
 * resume, and tapping an item child opens the details screen for that record.
 */
package com.dorvivia.glzhyh.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.bingoogolapple.refreshlayout.BGAMoocStyleRefreshViewHolder;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.dorvivia.glzhyh.R;
import com.dorvivia.glzhyh.UpoApplication;
import com.dorvivia.glzhyh.activity.PatrolRecordDetailsActivity;
import com.dorvivia.glzhyh.adapter.PatrolSubmitRecordListAdapter;
import com.dorvivia.glzhyh.entity.resp.PatrolBean;
import com.dorvivia.glzhyh.utils.FloatingItemDecoration;
import com.dorvivia.glzhyh.utils.picture.NetUtils;
import com.luck.picture.lib.tools.ToastManage;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 行为：提交过的记录Fragment
 */

public class PatrolSubmitRecordFragment extends Fragment implements BGARefreshLayout.BGARefreshLayoutDelegate {
    private View view;
    private BGARefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private PatrolSubmitRecordListAdapter mAdapter;
    /**
     * Handed to the adapter once; paixu refills it in place with clear and add, so pointing this
     * field at a new list would leave the adapter showing the old one.
     */
    private List<PatrolBean> mData = new ArrayList<>();
    private FloatingItemDecoration floatingItemDecoration;
    /**
     * Group key mapped to that group's records, rebuilt from scratch by each paixu call.
     */
    private Map<String, List<PatrolBean>> datas = new HashMap<>();
    /**
     * Every record fetched since the last page-1 response, in arrival order; the raw input that
     * paixu sorts into mData.
     */
    private List<PatrolBean> list = new ArrayList<>();
    /**
     * Position in mData of each group's first record, mapped to that group's key, so the
     * decoration knows above which rows to draw a header.
     */
    private Map<Integer, String> keys = new HashMap<>();
    /**
     * Next page to request; set back to 1 by a refresh and advanced only after a successful
     * response.
     */
    private int pageIndex = 1;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = LayoutInflater.from(getContext()).inflate(R.layout.fragment_patrol_submit_record, null);
        // initView must run first, because processLogic and initData both use the refreshLayout it
        // assigns.
        initView();
        processLogic();
        initData();
        return view;
    }

    private void initView() {
        refreshLayout = (BGARefreshLayout) view.findViewById(R.id.refreshLayout);
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
    }

    private void initData() {
        refreshLayout.setDelegate(this);

        mAdapter = new PatrolSubmitRecordListAdapter(mData);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(mAdapter);

        // Starting the refresh reaches onBGARefreshLayoutBeginRefreshing, which requests page 1.
        refreshLayout.beginRefreshing();

        mAdapter.setOnItemChildClickListener((adapter, view1, position) -> {
            //跳转到详情
            Intent intent = new Intent(UpoApplication.getInstance(), PatrolRecordDetailsActivity.class);
            PatrolBean bean = (PatrolBean) adapter.getItem(position);
            // The tapped record goes to the details screen under the extra key "bean", so
            // PatrolBean has to be Serializable or Parcelable for putExtra to take it.
            intent.putExtra("bean", bean);
            startActivity(intent);
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads page 1 each time the fragment resumes, for example after returning from the
        // details screen; the null check covers a resume before onCreateView has assigned the
        // layout.
        if (refreshLayout != null) {
            refreshLayout.beginRefreshing();
        }
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        // getListSuccess then clears list, because the response index is 1.
        pageIndex = 1;
        getData();
    }


    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // Requests pageIndex, which already points one past the last page loaded; returning true
        // tells the layout a load is under way until endLoadingMore is called.
        getData();
        return true;
    }

    private void getData() {
        NetUtils.getXunChaJiLuList(pageIndex, new NetUtils.GetXunChaJiLuListCallBack() {
            @Override
            public void getListSuccess(int index, List<PatrolBean> data) {
                refreshLayout.endRefreshing();
                refreshLayout.endLoadingMore();
                // Only a page-1 response discards earlier records, so later pages accumulate in
                // list.
                if (index == 1) {
                    list.clear();
                }
                for (int i = 0; i < data.size(); i++) {
                    PatrolBean patrolBean = data.get(i);
                    String substring = "";
                    try {
                        // A null creation time, or one shorter than seven characters, throws here,
                        // and that record keeps an empty key instead.
                        substring = patrolBean.getCreateTime().substring(0, 7);
                    } catch (Exception e) {
                    }
                    patrolBean.setCompare(substring);
                    list.add(patrolBean);
                }
                if (data.size() < 10) {
                    refreshLayout.endLoadingMore();
                }
                // Advanced only on success, so after a failure the next load-more asks for the
                // same page again.
                pageIndex++;
                paixu();
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void getListFail(int pageIndex, String msg) {
                refreshLayout.endRefreshing();
                refreshLayout.endLoadingMore();
                if (pageIndex == 1) {
                    list.clear();
                }
                ToastManage.s(UpoApplication.getInstance(), msg);
            }
        });
    }

    /**
     * Collects the distinct keys, sorts them in descending string order, gathers each key's
     * records in list order, and then flattens the groups into mData while noting each group's
     * start. Example: records keyed B, A, B, where B sorts above A, give mData = [B1, B2, A1] and
     * keys = {0: B, 2: A}.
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
        Collections.sort(l);
        Collections.reverse(l);
        for (int j = 0; j < l.size(); j++) {
            List<PatrolBean> listBeans = new ArrayList<>();
            for (int i = 0; i < list.size(); i++) {
                if (l.get(j).equals(list.get(i).getCompare())) {
                    listBeans.add(list.get(i));
                }
            }
            datas.put(l.get(j), listBeans);
        }

        // datas holds exactly one entry per distinct key, so its size equals l.size(), and
        // l.get(k) walks the keys in sorted order; the HashMap's own iteration order is never
        // used.
        for (int k = 0; k < datas.size(); k++) {
            keys.put(mData.size(), l.get(k));
            for (int p = 0; p < datas.get(l.get(k)).size(); p++) {
                mData.add(datas.get(l.get(k)).get(p));
            }
        }

        // The decoration is replaced rather than updated so that it takes the new keys, and
        // removing the old one first keeps a single set of headers. The header height is 50dp
        // converted to pixels for the screen density.
        recyclerView.removeItemDecoration(floatingItemDecoration);
        floatingItemDecoration = new FloatingItemDecoration(UpoApplication.getInstance());
        floatingItemDecoration.setmTitleHeight((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50, UpoApplication.getInstance().getResources().getDisplayMetrics()));
        floatingItemDecoration.setKeys(keys);
        recyclerView.addItemDecoration(floatingItemDecoration);
    }

    /**
     * Sets up the pull-down header and the load-more footer; it needs refreshLayout already found
     * by initView.
     */
    private void processLogic() {
        BGAMoocStyleRefreshViewHolder moocStyleRefreshViewHolder = new BGAMoocStyleRefreshViewHolder(UpoApplication.getInstance(), true);
        moocStyleRefreshViewHolder.setUltimateColor(R.color.custom_imoocstyle);
        moocStyleRefreshViewHolder.setOriginalImage(R.mipmap.bga_refresh_moooc);
        moocStyleRefreshViewHolder.setLoadMoreBackgroundColorRes(R.color.custom_imoocstyle);
        moocStyleRefreshViewHolder.setSpringDistanceScale(0.2f);
        refreshLayout.setRefreshViewHolder(moocStyleRefreshViewHolder);
    }

}
