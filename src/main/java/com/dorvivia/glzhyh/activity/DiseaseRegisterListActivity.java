/*
 * Lists locally stored inspection records from FRSHelper and lets the user delete one or open it
 * for editing. The intent's extras are kept in bundle. Each time the screen comes to the front,
 * including after the edit screen closes, onResume reads the bundle's "type", requeries the store
 * and refills the shared list in place. Row clicks are routed by the id of the child view that was
 * tapped. The nested adapter picks each row's labels from the record's own type.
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
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.google.gson.Gson;
import com.dorvivia.glzhyh.R;
import com.dorvivia.glzhyh.database.FRSHelper;
import com.dorvivia.glzhyh.entity.req.InspectionSublist;
import com.dorvivia.glzhyh.utils.picture.TransformUtils;

import java.util.ArrayList;
import java.util.List;

public class DiseaseRegisterListActivity extends BaseActivity {
    RecyclerView recyclerView;
    private DiseaseRegisterListAdapter adapter;
    private Bundle bundle;
    /**
     * Backing list shared with the adapter, which was constructed over it. It is only changed in
     * place (clear, addAll, remove) and never reassigned, so notifying the adapter is enough to
     * refresh the rows.
     */
    private List<InspectionSublist> list = new ArrayList<>();

    public static final String come_from_work = "0";
    public static final String come_from_disease = "1";
    /**
     * Raw "come" extra. Only a missing or empty value, or exactly "work", sets the title; any
     * other value leaves the layout's default title text.
     */
    private String come;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_disease_register_list);

        Intent intent = getIntent();
        bundle = intent.getExtras();
        come = intent.getStringExtra("come");

        initView();

    }

    private void initView() {
        ImageView back_img = (ImageView) findViewById(R.id.back_img);
        TextView title = (TextView) findViewById(R.id.header_white_title);
        if (TextUtils.isEmpty(come)) {
            title.setText(getResources().getString(R.string.disease_record));
        } else {
            if ("work".equals(come)) {
                title.setText(getResources().getString(R.string.work_record));
            }
        }

        back_img.setVisibility(View.VISIBLE);
        back_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new DiseaseRegisterListAdapter(list);
        recyclerView.setAdapter(adapter);

        // OnItemChildClickListener fires only for child views registered with addOnClickListener
        // in convert, which here are the delete button and ll_layout.
        recyclerView.addOnItemTouchListener(new OnItemChildClickListener() {
            @Override
            public void onSimpleItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.delete:
                        InspectionSublist inspection = (InspectionSublist) adapter.getData().get(position);
                        // Deletes from the database first, by record id. It then removes the same
                        // object from the in-memory list, so the row disappears without a requery.
                        FRSHelper.getInstance().deleteData(inspection.getId());
                        list.remove(adapter.getItem(position));
                        adapter.notifyDataSetChanged();
                        break;
                    case R.id.ll_layout:

                        InspectionSublist inspection1 = (InspectionSublist) adapter.getData().get(position);

                        Intent intent = new Intent(DiseaseRegisterListActivity.this, DiseaseRegisterWithinUpdateActivity.class);
                        // Forwards the original extras, including "type", so the edit screen gets
                        // the same context, and then adds the tapped record as "bean". Passing it
                        // through putExtra means the record type is Parcelable or Serializable.
                        if (bundle != null) {
                            intent.putExtras(bundle);
                        }
                        intent.putExtra("bean", inspection1);
                        startActivity(intent);

                        break;
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume also runs right after onCreate, so this is the first load as well; the null
        // checks keep it from running before initView has built the views. Without a bundle the
        // type stays the empty string. With a bundle that has no "type", getString yields null,
        // and null is what gets queried.
        if (recyclerView != null && adapter != null) {
            String type = "";
            if (bundle != null) {
                type = bundle.getString("type");
            }
            list.clear();
            List<InspectionSublist> queried = FRSHelper.getInstance().queryDiseaseList(type);
            list.addAll(queried);
            Log.i("oiihsafiohsddiuh", new Gson().toJson(queried));
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected boolean isFillBar() {
        return true;
    }


    class DiseaseRegisterListAdapter extends BaseQuickAdapter<InspectionSublist, BaseViewHolder> {

        public DiseaseRegisterListAdapter(@Nullable List<InspectionSublist> data) {
            super(R.layout.item_disease_register_list, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, InspectionSublist item) {
            // Every field is first filled with its default label; the branch below then relabels
            // some of them according to the record type.
            helper.addOnClickListener(R.id.delete).addOnClickListener(R.id.ll_layout)
                    .setText(R.id.tv_task_content, "工作内容: " + getContent(item.getFacilityType()))
                    .setText(R.id.tv_disease_name, "病害名称: " + getContent(item.getDiseaseName()))
                    .setText(R.id.tv_lane, "车道: " + getContent(item.getLane()))
                    .setText(R.id.tv_disease_location, "病害位置: " + getContent(TransformUtils.getZhuanHuan(item.getDiseaseLocation())))
                    .setText(R.id.tv_metering, "计量: " + getContent(item.getMeasure()) + getContent(item.getMeasureUnit()))
                    .setText(R.id.tv_remark, "存在问题: " + getContent(item.getExistingProblem()));

            TextView disease_name = helper.getView(R.id.tv_disease_name),
                    tv_metering = helper.getView(R.id.tv_metering),
                    tv_task_content = helper.getView(R.id.tv_task_content),
                    tv_lane = helper.getView(R.id.tv_lane),
                    tv_disease_location = helper.getView(R.id.tv_disease_location);

            // A missing type or "1" uses the work labels: task content shows the facility type,
            // and the disease-name row is relabelled 存在问题. Any other type, for example "2", shows
            // 项目名称 with the facility type and 工作内容 with the disease name.
            if (TextUtils.isEmpty(item.getType()) || item.getType().equals("1")) {

                // Visibility is set on every bind because row views are recycled; the location row
                // is hidden in both branches.
                disease_name.setVisibility(View.VISIBLE);
                tv_metering.setVisibility(View.VISIBLE);
                tv_task_content.setVisibility(View.VISIBLE);
                tv_lane.setVisibility(View.VISIBLE);
                tv_disease_location.setVisibility(View.GONE);
                tv_task_content.setText("工作内容: " + getContent(item.getFacilityType()));

                disease_name.setText("存在问题: " + getContent(item.getDiseaseName()));


            } else {

                disease_name.setVisibility(View.VISIBLE);
                tv_metering.setVisibility(View.VISIBLE);
                tv_task_content.setVisibility(View.VISIBLE);
                tv_lane.setVisibility(View.VISIBLE);
                tv_disease_location.setVisibility(View.GONE);
                tv_task_content.setText("项目名称: " + getContent(item.getFacilityType()));

                disease_name.setText("工作内容: " + getContent(item.getDiseaseName()));

            }

            //病害类型
            tv_disease_location.setText("病害类型: "+getContent(item.getDiseaseType()));
        }
    }
}
