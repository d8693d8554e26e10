package com.dorvivia.glzhyh.emergency;

import android.content.Intent;
import android.view.View;

import com.dorvivia.glzhyh.R;
import com.dorvivia.glzhyh.activity.ReportStatisActivity;
import com.dorvivia.glzhyh.activity.WeatherForeCaseDetailsActivity;
import com.dorvivia.glzhyh.entity.resp.WeatherForeCaseResponse;
import com.dorvivia.glzhyh.utils.picture.NetUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import static org.junit.Assert.assertEquals;

/**
 * 气象预警详情 shows a record of the weather forecast list as the "bean" extra; 报表统计 shows the
 * figures of android/getdataanalyzelist.
 */
@RunWith(RobolectricTestRunner.class)
public class WeatherAndStatisticsTest extends EmergencyTestSupport {

    @Test
    public void weatherWarningShowsTheForecastOfItsRoad() throws Exception {
        List<WeatherForeCaseResponse.Data.DataBean> forecasts = new ArrayList<>();
        NetUtils.getInstance().getWeatherForeCastList(new HashMap<>(), new NetUtils.GetWeatherForeCastCallBack() {
            @Override
            public void getWeatherForeCastSuccess(List<WeatherForeCaseResponse.Data.DataBean> list) {
                forecasts.addAll(list);
            }

            @Override
            public void getWeatherForeCastFail(String message) {
            }
        });
        waitUntil(() -> !forecasts.isEmpty());
        WeatherForeCaseResponse.Data.DataBean g75 = null;
        for (WeatherForeCaseResponse.Data.DataBean forecast : forecasts) {
            if ("G75".equals(forecast.getLinecode())) {
                g75 = forecast;
            }
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WeatherForeCaseDetailsActivity.class).putExtra("bean", g75);
        View shown = Robolectric.buildActivity(WeatherForeCaseDetailsActivity.class, intent).setup().get().getWindow().getDecorView();
        assertEquals("G75", text(shown, R.id.tv_route_code));
        assertEquals("兰海高速", text(shown, R.id.tv_route_name));
        assertEquals("200m", text(shown, R.id.tv_visibility_value));
        assertEquals("大雨", text(shown, R.id.tv_rain_level));
        assertEquals("南风6级", text(shown, R.id.tv_wind_dir_value));
    }

    @Test
    public void statisticsShowTheServersFigures() throws Exception {
        ReportStatisActivity statis = Robolectric.buildActivity(ReportStatisActivity.class).setup().get();
        View shown = statis.getWindow().getDecorView();
        waitUntil(() -> text(shown, R.id.tv_people_num).length() > 0);
        // one user (this test's) is logged in; no disease was registered today
        assertEquals("1", text(shown, R.id.tv_people_num));
        View today = statis.findViewById(R.id.report_xunchashuju);
        assertEquals("当日病害数量", text(today, R.id.tv_desc));
        assertEquals("0", text(today, R.id.tv_num));
        statis.findViewById(R.id.ll_diqu).performClick();
        clickInLatestDialog("全部");
        assertEquals("全部", text(shown, R.id.tv_diqu));
        assertEquals(View.VISIBLE, statis.findViewById(R.id.recyclerView).getVisibility());
    }
}
