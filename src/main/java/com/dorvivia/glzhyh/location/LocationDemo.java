/*
 * Shows the current position from the Baidu location client, refreshed every ten seconds, and
 * lists the collections saved in the local database. The latest fix is kept in two fields, and
 * both the collect button and the list's click handler pass them to YCActivity, with state "add"
 * for a new form and "update" for a kept one. The list is reloaded in every onResume, and the
 * location client runs from onCreate until onDestroy.
 */
package com.dorvivia.glzhyh.location;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorvivia.glzhyh.R;
import com.dorvivia.glzhyh.activity.BaseActivity;
import com.dorvivia.glzhyh.database.FRSHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 云采集: locates the device and starts a field collection (YCActivity) at the current position,
 * lists the collections kept on this device (table bh_yc) to edit them, and leads to the
 * collections already sent (YCListActivity).
 */
public class LocationDemo extends BaseActivity {

    private LocationClient mLocClient;
    /**
     * Stays 0.0 until the first fix arrives, so a form opened before then gets 0,0 as its
     * position.
     */
    private double mCurrentLat = 0.0;
    private double mCurrentLon = 0.0;
    private TextView tvLocation;
    /**
     * The adapter draws from this same list object, and onResume refills it in place.
     */
    private List<YUNCBean> mData = new ArrayList<>();
    private LocalAdapter mAdapter;

    @Override
    protected boolean isFillBar() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_location_demo);
        initTitleBar("云采集");
        ImageView right_img = findViewById(R.id.right_img);
        right_img.setImageResource(R.mipmap.icon_menu);
        right_img.setVisibility(View.VISIBLE);
        // Opens the list of collections that were already sent.
        right_img.setOnClickListener(v -> startActivity(new Intent(this, YCListActivity.class)));

        tvLocation = findViewById(R.id.tv_location);
        findViewById(R.id.collect).setOnClickListener(v -> {
            Intent intent = new Intent(this, YCActivity.class);
            intent.putExtra("lat", mCurrentLat);
            intent.putExtra("lng", mCurrentLon);
            // A new form carries "add" for both type and state; the list click below sends
            // "update" as the state instead.
            intent.putExtra("type", "add");
            intent.putExtra("state", "add");
            startActivity(intent);
        });

        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new LocalAdapter(mData);
        recyclerView.setAdapter(mAdapter);
        // A kept collection opens the form again in update mode, where it can be sent or deleted.
        mAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            // The whole item is passed as a Serializable under the "obj" key.
            YUNCBean bean = (YUNCBean) adapter.getItem(position);
            Intent intent = new Intent(this, YCActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("obj", bean);
            bundle.putString("state", "update");
            bundle.putString("type", "add");
            bundle.putDouble("lat", mCurrentLat);
            bundle.putDouble("lng", mCurrentLon);
            intent.putExtras(bundle);
            startActivity(intent);
        });

        mLocClient = new LocationClient(this);
        mLocClient.registerLocationListener(new BDLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation bdLocation) {
                // Each fix overwrites the previous one. The fix's result type is not checked, so
                // its latitude and longitude are stored as they arrive.
                mCurrentLat = bdLocation.getLatitude();
                mCurrentLon = bdLocation.getLongitude();
                // Longitude comes first, for example "116.404,39.915".
                tvLocation.setText(mCurrentLon + "," + mCurrentLat);
            }
        });
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);
        // Coordinates come back in bd09ll, Baidu's map coordinate system.
        option.setCoorType("bd09ll");
        // A scan span of 10000 ms gives a new fix about every ten seconds while the client runs.
        option.setScanSpan(10000);
        mLocClient.setLocOption(option);
        mLocClient.start();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Kept and deleted collections show as soon as the form closes.
        mData.clear();
        // The list is cleared and refilled rather than replaced, because the adapter holds this
        // same list object.
        mData.addAll(FRSHelper.getInstance().queryYCRecord());
        mAdapter.notifyDataSetChanged();
        findViewById(R.id.tv_empty).setVisibility(mData.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void onDestroy() {
        // Stops the periodic fixes so the listener no longer writes into a destroyed activity.
        mLocClient.stop();
        super.onDestroy();
    }

    private class LocalAdapter extends BaseQuickAdapter<YUNCBean, BaseViewHolder> {

        LocalAdapter(List<YUNCBean> data) {
            super(R.layout.item_yc_local, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, YUNCBean item) {
            // The whole row (ll_layout) is registered as a child click, which is what triggers the
            // listener set in onCreate.
            helper.setText(R.id.tv_name, getContent(item.getMc()))
                    .setText(R.id.tv_type, "采集对象类型:" + getContent(item.getCjdlx()))
                    .setText(R.id.tv_address, "地址:" + getContent(item.getDz()))
                    .setText(R.id.tv_route, "路线编码:" + getContent(item.getLxbm()))
                    .addOnClickListener(R.id.ll_layout);
        }

        private String getContent(String s) {
            // Both blank text and the text "null" show as empty; for example, a dz of "null" shows
            // as "地址:".
            return TextUtils.isEmpty(s) || "null".equals(s) ? "" : s;
        }
    }
}
