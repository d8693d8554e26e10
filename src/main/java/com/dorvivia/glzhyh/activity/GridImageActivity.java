/*
 * Shows the device's images in a grid from which the user may pick exactly one, then compresses
 * the pick and returns it to the caller. createView loads the image maps from AlbumHelper and
 * binds the views, and init then attaches the adapter and listeners, so createView must run first.
 * Each map carries an "isSelect" flag that the adapter reads, while dataListSelected holds the
 * picked map. The done button stays disabled until that list has one entry.
 */
package com.dorvivia.glzhyh.activity;

import android.annotation.TargetApi;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorvivia.glzhyh.R;
import com.dorvivia.glzhyh.adapter.ImageAdapter;
import com.dorvivia.glzhyh.utils.AlbumHelper;
import com.dorvivia.glzhyh.utils.ImageUtil;
import com.dorvivia.glzhyh.utils.ToastUtil;

import java.util.ArrayList;
import java.util.Map;

public class GridImageActivity extends BaseActivity {
    private ImageView btn_back;
    private Button doneBtn;
    private GridView gridView;
    private ImageAdapter adapter;
    private AlbumHelper helper;
    private ArrayList<Uri> uriArray = new ArrayList<Uri>();
    /**
     * Item maps shared with ImageAdapter; the "isSelect" entry is the string "true" or "false",
     * and the "path" entry is read when finishing.
     */
    private ArrayList<Map<String, String>> dataList;
    /**
     * Holds the picked map; the click handler keeps it at zero or one entries.
     */
    private ArrayList<Map<String, String>> dataListSelected = new ArrayList<>();
    private TextView selectedNum;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_grid_image);
        // Must precede init, which wraps the dataList and gridView set up here.
        createView();
        init();
    }

    @Override
    protected boolean isFillBar() {
        return true;
    }

    @TargetApi(19)
    private void setTranslucentStatus(boolean on) {
        Window win = getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        if (on) {
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        win.setAttributes(winParams);
    }


    private void createView() {
        helper = AlbumHelper.getHelper();
        helper.init(getApplicationContext());

        dataList = helper.buildImagesBucketList();

        gridView = (GridView) findViewById(R.id.sdcard);
        doneBtn = (Button) findViewById(R.id.ok_btn);
        selectedNum = (TextView) findViewById(R.id.selected_num);
        TextView tv = (TextView) findViewById(R.id.header_white_title);
        tv.setText(getResources().getString(R.string.upload_avatar));
        ImageView ivBack = (ImageView) findViewById(R.id.back_img);
        ivBack.setVisibility(View.VISIBLE);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // Starts disabled because nothing is picked yet; the item click handler enables it.
        doneBtn.setEnabled(false);

    }


    private void init() {
        adapter = new ImageAdapter(dataList, GridImageActivity.this);
        gridView.setAdapter(adapter);

        onItemClick();
        onScroll();
        doneClick();
    }


    //	item 的点击事件
    private void onItemClick() {
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                CheckBox selectBtn = (CheckBox) view.findViewById(R.id.select_btn);
                // A missing key yields null, and Boolean.valueOf(null) is false, so such an item
                // counts as unselected.
                String isSelect = dataList.get(position).get("isSelect");

                boolean isSelected = Boolean.valueOf(isSelect);
                if (isSelected) {
                    selectBtn.setChecked(false);
                    dataList.get(position).put("isSelect", "false");
                    // Clearing the whole list is enough because it never holds more than the one
                    // tapped map.
                    dataListSelected.clear();
                } else if (!isSelected) {
                    // A second pick while one is held is refused with a toast and nothing changes,
                    // so the user must first untap the current image.
                    if (dataListSelected != null && dataListSelected.size() > 0) {
                        ToastUtil.showToast("最多选1张");
                    } else {
                        selectBtn.setChecked(true);
                        dataList.get(position).put("isSelect", "true");
                        dataListSelected.add(dataList.get(position));
                    }
                }
                // Redraws the grid so the adapter shows the updated "isSelect" flags on every
                // cell, not only the tapped one.
                adapter.notifyDataSetChanged();

                // With one pick the button gets the blue background, white text and is enabled;
                // otherwise it is grey, black and disabled. For example, tapping the selected
                // image again clears the list to size 0 and disables the button.
                if (dataListSelected.size() == 1) {
                    doneBtn.setBackgroundResource(R.drawable.corners_bg_6495ed_corners);
                    doneBtn.setTextColor(getResources().getColor(R.color.white));
                    doneBtn.setEnabled(true);
                } else if (dataListSelected.size() == 0 || dataListSelected.size() > 1) {
                    doneBtn.setBackgroundResource(R.drawable.corners_bg_dfdfdf_corners);
                    doneBtn.setTextColor(getResources().getColor(R.color.black));
                    doneBtn.setEnabled(false);
                }
                String selectedText;
                if (dataListSelected.size() == 0) {
                    selectedText = "已选择0张";
                } else {
                    // Only sizes 0 and 1 occur here, so in practice this reads "已选择 1 张".
                    selectedText = "已选择 " + dataListSelected.size() + " 张";
                }

                selectedNum.setText(selectedText);

            }

        });
    }

    private void onScroll() {
        gridView.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                                 int totalItemCount) {
            }
        });
    }

    //	完成按钮的监听
    private void doneClick() {
        doneBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (dataListSelected != null && dataListSelected.size() > 0) {
                    // Only the first map is used, and a map without "path" makes the tap do
                    // nothing.
                    Map<String, String> map = dataListSelected.get(0);
                    if (map.containsKey("path")) {
                        String path = map.get("path");
                        UploadImages(path);
                    }
                } else {
                    ToastUtil.showToast("请选择图片");
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    /**
     * 压缩所选图片并作为结果返回
     */
    public void UploadImages(String realUrl) {
        // The result carries the compressed bytes under "image" and the source path under
        // "imageUrl". The caller receives them with RESULT_OK, and this screen closes.
        byte[] imgBytes = ImageUtil.transImage(this, realUrl, 600, 600, 50);
        Intent intent = new Intent();
        intent.putExtra("image", imgBytes);
        intent.putExtra("imageUrl", realUrl);
        this.setResult(RESULT_OK, intent);
        this.finish();
    }


}
