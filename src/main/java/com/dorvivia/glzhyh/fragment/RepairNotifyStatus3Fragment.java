/*
 * Fetches repair notices with audit status 3 for the maintain unit read from
 * SharedUtil.getOrganInfo(), ten per page, and shows them in a pull-to-refresh RecyclerView.
 * Refreshes started from initData, onResume or a pull reset pageIndex to 1 and call getData, while
 * load-more reuses pageIndex. Each response is merged into list, and paixu regroups it into mData
 * by the first seven characters of each record's create time, highest key first, with floating
 * headers. A row click opens either the disease record list built from the record's sublists or
 * the detail screen. The fragment is registered with EventManager from view creation until
 * onDestroy.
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
import com.dorvivia.glzhyh.activity.DiseaseRecordListActivity;
import com.dorvivia.glzhyh.activity.RepairNotifyDetailsActivity;
import com.dorvivia.glzhyh.adapter.RepairNotifyAdapter;
import com.dorvivia.glzhyh.engine.Engine;
import com.dorvivia.glzhyh.entity.resp.PatrolInspection;
import com.dorvivia.glzhyh.entity.resp.RepairNotifyBean;
import com.dorvivia.glzhyh.entity.resp.RepairNotifyList;
import com.dorvivia.glzhyh.entity.resp.RepairNotifyResponse;
import com.dorvivia.glzhyh.event.EventManager;
import com.dorvivia.glzhyh.event.PostEvent;
import com.dorvivia.glzhyh.utils.Constant;
import com.dorvivia.glzhyh.utils.FloatingItemDecoration;
import com.dorvivia.glzhyh.utils.JsonUtil;
import com.dorvivia.glzhyh.utils.SharedUtil;
import com.luck.picture.lib.tools.ToastManage;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RepairNotifyStatus3Fragment extends Fragment
		implements BGARefreshLayout.BGARefreshLayoutDelegate, BaseQuickAdapter.OnItemChildClickListener {

	private RecyclerView recyclerView;
	private BGARefreshLayout refreshLayout;
	private View view;
	private Engine engine;
	/**
	 * Backing list given to the adapter; paixu refills this same object so notifyDataSetChanged
	 * sees the change.
	 */
	private List<RepairNotifyList> mData = new ArrayList<>();
	private RepairNotifyAdapter mAdapter;
	private FloatingItemDecoration floatingItemDecoration;
	/**
	 * Group key to its records, rebuilt by each paixu call.
	 */
	private Map<String, List<RepairNotifyList>> datas = new HashMap<>();

	@Nullable
	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		view = LayoutInflater.from(getContext()).inflate(R.layout.fragment_repair_notify_status_3, null);

		// Registered here and unregistered in onDestroy, so onEventMainThread receives events
		// between those points.
		EventManager.register(this);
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
		mAdapter = new RepairNotifyAdapter(mData);
		recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
		recyclerView.setAdapter(mAdapter);
		mAdapter.setOnItemChildClickListener(this);
		// Starts the first load once the adapter is wired; the delegate set above turns this into
		// onBGARefreshLayoutBeginRefreshing.
		refreshLayout.beginRefreshing();
	}

	@Override
	public void onResume() {
		super.onResume();
		// refreshLayout is only set after onCreateView, hence the null check; each resume reloads
		// from page 1.
		if (refreshLayout != null)
			refreshLayout.beginRefreshing();
	}

	@Override
	public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
		// Branches on which child view of the row was tapped.
		RepairNotifyList data = (RepairNotifyList) adapter.getItem(position);
		switch (view.getId()) {
			// The disease-count view converts each sublist entry into a PatrolInspection, copying
			// its fields plus the parent record's inspect record number. The list screen therefore
			// gets one bean per sublist entry.
			case R.id.ll_binghai_num:
				List<RepairNotifyList.SublistBean> sublists = data.getSublists();
				List<PatrolInspection> beanList = new ArrayList<>();
				PatrolInspection patrolInspection;
				if (sublists != null && sublists.size() > 0) {
					for (int i = 0; i < sublists.size(); i++) {
						patrolInspection = new PatrolInspection();
						patrolInspection.setAuditStatus(sublists.get(i).getAuditStatus());
						patrolInspection.setDiseaseLocation(sublists.get(i).getDiseaseLocation());
						patrolInspection.setDiseaseName(sublists.get(i).getDiseaseName());
						patrolInspection.setDiseaseNumber(sublists.get(i).getDiseaseNumber());
						patrolInspection.setImagesList(sublists.get(i).getDiseasePicture());
						patrolInspection.setMeasureUnit(sublists.get(i).getMeasureUnit());
						patrolInspection.setRepairTime(sublists.get(i).getRepairTime());
						patrolInspection.setLane(sublists.get(i).getLane());
						patrolInspection.setFacilityType(sublists.get(i).getFacilityType());
						patrolInspection.setInspectRecordNumber(data.getInspectRecordNumber());
						beanList.add(patrolInspection);
					}
				}
				// A null or empty sublist leaves beanList empty, so only a toast is shown.
				if (beanList.isEmpty()) {
					ToastManage.s(getContext(),"暂无记录");
				} else {
					Intent intent = new Intent(getContext(), DiseaseRecordListActivity.class);
					Bundle bundle = new Bundle();
					// beanList is an ArrayList, which is Serializable, so the cast holds and the
					// whole list travels in the bundle.
					bundle.putSerializable("beanList",(Serializable)beanList);
					intent.putExtras(bundle);
					startActivity(intent);
				}
				break;
			// Any other child view opens the detail screen with the record and the status string
			// 3.
			default:
				Intent intent = new Intent(getContext(), RepairNotifyDetailsActivity.class);
				intent.putExtra("auditStatus", "3");
				intent.putExtra("bean", data);
				startActivity(intent);
		}
	}

	@Override
	public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
		// A pull always restarts from page 1; getData clears list when that page arrives.
		pageIndex = 1;
		getData();
	}

	@Override
	public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
		// Requests the pageIndex left by the last response that carried a list.
		getData();
		return true;
	}

	/**
	 * Records fetched since the last page-1 response, in arrival order; paixu derives mData from
	 * it.
	 */
	private List<RepairNotifyList> list = new ArrayList<>();
	private void getData() {
		Map<String, Object> map = new HashMap<>();
		map.put("auditStatus", 3);
		map.put("pageIndex", pageIndex);
		map.put("pageSize", "10");
		// Besides status and paging, this request also filters by the maintain unit guid.
		map.put("maintainUnit", SharedUtil.getOrganInfo().getGuid());
		Call<RepairNotifyResponse> wxtz;
		// Constant.tab_selected picks the endpoint: 0 uses getMinorList, any other value uses
		// getOrdinaryMinorListNotify.
		if (Constant.tab_selected == 0) {
			wxtz = engine.getMinorList(JsonUtil.getBody2(map));
		} else {
			SharedUtil.getAccperUser();
			wxtz = engine.getOrdinaryMinorListNotify(JsonUtil.getBody2(map));
		}
		wxtz.enqueue(new Callback<RepairNotifyResponse>() {
			@Override
			public void onResponse(Call<RepairNotifyResponse> call, Response<RepairNotifyResponse> response) {
				// Both spinners stop first, so the layout leaves its loading state whatever the
				// response holds.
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
									// A null create time, or one under seven characters, throws
									// and leaves compare empty. Those records group under the
									// empty key, which sorts last after the reverse.
									try {
										compare = bean.getCreateTime().substring(0, 7);
									} catch (Exception e) {

									}
									bean.setCompare(compare);
									list.add(bean);
								}
								// Fewer than ten records means the last page; pageIndex still
								// advances.
								if (listBeans.size() < 10) {
									refreshLayout.endLoadingMore();
								}
								pageIndex++;
							}
						}
					} else {
						// A non-2000 result on page 1 empties the list so stale rows disappear.
						if (pageIndex == 1) {
							list.clear();
						}
						// Toasts use the application context, which stays available even if
						// getContext() returns null once the fragment is detached.
						ToastManage.s(UpoApplication.getInstance(), (TextUtils.isEmpty(response.body().getResultMsg())) ? "暂无数据" : response.body().getResultMsg());
					}
				}
				// Regrouping runs even after an unsuccessful response, using whatever list holds.
				paixu();
				mAdapter.notifyDataSetChanged();
			}

			@Override
			public void onFailure(Call<RepairNotifyResponse> call, Throwable t) {
				// pageIndex is not changed on failure, so a retry requests the same page.
				refreshLayout.endRefreshing();
				refreshLayout.endLoadingMore();
				ToastManage.s(UpoApplication.getInstance(), (TextUtils.isEmpty(t.getMessage())) ? "连接失败" : t.getMessage());
			}
		});
	}

	/**
	 * Start position in mData of each group mapped to its key, read by the floating decoration.
	 */
	private Map<Integer, String> keys = new HashMap<>();
	/**
	 * Finds the distinct compare keys, sorts them descending, collects each key's records in list
	 * order, then flattens them into mData while noting each group's start. Example: key Y with 1
	 * record and key X with 2 give mData Y1,X1,X2 and keys {0:Y, 1:X}.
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
		// datas.size() equals l.size() because the keys in l are distinct, so l.get(i) visits
		// groups in descending order.
		for (int i = 0; i < datas.size(); i++) {
			keys.put(mData.size(), l.get(i));
			for (int j = 0; j < datas.get(l.get(i)).size(); j++) {
				mData.add(datas.get(l.get(i)).get(j));
			}
		}
		// Removing the old decoration first stops headers from being drawn once more per reload.
		recyclerView.removeItemDecoration(floatingItemDecoration);
		//加入悬浮标题
		floatingItemDecoration = new FloatingItemDecoration(UpoApplication.getInstance());

		// 50 dp converted to pixels for the current display density.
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
		moocStyleRefreshViewHolder.setLoadMoreBackgroundColorRes(R.color.line_color);
		refreshLayout.setRefreshViewHolder(moocStyleRefreshViewHolder);
	}

	//事件处理
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(PostEvent event) {
		switch (event.what) {

		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Matches the registration in onCreateView so the bus stops delivering to this fragment.
		EventManager.unregister(this);
	}

	/**
	 * Next page to request: reset to 1 by a refresh and incremented after each response that
	 * carries a list.
	 */
	private int pageIndex=1;
}
