/*
 * Robolectric tests for the weather warning details screen and the report statistics screen. The
 * weather test fetches the forecast list through NetUtils, picks the G75 entry and passes it as
 * the "bean" extra. The statistics tests seed work records, repairs and a patrol and check the
 * counts and percentage shares the screen shows. Some of those shares are read from the wave
 * views' private field by reflection. The last test swaps the stored user's token and expects the
 * server's message to reach a toast.
 */
package com.dorvivia.glzhyh.emergency;

import android.content.Intent;
import android.view.View;

import com.dorvivia.glzhyh.R;
import com.dorvivia.glzhyh.TestSession;
import com.dorvivia.glzhyh.UpoApplication;
import com.dorvivia.glzhyh.activity.ReportStatisActivity;
import com.dorvivia.glzhyh.activity.WeatherForeCaseDetailsActivity;
import com.dorvivia.glzhyh.custom.ReportItemView;
import com.dorvivia.glzhyh.entity.resp.AccperUser;
import com.dorvivia.glzhyh.entity.resp.WeatherForeCaseResponse;
import com.dorvivia.glzhyh.utils.JsonUtil;
import com.dorvivia.glzhyh.utils.SharedUtil;
import com.dorvivia.glzhyh.utils.picture.NetUtils;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import static com.dorvivia.glzhyh.TestSession.text;
import static org.junit.Assert.assertEquals;

/**
 * 气象预警详情 shows a record of the weather forecast list as the "bean" extra; 报表统计 shows the
 * figures and shares of android/getdataanalyzelist as percentages.
 */
@RunWith(RobolectricTestRunner.class)
public class WeatherAndStatisticsTest {

    /**
     * JUnit creates a new test object for each test method, so the rule is set up again for each
     * test.
     */
    @Rule
    public final TestSession.Fresh fresh = new TestSession.Fresh();
    /**
     * Token of the logged-in user, used for the seeding posts.
     */
    private String token;

    @Before
    public void setUp() throws Exception {
        token = TestSession.login("zhangsan", "Zs@2024").getUserToken();
    }

    @Test
    public void weatherWarningShowsTheForecastOfItsRoad() throws Exception {
        List<WeatherForeCaseResponse.Data.DataBean> forecasts = new ArrayList<>();
        // The forecasts are fetched through the same NetUtils call the app uses. The failure
        // callback does nothing, so a failed load shows up only as a waitFor timeout.
        NetUtils.getInstance().getWeatherForeCastList(new HashMap<>(), new NetUtils.GetWeatherForeCastCallBack() {
            @Override
            public void getWeatherForeCastSuccess(List<WeatherForeCaseResponse.Data.DataBean> list) {
                forecasts.addAll(list);
            }

            @Override
            public void getWeatherForeCastFail(String message) {
            }
        });
        TestSession.waitFor(() -> !forecasts.isEmpty());
        WeatherForeCaseResponse.Data.DataBean g75 = null;
        // The loop keeps the last forecast whose line code is G75.
        for (WeatherForeCaseResponse.Data.DataBean forecast : forecasts) {
            g75 = "G75".equals(forecast.getLinecode()) ? forecast : g75;
        }
        // The whole forecast object travels in the "bean" extra; the screen reads nothing else.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WeatherForeCaseDetailsActivity.class).putExtra("bean", g75);
        View shown = Robolectric.buildActivity(WeatherForeCaseDetailsActivity.class, intent).setup().get().getWindow().getDecorView();
        assertEquals("兰海高速", text(shown, R.id.tv_route_name));
        assertEquals("200m", text(shown, R.id.tv_visibility_value));
        assertEquals("大雨", text(shown, R.id.tv_rain_level));
    }

    @Test
    public void statisticsShowTheServersFiguresAndShares() throws Exception {
        // two diseases today beside the two seeded ones; two repairs of this unit, one finished; the only patrol, today
        UpoApplication.getInstance().getEngine().createWorkRecord(JsonUtil.getBody3("[{},{}]")).execute();
        // Only one of the two repairs carries auditStatus "6"; the share asserted later is that
        // one out of two.
        TestSession.post("appration/createmaintain", token, new JsonParser().parse("{maintain:{auditStatus:'6'}}").getAsJsonObject());
        TestSession.post("appration/createmaintain", token, new JsonParser().parse("{maintain:{}}").getAsJsonObject());
        // The only patrol covers 12.5, so the mileage share is 12.5 of 12.5, which is 100.0%.
        TestSession.post("appration/submitinspection", token, new JsonParser().parse("{inspectionRecord:{inspectLen:'12.5'}}").getAsJsonObject());

        ReportStatisActivity statis = Robolectric.buildActivity(ReportStatisActivity.class).setup().get();
        View shown = statis.getWindow().getDecorView();
        // The patrol figure showing "2" is the sign that the statistics have loaded.
        TestSession.waitFor(() -> "2".equals(text(statis.findViewById(R.id.report_xunchashuju), R.id.tv_num)));
        assertEquals("1", text(shown, R.id.tv_people_num));
        ReportItemView found = statis.findViewById(R.id.report_faxianbinghaishuliang);
        assertEquals("2", text(found, R.id.tv_num));
        // Two of the four diseases were found today: 2 / 4 gives "50.0%". The text is read from
        // the wave view's private centerTitle field, which has no getter.
        assertEquals("50.0%", ReflectionHelpers.getField(found.getWaveView(), "centerTitle"));
        ReportItemView mileage = statis.findViewById(R.id.report_xunchalicheng);
        assertEquals("12.5", text(mileage, R.id.tv_num));
        assertEquals("100.0%", ReflectionHelpers.getField(mileage.getWaveView(), "centerTitle"));

        // the area's share of finished repairs, in its bar and in the ring once the area is picked
        TestSession.idle();
        // One finished repair out of two gives "50.0%" in the first bar.
        assertEquals("50.0%", text(statis.findViewById(R.id.recyclerView), R.id.tv_top_desc));
        statis.findViewById(R.id.ll_diqu).performClick();
        // Choosing the user's own company in the area dialog fills the ring with that unit's
        // share.
        TestSession.clickInLatestDialog(SharedUtil.getAccperUser().getCompanyName());
        assertEquals("50.0%", text(shown, R.id.tv_percent));
    }

    /**
     * Checks that a failed statistics load reports the server's reason in a toast.
     */
    @Test
    public void statisticsThatFailToLoadSayWhy() throws Exception {
        // the server no longer knows the session (2002): its message is shown over the placeholder figures
        AccperUser user = SharedUtil.getAccperUser();
        user.setUserToken("expired0token");
        // The changed token is stored back, so the screen sends it on its next request.
        SharedUtil.storageAccperUser(user);
        // Only setup is run; the check is the toast text the screen raises once the load fails.
        Robolectric.buildActivity(ReportStatisActivity.class).setup();
        TestSession.waitFor(() -> "登录已失效，请重新登录".equals(ShadowToast.getTextOfLatestToast()));
    }
}
