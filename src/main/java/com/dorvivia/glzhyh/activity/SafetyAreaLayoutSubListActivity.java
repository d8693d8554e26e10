/*
 * Shows a list of safety-area layout items passed in through the intent, lets the user edit it,
 * and hands the edited list back to the caller. Two lists travel together: mData, the rows the
 * inner adapter shows, and lists, a second RequestBean list. lists is sent to
 * ExpandableListViewActivity under request code 1207 and returned beside mData when save is
 * tapped. Deleting a row also drops matching entries from lists by id. Results for codes 1207 and
 * 1208 refill or extend mData before the adapter is notified.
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
import com.dorvivia.glzhyh.entity.req.RequestBean;

import java.util.ArrayList;
import java.util.List;

public class SafetyAreaLayoutSubListActivity extends BaseActivity {
    /**
     * The adapter gets this list once; later code edits it in place and calls notifyDataSetChanged
     * rather than handing over a new list.
     */
    private ArrayList<RequestBean> mData = new ArrayList<>();
    private ArrayList<RequestBean> subListBeans = new ArrayList<>();
    /**
     * Kept beside mData: it is sent to the picker, trimmed on delete and returned on save under
     * "res_list".
     */
    private ArrayList<RequestBean> lists = new ArrayList<>();
    private RecyclerView recyclerView;
    private SafetyAreaLayoutSubListAdapter mAdapter;
    private String start;
    private String end;
    private String job_type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_safety_area_layout_sub_list_activity);
        // initData runs first so the extras and mData are filled before the adapter and click
        // handlers use them.
        initData();
        initView();
    }

    private void initData() {
        Intent intent = getIntent();
        start = intent.getStringExtra("start");
        end = intent.getStringExtra("end");
        job_type = intent.getStringExtra("job_type");
        // Callers must supply a "beans" bundle extra; getBundleExtra returns null without one and
        // the next line reads from it.
        Bundle beans = intent.getBundleExtra("beans");
        ArrayList<RequestBean> subListBeans = (ArrayList<RequestBean>) beans.getSerializable("beanList");
        lists = (ArrayList<RequestBean>) beans.getSerializable("res_list");
        if (lists == null) {
            lists = new ArrayList<>();
        }
        // Null entries are skipped when copying, so convert never receives a null item; a missing
        // "beanList" leaves mData empty.
        if (subListBeans != null) {
            for (int i = 0; i < subListBeans.size(); i++) {
                if (subListBeans.get(i) != null) {
                    mData.add(subListBeans.get(i));
                }
            }
        }
    }

    private void initView() {
        TextView tv = (TextView) findViewById(R.id.header_white_title);
        tv.setText(getResources().getString(R.string.safety_area_layout_sub));
        ImageView ivBack = (ImageView) findViewById(R.id.back_img);
        ivBack.setVisibility(View.VISIBLE);
        ivBack.setOnClickListener(v -> finish());

        ImageView right_img = (ImageView) findViewById(R.id.right_img);
        right_img.setVisibility(View.VISIBLE);
        right_img.setImageResource(R.mipmap.icon_aadd);

        // Opens the picker with request code 1207 and sends lists, not mData, under "beanList";
        // onActivityResult handles the reply.
        right_img.setOnClickListener(v -> {
            Intent intent = new Intent(SafetyAreaLayoutSubListActivity.this, ExpandableListViewActivity.class);
            intent.putExtra("start", start);
            intent.putExtra("end", end);
            intent.putExtra("job_type", job_type);
            Bundle bundle = new Bundle();
            bundle.putSerializable("beanList", lists);
            intent.putExtra("beans", bundle);
            startActivityForResult(intent, 1207);
        });

        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        TextView save = (TextView) findViewById(R.id.save);
        recyclerView.setLayoutManager(new LinearLayoutManager(SafetyAreaLayoutSubListActivity.this));
        mAdapter = new SafetyAreaLayoutSubListAdapter(mData);
        recyclerView.setAdapter(mAdapter);
        // Both lists go back in one bundle under "beanList": "list" holds the shown rows and
        // "res_list" holds the parallel list.
        save.setOnClickListener(v -> {
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putSerializable("list", mData);
            bundle.putSerializable("res_list", lists);
            intent.putExtra("beanList", bundle);
            setResult(RESULT_OK, intent);
            finish();
        });

        // Fires for the delete icon registered in convert. Example: lists ids [A, B, A] with row
        // id A. Index 0 is removed and B is then checked. The second A is removed next, leaving
        // [B].
        mAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            RequestBean bean = mData.get(position);
            for (int i = 0; i < lists.size(); i++) {
                RequestBean bean1 = lists.get(i);
                if (bean1 != null && !TextUtils.isEmpty(getContent(bean1.getId())) &&
                        getContent(bean1.getId()).equals(getContent(bean.getId()))) {
                    // i steps back after a removal so the element that moves into slot i is
                    // checked too.
                    lists.remove(i);
                    i--;
                }
            }
            // The row is removed only after the scan, which reads its id through bean.
            mData.remove(position);
            mAdapter.notifyDataSetChanged();
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            // Code 1208 appends one "bean" extra, the shape the create screen's save returns; a
            // null bean adds nothing, but the adapter is still refreshed.
            if (requestCode == 1208) {
                RequestBean bean = (RequestBean) data.getSerializableExtra("bean");
                if (bean != null) {
                    mData.add(bean);
                }
                mAdapter.notifyDataSetChanged();
            } else if (requestCode == 1207) {
                Bundle bundle = data.getBundleExtra("beanList");
                subListBeans = (ArrayList<RequestBean>) bundle.getSerializable("list");
                lists = (ArrayList<RequestBean>) bundle.getSerializable("res_list");
                if (subListBeans != null) {
                    mData.clear();
                    mData.addAll(subListBeans);
                    mAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    @Override
    protected boolean isFillBar() {
        return true;
    }

    /**
     * Binds one RequestBean per row with a label before each field. It registers the delete icon
     * as a child click, so the activity's item-child listener receives the row's position.
     */
    public class SafetyAreaLayoutSubListAdapter extends BaseQuickAdapter<RequestBean, BaseViewHolder> {
        public SafetyAreaLayoutSubListAdapter(@Nullable List<RequestBean> data) {
            super(R.layout.item_safety_area_layout_sub_list, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, RequestBean item) {
            helper
                    .setText(R.id.tv_bianzhimingcheng, "标志名称:" + getContent(item.getSignName()))
                    .setText(R.id.tv_jibenshili, "基本实例:" + getContent(item.getBasicInstance()))
                    .setText(R.id.tv_shuliang, "数量:" + getContent(item.getAmount()))
                    .setText(R.id.tv_danwei, getContent(item.getMeasurenUint()))
                    .setText(R.id.tv_fuzhuxinxileixing, "辅助信息类型:" + getContent(item.getAuxiliaryInfoType()))
                    .addOnClickListener(R.id.iv_delete);
        }
    }
}
