/*
 * Shows a statistics screen with daily and monthly inspection figures and a per-area finish-rate
 * chart. initView sets fixed starting values on every card and builds mData and mAdapter.
 * initData's network callback then overwrites most cards and refills the area list. initView must
 * run before initData, because the callback writes into those views and into mData. The area
 * picker reads addressArr, where index 0 is "全部" and index i maps to totalAnalyze element i-1.
 * Picking 0 shows the horizontal per-area bars, and any other choice shows that area's finish
 * percent in the circle bar.
 */
package com.dorvivia.glzhyh.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.dorvivia.glzhyh.R;
import com.dorvivia.glzhyh.custom.CirclePercentBar;
import com.dorvivia.glzhyh.custom.ReportItemView;
import com.dorvivia.glzhyh.entity.resp.DataAnalyze;
import com.dorvivia.glzhyh.utils.ToastUtil;
import com.dorvivia.glzhyh.utils.picture.NetUtils;
import com.dorvivia.glzhyh.widget.alertview.AlertView;
import com.dorvivia.glzhyh.widget.alertview.OnItemClickListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 报表统计
 */

public class ReportStatisActivity extends BaseActivity {

    private LinearLayout ll_diqugongzuotongji;
    private CirclePercentBar circle_bar;
    private TextView tv_percent;
    private TextView tv_people_num;
    private ReportItemView report_xunchalicheng;
    private ReportItemView report_faxianbinghaishuliang;
    private ReportItemView report_wanchengbinghai;
    private ReportItemView report_xunchashuju;
    private ReportItemView report_weixiubinghai;
    private RecyclerView recyclerView;

    private StatisAdapter mAdapter;

    /**
     * Backing list handed to StatisAdapter in initView; each response clears and refills this same
     * instance rather than assigning a new list.
     */
    private List<DataAnalyze.Data.DataBean.TotalAnalyze> mData;
    /**
     * Labels for the area action sheet: slot 0 is "全部" and slot i+1 is the area name of
     * totalAnalyze element i.
     */
    private String[] addressArr;

    /**
     * Replaced by each successful response; its indexes must stay aligned with addressArr for the
     * picker's position-1 lookup.
     */
    private List<DataAnalyze.Data.DataBean.TotalAnalyze> totalAnalyze = new ArrayList<>();
    /**
     * The area most recently picked in the action sheet, whose finish percent drives circle_bar.
     */
    private DataAnalyze.Data.DataBean.TotalAnalyze totalAnalyzeBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report_statis);
        initView();
        // The first load uses month 0, the same request the last-month button sends.
        initData(0);
    }

    /**
     * Builds a request with type fixed at 0 and month set to flag (0 from the last-month button, 1
     * from the this-month button). On success it fills the cards and the area list; on failure
     * only a toast appears and the views keep their previous values. The callback reads element 0
     * of both dayAnalyze and monthAnalyze, so each must hold at least one entry.
     */
    private void initData(int flag) {
        Map<String, Object> map = new HashMap<>();
        map.put("type", 0);
        map.put("month", flag);
        NetUtils.getDataAnalyzeList(map, new NetUtils.GetDataAnalyzeListCallBack() {
            @Override
            public void getDataAnalyzeListSuccess(DataAnalyze dataAnalyze) {

                DataAnalyze.Data dataAnalyzeData = dataAnalyze.getData();

                tv_people_num.setText(String.valueOf(dataAnalyzeData.getList().getAppUserOnline()));

                List<DataAnalyze.Data.DataBean.DayAnalyze> dayAnalyze = dataAnalyzeData.getList().getDayAnalyze();

                // The server gives a ratio, which is scaled to a percent: 0.5 becomes 50.0, and
                // String.valueOf keeps the decimal, so the title reads "50.0%".
                double longPercent = dayAnalyze.get(0).getMileageForDayPercent() * 100;
                report_xunchalicheng.setTv_desc("巡查里程");
                report_xunchalicheng.setTv_num(String.valueOf(dayAnalyze.get(0).getMileageForDay()));
                report_xunchalicheng.setTv_danwei("KM");
                report_xunchalicheng.getWaveView().setProgressValue(longPercent);
                report_xunchalicheng.getWaveView().setCenterTitle(String.valueOf(longPercent) + "%");

                double binghaiPercent = dayAnalyze.get(0).getDiseasesForDayPercent() * 100;
                report_xunchashuju.setTv_desc("当日病害数量");
                report_xunchashuju.setTv_num(String.valueOf(dayAnalyze.get(0).getDiseasesForDay()));
                report_xunchashuju.setTv_danwei("个");
                report_xunchashuju.getWaveView().setProgressValue(binghaiPercent);
                report_xunchashuju.getWaveView().setCenterTitle(String.valueOf(binghaiPercent) + "%");


                // Monthly figures are also taken only from the first element, using the same
                // ratio-to-percent scaling as the daily cards.
                List<DataAnalyze.Data.DataBean.MonthAnalyze> monthAnalyze = dataAnalyzeData.getList().getMonthAnalyze();


                int findDiseasesForMonth = monthAnalyze.get(0).getFindDiseasesForMonth();//发现病害
                double findDiseasesForMonthPercent = monthAnalyze.get(0).getFindDiseasesForMonthPercent() * 100;
                report_faxianbinghaishuliang.setTv_desc("发现病害数量");
                report_faxianbinghaishuliang.setTv_num(String.valueOf(findDiseasesForMonth));
                report_faxianbinghaishuliang.setTv_danwei("个");
                report_faxianbinghaishuliang.getWaveView().setProgressValue(findDiseasesForMonthPercent);
                report_faxianbinghaishuliang.getWaveView().setCenterTitle(String.valueOf(findDiseasesForMonthPercent) + "%");

                int maintainDiseasesForMonth = monthAnalyze.get(0).getMaintainDiseasesForMonth();//维修病害
                double maintainDiseasesForMonthPercent = monthAnalyze.get(0).getMaintainDiseasesForMonthPercent() * 100;
                report_weixiubinghai.setTv_desc("维修病害");
                report_weixiubinghai.setTv_num(String.valueOf(maintainDiseasesForMonth));
                report_weixiubinghai.setTv_danwei("个");
                report_weixiubinghai.getWaveView().setProgressValue(maintainDiseasesForMonthPercent);
                report_weixiubinghai.getWaveView().setCenterTitle(String.valueOf(maintainDiseasesForMonthPercent) + "%");

                int finishDiseasesForMonth = monthAnalyze.get(0).getFinishDiseasesForMonth();//完成病害
                double finishDiseasesForMonthPercent = monthAnalyze.get(0).getFinishDiseasesForMonthPercent() * 100;
                report_wanchengbinghai.setTv_desc("完成病害");
                report_wanchengbinghai.setTv_num(String.valueOf(finishDiseasesForMonth));
                report_wanchengbinghai.setTv_danwei("个");
                report_wanchengbinghai.getWaveView().setProgressValue(finishDiseasesForMonthPercent);
                report_wanchengbinghai.getWaveView().setCenterTitle(String.valueOf(finishDiseasesForMonthPercent) + "%");


                //地区工作统计
                mData.clear();
                // The previous list is emptied before the field is pointed at the new response
                // list.
                if (totalAnalyze != null) {
                    totalAnalyze.clear();
                }
                totalAnalyze = dataAnalyzeData.getList().getTotalAnalyze();
                // With a null list the table stays empty and addressArr is reset to "全部" only.
                if (totalAnalyze != null) {
                    mData.addAll(totalAnalyze);
                    // One extra slot holds "全部". For example, 3 areas give a length of 4, with the
                    // names in slots 1 to 3.
                    addressArr = new String[totalAnalyze.size() + 1];
                    addressArr[0] = "全部";
                    for (int i = 0; i < totalAnalyze.size(); i++) {
                        addressArr[i + 1] = totalAnalyze.get(i).getAreaName();
                    }
                } else {
                    addressArr = new String[]{"全部"};
                }
                // Redraws the bars from the refilled mData.
                mAdapter.notifyDataSetChanged();

                // Logs the whole response as JSON.
                Log.i("----------", new Gson().toJson(dataAnalyzeData));
            }

            @Override
            public void getDataAnalyzeListFail(String message) {
                // Only the message is shown; the cards, mData and addressArr are left as they
                // were.
                ToastUtil.showToast(message);
            }
        });
    }

    @Override
    protected boolean isFillBar() {
        return true;
    }

    /**
     * Looks up the views, puts fixed starting values on every card, and wires the back button,
     * area picker and month buttons. It also creates mData and mAdapter, which initData's callback
     * depends on.
     */
    private void initView() {
        TextView title = (TextView) findViewById(R.id.header_white_title);
        title.setText(getResources().getString(R.string.report_statis));

        ImageView back_img = (ImageView) findViewById(R.id.back_img);
        back_img.setVisibility(View.VISIBLE);
        back_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        tv_people_num = (TextView) findViewById(R.id.tv_people_num);
        // Kept local because initData never updates this card; the live online count goes to
        // tv_people_num instead.
        ReportItemView report_dangrixuncharenshu = (ReportItemView) findViewById(R.id.report_dangrixuncharenshu);
        report_xunchashuju = (ReportItemView) findViewById(R.id.report_xunchashuju);
        report_xunchalicheng = (ReportItemView) findViewById(R.id.report_xunchalicheng);
        report_faxianbinghaishuliang = (ReportItemView) findViewById(R.id.report_faxianbinghaishuliang);
        report_weixiubinghai = (ReportItemView) findViewById(R.id.report_weixiubinghai);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        report_wanchengbinghai = (ReportItemView) findViewById(R.id.report_wanchengbinghai);
        circle_bar = (CirclePercentBar) findViewById(R.id.circle_bar);
        tv_percent = (TextView) findViewById(R.id.tv_percent);
        ll_diqugongzuotongji = (LinearLayout) findViewById(R.id.ll_diqugongzuotongji);

        final LinearLayout ll_diqu = (LinearLayout) findViewById(R.id.ll_diqu);
        final TextView tv_diqu = (TextView) findViewById(R.id.tv_diqu);
        // Seeded with "全部" alone, so the picker works before any response has arrived.
        addressArr = new String[]{"全部"};

        ll_diqu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The sheet is built on each click from the current addressArr, so it lists the
                // areas from the latest response.
                new AlertView(null, null, getResources().getString(R.string.cancel), null, addressArr, ReportStatisActivity.this, AlertView.Style.ActionSheet, new OnItemClickListener() {
                    @Override
                    public void onItemClick(Object o, int position) {
                        // Positions below zero are ignored, leaving the label and panels
                        // unchanged.
                        if (position >= 0) {
                            tv_diqu.setText(addressArr[position]);
                            // Position 0 ("全部") shows the per-area bar list and hides the
                            // single-area panel.
                            if (position == 0) {
                                recyclerView.setVisibility(View.VISIBLE);
                                ll_diqugongzuotongji.setVisibility(View.GONE);
                            } else {
                                // Offset by one because addressArr starts with "全部": position 2
                                // reads totalAnalyze index 1.
                                totalAnalyzeBean = totalAnalyze.get(position - 1);
                                // A finish ratio of 0.25 becomes 25.0, shown as "25.0%" and
                                // animated on the circle bar.
                                float percent = (float) totalAnalyzeBean.getFinishPercent() * 100;
                                circle_bar.setPercentData(percent, "%", new DecelerateInterpolator());
                                tv_percent.setText(String.valueOf(percent) + "%");
                                recyclerView.setVisibility(View.GONE);
                                ll_diqugongzuotongji.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                }).show();
            }
        });

        // These values stay for the life of the screen, because initData does not write to this
        // card.
        report_dangrixuncharenshu.setTv_desc("当日巡查人数");
        report_dangrixuncharenshu.setTv_num("6");
        report_dangrixuncharenshu.setTv_danwei("人");
        report_dangrixuncharenshu.getWaveView().setProgressValue((double) 100);
        report_dangrixuncharenshu.getWaveView().setCenterTitle("100%");


        // Starting values for the five cards below; a successful initData callback overwrites each
        // of them.
        report_xunchalicheng.setTv_desc("巡查里程");
        report_xunchalicheng.setTv_num("0");
        report_xunchalicheng.setTv_danwei("KM");
        report_xunchalicheng.getWaveView().setProgressValue((double) 0);
        report_xunchalicheng.getWaveView().setCenterTitle("0%");

        report_xunchashuju.setTv_desc("当日病害数量");
        report_xunchashuju.setTv_num("26");
        report_xunchashuju.setTv_danwei("个");
        report_xunchashuju.getWaveView().setProgressValue((double) 35);
        report_xunchashuju.getWaveView().setCenterTitle("35%");

        report_faxianbinghaishuliang.setTv_desc("发现病害数量");
        report_faxianbinghaishuliang.setTv_num("6");
        report_faxianbinghaishuliang.setTv_danwei("个");
        report_faxianbinghaishuliang.getWaveView().setProgressValue((double) 15);
        report_faxianbinghaishuliang.getWaveView().setCenterTitle("15%");

        report_weixiubinghai.setTv_desc("维修病害");
        report_weixiubinghai.setTv_num("6");
        report_weixiubinghai.setTv_danwei("个");
        report_weixiubinghai.getWaveView().setProgressValue((double) 100);
        report_weixiubinghai.getWaveView().setCenterTitle("100%");

        report_wanchengbinghai.setTv_desc("完成病害");
        report_wanchengbinghai.setTv_num("6");
        report_wanchengbinghai.setTv_danwei("个");
        report_wanchengbinghai.getWaveView().setProgressValue((double) 100);
        report_wanchengbinghai.getWaveView().setCenterTitle("100%");


        // Initial circle value, shown until an area is picked.
        circle_bar.setPercentData(21, "%", new DecelerateInterpolator());

        // Horizontal, so each area becomes one bar side by side.
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        // Created before the adapter and before any click can trigger initData, so the callback's
        // clear and addAll always have a list to work on.
        mData = new ArrayList<>();

        mAdapter = new StatisAdapter(mData);
        recyclerView.setAdapter(mAdapter);

        // Month 0 and month 1 requests both go through the same initData path.
        findViewById(R.id.tv_last_month).setOnClickListener(v -> {
            initData(0);
        });
        findViewById(R.id.tv_this_month).setOnClickListener(v -> {
            initData(1);
        });
    }

    /**
     * Draws each area as a vertical bar whose filled and unfilled parts are sized by the area's
     * finish percent.
     */
    public class StatisAdapter extends BaseQuickAdapter<DataAnalyze.Data.DataBean.TotalAnalyze, BaseViewHolder> {

        public StatisAdapter(@Nullable List<DataAnalyze.Data.DataBean.TotalAnalyze> data) {
            super(R.layout.item_statis, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, DataAnalyze.Data.DataBean.TotalAnalyze item) {
            // Ratio to percent, for example 0.3 becomes 30.0.
            float progress = (float) (item.getFinishPercent() * 100);
            RelativeLayout rl_normal = helper.getView(R.id.rl_normal);
            // Height 0 with a weight lets the weight set the size. At 30%, the unfilled part gets
            // weight 70 and the filled part gets 30, so the bar is split 70/30.
            LinearLayout.LayoutParams layoutParamsNor = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 100f - progress);
            rl_normal.setLayoutParams(layoutParamsNor);

            RelativeLayout rl_select = helper.getView(R.id.rl_select);
            LinearLayout.LayoutParams layoutParamsSel = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, progress);
            rl_select.setLayoutParams(layoutParamsSel);

            TextView top = helper.getView(R.id.tv_top_desc);
            TextView bot = helper.getView(R.id.tv_bottom_desc);


            // Both labels get the same text, and the check below decides which one is visible.
            top.setText(progress + "%");
            bot.setText(progress + "%");
            helper.setText(R.id.area_name, getContent(item.getAreaName()));

            // At 95 or more (for example 96), the bottom label shows and the top one hides; below
            // 95, the top label shows instead.
            if (progress >= 95) {
                top.setVisibility(View.GONE);
                bot.setVisibility(View.VISIBLE);
            } else {
                top.setVisibility(View.VISIBLE);
                bot.setVisibility(View.GONE);
            }


        }
    }
}
