/*
 * Keeps a partial wake lock, listens for GPS fixes, converts each fix to Baidu coordinates through
 * WorkSerPresenter and posts it on EventBus as a LocEventBusEvent. While the recording flag in
 * SharedUtil is on, each new rounded point is appended to a stored track string. Start and stop
 * events switch recording on and off, and the stop event clears the track. Static fields share the
 * stop flag, the interval subscription and the wake lock. Task removal or destruction starts the
 * service again.
 */
package com.dorvivia.glzhyh.service;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.location.GpsSatellite;
import android.location.GpsStatus;
import android.location.Location;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.PowerManager;
import android.util.Log;

import com.baidu.mapapi.model.LatLng;
import com.google.gson.Gson;
import com.dorvivia.glzhyh.R;
import com.dorvivia.glzhyh.UpoApplication;
import com.dorvivia.glzhyh.event.EventBusSatrtEvent;
import com.dorvivia.glzhyh.event.EventBusStopEvent;
import com.dorvivia.glzhyh.event.LocEventBusEvent;
import com.dorvivia.glzhyh.utils.SharedUtil;
import com.dorvivia.glzhyh.utils.ToastUtil;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Iterator;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WorkService extends Service {

    static final int HASH_CODE = 0x01;

    /**
     * While this interval subscription is live, startService skips setup, so listeners are
     * registered once per session.
     */
    public static Disposable sSubscription;
    /**
     * Once stopService sets it, nothing in this class clears it, and later start commands only
     * dispose the subscription.
     */
    public static boolean sShouldStopService = false;

    private static PowerManager.WakeLock mWakeLock;

    private Handler handler = new Handler();

    public static boolean isRunStop = true;

    int onStart(Intent intent, int flags, int startId) {

        if (sShouldStopService) {

            stopService();

        } else {

            startService();

        }


        // START_STICKY asks the system to recreate the service after it is killed.
        return START_STICKY;

    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        return onStart(intent, flags, startId);

    }

    @Override
    public IBinder onBind(Intent intent) {

        // Binding also starts the work, but no binder is returned, so clients cannot call into the
        // service.
        onStart(intent, 0, 0);

        return null;

    }

    void onEnd(Intent rootIntent) {
        System.out.println("保存数据到磁盘。");

        Intent intent = new Intent(UpoApplication.getInstance(), WorkService.class);

        // From API 26 a background app must use startForegroundService, which the foreground
        // notification set up in onCreate answers.
        if (Build.VERSION.SDK_INT >= 26) {

            startForegroundService(intent);

        } else {

            startService(intent);

        }

    }

    public void onTaskRemoved(Intent rootIntent) {

        // Restarts the service when the user swipes the app's task away.
        onEnd(rootIntent);

    }

    /**
     * 位置监听
     */
    private LocationManager locationManager;
    private MLocationListener locationGpsListener = new MLocationListener() {

        @SuppressLint("NewApi")
        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onLocationChanged(Location mlocation) {

            Log.i("WorkService276", gson.toJson(mlocation));
            if (mlocation != null) {
                double l1 = mlocation.getLatitude();
                double l2 = mlocation.getLongitude();
                LatLng llll = new LatLng(l1, l2);
                // The raw GPS fix is rewritten in place with the Baidu coordinates, so mLocation
                // and later saves use the converted values.
                LatLng ll = mSerPersenter.gpsToBaidu(llll);
                mlocation.setLatitude(ll.latitude);
                mlocation.setLongitude(ll.longitude);

                mLocation = mlocation;
                Log.i("WorkService287", gson.toJson(mlocation));
                //保存轨迹
                if (SharedUtil.isRecord()) {
                    // Only a change in either 6-decimal coordinate is saved; for example, a last
                    // lon of 116.397445 and a new 116.3974451 round equal, so no point is added.
                    if (lon != getSix(ll.longitude) || lat != getSix(ll.latitude)) {
                        saveGj(getSix(ll.longitude), getSix(ll.latitude));
                    }
                }
                // Kept current whether or not recording is on, as the baseline for the next
                // comparison.
                lon = getSix(ll.longitude);
                lat = getSix(ll.latitude);
                EventBus.getDefault().post(new LocEventBusEvent(getSix(ll.latitude), getSix(ll.longitude)));
            }
        }

    };
    Location mLocation;
    private WorkSerPresenter mSerPersenter;

    @Override
    public void onCreate() {

        // Registered first so the start and stop events are caught for the whole life of the
        // service; onDestroy unregisters.
        EventBus.getDefault().register(this);
        super.onCreate();

        acquireWakeLock(this);

        mSerPersenter = new WorkSerPresenter();

        if (Build.VERSION.SDK_INT >= 26) {

            String CHANNEL_ONE_ID = "CHANNEL_ID_STRING";
            String CHANNEL_ONE_NAME = getString(R.string.app_name);
            NotificationChannel notificationChannel = null;
            NotificationManager mNotificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

                // createNotificationChannel with an existing id does not duplicate the channel, so
                // this can run on each creation.
                notificationChannel = new NotificationChannel(CHANNEL_ONE_ID, CHANNEL_ONE_NAME, NotificationManager.IMPORTANCE_HIGH);

                mNotificationManager.createNotificationChannel(notificationChannel);

            Notification notification = new Notification.Builder(getApplicationContext(), CHANNEL_ONE_ID)
                    .build();

            // Calling startForeground here meets the API 26 rule for services that onEnd starts
            // with startForegroundService.
            startForeground(HASH_CODE, notification);

        }
    }

    private void showToast() {

        handler.postDelayed(() -> {

            ToastUtil.showToast("showToast");

            showToast();

        }, 2000);

    }

    void startService() {

        // Runs setup only when not stopped and no subscription is live; onDestroy disposes the
        // subscription, so a restarted instance sets up again.
        if (!sShouldStopService



                && (sSubscription == null || sSubscription.isDisposed())) {
            setOutDoorRunListener();
            System.out.println("检查磁盘中是否有上次销毁时保存的数据");

            // The 3-second interval does nothing per tick; it marks a running session, and
            // disposing it prints the save message.
            sSubscription = Observable.interval(3, TimeUnit.SECONDS)

                    .doOnDispose(() -> System.out.println("保存数据到磁盘。"))

                    .subscribe((Long num) -> {
                    });

        }

    }

    public static void stopService() {

        // Static, so it can be called without an instance; the flag outlives this service and
        // blocks later setup.
        sShouldStopService = true;

        if (sSubscription != null) {

            sSubscription.dispose();

        }

    }

    @Override
    public void onDestroy() {

        super.onDestroy();

        releaseWakeLock();

        if (locationManager != null) {
            locationManager.removeUpdates(locationGpsListener);
            locationManager.removeGpsStatusListener(statusListener);
        }
        if (sSubscription != null) {
            sSubscription.dispose();
        }

        // onEnd starts the service again, so destroying it does not end tracking for good.
        onEnd(null);

        EventBus.getDefault().unregister(this);

    }

    /**
     * Last rounded longitude and latitude seen, starting at 0, used to skip saving repeated
     * points.
     */
    private double lon = 0;
    private double lat = 0;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventBusSatrtEvent eventBusEvent) {
        // Turning recording on also reseeds lon and lat from the current fix, so the next fix is
        // compared with this first point.
        SharedUtil.setRecord(true);
        // mLocation may still be null if no fix has arrived; otherwise the first point is saved at once.
        if (mLocation != null) {
            lon = getSix(mLocation.getLongitude());
            lat = getSix(mLocation.getLatitude());
            saveGj(getSix(mLocation.getLongitude()), getSix(mLocation.getLatitude()));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventBusStopEvent eventBusEvent) {
        SharedUtil.setRecord(false);
        // Stopping clears the stored track, so the next recording starts from an empty string.
        SharedUtil.setGJ("");
    }

    private double getSix(double dou) {
        // Locale.US keeps a dot separator so parseDouble can read the text back; for example,
        // 39.9087204 becomes 39.908720.
        String sixStr = String.format(Locale.US, "%.6f", dou);
        double newDouble = Double.parseDouble(sixStr);
        return newDouble;
    }

    @SuppressLint("MissingPermission")
    private void setOutDoorRunListener() {
        locationManager = (LocationManager) this.getSystemService(Context.LOCATION_SERVICE);
        /* 使用上次的位置，可能为null */
        Location tempLocation = mSerPersenter.getLatLng(locationManager);

        // A last known fix, if any, is converted and posted right away, so subscribers get a
        // position before the first GPS update.
        if (tempLocation != null) {
            double l1 = tempLocation.getLatitude();
            double l2 = tempLocation.getLongitude();
            LatLng llll = new LatLng(l1, l2);
            LatLng ll = mSerPersenter.gpsToBaidu(llll);
            tempLocation.setLatitude(ll.latitude);
            tempLocation.setLongitude(ll.longitude);
            mLocation = tempLocation;

            Log.i(WorkService.class.getSimpleName(), gson.toJson(tempLocation));
            EventBus.getDefault().post(new LocEventBusEvent(getSix(ll.latitude), getSix(ll.longitude)));
        }
        try {
            // Updates are requested only when the GPS provider is on, at most every 2000 ms and 2
            // m; when it is off, no listener is added, and any exception is only logged.
            if (locationManager
                    .isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                // 为获取地理位置信息时设置查询条件
                locationManager.requestLocationUpdates(
                        LocationManager.GPS_PROVIDER, 2000, 2,
                        locationGpsListener);
                locationManager.addGpsStatusListener(statusListener);
            }
        } catch (Exception e) {
            Log.i("Exception", e.getMessage());
        }
    }

    @SuppressLint("MissingPermission")
    private GpsStatus.Listener statusListener = new GpsStatus.Listener() {
        @SuppressLint("NewApi")
        public int mGpsSatelliteNumber = 0;

        public void onGpsStatusChanged(int event) {
            switch (event) {
                case GpsStatus.GPS_EVENT_FIRST_FIX:

                    break;

                case GpsStatus.GPS_EVENT_SATELLITE_STATUS:
                    GpsStatus gpsStatus = locationManager.getGpsStatus(null);

                    int maxSatellites = gpsStatus.getMaxSatellites();

                    Iterator<GpsSatellite> iters = gpsStatus.getSatellites()
                            .iterator();

                    int count = 0;

                    // Counts the satellites the system reports and stops once count exceeds
                    // maxSatellites, so the stored number is at most maxSatellites plus one.
                    while (iters.hasNext() && count <= maxSatellites) {

                        GpsSatellite satellite = iters.next();

                        count++;
                    }

                    mGpsSatelliteNumber = count;

                    break;
                case GpsStatus.GPS_EVENT_STOPPED:
                    mGpsSatelliteNumber = 0;
                    break;
            }
        }
    };
    private Gson gson = new Gson();

    String guij;

    /**
     * 保存经纬度
     *
     * @param mCurrentLon
     * @param mCurrentLat
     */
    public void saveGj(double mCurrentLon, double mCurrentLat) {
        // Each point is stored as "lon,lat" with six decimals, for example 116.397445,39.908720.
        guij = roundByScale(mCurrentLon, 6) + "," + roundByScale(mCurrentLat, 6);
        String guiJiJiLu = SharedUtil.getGJ();
        // An empty stored track starts with this point; otherwise points are joined by "|", as in
        // 116.397445,39.908720|116.397500,39.908800.
        if (("").equals(guiJiJiLu)) {
            guiJiJiLu = guij;
        } else {
            guiJiJiLu += "|" + guij;//持久化存储运动轨迹
        }
        Log.i("保存轨迹", guiJiJiLu);
        SharedUtil.setGJ(guiJiJiLu);
    }

    public String roundByScale(double v, int scale) {

        // Negative scales are rejected; scale 0 formats with no decimals.
        if (scale < 0) {

            throw new IllegalArgumentException("The   scale   must   be   a   positive   integer   or   zero");

        }

        String s = "";

        if (scale == 0) {

            DecimalFormat df = new DecimalFormat("0");

            s = df.format(v);

        } else {

            // Builds the pattern "0." followed by scale zeros, such as "0.000000" for 6, which
            // pads to exactly that many decimals; DecimalFormat rounds half-even by default.
            String n = "0.";

            for (int i = 0; i < scale; i++) {

                n += "0";

            }

            // US symbols force a dot, which keeps the "," between longitude and latitude in saveGj
            // unambiguous.
            DecimalFormat df = new DecimalFormat(n, DecimalFormatSymbols.getInstance(Locale.US));

            s = df.format(v);

        }

        return s;

    }

    @SuppressLint("InvalidWakeLockTag")
    public static void acquireWakeLock(Context context) {

        // Only one wake lock is created and held; a second call while it is held does nothing.
        if (null == mWakeLock) {

            PowerManager powerManager = (PowerManager) context.getSystemService(context.POWER_SERVICE);

            // A partial wake lock keeps the CPU running with the screen off, so this service keeps
            // working.
            mWakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK

                    | PowerManager.ON_AFTER_RELEASE, "WakeLock");

            if (null != mWakeLock) {

                mWakeLock.acquire();

            }

        }

    }

    public static void releaseWakeLock() {

        if (null != mWakeLock) {

            // Nulling it lets the next acquireWakeLock create and hold a fresh lock.
            mWakeLock.release();

            mWakeLock = null;

        }

    }

}
