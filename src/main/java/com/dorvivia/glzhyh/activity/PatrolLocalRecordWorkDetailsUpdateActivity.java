/*
 * Edits one work sub-record received as the "bean" extra. The form is filled from the record,
 * including the start and end stake field pairs and the stored image paths, and the user can
 * change the amount, the remark and the photos. The remark is edited in FeedBackActivity (request
 * 123) and photos through the picture picker (request 101); both answers arrive in
 * onActivityResult. On save, the amount must parse to a number above zero. The image paths are
 * then joined with Constant.pexfix and written onto the record with the amount and remark, the
 * record is posted as event 200609 for the list screen to swap in by id, and the screen closes.
 */
package com.dorvivia.glzhyh.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorvivia.glzhyh.R;
import com.dorvivia.glzhyh.entity.req.LocalPatrolRecordBean;
import com.dorvivia.glzhyh.event.EventManager;
import com.dorvivia.glzhyh.utils.Constant;
import com.dorvivia.glzhyh.utils.ToastUtil;
import com.dorvivia.glzhyh.utils.picture.FullyGridLayoutManager;
import com.dorvivia.glzhyh.utils.picture.GridImageAdapter;
import com.dorvivia.glzhyh.utils.picture.PictureSelectUtils;
import com.dorvivia.glzhyh.utils.picture.TransformUtils;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

public class PatrolLocalRecordWorkDetailsUpdateActivity extends BaseActivity {

    /**
     * The record being edited. Save writes the changes onto it directly before posting it.
     */
    private LocalPatrolRecordBean.SublistsBean bean;
    private EditText et_measure;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_patrol_local_record_work_details_update);
        initIntentData();
        initView();
        initListener();
    }

    private void initIntentData() {
        bean = (LocalPatrolRecordBean.SublistsBean) getIntent().getSerializableExtra("bean");
    }

    private RecyclerView picRecyclerView;
    private GridImageAdapter picAdapter;
    /**
     * True while the photo grid is shown; clicking the arrow icon flips it.
     */
    boolean imgListVis = true;
    private ImageView iv_img;
    private TextView tv_remark, tv_disease_type, tv_lane, et_start_qian, et_start_hou, et_end_qian, et_end_hou, tv_measure_unit, tv_work_content;
    /**
     * Parallel lists: picList holds the path of each picSelectedList entry in the same order. Save
     * joins picList, so every change to one list must be mirrored in the other.
     */
    private List<LocalMedia> picSelectedList = new ArrayList<>();
    private List<String> picList = new ArrayList<>();//选择图片zhong
    private Button save;
    /**
     * Upper bound passed both to the picker and to the grid adapter.
     */
    private int picZhongMaxNum = 8;

    private void initView() {
        TextView tv = findViewById(R.id.header_white_title);
        tv.setText(getString(R.string.edit_work));
        ImageView iv_back = findViewById(R.id.back_img);
        iv_back.setVisibility(View.VISIBLE);
        iv_back.setOnClickListener(v -> finish());
        tv_remark = findViewById(R.id.tv_remark);
        iv_img = findViewById(R.id.iv_img);
        tv_disease_type = findViewById(R.id.tv_disease_type);
        tv_work_content = findViewById(R.id.tv_work_content);
        et_start_qian = findViewById(R.id.et_start_qian);
        et_start_hou = findViewById(R.id.et_start_hou);
        et_end_qian = findViewById(R.id.et_end_qian);
        et_end_hou = findViewById(R.id.et_end_hou);
        tv_lane = findViewById(R.id.tv_lane);
        save = findViewById(R.id.save);
        et_measure = findViewById(R.id.et_measure);
        tv_measure_unit = findViewById(R.id.tv_measure_unit);
        // The grid adapter must exist before the stored images are loaded into it below.
        initPicRecyclerView();

        if (bean != null) {
            tv_work_content.setText(getContent(bean.getFacilityType()));
            tv_disease_type.setText(getContent(bean.getDiseaseType()));
            tv_lane.setText(getContent(bean.getLane()));
            tv_remark.setText(getContent(bean.getExistingProblem()));
            et_measure.setText(getContent(bean.getMeasure()));
            tv_measure_unit.setText(getContent(bean.getMeasureUnit()));
            String startStake = getContent(bean.getStartStake());
            String endStake = getContent(bean.getEndStake());
            // TransformUtils fills the start pair of fields from one stake string, then the end
            // pair from the other.
            TransformUtils.setTextViewContent(et_start_qian, et_start_hou, startStake);
            TransformUtils.setTextViewContent(et_end_qian, et_end_hou, endStake);

            // Stored paths form one string joined with Constant.pexfix, the same way save writes
            // it. For example, path one, the separator, then path two yields two grid entries.
            String diseasePic = bean.getLocalImageAddress();
            // A null or empty address leaves both photo lists empty.
            if (!TextUtils.isEmpty(diseasePic)) {
                if (diseasePic.contains(Constant.pexfix)) {
                    String pics[] = diseasePic.split(Constant.pexfix);
                    for (int i = 0; i < pics.length; i++) {
                        LocalMedia mLocalMedia = new LocalMedia();
                        mLocalMedia.setPath(pics[i]);
                        mLocalMedia.setCutPath(pics[i]);
                        picSelectedList.add(mLocalMedia);
                        // The adapter and picList are refreshed on every pass, so after the loop
                        // picList matches picSelectedList.
                        picAdapter.setList(picSelectedList);
                        picList.clear();
                        for (int j = 0; j < picSelectedList.size(); j++) {
                            picList.add(picSelectedList.get(j).getPath());
                        }
                        picAdapter.notifyDataSetChanged();
                    }
                } else {
                    // Without a separator, the whole string is treated as a single path.
                    LocalMedia mLocalMedia = new LocalMedia();
                    mLocalMedia.setPath(diseasePic);
                    mLocalMedia.setCutPath(diseasePic);
                    picSelectedList.add(mLocalMedia);
                    picAdapter.setList(picSelectedList);
                    picList.clear();
                    for (int j = 0; j < picSelectedList.size(); j++) {
                        picList.add(picSelectedList.get(j).getPath());
                    }
                    picAdapter.notifyDataSetChanged();
                }
            }
        }

    }

    private void initListener() {
        iv_img.setOnClickListener(v -> {
            if (imgListVis) {
                picRecyclerView.setVisibility(View.GONE);
                imgListVis = false;
                iv_img.setImageResource(R.drawable.icon_to_top);
            } else {
                picRecyclerView.setVisibility(View.VISIBLE);
                imgListVis = true;
                iv_img.setImageResource(R.drawable.icon_to_botton);
            }
        });
        tv_remark.setOnClickListener(v -> {
            Intent intent = new Intent(PatrolLocalRecordWorkDetailsUpdateActivity.this, FeedBackActivity.class);
            // The current remark is sent so it can be edited there. Request 123 routes the answer
            // back to onActivityResult.
            intent.putExtra("content", tv_remark.getText().toString().trim());
            intent.putExtra("desc", getString(R.string.your_desc));
            startActivityForResult(intent, 123);
        });

        save.setOnClickListener(v -> {


            double measure;
            // The amount must parse to a value above zero. "0", "-2", "" and "abc" all stop with a
            // toast, while "2.5" saves.
            try {
                measure = Double.parseDouble(et_measure.getText().toString().trim());
            } catch (NumberFormatException e) {
                // an empty or malformed amount counts as zero
                measure = 0;
            }
            if (measure <= 0) {
                ToastUtil.showToast("数量单位不能为0");
            } else {
                // For paths p1, p2 and p3 this builds p1, separator, p2, separator, p3. No photos
                // give an empty string, which clears the stored address.
                StringBuffer sb = new StringBuffer();
                if (picList.size() > 0) {
                    for (int i = 0; i < picList.size(); i++) {
                        sb.append(picList.get(i));
                        if (i < picList.size() - 1) {
                            sb.append(Constant.pexfix);
                        }
                    }
                }
                bean.setLocalImageAddress(sb.toString());
                // The trimmed text is stored, not the parsed number.
                bean.setMeasure(et_measure.getText().toString().trim());
                bean.setExistingProblem(tv_remark.getText().toString().trim());
                // The list screen's 200609 handler replaces the entry with the same id in both of
                // its lists.
                EventManager.post(200609, bean);
                finish();
            }
        });
    }

    private void initPicRecyclerView() {
        picRecyclerView = findViewById(R.id.pic_recyclerView);
        FullyGridLayoutManager manager = new FullyGridLayoutManager(this, 4, GridLayoutManager.VERTICAL, false);
        picRecyclerView.setLayoutManager(manager);
        // The add callback opens the image picker with the current selection, the limit and
        // request code 101.
        picAdapter = new GridImageAdapter(this, () -> {
            PictureSelectUtils.setPictureSelectConfig(PatrolLocalRecordWorkDetailsUpdateActivity.this, PictureMimeType.ofImage(), picZhongMaxNum, picSelectedList, 101);
        });
        picAdapter.setList(picSelectedList);
        picAdapter.setSelectMax(picZhongMaxNum);
        picRecyclerView.setAdapter(picAdapter);
        picAdapter.setOnItemClickListener((position, v) -> {
            PictureSelectUtils.previewPicture(PatrolLocalRecordWorkDetailsUpdateActivity.this, position, picSelectedList);
        });
        picAdapter.setOnItemDeleteListener(position -> {
            // The same index is removed from both lists to keep them parallel.
            picSelectedList.remove(position);
            picList.remove(position);
            picAdapter.notifyDataSetChanged();
        });
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == 101) {
                // The picker's result replaces the selection as a whole, and picList is rebuilt
                // from it.
                picSelectedList = PictureSelector.obtainMultipleResult(data);
                picAdapter.setList(picSelectedList);
                picList.clear();
                for (int i = 0; i < picSelectedList.size(); i++) {
                    picList.add(picSelectedList.get(i).getPath());
                }
                picAdapter.notifyDataSetChanged();
            } else if (requestCode == 123) {
                // FeedBackActivity hands back the edited text under the "content" key.
                String content = data.getStringExtra("content");
                tv_remark.setText(content);
            }
        }
    }

    @Override
    protected boolean isFillBar() {
        return true;
    }
}
