/*
 * Drives an ExpandableListView of preliminary report entries, where each group is a parent entry
 * and its children are looked up in childSet by the parent's control area. Group rows show the
 * control area, a check icon and an expand arrow. Child rows show a sign name, up to three photos,
 * a check icon and an editable number. Check taps and number edits are not applied here; they are
 * passed with their group and child positions to the CheckOnClickListener, which must update the
 * beans and refresh the list. Each row view is tagged with its group position and its child
 * position, using -1 for group rows.
 */
package com.dorvivia.glzhyh.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.dorvivia.glzhyh.R;
import com.dorvivia.glzhyh.custom.SimpleTextWatcher;
import com.dorvivia.glzhyh.entity.resp.PreliminaryReportResponse;
import com.dorvivia.glzhyh.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ExpandableListViewAdapter extends BaseExpandableListAdapter {

    private Context context;
    private List<PreliminaryReportResponse.Data.ListBean> parentList = new ArrayList<>();
    /**
     * Keyed by control area, and every parent's getControlArea() must be a key here. Parents that
     * share a control area also share one child list.
     */
    private Map<String, List<PreliminaryReportResponse.Data.ListBean>> childSet = new HashMap<>();
    Gson gson = new Gson();

    public ExpandableListViewAdapter(Context context, List<PreliminaryReportResponse.Data.ListBean> parentList, Map<String, List<PreliminaryReportResponse.Data.ListBean>> childSet, CheckOnClickListener listener) {
        this.context = context;
        this.parentList = parentList;
        this.childSet = childSet;
        this.listener = listener;
    }

    /**
     * Receives every check and number event and is called without a null check, so it must be
     * supplied.
     */
    private CheckOnClickListener listener;

    public interface CheckOnClickListener {
        /**
         * For group rows isParent is true, childPosition is -1 and the bean is the group's; for
         * child rows the child bean is passed.
         */
        void checkOnClick(boolean isParent, int parentPosition, int childPosition, PreliminaryReportResponse.Data.ListBean parentBean);

        /**
         * number is the trimmed text of the child's EditText, reported after every edit.
         */
        void numChanged(int parentPosition, int childPosition, String number);

    }

    @Override
    public int getGroupCount() {
        return parentList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A control area with no entry in childSet makes get return null, and size() then throws
        // NullPointerException.
        return childSet.get(getChildSetKey(groupPosition)).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return parentList.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return childSet.get(getChildSetKey(groupPosition)).get(childPosition);
    }

    private String getChildSetKey(int groupPosition) {
        return parentList.get(groupPosition).getControlArea();
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are plain positions, which is why hasStableIds returns false.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // A view is inflated without a parent only when convertView is null; otherwise it is
            // reused, so every field below is reset on each bind.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_expandable_list_parent, null);
        }
        final PreliminaryReportResponse.Data.ListBean parentBean = parentList.get(groupPosition);

        //将分组位置，子项位置保存到view中
        convertView.setTag(R.layout.item_expandable_list_parent, groupPosition);
        // A child tag of -1 marks this view as a group row for code that reads the tags.
        convertView.setTag(R.layout.item_expandable_list_child, -1);

        TextView textView = convertView.findViewById(R.id.patent_content);
        ImageView checkImage = convertView.findViewById(R.id.checkImage);

        textView.setText(parentBean.getControlArea());

        if (parentBean.isChecked()) {
            checkImage.setImageResource(R.mipmap.icon_selected);
        } else {
            checkImage.setImageResource(R.mipmap.icon_unselected);
        }

        checkImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // groupPosition and parentBean are captured at bind time, so a tap reports them as
                // they were when this row was last bound.
                listener.checkOnClick(true, groupPosition, -1, parentBean);
            }
        });

        ImageView imageView = convertView.findViewById(R.id.imageView);
        // The arrow points down when the group is expanded and right when it is collapsed.
        if (isExpanded) {
            imageView.setImageResource(R.mipmap.to_bottom);
        } else {
            imageView.setImageResource(R.mipmap.to_right);
        }

        return convertView;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {

        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_expandable_list_child, null);
        }
        final PreliminaryReportResponse.Data.ListBean childBean = childSet.get(getChildSetKey(groupPosition)).get(childPosition);

        //将分组位置，子项位置保存到view中
        convertView.setTag(R.layout.item_expandable_list_parent, groupPosition);
        convertView.setTag(R.layout.item_expandable_list_child, childPosition);

        TextView textView = convertView.findViewById(R.id.child_content);
        ImageView checkImage = convertView.findViewById(R.id.checkImage);
        ImageView imageView1 = convertView.findViewById(R.id.image1);
        ImageView imageView2 = convertView.findViewById(R.id.image2);
        ImageView imageView3 = convertView.findViewById(R.id.image3);
        EditText number = convertView.findViewById(R.id.number);
        textView.setText(childBean.getSignName());
        // A recycled view still carries the previous bind's watcher under the R.id.number tag. It
        // is detached before setText; otherwise, setting this child's value would fire numChanged
        // with the old row's positions.
        Object oldWatcher = number.getTag(R.id.number);
        if (oldWatcher instanceof TextWatcher) {
            number.removeTextChangedListener((TextWatcher) oldWatcher);
        }
        number.setText(childBean.getNumber());


        // Only the first three comma-separated photos are shown; a blank entry or fewer photos
        // leaves that ImageView empty.
        Glide.with(context).clear(imageView1);
        // Clearing all three views first keeps a recycled row from showing the previous child's
        // photos when this child has fewer.
        Glide.with(context).clear(imageView2);
        Glide.with(context).clear(imageView3);
        String basicInstance = childBean.getBasicInstance();//标志实例照片，,隔开
        if (!TextUtils.isEmpty(basicInstance)) {
            String[] split = basicInstance.split(",");
            // Each path goes through Utils.getImagePath. The part's index, not the count of
            // non-blank parts, picks the view, so "a.jpg,,c.jpg" fills image1 and image3.
            for (int i = 0; i < split.length; i++) {
                String string = split[i];
                if (!TextUtils.isEmpty(string)) {
                    if (i == 0) {
                        Glide.with(context).load(Utils.getImagePath(string))
                                .apply(new RequestOptions().centerCrop().fitCenter())
                                .into(imageView1);
                    } else if (i == 1) {
                        Glide.with(context).load(Utils.getImagePath(string))
                                .apply(new RequestOptions().centerCrop().fitCenter())
                                .into(imageView2);
                    } else if (i == 2) {
                        Glide.with(context).load(Utils.getImagePath(string))
                                .apply(new RequestOptions().centerCrop().fitCenter())
                                .into(imageView3);
                    }
                }

            }
        }

        if (childBean.isChecked()) {
            checkImage.setImageResource(R.mipmap.icon_selected);
        } else {
            checkImage.setImageResource(R.mipmap.icon_unselected);
        }

        checkImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.checkOnClick(false, groupPosition, childPosition, childBean);
            }
        });


        HashMap<String, Integer> map = new HashMap<>();//用集合来记录组索引和子项索引
        map.put("group", groupPosition);
        map.put("child", childPosition);
        // This map replaces the EditText's default tag with the row's group and child indexes; the
        // keyed R.id.number tag holding the watcher is separate and unaffected.
        number.setTag(map);

        // The previous watcher is removed before setText above, so only this bind's watcher stays.
        SimpleTextWatcher watcher = new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // Positions are captured at bind time, so edits are reported against the row this
                // view currently shows.
                listener.numChanged(groupPosition, childPosition, s.toString().trim());
            }
        };
        number.addTextChangedListener(watcher);
        // Storing the watcher under R.id.number lets the next bind of this view find and remove
        // it.
        number.setTag(R.id.number, watcher);

        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Children are selectable, so the list's own child-click callbacks can fire alongside the
        // check and number events.
        return true;
    }

}
