/*
 * Lists disease records fetched with auditStatus "6", ten per page, using the same refresh,
 * load-more and row-binding flow as DiseaseListAlreadyFinishFragment. initView finds the views,
 * setListener registers this fragment and creates the adapter, and processLogic styles the refresh
 * header and attaches the adapter, in that order. Every resume reloads page 1 through the refresh
 * delegate. Tapping a row sends its record to DiseaseListDetailsActivity.
 */
package com.dorvivia.glzhyh.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import cn.bingoogolapple.baseadapter.BGAAdapterViewAdapter;
import cn.bingoogolapple.baseadapter.BGAOnItemChildClickListener;
import cn.bingoogolapple.baseadapter.BGAOnItemChildLongClickListener;
import cn.bingoogolapple.baseadapter.BGAViewHolderHelper;
import cn.bingoogolapple.refreshlayout.BGAMoocStyleRefreshViewHolder;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.dorvivia.glzhyh.R;
import com.dorvivia.glzhyh.UpoApplication;
import com.dorvivia.glzhyh.activity.DiseaseListDetailsActivity;
import com.dorvivia.glzhyh.entity.resp.AccperUser;
import com.dorvivia.glzhyh.entity.resp.DiseaseListResponse;
import com.dorvivia.glzhyh.entity.resp.DiseaseRecord;
import com.dorvivia.glzhyh.utils.Constant;
import com.dorvivia.glzhyh.utils.JsonUtil;
import com.dorvivia.glzhyh.utils.SharedUtil;
import com.dorvivia.glzhyh.utils.ToastUtil;
import com.dorvivia.glzhyh.utils.Utils;
import com.dorvivia.glzhyh.utils.picture.TransformUtils;

import java.util.HashMap;
import java.util.Map;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DiseaseListNoFinishFragment extends BaseRefeshFragment implements BGARefreshLayout.BGARefreshLayoutDelegate,
        AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener, BGAOnItemChildClickListener,
        BGAOnItemChildLongClickListener {
    private static final String TAG = YJInnerListViewFragment.class.getSimpleName();
    /**
     * Shared by both requests: a refresh sets it back to 1, and a failed load-more lowers it only
     * if no refresh has changed it since.
     */
    private int mMorePageNumber = 1;
    private BGARefreshLayout mRefreshLayout;
    private ListView mDataLv;
    /**
     * Refresh replaces its rows, load-more appends to them, and onItemClick looks records up in it
     * by position.
     */
    private QSAdapterViewAdapter mAdapter;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_disease_list_no_finish);
        mRefreshLayout = getViewById(R.id.rl_listview_refresh);
        mDataLv = getViewById(R.id.lv_listview_data);
    }

    @Override
    protected void setListener() {
        // Needs the views found in initView; without that call this line would throw on a null
        // mRefreshLayout.
        mRefreshLayout.setDelegate(this);
        mRefreshLayout.setIsShowLoadingMoreView(true);
        mDataLv.setOnItemClickListener(this);
        mDataLv.setOnItemLongClickListener(this);

        // processLogic hands this adapter to mDataLv, so it must exist before that method runs.
        mAdapter = new QSAdapterViewAdapter(mApp);
        mAdapter.setOnItemChildClickListener(this);
        mAdapter.setOnItemChildLongClickListener(this);
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        // 设置下拉刷新和上拉加载更多的风格
        BGAMoocStyleRefreshViewHolder moocStyleRefreshViewHolder = new BGAMoocStyleRefreshViewHolder(mApp, true);
        moocStyleRefreshViewHolder.setUltimateColor(R.color.custom_imoocstyle);
        moocStyleRefreshViewHolder.setOriginalImage(R.mipmap.bga_refresh_moooc);
        moocStyleRefreshViewHolder.setLoadMoreBackgroundColorRes(R.color.line_color);
        moocStyleRefreshViewHolder.setSpringDistanceScale(0.2f);
        // The style set on the holder above takes effect only once the holder is handed to the
        // layout here.
        mRefreshLayout.setRefreshViewHolder(moocStyleRefreshViewHolder);

        mDataLv.setAdapter(mAdapter);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes on each resume, so returning from the details screen replaces any loaded pages
        // with a fresh page 1.
        mRefreshLayout.beginRefreshing();
    }

    @Override
    protected void onLazyLoadOnce() {
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        mMorePageNumber = 1;
        Map<String, Object> map = new HashMap();
        // Sent as page 1 because the counter was just reset; audit status 6 is what sets this list
        // apart from the finished one.
        map.put("pageIndex", mMorePageNumber);
        map.put("pageSize", "10");
        map.put("auditStatus", "6");
        Call<DiseaseListResponse> bhjl;
        AccperUser mAccperUser = SharedUtil.getAccperUser();
        // A tab_selected of 0 uses getDiseaseList and any other value uses getDinaryDiseaseList.
        // Either way the stored user's token is read directly, so a stored AccperUser is required.
        if (Constant.tab_selected == 0) {
            bhjl = mEngine.getDiseaseList(mAccperUser.getUserToken(), JsonUtil.getBody2(map));
        } else {
            SharedUtil.getAccperUser();
            bhjl = mEngine.getDinaryDiseaseList(mAccperUser.getUserToken(), JsonUtil.getBody2(map));
        }
        bhjl.enqueue(new Callback<DiseaseListResponse>() {
            @Override
            public void onResponse(Call<DiseaseListResponse> call, Response<DiseaseListResponse> response) {
                // The spinner ends before the result is checked, so a response rejected by
                // getResultV still clears it and leaves the rows unchanged.
                mRefreshLayout.endRefreshing();
                if (getResultV(response, response.body())) {
                    // Replaces the rows with the first page, dropping any appended pages.
                    mAdapter.setData(response.body().getData().getList());
                }
            }

            @Override
            public void onFailure(Call<DiseaseListResponse> call, Throwable t) {
                ToastUtil.showToast("服务器异常");
                // A network failure leaves the existing rows and the page counter as they were.
                mRefreshLayout.endRefreshing();
            }
        });
    }


    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // The page counter is raised before the request is sent and lowered again if that
        // request fails.
        mMorePageNumber++;
        // Lets the callbacks tell whether a refresh has reset the counter while this call was
        // pending. Example: requesting page 4 sets the counter to 4; a failure lowers it to 3 only
        // if it still reads 4.
        final int requestedPage = mMorePageNumber;
        Map<String, Object> map = new HashMap();
        map.put("pageIndex", mMorePageNumber);
        map.put("pageSize", "10");
        map.put("auditStatus", "6");
        Call<DiseaseListResponse> bhjl;
        AccperUser mAccperUser = SharedUtil.getAccperUser();
        if (Constant.tab_selected == 0) {
            bhjl = mEngine.getDiseaseList(mAccperUser.getUserToken(), JsonUtil.getBody2(map));
        } else {
            SharedUtil.getAccperUser();
            bhjl = mEngine.getDinaryDiseaseList(mAccperUser.getUserToken(), JsonUtil.getBody2(map));
        }
        bhjl.enqueue(new Callback<DiseaseListResponse>() {
            @Override
            public void onResponse(Call<DiseaseListResponse> call, Response<DiseaseListResponse> response) {
                mRefreshLayout.endLoadingMore();
                if (getResultV(response, response.body())) {
                    // New rows go after the existing ones, and the counter stays at this page.
                    mAdapter.addMoreData(response.body().getData().getList());
                } else if (mMorePageNumber == requestedPage) {
                    mMorePageNumber--;
                }
            }

            @Override
            public void onFailure(Call<DiseaseListResponse> call, Throwable t) {
                ToastUtil.showToast("服务器异常");
                if (mMorePageNumber == requestedPage) {
                    mMorePageNumber--;
                }
                mRefreshLayout.endLoadingMore();
            }
        });
        // Returning true keeps the footer's loading view up until endLoadingMore is called.
        // Nothing here detects the last page, so each pull-up asks for another page.
        return true;
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // No header views are added to the ListView, so position maps straight into the adapter's
        // list.
        DiseaseRecord m = mAdapter.getData().get(position);
        Intent intent = new Intent(getActivity(), DiseaseListDetailsActivity.class);
        Bundle bundle = new Bundle();
        // The details activity receives the record as a Serializable extra keyed "obj".
        bundle.putSerializable("obj", m);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        return false;
    }

    @Override
    public void onItemChildClick(ViewGroup parent, View childView, int position) {

    }

    @Override
    public boolean onItemChildLongClick(ViewGroup parent, View childView, int position) {
        return false;
    }

    /**
     * Renders each DiseaseRecord into an R.layout.bhjl_item row, using the fragment's getContent
     * to guard the facility type.
     */
    public class QSAdapterViewAdapter extends BGAAdapterViewAdapter<DiseaseRecord> {

        public QSAdapterViewAdapter(Context context) {
            super(context, R.layout.bhjl_item);
        }

        @Override
        protected void setItemChildListener(BGAViewHolderHelper viewHolderHelper) {
        }

        @Override
        public void fillData(BGAViewHolderHelper viewHolderHelper, int position, DiseaseRecord model) {
            String engineering = TextUtils.isEmpty(model.getDiseaseLocation()) ? "" : model.getDiseaseLocation();
            String layerFrom = TextUtils.isEmpty(model.getStartStake()) ? "" : model.getStartStake();
            String layerTo = TextUtils.isEmpty(model.getEndStake()) ? "" : model.getEndStake();
            String workContent = model.getFacilityType();
            // True unless the facility type is "桥涵" or "隧道". When true, the start and end stake
            // lines show; when false, only the center line from the location shows. A null type is
            // treated as "" and gives true.
            boolean isBridge = !getContent(workContent).equals("桥涵") && !getContent(workContent).equals("隧道");
            viewHolderHelper.setText(R.id.tv_start, "起始桩号：" + TransformUtils.getZhuanHuan(layerFrom))
                    .setVisibility(R.id.tv_start, isBridge ? View.VISIBLE : View.GONE)
                    .setVisibility(R.id.tv_end, isBridge ? View.VISIBLE : View.GONE)
                    .setVisibility(R.id.tv_middle, isBridge ? View.GONE : View.VISIBLE)
                    .setText(R.id.tv_end, "终点桩号：" + TransformUtils.getZhuanHuan(layerTo))
                    .setText(R.id.tv_middle, "中心桩号：" + TransformUtils.getZhuanHuan(engineering))
                    .setText(R.id.iconName2, "单号：" + model.getInspectRecordNumber())
                    .setText(R.id.tv_type, "病害名称：" + model.getDiseaseName());
            ImageView imageView = viewHolderHelper.getImageView(R.id.h_head);
            String resouce = "";
            // A null or empty picture leaves resouce as "", and the bg_nopic drawables set below
            // then cover the load.
            String picture = model.getDiseasePicture();
            if (picture != null && !"".equals(picture)) {
                try {
                    // A picture that is not JSON, or has no "img" key, raises a JSONException; it
                    // is caught, and the original string goes on to the comma split.
                    JSONObject jsonObject = new JSONObject(picture);
                    picture = jsonObject.getString("img");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Keeps only the first path: "x.png,y.png" yields "x.png".
                if (picture.contains(",")) {
                    String[] pictures = picture.split(",");
                    resouce = pictures[0];
                } else {
                    resouce = picture;
                }
            }
            RequestOptions options = new RequestOptions();
            // One drawable serves as placeholder, error and fallback image, so loading, failed and
            // absent pictures look alike.
            options.error(R.drawable.bg_nopic)
                    .placeholder(R.drawable.bg_nopic)
                    .fallback(R.drawable.bg_nopic);
            RequestOptions.bitmapTransform(new CropCircleTransformation());
            Glide.with(UpoApplication.getInstance())
                    .load(Utils.getImagePath(resouce))
                    .apply(options)
                    .into(imageView);
        }
    }

    public String getContent(String content) {
        // Turns null into "", letting fillData call equals on the facility type safely.
        return TextUtils.isEmpty(content) ? "" : content;
    }
}
