/*
 * Shows the about screen, titled from a string resource, with the installed package's versionName.
 * The version comes from PackageManager when the screen is created, and the back arrow closes the
 * screen.
 */
package com.dorvivia.glzhyh.activity;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorvivia.glzhyh.R;

public class AppVersionActivity extends BaseActivity {

    private TextView appVersion;
    private ImageView btnBack;

    @Override
    protected boolean isFillBar() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_version);
        TextView about = (TextView) findViewById(R.id.header_white_title);
        about.setText(getResources().getString(R.string.about_us));
        appVersion = (TextView) findViewById(R.id.app_version_id);
        PackageManager packageManager = getPackageManager();
        PackageInfo packageInfo = null;
        try {
            // Flags 0 requests no extra package details; only versionName is read.
            packageInfo = packageManager.getPackageInfo(getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // The label is the fixed prefix followed by the version name, for example "版本号：v" plus the
        // name.
        appVersion.setText("版本号：v" + packageInfo.versionName);
        ImageView ivBack = (ImageView) findViewById(R.id.back_img);
        ivBack.setVisibility(View.VISIBLE);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppVersionActivity.this.finish();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
