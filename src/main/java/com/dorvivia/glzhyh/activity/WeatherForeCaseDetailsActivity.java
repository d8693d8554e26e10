/*
 * Shows a single weather warning record, passed in the intent, as a read-only detail page.
 * initData must run before initView, because initView fills eleven TextViews from the bean that
 * initData reads. Every value goes through DataUtils.getContent before it is displayed.
 */
package com.dorvivia.glzhyh.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorvivia.glzhyh.R;
import com.dorvivia.glzhyh.entity.resp.WeatherForeCaseResponse;
import com.dorvivia.glzhyh.utils.DataUtils;

public class WeatherForeCaseDetailsActivity extends BaseActivity {

    private WeatherForeCaseResponse.Data.DataBean bean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_weather_fore_case);
        initData();
        initView();
    }

    private void initData() {
        // Null when the caller set no "bean" extra; initView then skips every setText and the
        // fields keep their layout text.
        bean = (WeatherForeCaseResponse.Data.DataBean) getIntent().getSerializableExtra("bean");
    }

    private void initView() {

        TextView textView = (TextView) findViewById(R.id.header_white_title);
        textView.setText("气象预警详情");
        ImageView ivBack = (ImageView) findViewById(R.id.back_img);
        ivBack.setVisibility(View.VISIBLE);
        // The shared header's back arrow is made visible and closes this screen.
        ivBack.setOnClickListener(v->finish());

        TextView tv_route_code = findViewById(R.id.tv_route_code);
        TextView tv_route_name = findViewById(R.id.tv_route_name);
        TextView tv_time = findViewById(R.id.tv_time);
        TextView tv_visibility_value = findViewById(R.id.tv_visibility_value);
        TextView tv_visibility_level = findViewById(R.id.tv_visibility_level);
        TextView tv_rain_value = findViewById(R.id.tv_rain_value);
        TextView tv_rain_level = findViewById(R.id.tv_rain_level);
        TextView tv_temp_value = findViewById(R.id.tv_temp_value);
        TextView tv_temp_level = findViewById(R.id.tv_temp_level);
        TextView tv_wind_dir_value = findViewById(R.id.tv_wind_dir_value);
        TextView tv_wind_dir_level = findViewById(R.id.tv_wind_dir_level);

        // All eleven fields are filled together, only when a bean was passed.
        if (bean != null) {
            tv_route_code.setText(DataUtils.getContent(bean.getLinecode()));
            tv_route_name.setText(DataUtils.getContent(bean.getRoadname()));
            tv_time.setText(DataUtils.getContent(bean.getDateTime()));
            tv_visibility_value.setText(DataUtils.getContent(bean.getVisibilityValue()));
            tv_visibility_level.setText(DataUtils.getContent(bean.getVisibilityLevel()));
            tv_rain_value.setText(DataUtils.getContent(bean.getRainValue()));
            tv_rain_level.setText(DataUtils.getContent(bean.getRainLevel()));
            tv_temp_value.setText(DataUtils.getContent(bean.getTempValue()));
            tv_temp_level.setText(DataUtils.getContent(bean.getTempLevel()));
            tv_wind_dir_value.setText(DataUtils.getContent(bean.getWindValue()));
            tv_wind_dir_level.setText(DataUtils.getContent(bean.getWindLevel()));
        }
    }

    @Override
    protected boolean isFillBar() {
        return true;
    }
}
