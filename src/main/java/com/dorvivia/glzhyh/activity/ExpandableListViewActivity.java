/*
 * Shows a two-level checklist of safety facilities fetched for a job type, restores the selection
 * the caller passes in, and returns the new selection as lists of RequestBean. initData reads the
 * intent extras, allocates parentList and childSet, and starts the network fetch. initView then
 * hands those same list and map instances to the adapter, so when the fetch callback fills them,
 * notifyDataSetChanged is enough to show them. parentList holds one bean per control area, and
 * childSet maps that control-area string to the group's children, so both must stay keyed alike.
 * The adapter's checkOnClick and numChanged callbacks change both structures in place, and the
 * save button walks them to build the result.
 */
package com.dorvivia.glzhyh.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.dorvivia.glzhyh.R;
import com.dorvivia.glzhyh.adapter.ExpandableListViewAdapter;
import com.dorvivia.glzhyh.entity.req.RequestBean;
import com.dorvivia.glzhyh.entity.resp.PreliminaryReportResponse;
import com.dorvivia.glzhyh.utils.picture.NetUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implements the adapter's callback interface, so checkbox toggles and quantity edits from the
 * list land in checkOnClick and numChanged below.
 */
public class ExpandableListViewActivity extends BaseActivity implements ExpandableListViewAdapter.CheckOnClickListener{

    private ExpandableListView expandableList;
    private ExpandableListViewAdapter mAdapter;
    // 父列表数据
    private List<PreliminaryReportResponse.Data.ListBean> parentList;
    // 子列表数据
    private Map<String, List<PreliminaryReportResponse.Data.ListBean>> childSet;
    // 已选中的数据
    private ArrayList<RequestBean> subList;
    /**
     * Query key for NetUtils.getSafetyFacilities; when it is empty no data is fetched and the list
     * stays blank.
     */
    private String job_type;
    private TextView save;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_expandable_list_view);

        // initData must run before initView, because the adapter created there keeps references to
        // the parentList and childSet allocated in initData.
        initData();

        initView();

        initListener();
    }

    private void initListener() {

        // Builds two lists. res_list gets every checked group entry and every checked child that
        // has a non-empty number. list gets the same children, but it gets a checked group only
        // when none of that group's children are checked. Both lists go into a Bundle stored under
        // the "beanList" extra, returned with RESULT_OK.
        save.setOnClickListener(v->{

            ArrayList<RequestBean> list = new ArrayList<>();
            ArrayList<RequestBean> res_list = new ArrayList<>();
            for (int i = 0; i < parentList.size(); i++) {
                PreliminaryReportResponse.Data.ListBean listBean = parentList.get(i);
                // Every parent built in initData has a matching childSet entry under the same
                // control area, so this lookup finds the group's children.
                List<PreliminaryReportResponse.Data.ListBean> listBeans = childSet.get(listBean.getControlArea());
                // 父项只在没有选中的子项时才单独提交
                boolean isAdd = true;
                for (int j = 0; j < listBeans.size(); j++) {
                    PreliminaryReportResponse.Data.ListBean bean = listBeans.get(j);
                    if (bean.isChecked()){
                        isAdd = false;
                    }
                }

                if (listBeans.isEmpty()){
                    isAdd = true;
                }
                // A group entry uses the fixed codes "0" and amount "1", and its control area as
                // both id and auxiliary type; initData matches that id on the next visit to
                // re-check the group.
                if (listBean.isChecked()){
                    RequestBean bean = new RequestBean();
                    bean.setRowCode("0");
                    bean.setSafetyFacilityCode("0");
                    bean.setSafetyId("0");
                    bean.setSignName("");
                    bean.setBasicInstance(listBean.getBasicInstance());
                    bean.setMeasurenUint("");
                    bean.setAmount("1");
                    bean.setAuxiliaryInfoType(listBean.getControlArea());
                    bean.setId(listBean.getControlArea());
                    // Example: group A is checked, its child X is checked with number "2", and
                    // child Y is unchecked; A goes into res_list only, while X goes into both
                    // lists.
                    if (isAdd){
                        list.add(bean);
                    }
                    res_list.add(bean);
                }
            }
            // HashMap key order is unspecified, so child entries are not added in the on-screen
            // group order.
            for (String key :  childSet.keySet()){
                for (int i = 0; i < childSet.get(key).size(); i++) {
                    PreliminaryReportResponse.Data.ListBean listBean = childSet.get(key).get(i);
                    if (listBean != null){
                        if (listBean.isChecked()){
                            // A checked child with no quantity entered is left out of both lists.
                            if (!TextUtils.isEmpty(listBean.getNumber())){
                                for (int j = 0; j < parentList.size(); j++) {
                                    String id = parentList.get(j).getControlArea();
                                    // Finds the parent whose control area equals this map key; one
                                    // bean is added for each parent that matches.
                                    if (id.equals(key)){
                                        RequestBean bean = new RequestBean();
                                        bean.setRowCode("0");
                                        bean.setSafetyFacilityCode("0");
                                        bean.setSafetyId("0");
                                        bean.setAmount(listBean.getNumber());
                                        bean.setAuxiliaryInfoType(parentList.get(j).getControlArea());
                                        bean.setBasicInstance(listBean.getBasicInstance());
                                        bean.setMeasurenUint("");
                                        bean.setSignName(listBean.getSignName());
                                        // The child's own control area and sign name are stored
                                        // here; initData compares exactly these two fields to
                                        // restore the child's check and quantity.
                                        bean.setId(listBean.getControlArea());
                                        list.add(bean);
                                        res_list.add(bean);
                                    }
                                }
                            }
                        }
                    }
                }
            }
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putSerializable("list",list);
            bundle.putSerializable("res_list",res_list);
            intent.putExtra("beanList",bundle);
            Log.i("list-----",new Gson().toJson(list));
            Log.i("res_list-----",new Gson().toJson(res_list));
            setResult(RESULT_OK,intent);
            finish();
        });
    }

    private void initData() {
        Intent intent = getIntent();
        job_type = intent.getStringExtra("job_type");
        Bundle bundle = intent.getBundleExtra("beans");
        // The previous selection comes as an ArrayList under "beanList" inside the "beans" bundle;
        // a missing list becomes empty, so the matching loops below run zero times.
        subList = (ArrayList<RequestBean>) bundle.getSerializable("beanList");
        if (subList == null){
            subList = new ArrayList<>();
        }
        Log.i("已选中的信息",new Gson().toJson(subList));
        childSet = new HashMap<>();  //子列表数据
        parentList = new ArrayList<>(); //父列表数据

        if (!TextUtils.isEmpty(job_type)){
            NetUtils.getSafetyFacilities(job_type, new NetUtils.GetAndroidDitiCallback() {
                @Override
                public void getAndroidDitiSuccess(List<PreliminaryReportResponse.Data.ListBean> list) {
                    for (int i = 0; i < list.size(); i++) {
                        PreliminaryReportResponse.Data.ListBean bean = list.get(i);
                        // 分辨是否被选中
                        PreliminaryReportResponse.Data.ListBean keyBean = new PreliminaryReportResponse.Data.ListBean();
                        keyBean.setControlArea(getContent(bean.getControlArea()));

                        for (int j = 0; j < subList.size(); j++) {
                            // A group is pre-checked when any saved entry's id equals its control
                            // area.
                            if (subList.get(j).getId().equals(getContent(bean.getControlArea()))){
                                keyBean.setChecked(true);
                            }
                        }

                        List<PreliminaryReportResponse.Data.ListBean> valueList = new ArrayList<>();
                        List<PreliminaryReportResponse.Data.ListBean> children = bean.getFacility();
                        if (children != null){
                            for (int j = 0; j < children.size(); j++) {

                                PreliminaryReportResponse.Data.ListBean listBean = children.get(j);
                                if (listBean != null){

                                    // 分辨子列表的值是否被选中
                                    for (int k = 0; k < subList.size(); k++) {
                                        // A child is restored only when both its id and its sign
                                        // name match a saved entry; its saved amount is copied
                                        // back so the quantity field shows it again.
                                        if (subList.get(k).getId().equals(listBean.getControlArea())){
                                            if (subList.get(k).getSignName().equals(listBean.getSignName())){
                                                listBean.setChecked(true);
                                                listBean.setNumber(subList.get(k).getAmount());
                                            }
                                        }
                                    }
                                    // Children without a sign name are dropped, so child positions
                                    // in childSet can differ from those in the response.
                                    if (!TextUtils.isEmpty(listBean.getSignName())){
                                        valueList.add(listBean);
                                    }
                                }

                            }
                        }
                        parentList.add(keyBean);
                        childSet.put(getContent(bean.getControlArea()),valueList);
                    }
                    // Second pass: a restored group stays checked only if at least one of its
                    // children is checked or it has no children. For example, a group whose saved
                    // children no longer match any child becomes unchecked.
                    for (int i = 0; i < parentList.size(); i++) {
                        PreliminaryReportResponse.Data.ListBean bean = parentList.get(i);
                        if (bean.isChecked()){
                            List<PreliminaryReportResponse.Data.ListBean> listBeans = childSet.get(bean.getControlArea());
                            boolean check = false;
                            for (int j = 0; j < listBeans.size(); j++) {
                                boolean checked = listBeans.get(j).isChecked();
                                if (checked){
                                    check = true;
                                }
                            }
                            if (listBeans.isEmpty()){
                                check = true;
                            }
                            bean.setChecked(check);
                            parentList.set(i,bean);
                        }
                    }

                    // The adapter holds these same parentList and childSet instances, so a notify
                    // redraws it with the fetched data.
                    mAdapter.notifyDataSetChanged();

                }

                @Override
                public void getAndroidDitiFail(String msg_fail) {
                    Toast.makeText(ExpandableListViewActivity.this, msg_fail, Toast.LENGTH_SHORT).show();
                    // On failure the screen closes without setting a result.
                    finish();
                }
            });
        }
    }

    private void initView() {
        TextView tvTitle = findViewById(R.id.header_white_title);
        tvTitle.setText("安全布防辅助信息创建");
        ImageView back = findViewById(R.id.back_img);
        back.setVisibility(View.VISIBLE);
        back.setOnClickListener(v-> finish());
        save = findViewById(R.id.save);
        expandableList = findViewById(R.id.expandableList);

        mAdapter = new ExpandableListViewAdapter(this, parentList, childSet,this);
        expandableList.setAdapter(mAdapter);

    }

    @Override
    protected boolean isFillBar() {
        return true;
    }

    @Override
    public void checkOnClick(boolean isParent, int groupPosition, int childPosition, PreliminaryReportResponse.Data.ListBean bean) {
        if (isParent){
            bean.setChecked(!bean.isChecked());
            List<PreliminaryReportResponse.Data.ListBean> listBeans = childSet.get(bean.getControlArea());
            List<PreliminaryReportResponse.Data.ListBean> lists = new ArrayList<>();
            for (int i = 0; i < listBeans.size(); i++) {
                PreliminaryReportResponse.Data.ListBean listBean = listBeans.get(i);
                if (listBean != null ){
                    listBean.setChecked(bean.isChecked());
                }
                // Null children are still copied so the positions stay aligned with the adapter's
                // child positions.
                lists.add(listBean);
            }

            childSet.put(bean.getControlArea(), lists);

            // The same bean object is written back into the list at the adapter's group position.
            parentList.set(groupPosition,bean);
        }else {
            PreliminaryReportResponse.Data.ListBean listBean = parentList.get(groupPosition);
            List<PreliminaryReportResponse.Data.ListBean> listBeans = childSet.get(listBean.getControlArea());
            bean.setChecked(!bean.isChecked());
            listBeans.set(childPosition,bean);

            boolean parentCheck = false;
            for (int i = 0; i < listBeans.size(); i++) {

                boolean checked = listBeans.get(i).isChecked();
                if (checked){
                    parentCheck = true;
                }
            }
            listBean.setChecked(parentCheck);
            childSet.put(listBean.getControlArea(), listBeans);
            parentList.set(groupPosition,listBean);
        }
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void numChanged(int groupPosition, int childPosition , String number) {
        PreliminaryReportResponse.Data.ListBean listBean = parentList.get(groupPosition);
        List<PreliminaryReportResponse.Data.ListBean> listBeans = childSet.get(listBean.getControlArea());
        PreliminaryReportResponse.Data.ListBean childBean = listBeans.get(childPosition);
        childBean.setNumber(number);
        listBeans.set(childPosition,childBean);
    }

}
