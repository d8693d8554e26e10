/*
 * Changes the password. update() checks the three fields locally, then sends the stored user id
 * with the old and new passwords to the server. On success the new password replaces the one
 * LoginActivity stored under ("pwd","userPwd"). The "info" extra does two jobs: it is the text
 * shown at the top, and its presence marks a visit from the login flow.
 */
package com.dorvivia.glzhyh.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dorvivia.glzhyh.R;
import com.dorvivia.glzhyh.entity.resp.PasswordRsp;
import com.dorvivia.glzhyh.utils.JsonUtil;
import com.dorvivia.glzhyh.utils.SharedPreferencesUtil;
import com.dorvivia.glzhyh.utils.SharedUtil;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 修改密码: shows the reason passed as "info", changes the password on the server and keeps the new
 * one; from the login flow (with "info") it then opens the main screen, from the mine tab it goes
 * back to the main screen that opened it.
 */
public class PasswordUpdateActivity extends BaseActivity {
    private EditText etOldPassword;
    private EditText etNewPassword;
    private EditText etConfirmPassword;

    @Override
    protected boolean isFillBar() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_password_update);
        addActivity(this);
        initTitleBar("修改密码");
        ((TextView) findViewById(R.id.tv_info)).setText(getContent(getIntent().getStringExtra("info")));
        etOldPassword = (EditText) findViewById(R.id.et_old_password);
        etNewPassword = (EditText) findViewById(R.id.et_new_password);
        etConfirmPassword = (EditText) findViewById(R.id.et_confirm_password);
        findViewById(R.id.btn_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                update();
            }
        });
    }

    private void update() {
        String oldPassword = etOldPassword.getText().toString();
        final String newPassword = etNewPassword.getText().toString();
        // Only emptiness is checked; no length or strength rule is applied before sending.
        if (TextUtils.isEmpty(oldPassword) || TextUtils.isEmpty(newPassword)) {
            showToast("请输入原密码和新密码");
            return;
        }
        // The confirmation must match the new password exactly; neither field is trimmed.
        if (!newPassword.equals(etConfirmPassword.getText().toString())) {
            showToast("两次输入的新密码不一致");
            return;
        }
        Map<String, String> map = new HashMap<>();
        // The user id comes from the user stored at login.
        map.put("userId", SharedUtil.getAccperUser().getUserId());
        map.put("oldPassword", oldPassword);
        map.put("newPassword", newPassword);
        showLoadingDialog();
        mEngine.passwordUpdate(JsonUtil.getBody(map)).enqueue(new Callback<PasswordRsp>() {
            @Override
            public void onResponse(Call<PasswordRsp> call, Response<PasswordRsp> response) {
                dismissLoadingDialog();
                if (getResultV(response, response.body())) {
                    // Stored only after the server accepts the change, so a failed attempt keeps
                    // the old saved password.
                    SharedPreferencesUtil.saveIdentifyParamsData("pwd", "userPwd", newPassword);
                    showToast("密码修改成功");
                    // With "info", the screen was opened by LoginActivity, which has already
                    // finished, so MainActivity must be started here. Without it, the main screen
                    // is still underneath, and finish alone returns to it.
                    if (getIntent().getStringExtra("info") != null) {
                        startActivity(new Intent(PasswordUpdateActivity.this, MainActivity.class));
                    }
                    finish();
                }
            }

            @Override
            public void onFailure(Call<PasswordRsp> call, Throwable t) {
                dismissLoadingDialog();
                // Network and conversion failures land here; server replies, good or bad, go to
                // onResponse.
                showToast("服务器异常！");
            }
        });
    }
}
