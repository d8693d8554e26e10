/*
 * Lists warning messages in a ListView with pull-down refresh and paged load-more, fetched through
 * mEngine with the stored token and a page size of ten. The first lazy load shows twenty empty
 * placeholder rows and then replaces them with page 1. A refresh also loads page 1 and resets the
 * load-more counter. Load-more raises mMorePageNumber, stops once it passes pageCount from the
 * last page-1 response, and either appends rows or rolls the number back on failure. The adapter
 * is created in setListener and attached in processLogic, so those two must run in that order.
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

public class QXYJListViewFragment extends BaseRefeshFragment implements BGARefreshLayout.BGARefreshLayoutDelegate, AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener, BGAOnItemChildClickListener, BGAOnItemChildLongClickListener {
    private static final String TAG = QXYJListViewFragment.class.getSimpleName();
    private BGARefreshLayout mRefreshLayout;
    private ListView mDataLv;
    private YJAdapterViewAdapter mAdapter;
    /**
     * Page most recently asked for by load-more; 1 after a refresh, raised before each load-more
     * request and lowered again when that request fails.
     */
    private int mMorePageNumber = 1;
    /**
     * Sent as the _pageSize parameter, kept as a String because the request map holds only
     * strings.
     */
    private String pageSize = "10";

    /**
     * Total pages reported by the last accepted page-1 response; it stays 0 until one parses, and
     * while it is 0 every load-more stops at once, since 2 > 0.
     */
    int pageCount = 0;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_listview_refresh);
        mRefreshLayout = getViewById(R.id.rl_listview_refresh);
        mDataLv = getViewById(R.id.lv_listview_data);
    }

    @Override
    protected void setListener() {
        mRefreshLayout.setDelegate(this);
        // The layout's own load-more footer is hidden; a loading dialog is shown during load-more
        // instead.
        mRefreshLayout.setIsShowLoadingMoreView(false);
        mDataLv.setOnItemClickListener(this);
        mDataLv.setOnItemLongClickListener(this);

        //增加滚动事件
        mDataLv.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, final int firstVisibleItem, final int visibleItemCount, int totalItemCount) {

            }
        });


        mAdapter = new YJAdapterViewAdapter(mApp);
        // The fragment itself receives the click and long-click events on child views of the
        // adapter's rows.
        mAdapter.setOnItemChildClickListener(this);
        mAdapter.setOnItemChildLongClickListener(this);

    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        BGAMoocStyleRefreshViewHolder moocStyleRefreshViewHolder = new BGAMoocStyleRefreshViewHolder(mApp, true);

        // 为了增加下拉刷新头部和加载更多的通用性，提供了以下可选配置选项  -------------START
        moocStyleRefreshViewHolder.setUltimateColor(R.color.custom_imoocstyle);
        moocStyleRefreshViewHolder.setOriginalImage(R.mipmap.bga_refresh_moooc);
        moocStyleRefreshViewHolder.setLoadMoreBackgroundColorRes(R.color.custom_imoocstyle);
        moocStyleRefreshViewHolder.setSpringDistanceScale(0.2f);
        // 为了增加下拉刷新头部和加载更多的通用性，提供了以下可选配置选项  -------------END

        mRefreshLayout.setRefreshViewHolder(moocStyleRefreshViewHolder);
        mDataLv.setAdapter(mAdapter);
    }

    /**
     * 只会调用一次
     */
    @Override
    protected void onLazyLoadOnce() {
        // Twenty null rows make the list show placeholders before the first response arrives;
        // onItemClick ignores them.
        List<YJRows> yJRows = new ArrayList<>();
        for (int i = 0; i < 20; i++) {
            yJRows.add(null);
        }
        mAdapter.setData(yJRows);

        Map<String, String> map = new HashMap();
        map.put("tokenid", SharedUtil.takeToken());
        map.put("_pageNo", "1");
        map.put("_pageSize", pageSize);

        // The first page replaces the placeholders and gives the page count, as a refresh does.
        mEngine.code(map).enqueue(new Callback<YJMessage>() {
            @Override
            public void onResponse(Call<YJMessage> call, Response<YJMessage> response) {
                // Rows are shown and pageCount is read only when there is a response with a body
                // and getResult accepts its result and message.
                if (response != null) {
                    YJMessage yjMessage = response.body();
                    if (yjMessage != null) {
                        YJResponse = yjMessage;
                        if (getResult(yjMessage.getResult(), yjMessage.getMessage())) {
                            mAdapter.setData(yjMessage.getRows());
                            try {
                                // A missing or non-numeric page count is swallowed and leaves
                                // pageCount unchanged.
                                pageCount = Integer.parseInt(yjMessage.getPagecout());
                            } catch (Exception e) {
                            }
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<YJMessage> call, Throwable t) {

            }
        });

    }


    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        Map<String, String> map = new HashMap();
        map.put("tokenid", SharedUtil.takeToken());
        map.put("_pageNo", "1");
        map.put("_pageSize", pageSize);

        mEngine.code(map).enqueue(new Callback<YJMessage>() {
            @Override
            public void onResponse(Call<YJMessage> call, Response<YJMessage> response) {
                // The indicator stops before the body is examined, so it ends even when the body
                // is null or rejected; mMorePageNumber goes back to 1 because the list holds page
                // 1 again.
                mRefreshLayout.endRefreshing();
                mMorePageNumber = 1;

                YJMessage yjMessage = response.body();
                if (yjMessage != null) {
                    YJResponse = yjMessage;
                    if (getResult(yjMessage.getResult(), yjMessage.getMessage())) {
                        mAdapter.setData(yjMessage.getRows());
                        try {
                            // pageCount is set from the first page, as in XSTXListViewFragment;
                            // left at 0, load-more always stopped after page 1.
                            pageCount = Integer.parseInt(yjMessage.getPagecout());
                        } catch (Exception e) {
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<YJMessage> call, Throwable t) {
                // On a network failure the current rows and page counters stay as they were.
                mRefreshLayout.endRefreshing();
            }
        });
    }

    YJMessage YJResponse;

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // The page number advances before the bound check. Loading stops once the next page
        // would pass pageCount.
        mMorePageNumber++;
        // Example: with pageCount 3 after a refresh, the first load-more asks for page 2 and the
        // second for page 3. The third raises the number to 4, which passes the bound and returns
        // false; that raised number stays until the next refresh sets it to 1.
        if (mMorePageNumber > pageCount) {
            mRefreshLayout.endRefreshing();
            showToast("没有最新数据了");
            return false;
        }
        // The dialog stands in for the hidden footer and is dismissed in both callbacks.
        showLoadingDialog();
        Map<String, String> map = new HashMap();
        map.put("tokenid", SharedUtil.takeToken());
        map.put("_pageNo", mMorePageNumber + "");
        map.put("_pageSize", pageSize);
        mEngine.code(map).enqueue(new Callback<YJMessage>() {
            @Override
            public void onResponse(Call<YJMessage> call, Response<YJMessage> response) {
                mRefreshLayout.endLoadingMore();
                dismissLoadingDialog();
                YJMessage yjMessage = response.body();
                if (yjMessage != null) {
                    YJResponse = yjMessage;
                    if (getResult(yjMessage.getResult(), yjMessage.getMessage())) {
                        // New rows are appended after those already shown rather than replacing
                        // them.
                        mAdapter.addMoreData(yjMessage.getRows());
                    } else {
                        // Lowering the page number on a rejected or empty response lets the next
                        // load-more ask for the same page again.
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
                mMorePageNumber--;
            }
        });
        // True keeps the layout in its loading-more state until endLoadingMore runs in one of the
        // callbacks.
        return true;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The clicked row's fields, under the labels its row shows; a placeholder row has none.
        YJRows row = mAdapter.getItem(position);
        if (row == null) {
            return;
        }
        // Each entry pairs a label with a value through DataUtils.putData, and the list is passed
        // with the title 预警消息 to IntentUtil.toCommonActivity.
        List<Map<String, String>> list = new ArrayList<>();
        list.add(DataUtils.putData("预警类型：", row.getBkyj_typename()));
        list.add(DataUtils.putData("卡口名称：", row.getTollgate_name()));
        list.add(DataUtils.putData("预警时间：", row.getCreatetime()));
        IntentUtil.toCommonActivity("预警消息", list);
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // Returning false reports the long click as not handled.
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
