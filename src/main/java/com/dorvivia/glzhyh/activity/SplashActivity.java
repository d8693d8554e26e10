/*
 * Shows a full-screen splash image, then after SHOW_TIME_MIN milliseconds routes the user from
 * cached preferences: no cached login, or an empty list, goes to LoginActivity, a cached password
 * of "123456" goes to PasswordUpdateActivity with a prompt, and anything else goes to
 * MainActivity. Tapping the skip text goes straight to login and clears the pending task on the
 * shared handler, so only one route fires. Every route finishes the splash so back does not return
 * to it.
 */
package com.dorvivia.glzhyh.activity;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dorvivia.glzhyh.R;
import com.dorvivia.glzhyh.entity.resp.LoginData;
import com.dorvivia.glzhyh.utils.SharedPreferencesUtil;
import com.dorvivia.glzhyh.view.titleBar.StatusBarUtils;

import java.util.List;

@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
public class SplashActivity extends Activity {
    private ImageView mAdImage;
    private TextView mSkipText;

    private int seconds = 3;
    /**
     * Delay in milliseconds before switchMain's routing task runs.
     */
    private final int SHOW_TIME_MIN = 2000;
    private static final int MSG_FINISH = 1;
    private static final int MSG_SETTEXT = 2;
    private static final int MAX_WAIT_TIME = 3000;
    /**
     * Shared between switchMain, which posts the delayed task, and the skip button, which clears
     * it.
     */
    private final Handler handler = new Handler();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_logo);
        StatusBarUtils.with(this).init();
        initView();
        // The delayed routing is scheduled as soon as the views are set up.
        switchMain();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Run on every resume, not only on create, so the full-screen flags are applied again
        // whenever the screen returns to the foreground.
        hideBottomUIMenu();
    }

    protected void hideBottomUIMenu() {
        //隐藏虚拟按键，并且全屏
        if (Build.VERSION.SDK_INT > 11 && Build.VERSION.SDK_INT < 19) { // lower api
            View v = this.getWindow().getDecorView();
            v.setSystemUiVisibility(View.GONE);
        } else if (Build.VERSION.SDK_INT >= 19) {
            //for new api versions.
            View decorView = getWindow().getDecorView();
            // Hides the navigation and status bars, lays content out behind them, and with
            // IMMERSIVE keeps them hidden until the user swipes in from an edge.
            int uiOptions = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_IMMERSIVE;
            decorView.setSystemUiVisibility(uiOptions);
            // Also makes the navigation bar translucent when it is revealed.
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }
    }

    protected void initView() {
        mAdImage = (ImageView) findViewById(R.id.iv_ad);
        mSkipText = (TextView) findViewById(R.id.ac_logo_skip);
        mSkipText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The skip button opens login and cancels the delayed task, so the timer starts
                // no second screen afterwards.
                handler.removeCallbacksAndMessages(null);
                startActivity(new Intent(SplashActivity.this, LoginActivity.class));
                finish();
            }
        });
        // avd is the same view as mAdImage, looked up again by the same id.
        ImageView avd = findViewById(R.id.iv_ad);
        // Glide loads the bundled bg_splash drawable into the view asynchronously.
        Glide.with(this).load(R.drawable.bg_splash).into(avd);
    }

    private void switchMain() {

        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                //判断是否有缓存的用户数据
                Object loginData = SharedPreferencesUtil.getIdentifyParamsData("data", "loginData");
                // A null value means no login was ever cached, so the user must log in.
                if (loginData != null) {
                    // Read a second time and cast unchecked; the stored object is taken to be a
                    // List of LoginData.
                    List<LoginData> list = (List<LoginData>) SharedPreferencesUtil.getIdentifyParamsData("data", "loginData");
                    //缓存的用户数据为空时重新登录
                    if (list.size() == 0) {
                        startActivity(new Intent(SplashActivity.this, LoginActivity.class));
                    } else {
                        try {
                            String s = (String) SharedPreferencesUtil.getIdentifyParamsData("pwd", "userPwd");
                            // A cached password equal to "123456" sends the user to change it
                            // before entering the main screen; a login stored without a password
                            // goes to the main screen.
                            if ("123456".equals(s)) {
                                Intent intent = new Intent();
                                intent.setClass(SplashActivity.this,
                                        PasswordUpdateActivity.class);
                                intent.putExtra("info", "你的密码并不安全请修改密码");
                                startActivity(intent);
                            } else {
                                startActivity(new Intent(SplashActivity.this, MainActivity.class));
                            }
                        } catch (Exception e) {
                        }

                    }
                } else {
                    startActivity(new Intent(SplashActivity.this, LoginActivity.class));
                }
                // Finishing after starting the next screen keeps the splash off the back stack on
                // every timer path.
                finish();
                // Replaces the default transition with a fade between the splash and the next
                // screen.
                overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
            }
        }, SHOW_TIME_MIN);
    }
}
