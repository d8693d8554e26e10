/*
 * Shows a patrol track on a map. onCreate reads a serialized PatrolBean from the "bean" extra,
 * takes its wheel stake list, centers the map and then draws the track. Each stake name holds a
 * "longitude,latitude" pair. initMapView parses the first stake to pick the camera target at zoom
 * 20. initLineOverlay draws a red polyline through the points PointsLatLng derives from the list,
 * with start and end markers, or puts both markers on the one point when there is a single stake.
 * The map view follows the activity's pause, resume and destroy, and two bitmap descriptors are
 * recycled on destroy.
 */
package com.dorvivia.glzhyh.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.CircleOptions;
import com.baidu.mapapi.map.DotOptions;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.map.Stroke;
import com.baidu.mapapi.map.TextOptions;
import com.baidu.mapapi.model.LatLng;
import com.dorvivia.glzhyh.R;
import com.dorvivia.glzhyh.entity.req.StakeList;
import com.dorvivia.glzhyh.entity.resp.PatrolBean;
import com.dorvivia.glzhyh.utils.PointsLatLng;

import java.util.ArrayList;
import java.util.List;

/**
 * 轨迹地图
 */
public class LocusMapActivity extends BaseActivity {
    private MapView mMapView;
    private BaiduMap mBaiduMap;
    FrameLayout layout;
    Marker mMarkerA;
    Marker mMarkerB;
    Marker mMarkerC;
    Marker mMarkerD;
    /**
     * Marker bitmaps for the first and last track points.
     */
    BitmapDescriptor bdStart = BitmapDescriptorFactory.fromResource(R.mipmap.icon_start);
    BitmapDescriptor bdEnd = BitmapDescriptorFactory.fromResource(R.mipmap.icon_end);
    private boolean mEnableCustomStyle = true;
    private static final int CLOSE_ID = 1;
    private static final int OPEN_ID = 0;
    /**
     * Stake list taken from the PatrolBean; initMapView also reads it to choose the camera target.
     */
    List<StakeList> listWheel;
    /**
     * Checked first by initMapView; when it is null or empty, the camera falls back to listWheel.
     */
    List<StakeList> listZH;
    BitmapDescriptor bdStation = BitmapDescriptorFactory
            .fromResource(R.drawable.icon_station);
    BitmapDescriptor bdCar = BitmapDescriptorFactory
            .fromResource(R.drawable.car);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_locus_map);
        TextView tv = (TextView) findViewById(R.id.header_white_title);
        tv.setText(getResources().getString(R.string.locus_map));
        ImageView ivBack = (ImageView) findViewById(R.id.back_img);
        ivBack.setVisibility(View.VISIBLE);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // getExtras() and the "bean" value are used without a null check, so the caller must
        // supply a PatrolBean under "bean".
        PatrolBean data = (PatrolBean) getIntent().getExtras().getSerializable("bean");
        listWheel = data.getWheelList();

        // Must run before drawing because it assigns mBaiduMap, which every overlay call uses, and
        // it reads listWheel, which is assigned just above.
        initMapView();

        try {

            // Any exception while drawing is printed, and the map stays open with whatever
            // overlays were already added.
            initLineOverlay(listWheel);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected boolean isFillBar() {
        return true;
    }

    private void initLineOverlay(List<StakeList> list) {
        // A null or empty list draws nothing, and the map keeps only its camera position.
        if (list == null || list.size() <= 0) {
            return;
        }
        if (list.size() > 1) {
            //获取线的点
            LatLng[] latlngs = PointsLatLng.getLinePoints(list);

            // Guards against an empty point array so that latlngs[0] and the last index stay
            // valid.
            if (latlngs.length > 0) {

                int i;
                DotOptions dotOptions;
                for (i = 0; i < latlngs.length; i++) {
                    dotOptions = new DotOptions().center(latlngs[i]).radius(8)
                            .color(0xFF0000FF);
                }
                //画线
                List<LatLng> points = new ArrayList<LatLng>();
                for (i = 0; i < latlngs.length; i++) {
                    points.add(latlngs[i]);
                }
                // Draws an 8-pixel line in ARGB 0xaaff0000, a partly transparent red.
                OverlayOptions ooPolyline = new PolylineOptions().width(8)
                        .color(0xaaff0000).points(points);
                mBaiduMap.addOverlay(ooPolyline);
                //起终点图标
                drawStartIcon(latlngs[0]);
                // The start marker goes on the first point and the end marker on the last; with
                // two points these are the two ends.
                drawEndIcon(latlngs[latlngs.length - 1]);
            }
        } else {
            try {

                String name = list.get(0).getStakeName();
                String lat = "";
                String lng = "";
                // The name format is "lng,lat": for "116.4,39.9", longitude is 116.4 and latitude
                // is 39.9. Without a comma both stay empty, so parseDouble throws, the catch
                // swallows the error and no marker is drawn.
                if (name.contains(",")) {
                    lng = name.split(",")[0];
                    lat = name.split(",")[1];
                }
                LatLng mLatLng = new LatLng(Double.parseDouble(lat), Double.parseDouble(lng));
                drawStartIcon(mLatLng);
                drawEndIcon(mLatLng);
            } catch (Exception e) {

            }
        }

    }


    //画起点图标
    public void drawStartIcon(LatLng llA) {
        // 构建MarkerOption，用于在地图上添加Marker
        MarkerOptions ooA = new MarkerOptions().position(llA).icon(bdStart)
                .perspective(false).anchor(0.5f, 0.5f).period(20).zIndex(1);
        // The marker is centered on its point (anchor 0.5, 0.5), drawn flat and grows in when it
        // is added.
        ooA.animateType(MarkerOptions.MarkerAnimateType.grow);
        // The cast to Marker holds because the overlay was built from MarkerOptions.
        mMarkerA = (Marker) (mBaiduMap.addOverlay(ooA));
        mMarkerA.setTitle("图标A");
    }

    //画终点图标
    public void drawEndIcon(LatLng llA) {
        // 构建MarkerOption，用于在地图上添加Marker
        MarkerOptions ooA = new MarkerOptions().position(llA).icon(bdEnd)
                .perspective(false).anchor(0.5f, 0.5f).period(20).zIndex(1);
        ooA.animateType(MarkerOptions.MarkerAnimateType.grow);
        // Works like drawStartIcon but with the end bitmap, and it writes the same mMarkerA field,
        // so after both calls that field refers to the end marker.
        mMarkerA = (Marker) (mBaiduMap.addOverlay(ooA));
        mMarkerA.setTitle("图标A");
    }


    /**
     * 显示地图
     */
    public void initMapView() {

        mMapView = (MapView) findViewById(R.id.bmapView);
        mBaiduMap = mMapView.getMap();
        MapStatus.Builder builder = new MapStatus.Builder();
        // The camera target comes from listZH's first stake if there is one, otherwise from
        // listWheel's first stake, otherwise from a fixed coordinate. A malformed first stake
        // leaves the builder with no target.
        if (listZH != null && listZH.size() > 0) {

            String name = listZH.get(0).getStakeName();
            String lat = "";
            String lng = "";
            if (name.contains(",")) {
                lng = name.split(",")[0];
                lat = name.split(",")[1];
            }
            try {

                LatLng mLatLng = new LatLng(Double.parseDouble(lat), Double.parseDouble(lng));
                builder.target(mLatLng);
            } catch (Exception e) {

            }
        } else {
            if (listWheel != null && listWheel.size() > 0) {

                String name = listWheel.get(0).getStakeName();
                String lat = "";
                String lng = "";
                if (name.contains(",")) {
                    lng = name.split(",")[0];
                    lat = name.split(",")[1];
                }
                try {

                    LatLng mLatLng = new LatLng(Double.parseDouble(lat), Double.parseDouble(lng));
                    builder.target(mLatLng);
                } catch (Exception e) {

                }
            } else {
                builder.target(new LatLng(35.49020413100002, 104.69517674400004));
            }

        }
        // Zoom 20 is applied whichever target was chosen.
        builder.zoom(20.0f);
        mBaiduMap.setMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
        mMapView.showZoomControls(false); // 隐藏缩放控件
    }


    /**
     * Adds a green filled circle of radius 10 with white size-32 text at the same point;
     * createKindsRed differs only in its crimson color rgb(220, 20, 60).
     */
    public void createKindsGreen(LatLng llCircle, String text) {
        int color = Color.rgb(0, 128, 0);
        OverlayOptions ooCircle = new CircleOptions().fillColor(color)
                .center(llCircle).stroke(new Stroke(5, color))
                .radius(10);
        mBaiduMap.addOverlay(ooCircle);
        OverlayOptions ooText1 = new TextOptions().fontSize(32)
                .fontColor(0xFFFFFFFF).text(text).position(llCircle);
        mBaiduMap.addOverlay(ooText1);
    }


    public void createKindsRed(LatLng llCircle, String text) {
        int color = Color.rgb(220, 20, 60);
        OverlayOptions ooCircle = new CircleOptions().fillColor(color)
                .center(llCircle).stroke(new Stroke(5, color))
                .radius(10);
        mBaiduMap.addOverlay(ooCircle);
        OverlayOptions ooText1 = new TextOptions().fontSize(32)
                .fontColor(0xFFFFFFFF).text(text).position(llCircle);
        mBaiduMap.addOverlay(ooText1);
    }

    @Override
    public void onPause() {
        super.onPause();
        // activity 暂停时同时暂停地图控件
        mMapView.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resumes map rendering, matching the pause forwarded in onPause.
        mMapView.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // 回收 bitmap 资源
        bdStation.recycle();
        bdCar.recycle();
        // 在activity执行onDestroy时执行mMapView.onDestroy()，实现地图生命周期管理
        mMapView.onDestroy();
    }
}
