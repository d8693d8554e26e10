/*
 * Shows a list of rows passed in the Intent and filters it as the user types, matching the
 * "describe" value of each row. The adapter displays listAll, which is refilled in place either
 * from the full list or from search matches. Tapping a row returns its "describe" text and its
 * position in the currently shown list through setResult. A "111111" number adds a
 * radio-and-remark footer like CommonListActivity's.
 */
package com.dorvivia.glzhyh.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.dorvivia.glzhyh.R;
import com.dorvivia.glzhyh.adapter.CommonSearchAdapter;
import com.dorvivia.glzhyh.utils.DataUtils;
import com.dorvivia.glzhyh.utils.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Description:可搜索的通用列表
 */
public class CommonSearchActivity extends BaseActivity {
    ListView mListView;
    TextView tv;
    private RadioGroup rg;
    private RadioButton rb_Male;
    private RadioButton rb_Female;
    TextView tv_remark;
    CommonSearchAdapter adapter;
    ArrayList<HashMap<String, String>> data;
    /**
     * Full, unfiltered rows from the "obj" extra. Search reads from it and never changes it.
     */
    List<Map<String, String>> list;
    EditText edtName;
    String name;
    /**
     * Scratch list of matches, cleared at the start of each search.
     */
    List<Map<String, String>> newList = new ArrayList<Map<String, String>>();
    /**
     * Rows currently backing the adapter. They are always replaced with clear and addAll, then
     * followed by notifyDataSetChanged.
     */
    List<Map<String, String>> listAll = new ArrayList<Map<String, String>>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_search);
        mListView = (ListView) findViewById(R.id.my_listview);
        tv = (TextView) findViewById(R.id.header_white_title);
        ImageView ivBack = (ImageView) findViewById(R.id.back_img);
        ivBack.setVisibility(View.VISIBLE);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Runs before edtName is looked up; initData does not touch edtName, so the order is fine
        // as written.
        initData();
        edtName = (EditText) findViewById(R.id.tvName);
        findViewById(R.id.tvSerach).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                search();
            }
        });
        edtName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Clearing the text restores every row from list. Any other text reruns search on
                // each edit.
                if ("".equals(s.toString())) {
                    listAll.clear();
                    listAll.addAll(list);
                    adapter.notifyDataSetChanged();
                } else {
                    search();
                }
            }
        });
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The footer view takes the position after the last row. For example, with 3 rows
                // shown, a footer tap arrives as position 3 and is ignored here.
                if (position >= listAll.size()) {
                    return;
                }
                String name = listAll.get(position).get("describe");
                Intent intent = new Intent();
                intent.putExtra("data", name);
                // The position is within the filtered listAll, not the original list. For example,
                // if the rows are "a", "b", "ab" and the filter is "ab", the match "ab" is
                // returned as position 0 although it was index 2 in list.
                intent.putExtra("position", position);
                setResult(Activity.RESULT_OK, intent);
                CommonSearchActivity.this.finish();
            }
        });
    }


    /**
     * 搜索
     */
    private void search() {
        // Matching uses String.contains, so it is case-sensitive and finds the text anywhere in
        // "describe". An empty name changes nothing here; the text watcher handles that case.
        // Every row must have a non-null "describe", or contains throws.
        name = edtName.getText().toString();
        newList.clear();
        if (!"".equals(name)) {
            if (list != null && list.size() > 0) {
                for (int i = 0; i < list.size(); i++) {
                    String describe = list.get(i).get("describe");
                    if (describe.contains(name)) {
                        // Matches are rebuilt through DataUtils.putData with an empty second
                        // argument rather than copied from list.
                        newList.add(DataUtils.putData(describe, ""));
                    }
                }
            }
            if (newList != null && newList.size() > 0) {
                listAll.clear();
                listAll.addAll(newList);
                adapter.notifyDataSetChanged();
            } else {
                // With no matches the list is emptied and a no-data toast is shown.
                listAll.clear();
                adapter.notifyDataSetChanged();
                ToastUtil.showToast(getResources().getString(R.string.not_data));
            }
        }
    }

    public void initData() {
        // Requires non-null extras and a non-null "obj" list, since both are used without checks.
        // listAll starts as a full copy of list.
        Bundle bundle = getIntent().getExtras();
        list = (List<Map<String, String>>) bundle
                .getSerializable("obj");
        listAll.addAll(list);
        tv.setText(bundle.getString("title"));
        adapter = new CommonSearchAdapter(this, listAll);
        mListView.setAdapter(adapter);
        String number = bundle.getString("number");
        if ("111111".equals(number)) {
            View footView = LayoutInflater.from(this).inflate(R.layout.item_common_foot, null);
            mListView.addFooterView(footView, null, true);
            LinearLayout linearLayout = (LinearLayout) footView.findViewById(R.id.remark_linearlayout);
            linearLayout.setVisibility(View.GONE);
            // Looked up on the footer view, since the footer is not yet laid out in the list.
            rg = (RadioGroup) footView.findViewById(R.id.rg_sex);
            rb_Male = (RadioButton) footView.findViewById(R.id.rb_Male);
            rb_Female = (RadioButton) footView.findViewById(R.id.rb_FeMale);
            rb_Male.setChecked(true);
            rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    switch (checkedId) {
                        case R.id.rb_FeMale:
                            linearLayout.setVisibility(View.VISIBLE);
                            break;
                        case R.id.rb_Male:
                            linearLayout.setVisibility(View.GONE);
                            break;
                    }
                }
            });
            // Closes with a success toast without sending any request.
            footView.findViewById(R.id.start).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                    ToastUtil.showToast(getResources().getString(R.string.operation_success));
                }
            });
            tv_remark = (TextView) footView.findViewById(R.id.tv_remark);
            tv_remark.findViewById(R.id.tv_remark).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(CommonSearchActivity.this, FeedBackActivity.class);
                    intent.putExtra("content", tv_remark.getText().toString().trim());
                    intent.putExtra("desc", getResources().getString(R.string.your_desc));
                    startActivityForResult(intent, 123);
                }
            });
        }
        // The adapter receives the same number that chose the footer.
        adapter.setNumber(number);
    }

    @Override
    protected boolean isFillBar() {
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 123 is handled; it is the FeedBackActivity remark, written into tv_remark,
        // which exists only when the "111111" footer was built.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 123) {
                String content = data.getStringExtra("content");
                tv_remark.setText(TextUtils.isEmpty(content) ? "" : content);
            }
        }
    }
}
