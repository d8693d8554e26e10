/*
 * Lets the user pick one organisation node from a list fetched through NetUtils.getOrganizeList
 * and returns it to the caller. The list loads once on open with an empty filter and again
 * whenever the search icon is tapped, sending the trimmed search text as "fullName". Tapping a
 * row's ll_layout child puts the chosen ChildrenBean under "bean" with RESULT_OK and closes the
 * screen; the back icon closes without setting a result.
 */
package com.dorvivia.glzhyh.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.dorvivia.glzhyh.R;
import com.dorvivia.glzhyh.entity.resp.TreeNewResponse;
import com.dorvivia.glzhyh.utils.ToastUtil;
import com.dorvivia.glzhyh.utils.picture.NetUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SingleRectificationDepartmentActivity extends BaseActivity {
    private String desc;
    private EditText et_route_code;
    private RecyclerView recyclerView;
    private List<TreeNewResponse.DataBean.ChildrenBean> mData = new ArrayList<>();
    private SingleSelectAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_single_rectification_department);
        // Order matters: desc must be read before initView builds the title, and getList needs the
        // search box and adapter that initView creates.
        initData();
        initView();
        getList();
    }

    @Override
    protected boolean isFillBar() {
        return true;
    }

    private void initData() {
        desc = getIntent().getStringExtra("desc");
    }

    private void initView() {
        TextView tv = findViewById(R.id.header_white_title);
        // A missing or empty desc leaves the title as the bare prefix.
        tv.setText("选择" + (TextUtils.isEmpty(desc) ? "" : desc));
        ImageView ivBack = findViewById(R.id.back_img);
        ivBack.setVisibility(View.VISIBLE);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        et_route_code = findViewById(R.id.et_route_code);
        ImageView iv_search = findViewById(R.id.iv_search);
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Starts empty; replaceData later swaps in each fetched list.
        adapter = new SingleSelectAdapter(mData);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Putting the bean in an Intent extra requires ChildrenBean to be Serializable or
                // Parcelable.
                TreeNewResponse.DataBean.ChildrenBean selectBean = (TreeNewResponse.DataBean.ChildrenBean) adapter.getItem(position);
                Intent intent = new Intent();
                intent.putExtra("bean", selectBean);
                setResult(RESULT_OK, intent);
                finish();
            }
        });

        iv_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getList();
            }
        });
    }

    public void getList() {
        Map<String, Object> map = new HashMap<>();
        // Trimmed so surrounding spaces do not change the filter; on the first load the box is
        // empty.
        map.put("fullName", et_route_code.getText().toString().trim());
        NetUtils.getOrganizeList(map, new NetUtils.GetTreeNewCallBack() {
            @Override
            public void getTreeNewSuccess(List<TreeNewResponse.DataBean.ChildrenBean> list) {
                Log.i("khdsad", new Gson().toJson(list));
                // Replaces rather than appends, so each search shows only its own results.
                adapter.replaceData(list);
            }

            @Override
            public void getTreeFail(String msg) {
                // The failure message from NetUtils is shown to the user as is.
                ToastUtil.showToast(msg);
            }
        });
    }

    public class SingleSelectAdapter extends BaseQuickAdapter<TreeNewResponse.DataBean.ChildrenBean, BaseViewHolder> {
        public SingleSelectAdapter(@Nullable List<TreeNewResponse.DataBean.ChildrenBean> data) {
            super(R.layout.item_single_select, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, TreeNewResponse.DataBean.ChildrenBean item) {
            // Registering ll_layout as a click child is what routes row taps to the
            // OnItemChildClickListener set in initView.
            helper.setText(R.id.tv_name, getContent(item.getText()))
                    .addOnClickListener(R.id.ll_layout);
        }
    }
}
