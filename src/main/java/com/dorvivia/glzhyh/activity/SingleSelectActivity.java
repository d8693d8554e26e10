/*
 * Lets the user pick one named entry and returns its name under "content" with RESULT_OK. The
 * "search" extra chooses the source: the value 实际计量单位 reads a list already held by the UserMessage
 * singleton, and any other value is sent to NetUtils.getAndroidDiti. Both paths refill the same
 * mData list the adapter was built over and then notify it, so that list instance must be kept.
 * The "desc" extra only sets the title.
 */
package com.dorvivia.glzhyh.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorvivia.glzhyh.R;
import com.dorvivia.glzhyh.database.UserMessage;
import com.dorvivia.glzhyh.entity.resp.PreliminaryReportResponse;
import com.dorvivia.glzhyh.utils.ToastUtil;
import com.dorvivia.glzhyh.utils.picture.NetUtils;

import java.util.ArrayList;
import java.util.List;

public class SingleSelectActivity extends BaseActivity {
    private String desc, searchContent;
    private RecyclerView recyclerView;
    /**
     * Backing list handed to the adapter; it is cleared and refilled in place rather than
     * replaced.
     */
    private List<PreliminaryReportResponse.Data.ListBean> mData = new ArrayList<>();

    public class SingleSelectAdapter extends BaseQuickAdapter<PreliminaryReportResponse.Data.ListBean, BaseViewHolder> {
        public SingleSelectAdapter(@Nullable List<PreliminaryReportResponse.Data.ListBean> data) {
            super(R.layout.item_single_select, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, PreliminaryReportResponse.Data.ListBean item) {
            // ll_layout is registered as the clickable child so row taps reach the item-child
            // listener.
            helper.setText(R.id.tv_name, getContent(item.getName()))
                    .addOnClickListener(R.id.ll_layout);
        }
    }

    private SingleSelectAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_single_select);
        initData();
        // initData must run first: the title needs desc and getList needs searchContent.
        initView();
        getList();
    }

    @Override
    protected boolean isFillBar() {
        return true;
    }

    private void initData() {
        Intent intent = getIntent();
        desc = intent.getStringExtra("desc");
        searchContent = intent.getStringExtra("search");
    }

    private void initView() {
        TextView tv = findViewById(R.id.header_white_title);
        tv.setText("选择" + (TextUtils.isEmpty(desc) ? "" : desc));
        ImageView ivBack = findViewById(R.id.back_img);
        ivBack.setVisibility(View.VISIBLE);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new SingleSelectAdapter(mData);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                PreliminaryReportResponse.Data.ListBean selectBean = (PreliminaryReportResponse.Data.ListBean) adapter.getItem(position);
                Intent intent = new Intent();
                // Only the name is returned, not the whole bean, so the caller receives a plain
                // string.
                intent.putExtra("content", selectBean.getName());
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }

    public void getList() {
        // This key is served from data held locally, without a network call.
        if (searchContent.equals("实际计量单位")) {
            List<PreliminaryReportResponse.Data.ListBean> list = UserMessage.getInstance().getPatrolWorkCreateMeasureUnit();
            // Cleared before copying so a reload does not duplicate entries.
            mData.clear();
            for (int i = 0; i < list.size(); i++) {
                PreliminaryReportResponse.Data.ListBean bean = list.get(i);
                mData.add(bean);
            }
            adapter.notifyDataSetChanged();
        } else {
            NetUtils.getAndroidDiti(searchContent, new NetUtils.GetAndroidDitiCallback() {
                @Override
                public void getAndroidDitiSuccess(List<PreliminaryReportResponse.Data.ListBean> list) {
                    // Runs when the request succeeds; the previous entries are dropped so the list
                    // shows only this result.
                    mData.clear();
                    for (int i = 0; i < list.size(); i++) {
                        PreliminaryReportResponse.Data.ListBean bean = list.get(i);
                        mData.add(bean);
                    }
                    adapter.notifyDataSetChanged();
                }

                @Override
                public void getAndroidDitiFail(String msg_fail) {
                    // The message passed in is not shown; the user always sees this fixed text.
                    ToastUtil.showToast("服务器异常");
                }
            });
        }
    }
}
