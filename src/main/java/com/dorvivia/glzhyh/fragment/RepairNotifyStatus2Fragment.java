/*
 * Fetches repair notices with audit status 2, ten per page, and shows them in a pull-to-refresh
 * RecyclerView. A pull or onResume resets pageIndex to 1 and calls getData, while load-more reuses
 * the current pageIndex. Each response is merged into list. paixu then rebuilds the adapter's
 * mData, grouped by the first seven characters of each record's emit time with the highest key
 * first, and attaches a floating header decoration that marks where each group starts. Tapping any
 * child view of a row opens the detail screen for that record.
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
import com.dorvivia.glzhyh.R;
import com.dorvivia.glzhyh.UpoApplication;
import com.dorvivia.glzhyh.activity.RepairNotifyDetailsActivity;
import com.dorvivia.glzhyh.adapter.OperationMinorReportAdapter;
import com.dorvivia.glzhyh.engine.Engine;
import com.dorvivia.glzhyh.entity.resp.RepairNotifyBean;
import com.dorvivia.glzhyh.entity.resp.RepairNotifyList;
import com.dorvivia.glzhyh.entity.resp.RepairNotifyResponse;
import com.dorvivia.glzhyh.utils.Constant;
import com.dorvivia.glzhyh.utils.FloatingItemDecoration;
import com.dorvivia.glzhyh.utils.JsonUtil;
import com.dorvivia.glzhyh.utils.SharedUtil;
import com.luck.picture.lib.tools.ToastManage;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RepairNotifyStatus2Fragment extends Fragment
		implements BGARefreshLayout.BGARefreshLayoutDelegate, BaseQuickAdapter.OnItemChildClickListener {

	private RecyclerView recyclerView;
	private BGARefreshLayout refreshLayout;
	private View view;
	private Engine engine;
	/**
	 * Backing list handed to the adapter in initData; paixu refills this same object in place, so
	 * notifyDataSetChanged picks up the new rows.
	 */
	private List<RepairNotifyList> mData = new ArrayList<>();
	private OperationMinorReportAdapter mAdapter;
	private FloatingItemDecoration floatingItemDecoration;
	/**
	 * Group key to its records, cleared and rebuilt by every paixu call.
	 */
	private Map<String, List<RepairNotifyList>> datas = new HashMap<>();

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		if (isVisibleToUser) {
			isUIVisible = true;
		} else {
			isUIVisible = false;
		}
	}

	private boolean isUIVisible;
	private boolean isLoading=false;
	/**
	 * Starts a refresh only when the page is visible and isLoading is false; it then sets
	 * isLoading and clears isUIVisible, so later calls return early until those flags change.
	 */
	private void lazyLoad() {
		if(isLoading){
			return;
		}
		if(!isUIVisible) {
			return;
		}
        refreshLayout.beginRefreshing();
        isLoading = true;
        isUIVisible = false;
	}
	@Nullable
	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		view = LayoutInflater.from(getContext()).inflate(R.layout.fragment_repair_notify_status_2, null);
		// Order matters: initView finds the views, processLogic styles refreshLayout, and initData
		// wires the delegate and adapter to them, so running a later step first would hit null
		// fields.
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
		engine = UpoApplication.getInstance().getEngine();
		refreshLayout.setDelegate(this);
		mAdapter = new OperationMinorReportAdapter(mData);
		recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
		recyclerView.setAdapter(mAdapter);
		mAdapter.setOnItemChildClickListener(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		// refreshLayout is only assigned once onCreateView has run, hence the null check;
		// otherwise every resume reloads from page 1.
		if (refreshLayout != null)
			refreshLayout.beginRefreshing();
	}

	@Override
	public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
		// Every child view of a row leads here and opens the detail screen, passing the record as
		// the bean extra with the fixed status string.
		RepairNotifyList data = (RepairNotifyList) adapter.getItem(position);
		Intent intent = new Intent(getContext(), RepairNotifyDetailsActivity.class);
		intent.putExtra("auditStatus", "2");
		intent.putExtra("bean", data);
		startActivity(intent);
	}

	@Override
	public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
		// A pull always restarts from the first page; getData clears list when that page's
		// response arrives.
		pageIndex = 1;
		getData();
	}

	@Override
	public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
		// Requests whatever pageIndex the last successful response left, e.g. 3 after pages 1 and
		// 2 both returned lists.
		getData();
		return true;
	}

	/**
	 * Every record fetched since the last page-1 response, in arrival order; paixu derives mData
	 * from it.
	 */
	private List<RepairNotifyList> list = new ArrayList<>();
	private void getData() {
		Map<String, Object> map = new HashMap<>();
		map.put("auditStatus", 2);
		map.put("pageIndex", pageIndex);
		map.put("pageSize", "10");
		Call<RepairNotifyResponse> wxtz;
		// Constant.tab_selected chooses the endpoint: 0 uses getMinorList, any other value uses
		// getOrdinaryMinorListNotify with the same body.
		if (Constant.tab_selected == 0) {
			wxtz = engine.getMinorList(JsonUtil.getBody2(map));
		} else {
			SharedUtil.getAccperUser();
			wxtz = engine.getOrdinaryMinorListNotify(JsonUtil.getBody2(map));
		}
		wxtz.enqueue(new Callback<RepairNotifyResponse>() {
			@Override
			public void onResponse(Call<RepairNotifyResponse> call, Response<RepairNotifyResponse> response) {
				// Both spinners are stopped before any branch, so the layout never stays in a
				// loading state whatever the response holds.
				refreshLayout.endRefreshing();
				refreshLayout.endLoadingMore();
				if (response.isSuccessful() && response.body() != null) {
					if (response.body().getResultCode() == 2000) {
						RepairNotifyBean data = response.body().getData();
						if (data != null) {
							if (data.getList() != null) {

								// Only a first-page response replaces the list; later pages
								// append.
								if (pageIndex == 1) {
									list.clear();
								}
								List<RepairNotifyList> listBeans = data.getList();
								for (int i = 0; i < listBeans.size(); i++) {
									RepairNotifyList bean = listBeans.get(i);
									String compare = "";
									// A null emit time, or one shorter than seven characters,
									// throws here and leaves compare empty. Such records form a
									// group keyed by the empty string, which ends up last after
									// the descending sort.
									try {
										compare = bean.getEmitTime().substring(0, 7);
									} catch (Exception e) {

									}
									bean.setCompare(compare);
									list.add(bean);
								}
								// Fewer than ten records marks the last page, yet pageIndex still
								// advances below.
								if (listBeans.size() < 10) {
									refreshLayout.endLoadingMore();
								}
								pageIndex++;
							}
						}
					} else {
						// A non-2000 result on page 1 empties the list so no stale rows remain,
						// and the toast shows the server message or a fallback.
						if (pageIndex == 1) {
							list.clear();
						}
						ToastManage.s(getContext(), (TextUtils.isEmpty(response.body().getResultMsg())) ? "暂无数据" : response.body().getResultMsg());
					}
				}
				// Runs even for an unsuccessful response, regrouping whatever list currently
				// holds.
				paixu();
				mAdapter.notifyDataSetChanged();
			}

			@Override
			public void onFailure(Call<RepairNotifyResponse> call, Throwable t) {
				// pageIndex is left unchanged here, so the next pull or load-more asks for the
				// same page again.
				refreshLayout.endRefreshing();
				refreshLayout.endLoadingMore();
				ToastManage.s(getContext(), (TextUtils.isEmpty(t.getMessage())) ? "连接失败" : t.getMessage());
			}
		});
	}

	/**
	 * Maps the mData position where each group starts to that group's key, for the floating
	 * decoration.
	 */
	private Map<Integer, String> keys = new HashMap<>();

	/**
	 * Collects the distinct compare keys, sorts them descending, gathers each key's records in
	 * list order, and flattens the groups into mData while recording each group's start index.
	 * Example: key B with 2 records and key A with 3 give mData B1,B2,A1,A2,A3 and keys {0:B,
	 * 2:A}.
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
		List<RepairNotifyList> listBeans;
		for (int i = 0; i < l.size(); i++) {
			listBeans = new ArrayList<>();
			for (int j = 0; j < list.size(); j++) {
				if (l.get(i).equals(list.get(j).getCompare())) {
					listBeans.add(list.get(j));
				}
			}
			datas.put(l.get(i), listBeans);
		}
		// datas.size() equals l.size() because l holds distinct keys, so l.get(i) walks the groups
		// in descending order.
		for (int i = 0; i < datas.size(); i++) {
			keys.put(mData.size(), l.get(i));
			for (int j = 0; j < datas.get(l.get(i)).size(); j++) {
				mData.add(datas.get(l.get(i)).get(j));
			}
		}
		// The previous decoration is removed first; otherwise each reload would add another header
		// layer.
		recyclerView.removeItemDecoration(floatingItemDecoration);
		//加入悬浮标题
		floatingItemDecoration = new FloatingItemDecoration(UpoApplication.getInstance());

		// Header height is 50 dp converted to pixels for the current display density.
		floatingItemDecoration.setmTitleHeight((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50, UpoApplication.getInstance().getResources().getDisplayMetrics()));
		floatingItemDecoration.setKeys(keys);
		recyclerView.addItemDecoration(floatingItemDecoration);
	}

	private void processLogic() {
		// 设置下拉刷新和上拉加载更多的风格     参数1：应用程序上下文，参数2：是否具有上拉加载更多功能
		BGAMoocStyleRefreshViewHolder moocStyleRefreshViewHolder = new BGAMoocStyleRefreshViewHolder(UpoApplication.getInstance(), true);
		moocStyleRefreshViewHolder.setUltimateColor(R.color.custom_imoocstyle);
		moocStyleRefreshViewHolder.setOriginalImage(R.mipmap.bga_refresh_moooc);
		// 加载更多背景色
		moocStyleRefreshViewHolder.setLoadMoreBackgroundColorRes(R.color.custom_imoocstyle);
		refreshLayout.setRefreshViewHolder(moocStyleRefreshViewHolder);
	}

	/**
	 * Next page to request: set to 1 by a refresh and incremented after each response that carries
	 * a list.
	 */
	private int pageIndex=1;
}
