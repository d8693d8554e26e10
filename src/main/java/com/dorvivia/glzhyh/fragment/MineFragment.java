/*
 * Shows the logged-in user's name, company, department and avatar, and opens the account screens
 * from four rows. The view is built in onCreateView, but the user data is filled in onResume so
 * that a change made on the user info screen shows on return. Feedback is the only screen started
 * for a result: its text comes back to onActivityResult, which sends it through NetUtils and
 * toasts the outcome.
 */
package com.dorvivia.glzhyh.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.dorvivia.glzhyh.R;
import com.dorvivia.glzhyh.activity.AppVersionActivity;
import com.dorvivia.glzhyh.activity.FeedBackActivity;
import com.dorvivia.glzhyh.activity.PasswordUpdateActivity;
import com.dorvivia.glzhyh.activity.UserInfoActivity;
import com.dorvivia.glzhyh.entity.resp.AccperUser;
import com.dorvivia.glzhyh.utils.SharedUtil;
import com.dorvivia.glzhyh.utils.Utils;
import com.dorvivia.glzhyh.utils.picture.NetUtils;

import java.util.HashMap;
import java.util.Map;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

/**
 * 我的: the logged-in user, and the way to the user info, password change, feedback and version
 * screens.
 */
public class MineFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Ties the feedback screen's result to onActivityResult; results for any other request code
     * are ignored there.
     */
    private static final int REQUEST_FEEDBACK = 123;
    /**
     * Kept so that onResume can reach the views created in onCreateView.
     */
    private View view;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_mine, container, false);
        view.findViewById(R.id.ll_user_info).setOnClickListener(this);
        view.findViewById(R.id.ll_password).setOnClickListener(this);
        view.findViewById(R.id.ll_feedback).setOnClickListener(this);
        view.findViewById(R.id.ll_version).setOnClickListener(this);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        AccperUser user = SharedUtil.getAccperUser();
        // Without a saved user, the screen keeps whatever the layout shows.
        if (user == null) return;
        ((TextView) view.findViewById(R.id.tv_name)).setText(user.getRealName());
        ((TextView) view.findViewById(R.id.tv_company)).setText(user.getCompanyName() + " " + user.getDepartmentName());
        // The avatar is cropped to a circle, and the head drawable shows while it loads and when
        // the path fails to load.
        Glide.with(this).load(Utils.getImagePath(user.getAvatar()))
                .apply(new RequestOptions().placeholder(R.drawable.head).error(R.drawable.head)
                        .transform(new CropCircleTransformation()))
                .into((ImageView) view.findViewById(R.id.iv_avatar));
    }

    @Override
    public void onClick(View v) {
        // Each row opens its own screen; only feedback waits for a result.
        switch (v.getId()) {
            case R.id.ll_user_info:
                startActivity(new Intent(getActivity(), UserInfoActivity.class));
                break;
            case R.id.ll_password:
                startActivity(new Intent(getActivity(), PasswordUpdateActivity.class));
                break;
            case R.id.ll_feedback:
                Intent intent = new Intent(getActivity(), FeedBackActivity.class);
                // The feedback form receives "意见反馈" under the "desc" key.
                intent.putExtra("desc", "意见反馈");
                startActivityForResult(intent, REQUEST_FEEDBACK);
                break;
            case R.id.ll_version:
                startActivity(new Intent(getActivity(), AppVersionActivity.class));
                break;
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a confirmed form that came back with data is sent; a cancelled form does nothing.
        if (requestCode == REQUEST_FEEDBACK && resultCode == Activity.RESULT_OK && data != null) {
            Map<String, Object> map = new HashMap<>();
            // A missing content extra is sent as a null value.
            map.put("content", data.getStringExtra("content"));
            NetUtils.feedBack(map, new NetUtils.FeedBackCallBack() {
                @Override
                public void feedBackSuccess() {
                    Toast.makeText(getActivity(), "反馈成功", Toast.LENGTH_SHORT).show();
                }

                @Override
                public void feedBackFail(String message) {
                    // The failure message from NetUtils is shown unchanged.
                    Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
                }
            });
        }
    }
}
