/*
 * Shows warning-message rows fetched with mEngine.code in a pull-to-refresh ListView, and opens a
 * detail screen for a tapped row. Twenty null placeholders fill the list first. The page-1 answer
 * on first show or on refresh replaces them and sets pageCount, and each load-more appends the
 * next page. mMorePageNumber is shared by the callbacks: a refresh resets it to 1, load-more
 * raises it before comparing with pageCount, and every failed load-more lowers it by one. Requests
 * carry the SharedUtil token, the page number and pageSize.
 */
package com.dorvivia.glzhyh.fragment;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;

import cn.bingoogolapple.baseadapter.BGAOnItemChildClickListener;
import cn.bingoogolapple.baseadapter.BGAOnItemChildLongClickListener;
import cn.bingoogolapple.refreshlayout.BGAMoocStyleRefreshViewHolder;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.dorvivia.glzhyh.R;
import com.dorvivia.glzhyh.adapter.YJAdapterViewAdapter;
import com.dorvivia.glzhyh.entity.resp.YJMessage;
import com.dorvivia.glzhyh.entity.resp.YJRows;
import com.dorvivia.glzhyh.utils.DataUtils;
import com.dorvivia.glzhyh.utils.IntentUtil;
import com.dorvivia.glzhyh.utils.SharedUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 预警消息
 */
public class YJInnerListViewFragment extends BaseRefeshFragment implements BGARefreshLayout.BGARefreshLayoutDelegate,
        AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener, BGAOnItemChildClickListener, BGAOnItemChildLongClickListener {
    private static final String TAG = YJInnerListViewFragment.class.getSimpleName();
    private BGARefreshLayout mRefreshLayout;
    private ListView mDataLv;
    private YJAdapterViewAdapter mAdapter;
    /**
     * Page last requested or loaded. A refresh sets it to 1, and load-more raises it before each
     * request.
     */
    private int mMorePageNumber = 1;

    /**
     * Most recent non-null response body, assigned only after the null check.
     */
    YJMessage YJResponse;
    /**
     * Sent as _pageSize with every request.
     */
    private String pageSize = "10";
    /**
     * Page count from the first page (the first show or a refresh); load-more stops past it.
     */
    int pageCount = 0;

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Fetches the views that setListener and processLogic use, so this runs before both.
        setContentView(R.layout.fragment_listview_refresh);
        mRefreshLayout = getViewById(R.id.rl_listview_refresh);
        mDataLv = getViewById(R.id.lv_listview_data);
    }

    @Override
    protected void setListener() {
        mRefreshLayout.setDelegate(this);
        // Hides the footer view; load-more shows showLoadingDialog instead.
        mRefreshLayout.setIsShowLoadingMoreView(false);

        mDataLv.setOnItemClickListener(this);
        mDataLv.setOnItemLongClickListener(this);

        mDataLv.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });

        // 创建适配器
        mAdapter = new YJAdapterViewAdapter(mApp);
        // 设置Item子控件点击事件监听器
        mAdapter.setOnItemChildClickListener(this);
        // 设置Item子控件长按事件监听器
        mAdapter.setOnItemChildLongClickListener(this);
    }

    /**
     * Styles the refresh header and attaches mAdapter, which setListener creates, so setListener
     * must already have run.
     */
    @Override
    protected void processLogic(Bundle savedInstanceState) {
        // 设置刷新样式
        BGAMoocStyleRefreshViewHolder moocStyleRefreshViewHolder = new BGAMoocStyleRefreshViewHolder(mApp, true);
        moocStyleRefreshViewHolder.setUltimateColor(R.color.custom_imoocstyle);
        moocStyleRefreshViewHolder.setOriginalImage(R.mipmap.bga_refresh_moooc);
        moocStyleRefreshViewHolder.setLoadMoreBackgroundColorRes(R.color.custom_imoocstyle);
        moocStyleRefreshViewHolder.setSpringDistanceScale(0.2f);
        mRefreshLayout.setRefreshViewHolder(moocStyleRefreshViewHolder);

        // 设置数据
        mDataLv.setAdapter(mAdapter);
    }

    /**
     * Requests page 1 a single time after placing the placeholders.
     */
    @Override
    protected void onLazyLoadOnce() {
        // 先用20个空占位项填充列表
        List<YJRows> list = new ArrayList<>();
        for (int i = 0; i < 20; i++) {
            YJRows rows = null;
            list.add(rows);
        }
        // mAdapter must be able to bind null entries for these placeholders, and onItemClick skips
        // them.
        mAdapter.setData(list);

        Map<String, String> map = new HashMap();
        map.put("tokenid", SharedUtil.takeToken());
        map.put("_pageNo", "1");
        map.put("_pageSize", pageSize);
        // onFailure is empty, so after a network error the placeholders remain and pageCount stays
        // 0 until a refresh succeeds.
        mEngine.code(map).enqueue(new Callback<YJMessage>() {
            @Override
            public void onResponse(final Call<YJMessage> call, Response<YJMessage> response) {
                final YJMessage yjMessage = response.body();
                if (yjMessage != null) {
                    // The first page replaces the placeholders and gives the page count, as a
                    // refresh does.
                    YJResponse = yjMessage;
                    // Rows replace the placeholders only when getResult returns true.
                    if (getResult(yjMessage.getResult(), yjMessage.getMessage())) {
                        mAdapter.setData(yjMessage.getRows());
                        try {
                            pageCount = Integer.parseInt(yjMessage.getPagecout());
                        } catch (Exception e) {
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<YJMessage> call, Throwable t) {
            }
        });
    }

    /**
     * Pull-down refresh asks for page 1. It ends the header on any answer and resets
     * mMorePageNumber, so the next load-more asks for page 2.
     */
    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        Map<String, String> map = new HashMap();
        map.put("tokenid", SharedUtil.takeToken());
        map.put("_pageNo", "1");
        map.put("_pageSize", pageSize);
        mEngine.code(map).enqueue(new Callback<YJMessage>() {
            @Override
            public void onResponse(final Call<YJMessage> call, Response<YJMessage> response) {
                // Runs before the checks, so the header closes even for a null or rejected answer.
                mRefreshLayout.endRefreshing();
                mMorePageNumber = 1;
                if (response != null) {
                    final YJMessage yjMessage = response.body();
                    if (yjMessage != null) {
                        YJResponse = yjMessage;
                        if (getResult(yjMessage.getResult(), yjMessage.getMessage())) {
                            mAdapter.setData(yjMessage.getRows());
                            try {
                                // pageCount is set from the first page, as in
                                // XSTXListViewFragment; left at 0, load-more always stopped.
                                pageCount = Integer.parseInt(yjMessage.getPagecout());
                            } catch (Exception e) {
                            }
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<YJMessage> call, Throwable t) {
                mRefreshLayout.endRefreshing();
            }
        });
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        mMorePageNumber++;
        boolean flag = true;
        // The check runs after the increment: with pageCount 3, pages 2 and 3 are loaded, and the
        // next attempt (4 > 3) stops.
        if (mMorePageNumber > pageCount) {
            mRefreshLayout.endRefreshing();
            showToast("没有最新数据了");
            flag = false;
        } else {

            // The dialog is dismissed in both callbacks, so it closes whether the request succeeds
            // or fails.
            showLoadingDialog();
            Map<String, String> map = new HashMap();
            map.put("tokenid", SharedUtil.takeToken());
            map.put("_pageNo", mMorePageNumber + "");
            map.put("_pageSize", pageSize);
            mEngine.code(map).enqueue(new Callback<YJMessage>() {
                @Override
                public void onResponse(final Call<YJMessage> call, Response<YJMessage> response) {
                    mRefreshLayout.endLoadingMore();
                    dismissLoadingDialog();
                    final YJMessage yjMessage = response.body();
                    if (yjMessage != null) {

                        YJResponse = yjMessage;
                        if (getResult(yjMessage.getResult(), yjMessage.getMessage())) {
                            // addMoreData appends the page after the rows already shown.
                            mAdapter.addMoreData(yjMessage.getRows());
                        } else {
                            // A rejected or empty answer undoes the increment, so the next
                            // load-more asks for the same page again. The decrement does not look
                            // at whether a refresh reset the counter in between.
                            mMorePageNumber--;
                        }
                    } else {
                        mMorePageNumber--;
                    }
                }

                @Override
                public void onFailure(Call<YJMessage> call, Throwable t) {
                    mRefreshLayout.endLoadingMore();
                    dismissLoadingDialog();
                    // A network failure undoes the increment the same way.
                    mMorePageNumber--;
                }
            });
        }
        return flag;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The clicked row's fields, under the labels its row shows; a placeholder row has none.
        YJRows row = mAdapter.getItem(position);
        if (row == null) {
            return;
        }
        List<Map<String, String>> list = new ArrayList<>();
        // Labels and fields are the warning type, tollgate name and warning time, shown under the
        // title passed to toCommonActivity.
        list.add(DataUtils.putData("预警类型：", row.getBkyj_typename()));
        list.add(DataUtils.putData("卡口名称：", row.getTollgate_name()));
        list.add(DataUtils.putData("预警时间：", row.getCreatetime()));
        IntentUtil.toCommonActivity("预警消息", list);
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // Returning false leaves the long press unconsumed.
        return false;
    }

    @Override
    public void onItemChildClick(ViewGroup parent, View childView, int position) {
    }

    @Override
    public boolean onItemChildLongClick(ViewGroup parent, View childView, int position) {
        return false;
    }
}
