/*
 * Shows a paged list of disease records for the patrol work screen, fetched through the engine
 * with the stored user's token. onCreate builds the views, sets the refresh style and then starts
 * a refresh. Pull-down resets the page to 1 and pull-up asks for the next page, both through
 * getData, whose Retrofit callback ends the refresh animations, replaces or extends the list, and
 * advances the page only on success. The inner adapter binds stake numbers, order number, disease
 * name and a circular thumbnail, and tapping a row opens the details screen with that record.
 */
package com.dorvivia.glzhyh.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.bingoogolapple.refreshlayout.BGAMoocStyleRefreshViewHolder;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.dorvivia.glzhyh.R;
import com.dorvivia.glzhyh.UpoApplication;
import com.dorvivia.glzhyh.entity.resp.AccperUser;
import com.dorvivia.glzhyh.entity.resp.DiseaseListResponse;
import com.dorvivia.glzhyh.entity.resp.DiseaseRecord;
import com.dorvivia.glzhyh.utils.Constant;
import com.dorvivia.glzhyh.utils.JsonUtil;
import com.dorvivia.glzhyh.utils.SharedUtil;
import com.dorvivia.glzhyh.utils.ToastUtil;
import com.dorvivia.glzhyh.utils.Utils;
import com.dorvivia.glzhyh.utils.picture.TransformUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 病害记录
 */
public class PatrolWorkListActivity extends BaseActivity implements BGARefreshLayout.BGARefreshLayoutDelegate {
    private BGARefreshLayout mRefreshLayout;
    private PatrolWorkListAdapter mAdapter;
    private RecyclerView recyclerView;
    private List<DiseaseRecord> mData;
    /**
     * Page to request next: refresh sets it to 1, and each successful response adds one, so
     * pull-up asks for the page after the last one loaded.
     */
    private int mMorePageNumber = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_patrol_work_list);
        initView();
        processLogic();
        // Must follow initView and processLogic, since it needs the layout, delegate and header in
        // place. It calls the refresh delegate, which loads page 1.
        mRefreshLayout.beginRefreshing();
    }

    /**
     * 初始化view
     */
    private void initView() {
        TextView tv = (TextView) findViewById(R.id.header_white_title);
        tv.setText(getResources().getString(R.string.patrol_work));
        ImageView ivBack = (ImageView) findViewById(R.id.back_img);
        ivBack.setVisibility(View.VISIBLE);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        ImageView right_img = (ImageView) findViewById(R.id.right_img);
        right_img.setVisibility(View.GONE);
        right_img.setImageResource(R.mipmap.icon_menu);

        mRefreshLayout = (BGARefreshLayout) findViewById(R.id.refreshLayout);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        mRefreshLayout.setDelegate(this);
        mData = new ArrayList<>();
        mAdapter = new PatrolWorkListAdapter(mData);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                // Index i comes from the adapter's current data. Only the ll_layout child
                // registered in convert fires this listener.
                DiseaseRecord m = (DiseaseRecord) mAdapter.getData().get(i);
                Intent intent = new Intent(PatrolWorkListActivity.this, DiseaseListDetailsActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("obj", m);
                // Marks the source as "work" for the receiving screen alongside the serialized
                // record.
                bundle.putString("come", "work");
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });

    }

    @Override
    protected boolean isFillBar() {
        return true;
    }

    /**
     * Uses mRefreshLayout, so it has to run after initView has found it.
     */
    protected void processLogic() {
        // 设置下拉刷新和上拉加载更多的风格
        BGAMoocStyleRefreshViewHolder moocStyleRefreshViewHolder = new BGAMoocStyleRefreshViewHolder(this, true);
        moocStyleRefreshViewHolder.setUltimateColor(R.color.custom_imoocstyle);
        moocStyleRefreshViewHolder.setOriginalImage(R.mipmap.bga_refresh_moooc);
        // 设置上拉加载更多区域的背景
        moocStyleRefreshViewHolder.setLoadMoreBackgroundColorRes(R.color.line_color);
        moocStyleRefreshViewHolder.setSpringDistanceScale(0.2f);
        mRefreshLayout.setRefreshViewHolder(moocStyleRefreshViewHolder);
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        // Starting over at page 1 makes the callback replace the list instead of appending to it.
        mMorePageNumber = 1;
        getData();
    }

    /**
     * 获取数据
     */
    private void getData() {
        Map<String, Object> map = new HashMap<>();
        map.put("pageIndex", mMorePageNumber);
        // Sent as the string "10", while the short-page check in the callback compares against the
        // number 10; change both together.
        map.put("pageSize", "10");
        map.put("type", "1");
        Call<DiseaseListResponse> bhjl2;
        AccperUser mAccperUser = SharedUtil.getAccperUser();

        // The shared tab selection picks one of two list endpoints. Both get the same body and
        // token.
        if (Constant.tab_selected == 0) {//选中判断
            bhjl2 = mEngine.getDiseaseList(mAccperUser.getUserToken(), JsonUtil.getBody2(map));
        } else {
            SharedUtil.getAccperUser();
            bhjl2 = mEngine.getDinaryDiseaseList(mAccperUser.getUserToken(), JsonUtil.getBody2(map));
        }
        bhjl2.enqueue(new Callback<DiseaseListResponse>() {
            @Override
            public void onResponse(Call<DiseaseListResponse> call, Response<DiseaseListResponse> response) {
                // Both animations are stopped before any result check, so success, error codes and
                // empty bodies all leave the layout idle.
                mRefreshLayout.endRefreshing();
                mRefreshLayout.endLoadingMore();
                if (response.isSuccessful() && response.body() != null) {
                    // Only result code 2000 is read as a list; any other code shows the server's
                    // own message.
                    if (response.body().getResultCode() == 2000) {
                        List<DiseaseRecord> list = response.body().getData().getList();
                        // Page 1 comes from a refresh and replaces the rows; later pages are
                        // appended to mData, the list the adapter was built with.
                        if (mMorePageNumber == 1) {
                            mAdapter.replaceData(list);
                        } else {
                            mData.addAll(list);
                        }
                        if (list.size() < 10) {
                            mRefreshLayout.endLoadingMore();
                        }
                        // Example: a refresh loads page 1 and sets this to 2, so the next pull-up
                        // requests page 2, then 3.
                        mMorePageNumber++;
                        mAdapter.notifyDataSetChanged();
                    } else {
                        String data = response.body().getResultMsg();
                        ToastUtil.showToast(data);
                    }
                } else {
                    ToastUtil.showToast("获取列表失败");
                }

            }

            @Override
            public void onFailure(Call<DiseaseListResponse> call, Throwable t) {
                // The page counter is left unchanged, so the next pull-up asks for the same page
                // again.
                mRefreshLayout.endRefreshing();
                mRefreshLayout.endLoadingMore();
                ToastUtil.showToast("服务器异常");
            }
        });
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        getData();
        // Returning true lets the layout show its loading-more state until the callback calls
        // endLoadingMore.
        return true;
    }

    /**
     * Inflates work_item for each record and binds it in convert.
     */
    public class PatrolWorkListAdapter extends BaseQuickAdapter<DiseaseRecord, BaseViewHolder> {

        public PatrolWorkListAdapter(@Nullable List<DiseaseRecord> data) {
            super(R.layout.work_item, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, DiseaseRecord model) {
            Log.i("病害记录列表", new Gson().toJson(model));

            // Null or empty stake fields become "" before conversion, so the labels never carry
            // the text "null".
            String middle = TextUtils.isEmpty(model.getDiseaseLocation()) ? "" : model.getDiseaseLocation();
            String start = TextUtils.isEmpty(model.getStartStake()) ? "" : model.getStartStake();
            String end = TextUtils.isEmpty(model.getEndStake()) ? "" : model.getEndStake();
            String workContent = model.getFacilityType();
            boolean showTow = true;
            // For 桥涵 or 隧道 only the center stake row is shown; every other facility type shows the
            // start and end rows.
            if (getContent(workContent).equals("桥涵") || getContent(workContent).equals("隧道")) {
                showTow = false;
            }
            // setGone shows the view when passed true and hides it as GONE when passed false, so
            // exactly one of the two layouts appears.
            helper.setText(R.id.tv_start, "起始桩号：" + TransformUtils.getZhuanHuan(start))
                    .setGone(R.id.tv_start, showTow)
                    .setGone(R.id.tv_end, showTow)
                    .setGone(R.id.tv_middle, !showTow)
                    .setText(R.id.tv_end, "终点桩号：" + TransformUtils.getZhuanHuan(end))
                    .setText(R.id.tv_middle, "中心桩号：" + TransformUtils.getZhuanHuan(middle))
                    .setText(R.id.iconName2, "单号：" + model.getInspectRecordNumber())
                    .setText(R.id.tv_type, "病害名称：" + model.getDiseaseName())
                    .addOnClickListener(R.id.ll_layout);

            ImageView imageView = (ImageView) helper.getView(R.id.h_head);
            String image = "";
            String pic = model.getDiseasePicture();
            // Example: {"img":"a.jpg,b.jpg"} gives "a.jpg". A null or empty field leaves image as
            // "".
            if (pic != null && !"".equals(pic)) {
                try {
                    // If the field is not JSON with an "img" key, the exception is caught and pic
                    // keeps the raw string, which is then split the same way.
                    pic = new JSONObject(pic).getString("img");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (pic.contains(",")) {
                    image = pic.split(",")[0];
                } else {
                    image = pic;
                }
            }
            RequestOptions options = new RequestOptions();
            options.error(R.drawable.bg_nopic)
                    .placeholder(R.drawable.bg_nopic)
                    .fallback(R.drawable.bg_nopic);
            // glide-transformations 4 builds the circle crop with its no-argument constructor.
            RequestOptions.bitmapTransform(new CropCircleTransformation());
            // Loading through the application context ties the request to the application rather
            // than this screen. The bg_nopic drawable covers the loading, error and null-model
            // cases.
            Glide.with(UpoApplication.getInstance())
                    .load(Utils.getImagePath(image))
                    .apply(options)
                    .into(imageView);

        }
    }
}
