/*
 * Signs the user in. The button runs login(), which sends the name and password as a JSON body. On
 * a good result it stores the returned login data under several keys, starts a background fetch of
 * disease names with the new token, reports app use, and opens the next screen. The loading dialog
 * covers only the login call. Stored values are written before the next screen starts, so that
 * screen and the Engine's token interceptor can read them.
 */
package com.dorvivia.glzhyh.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.dorvivia.glzhyh.R;
import com.dorvivia.glzhyh.entity.resp.DiseaseResponse;
import com.dorvivia.glzhyh.entity.resp.LoginData;
import com.dorvivia.glzhyh.entity.resp.LoginResp;
import com.dorvivia.glzhyh.utils.JsonUtil;
import com.dorvivia.glzhyh.utils.SharedPreferencesUtil;
import com.dorvivia.glzhyh.utils.SharedUtil;
import com.dorvivia.glzhyh.utils.picture.NetUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 登录: checks the user name and password on the server, keeps what the other screens read
 * (login data, password, user, organisation), then opens the screen the splash would choose.
 */
public class LoginActivity extends BaseActivity {
    private EditText etUserName;
    private EditText etPassword;

    @Override
    protected boolean isFillBar() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        addActivity(this);
        etUserName = (EditText) findViewById(R.id.et_user_name);
        etPassword = (EditText) findViewById(R.id.et_password);
        // Prefills the name saved by the last successful login.
        etUserName.setText(SharedUtil.getLoginName());
        findViewById(R.id.btn_login).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                login();
            }
        });
    }

    private void login() {
        final String userName = etUserName.getText().toString().trim();
        // The password is not trimmed, so leading or trailing spaces are sent and stored as typed.
        final String password = etPassword.getText().toString();
        if (TextUtils.isEmpty(userName) || TextUtils.isEmpty(password)) {
            showToast("请输入用户名和密码");
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put("userName", userName);
        map.put("password", password);
        showLoadingDialog();
        mEngine.newUserLogin(JsonUtil.getBody(map)).enqueue(new Callback<LoginResp>() {
            @Override
            public void onResponse(Call<LoginResp> call, Response<LoginResp> response) {
                dismissLoadingDialog();
                // getResultV decides what counts as success, and the body is read only when it
                // returns true; otherwise every stored value stays as it was.
                if (getResultV(response, response.body())) {
                    LoginResp.Data data = response.body().getData();
                    LoginData loginData = new LoginData();
                    loginData.setOrganInfo(data.getOrganInfo());
                    loginData.setAcceptUser(data.getAcceptUser());
                    List<LoginData> list = new ArrayList<>();
                    list.add(loginData);
                    SharedPreferencesUtil.saveIdentifyParamsData("data", "loginData", list);
                    SharedPreferencesUtil.saveIdentifyParamsData("pwd", "userPwd", password);
                    SharedUtil.setLoginName(userName);
                    SharedUtil.storageAccperUserList(data.getAcceptUser());
                    SharedUtil.storageAccperUser(data);
                    SharedUtil.storageOrganInfoList(data.getOrganInfo());
                    // The first organisation in the returned list becomes the current one.
                    SharedUtil.storageOrganInfo(data.getOrganInfo().get(0));
                    SharedUtil.storageToken(data.getUserToken());
                    // Runs on its own and is not awaited, so the next screen may open before the
                    // disease names arrive.
                    getDiseaseNames(data.getUserToken());
                    // The empty callback means the result of the usage report is ignored.
                    NetUtils.appuse(1, new NetUtils.AppUseCallBack() {
                        @Override
                        public void callback() {
                        }
                    });
                    Intent intent = new Intent();
                    // A password equal to this fixed value opens PasswordUpdateActivity with an
                    // "info" reason, which that screen uses to open MainActivity after the change.
                    // Any other password goes straight to MainActivity.
                    if ("123456".equals(password)) {
                        intent.setClass(LoginActivity.this, PasswordUpdateActivity.class);
                        intent.putExtra("info", "你的密码并不安全请修改密码");
                    } else {
                        intent.setClass(LoginActivity.this, MainActivity.class);
                    }
                    startActivity(intent);
                    // Finishing removes the login screen from the back stack, so pressing back on
                    // the next screen does not return here.
                    finish();
                }
            }

            @Override
            public void onFailure(Call<LoginResp> call, Throwable t) {
                dismissLoadingDialog();
                // Only failures of the request itself arrive here; a server reply with a bad
                // result goes through onResponse and getResultV.
                showToast("登录失败，请检查网络");
            }
        });
    }

    /**
     * Keeps the disease names with their units and facility types as ("data","bookBh"), which
     * the disease forms pick from.
     */
    private void getDiseaseNames(String userToken) {
        Map<String, String> map = new HashMap<>();
        map.put("pageIndex", "1");
        // Only page 1 with a size of 1000 is requested, so at most 1000 names are kept.
        map.put("pageSize", "1000");
        mEngine.getDiseaseNameItemList(userToken, JsonUtil.getBody(map)).enqueue(new Callback<DiseaseResponse>() {
            @Override
            public void onResponse(Call<DiseaseResponse> call, Response<DiseaseResponse> response) {
                DiseaseResponse body = response.body();
                // Only a resultCode of 2000 with data counts as success; any other reply keeps the
                // names stored before. The list is copied into a new ArrayList before saving.
                if (body != null && body.getResultCode() == 2000 && body.getData() != null) {
                    SharedPreferencesUtil.saveIdentifyParamsData("data", "bookBh", new ArrayList<>(body.getData().getList()));
                }
            }

            // Failures are silent and leave the earlier stored list in place.
            @Override
            public void onFailure(Call<DiseaseResponse> call, Throwable t) {
            }
        });
    }
}
