/*
 * Runs a location client that asks for GPS, "bd09ll" coordinates, a 1000 ms scan span and no
 * cached fixes. Each usable fix is logged, kept in the current-position fields and posted over
 * EventBus as a LocEventBusEvent. While the shared record flag is on, each fix also appends a
 * "lon,lat" pair to a '|'-separated track string kept in SharedUtil. A start event turns the flag
 * on after a 3-second delay. A stop event turns it off, clears the track and cancels a pending
 * start. EventBus registration in onCreate is paired with unregistration in onDestroy.
 */
package com.dorvivia.glzhyh;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.util.Log;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.google.gson.Gson;
import com.dorvivia.glzhyh.event.EventBusSatrtEvent;
import com.dorvivia.glzhyh.event.EventBusStopEvent;
import com.dorvivia.glzhyh.event.LocEventBusEvent;
import com.dorvivia.glzhyh.utils.DataUtils;
import com.dorvivia.glzhyh.utils.SharedUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * LocService
 * 百度定位相关
 */

public class LocService extends Service {
    private static final String TAG = "LocService";
    LocationClient mLocClient;
    private Double lastX = 0.0;
    private int mCurrentDirection = 0;
    /**
     * Latest fix coordinates, overwritten by the listener before saveGj reads them to build the
     * track pair.
     */
    private double mCurrentLat = 0.0;
    private double mCurrentLon = 0.0;
    public MyLocationListenner myListener = new MyLocationListenner();

    /**
     * Previous recorded fix: null until the first fix recorded after recording starts, and reset
     * to null by the stop event.
     */
    BDLocation lastLocation = null;

    String guij;

    @Override
    public void onCreate() {
        // Registered before any start command, so the start and stop subscribers below can receive
        // events for the service's whole life.
        EventBus.getDefault().register(this);
        super.onCreate();
    }

    // 开启服务
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Each start command stops any previous client, then builds and starts a new one; only the
        // latest is kept in mLocClient and stopped in onDestroy.
        if (mLocClient != null) {
            mLocClient.stop();
        }
        mLocClient = new LocationClient(this);
        // 注册监听函数
        mLocClient.registerLocationListener(myListener);
        LocationClientOption Option = new LocationClientOption();
        Option.setOpenGps(true);
        Option.setCoorType("bd09ll");
        // A 1000 ms span means the listener is called about once a second while the client runs.
        Option.setScanSpan(1000);
        // 设置定位模式
        Option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        Option.disableCache(true);// 禁止启用缓存定位
        mLocClient.setLocOption(Option);
        mLocClient.start();
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returns null, so clients cannot bind; the service is driven only by start commands and
        // EventBus events.
        return null;
    }

    // 定位SDK监听函数
    public class MyLocationListenner implements BDLocationListener {
        @Override
        public void onReceiveLocation(BDLocation location) {
            if (location == null) {
                return;
            }
            // The satellite count is only logged.
            int type = location.getSatelliteNumber();
            // GPS相关数据
            Log.i("GPS相关信息", new Gson().toJson(location));
            Log.i("GPS相关信息", String.valueOf(type));
            mCurrentLat = location.getLatitude();
            mCurrentLon = location.getLongitude();
            // A longitude of Double.MIN_VALUE is treated as no usable fix: nothing is recorded or
            // posted. The current-position fields already hold the new values by this point.
            if (mCurrentLon == Double.MIN_VALUE) {
                return;
            }
            // The flag is set by the delayed runnable after a start event and cleared by a stop
            // event.
            if (SharedUtil.isRecord()) {
                if (lastLocation == null) {
                    saveGj();
                    lastLocation = location;
                } else {
                    DataUtils.getDistance(lastLocation, location);
                    saveGj();
                    lastLocation = location;

                }
            }

            // Posted for every usable fix, whether or not recording is on.
            EventBus.getDefault().post(new LocEventBusEvent(mCurrentLat, mCurrentLon, location));
        }
    }

    // 延时开启轨迹记录
    private Handler handler = new Handler();
    /**
     * The same instance is posted and removed, so a stop event can cancel a start that is still
     * waiting out its delay.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            SharedUtil.setRecord(true);
        }
    };

    /**
     * 收到一个开启定位的通知
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventBusSatrtEvent event) {
        // 3秒后记录数据
        handler.postDelayed(runnable, 3000);
    }

    /**
     * 收到一个停止定位的通知
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventBusStopEvent event) {
        // Clearing the flag first and removing the runnable last means a start sent less than 3 s
        // earlier cannot turn recording back on.
        SharedUtil.setRecord(false);
        lastLocation = null;
        SharedUtil.setGJ("");
        handler.removeCallbacks(runnable);
    }

    /**
     * 保存轨迹
     */
    public void saveGj() {
        // With lon 116.4 and lat 39.9 the pair is "116.4,39.9"; an empty stored track becomes that
        // pair, and a stored "116.3,39.8" becomes "116.3,39.8|116.4,39.9".
        guij = mCurrentLon + "," + mCurrentLat;
        String gj = SharedUtil.getGJ();
        if ("".equals(gj)) {
            gj = guij;
        } else {
            gj = gj + "|" + guij;
        }
        Log.i("保存轨迹", gj);
        Log.i(TAG, "mCurrentLat:" + gj);
        SharedUtil.setGJ(gj);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the latest client created by onStartCommand, so no more fixes reach the listener.
        mLocClient.stop();
        EventBus.getDefault().unregister(this);
    }
}
