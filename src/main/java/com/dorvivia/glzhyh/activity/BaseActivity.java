/*
 * Abstract base for the app's activities. It tints the status bar when a subclass's isFillBar
 * returns true, takes the application and its Engine, and asks for missing runtime permissions as
 * each screen is created. It also offers helpers shared by subclasses: dp-to-pixel conversion, a
 * title bar with a back arrow, privilege checks, JPEG recompression, response checks that handle
 * an expired login, and a loading dialog. The static lists are shared by every activity in the
 * process, and activityList lets finishAllActivity close every registered screen.
 */
package com.dorvivia.glzhyh.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.dorvivia.glzhyh.R;
import com.dorvivia.glzhyh.UpoApplication;
import com.dorvivia.glzhyh.engine.Engine;
import com.dorvivia.glzhyh.entity.BaseInfo;
import com.dorvivia.glzhyh.entity.BaseInfo2;
import com.dorvivia.glzhyh.utils.Constant;
import com.dorvivia.glzhyh.utils.SharedUtil;
import com.dorvivia.glzhyh.utils.ToastUtil;
import com.dorvivia.glzhyh.view.titleBar.StatusBarUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;

public abstract class BaseActivity extends FragmentActivity {
    protected UpoApplication mApp;
    protected Engine mEngine;

    /**
     * Static, so these lists outlive any single activity and are seen by every screen in the
     * process.
     */
    public static ArrayList<Bitmap> mNeedBitmap = new ArrayList<>();
    public static ArrayList<String> mNeedGetFromPort = new ArrayList<>();
    public static ArrayList<String> mNeedDeletePic = new ArrayList<>();
    public static ArrayList<String> mToSubmitLuJing = new ArrayList<>();
    /**
     * Every activity registered through addActivity; finishAllActivity closes them all. Each
     * activity removes itself from this list in onDestroy.
     */
    public static List<Activity> activityList = new ArrayList<>();

    /**
     * Created lazily by showLoadingDialog and reused for this activity's lifetime.
     */
    private MaterialDialog mLoadingDialog;

    /**
     * 判断当前的界面是否需要填充系统栏的高度，如果填充返回true，不填充返回false。
     */
    protected abstract boolean isFillBar();

    public int dp2px(float dpValue) {
        // Adding 0.5 before the int cast rounds to the nearest pixel: at density 3.0, 10.2dp gives
        // 30.6 + 0.5 = 31.1, so 31.
        final float scale = this.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    public void initTitleBar(String message) {
        // Assumes the layout contains header_white_title and back_img.
        TextView tv = (TextView) findViewById(R.id.header_white_title);
        tv.setText(message);
        ImageView ivBack = (ImageView) findViewById(R.id.back_img);
        ivBack.setVisibility(View.VISIBLE);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }


    public void setPermissonsStorage() {
        // Opens GridImageActivity for a result with request code 1001; no permission check is made
        // here.
        Intent intent = new Intent(this, GridImageActivity.class);
        startActivityForResult(intent, 1001);
    }

    private boolean checkPublishPermission() {
        // Runtime permissions exist only from API 23; below that, install-time grants apply and
        // this returns true.
        if (Build.VERSION.SDK_INT >= 23) {
            int writePermission = ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            int cameraPermission = ActivityCompat.checkSelfPermission(this, Manifest.permission.CAMERA);
            int permissionInternet = ActivityCompat.checkSelfPermission(this, Manifest.permission.INTERNET);
            int audioPermission = ActivityCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO);
            int phonestatus = ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE);
            int coarselocation = ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION);
            int finelocation = ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION);
            List<String> permissions = new ArrayList<String>();
            if (writePermission != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
            if (cameraPermission != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.CAMERA);
            }
            if (permissionInternet != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.INTERNET);
            }

            if (audioPermission != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.RECORD_AUDIO);
            }
            if (phonestatus != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.READ_PHONE_STATE);
            }
            if (coarselocation != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.ACCESS_COARSE_LOCATION);
            }
            if (finelocation != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.ACCESS_FINE_LOCATION);
            }
            // Only the permissions not yet granted are requested, under request code 100; the
            // result is reported to onRequestPermissionsResult.
            if (permissions.size() != 0) {
                ActivityCompat.requestPermissions(this,
                        permissions.toArray(new String[0]),
                        100);
                return false;
            }
        }
        return true;
    }

    public boolean showButton(String content) {
        // A privilege missing from the map counts as false, as does one mapped to false.
        return Constant.userPrivilegesMap.get(content) != null && Constant.userPrivilegesMap.get(content);
    }

    /**
     * 压缩图片
     */
    public static Bitmap compressImage(Bitmap image) {

        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        image.compress(Bitmap.CompressFormat.JPEG, 100, baos);// 质量压缩方法，这里100表示不压缩，把压缩后的数据存放到baos中
        int options = 100;
        // Size is in whole kilobytes by integer division, so anything under 101 × 1024 bytes
        // passes. Each pass recompresses the original bitmap, not the previous output, first at
        // quality 100 again, then 90, 80 and so on, down to a last pass at 0.
        while (baos.toByteArray().length / 1024 > 100 && options >= 0) { // 循环判断如果压缩后图片是否大于100kb,大于继续压缩

            baos.reset();// 重置baos即清空baos
            // 这里压缩options%，把压缩后的数据存放到baos中
            image.compress(Bitmap.CompressFormat.JPEG, options, baos);
            // 每次都减少10
            options -= 10;
        }
        ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());// 把压缩后的数据baos存放到ByteArrayInputStream中
        // Decoding the JPEG bytes gives a new Bitmap; the input bitmap is left as it was.
        Bitmap bitmap = BitmapFactory.decodeStream(isBm, null, null);// 把ByteArrayInputStream数据生成图片
        return bitmap;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Checked before anything else, so a subclass's isFillBar must not depend on its own state
        // set up later.
        if (isFillBar()) {
            StatusBarUtils.with(this)
                    .setColor(getResources().getColor(R.color.color_bg_blue))
                    .init();
        }
        mApp = UpoApplication.getInstance();
        mEngine = mApp.getEngine();
        // The boolean result is not used; screens open whether or not permissions are granted.
        checkPublishPermission();
    }

    /**
     * Registration is manual: onCreate here does not call this, so only activities that call it
     * are closed by finishAllActivity.
     */
    public void addActivity(Activity activity) {
        activityList.add(activity);
    }

    @Override
    protected void onDestroy() {
        // Removal happens on destroy, which keeps activityList from holding finished activities.
        activityList.remove(this);
        super.onDestroy();
    }

    /**
     * 正面接口获取httpCode状态的分析
     */
    public boolean getResultV(Response response, BaseInfo info) {
        // Success needs both an HTTP 2xx response and resultCode 2000; any other code shows the
        // server message and returns false.
        if (response.isSuccessful()) {
            int resultCode1 = info.getResultCode();
            String message = info.getResultMsg();
            if (2000 == resultCode1) {
                return true;
            } else if (2100 == resultCode1) {
                ToastUtil.showToast(message);
            } else {
                ToastUtil.showToast(message);
            }
        } else {
            ToastUtil.showToast("服务器异常！");
        }
        return false;
    }

    /**
     * Status "-1" means the login has expired: the stored token is cleared, the login screen opens
     * and every registered activity is finished. "0" shows the result text. Any other status,
     * including null, counts as success.
     */
    public boolean getResult(boolean isSuccess, String status, String result) {
        if (isSuccess) {
            if ("-1".equals(status)) {// 用户过期
                SharedUtil.storageToken("");
                ToastUtil.showToast("用户已过期，请重新登录！");
                startActivity(new Intent(this, LoginActivity.class));
                finishAllActivity();
            } else if ("0".equals(status)) {//操作失败
                ToastUtil.showToast(result);
            } else {// 操作成功
                return true;
            }
        } else {
            ToastUtil.showToast("服务器异常！");
        }
        return false;
    }

    public boolean getResult(retrofit2.Response<BaseInfo2> infoRetrofit2) {
        // Same status rules as the three-argument getResult, applied to the body's result and
        // message fields.
        if (infoRetrofit2.isSuccessful()) {
            BaseInfo2 info = infoRetrofit2.body();
            if ("-1".equals(info.getResult())) {// 用户过期
                SharedUtil.storageToken("");
                ToastUtil.showToast("用户已过期，请重新登录！");
                startActivity(new Intent(this, LoginActivity.class));
                finishAllActivity();
            } else if ("0".equals(info.getResult())) {//操作失败
                ToastUtil.showToast(info.getMessage());
            } else {// 操作成功
                return true;
            }
        } else {
            ToastUtil.showToast("服务器异常！");
        }
        return false;
    }

    public void finishAllActivity() {
        if (activityList != null && activityList.size() > 0) {
            // finish() only schedules destruction; onDestroy, which removes entries, runs later,
            // so the list does not change during this loop.
            for (Activity a : activityList) {
                a.finish();
            }
        }
    }

    protected void showToast(String text) {
        ToastUtil.showToast(text);
    }

    public void showLoadingDialog() {
        if (mLoadingDialog == null) {
            // Indeterminate progress that the user cannot cancel; only dismissLoadingDialog closes
            // it.
            mLoadingDialog = new MaterialDialog.Builder(this).widgetColorRes(R.color.colorPrimary).progress(true, 0)
                    .cancelable(false).build();
        }
        mLoadingDialog.setContent("数据加载中...");
        mLoadingDialog.show();
    }

    public void dismissLoadingDialog() {
        // Safe to call when the dialog was never shown or is already dismissed.
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
    }

    protected String getContent(String str) {
        // The literal text "null", as well as null and empty strings, becomes "" so it is not
        // displayed.
        if (TextUtils.isEmpty(str) || "null".equals(str)) return "";
        return str;
    }
}
