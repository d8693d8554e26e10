/*
 * Collects a record name, a principal, the pre-work education text and up to nine photos, then
 * starts SafetyAreaLayoutCreateActivity for a result with those values. The photo grid, the
 * picker, the preview and the delete button all work on one shared list, picSelectedList, which
 * the picker's answer replaces whole. Name and principal must be filled before the next step
 * opens. When the next step reports success, this screen closes as well, so the user never comes
 * back to a finished form.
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
import com.dorvivia.glzhyh.utils.ToastUtil;
import com.dorvivia.glzhyh.utils.picture.FullyGridLayoutManager;
import com.dorvivia.glzhyh.utils.picture.GridImageAdapter;
import com.dorvivia.glzhyh.utils.picture.PictureSelectUtils;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

/**
 * 安全员: the first step of laying out a safety area. Opened with no extras by the add button of
 * SafetyAreaLayoutActivity and the start button of a minor-works notice (RepairNotifyDetailsActivity).
 * It takes the record name, the principal, the pre-work education and its photos, and hands them
 * to SafetyAreaLayoutCreateActivity as tv_record_name, tv_principal, tv_before_work_education and
 * file_path_list (local paths, uploaded there in the second pass).
 */
public class SafetyInspectorActivity extends BaseActivity {

    /**
     * Request code for the photo picker; onActivityResult uses it to tell the picker's answer from
     * the create step's.
     */
    private static final int REQUEST_PICTURE = 101;
    private static final int REQUEST_CREATE = 1401;
    /**
     * One cap feeds both the picker config and the adapter, so the add tile disappears at the same
     * count the picker stops at.
     */
    private static final int PIC_MAX_NUM = 9;

    private EditText et_record_name, et_principal, et_before_work_education;
    private GridImageAdapter picAdapter;
    /**
     * The adapter, the picker config and the preview all read this field. After a pick it points
     * to a new list, so every user must read the field again rather than keep an old reference.
     */
    private List<LocalMedia> picSelectedList = new ArrayList<>();

    @Override
    protected boolean isFillBar() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_safety_inspector);
        initView();
    }

    private void initView() {
        TextView tv = findViewById(R.id.header_white_title);
        tv.setText(getResources().getString(R.string.safety_inspector));
        ImageView ivBack = findViewById(R.id.back_img);
        ivBack.setVisibility(View.VISIBLE);
        ivBack.setOnClickListener(v -> finish());

        et_record_name = findViewById(R.id.et_record_name);
        et_principal = findViewById(R.id.et_principal);
        et_before_work_education = findViewById(R.id.et_before_work_education);

        RecyclerView picRecyclerView = findViewById(R.id.pic_recycle);
        picRecyclerView.setLayoutManager(new FullyGridLayoutManager(this, 4, GridLayoutManager.VERTICAL, false));
        // The add tile opens the picker with the current selection, so photos picked earlier stay
        // ticked and a new pick returns the whole set, not just the additions.
        picAdapter = new GridImageAdapter(this, () -> PictureSelectUtils.setPictureSelectConfig(this,
                PictureMimeType.ofImage(), PIC_MAX_NUM, picSelectedList, REQUEST_PICTURE));
        picAdapter.setList(picSelectedList);
        picAdapter.setSelectMax(PIC_MAX_NUM);
        picRecyclerView.setAdapter(picAdapter);
        picAdapter.setOnItemClickListener((position, v) -> PictureSelectUtils.previewPicture(this, position, picSelectedList));
        // Removes from the same list the adapter shows, so one notify is enough to redraw the grid
        // without the photo.
        picAdapter.setOnItemDeleteListener(position -> {
            picSelectedList.remove(position);
            picAdapter.notifyDataSetChanged();
        });

        Button next = findViewById(R.id.next);
        next.setOnClickListener(v -> next());
    }

    /**
     * Only name and principal are required; education text and photos may be empty. Trimming first
     * means input of spaces alone counts as empty.
     */
    private void next() {
        String recordName = et_record_name.getText().toString().trim();
        String principal = et_principal.getText().toString().trim();
        if (TextUtils.isEmpty(recordName)) {
            ToastUtil.showToast("请输入记录名称");
            return;
        }
        if (TextUtils.isEmpty(principal)) {
            ToastUtil.showToast("请输入负责人");
            return;
        }
        // Only file paths are handed on; no photos gives an empty list, not a missing extra.
        ArrayList<String> filePathList = new ArrayList<>();
        for (LocalMedia media : picSelectedList) {
            filePathList.add(media.getPath());
        }
        Intent intent = new Intent(this, SafetyAreaLayoutCreateActivity.class);
        intent.putExtra("tv_record_name", recordName);
        intent.putExtra("tv_principal", principal);
        intent.putExtra("tv_before_work_education", et_before_work_education.getText().toString().trim());
        intent.putStringArrayListExtra("file_path_list", filePathList);
        // Started for a result so that a successful create can close this step too.
        startActivityForResult(intent, REQUEST_CREATE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick keeps the old selection. A cancelled create leaves this form open with
        // its input for another try.
        if (resultCode != RESULT_OK) {
            return;
        }
        if (requestCode == REQUEST_PICTURE) {
            // The picker returns a new list, so both the field and the adapter are pointed at it;
            // the delete and preview lambdas read the field, so they see it too.
            picSelectedList = PictureSelector.obtainMultipleResult(data);
            picAdapter.setList(picSelectedList);
            picAdapter.notifyDataSetChanged();
        } else if (requestCode == REQUEST_CREATE) {
            // The safety area was created; this step is done too.
            finish();
        }
    }
}
