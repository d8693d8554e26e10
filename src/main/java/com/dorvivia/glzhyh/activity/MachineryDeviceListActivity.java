/*
 * Shows and edits a list of machinery-use records that the caller passes in, then hands the edited
 * list back. The list arrives under "mechineUseList" inside the intent's "bundle" extra and is
 * copied into mData, which the adapter displays. The add icon starts MachineryDeviceCreateActivity
 * for a result and appends the returned "bean". A row's delete view removes that row. Save returns
 * mData under the same keys with RESULT_OK, while the back arrow finishes without setting a
 * result.
 */
package com.dorvivia.glzhyh.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.dorvivia.glzhyh.R;
import com.dorvivia.glzhyh.entity.resp.ProjectLibraryBean;

import java.util.ArrayList;
import java.util.List;

public class MachineryDeviceListActivity extends BaseActivity {
    private RecyclerView recyclerView;
    private MachineryDeviceListAdapter mAdapter;
    /**
     * Single list behind the screen: it is given to the adapter, filled from the intent, appended
     * to by onActivityResult and returned by save.
     */
    private ArrayList<ProjectLibraryBean.DataBean.ListBean.MinorListBean> mData=new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_machinery_device_list);
        // Views and the adapter are bound to mData first; initData then fills that same list while
        // still inside onCreate.
        initViews();
        initData();
    }

    private void initData() {
        // The caller must supply a "bundle" extra; only the list inside it may be absent, and then
        // the screen starts empty.
        ArrayList<ProjectLibraryBean.DataBean.ListBean.MinorListBean> mechineUseList=(ArrayList<ProjectLibraryBean.DataBean.ListBean.MinorListBean>) getIntent().getBundleExtra("bundle").getSerializable("mechineUseList");
        if (mechineUseList!=null){
            mData.addAll(mechineUseList);
        }
        Log.i("8976786786asdsa",new Gson().toJson(mechineUseList));
    }

    private void initViews() {
        ImageView back_img = findViewById(R.id.back_img);
        TextView title = findViewById(R.id.header_white_title);
        title.setText(getResources().getString(R.string.machinery_device));
        back_img.setVisibility(View.VISIBLE);
        back_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ImageView right = findViewById(R.id.right_img);
        right.setVisibility(View.VISIBLE);
        right.setImageResource(R.mipmap.icon_aadd);
        right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MachineryDeviceListActivity.this, MachineryDeviceCreateActivity.class);
                // The request code 1127 is the one onActivityResult matches to pick up the created
                // bean.
                startActivityForResult(intent, 1127);
            }
        });
        TextView save = findViewById(R.id.save);

        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new MachineryDeviceListAdapter(mData);
        recyclerView.setAdapter(mAdapter);

        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Delete is registered as a child click in the adapter's convert, so this fires
                // only for that view; position is the tapped row's index.
                adapter.remove(position);
                adapter.notifyDataSetChanged();
            }
        });
        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                // Written under the same "bundle"/"mechineUseList" keys that initData reads, so
                // the caller can read the result the same way it passed the list in.
                bundle.putSerializable("mechineUseList", mData);
                intent.putExtra("bundle", bundle);
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // -1 is Activity.RESULT_OK, so a cancelled or otherwise ended create screen adds nothing.
        if (resultCode==-1&&requestCode==1127){
            ProjectLibraryBean.DataBean.ListBean.MinorListBean bean = (ProjectLibraryBean.DataBean.ListBean.MinorListBean) data.getSerializableExtra("bean");
            if (bean!=null){
                // Entries created here get "0" for both rowCode and maintainId, unlike entries
                // received from the caller, which keep their values.
                bean.setRowCode("0");
                bean.setMaintainId("0");
                mData.add(bean);
            }
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected boolean isFillBar() {
        return true;
    }

    /**
     * Binds each record to item_machinery_device_list; rows are backed by the list passed to the
     * constructor.
     */
    class MachineryDeviceListAdapter extends BaseQuickAdapter<ProjectLibraryBean.DataBean.ListBean.MinorListBean, BaseViewHolder> {
        public MachineryDeviceListAdapter(@Nullable List<ProjectLibraryBean.DataBean.ListBean.MinorListBean> data) {
            super(R.layout.item_machinery_device_list, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, ProjectLibraryBean.DataBean.ListBean.MinorListBean item) {
            // Each row shows five fields after fixed labels, each value passed through getContent,
            // and the delete view is made a child-click target for the activity's listener.
            helper.addOnClickListener(R.id.delete)
                    .setText(R.id.tv_device_name,"机械设备：" + getContent(item.getMachineName()))
                    .setText(R.id.tv_device_assignment,"机械归属：" + getContent(item.getOwnerShip()))
                    .setText(R.id.tv_fuzeren,"负责人：" + getContent(item.getSignPersonCharge()))
                    .setText(R.id.tv_remark,"备注：" + getContent(item.getRemark()))
                    .setText(R.id.tv_caozuoshou,"操作人员：" + getContent(item.getOperatorName()));
        }
    }
}
