/*
 * Runs a map screen on the Baidu map SDK: onCreateView inflates the layout, sets up the MapView, a
 * repeating LocationClient and a RoutePlanSearch, asks the server for the user's routes, and wires
 * checkboxes that draw or clear map layers. Route data flows from getRouteCode into routeList.
 * drawXL then turns each route into a driving search, and each answer arrives later in
 * onGetDrivingRouteResult, which draws it as an overlay. Every clear method wipes the whole map,
 * so the checkbox handlers keep isShow flags and redraw the layers that are still on. Location
 * fixes arrive through MyLocationListenner, and the map and the location client follow the
 * fragment's pause, resume and destroy calls.
 */
package com.dorvivia.glzhyh.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Html;
import android.text.Spanned;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.CircleOptions;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.Polyline;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.map.Stroke;
import com.baidu.mapapi.map.TextOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.baidu.mapapi.search.core.RouteLine;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.route.BikingRouteResult;
import com.baidu.mapapi.search.route.DrivingRoutePlanOption;
import com.baidu.mapapi.search.route.DrivingRouteResult;
import com.baidu.mapapi.search.route.IndoorRouteResult;
import com.baidu.mapapi.search.route.MassTransitRouteResult;
import com.baidu.mapapi.search.route.OnGetRoutePlanResultListener;
import com.baidu.mapapi.search.route.PlanNode;
import com.baidu.mapapi.search.route.RoutePlanSearch;
import com.baidu.mapapi.search.route.TransitRouteResult;
import com.baidu.mapapi.search.route.WalkingRouteResult;
import com.dorvivia.glzhyh.R;
import com.dorvivia.glzhyh.activity.PatrolRecordCreateActivity;
import com.dorvivia.glzhyh.arcmenu.ArcMenu;
import com.dorvivia.glzhyh.entity.req.StakeList;
import com.dorvivia.glzhyh.entity.resp.AccperUser;
import com.dorvivia.glzhyh.entity.resp.RouteCode;
import com.dorvivia.glzhyh.entity.resp.RouteResponse;
import com.dorvivia.glzhyh.event.EventManager;
import com.dorvivia.glzhyh.event.PostEvent;
import com.dorvivia.glzhyh.location.LocationDemo;
import com.dorvivia.glzhyh.overlayutil.DrivingRouteOverlay;
import com.dorvivia.glzhyh.overlayutil.OverlayManager;
import com.dorvivia.glzhyh.utils.Constant;
import com.dorvivia.glzhyh.utils.JsonUtil;
import com.dorvivia.glzhyh.utils.PointsLatLng;
import com.dorvivia.glzhyh.utils.SharedUtil;
import com.dorvivia.glzhyh.utils.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements OnGetRoutePlanResultListener so initMapView can register the fragment itself as the
 * route search callback; of the six callbacks, only the driving one does any work.
 */
public class SecondFragment extends BaseFragment implements OnGetRoutePlanResultListener {


    /**
     * Argument keys read back in onCreate.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    /**
     * Set from the fragment arguments in onCreate; both stay null when no arguments were supplied.
     */
    private String mParam1;
    private String mParam2;
    MapView mMapView;
    BaiduMap mBaiduMap;
    private boolean mEnableCustomStyle = true;
    /**
     * Icons are built when the fragment object is constructed; bdStation and bdCar are recycled in
     * onDestroy, so they must not be used after that.
     */
    BitmapDescriptor bdStation = BitmapDescriptorFactory
            .fromResource(R.drawable.icon_station);
    BitmapDescriptor bdCar = BitmapDescriptorFactory
            .fromResource(R.drawable.car);
    /**
     * Holds only the marker from the latest drawQD call; the marker click listener compares by
     * identity, so a marker left from an earlier call no longer matches.
     */
    private Marker mMarkerA;

    View view;
    private static final int OPEN_ID = 0;
    private static final int CLOSE_ID = 1;
    /**
     * Three icon resources, one for each arc menu item.
     */
    private static final int[] ITEM_DRAWABLES = {R.drawable.iocn_bs, R.drawable.icon_gj, R.drawable.icon_yh};
    Polyline mPolyline;
    LinearLayout llV;
    FrameLayout layout;
    RelativeLayout rl_shouyedibugongnengcaidanlan;
    RadioGroup.OnCheckedChangeListener radioButtonListener;
    Button requestLocButton;

    InfoWindow mInfoWindow;


    // 定位相关
    LocationClient mLocClient;
    /**
     * Created along with the fragment and registered with the LocationClient in initMapView.
     */
    public MyLocationListenner myListener = new MyLocationListenner();
    private MyLocationConfiguration.LocationMode mCurrentMode;
    BitmapDescriptor mCurrentMarker;
    private static final int accuracyCircleFillColor = 0xAAFFFF88;
    private static final int accuracyCircleStrokeColor = 0xAA00FF00;
    private SensorManager mSensorManager;
    private Double lastX = 0.0;
    /**
     * Sent as the heading with every location fix; nothing in this class assigns it, so the
     * heading is always 0.
     */
    private int mCurrentDirection = 0;
    private double mCurrentLat = 0.0;
    private double mCurrentLon = 0.0;
    private float mCurrentAccracy;
    private float direction;

    /**
     * True until the first usable fix has centered the map; later fixes only move the location
     * dot.
     */
    boolean isFirstLoc = true;// 是否首次定位
    private MyLocationData locData;
    private Marker mMarkerB;

    /**
     * Adds the draggable qd marker at a fixed point with z-index 9 and stores it in mMarkerA, then
     * centers the map on the box spanned by that point and a second fixed point.
     */
    public void drawQD() {
        //定义Maker坐标点
        LatLng llA = new LatLng(36.069199, 103.830065);

//构建MarkerOption，用于在地图上添加Marker
        MarkerOptions ooA = new MarkerOptions().position(llA).icon(qd).zIndex(9).draggable(true);

//在地图上添加Marker，并显示
        mMarkerA = (Marker) (mBaiduMap.addOverlay(ooA));

        // The builder takes the min and max of the included points, so the order of the two
        // include calls does not matter; the center works out to about latitude 36.06866,
        // longitude 103.83023.
        LatLng southwest = new LatLng(36.069199, 103.830065);

        LatLng northeast = new LatLng(36.068116, 103.830398);
        //新建经纬度范围
        LatLngBounds bounds = new LatLngBounds.Builder().include(northeast)
                .include(southwest).build();

        //设置地图显示中心
        MapStatusUpdate u2 = MapStatusUpdateFactory.newLatLng(bounds.getCenter());
        // setMapStatus jumps to the new center without animation and leaves the zoom unchanged.
        mBaiduMap.setMapStatus(u2);
    }

    /**
     * Icons for the four checkbox layers: qd for drawQD, sd for drawSD, hd for drawHD and sxt for
     * drawRadio.
     */
    BitmapDescriptor qd = BitmapDescriptorFactory
            .fromResource(R.drawable.icon_qd_f);
    BitmapDescriptor sd = BitmapDescriptorFactory
            .fromResource(R.drawable.icon_sd_f);
    BitmapDescriptor hd = BitmapDescriptorFactory
            .fromResource(R.drawable.icon_hd_f);
    BitmapDescriptor sxt = BitmapDescriptorFactory
            .fromResource(R.drawable.icon_radio_f);

    /**
     * Offers the two maintenance types and stores the chosen index in the static
     * Constant.tab_selected before opening PatrolRecordCreateActivity, so the chosen type is set
     * before the activity starts.
     */
    private void showListDialog() {
        final String[] items = {"高速公路", "普通干线"};
        AlertDialog.Builder listDialog =
                new AlertDialog.Builder(getContext());
        listDialog.setTitle("请选择智慧养护的类型");
        listDialog.setItems(items, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // which 下标从0开始
                if (which == 0) {
                    // Index 0 selects the first item and index 1 the second; dismissing the dialog
                    // without a choice opens nothing.
                    Constant.tab_selected = 0;
                    startActivity(new Intent(getActivity(), PatrolRecordCreateActivity.class));
                }
                if (which == 1) {
                    Constant.tab_selected = 1;
                    startActivity(new Intent(getActivity(), PatrolRecordCreateActivity.class));
                }
            }
        });
        listDialog.show();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments returns null when the fragment was created without a Bundle, so both params
        // are read only when one exists.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    /**
     * Starts a driving search between two fixed place names in one city, shortest distance first,
     * with traffic data on the path; the result comes back through onGetDrivingRouteResult, and
     * mSearch must already exist from initMapView.
     */
    public void initRouteOverLay() {
        String startNodeStr = "西二旗地铁站";
        String endNodeStr = "百度科技园";
        PlanNode stNode = PlanNode.withCityNameAndPlaceName("北京", startNodeStr);
        PlanNode enNode = PlanNode.withCityNameAndPlaceName("北京", endNodeStr);
        mSearch.drivingSearch((new DrivingRoutePlanOption())
                .from(stNode).to(enNode).policy(DrivingRoutePlanOption.DrivingPolicy.ECAR_DIS_FIRST).trafficPolicy(DrivingRoutePlanOption.DrivingTrafficPolicy.ROUTE_PATH_AND_TRAFFIC));
    }

    /**
     * Draws the stake list as one red polyline 10 px wide and keeps it in mPolyline; a null or
     * empty list, or a list that yields no points, adds nothing.
     */
    private void initLineOverlay(List<StakeList> list) {
        if (list != null && list.size() > 0) {
            LatLng[] latlngs = PointsLatLng.getLinePoints(list);
            if (latlngs.length > 0) {
                // PolylineOptions.points takes a List, so the converted array is copied entry by
                // entry.
                List<LatLng> polylines = new ArrayList<>();
                for (int i = 0; i < latlngs.length; i++) {
                    polylines.add(latlngs[i]);
                }
                OverlayOptions mOverlayOptions = new PolylineOptions().points(polylines).width(10)
                        .color(0xFFFF0000);
                mPolyline = (Polyline) mBaiduMap.addOverlay(mOverlayOptions);
            }

        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * Draws the fixed demo polyline first and then the four station markers.
     */
    private void initOverlay() {
        initLineOverlay();
        initStationOverLay();
    }

    /**
     * Stays null until initMapView creates it; every route search method relies on that having
     * happened.
     */
    RoutePlanSearch mSearch = null;
    /**
     * Never changed in this class, so MyDrivingRouteOverlay always supplies the aa icon.
     */
    boolean useDefaultIcon = true;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // view is stored in a field because setStatusBar looks up its target through it.
        view = inflater.inflate(R.layout.fragment_second, container, false);
        llV = view.findViewById(R.id.llll);
        // Subscribes onEventMainThread; onDestroy unregisters it.
        EventManager.register(this);
        rl_shouyedibugongnengcaidanlan = view.findViewById(R.id.rl_shouyedibugongnengcaidanlan);
        // Must run after view is assigned on the line above.
        setStatusBar(R.id.fillStatusBarView3);
        // Creates mBaiduMap, so it must run before the marker listener below and before any draw
        // method.
        initMapView(view);
        // Any exception raised while building the route request is printed, and the screen is
        // still set up.
        try {
            getRouteCode();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Shows the same popup button over whichever of the four tracked markers was tapped.
        mBaiduMap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {
            public boolean onMarkerClick(final Marker marker) {

                Button button = new Button(getActivity());
                button.setBackgroundResource(R.drawable.popup);
                if (marker == mMarkerA) {
                    button.setText("示例管理处");
                    button.setTextColor(Color.BLACK);
                    LatLng ll = marker.getPosition();
                    // The InfoWindow sits at the marker's position with a vertical offset of -100;
                    // showing a new one replaces the previous popup.
                    mInfoWindow = new InfoWindow(button, ll, -100);
                    mBaiduMap.showInfoWindow(mInfoWindow);
                } else if (marker == mMarkerB) {
                    button.setText("示例管理处");
                    button.setTextColor(Color.BLACK);
                    LatLng ll = marker.getPosition();
                    mInfoWindow = new InfoWindow(button, ll, -100);
                    mBaiduMap.showInfoWindow(mInfoWindow);

                } else if (marker == mMarkerC) {
                    button.setText("示例管理处");
                    button.setTextColor(Color.BLACK);
                    LatLng ll = marker.getPosition();
                    mInfoWindow = new InfoWindow(button, ll, -100);
                    mBaiduMap.showInfoWindow(mInfoWindow);

                } else if (marker == mMarkerD) {
                    button.setText("示例管理处");
                    button.setTextColor(Color.BLACK);
                    LatLng ll = marker.getPosition();
                    mInfoWindow = new InfoWindow(button, ll, -100);
                    mBaiduMap.showInfoWindow(mInfoWindow);

                }
                // Returns true for every marker tapped, including markers that match none of the
                // four fields, so the SDK does no further handling of the click.
                return true;
            }
        });

        view.findViewById(R.id.yc).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens LocationDemo.
                startActivity(new Intent(getActivity(), LocationDemo.class));
            }
        });

        // Collects the maintenance types that showButton permits for this user.
        view.findViewById(R.id.yhcx).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ArrayList<String> list = new ArrayList<>();
                if (showButton("高速公路")) {

                    list.add("高速公路");
                }
                if (showButton("普通干线")) {
                    list.add("普通干线");
                }
                // The chooser is shown only when both types are allowed; with one or none the
                // activity opens directly and Constant.tab_selected keeps its previous value.
                if (list.size() == 2) {
                    showListDialog();

                } else {
                    startActivity(new Intent(getActivity(), PatrolRecordCreateActivity.class));

                }
            }
        });


        view.findViewById(R.id.iv_scan).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });


        // Shows or hides the road-status summary text built at the end of onCreateView.
        CheckBox ck_lk = view.findViewById(R.id.ck_lk);
        ck_lk.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    showCircle();
                } else {
                    hideCircle();
                }
            }
        });
        // Switches the route layer: checking it draws every route, and unchecking it clears the
        // map and redraws the other layers that are still flagged on.
        CheckBox ck_xl = view.findViewById(R.id.ck_xl);
        ck_xl.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    // drawXL issues a new driving search for each route every time it is called,
                    // so rechecking requests all routes again.
                    drawXL();
                    isShowXL = true;
                } else {
                    isShowXL = false;
                    // clearXL empties the whole map. For example, with QD and SD on, unchecking
                    // routes clears everything and then redraws QD and SD, leaving the map
                    // centered by drawSD because it runs last.
                    clearXL();
                    if (isShowQD) {
                        drawQD();
                    }
                    if (isShowSD) {
                        drawSD();
                    }
                    if (isShowHD) {
                        drawHD();
                    }
                    if (isShowRadio) {
                        drawRadio();
                    }
                }
            }
        });
        // Same pattern for the qd markers; the flag is set before drawing and cleared before the
        // full map wipe.
        CheckBox ck_qd = view.findViewById(R.id.ck_qd);
        ck_qd.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    isShowQD = true;
                    drawQD();
                } else {
                    isShowQD = false;
                    clearQD();
                    if (isShowXL) {
                        drawXL();
                    }
                    if (isShowSD) {
                        drawSD();
                    }
                    if (isShowHD) {
                        drawHD();
                    }
                    if (isShowRadio) {
                        drawRadio();
                    }
                }
            }
        });
        // Same pattern for the sd marker.
        CheckBox ck_sd = view.findViewById(R.id.ck_sd);
        ck_sd.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    isShowSD = true;
                    drawSD();
                } else {
                    isShowSD = false;
                    clearSD();
                    if (isShowXL) {
                        drawXL();
                    }
                    if (isShowQD) {
                        drawQD();
                    }
                    if (isShowHD) {
                        drawHD();
                    }
                    if (isShowRadio) {
                        drawRadio();
                    }
                }
            }
        });
        // Same pattern for the hd marker.
        CheckBox ck_hd = view.findViewById(R.id.ck_hd);
        ck_hd.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    drawHD();
                    isShowHD = true;
                } else {
                    isShowHD = false;
                    clearHD();
                    if (isShowXL) {
                        drawXL();
                    }
                    if (isShowQD) {
                        drawQD();
                    }
                    if (isShowSD) {
                        drawSD();
                    }
                    if (isShowRadio) {
                        drawRadio();
                    }
                }
            }
        });
        // Same pattern for the camera marker; the uncheck branch empties the map through clearHD,
        // which like every clear method removes all overlays.
        CheckBox ck_radio = view.findViewById(R.id.ck_radio);
        ck_radio.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    drawRadio();
                    isShowRadio = true;
                } else {
                    isShowRadio = false;
                    // After this wipe, only the layers whose isShow flag is still true are redrawn
                    // below.
                    clearHD();
                    if (isShowXL) {
                        drawXL();
                    }
                    if (isShowQD) {
                        drawQD();
                    }
                    if (isShowSD) {
                        drawSD();
                    }
                    if (isShowHD) {
                        drawHD();
                    }
                }
            }
        });
        // Draws all five layers in order, so the map ends centered by drawRadio; this box never
        // changes the isShow flags, and unchecking it empties the map regardless of them.
        CheckBox ck_all = view.findViewById(R.id.ck_all);
        ck_all.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    drawXL();
                    drawQD();
                    drawSD();
                    drawHD();
                    drawRadio();
                } else {
                    clearHD();
                }
            }
        });
        // Fixed HTML summary with three colored lines, converted to styled text for tvCircle.
        Spanned strB = Html.fromHtml("<font color=#99AAB3> 甘肃省 8205 km</font><br><font color=" + "#ff0000" + ">" + "19km 7km 3km" + "</font><br><font color=" + "#62D513" + ">" + "99.7% 畅通" + "</font>");
        tvCircle = view.findViewById(R.id.tv_circle);
        tvCircle.setText(strB);
        return view;
    }

    TextView tvCircle;
    boolean isShowXL = false;
    boolean isShowQD = false;
    boolean isShowSD = false;
    boolean isShowHD = false;
    boolean isShowRadio = false;

    /**
     * tvCircle is assigned in onCreateView, so this and hideCircle work only after the view
     * exists.
     */
    public void showCircle() {
        tvCircle.setVisibility(View.VISIBLE);

    }

    public void hideCircle() {
        // GONE, unlike INVISIBLE, also frees the space in the layout.
        tvCircle.setVisibility(View.GONE);
    }

    /**
     * Null until getRouteCode's response arrives, so drawing routes before then adds nothing.
     */
    List<RouteCode> routeList;

    /**
     * For each route, starts a driving search between its start and end points and puts its route
     * code as a label at the end point; the route lines appear later, when the search answers
     * arrive.
     */
    public void drawXL() {
        if (routeList != null && routeList.size() > 0) {
            for (int j = 0; j < routeList.size(); j++) {
                RouteCode route = routeList.get(j);
                // Missing coordinates become 0.0. For example, a route with no start latitude is
                // searched from latitude 0.0. Longitude is passed before latitude, matching
                // initRouteOverLay3's parameter order.
                initRouteOverLay3(route.getStartLongitude() == null ? 0.0 : route.getStartLongitude().doubleValue()
                        , route.getStartLatitude() == null ? 0.0 : route.getStartLatitude().doubleValue()
                        , route.getEndLongitude() == null ? 0.0 : route.getEndLongitude().doubleValue()
                        , route.getEndLatitude() == null ? 0.0 : route.getEndLatitude().doubleValue()
                );
                // LatLng takes latitude first, unlike initRouteOverLay3, so the end point's order
                // is swapped here.
                LatLng llText=new LatLng(route.getEndLatitude()==null?0.0:route.getEndLatitude(),route.getEndLongitude()==null?0.0:route.getEndLongitude());
                drawText(route.getRouteCode(),llText);
            }

        }

    }

    public void clearXL() {
        // BaiduMap.clear removes every overlay, not only the route lines.
        mBaiduMap.clear();

    }

    public void clearQD() {
        mBaiduMap.clear();
    }

    /**
     * Adds the sd marker at a fixed point as mMarkerB with z-index 5, then recenters the map.
     */
    public void drawSD() {
        //定义Maker坐标点
        LatLng llB = new LatLng(36.069155, 103.829181);
        //构建MarkerOption，用于在地图上添加Marker
        MarkerOptions ooB = new MarkerOptions().position(llB).icon(sd).zIndex(5);
        //在地图上添加Marker，并显示
        mMarkerB = (Marker) (mBaiduMap.addOverlay(ooB));

        // The box runs from this point to the camera point; its center is about latitude 36.06864,
        // longitude 103.82979.
        LatLng southwest = new LatLng(36.069155, 103.829181);

        LatLng northeast = new LatLng(36.068116, 103.830398);
        //新建经纬度范围
        LatLngBounds bounds = new LatLngBounds.Builder().include(northeast)
                .include(southwest).build();

        //设置地图显示中心
        MapStatusUpdate u2 = MapStatusUpdateFactory.newLatLng(bounds.getCenter());
        mBaiduMap.setMapStatus(u2);

    }

    public void clearSD() {
        mBaiduMap.clear();
    }

    /**
     * Adds the hd marker as mMarkerC at its own point, but recenters on the same box that drawSD
     * uses, so both end at the same center.
     */
    public void drawHD() {
        LatLng llC = new LatLng(36.068382, 103.829405);
        //构建MarkerOption，用于在地图上添加Marker
        MarkerOptions ooC = new MarkerOptions().position(llC).icon(hd).zIndex(5);
        //在地图上添加Marker，并显示
        mMarkerC = (Marker) (mBaiduMap.addOverlay(ooC));

        LatLng southwest = new LatLng(36.069155, 103.829181);

        LatLng northeast = new LatLng(36.068116, 103.830398);
        //新建经纬度范围
        LatLngBounds bounds = new LatLngBounds.Builder().include(northeast)
                .include(southwest).build();

        //设置地图显示中心
        MapStatusUpdate u2 = MapStatusUpdateFactory.newLatLng(bounds.getCenter());
        mBaiduMap.setMapStatus(u2);
    }

    /**
     * Adds the camera marker as mMarkerD and recenters the map on it.
     */
    public void drawRadio() {
        LatLng llE = new LatLng(36.068116, 103.830398);
        //构建MarkerOption，用于在地图上添加Marker
        MarkerOptions ooD = new MarkerOptions().position(llE).icon(sxt).zIndex(5);

        //在地图上添加Marker，并显示
        mMarkerD = (Marker) (mBaiduMap.addOverlay(ooD));

        // Both corners are the same point, so the bounds collapse to it and the center equals the
        // marker position.
        LatLng southwest = new LatLng(36.068116, 103.830398);

        LatLng northeast = new LatLng(36.068116, 103.830398);
        //新建经纬度范围
        LatLngBounds bounds = new LatLngBounds.Builder().include(northeast)
                .include(southwest).build();

        //设置地图显示中心
        MapStatusUpdate u2 = MapStatusUpdateFactory.newLatLng(bounds.getCenter());
        mBaiduMap.setMapStatus(u2);
    }

    public void clearHD() {
        mBaiduMap.clear();
    }


    /**
     * Holds the overlay from the latest driving result; earlier overlays stay on the map until a
     * clear call.
     */
    OverlayManager routeOverlay = null;

    /**
     * Walking, transit, mass transit, indoor and biking results are required by the listener
     * interface and are ignored.
     */
    @Override
    public void onGetWalkingRouteResult(WalkingRouteResult walkingRouteResult) {

    }

    @Override
    public void onGetTransitRouteResult(TransitRouteResult transitRouteResult) {

    }

    @Override
    public void onGetMassTransitRouteResult(MassTransitRouteResult massTransitRouteResult) {

    }

    /**
     * Draws the first route line of a driving search result, zooms the map to fit it, and keeps it
     * in route and routeOverlay.
     */
    @Override
    public void onGetDrivingRouteResult(DrivingRouteResult result) {
        if (result != null && result.error != SearchResult.ERRORNO.NO_ERROR) {

        }
        // Only the ambiguous-address error skips drawing; for other errors the get(0) below throws
        // when no route line is available, and the catch prints the exception.
        if (result.error != SearchResult.ERRORNO.AMBIGUOUS_ROURE_ADDR) {
            try {
                // getDistance is called, but its value is not kept.
                route = result.getRouteLines().get(0);
                route.getDistance();

                MyDrivingRouteOverlay overlay = new MyDrivingRouteOverlay(mBaiduMap);
                routeOverlay = overlay;
                overlay.setData(result.getRouteLines().get(0));
                overlay.addToMap();
                // Each answer zooms to its own route, so after drawXL starts several searches, the
                // camera follows whichever answer arrives last.
                overlay.zoomToSpan();
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    RouteLine route = null;

    /**
     * Driving route overlay that replaces the start and end icons with the aa drawable.
     */
    private class MyDrivingRouteOverlay extends DrivingRouteOverlay {

        public MyDrivingRouteOverlay(BaiduMap baiduMap) {
            super(baiduMap);
        }

        @Override
        public BitmapDescriptor getStartMarker() {
            // A null return leaves the choice of start icon to DrivingRouteOverlay.
            if (useDefaultIcon) {
                return BitmapDescriptorFactory.fromResource(R.drawable.aa);
            }
            return null;
        }

        @Override
        public BitmapDescriptor getTerminalMarker() {
            if (useDefaultIcon) {
                return BitmapDescriptorFactory.fromResource(R.drawable.aa);
            }
            return null;
        }

        /**
         * Keeps the base texture list unchanged.
         */
        @Override
        public List<BitmapDescriptor> getCustomTextureList() {
            return super.getCustomTextureList();
        }
    }

    @Override
    public void onGetIndoorRouteResult(IndoorRouteResult indoorRouteResult) {

    }

    @Override
    public void onGetBikingRouteResult(BikingRouteResult bikingRouteResult) {

    }

    private Marker mMarkerC;
    private Marker mMarkerD;

    private void initArcMenu(ArcMenu menu, int[] itemDrawables) {
        final int itemCount = itemDrawables.length;
        for (int i = 0; i < itemCount; i++) {
            ImageView item = new ImageView(getActivity());
            item.setScaleX(0.9f);
            item.setScaleY(0.9f);
            item.setImageResource(itemDrawables[i]);
        }
    }


    @Override//做两件事：第一是为View对象，第二是为LayoutParams对象设置新的高度
    public void setStatusBar(int layoutRes) {
        // Uses the inflated view, so it must not be called before onCreateView assigns it.
        View mStatusBar = view.findViewById(layoutRes);
        // The cast requires the status bar placeholder to sit inside a LinearLayout; any other
        // parent throws ClassCastException.
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mStatusBar.getLayoutParams();
        lp.width = LinearLayout.LayoutParams.MATCH_PARENT;
        // Height comes from getStatusBar in BaseFragment, so the placeholder matches the system
        // status bar.
        lp.height = getStatusBar();
        mStatusBar.setLayoutParams(lp);
    }

    /**
     * Places four fixed station markers with a grow animation, centered on their points; z-index 1
     * to 4 draws later markers above earlier ones where they overlap.
     */
    private void initStationOverLay() {
        // 添加坐标点
        LatLng llA = new LatLng(40.057683, 116.304699);
        LatLng llB = new LatLng(40.056523, 116.305345);
        LatLng llC = new LatLng(40.056965, 116.309792);
        LatLng llD = new LatLng(40.058056, 116.308714);
        OverlayOptions ooA = new MarkerOptions().position(llA).icon(bdStation)
                .perspective(false).anchor(0.5f, 0.5f).period(20).zIndex(1);// 设置覆盖物的位置，图标，释放显示
        ((MarkerOptions) ooA).animateType(MarkerOptions.MarkerAnimateType.grow);// 设置marker覆盖物的动画方式，由小变大
        // This local variable hides the mMarkerA field, so the marker click listener does not
        // recognize these station markers.
        Marker mMarkerA = (Marker) mBaiduMap.addOverlay(ooA); // 在地图上添加1个标志（覆盖物）
        mMarkerA.setTitle("图标A");

        OverlayOptions ooB = new MarkerOptions().position(llB).icon(bdStation)
                .perspective(false).anchor(0.5f, 0.5f).period(20).zIndex(2);
        ((MarkerOptions) ooB).animateType(MarkerOptions.MarkerAnimateType.grow);
        Marker mMarkerB = (Marker) mBaiduMap.addOverlay(ooB);
        mMarkerB.setTitle("图标B");

        OverlayOptions ooC = new MarkerOptions().position(llC).icon(bdStation)
                .perspective(false).anchor(0.5f, 0.5f).period(20).zIndex(3);
        ((MarkerOptions) ooC).animateType(MarkerOptions.MarkerAnimateType.grow);
        Marker mMarkerC = (Marker) mBaiduMap.addOverlay(ooC);
        mMarkerC.setTitle("图标C");

        OverlayOptions ooD = new MarkerOptions().position(llD).icon(bdStation)
                .perspective(false).anchor(0.5f, 0.5f).period(20).zIndex(4);
        ((MarkerOptions) ooD).animateType(MarkerOptions.MarkerAnimateType.grow);
        Marker marker = (Marker) mBaiduMap.addOverlay(ooD);
        mMarkerC.setTitle("图标D");
    }

    /**
     * Draws the fixed demo polyline as a closed loop with a yellow and green color list, then puts
     * numbered circles on four of its points.
     */
    private void initLineOverlay() {
        // 添加一条折线
        LatLng[] latlngs = PointsLatLng.getLinePoints();
        List<LatLng> polylines = new ArrayList<>();
        for (int i = 0; i < latlngs.length; i++) {
            polylines.add(latlngs[i]);
        }
        // Appending the first point again closes the loop.
        polylines.add(latlngs[0]);
        List<Integer> colorValue = new ArrayList<>();
        colorValue.add(Color.YELLOW);
        colorValue.add(Color.GREEN);
        OverlayOptions mOverlayOptions = new PolylineOptions().width(13).color(Color.GREEN).points(polylines).colorsValues(colorValue);
        mPolyline = (Polyline) mBaiduMap.addOverlay(mOverlayOptions);


        //标记在哪个点上
        createKinds(latlngs[0], "1");
        // Labels use indices 0, 3, 10 and 12, so getLinePoints must return at least 13 points or
        // this throws ArrayIndexOutOfBoundsException.
        createKinds(latlngs[3], "2");
        createKinds(latlngs[10], "3");
        createKinds(latlngs[12], "4");

    }

    public void initMapView(View view) {


        // Starts in NORMAL location mode; pt and following switch it later.
        mCurrentMode = MyLocationConfiguration.LocationMode.NORMAL;
        mMapView = (MapView) view.findViewById(R.id.bmapView);
        mBaiduMap = mMapView.getMap();
        // Turns on the location layer that setMyLocationData in MyLocationListenner draws on.
        mBaiduMap.setMyLocationEnabled(true);

        // 定位初始化
        mLocClient = new LocationClient(getActivity());
        mLocClient.registerLocationListener(myListener);
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);// 打开gps
        option.setCoorType("bd09ll"); // 设置坐标类型
        // Asks for a fix every 1000 ms, so the listener receives about one update a second while
        // the client runs.
        option.setScanSpan(1000);
        option.setLocationNotify(true);
        mLocClient.setLocOption(option);
        mLocClient.start();

        // Creates the search used by every route method and routes its answers to this fragment's
        // callbacks.
        mSearch = RoutePlanSearch.newInstance();
        mSearch.setOnGetRoutePlanResultListener(this);

    }


    /**
     * 标记
     *
     * @param llCircle
     */
    public void createKinds(LatLng llCircle, String text) {
        // 添加圆
        OverlayOptions ooCircle = new CircleOptions().fillColor(Color.BLUE)
                .center(llCircle).stroke(new Stroke(5, Color.BLUE))
                .radius(10);
//在地图上显示圆
        mBaiduMap.addOverlay(ooCircle);
        // White size-32 text at the center of the blue circle, which has a radius of 10 and a 5 px
        // blue stroke.
        OverlayOptions ooText1 = new TextOptions()
                .fontSize(32).fontColor(Color.WHITE)
                .text(text).position(
                        llCircle);
        mBaiduMap.addOverlay(ooText1);


    }


    /**
     * Location updates are stopped here; onResume starts them again.
     */
    @Override
    public void onPause() {
        super.onPause();
        // MapView的生命周期与Activity同步，当activity挂起时需调用MapView.onPause()
        mMapView.onPause();
        mLocClient.stop();
    }

    /**
     * Returns to NORMAL location mode with the heading shown and the custom marker, and animates
     * the tilt back to 0 so the map lies flat.
     */
    public void pt() {
        mCurrentMode = MyLocationConfiguration.LocationMode.NORMAL;
        mBaiduMap.setMyLocationConfiguration(new MyLocationConfiguration(mCurrentMode, true, mCurrentMarker));
        MapStatus.Builder builder2 = new MapStatus.Builder();
        builder2.overlook(0);
        mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder2.build()));
    }

    /**
     * Like pt but in FOLLOWING mode, where the map keeps moving to each new location fix.
     */
    public void following() {
        // 切换为跟随模式
        mCurrentMode = MyLocationConfiguration.LocationMode.FOLLOWING;
        mBaiduMap.setMyLocationConfiguration(new MyLocationConfiguration(mCurrentMode, true, mCurrentMarker));
        MapStatus.Builder builder = new MapStatus.Builder();
        builder.overlook(0);
        mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
    }


    @Override
    public void onResume() {
        // The map and location client restart here, in step with the stops in onPause.
        super.onResume();
        // MapView的生命周期与Activity同步，当activity恢复时需调用MapView.onResume()
        mMapView.onResume();
        mLocClient.start();
        SharedUtil.getInspection();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the station and car bitmaps; the other four icon fields are not recycled here.
        bdStation.recycle();
        bdCar.recycle();

        // MapView needs its own onDestroy call to release map resources.
        mMapView.onDestroy();
        // Paired with the register call in onCreateView.
        EventManager.unregister(this);
    }


    /**
     * Receives each location fix and shows it as the location dot; only the first usable fix moves
     * the camera.
     */
    public class MyLocationListenner implements BDLocationListener {
        @Override
        public void onReceiveLocation(BDLocation location) {
            // map view 销毁后不在处理新接收的位置
            if (location == null || mMapView == null)
                return;
            // Position and accuracy are stored in the fields before the validity check below.
            mCurrentLat = location.getLatitude();
            mCurrentLon = location.getLongitude();
            mCurrentAccracy = location.getRadius();

            // A fix whose longitude equals Double.MIN_VALUE is skipped.
            if (mCurrentLon != Double.MIN_VALUE) {
                Log.i("TAG", mCurrentLon + "  mCurrentLon");
                locData = new MyLocationData.Builder()
                        .accuracy(location.getRadius())
                        // 此处设置开发者获取到的方向信息，顺时针0-360
                        .direction(mCurrentDirection)
                        .latitude(location.getLatitude())
                        .longitude(location.getLongitude()).build();
                mBaiduMap.setMyLocationData(locData);
                if (isFirstLoc) {
                    isFirstLoc = false;

                    LatLng ll = new LatLng(location.getLatitude(),
                            location.getLongitude());
                    MapStatus.Builder builder = new MapStatus.Builder();
                    // The first fix centers the map at zoom 18 with animation.
                    builder.target(ll).zoom(18.0f);
                    mBaiduMap.animateMapStatus(MapStatusUpdateFactory
                            .newMapStatus(builder.build()));

                }
            }
        }

        public void onReceivePoi(BDLocation poiLocation) {
        }

    }

    /**
     * Requests page 1 of up to 10 dictionary entries with every filter left blank and reads the
     * resultCode and resultMsg fields of the JSON reply.
     */
    public void getQSH() {
        Map<String, Object> map = new HashMap<>();
        showLoadingDialog();
        map.put("isValid", "");
        map.put("pCode", "");
        map.put("rowCode", "");
        map.put("type", "");

        // Paging values are sent as strings.
        map.put("pageIndex", "1");
        map.put("pageSize", "10");

        showLoadingDialog();
        mEngine.getDictionaries(JsonUtil.getBody2(map)).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    // The body stream can be read only once; a null body throws here, and the
                    // catch below prints the exception.
                    String keyContent = new String(response.body().bytes());
                    JSONObject object = new JSONObject(keyContent);
                    String code = object.getString("resultCode");
                    object.getString("data");
                    String msg = object.getString("resultMsg");
                    // Only the string 2000 counts as success, and that branch does nothing; any
                    // other code shows resultMsg and closes the loading dialog.
                    if ("2000".equals(code)) {

                    } else {
                        ToastUtil.showToast(msg);
                        dismissLoadingDialog();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                ToastUtil.showToast("服务器异常");
                dismissLoadingDialog();
            }
        });
    }

    /**
     * Fetches the routes for the user's organisation and, when BaseFragment's getResultV accepts
     * the reply, stores the list in routeList and in SharedUtil for drawXL and other screens.
     */
    public void getRouteCode() {
        Map<String, Object> map = new HashMap<>();
        showLoadingDialog();
        // The organisation guid is sent as fillUnit, and the user token is passed separately with
        // the call.
        map.put("fillUnit", SharedUtil.getOrganInfo().getGuid());
        AccperUser mAccperUser = SharedUtil.getAccperUser();
        mEngine.getRoutes(mAccperUser.getUserToken(), JsonUtil.getBody2(map)).enqueue(new Callback<RouteResponse>() {
            @Override
            public void onResponse(Call<RouteResponse> call, Response<RouteResponse> response) {
                // The loading dialog is closed before the reply is checked, so it closes on both
                // success and rejection.
                dismissLoadingDialog();
                if (getResultV(response, response.body())) {
                    RouteResponse response1 = response.body();
                    // Replaces routeList wholesale; route layers already drawn are not refreshed
                    // until drawXL runs again.
                    routeList = response1.getData().getList();
                    SharedUtil.storageRouteCodeList(routeList);
                }

            }

            @Override
            public void onFailure(Call<RouteResponse> call, Throwable t) {
                dismissLoadingDialog();
                ToastUtil.showToast("服务器异常");
            }
        });
    }

    /**
     * Adds a bold white label on a blue background at the given point, tilted by -30 degrees.
     */
    public void drawText(String text, LatLng llText) {
        new LatLng(39.86923, 116.397428);
        OverlayOptions ooText = new TextOptions().bgColor(Color.parseColor("#1E82D2"))
                .fontSize(30).fontColor(Color.parseColor("#FFFFFF")).text(text).typeface(Typeface.DEFAULT_BOLD)
                .rotate(-30).position(llText);
        mBaiduMap.addOverlay(ooText);
    }

    /**
     * ThreadMode.MAIN delivers the event on the UI thread, so changing view visibility here is
     * allowed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(PostEvent event) {
        switch (event.what) {
            // Only this event code is handled; every other code falls through to default and is
            // ignored.
            case 19092700:

                // The null check guards against events arriving before onCreateView has found the
                // menu bar.
                if (rl_shouyedibugongnengcaidanlan != null && showButton("首页底部功能菜单栏")) {
                    rl_shouyedibugongnengcaidanlan.setVisibility(View.VISIBLE);
                    break;
                }
                // When the condition above fails, the menu bar is made visible here as well.
                rl_shouyedibugongnengcaidanlan.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

    /**
     * Starts an unnamed driving search between two points; arguments come longitude first, and
     * each result is drawn by onGetDrivingRouteResult.
     */
    public void initRouteOverLay3(Double startLng, Double startLat, Double endLng, Double endLat) {
        // LatLng takes latitude first, so the arguments are swapped. For example, drawXL's start
        // longitude 103.8 and latitude 36.0 become LatLng(36.0, 103.8).
        PlanNode stNode = PlanNode.withLocation(new LatLng(startLat, startLng));
        PlanNode enNode = PlanNode.withLocation(new LatLng(endLat, endLng));
        mSearch.drivingSearch((new DrivingRoutePlanOption())
                .from(stNode).to(enNode));
    }
}
