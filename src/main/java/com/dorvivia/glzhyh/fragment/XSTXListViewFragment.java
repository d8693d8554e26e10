/*
 * Shows a paged list of rows fetched with mEngine.newuser in a pull-to-refresh ListView, and opens
 * a detail screen for a tapped row. The list starts with twenty null placeholders. Page 1,
 * requested on first show or on pull-down refresh, replaces the contents and sets pageCount, and
 * each load-more request appends the next page. The callbacks share mMorePageNumber, pageCount and
 * YJResponse: a refresh resets the counter to 1, load-more raises it before checking pageCount,
 * and a failed load-more steps it back. Every request sends the token from SharedUtil with the
 * page number and pageSize.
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
import com.dorvivia.glzhyh.adapter.XSAdapterViewAdapter;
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

public class XSTXListViewFragment extends BaseRefeshFragment implements BGARefreshLayout.BGARefreshLayoutDelegate,
        AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener, BGAOnItemChildClickListener, BGAOnItemChildLongClickListener {
    private static final String TAG = YJInnerListViewFragment.class.getSimpleName();
    private BGARefreshLayout mRefreshLayout;
    private ListView mDataLv;
    private XSAdapterViewAdapter mAdapter;
    /**
     * Number of the page last requested or loaded. It starts at 1 because the first answer is page
     * 1, and load-more raises it before each request.
     */
    private int mMorePageNumber = 1;

    /**
     * Most recent response body. The refresh callback assigns it and then reads the page count
     * back through this field.
     */
    YJMessage YJResponse;
    /**
     * Sent as _pageSize in every request. It is kept as a string because the request map holds
     * strings.
     */
    private String pageSize = "10";
    /**
     * Total page count reported with page 1. Load-more compares mMorePageNumber against it.
     */
    int pageCount = 0;

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Fetches the two views that setListener and processLogic use, so this has to run before
        // both.
        setContentView(R.layout.fragment_listview_refresh);
        mRefreshLayout = getViewById(R.id.rl_listview_refresh);
        mDataLv = getViewById(R.id.lv_listview_data);
    }

    @Override
    protected void setListener() {
        mRefreshLayout.setDelegate(this);
        // Hides the footer loading view; load-more progress is shown with showLoadingDialog
        // instead.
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
        mAdapter = new XSAdapterViewAdapter(mApp);
        // 设置Item子控件点击事件监听器
        mAdapter.setOnItemChildClickListener(this);
        // 设置Item子控件长按事件监听器
        mAdapter.setOnItemChildLongClickListener(this);
    }

    /**
     * Sets the pull-down header style and attaches mAdapter to the ListView. mAdapter is built in
     * setListener, so that must already have run.
     */
    @Override
    protected void processLogic(Bundle savedInstanceState) {
        // 设置刷新样式
        BGAMoocStyleRefreshViewHolder moocStyleRefreshViewHolder = new BGAMoocStyleRefreshViewHolder(mApp, true);
        moocStyleRefreshViewHolder.setUltimateColor(R.color.custom_imoocstyle);
        moocStyleRefreshViewHolder.setOriginalImage(R.mipmap.bga_refresh_moooc);
        moocStyleRefreshViewHolder.setLoadMoreBackgroundColorRes(R.color.line_color);
        moocStyleRefreshViewHolder.setSpringDistanceScale(0.2f);
        mRefreshLayout.setRefreshViewHolder(moocStyleRefreshViewHolder);

        // 设置数据
        mDataLv.setAdapter(mAdapter);
    }

    /**
     * Loads page 1 once. onFailure is empty, so after a network error the twenty placeholders stay
     * on screen and pageCount stays 0 until a refresh succeeds.
     */
    @Override
    protected void onLazyLoadOnce() {
        // 先用20个空占位项填充列表
        List<YJRows> list = new ArrayList<>();
        // Twenty null rows are shown before any data arrives. The adapter has to draw a null item,
        // and the first page's answer replaces these entries with setData.
        for (int i = 0; i < 20; i++) {
            YJRows rows = null;
            list.add(rows);
        }
        mAdapter.setData(list);

        Map<String, String> map = new HashMap();
        map.put("tokenid", SharedUtil.takeToken());
        map.put("_pageNo", "1");
        map.put("_pageSize", pageSize);
        // Unlike the refresh callback, this one neither calls endRefreshing nor resets
        // mMorePageNumber.
        mEngine.newuser(map).enqueue(new Callback<YJMessage>() {
            @Override
            public void onResponse(final Call<YJMessage> call, Response<YJMessage> response) {
                final YJMessage yjMessage = response.body();
                if (yjMessage != null) {
                    // The first page replaces the placeholders and gives the page count, as a
                    // refresh does.
                    YJResponse = yjMessage;
                    // Rows are shown only when getResult returns true; otherwise the placeholders
                    // remain.
                    if (getResult(yjMessage.getResult(), yjMessage.getMessage())) {
                        mAdapter.setData(yjMessage.getRows());
                        try {
                            // A null or non-numeric page count throws NumberFormatException. The
                            // exception is swallowed, and pageCount keeps its previous value.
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
     * Pull-down refresh requests page 1 again. It resets mMorePageNumber to 1, so the next
     * load-more asks for page 2, and it replaces the list only when getResult accepts the answer.
     */
    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        Map<String, String> map = new HashMap();
        map.put("tokenid", SharedUtil.takeToken());
        map.put("_pageNo", "1");
        map.put("_pageSize", pageSize);
        mEngine.newuser(map).enqueue(new Callback<YJMessage>() {
            @Override
            public void onResponse(final Call<YJMessage> call, Response<YJMessage> response) {
                // Called before any check, so the header closes even when the body is null or
                // rejected.
                mRefreshLayout.endRefreshing();
                mMorePageNumber = 1;
                final YJMessage yjMessage = response.body();
                // Assigned before the null check, so a null body clears YJResponse.
                YJResponse = yjMessage;
                if (yjMessage != null) {
                    if (getResult(yjMessage.getResult(), yjMessage.getMessage())) {
                        try {
                            // pageCount is set here and by the first page's answer. If parsing
                            // fails, the previous value is kept.
                            pageCount = Integer.parseInt(YJResponse.getPagecout());
                        } catch (Exception e) {
                        }
                        mAdapter.setData(yjMessage.getRows());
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
        // The guard runs after the increment, so with pageCount 3 pages 2 and 3 are fetched; the
        // next attempt gives 4 > 3 and stops. While pageCount is still 0 (no first page yet, or
        // an unparsable value), every load-more attempt stops here.
        if (mMorePageNumber > pageCount) {
            mRefreshLayout.endRefreshing();
            showToast("没有最新数据了");
            flag = false;
        } else {

            showLoadingDialog();
            Map<String, String> map = new HashMap();
            map.put("tokenid", SharedUtil.takeToken());
            map.put("_pageNo", mMorePageNumber + "");
            // Captures the page this request asks for, so the callbacks can tell whether
            // mMorePageNumber has moved since the request was sent.
            final int page = mMorePageNumber;
            map.put("_pageSize", pageSize);
            mEngine.newuser(map).enqueue(new Callback<YJMessage>() {
                @Override
                public void onResponse(final Call<YJMessage> call, Response<YJMessage> response) {
                    mRefreshLayout.endLoadingMore();
                    dismissLoadingDialog();
                    boolean loaded = false;
                    if (response != null) {
                        final YJMessage yjMessage = response.body();
                        if (yjMessage != null) {

                            YJResponse = yjMessage;
                            if (getResult(yjMessage.getResult(), yjMessage.getMessage())) {
                                mAdapter.addMoreData(yjMessage.getRows());
                                loaded = true;
                            }
                        }
                    }
                    // A null or rejected page is rolled back, so the next load-more retries it.
                    // Comparing against page skips the rollback if a refresh has reset the counter
                    // meanwhile. Example: page 3 is in flight and a refresh sets the counter to 1;
                    // a rejection then leaves it at 1 instead of 2.
                    if (!loaded && mMorePageNumber == page) {
                        mMorePageNumber = page - 1;
                    }
                }

                @Override
                public void onFailure(Call<YJMessage> call, Throwable t) {
                    mRefreshLayout.endLoadingMore();
                    dismissLoadingDialog();
                    // Network failure uses the same rollback rule as a rejected answer.
                    if (mMorePageNumber == page) {
                        mMorePageNumber = page - 1;
                    }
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
        // Each entry pairs a label with one field of the row. The list goes to toCommonActivity
        // together with the screen title.
        List<Map<String, String>> list = new ArrayList<>();
        list.add(DataUtils.putData("车牌号码：", row.getVehicle_no()));
        list.add(DataUtils.putData("卡口名称：", row.getTollgate_name()));
        list.add(DataUtils.putData("通过时间：", row.getPasstimestr()));
        IntentUtil.toCommonActivity("限时提醒", list);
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
