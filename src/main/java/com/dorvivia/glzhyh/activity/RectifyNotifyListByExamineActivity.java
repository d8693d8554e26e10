/*
 * Shows a pull-to-refresh list of rectification notices for review, and opens a detail screen when
 * a row is tapped. onCreate builds the views, installs this activity as the refresh delegate with
 * a styled header, then starts a refresh. The refresh callback calls initData, which fetches page
 * 1 from one of two endpoints and refills the mData list shown by the inner adapter. Tapping a
 * row's info area turns that row into label/value pairs for a common detail activity. Loading more
 * is refused, so only the first page is ever shown.
 */
package com.dorvivia.glzhyh.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.bingoogolapple.refreshlayout.BGAMoocStyleRefreshViewHolder;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorvivia.glzhyh.R;
import com.dorvivia.glzhyh.entity.resp.RectifyNotifyResponse;
import com.dorvivia.glzhyh.utils.Constant;
import com.dorvivia.glzhyh.utils.DataUtils;
import com.dorvivia.glzhyh.utils.IntentUtil;
import com.dorvivia.glzhyh.utils.JsonUtil;
import com.dorvivia.glzhyh.utils.SharedUtil;
import com.dorvivia.glzhyh.utils.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 整改通知列表 - 审核页面
 */
public class RectifyNotifyListByExamineActivity extends BaseActivity
    implements BGARefreshLayout.BGARefreshLayoutDelegate{

  private BGARefreshLayout refreshLayout;
  private RecyclerView recyclerView;
  /**
   * The adapter is built from this list, and initData refills it in place instead of replacing it,
   * then notifies the adapter.
   */
  private List<RectifyNotifyResponse.ZGTZBean> mData = new ArrayList<>();
  private RectifyNotifyListByExamineAdapter mAdapter;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_rectify_notify_list_by_examine);

    initView();
    initListener();
    // Runs after initListener because the delegate set there is what turns this refresh into an
    // initData call.
    refreshLayout.beginRefreshing();
  }

  private void initListener() {
    refreshLayout.setDelegate(this);
    BGAMoocStyleRefreshViewHolder moocStyleRefreshViewHolder = new BGAMoocStyleRefreshViewHolder(mApp, true);
    moocStyleRefreshViewHolder.setUltimateColor(R.color.custom_imoocstyle);
    moocStyleRefreshViewHolder.setOriginalImage(R.mipmap.bga_refresh_moooc);
    moocStyleRefreshViewHolder.setLoadMoreBackgroundColorRes(R.color.custom_imoocstyle);
    moocStyleRefreshViewHolder.setSpringDistanceScale(0.2f);
    refreshLayout.setRefreshViewHolder(moocStyleRefreshViewHolder);
  }

  @Override
  protected boolean isFillBar() {
    return true;
  }

  private void initView(){
    TextView tv = findViewById(R.id.header_white_title);
    tv.setText(getResources().getString(R.string.rectify_notify));
    ImageView ivBack = findViewById(R.id.back_img);
    ivBack.setVisibility(View.VISIBLE);
    ivBack.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        finish();
      }
    });

    refreshLayout = findViewById(R.id.refreshLayout);
    recyclerView = findViewById(R.id.recyclerView);
    recyclerView.setLayoutManager(new LinearLayoutManager(this));
    mAdapter = new RectifyNotifyListByExamineAdapter(mData);
    recyclerView.setAdapter(mAdapter);

    // Responds to child views registered with addOnClickListener in convert, here rl_info. The row
    // at the given position becomes six label/value pairs, passed with the notice number and the
    // main record number; the string 333333 is passed as it stands.
    mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
      @Override
      public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        RectifyNotifyResponse.ZGTZBean data = (RectifyNotifyResponse.ZGTZBean) mAdapter.getData().get(position);
        List<Map<String, String>> list = new ArrayList<>();
        list.add(DataUtils.putData("维修记录单号", data.getRecNoticeNumber()));
        list.add(DataUtils.putData("检查时间", data.getCheckTime()));
        list.add(DataUtils.putData("检查事由", data.getCheckReason()));
        list.add(DataUtils.putData("存在问题", data.getExistProblem()));
        list.add(DataUtils.putData("整改要求", data.getRectficationRequest()));
        list.add(DataUtils.putData("监管签字", data.getResidentSignature()));
        IntentUtil.toCommonActivity("整改通知单", "333333", data.getRecNoticeNumber(), data.getMainRecordNumber(), list);
      }
    });
  }

  public void initData(){
    Map<String, Object> map = new HashMap<>();
    map.put("flowNumber", SharedUtil.getLZBH());
    // Always requests page 1 with 10 rows, and loading more returns false, so later pages are
    // never requested.
    map.put("pageIndex", "1");
    map.put("pageSize", "10");

    Call<RectifyNotifyResponse> zgtzd = null;
    // Constant.tab_selected picks the endpoint: 0 uses the business rectification list and any
    // other value the routine inspection list, both with the same request body.
    if(Constant.tab_selected == 0){
      //业务整改通知单
      zgtzd = mEngine.getRectifyList(JsonUtil.getBody2(map));
    } else {
      //日常巡检整改通知单
      SharedUtil.getAccperUser();
      zgtzd = mEngine.getOrdinaryRectifyList(JsonUtil.getBody2(map));
    }
    zgtzd.enqueue(new Callback<RectifyNotifyResponse>() {
      @Override
      public void onResponse(Call<RectifyNotifyResponse> call, Response<RectifyNotifyResponse> response) {
        // Both refresh states are ended first so the header stops spinning whatever the outcome.
        refreshLayout.endRefreshing();
        refreshLayout.endLoadingMore();

        if(response.isSuccessful() && response.body() != null){
          RectifyNotifyResponse body = response.body();
          if(getResultV(response, body)){
            // A page count of 0 shows a toast and leaves mData unchanged, so rows from an earlier
            // refresh stay on screen; a nonzero count replaces all rows with the returned list.
            if(body.getPageCount()!=0){
              mData.clear();
              mData.addAll(response.body().getData().getList());
              mAdapter.notifyDataSetChanged();
            }else {
              ToastUtil.showToast("未查询到数据！");
            }
          }
        }
      }
      @Override
      public void onFailure(Call<RectifyNotifyResponse> call, Throwable t) {
        // A network failure shows the server-error text and ends refreshing, also leaving the
        // existing rows in place.
        ToastUtil.showToast(getResources().getString(R.string.server_error));
        refreshLayout.endRefreshing();
        refreshLayout.endLoadingMore();
      }
    });
  }

  @Override
  public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
    initData();
  }

  @Override
  public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
    // Returning false refuses the load-more gesture.
    return false;
  }

  /**
   * Binds each notice to a row: the notice number as title, the creation time under the check-time
   * label, the creator under the publisher label, a fixed status icon, and rl_info registered for
   * child clicks.
   */
  public  class RectifyNotifyListByExamineAdapter extends BaseQuickAdapter<RectifyNotifyResponse.ZGTZBean, BaseViewHolder> {

    public RectifyNotifyListByExamineAdapter(@Nullable List<RectifyNotifyResponse.ZGTZBean> data) {
      super(R.layout.item_rectify_notify_list_by_examine, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, RectifyNotifyResponse.ZGTZBean item) {
      helper.setText(R.id.iconName, item.getRecNoticeNumber())
          .setText(R.id.tv_type, "检查时间："+item.getCreateTime())
          .setText(R.id.tv_type2, "发  布  者："+item.getCreateUser())
          .setImageResource(R.id.tv_item_normal_detail, R.drawable.icon_wsh)
          .addOnClickListener(R.id.rl_info);

    }
  }
}
