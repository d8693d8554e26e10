/*
 * Shows a pull-to-refresh list of disease records fetched with auditStatus "2", ten per page, and
 * opens DiseaseListDetailsActivity for a tapped row. initView finds the refresh layout and
 * ListView, setListener wires this fragment in as their delegate and listener and builds the
 * adapter, and processLogic styles the refresh views and attaches the adapter, so the three must
 * run in that order. Every resume starts a refresh that replaces the rows with page 1, and each
 * pull-up appends the next page. Both requests pick their endpoint from Constant.tab_selected and
 * share mMorePageNumber.
 */
package com.dorvivia.glzhyh.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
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

/**
 * 已完成
 */
public class DiseaseListAlreadyFinishFragment extends BaseRefeshFragment implements BGARefreshLayout.BGARefreshLayoutDelegate,
        AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener, BGAOnItemChildClickListener,
        BGAOnItemChildLongClickListener {
    /**
     * Page index of the last page requested. Pull-to-refresh resets it to 1 and each load-more
     * call raises it by one before the request goes out and lowers it again if that request
     * fails.
     */
    private int mMorePageNumber = 1;
    /**
     * Its delegate is this fragment, so pulling down calls onBGARefreshLayoutBeginRefreshing and
     * pulling up at the end calls onBGARefreshLayoutBeginLoadingMore.
     */
    private BGARefreshLayout mRefreshLayout;
    private ListView mDataLv;
    /**
     * Holds the rows on screen: refresh replaces its data, load-more appends to it, and
     * onItemClick reads records back from it by position.
     */
    private QSAdapterViewAdapter mAdapter;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_disease_list_already_finish);
        mRefreshLayout = getViewById(R.id.rl_listview_refresh);
        mDataLv = getViewById(R.id.lv_listview_data);
    }

    @Override
    protected void setListener() {
        // Relies on initView having run, since mRefreshLayout and mDataLv are null until they are
        // found there.
        mRefreshLayout.setDelegate(this);
        mRefreshLayout.setIsShowLoadingMoreView(true);
        mDataLv.setOnItemClickListener(this);
        mDataLv.setOnItemLongClickListener(this);
        mDataLv.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int i) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });
        // Created here rather than in processLogic, which attaches it to mDataLv and so needs this
        // method to have run first.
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
        mRefreshLayout.setRefreshViewHolder(moocStyleRefreshViewHolder);

        mDataLv.setAdapter(mAdapter);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, not only the first, so coming back from DiseaseListDetailsActivity
        // reloads page 1 and drops any pages added by load-more.
        mRefreshLayout.beginRefreshing();
    }

    @Override
    protected void onLazyLoadOnce() {
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        // Resetting here makes the next load-more ask for page 2. It also stops a load-more that
        // is still in flight from rolling the counter back, because the counter no longer equals
        // that request's page.
        mMorePageNumber = 1;
        Map<String, Object> map = new HashMap();
        // Page 1 of ten records with audit status 2; these values go into the request body built
        // by JsonUtil.getBody2.
        map.put("pageIndex", "1");
        map.put("pageSize", "10");
        map.put("auditStatus", "2");
        Call<DiseaseListResponse> bhjl;
        AccperUser mAccperUser = SharedUtil.getAccperUser();
        // Constant.tab_selected is read when the request is made: 0 picks getDiseaseList and any
        // other value picks getDinaryDiseaseList. Both calls need a stored AccperUser, because its
        // token is read without a null check.
        if (Constant.tab_selected == 0) {
            bhjl = mEngine.getDiseaseList(mAccperUser.getUserToken(), JsonUtil.getBody2(map));
        } else {
            SharedUtil.getAccperUser();
            bhjl = mEngine.getDinaryDiseaseList(mAccperUser.getUserToken(), JsonUtil.getBody2(map));
        }
        bhjl.enqueue(new Callback<DiseaseListResponse>() {
            @Override
            public void onResponse(Call<DiseaseListResponse> call, Response<DiseaseListResponse> response) {
                // The spinner is stopped before the result check, so it also ends when getResultV
                // rejects the response; in that case the list keeps its old rows.
                mRefreshLayout.endRefreshing();
                if (getResultV(response, response.body())) {
                    // setData replaces every row, so page 1 from the server becomes the whole
                    // list.
                    mAdapter.setData(response.body().getData().getList());
                }
            }

            @Override
            public void onFailure(Call<DiseaseListResponse> call, Throwable t) {
                ToastUtil.showToast("服务器异常");
                // On a failed call only the toast and the spinner change; the rows and
                // mMorePageNumber stay as they were.
                mRefreshLayout.endRefreshing();
            }
        });
    }


    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        mMorePageNumber++;
        // Captured so each callback can tell whether the counter still belongs to this request.
        // Example: at page 2 a pull-up sets it to 3; if the call fails, the counter goes back to
        // 2. If a refresh has already reset it to 1, then 1 differs from 3 and nothing is lowered.
        final int requestedPage = mMorePageNumber;
        Map<String, Object> map = new HashMap();
        map.put("pageIndex", mMorePageNumber);
        map.put("pageSize", "10");
        map.put("auditStatus", "2");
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
                    // addMoreData appends after the rows already shown and leaves the counter at
                    // the page that just arrived.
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
        // Returning true keeps the load-more footer showing until endLoadingMore runs in one of
        // the callbacks. No end-of-data case is checked here, so every pull-up sends another
        // request.
        return true;
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes the adapter's list directly, because the ListView gets no header views
        // here.
        DiseaseRecord m = mAdapter.getData().get(position);
        Intent intent = new Intent(getActivity(), DiseaseListDetailsActivity.class);
        Bundle bundle = new Bundle();
        // The whole record goes to the details screen as a Serializable extra under the key "obj",
        // and that activity must read it with the same key.
        bundle.putSerializable("obj", m);
        intent.putExtras(bundle);
        startActivity(intent);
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

    /**
     * Binds each DiseaseRecord to an R.layout.bhjl_item row. As an inner class it can call the
     * fragment's getContent from fillData.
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
            // A null or empty location or stake becomes "" before it reaches
            // TransformUtils.getZhuanHuan.
            String engineering = TextUtils.isEmpty(model.getDiseaseLocation()) ? "" : model.getDiseaseLocation();
            String layerFrom = TextUtils.isEmpty(model.getStartStake()) ? "" : model.getStartStake();
            String layerTo = TextUtils.isEmpty(model.getEndStake()) ? "" : model.getEndStake();
            String workContent = model.getFacilityType();
            // isBridge is true when the facility type is neither "桥涵" nor "隧道". Then the start and
            // end stake lines show and the center line is hidden; otherwise only the center line,
            // built from the location, shows. A null type counts as "" and so gives true.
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
            // Stays "" when the record has no picture. The bg_nopic error and fallback drawables
            // set below then stand in for whatever that load produces.
            String resouce = "";
            String picture = model.getDiseasePicture();
            if (picture != null && !"".equals(picture)) {
                try {
                    // The field may be JSON holding an "img" key or a bare path string. If parsing
                    // fails or the key is missing, a JSONException is caught and the raw string is
                    // used as it is.
                    JSONObject jsonObject = new JSONObject(picture);
                    picture = jsonObject.getString("img");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Only the first comma-separated path is shown. Example: {"img":"a.jpg,b.jpg"}
                // gives "a.jpg".
                if (picture.contains(",")) {
                    String[] pictures = picture.split(",");
                    resouce = pictures[0];
                } else {
                    resouce = picture;
                }
            }
            RequestOptions options = new RequestOptions();
            // The same drawable is used while loading, on error, and when the model is null, so a
            // missing picture looks the same as one that is still loading.
            options.error(R.drawable.bg_nopic)
                    .placeholder(R.drawable.bg_nopic)
                    .fallback(R.drawable.bg_nopic);
            RequestOptions.bitmapTransform(new CropCircleTransformation());
            // Glide is bound to the application rather than to this fragment, so the load does not
            // follow the fragment's lifecycle.
            Glide.with(UpoApplication.getInstance())
                    .load(Utils.getImagePath(resouce))
                    .apply(options)
                    .into(imageView);
        }
    }

    /**
     * Maps null and "" to "", so fillData can compare facility types with equals without a null
     * check.
     */
    public String getContent(String content) {
        return TextUtils.isEmpty(content) ? "" : content;
    }
}
