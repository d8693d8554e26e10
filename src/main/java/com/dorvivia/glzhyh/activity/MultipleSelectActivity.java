/*
 * Shows a checklist of names for the category passed in the "type" extra. Names listed in the
 * comma-separated "content" extra start out checked, and the checked names go back to the caller
 * as a comma-joined "content" result. onCreate must call initData before initView and getList:
 * getList reads type and selectList, and its callbacks use save and adapter, which initView sets.
 * mData is the list the adapter shows, so each load clears and refills it in place, then notifies
 * the adapter. Items come from a network call for 人员, 设备 and other types, or from lists held by
 * UserMessage for 车道位置.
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
import com.dorvivia.glzhyh.entity.resp.MachineryDeviceResponse;
import com.dorvivia.glzhyh.entity.resp.PreliminaryReportResponse;
import com.dorvivia.glzhyh.utils.Constant;
import com.dorvivia.glzhyh.utils.ToastUtil;
import com.dorvivia.glzhyh.utils.picture.NetUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 根据条件显示多选界面
 */
public class MultipleSelectActivity extends BaseActivity {

    private TextView save;
    private RecyclerView recyclerView;
    private MultipleSelectAdapter adapter;
    /**
     * Shared with the adapter as its data, so it is changed in place; assigning a new list to this
     * field would not reach the adapter.
     */
    private List<SelectBean> mData = new ArrayList<>();
    /**
     * Picks the data source in getList and fills the title. It is also the fallback text of the
     * empty-selection toast.
     */
    private String type;
    /**
     * Used only in the toast shown when saving with nothing checked.
     */
    private String desc;
    /**
     * Names chosen earlier; getList checks an item only when its name equals one of these exactly.
     */
    private List<String> selectList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_multiple_select);
        initData();
        initView();
        getList();
    }

    @Override
    protected boolean isFillBar() {
        return true;
    }

    /**
     * Splits content on commas and keeps only non-empty pieces, e.g. "A,,B" gives [A, B].
     */
    private void initData() {
        Intent intent = getIntent();
        String content = intent.getStringExtra("content");
        type = intent.getStringExtra("type");
        desc = intent.getStringExtra("desc");
        if (!TextUtils.isEmpty(content)) {
            String[] split = content.split(",");
            for (int i = 0; i < split.length; i++) {
                if (!TextUtils.isEmpty(split[i])) {
                    selectList.add(split[i]);
                }
            }
        }
    }

    private void initView() {
        TextView tv = (TextView) findViewById(R.id.header_white_title);
        tv.setText("选择" + (TextUtils.isEmpty(type) ? "" : type));
        ImageView ivBack = (ImageView) findViewById(R.id.back_img);
        ivBack.setVisibility(View.VISIBLE);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        save = (TextView) findViewById(R.id.save);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new MultipleSelectAdapter(mData);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Flips the flag: "0" becomes "1", and any other value becomes "0".
                SelectBean selectBean = (SelectBean) adapter.getItem(position);
                String selected = selectBean.getSelected();
                selectBean.setSelected(selected.equals("0") ? "1" : "0");
                mData.set(position, selectBean);
                // Redraws the list so the tapped row's icon matches its new flag.
                adapter.notifyDataSetChanged();
            }
        });
        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Joins every name flagged "1" with a trailing comma, e.g. checked A and C give
                // "A,C,".
                String content = "";
                for (int i = 0; i < mData.size(); i++) {
                    if (mData.get(i).getSelected().equals("1")) {
                        content = content + mData.get(i).getName() + ",";
                    }
                }
                if (TextUtils.isEmpty(content)) {
                    // With nothing checked the screen stays open; the toast prefers desc, then
                    // type, then an empty string.
                    ToastUtil.showToast("请选择" + (!TextUtils.isEmpty(desc) ? desc : TextUtils.isEmpty(type) ? "" : type));
                } else {
                    // Drops the trailing comma, turning "A,C," into "A,C".
                    content = content.substring(0, content.length() - 1);
                    Intent intent = new Intent();
                    intent.putExtra("content", content);
                    // Only this path returns a result; the back button finishes without one.
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }
        });
    }

    /**
     * 数据获取
     */
    public void getList() {
        // With no type, nothing is loaded and the list stays empty.
        if (!TextUtils.isEmpty(type)) {
            if (type.equals("人员")) {
                NetUtils.getDepartmentUsers(new NetUtils.GetDepartmentUsersCallBack() {
                    @Override
                    public void getDepartmentUsersSuccess(List<PreliminaryReportResponse.Data.ListBean> list) {
                        mData.clear();
                        for (int i = 0; i < list.size(); i++) {
                            // Users are matched against earlier choices by user name.
                            SelectBean bean = new SelectBean(list.get(i).getUserName(), selectList.contains(list.get(i).getUserName()) ? "1" : "0");
                            mData.add(bean);
                        }
                        // The save button shows only when there is at least one item to choose.
                        if (!mData.isEmpty()) {
                            save.setVisibility(View.VISIBLE);
                        } else {
                            save.setVisibility(View.GONE);
                        }
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void getDepartmentUsersFail(String err_msg) {
                        // A failed user load shows a generic server error and hides save.
                        ToastUtil.showToast(getResources().getString(R.string.server_error));
                        save.setVisibility(View.GONE);
                    }
                });
            } else if (type.equals("设备")) {
                NetUtils.getDeviceList(new NetUtils.GetDeviceListCallBack() {
                    @Override
                    public void getDeviceListSuccess(List<MachineryDeviceResponse.DataBean.ListBean> list) {
                        mData.clear();
                        for (int i = 0; i < list.size(); i++) {
                            SelectBean bean = new SelectBean(list.get(i).getDeviceName(), selectList.contains(list.get(i).getDeviceName()) ? "1" : "0");
                            mData.add(bean);
                        }
                        if (!mData.isEmpty()) {
                            save.setVisibility(View.VISIBLE);
                        } else {
                            save.setVisibility(View.GONE);
                        }
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void getDeviceListFail(String msg_fail) {
                        // A failed device load shows the server's message but leaves save as it
                        // is.
                        ToastUtil.showToast(msg_fail);
                    }
                });
            } else if (type.equals("车道位置") ){
                // Constant.tab_selected 0 keeps the main lane list; any other value switches to
                // the ordinary list. Reassigning type here also changes the toast fallback text,
                // and a later getList call would send "车道位置_普干" to the network branch.
                if (Constant.tab_selected == 0){
                    type = "车道位置";
                }else {
                    type = "车道位置_普干";
                }
                // Lane positions come from UserMessage without a network call, so this branch
                // fills the list at once.
                List<PreliminaryReportResponse.Data.ListBean> list = new ArrayList<>();
                if (type.equals("车道位置")){
                    list = UserMessage.getInstance().getDiseaseRegisterWithinLaneLocation();
                }else {
                    list = UserMessage.getInstance().getDiseaseRegisterWithinLaneLocationOrdinary();
                }
                mData.clear();
                for (int i = 0; i < list.size(); i++) {
                    SelectBean bean = new SelectBean(list.get(i).getName(), selectList.contains(list.get(i).getName()) ? "1" : "0");
                    mData.add(bean);
                }
                if (!mData.isEmpty()) {
                    save.setVisibility(View.VISIBLE);
                } else {
                    save.setVisibility(View.GONE);
                }
                adapter.notifyDataSetChanged();
            } else {
                // Any other type is passed to getAndroidDiti, and items are named by getName.
                NetUtils.getAndroidDiti(type, new NetUtils.GetAndroidDitiCallback() {
                    @Override
                    public void getAndroidDitiSuccess(List<PreliminaryReportResponse.Data.ListBean> list) {
                        mData.clear();
                        for (int i = 0; i < list.size(); i++) {
                            SelectBean bean = new SelectBean(list.get(i).getName(), selectList.contains(list.get(i).getName()) ? "1" : "0");
                            mData.add(bean);
                        }
                        if (!mData.isEmpty()) {
                            save.setVisibility(View.VISIBLE);
                        } else {
                            save.setVisibility(View.GONE);
                        }
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void getAndroidDitiFail(String msg_fail) {
                        ToastUtil.showToast("服务器异常");
                        save.setVisibility(View.GONE);
                    }
                });
            }
        }
    }


    /**
     * One checklist row. selected holds "1" for checked and "0" for unchecked, with "0" as the
     * default.
     */
    public class SelectBean {
        private String name;
        private String selected = "0";

        public SelectBean() {

        }

        public SelectBean(String name, String selected) {
            this.name = name;
            this.selected = selected;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getSelected() {
            return selected;
        }

        public void setSelected(String selected) {
            this.selected = selected;
        }
    }

    /**
     * Binds each row's name and check icon. ll_layout is registered as a child click target so the
     * activity's item-child listener receives taps.
     */
    public class MultipleSelectAdapter extends BaseQuickAdapter<SelectBean, BaseViewHolder> {

        public MultipleSelectAdapter(@Nullable List<SelectBean> data) {
            super(R.layout.item_multiple_select, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, SelectBean item) {
            // The unselected icon appears only for "0"; any other flag shows as selected.
            helper.setText(R.id.tv_name, item.getName()).setImageResource(R.id.iv_selected, item.getSelected().equals("0") ? R.mipmap.icon_unselected : R.mipmap.icon_selected)
            .addOnClickListener(R.id.ll_layout);
        }
    }
}
