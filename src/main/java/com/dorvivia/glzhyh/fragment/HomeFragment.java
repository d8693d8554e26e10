/*
 * Runs a home screen that shows two maps at once: a Baidu MapView with the live device location
 * and drawn overlays, and a torrerio MapView whose layers come from REST datasources on the
 * configured server. onCreateView sets up the torrerio environment and inflates the layout, then
 * prepares the Baidu map, location client and route search (initMapView), builds the layered map
 * (initSuperMap), requests the route codes and wires the buttons and checkboxes. Layer checkboxes
 * reorder torrerio layers looked up by name, while marker checkboxes add Baidu overlays at fixed
 * coordinates; unchecking clears the whole Baidu map and redraws the groups still flagged. Route
 * codes stored in routeList feed drawXL, which issues driving searches whose results come back
 * through onGetDrivingRouteResult. Lifecycle overrides pause, resume and destroy the map view and
 * location client in step with the fragment.
 */
package com.dorvivia.glzhyh.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.Handler;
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
import android.widget.ZoomControls;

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
import com.google.gson.Gson;
import com.dorvivia.glzhyh.R;
import com.dorvivia.glzhyh.activity.PatrolRecordCreateActivity;
import com.dorvivia.glzhyh.arcmenu.ArcMenu;
import com.dorvivia.glzhyh.database.Constant;
import com.dorvivia.glzhyh.entity.req.StakeList;
import com.dorvivia.glzhyh.entity.resp.AccperUser;
import com.dorvivia.glzhyh.entity.resp.RouteCode;
import com.dorvivia.glzhyh.entity.resp.RouteResponse;
import com.dorvivia.glzhyh.event.EventManager;
import com.dorvivia.glzhyh.event.PostEvent;
import com.dorvivia.glzhyh.location.LocationDemo;
import com.dorvivia.glzhyh.overlayutil.DrivingRouteOverlay;
import com.dorvivia.glzhyh.overlayutil.OverlayManager;
import com.dorvivia.glzhyh.utils.JsonUtil;
import com.dorvivia.glzhyh.utils.PointsLatLng;
import com.dorvivia.glzhyh.utils.SharedUtil;
import com.dorvivia.glzhyh.utils.ToastUtil;
import com.torrerio.data.Dataset;
import com.torrerio.data.Datasets;
import com.torrerio.data.Datasource;
import com.torrerio.data.DatasourceConnectionInfo;
import com.torrerio.data.Datasources;
import com.torrerio.data.EngineType;
import com.torrerio.data.Environment;
import com.torrerio.data.Geometry;
import com.torrerio.data.Point2D;
import com.torrerio.data.Workspace;
import com.torrerio.mapping.Layer;
import com.torrerio.mapping.Layers;
import com.torrerio.mapping.Map;
import com.torrerio.mapping.MapControl;
import com.torrerio.services.FeatureSet;
import com.torrerio.services.QueryMode;
import com.torrerio.services.QueryOption;
import com.torrerio.services.QueryService;
import com.torrerio.services.ResponseCallback;
import com.torrerio.services.ServiceQueryParameter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class HomeFragment extends BaseFragment implements OnGetRoutePlanResultListener {

    /**
     * Argument keys written by newInstance and read back in onCreate into mParam1 and mParam2.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    View view;
    private float direction;
    /**
     * Registered on mLocClient in initMapView, so every location fix the client produces goes
     * through this listener.
     */
    public MyLocationListenner myListener = new MyLocationListenner();
    /**
     * Hold the most recent driving result and its overlay; each call to onGetDrivingRouteResult
     * that reaches the drawing step replaces both.
     */
    RouteLine route = null;
    OverlayManager routeOverlay = null;
    /**
     * Read by MyDrivingRouteOverlay: while true the start and end of a drawn route get the
     * R.drawable.aa icon, otherwise those getters return null.
     */
    boolean useDefaultIcon = true;
    /**
     * Created in initMapView with this fragment as its result listener, so any drivingSearch call
     * must come after initMapView.
     */
    RoutePlanSearch mSearch = null;
    /**
     * Flags for which Baidu overlay groups are shown; the ck_hd and ck_radio handlers read them to
     * redraw groups after clearHD wipes the map.
     */
    boolean isShowXL = false;
    boolean isShowQD = false;
    boolean isShowSD = false;
    boolean isShowHD = false;
    boolean isShowRadio = false;
    LinearLayout llV;
    LocationClient mLocClient;
    Button requestLocButton;
    /**
     * Cleared on the first usable fix, so only that fix moves and zooms the map; later fixes just
     * update the location dot.
     */
    boolean isFirstLoc = true;// 是否首次定位
    FrameLayout layout;
    RelativeLayout rl_shouyedibugongnengcaidanlan;
    RadioGroup.OnCheckedChangeListener radioButtonListener;
    /**
     * Filled by the getRouteCode response and null until then, so drawXL draws nothing before the
     * request returns.
     */
    List<RouteCode> routeList;
    /**
     * Shows the summary text set at the end of onCreateView; the ck_lk checkbox toggles its
     * visibility.
     */
    TextView tvCircle;

    private MyLocationData locData;
    private float mCurrentAccracy;

    MapView mMapView;
    private SensorManager mSensorManager;
    private Double lastX = 0.0;
    /**
     * Passed as the heading of every MyLocationData built in the location listener; nothing shown
     * here changes it from 0.
     */
    private int mCurrentDirection = 0;
    private double mCurrentLat = 0.0;
    private double mCurrentLon = 0.0;

    // 基础误差图标圆圈颜色
    private static final int accuracyCircleFillColor = 0xAAFFFF88;
    private static final int accuracyCircleStrokeColor = 0xAA00FF00;

    /**
     * Taken from mMapView in initMapView; every draw and clear method uses it, so they may only
     * run after initMapView.
     */
    BaiduMap mBaiduMap;
    private MyLocationConfiguration.LocationMode mCurrentMode;

    // UI相关
    BitmapDescriptor bdStation = BitmapDescriptorFactory.fromResource(R.drawable.icon_station);
    BitmapDescriptor bdCar = BitmapDescriptorFactory.fromResource(R.drawable.car);
    BitmapDescriptor mCurrentMarker;

    /**
     * Three drawables of the kind initArcMenu turns into menu item images.
     */
    private static final int[] ITEM_DRAWABLES = {R.drawable.iocn_bs, R.drawable.icon_gj, R.drawable.icon_yh};

    /**
     * Icons for the markers placed by drawQD, drawSD, drawHD and drawRadio.
     */
    BitmapDescriptor qd = BitmapDescriptorFactory.fromResource(R.drawable.icon_qd_f);
    BitmapDescriptor sd = BitmapDescriptorFactory.fromResource(R.drawable.icon_sd_f);
    BitmapDescriptor hd = BitmapDescriptorFactory.fromResource(R.drawable.icon_hd_f);
    BitmapDescriptor sxt = BitmapDescriptorFactory.fromResource(R.drawable.icon_radio_f);

    private boolean mEnableCustomStyle = true;
    private static final int OPEN_ID = 0;

    private static final int CLOSE_ID = 1;
    /**
     * Set by drawQD, drawSD, drawHD and drawRadio respectively; the marker click listener compares
     * a clicked marker against these by reference to choose the popup.
     */
    private Marker mMarkerA;
    private Marker mMarkerB;
    private Marker mMarkerC;
    private Marker mMarkerD;
    Polyline mPolyline;
    /**
     * Set only when initSuperMap opens every datasource; while layers stays null the layer
     * checkbox handlers return at once.
     */
    private Map map;
    private Layers layers;
    /**
     * The last popup shown by the marker click listener.
     */
    InfoWindow mInfoWindow;
    private String mParam1;
    private String mParam2;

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
     * Handles the asynchronous answer to drivingSearch calls from initRouteOverLay and
     * initRouteOverLay3. An ambiguous start, end or waypoint returns early; otherwise the first
     * route line is drawn through MyDrivingRouteOverlay and the view is fitted to it. Any
     * exception while reading or drawing, such as an empty route list, is printed and the map is
     * left as it was.
     */
    @Override
    public void onGetDrivingRouteResult(DrivingRouteResult result) {
        if (result != null && result.error != SearchResult.ERRORNO.NO_ERROR) {
        }
        if (result.error == SearchResult.ERRORNO.AMBIGUOUS_ROURE_ADDR) {
            //起终点或途经点地址有歧义
            return;
        }
        try {
            // Only the first of the returned route lines is stored in route and drawn.
            route = result.getRouteLines().get(0);
            int distance = route.getDistance();
            // The overlay is kept in routeOverlay before data is set, so the field points at it
            // even if a later step throws.
            DrivingRouteOverlay overlay = new MyDrivingRouteOverlay(mBaiduMap);
            routeOverlay = overlay;
            overlay.setData(result.getRouteLines().get(0));
            overlay.addToMap();
            overlay.zoomToSpan();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onGetIndoorRouteResult(IndoorRouteResult indoorRouteResult) {

    }

    @Override
    public void onGetBikingRouteResult(BikingRouteResult bikingRouteResult) {

    }

    /**
     * Creates a MessageFragment and attaches the two strings as arguments under ARG_PARAM1 and
     * ARG_PARAM2.
     */
    public static MessageFragment newInstance(String param1, String param2) {
        MessageFragment fragment = new MessageFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Adds a draggable marker with the qd icon at a fixed point, zIndex 9, saved in mMarkerA so
     * the click listener can match it. The map is then centred on the middle of the bounds built
     * from that point and a second fixed point. The builder takes the extremes of the included
     * points, so the southwest and northeast names have no effect; for example the centre latitude
     * is (36.069199 + 36.068116) / 2 = 36.0686575.
     */
    public void drawQD() {
        // add markeroptions
        LatLng llA = new LatLng(36.069199, 103.830065);
        MarkerOptions ooA = new MarkerOptions().position(llA).icon(qd).zIndex(9).draggable(true);
        mMarkerA = (Marker) (mBaiduMap.addOverlay(ooA));

        LatLng southwest = new LatLng(36.069199, 103.830065);
        LatLng northeast = new LatLng(36.068116, 103.830398);
        LatLngBounds bounds = new LatLngBounds.Builder().include(northeast).include(southwest).build();
        MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(bounds.getCenter());
        mBaiduMap.setMapStatus(u);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are optional; without them both params stay null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    /**
     * Starts a driving search between two place names in one city, preferring the shortest
     * distance and asking for traffic on the path. The result arrives later in
     * onGetDrivingRouteResult, which draws it.
     */
    public void initRouteOverLay() {
        String startNodeStr = "西二旗地铁站";
        String endNodeStr = "百度科技园";
        PlanNode stNode = PlanNode.withCityNameAndPlaceName("北京", startNodeStr);
        PlanNode enNode = PlanNode.withCityNameAndPlaceName("北京", endNodeStr);
        mSearch.drivingSearch(new DrivingRoutePlanOption()
                .from(stNode).to(enNode)
                .policy(DrivingRoutePlanOption.DrivingPolicy.ECAR_DIS_FIRST)
                .trafficPolicy(DrivingRoutePlanOption.DrivingTrafficPolicy.ROUTE_PATH_AND_TRAFFIC));
    }

    /**
     * Converts stake points into a red polyline 10 pixels wide. A null or empty list, or one
     * yielding no points, draws nothing; otherwise mPolyline is replaced by the new line.
     */
    private void initLineOverlay(List<StakeList> list) {
        if (list != null && list.size() > 0) {
            LatLng[] latlngs = PointsLatLng.getLinePoints(list);
            if (latlngs.length > 0) {
                List<LatLng> polylines = new ArrayList<LatLng>();
                for (int index = 0; index < latlngs.length; index++) {
                    polylines.add(latlngs[index]);
                }
                PolylineOptions polylineOptions = new PolylineOptions().points(polylines).width(10).color(Color.RED);
                mPolyline = (Polyline) mBaiduMap.addOverlay(polylineOptions);
            }
        }


    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }


    /**
     * 绘制路段和站点位置
     */
    private void initOverlay() {
        initLineOverlay();
        initStationOverLay();
    }

    /**
     * Builds a workspace with eight REST datasources on the configured GIS server (base map plus
     * highway, national, provincial, county and township roads, tunnels and bridges). When all of
     * them open, their first datasets become layers of the torrerio map, the zoom buttons are
     * wired, a delayed recentre is scheduled and a query is sent. If any datasource fails to open,
     * map and layers stay null and the layer checkboxes do nothing.
     */
    private void initSuperMap(){
        com.torrerio.mapping.MapView m_mapView = (com.torrerio.mapping.MapView) view.findViewById(R.id.Map_view);
        ZoomControls m_zoom = (ZoomControls) view.findViewById(R.id.zoomControls1);

        // The GIS server is the app's server setting (R.string.server_url), not a fixed address.
        String iserver = getString(R.string.server_url) + "iserver";
        // One workspace owns all datasources opened below and is attached to the map, so every
        // layer shares it.
        Workspace workspace = new Workspace();
        // 底图流数据
        DatasourceConnectionInfo baseMap = new DatasourceConnectionInfo();
        baseMap.setEngineType(EngineType.Rest);
        baseMap.setServer(iserver + "/services/map-baseMap/rest/maps/baseMap");
        baseMap.setAlias("baseMap");

        // 高速流数据
        DatasourceConnectionInfo gaosu = new DatasourceConnectionInfo();
        gaosu.setEngineType(EngineType.Rest);
        gaosu.setServer(iserver + "/services/map-gansuGaosu/rest/maps/gaosuLine@gansuGaosu");
        gaosu.setAlias("gaosu");

        // 国道流数据
        DatasourceConnectionInfo guodao = new DatasourceConnectionInfo();
        guodao.setEngineType(EngineType.Rest);
        guodao.setServer(iserver + "/services/map-gansuGuodao/rest/maps/guodaoLine@gansuGuodao");
        guodao.setAlias("guodao");
        // 省道

        DatasourceConnectionInfo shengdao = new DatasourceConnectionInfo();
        shengdao.setEngineType(EngineType.Rest);
        shengdao.setServer(iserver + "/services/map-gansuShengdao/rest/maps/shengdaoLine@gansuShengdao");
        shengdao.setAlias("shengdao");
        // 县道
        DatasourceConnectionInfo xiandao = new DatasourceConnectionInfo();
        xiandao.setEngineType(EngineType.Rest);
        xiandao.setServer(iserver + "/services/map-gansuXiandao/rest/maps/县道_L@gansuXiandao");
        xiandao.setAlias("xiandao");

        // 乡道
        DatasourceConnectionInfo xiangdao = new DatasourceConnectionInfo();
        xiangdao.setEngineType(EngineType.Rest);
        xiangdao.setServer(iserver + "/services/map-gansuXiangdao/rest/maps/乡镇村道_L@gansuXiangdao");
        xiangdao.setAlias("xiangdao");

        // 隧道
        DatasourceConnectionInfo suidao = new DatasourceConnectionInfo();
        suidao.setEngineType(EngineType.Rest);
        suidao.setServer(iserver + "/services/map-gansuSuidao/rest/maps/suidao@gansuSuidao");
        suidao.setAlias("suidao");
        // 桥梁
        DatasourceConnectionInfo qiao = new DatasourceConnectionInfo();
        qiao.setEngineType(EngineType.Rest);
        qiao.setServer(iserver + "/services/map-gansuQiao/rest/maps/qiao@gansuQiao");
        qiao.setAlias("qiao");

        // Every datasource is opened before the null check, and every result is checked, because
        // the layer code below expects all of them to be open.
        Datasources datasources = workspace.getDatasources();
        Datasource baseSource = datasources.open(baseMap);
        Datasource gaosuSource = datasources.open(gaosu);
        Datasource guodaoSource = datasources.open(guodao);
        Datasource shengdaoSource = datasources.open(shengdao);
        Datasource xiandaoSource = datasources.open(xiandao);
        Datasource xiangdaoSource = datasources.open(xiangdao);
        Datasource suidaoSource = datasources.open(suidao);
        Datasource qiaoSource = datasources.open(qiao);
        // Without every datasource the SuperMap view gets no layers, and the zoom and query setup
        // below is skipped as well.
        if (baseSource == null || gaosuSource == null || guodaoSource == null || shengdaoSource == null
                || xiandaoSource == null || xiangdaoSource == null || suidaoSource == null || qiaoSource == null) {
            System.out.println("打开数据源失败");
        } else {
            System.out.println("数据源打开成功！");
            MapControl m_mapcontrol = m_mapView.getMapControl();
            map = m_mapcontrol.getMap();
            map.setWorkspace(workspace);
            //图层内容
            {
                // Layers are added in a fixed order, base map first; the base dataset is passed
                // with true and the other seven with false. The get(0) to get(7) name reads below
                // depend on this order.
                layers = map.getLayers();
                layers.add(baseSource.getDatasets().get(0), true);
                layers.add(gaosuSource.getDatasets().get(0), false);
                layers.add(guodaoSource.getDatasets().get(0), false);
                layers.add(shengdaoSource.getDatasets().get(0), false);
                layers.add(xiandaoSource.getDatasets().get(0), false);
                layers.add(xiangdaoSource.getDatasets().get(0), false);
                layers.add(suidaoSource.getDatasets().get(0), false);
                layers.add(qiaoSource.getDatasets().get(0), false);

                String baseName = layers.get(0).getName();
                String gaoshuName = layers.get(1).getName();
                String guodaoName = layers.get(2).getName();
                String shengdaoName = layers.get(3).getName();
                String xiandaoName = layers.get(4).getName();
                String xiangdaoName = layers.get(5).getName();
                String suidaoName = layers.get(6).getName();
                String qiaoName = layers.get(7).getName();
                // The bridge layer is looked up by its full name, the same string the ck_qd
                // handler uses; its dataset count is only logged.
                int i = layers.indexOf("qiao@gansuqiao@qiao");
                Layer layer8 = layers.get(i);
                Dataset dataset = layer8.getDataset();
                Datasource datasource = dataset.getDatasource();
                Datasets datasets = datasource.getDatasets();
                Log.i("iahdsiash", "" + datasets.getCount());

                Log.i("iahdsiash", baseName + "  " + gaoshuName + "    " + guodaoName + "   " +
                        shengdaoName + "   " + xiandaoName + "    " + xiangdaoName + "    " +
                        suidaoName + "   " + qiaoName);
            }
            // Fits the whole map into view before the zoom controls and the delayed recentre
            // change it.
            map.viewEntire();


            //地图控件
            {
                m_zoom.setIsZoomInEnabled(true);
                m_zoom.setIsZoomOutEnabled(true);

                // Each zoom button scales by a factor, 2 to zoom in and 0.5 to zoom out, then
                // refreshes so the change is drawn.
                m_zoom.setOnZoomInClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        map.zoom(2);
                        map.refresh();
                    }
                });
                m_zoom.setOnZoomOutClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        map.zoom(0.5);
                        map.refresh();
                    }
                });
            }
//底图根据坐标缩放
            map.refresh();

            // After 2000 ms setZoom recentres and zooms the torrerio map; the Handler is created
            // on the thread that runs onCreateView.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    setZoom(map);
                }
            }, 2000);


            // Sends an SQL-mode query for up to 2000 records, starting at record 0, returning
            // geometry only, against the named service and tunnel layer. Results come back through
            // the callback below.
            QueryService queryService = new QueryService(iserver);
            ServiceQueryParameter serviceQueryParameter = new ServiceQueryParameter();
            serviceQueryParameter.setQueryServiceName("map-gansuQiao/rest");
            serviceQueryParameter.setQueryLayerName("suidao@gansusuidao@suidao");
            serviceQueryParameter.setExpectRecordCount(2000);
            serviceQueryParameter.setQueryRecordStart(0);
            serviceQueryParameter.setQueryOption(QueryOption.GEOMETRY);

            queryService.setResponseCallback(new ResponseCallback() {
                @Override
                public void requestSuccess() {
                    System.out.println("查询requestSuccess");
                }

                @Override
                public void addFeatureSuccess(int i) {

                }

                @Override
                public void requestFailed(String s) {
                    System.out.println("查询requestFailed");
                }

                @Override
                public void receiveResponse(FeatureSet result) {
                    System.out.println("查询receiveResponse");
                    if (result instanceof FeatureSet) {
                        FeatureSet featureSet = (FeatureSet) result;
                        featureSet.moveFirst();
                        while (!featureSet.isEOF()) {
                            Geometry geo = featureSet.getGeometry();
                            if (geo == null) {
                                featureSet.moveNext();
                                continue;
                            }
                            featureSet.moveNext();
                        }
                        System.out.println("要素集合中要素的个数是 " + featureSet.getFeatureCount());
                    }
                }

                @Override
                public void dataServiceFinished(String s) {

                }
            });


            queryService.query(serviceQueryParameter, QueryMode.SqlQuery);
        }
    }

    /**
     * Zooms the given map by a factor of 300, centres it on a fixed point given as x = longitude
     * and y = latitude, redraws, and prints the resulting centre as JSON.
     */
    private void setZoom(Map map) {
        map.zoom(300);
        map.setCenter(new Point2D(103.83127213, 36.06214418));
        map.refresh();

        Point2D point2D = map.getCenter();
        System.out.println("打开--" + new Gson().toJson(point2D));
    }

    /**
     * Order matters here: the torrerio licence path and initialisation run first, then the layout
     * is inflated, and initMapView runs before anything that touches mBaiduMap, including the
     * marker listener. The checkbox handlers are all wired here, and the summary text is set last.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Environment.setLicensePath(Constant.SUPER_MAP);
        Environment.initialization(getContext());
        view = inflater.inflate(R.layout.fragment_second, container, false);
        llV = (LinearLayout) view.findViewById(R.id.llll);
        // Registered for PostEvent delivery to onEventMainThread; onDestroy unregisters it.
        EventManager.register(this);

        rl_shouyedibugongnengcaidanlan = (RelativeLayout) view.findViewById(R.id.rl_shouyedibugongnengcaidanlan);
        setStatusBar(R.id.fillStatusBarView3);

        initMapView(view);
        initSuperMap();
        // Any exception while building the route code request is printed, so view creation goes on
        // and the map still shows.
        try {
            getRouteCode();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Each of the four saved markers opens the same popup button, offset -100 on the y axis at
        // the marker's position. Any other marker, such as a station, opens nothing, but the click
        // is still consumed because true is returned.
        mBaiduMap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(final Marker marker) {
                Button button = new Button(getActivity());
                button.setBackgroundResource(R.drawable.popup);
                if (marker == mMarkerA) {
                    button.setText("示例单位");
                    button.setTextColor(Color.BLACK);
                    final LatLng ll = marker.getPosition();
                    mInfoWindow = new InfoWindow(button, ll, -100);
                    mBaiduMap.showInfoWindow(mInfoWindow);
                } else if (marker == mMarkerB) {
                    button.setText("示例单位");
                    button.setTextColor(Color.BLACK);
                    final LatLng ll = marker.getPosition();
                    mInfoWindow = new InfoWindow(button, ll, -100);
                    mBaiduMap.showInfoWindow(mInfoWindow);
                } else if (marker == mMarkerC) {
                    button.setText("示例单位");
                    button.setTextColor(Color.BLACK);
                    final LatLng ll = marker.getPosition();
                    mInfoWindow = new InfoWindow(button, ll, -100);

                    mBaiduMap.showInfoWindow(mInfoWindow);
                } else if (marker == mMarkerD) {
                    button.setText("示例单位");
                    button.setTextColor(Color.BLACK);
                    final LatLng ll = marker.getPosition();
                    mInfoWindow = new InfoWindow(button, ll, -100);

                    mBaiduMap.showInfoWindow(mInfoWindow);
                }
                return true;
            }
        });
        // The two buttons open the location screen and the patrol record screen; iv_scan has an
        // empty handler.
        view.findViewById(R.id.yc).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getActivity(), LocationDemo.class));
            }
        });
        view.findViewById(R.id.yhcx).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getActivity(), PatrolRecordCreateActivity.class));
            }
        });
        view.findViewById(R.id.iv_scan).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });

        CheckBox checkBox = (CheckBox) view.findViewById(R.id.ck_lk);
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    showCircle();
                } else {
                    hideCircle();
                }
            }
        });

        // On each toggle the five road layer indices are looked up by name. Checked moves those
        // layers to the top, unchecked moves them to the bottom, and the map is refreshed after
        // either.
        CheckBox ckXL = (CheckBox) view.findViewById(R.id.ck_xl);
        ckXL.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (layers == null) return;
                int basemap = layers.indexOf("basemap@baseMap");
                int gaosuIndex1 = layers.indexOf("gaosuline@gansugaosu@gaosu");//高速索引
                int guodaoIndex = layers.indexOf("guodaoline@gansuguodao@guodao");//国道索引
                int shengdaoIndex = layers.indexOf("shengdaoline@gansushengdao@shengdao");//省道索引
                int xiandaoIndex = layers.indexOf("县道_l@gansuxiandao@xiandao");//县道索引
                int xiangdaoIndex = layers.indexOf("乡镇村道_l@gansuxiangdao@xiangdao");//乡道索引
                if (isChecked) {
                    layers.moveToTop(gaosuIndex1);
                    layers.moveToTop(guodaoIndex);
                    layers.moveToTop(shengdaoIndex);
                    layers.moveToTop(xiandaoIndex);
                    layers.moveToTop(xiangdaoIndex);

                } else {
                    layers.moveToBottom(gaosuIndex1);
                    layers.moveToBottom(guodaoIndex);
                    layers.moveToBottom(shengdaoIndex);
                    layers.moveToBottom(xiandaoIndex);
                    layers.moveToBottom(xiangdaoIndex);
                }
                map.refresh();
            }
        });
        //桥梁
        CheckBox ckqd = (CheckBox) view.findViewById(R.id.ck_qd);
        // Moves the bridge layer, found by name, to the top when checked or to the bottom when
        // unchecked, then refreshes.
        ckqd.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                if (layers == null) return;
                int ckqd = layers.indexOf("qiao@gansuqiao@qiao");//桥梁索引
                if (isChecked) {
                    layers.moveToTop(ckqd);
                } else {
                    layers.moveToBottom(ckqd);
                }
                map.refresh();
            }
        });

        //隧道
        CheckBox ckSD = (CheckBox) view.findViewById(R.id.ck_sd);
        // Same as the bridge checkbox, but for the tunnel layer.
        ckSD.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (layers == null) return;
                int ckba = layers.indexOf("suidao@gansusuidao@suidao");//隧道索引
                if (isChecked) {
                    layers.moveToTop(ckba);
                } else {
                    layers.moveToBottom(ckba);
                }
                map.refresh();
            }
        });

        CheckBox ckHD = (CheckBox) view.findViewById(R.id.ck_hd);
        // Checking draws the HD marker and sets its flag. Unchecking clears the entire Baidu map
        // through clearHD, then redraws each remaining group whose flag is set, because clear
        // removes every overlay and not just this one.
        ckHD.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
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
                        drawHD();
                    }
                    if (isShowRadio) {
                        drawRadio();
                    }
                }
            }
        });

        //监控
        CheckBox ckRadio = (CheckBox) view.findViewById(R.id.ck_radio);
        // Mirrors the ck_hd handler for the monitor marker: checking draws it and sets
        // isShowRadio; unchecking clears the map and redraws the other flagged groups.
        ckRadio.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    drawRadio();
                    isShowRadio = true;
                } else {
                    isShowRadio = false;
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

        //全选
        CheckBox all = (CheckBox) view.findViewById(R.id.ck_all);
        // Checked sends the base map layer to the bottom so the thematic layers draw over it;
        // unchecked brings it back on top, covering them.
        all.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                if (layers == null) return;
                int basemap = layers.indexOf("basemap@baseMap");//基础地图
                Log.i("--------0-=09=-", String.valueOf(basemap));
                if (isChecked) {
                    layers.moveToBottom(basemap);
                } else {
                    layers.moveToTop(basemap);
                }
                map.refresh();
            }
        });

        // The summary is fixed HTML with three coloured lines; it is not computed from data.
        Spanned strB = Html.fromHtml("<font color=#99AAB3> 甘肃省 8205 km</font>" +
                "<br><font color=#ff0000>19km 7km 3km</font>" +
                "<br><font color=#62D513>99.7% 畅通</font>");
        tvCircle = (TextView) view.findViewById(R.id.tv_circle);
        tvCircle.setText(strB);
        return view;
    }

    public void showCircle() {
        tvCircle.setVisibility(View.VISIBLE);
    }

    public void hideCircle() {
        tvCircle.setVisibility(View.GONE);
    }

    /**
     * 绘制路段
     */
    public void drawXL() {
        if (routeList != null && routeList.size() > 0) {
            for (int i = 0; i < routeList.size(); i++) {
                RouteCode routeCode = routeList.get(i);
                initRouteOverLay3(routeCode.getStartLongitude() == null ? 0.0 : routeCode.getStartLongitude().doubleValue(), routeCode.getStartLatitude() == null ? 0.0 : routeCode.getStartLatitude().doubleValue(), routeCode.getEndLongitude() == null ? 0.0 : routeCode.getEndLongitude().doubleValue(), routeCode.getEndLatitude() == null ? 0.0 : routeCode.getEndLatitude().doubleValue());
                LatLng llText = new LatLng(routeCode.getEndLatitude() == null ? 0.0 : routeCode.getEndLatitude().doubleValue(), routeCode.getEndLongitude() == null ? 0.0 : routeCode.getEndLongitude().doubleValue());
                drawText(routeCode.getRouteCode(), llText);
            }
        }
    }

    //清空路线
    public void clearXL() {
        mBaiduMap.clear();
    }

    public void clearQD() {
        mBaiduMap.clear();
    }

    /**
     * Adds the tunnel marker at a fixed point with zIndex 5, saved in mMarkerB for the click
     * listener, and centres the map between that point and a second fixed point.
     */
    public void drawSD() {
//        隧道
        LatLng llB = new LatLng(36.069155, 103.829181);
        MarkerOptions ooB = new MarkerOptions().position(llB).icon(sd)
                .zIndex(5);
        mMarkerB = (Marker) (mBaiduMap.addOverlay(ooB));


        LatLng southwest = new LatLng(36.069155, 103.829181);
        LatLng northeast = new LatLng(36.068116, 103.830398);
        LatLngBounds bounds = new LatLngBounds.Builder().include(northeast).include(southwest).build();
        MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(bounds.getCenter());
        mBaiduMap.setMapStatus(u);

    }

    public void clearSD() {
        mBaiduMap.clear();
    }

    /**
     * Adds the sd-marked HD icon marker at a fixed point with zIndex 5, saved in mMarkerC, and
     * centres the map on the same bounds drawSD uses.
     */
    public void drawHD() {
        LatLng llC = new LatLng(36.068382, 103.829405);
        MarkerOptions ooC = new MarkerOptions().position(llC).icon(hd)
                .zIndex(5);
        mMarkerC = (Marker) (mBaiduMap.addOverlay(ooC));

        LatLng southwest = new LatLng(36.069155, 103.829181);
        LatLng northeast = new LatLng(36.068116, 103.830398);
        LatLngBounds bounds = new LatLngBounds.Builder().include(northeast).include(southwest).build();
        MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(bounds.getCenter());
        mBaiduMap.setMapStatus(u);

    }

    /**
     * Adds the monitor marker, saved in mMarkerD. Both bounds corners are the marker's own point,
     * so the map centres exactly on it.
     */
    public void drawRadio() {
//        监控
        LatLng llE = new LatLng(36.068116, 103.830398);
        MarkerOptions ooD = new MarkerOptions().position(llE).icon(sxt)
                .zIndex(5);
        mMarkerD = (Marker) (mBaiduMap.addOverlay(ooD));

        LatLng southwest = new LatLng(36.068116, 103.830398);
        LatLng northeast = new LatLng(36.068116, 103.830398);
        LatLngBounds bounds = new LatLngBounds.Builder().include(northeast).include(southwest).build();
        MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(bounds.getCenter());
        mBaiduMap.setMapStatus(u);
    }

    public void clearHD() {
        mBaiduMap.clear();
    }

    /**
     * Creates one ImageView per drawable, scaled to 90 percent on both axes and showing that
     * drawable.
     */
    private void initArcMenu(ArcMenu menu, int[] itemDrawables) {

        final int itemCount = itemDrawables.length;
        for (int i = 0; i < itemCount; i++) {
            ImageView item = new ImageView(getActivity());
            item.setScaleX(0.9f);
            item.setScaleY(0.9f);
            item.setImageResource(itemDrawables[i]);

        }

    }


    @Override
    public void setStatusBar(int layoutRes) {
        View mStatusBar = view.findViewById(layoutRes);
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mStatusBar.getLayoutParams();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = getStatusBar();
        mStatusBar.setLayoutParams(lp);
    }

    /**
     * Adds four station markers with a grow animation at fixed points, zIndex 1 to 4, each with a
     * title. The local mMarkerC shadows the field, so the field and the click listener's match are
     * left unchanged.
     */
    private void initStationOverLay() {
        // add marker overlay
        LatLng llA = new LatLng(40.057683, 116.304699);
        LatLng llB = new LatLng(40.056523, 116.305345);
        LatLng llC = new LatLng(40.056965, 116.309792);
        LatLng llD = new LatLng(40.058056, 116.308714);

        MarkerOptions ooA = new MarkerOptions().position(llA).icon(bdStation)
                .perspective(false).anchor(0.5f, 0.5f).period(20).zIndex(1);
        ooA.animateType(MarkerOptions.MarkerAnimateType.grow);
        Marker marker = (Marker) (mBaiduMap.addOverlay(ooA));
        marker.setTitle("图标A");

        MarkerOptions ooB = new MarkerOptions().position(llB).icon(bdStation)
                .perspective(false).anchor(0.5f, 0.5f).period(20).zIndex(2);
        ooB.animateType(MarkerOptions.MarkerAnimateType.grow);
        Marker marker1 = (Marker) (mBaiduMap.addOverlay(ooB));
        marker1.setTitle("图标B");

        MarkerOptions ooC = new MarkerOptions().position(llC).icon(bdStation)
                .perspective(false).anchor(0.5f, 0.5f).period(20).zIndex(3);
        ooC.animateType(MarkerOptions.MarkerAnimateType.grow);
        Marker mMarkerC = (Marker) (mBaiduMap.addOverlay(ooC));
        mMarkerC.setTitle("图标C");

        MarkerOptions ooD = new MarkerOptions().position(llD).icon(bdStation)
                .perspective(false).anchor(0.5f, 0.5f).period(20).zIndex(4);
        ooD.animateType(MarkerOptions.MarkerAnimateType.grow);
        Marker marker2 = (Marker) (mBaiduMap.addOverlay(ooD));
        marker2.setTitle("图标D");
    }

    /**
     * 画折线
     */
    private void initLineOverlay() {

        LatLng[] latlngs = PointsLatLng.getLinePoints();
        List<LatLng> polylines = new ArrayList<LatLng>();
        for (int index = 0; index < latlngs.length; index++) {
            polylines.add(latlngs[index]);
        }
        polylines.add(latlngs[0]);

        List<Integer> colorValue = new ArrayList<>();
        colorValue.add(Color.YELLOW);
        colorValue.add(Color.GREEN);

        OverlayOptions polylineOptions = new PolylineOptions().width(13).color(Color.GREEN).
                points(polylines).colorsValues(colorValue);
        mPolyline = (Polyline) mBaiduMap.addOverlay(polylineOptions);


        createKinds(latlngs[0], "1");
        createKinds(latlngs[3], "2");
        createKinds(latlngs[10], "3");
        createKinds(latlngs[12], "4");


    }


    /**
     * 地图初始化
     */
    public void initMapView(View view) {
        mCurrentMode = MyLocationConfiguration.LocationMode.NORMAL;
        mMapView = (MapView) view.findViewById(R.id.bmapView);
        mBaiduMap = mMapView.getMap();
        mBaiduMap.setMyLocationEnabled(true);
        // 定位初始化
        mLocClient = new LocationClient(getActivity());
        mLocClient.registerLocationListener(myListener);
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);// 打开gps
        option.setCoorType("bd09ll"); // 设置坐标类型
        option.setScanSpan(1000);
        option.setLocationNotify(true);
        mLocClient.setLocOption(option);
        mLocClient.start();
        mSearch = RoutePlanSearch.newInstance();
        mSearch.setOnGetRoutePlanResultListener(this);
    }

    /**
     * Draws a solid blue circle with radius 10 at the point, then white 32-size text on the same
     * point, so the label sits inside the circle.
     */
    public void createKinds(LatLng llCircle, String str) {
        OverlayOptions ooCircle = new CircleOptions().fillColor(0xFF0000FF)
                .center(llCircle).stroke(new Stroke(5, 0xFF0000FF))
                .radius(10);
        mBaiduMap.addOverlay(ooCircle);
        OverlayOptions ooText1 = new TextOptions().fontSize(32)
                .fontColor(0xFFFFFFFF).text(str).position(llCircle);
        mBaiduMap.addOverlay(ooText1);
    }

    /**
     * The location client is stopped here and restarted in onResume, so the location dot resumes
     * updating after a pause.
     */
    @Override
    public void onPause() {
        super.onPause();
        // MapView的生命周期与Activity同步，当activity挂起时需调用MapView.onPause()
        mMapView.onPause();
        mLocClient.stop();
    }

    /**
     * Receives fixes from mLocClient. Each fix updates the stored latitude, longitude and
     * accuracy, then pushes a MyLocationData to the Baidu map so the location dot moves. The first
     * fix also animates the map to that point at zoom 18.
     */
    public class MyLocationListenner implements BDLocationListener {

        @Override
        public void onReceiveLocation(BDLocation location) {
            // map view 销毁后不在处理新接收的位置
            if (location == null || mMapView == null)
                return;
            mCurrentLat = location.getLatitude();
            mCurrentLon = location.getLongitude();
            mCurrentAccracy = location.getRadius();
            // A fix whose longitude equals Double.MIN_VALUE updates the stored fields but is not
            // shown on the map.
            if (mCurrentLon != Double.MIN_VALUE) {
                Log.i("TAG", mCurrentLon + "  mCurrentLon");

                locData = new MyLocationData.Builder()
                        .accuracy(location.getRadius())
                        // 此处设置开发者获取到的方向信息，顺时针0-360
                        .direction(mCurrentDirection)
                        .latitude(location.getLatitude())
                        .longitude(location.getLongitude())
                        .build();

                mBaiduMap.setMyLocationData(locData);
                if (isFirstLoc) {
                    isFirstLoc = false;
                    LatLng ll = new LatLng(location.getLatitude(),
                            location.getLongitude());
                    MapStatus.Builder builder = new MapStatus.Builder();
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
     * Switches the location layer to NORMAL mode with direction shown and mCurrentMarker as the
     * icon, then animates the overlook angle back to 0.
     */
    public void pt() {
        mCurrentMode = MyLocationConfiguration.LocationMode.NORMAL;
        mBaiduMap
                .setMyLocationConfiguration(new MyLocationConfiguration(
                        mCurrentMode, true, mCurrentMarker));
        MapStatus.Builder builder1 = new MapStatus.Builder();
        builder1.overlook(0);
        mBaiduMap.animateMapStatus(MapStatusUpdateFactory
                .newMapStatus(builder1.build()));
    }

    /**
     * Like pt, but in FOLLOWING mode, so the map keeps the location in view; the overlook angle is
     * again reset to 0.
     */
    public void following() {
        mCurrentMode = MyLocationConfiguration.LocationMode.FOLLOWING;
        mBaiduMap
                .setMyLocationConfiguration(new MyLocationConfiguration(
                        mCurrentMode, true, mCurrentMarker));
        MapStatus.Builder builder = new MapStatus.Builder();
        builder.overlook(0);
        mBaiduMap.animateMapStatus(MapStatusUpdateFactory
                .newMapStatus(builder.build()));
    }

    @Override
    public void onResume() {
        super.onResume();
        // MapView的生命周期与Activity同步，当activity恢复时需调用MapView.onResume()
        mMapView.onResume();
        // Restarts the location client that onPause stopped.
        mLocClient.start();
        boolean isInspection = SharedUtil.getInspection() != null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Only bdStation and bdCar are recycled here; the map view is destroyed and the event
        // subscription is removed to match onCreateView.
        bdStation.recycle();
        bdCar.recycle();

        mMapView.onDestroy();
        EventManager.unregister(this);
    }

    /**
     * Posts a dictionary query with empty filters for page 1 of size 10 while a loading dialog
     * shows. A resultCode other than "2000" shows resultMsg and hides the dialog; the "2000"
     * branch takes no action. Parse errors are printed, and a network failure shows a server error
     * toast and hides the dialog.
     */
    public void getQSH() {
        java.util.Map<String, Object> map = new HashMap<>();
        {
            showLoadingDialog();

            map.put("isValid", "");
            map.put("pCode", "");
            map.put("rowCode", "");
            map.put("type", "");

            map.put("pageIndex", "1");
            map.put("pageSize", "10");
        }
        showLoadingDialog();
        mEngine.getDictionaries(JsonUtil.getBody2(map)).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    String keyContent = new String(response.body().bytes());
                    JSONObject object = new JSONObject(keyContent);
                    String code = object.getString("resultCode");
                    String data = object.getString("data");
                    String msg = object.getString("resultMsg");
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
     * Requests the route list for the stored organisation's guid as fillUnit, passing the stored
     * user token. When getResultV accepts the response, the list replaces routeList and is also
     * saved through SharedUtil. The loading dialog is hidden on both success and failure.
     */
    public void getRouteCode() {
        java.util.Map<String, Object> map = new HashMap<>();
        {
            showLoadingDialog();
            // 填报单位
            map.put("fillUnit", SharedUtil.getOrganInfo().getGuid());
        }

        AccperUser mAccperUser = SharedUtil.getAccperUser();
        mEngine.getRoutes(mAccperUser.getUserToken(), JsonUtil.getBody2(map)).enqueue(new Callback<RouteResponse>() {
            @Override
            public void onResponse(Call<RouteResponse> call, Response<RouteResponse> response) {
                dismissLoadingDialog();
                if (getResultV(response, response.body())) {
                    RouteResponse response1 = response.body();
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
     * Adds the message as bold white text on a blue background, rotated -30 degrees, at the given
     * point.
     */
    public void drawText(String msg, LatLng llText) {

        LatLng llDot = new LatLng(39.86923, 116.397428);
        OverlayOptions ooText = new TextOptions().bgColor(Color.parseColor("#1E82D2")).fontSize(30).fontColor(Color.parseColor("#FFFFFF")).text(msg)
                .typeface(Typeface.DEFAULT_BOLD).rotate(-30).position(llText);
        mBaiduMap.addOverlay(ooText);
    }

    //绘制路段
    public void initRouteOverLay3(Double startLng, Double startLat, Double endLng, Double endLat) {

        PlanNode stNode = PlanNode.withLocation(new LatLng(startLat, startLng));
        PlanNode enNode = PlanNode.withLocation(new LatLng(endLat, endLng));
        mSearch.drivingSearch((new DrivingRoutePlanOption())
                .from(stNode)
                .to(enNode));
    }


    /**
     * Route overlay used by onGetDrivingRouteResult; the start and end icon getters follow
     * useDefaultIcon and build a new descriptor on every call.
     */
    private class MyDrivingRouteOverlay extends DrivingRouteOverlay {
        public MyDrivingRouteOverlay(BaiduMap baiduMap) {
            super(baiduMap);
        }

        @Override
        public BitmapDescriptor getStartMarker() {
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

        @Override
        public List<BitmapDescriptor> getCustomTextureList() {
            return super.getCustomTextureList();
        }

    }

    /**
     * Receives PostEvent on the main thread because of the Subscribe annotation. Only code
     * 19092700 is handled, and it sets the bottom function menu bar to visible; any other code is
     * ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(PostEvent event) {

        switch (event.what) {
            case 19092700:
                if (rl_shouyedibugongnengcaidanlan != null && showButton("首页底部功能菜单栏")) {
                    rl_shouyedibugongnengcaidanlan.setVisibility(View.VISIBLE);
                } else {
                    rl_shouyedibugongnengcaidanlan.setVisibility(View.VISIBLE);
                }
                break;
        }
    }


}
