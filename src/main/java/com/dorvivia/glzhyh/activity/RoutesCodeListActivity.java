/*
 * Lists route codes that the user can search and pick from. getData sends the trimmed search text
 * to one of two endpoints and replaces the list with the result. When no "unit" extra was passed,
 * it uses the stored organisation guid; otherwise it uses the unit. Tapping a row's ll_layout
 * returns that RouteCode as the "bean" extra with RESULT_OK and closes the screen. The loading
 * dialog opened in initView is dismissed by whichever callback runs.
 */
package com.dorvivia.glzhyh.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorvivia.glzhyh.R;
import com.dorvivia.glzhyh.entity.resp.OrganInfo;
import com.dorvivia.glzhyh.entity.resp.RouteCode;
import com.dorvivia.glzhyh.entity.resp.RouteResponse;
import com.dorvivia.glzhyh.utils.JsonUtil;
import com.dorvivia.glzhyh.utils.SharedUtil;
import com.dorvivia.glzhyh.utils.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 路线编码列表
 */

public class RoutesCodeListActivity extends BaseActivity {

    private RecyclerView recyclerView;
    private RoutesCodeListAdapter mAdapter;
    private List<RouteCode> mData = new ArrayList<>();
    private EditText et_route_code;
    /**
     * Read from the launching intent; null or empty selects the organisation-based endpoint in
     * getData.
     */
    String unit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_routes_code_list);
        initView();
        getData();
    }

    @Override
    protected boolean isFillBar() {
        return true;
    }

    private void initView() {
        // Read here, before onCreate calls getData, so the first request already picks the right
        // endpoint.
        unit = getIntent().getStringExtra("unit");
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        TextView tv = (TextView) findViewById(R.id.header_white_title);
        tv.setText(getResources().getString(R.string.route_code));

        ImageView ivBack = (ImageView) findViewById(R.id.back_img);
        ivBack.setVisibility(View.VISIBLE);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        et_route_code = (EditText) findViewById(R.id.et_route_code);

        // The adapter wraps mData from the start; later results arrive through replaceData.
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new RoutesCodeListAdapter(mData);
        recyclerView.setAdapter(mAdapter);
        showLoadingDialog();

        findViewById(R.id.iv_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Searches again with the current text; an empty box sends an empty routeCode.
                getData();
            }
        });

        // Fires for the ll_layout child registered in convert; the tapped RouteCode goes back to
        // the caller and the screen closes.
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                RouteCode item = (RouteCode) adapter.getItem(position);
                Intent intent = new Intent();
                intent.putExtra("bean", item);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }

    /**
     * Picks the endpoint from unit, builds the JSON body, and enqueues the call asynchronously;
     * results are handled only in the callbacks.
     */
    private void getData() {
        OrganInfo mOrganInfo = SharedUtil.getOrganInfo();
        Map<String, Object> map = new HashMap<>();
        Call<RouteResponse> call;
        // Without a unit, the filter is the search text plus the guid of the stored organisation.
        if (TextUtils.isEmpty(unit)) {
            map.put("routeCode", et_route_code.getText().toString().trim());
            map.put("fillUnit", mOrganInfo.getGuid());
            call = mEngine.getRouteCode(JsonUtil.getBody2(map));
        } else {
            // With a unit, the unit and search text go to the other endpoint, and the organisation
            // guid is not sent.
            map.put("unit", unit);
            map.put("routeCode", et_route_code.getText().toString().trim());
            call = mEngine.jsamapDataGetroutes(JsonUtil.getBody2(map));
        }

        call.enqueue(new Callback<RouteResponse>() {
            @Override
            public void onResponse(Call<RouteResponse> call, Response<RouteResponse> response) {
                dismissLoadingDialog();
                // The list is replaced only when HTTP succeeds, the body is present, resultCode is
                // 2000, and data with a list is present. Every other case shows the server's
                // resultMsg, or route_code_fail when that message is empty or there is no body.
                if (response.isSuccessful()) {
                    if (response.body() != null && response.body().getResultCode() == 2000) {
                        if (response.body().getData() != null && response.body().getData().getList() != null) {
                            // The whole list is swapped for the new result, not appended to.
                            mAdapter.replaceData(response.body().getData().getList());
                        } else {
                            if (response.body() != null) {
                                ToastUtil.showToast(TextUtils.isEmpty(response.body().getResultMsg()) ? getResources().getString(R.string.route_code_fail) : response.body().getResultMsg());
                            } else {
                                ToastUtil.showToast(getResources().getString(R.string.route_code_fail));
                            }
                        }
                    } else {
                        if (response.body() != null) {
                            ToastUtil.showToast(TextUtils.isEmpty(response.body().getResultMsg()) ? getResources().getString(R.string.route_code_fail) : response.body().getResultMsg());
                        } else {
                            ToastUtil.showToast(getResources().getString(R.string.route_code_fail));
                        }
                    }
                } else {
                    if (response.body() != null) {
                        ToastUtil.showToast(TextUtils.isEmpty(response.body().getResultMsg()) ? getResources().getString(R.string.route_code_fail) : response.body().getResultMsg());
                    } else {
                        ToastUtil.showToast(getResources().getString(R.string.route_code_fail));
                    }
                }
            }

            @Override
            public void onFailure(Call<RouteResponse> call, Throwable t) {
                dismissLoadingDialog();
                // A transport failure shows the exception's message, and the list keeps its old
                // rows.
                ToastUtil.showToast(t.getMessage());
            }
        });
    }

    public class RoutesCodeListAdapter extends BaseQuickAdapter<RouteCode, BaseViewHolder> {

        public RoutesCodeListAdapter(@Nullable List<RouteCode> data) {
            super(R.layout.item_routes_code_list, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, RouteCode item) {
            // Missing code or name values go through getContent before display. Registering
            // ll_layout here is what routes row taps to the child click listener.
            helper.setText(R.id.tv_route_code, getContent(item.getRouteCode()))
                    .setText(R.id.tv_route_name, getContent(item.getRouteName()))
                    .addOnClickListener(R.id.ll_layout);
        }
    }
}
