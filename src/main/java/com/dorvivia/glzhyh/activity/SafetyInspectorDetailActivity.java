/*
 * Shows one stored safety-inspector step read from the "bean" extra: three texts and a grid of
 * education photos. The photos arrive as a JSON string, are parsed with Gson and split into
 * addresses before the grid is built. When there is no bean, or no usable photo, the grid stays
 * empty and a "no image" hint is shown instead.
 */
package com.dorvivia.glzhyh.activity;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorvivia.glzhyh.R;
import com.dorvivia.glzhyh.adapter.DiseaseDetailsImageAdapter;
import com.dorvivia.glzhyh.entity.req.RequestImgVideoBean;
import com.dorvivia.glzhyh.entity.resp.SafetyAreaLayoutResponse;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Shows the safety-inspector part of a laid-out safety area ("bean", an AQBSBean, from
 * SafetyAreaLayoutDetailActivity): record name, principal, pre-work education and its photos.
 */
public class SafetyInspectorDetailActivity extends BaseActivity {

    @Override
    protected boolean isFillBar() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_safety_inspector_detail);
        TextView tv = findViewById(R.id.header_white_title);
        tv.setText(getResources().getString(R.string.safety_inspector_detail));
        ImageView ivBack = findViewById(R.id.back_img);
        ivBack.setVisibility(View.VISIBLE);
        ivBack.setOnClickListener(v -> finish());

        SafetyAreaLayoutResponse.AQBSBean bean =
                (SafetyAreaLayoutResponse.AQBSBean) getIntent().getSerializableExtra("bean");
        List<String> imageList = new ArrayList<>();
        if (bean != null) {
            ((TextView) findViewById(R.id.tv_record_name)).setText(getContent(bean.getRecordName()));
            ((TextView) findViewById(R.id.tv_principal)).setText(getContent(bean.getPrincipal()));
            ((TextView) findViewById(R.id.tv_before_work_education)).setText(getContent(bean.getBeforeWorkEducationContent()));
            // The education photos are stored as {"img":"a,b,","video":""}.
            if (!TextUtils.isEmpty(getContent(bean.getBeforeWorkEducation()))) {
                // A malformed JSON string is only logged, so the screen still opens, showing the
                // hint in place of photos.
                try {
                    RequestImgVideoBean imgVideoBean = new Gson().fromJson(bean.getBeforeWorkEducation(), RequestImgVideoBean.class);
                    if (imgVideoBean != null && !TextUtils.isEmpty(imgVideoBean.getImg())) {
                        // Java's split drops trailing empty pieces, so "a,b," gives a and b. The
                        // empty check also drops inner gaps, so "a,,b" gives a and b as well.
                        for (String img : Arrays.asList(imgVideoBean.getImg().split(","))) {
                            if (!TextUtils.isEmpty(img)) {
                                imageList.add(img);
                            }
                        }
                    }
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }
            }
        }
        // Three columns; the list is final by now, so the adapter is built once with no later
        // notify.
        RecyclerView imageRecyclerView = findViewById(R.id.imageRecyclerView);
        imageRecyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        imageRecyclerView.setAdapter(new DiseaseDetailsImageAdapter(imageList));
        // The hint and the grid are mutually exclusive: the hint shows only when parsing left no
        // address.
        findViewById(R.id.tv_image_no_desc).setVisibility(imageList.isEmpty() ? View.VISIBLE : View.GONE);
    }
}
