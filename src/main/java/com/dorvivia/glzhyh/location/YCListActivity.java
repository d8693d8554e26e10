/*
 * Shows a paged list of collected records from the server, grouped under floating month headers. A
 * pull-down refresh resets pageIndex to 1 and a pull-up loads the next page; both go through
 * getData, which adds records to list. After each successful response paixu regroups all of list
 * by the first seven characters of its create time, newest first. It fills mDatas, the adapter's
 * own list, in that order and records each group's first position in keys for
 * FloatingItemDecoration. Tapping an item's info area opens the detail screen with that record.
 */
package com.dorvivia.glzhyh.location;

import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.bingoogolapple.refreshlayout.BGAMoocStyleRefreshViewHolder;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.view.TimePickerView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.dorvivia.glzhyh.R;
import com.dorvivia.glzhyh.activity.BaseActivity;
import com.dorvivia.glzhyh.engine.Engine;
import com.dorvivia.glzhyh.entity.RefreshModel;
import com.dorvivia.glzhyh.entity.req.RequestImgVideoBean;
import com.dorvivia.glzhyh.entity.resp.YunCaiBeanResponse;
import com.dorvivia.glzhyh.utils.FloatingItemDecoration;
import com.dorvivia.glzhyh.utils.JsonUtil;
import com.dorvivia.glzhyh.utils.Utils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class YCListActivity extends BaseActivity implements BGARefreshLayout.BGARefreshLayoutDelegate{
    private BGARefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private Engine engine;
    /**
     * Next page to request, starting at 1. It is reset to 1 on refresh and raised only after a
     * page with result code 2000.
     */
    int pageIndex = 1;

    /**
     * The same list instance is handed to the adapter in setListener, so paixu must clear and
     * refill it in place rather than replace it.
     */
    private List<RefreshModel> mDatas = new ArrayList<>();// 保存数据的源数据，全局变量
    /**
     * Group key to the records in that group, rebuilt on every paixu call.
     */
    private   Map<String, List<RefreshModel>> datas = new HashMap<>();
    /**
     * Every record loaded so far, in arrival order across pages. It is emptied when page 1
     * returns.
     */
    private   List<RefreshModel> list = new ArrayList<>();
    /**
     * Adapter position of a group's first record mapped to its header text. If the newer group has
     * 3 records and the older 2, this holds {0: newer key, 3: older key}.
     */
    private   Map<Integer, String> keys = new HashMap<>();
    /**
     * Starting date for the picker, updated to the picked date.
     */
    Calendar calendar = Calendar.getInstance();
    private String time = "";
    private YHAdapterViewAdapter mAdapter;
    private Gson gson = new Gson();
    /**
     * Replaced with a new instance each time paixu runs.
     */
    private FloatingItemDecoration floatingItemDecoration;//装饰器

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setListener must run before initData, because the refresh it starts reaches getData,
        // whose callback uses mAdapter.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wxjl_list);
        engine = mApp.getEngine();
        refreshLayout = findViewById(R.id.refreshLayout);
        recyclerView = findViewById(R.id.lv_listview_data);
        initViews();
        setListener();
        initData();
    }

    private void initViews() {
        TextView tv = findViewById(R.id.header_white_title);
        tv.setText("我的采集");

        ImageView gohome = findViewById(R.id.back_img);
        gohome.setVisibility(View.VISIBLE);
        gohome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ImageView date = findViewById(R.id.right_img);
    }

    @Override
    public int dp2px(float dpValue) {
        float scale = getResources().getDisplayMetrics().density;

        return (int) (dpValue * scale + 0.5f);// 设置px依赖dp的值
    }

    private void initData() {
        // Starts the refresh animation; the delegate callback then resets the page and loads data.
        refreshLayout.beginRefreshing();
    }

    private void getData() {
        Map<String, Object> map = new HashMap<>();
        map.put("routeCode", "");
        map.put("flag", "");
        map.put("pageIndex", pageIndex);
        // The page size of 10 matches the shorter-than-10 check used to detect the last page.
        map.put("pageSize", 10);
        engine.getJsamapData(JsonUtil.getBody2(map)).enqueue(new Callback<YunCaiBeanResponse>() {
            @Override
            public void onResponse(Call<YunCaiBeanResponse> call, Response<YunCaiBeanResponse> response) {
                // Both indicators are stopped whatever the outcome, since this callback may answer
                // either a refresh or a load-more.
                refreshLayout.endRefreshing();
                refreshLayout.endLoadingMore();
                if(response.isSuccessful()){
                    // Only result code 2000 is taken as a page of records. Code 2100 on page 1
                    // shows a no-data toast and empties the list. Other codes leave list and
                    // pageIndex unchanged.
                    if(response.body() != null && response.body().getResultCode() == 2000){
                        List<YunCaiBeanResponse.YunCaiBean> listBean = response.body().getData().getList();
                        // On page 1 the old records are dropped, so a refresh replaces the list
                        // instead of adding to it.
                        if (pageIndex == 1) {
                            mDatas.clear();
                            list.clear();
                        }
                        for (int i = 0; i < listBean.size(); i++) {
                            RefreshModel beans = new RefreshModel();
                            YunCaiBeanResponse.YunCaiBean bean = listBean.get(i);
                            String s = "";
                            // The group key is the first seven characters of createTime. A null or
                            // shorter value throws, the exception is swallowed, and the record
                            // groups under the empty key, which ends up last after paixu reverses
                            // the sort.
                            try{
                                s = bean.getCreateTime().substring(0, 7);
                            }catch (Exception e){
                            }
                            bean.setCompare(s);
                            beans.setListBean(bean);
                            list.add(beans);
                        }
                        if(listBean.size() < 10){
                            refreshLayout.endLoadingMore();
                        }
                        // Raised only here, so a failed or non-2000 response asks for the same
                        // page again next time.
                        pageIndex++;
                    }else if(pageIndex == 1 && response.body() != null && response.body().getResultCode() == 2100){
                        Toast.makeText(YCListActivity.this, "暂无数据", Toast.LENGTH_SHORT).show();
                        list.clear();
                    }
                    // Runs for any HTTP-successful response, so the screen is redrawn from the
                    // current list even when no records were added.
                    paixu();
                    mAdapter.notifyDataSetChanged();
                }

            }

            @Override
            public void onFailure(Call<YunCaiBeanResponse> call, Throwable t) {
                // A network failure only stops the indicators; list, mDatas and pageIndex stay as
                // they were.
                refreshLayout.endRefreshing();
                refreshLayout.endLoadingMore();
            }
        });
    }
    /**
     * 从assets文件夹中读取文本
     */
    public String getStrFromAssets(Context context, String fileName) {
        // Lines are joined with no separator, and null is returned if the asset can't be opened or
        // read.
        AssetManager assetManager = context.getAssets();
        String result = null;
        try {
            InputStream is = assetManager.open(fileName);
            BufferedReader br = new BufferedReader(new InputStreamReader(is));
            StringBuilder sb = new StringBuilder();
            String str = null;
            while ((str = br.readLine()) != null) {
                sb.append(str);
            }
            result = sb.toString();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return result;
    }
    private void paixu(){
        // Everything is rebuilt from list on each call, so it can run again after any page
        // arrives.
        mDatas.clear();
        datas.clear();
        keys.clear();
        List<String> l = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            String dating =  list.get(i).getListBean().getCompare();
            if (!l.contains(dating)) {
                l.add(dating);
            }
        }
        // A plain string sort, reversed, puts the newest group first when keys share a fixed
        // year-month layout.
        Collections.sort(l); //升序，再反转为降序
        Collections.reverse(l);
        for (int i = 0; i < l.size(); i++) {
            List<RefreshModel> listBeans = new ArrayList<>();
            for (int j = 0; j < list.size(); j++) {

                if (l.get(i).equals(list.get(j).getListBean().getCompare())) {
                    listBeans.add(list.get(j));
                }
            }
            datas.put(l.get(i), listBeans);
        }
        // datas has one entry per distinct key in l, so i indexes l safely. keys is written before
        // a group's records are added, so it gets the position of that group's first row.
        for (int i = 0;i<datas.size();i++){
            keys.put(mDatas.size(),l.get(i));
            for (int j = 0;j< datas.get(l.get(i)).size();j++){
                mDatas.add(datas.get(l.get(i)).get(j));
            }
        }
        // The old decoration is removed before adding a new one, so headers are not drawn twice.
        // The new one gets a 50dp title height and the fresh keys.
        recyclerView.removeItemDecoration(floatingItemDecoration);
        floatingItemDecoration = new FloatingItemDecoration(this);
        floatingItemDecoration.setmTitleHeight((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50, getResources().getDisplayMetrics()));
        floatingItemDecoration.setKeys(keys);
        recyclerView.addItemDecoration(floatingItemDecoration);

    }
    protected void setListener() {
        // 设置代理
        refreshLayout.setDelegate(this);

        BGAMoocStyleRefreshViewHolder moocStyleRefreshViewHolder = new BGAMoocStyleRefreshViewHolder(mApp, true);
        moocStyleRefreshViewHolder.setUltimateColor(R.color.custom_imoocstyle);
        moocStyleRefreshViewHolder.setOriginalImage(R.mipmap.bga_refresh_moooc);
        moocStyleRefreshViewHolder.setLoadMoreBackgroundColorRes(R.color.custom_imoocstyle);
        moocStyleRefreshViewHolder.setSpringDistanceScale(0.2f);

        // 设置下拉刷新和上拉加载更多的风格
        refreshLayout.setRefreshViewHolder(moocStyleRefreshViewHolder);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        // The adapter keeps a reference to mDatas, which is why paixu refills that same list.
        mAdapter = new YHAdapterViewAdapter(mDatas);
        recyclerView.setAdapter(mAdapter);
        // Fires for the rl_info child registered in convert. It sends the record as "bean" and
        // state "update" to the detail screen.
        mAdapter.setOnItemChildClickListener((adapter, view, position)->{
            Intent intent = new Intent(this, YCDetialActivity.class);
            RefreshModel bean = (RefreshModel)adapter.getItem(position);
            YunCaiBeanResponse.YunCaiBean listBean = bean.getListBean();
            intent.putExtra("bean",listBean);
            intent.putExtra("state","update");
            startActivity(intent);
        });
    }

   private void showPickerDate(){
        // On confirm it stores the picked date, resets to page 1 and fetches again. The type array
        // shows only the year and month columns.
        TimePickerView pvTime = new TimePickerBuilder(this, (date, v) -> {//选中事件回调
            SimpleDateFormat sf=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            calendar=Calendar.getInstance();
            calendar.setTime(date);
            time = sf.format(date);
            pageIndex = 1;
            getData();
        }).setCancelColor(Color.BLACK).setSubmitColor(Color.BLACK).setDate(calendar).setType(new boolean[]{true, true, false, false, false, false}).build();
        pvTime.show();
    }
    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        // Resetting to page 1 makes getData clear old records when the response arrives.
        pageIndex = 1;
        getData();
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        getData();
        // Returning true tells the layout a load is in progress; getData's callback ends it.
        return true;
    }
    public class YHAdapterViewAdapter extends BaseQuickAdapter<RefreshModel, BaseViewHolder> {

        public YHAdapterViewAdapter(@Nullable List<RefreshModel> data) {
            super(R.layout.item_yclist, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, RefreshModel item) {
            // A responsible person that is empty or the literal text "null" is shown as blank.
            helper.setText(R.id.iconName,item.getListBean().getRouteCode())
                    .setText(R.id.tv_time, "上报日期:" + getContent(item.getListBean().getCreateTime()))
                    .setText(R.id.tv_fzr, "负责人:" + (!TextUtils.isEmpty(item.getListBean().getCreateUserName()) && !item.getListBean().getCreateUserName().equals("null") ? item.getListBean().getCreateUserName() : ""))
                    .addOnClickListener(R.id.rl_info);
            ImageView imageView = helper.getView(R.id.h_head);
            String image = "";
            String picture1 = item.getListBean().getPicture1();
            String picture2 = item.getListBean().getPicture2();
            String picture3 = item.getListBean().getPicture3();
            // Only the first non-empty of picture1, picture2 and picture3 is parsed, as JSON. If
            // that one has no img value, the later ones are not tried and the image stays empty.
            // img is a comma-separated list, and its first entry is used: "a.jpg,b.jpg" gives
            // "a.jpg".
            if(!TextUtils.isEmpty(picture1)){
                RequestImgVideoBean requestImgVideoBean = gson.fromJson(picture1, RequestImgVideoBean.class);
                if(!TextUtils.isEmpty(requestImgVideoBean.getImg())){
                    String[] split = requestImgVideoBean.getImg().split(",");
                    if(split.length > 0 ){
                        image = split[0];
                    }
                }
            }else if(TextUtils.isEmpty(picture1) && !TextUtils.isEmpty(picture2)){
                RequestImgVideoBean requestImgVideoBean = gson.fromJson(picture2, RequestImgVideoBean.class);
                if(!TextUtils.isEmpty(requestImgVideoBean.getImg())){
                    String[] split = requestImgVideoBean.getImg().split(",");
                    if(split.length > 0 ){
                        image = split[0];
                    }
                }
            }else if(TextUtils.isEmpty(picture1) && TextUtils.isEmpty(picture2) && !TextUtils.isEmpty(picture3)){
                RequestImgVideoBean requestImgVideoBean = gson.fromJson(picture3, RequestImgVideoBean.class);
                if(!TextUtils.isEmpty(requestImgVideoBean.getImg())){
                    String[] split = requestImgVideoBean.getImg().split(",");
                    if(split.length > 0 ){
                        image = split[0];
                    }
                }
            }
            // The bg_nopic drawable is shown while loading, on a load error, and when the loaded
            // path is null.
            Glide.with(mContext)
                    .load(Utils.getImagePath(image))
                    .apply(new RequestOptions()
                            .placeholder(R.drawable.bg_nopic)//等待时的图片
                            .error(R.drawable.bg_nopic)//加载失败显示的图片
                            .fallback(R.drawable.bg_nopic)//url为空的时候,显示的图片
                            .centerCrop()
                            .fitCenter()
                    )
                    .into(imageView);
        }
    }

    @Override
    protected boolean isFillBar() {
        return true;
    }
}
